package EvnoVel.Implem;

import BootUp.MgmtSysContentBar;
import BootUp.MgmtSysStatusBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemReload;

import FrameworkCtrlMgr.Implem.FrameworkCtrlMgr_2;
import FrameworkCtrlMgr.Interf.FrameworkCtrlMgr_IF;

import FrameworkDataDefaultsMgr.Implem.FrameworkDataDefaultsMgr_2;
import FrameworkDataDefaultsMgr.Interf.FrameworkDataDefaultsMgr_IF;

import FrameworkDataMgr.Implem.DatabaseStats;
import FrameworkDataMgr.Implem.FrameworkDataMgr_2;
import FrameworkDataMgr.Interf.FrameworkDataMgr_IF;

import FrameworkElementMgr.Implem.FrameworkElementMgr_2;
import FrameworkElementMgr.Interf.FrameworkElementMgr_IF;

import GalneTix.Implem.GalneTix_2;
import GalneTix.Interf.FileLoaderProgressIndication;
import GalneTix.Interf.GalneTix_IF;

import ValmeRa.CommunicationAPI.Implem.CommunicationAPI;
import ValmeRa.CommunicationAPI.Interf.CommunicationAPI_IF;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;
import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;
import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgr;
import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;
import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigController;
import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Implem.TSAccessController;
import ValmeRa.TSAccessController.Implem.TSProperties;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import FrameworkInstallMgr.Implem.FrameworkInstallMgr_2;
import FrameworkInstallMgr.Interf.FrameworkInstallMgr_IF;

import FrameworkLoggingMgr.Implem.FrameworkLoggingMgr_2;
import FrameworkLoggingMgr.Interf.FrameworkLoggingMgr_IF;

import FrameworkMediationMgr.Implem.FrameworkMediationMgr_2;
import FrameworkMediationMgr.Interf.FrameworkMediationMgr_IF;

import FrameworkMetadataMgr.Implem.FrameworkMetadataMgr_2;
import FrameworkMetadataMgr.Interf.FrameworkMetadataMgr_IF;

import FrameworkProjectMgr.Implem.FrameworkProjectMgr_2;
import FrameworkProjectMgr.Interf.FrameworkProjectMgr_IF;

import SeldeTro.Implem.SeldeTro_2;
import SeldeTro.Implem.InvalidIpEntry;
import SeldeTro.Interf.SeldeTro_IF;

import FrameworkThreadMgr.Implem.FrameworkThreadMgr_2;
import FrameworkThreadMgr.Interf.FrameworkThreadMgr_IF;

import FrameworkUpgradeMgr.Implem.FrameworkUpgradeMgr_2;
import FrameworkUpgradeMgr.Interf.FrameworkUpgradeMgr_IF;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.Actions.ActionLockCheck;
import SytaLor.Actions.ActionSystemPropertiesChanged;

import Utils.PropertiesUtils;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.java.plugin.PluginManager;

/**
 * The internal implementation of the EvnoVel_IF interface that
 * initializes, starts and provides access to all the framework manager
 * components of the framework manager package.
 */
public class EvnoVel_2
        implements EvnoVel_IF {

    /** The menu bar for constructing the application's content pane. */
    private JMenuBar menuBar = null;
    /** The tool bar for constructing the application's content pane. */
    private JToolBar toolBar = null;
    /** The panel for constructing the application's content pane. */
    private MgmtSysContentBar contentBar = null;
    /** The status bar for constructing the application's content pane. */
    private JComponent statusBar = null;
    /** The main application frame for this system. */
    private Frame applicationFrame = null;
    /** The reference to the currently registered framework data manager component. */
    private FrameworkDataMgr_IF frameworkDataMgrIf = null;
    /** The reference to the currently registered framework element manager component. */
    private FrameworkElementMgr_IF frameworkElementMgrIf = null;
    /** The reference to the currently registered framework install manager component. */
    private FrameworkInstallMgr_IF frameworkInstallMgrIf = null;
    /** The reference to the currently registered framework logging manager component. */
    private FrameworkLoggingMgr_IF frameworkLoggingMgrIf = null;
    /** The reference to the currently registered framework mediation manager component. */
    private FrameworkMediationMgr_IF frameworkMediationMgrIf = null;
    /** The reference to the currently registered framework thread manager component. */
    private FrameworkThreadMgr_IF frameworkThreadMgrIf = null;
    /** The reference to the currently registered framework upgrade manager component. */
    private FrameworkUpgradeMgr_IF frameworkUpgradeMgrIf = null;
    /** The reference to the currently registered framework control manager component. */
    private FrameworkCtrlMgr_IF frameworkCtrlMgrIf = null;
    /** The reference to the currently registered framework metadata manager component. */
    private FrameworkMetadataMgr_IF frameworkMetadataMgrIf = null;
    /** The reference to the currently registered framework data defaults manager component. */
    private FrameworkDataDefaultsMgr_IF frameworkDataDefaultsMgrIf = null;
    /** The reference to the currently registered framework TS access interface component. */
    private SeldeTro_IF seldeTroIf = null;
    /** The reference to the currently registered framework file load manager component. */
    private GalneTix_IF galneTixIf = null;
    /** The reference to the currently registered communication API component. */
    private CommunicationAPI_IF communicationAPIIf = null;
    /** The reference to the currently registered communication manager component. */
    private CommunicationMgr_IF communicationMgrIf = null;
    /** The reference to the currently registered configuration file manager component. */
    private ConfigurationFileMgr_IF configurationFileMgrIf = null;
    /** The reference to the currently registered TS access controller component. */
    private TSAccessController_IF TSAccessControllerIf = null;
    /** The reference to the currently registered framework project manager component. */
    private FrameworkProjectMgr_IF frameworkProjectMgrIf = null;
    /** The reference to the currently registered IP phone configuration controller component. */
    private IPPhoneConfigController_IF IPPhoneConfigControllerIf = null;
    /** The internal framework singleton instance. */
    private static EvnoVel_2 frameworkImplObj = null;
    /** The system ID, if any, that the GUI is communicating with. */
    private Integer systemID = null;
    /**
     * This stays null until activate() runs, and the reboot and version-check flag methods above
     * dereference it.
     */
    private ActionSystemPropertiesChanged propertiesChangeAction = null;
    /**
     * Maps a system ID to the wall-clock millisecond time of its last recorded activity. It is
     * accessed only through the two synchronized methods at the bottom of the class.
     */
    private HashMap<Integer, Long> lastActivityTimer = new HashMap<Integer, Long>();
    public static final String ipOldConfig = "oldIPSetConfig.dat";
    public static final String generalCryptoKey = "CRYPTO_KEY_PLACEHOLDER";

    //The event action classes used to tag reboots as either implicit or explict, and if should ingore the property change on reconnect due to the implicit reboot
    
    
    /**
     *This function should be called when an implict reboot is perform (i.e. updagin a property that causes a reboot)
     */
    public void setImplictReboot() {
        // propertiesChangeAction is created only in activate(). Calling this or the three methods
        // below before activate() throws NullPointerException.
        propertiesChangeAction.setExplictReboot(true);
    }

    /**
     *This function should be called when an explicit reboot is performed
     */
    public void clearImplictReboot() {
        propertiesChangeAction.setExplictReboot(false);
    }
    
    /**
     *This function should be called when an implict reboot is performed (i.e. updagin a property that causes a reboot) and the recurring version check should be ignored the first time
     */
    public void setIngoreReconnectVersionCheck() {
        propertiesChangeAction.setIgnoreRebootCheck(true);
    }

    /**
     *This function should be called when the reconnect version check should no longer be ignored
     */
    public void clearIngoreReconnectVersionCheck() {
        propertiesChangeAction.setIgnoreRebootCheck(false);
    }

    /**
     * Constructs all framework manager components and registers this instance as the singleton.
     */
    public EvnoVel_2() {
        // Construct all framework manager components
        frameworkDataMgrIf = new FrameworkDataMgr_2();
        frameworkElementMgrIf = new FrameworkElementMgr_2();
        frameworkInstallMgrIf = new FrameworkInstallMgr_2();
        frameworkLoggingMgrIf = new FrameworkLoggingMgr_2();
        frameworkMediationMgrIf = new FrameworkMediationMgr_2();
        frameworkThreadMgrIf = new FrameworkThreadMgr_2();
        frameworkUpgradeMgrIf = new FrameworkUpgradeMgr_2();
        frameworkCtrlMgrIf = new FrameworkCtrlMgr_2();
        // This is the only manager not constructed with new. It comes from
        // FrameworkMetadataMgr_2.getInstance(), and shutdown() below is called on whatever that
        // returns.
        frameworkMetadataMgrIf = FrameworkMetadataMgr_2.getInstance();
        frameworkDataDefaultsMgrIf = new FrameworkDataDefaultsMgr_2();
        seldeTroIf = new SeldeTro_2();
        galneTixIf = new GalneTix_2();
        communicationAPIIf = new CommunicationAPI();
        communicationMgrIf = new CommunicationMgr();
        configurationFileMgrIf = new ConfigurationFileMgr();
        TSAccessControllerIf = new TSAccessController();
        // This controller is only constructed and handed out through
        // getIPPhoneConfigController_IF(). initialize(), activate() and shutdown() never call it.
        IPPhoneConfigControllerIf = new IPPhoneConfigController();
        frameworkProjectMgrIf = new FrameworkProjectMgr_2();

        // Set the instance singleton (for internal access purposes only).
        frameworkImplObj = this;

        // Initialize the system ID.
        systemID = null;
    }

    /**
     * Initialize all framework manager components.
     */
    @Override
    public void initialize() {
        //used to output final logger entries onto console before is killed...not any permanent logging but temporary on start/stop
        ConsoleHandler ch = new ConsoleHandler();
        // A new ConsoleHandler is added on every call, so calling initialize() twice prints each
        // record twice. A ConsoleHandler publishes at INFO and above by default, so the FINEST
        // traces below do not reach it.
        logger.addHandler(ch);

        // Initialize
        frameworkDataMgrIf.initialize();
        // Managers are initialized in the same fixed order used by activate() and shutdown(). Keep
        // the three lists in step when adding or removing a manager.
        frameworkElementMgrIf.initialize();
        frameworkInstallMgrIf.initialize();
        frameworkLoggingMgrIf.initialize();
        frameworkMediationMgrIf.initialize();
        frameworkThreadMgrIf.initialize();
        frameworkUpgradeMgrIf.initialize();
        frameworkCtrlMgrIf.initialize();
        frameworkMetadataMgrIf.initialize();
        frameworkDataDefaultsMgrIf.initialize();
        seldeTroIf.initialize();
        galneTixIf.initialize();
        communicationAPIIf.initialize();
        communicationMgrIf.initialize();
        configurationFileMgrIf.initialize();
        TSAccessControllerIf.initialize();
        frameworkProjectMgrIf.initialize();
    }

    /**
     * Activate all framework manager components.
     * @param applicationFrame </br>The frame of the application window.
     * @param menuBar </br>A JMenuBar of the same size available to be added to the top of the application frame.
     * @param toolBar </br>A JToolBar of the same size available to be added to the top of the application frame.
     * @param contentBar </br>A content bar of the same size available to be added to the center of the application frame.
     * @param statusBar </br>A component of the same size available to be added to the bottom of the application frame.
     */
    @Override
    public void activate(Frame applicationFrame, JMenuBar menuBar, JToolBar toolBar, MgmtSysContentBar contentBar, JComponent statusBar) {
        // Store the components necessary for activation and construction.
        this.applicationFrame = applicationFrame;
        // The GUI parts are stored before any manager is activated, so getApplicationFrame() and
        // getFrameworkContentPane() already return them while managers activate.
        this.menuBar = menuBar;
        this.toolBar = toolBar;
        this.contentBar = contentBar;
        this.statusBar = statusBar;

        // Activate
        frameworkDataMgrIf.activate();
        frameworkElementMgrIf.activate();
        frameworkInstallMgrIf.activate();
        frameworkLoggingMgrIf.activate();
        frameworkMediationMgrIf.activate();
        frameworkThreadMgrIf.activate();
        frameworkUpgradeMgrIf.activate();
        frameworkCtrlMgrIf.activate();
        frameworkMetadataMgrIf.activate();
        frameworkDataDefaultsMgrIf.activate();
        seldeTroIf.activate();
        galneTixIf.activate();
        communicationAPIIf.activate();
        communicationMgrIf.activate();
        configurationFileMgrIf.activate();
        TSAccessControllerIf.activate();
        frameworkProjectMgrIf.activate();

        // Propegate the INITIALIZED APPLICATION event amongst the elements.
        Event initAppEvent = new Event(10001, null, false);
        // The event goes out only after every manager has been activated, so listeners registered
        // during activation receive it. It is sent through the static singleton, which is this
        // object unless another instance was constructed later.
        EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(initAppEvent);

        //add observer for the properties GUI refresh - and to perform implicit reboot when property is changed that requires it
        propertiesChangeAction = new ActionSystemPropertiesChanged(null);

        //Adds the observer for the lock state for when a system bootups and the lock state has changed
        new ActionLockCheck(null);
    }

    /**
     * Returns the content pane to use for active GUI content.
     * @return </br>The active framework content pane object's reference.
     */
    @Override
    public MgmtSysContentBar getFrameworkContentPane() {
        // This is null until activate() has run.
        return this.contentBar;
    }

    // ====================================================
    // Access methods for the various framework managers
    // ====================================================
    /**
     * Returns the internal framework instance used for internal server
     * access purposes only.
     * @return </br>The framework implementation object.
     */
    public static EvnoVel_2 getFwImplObj() {
        // This is null until an EvnoVel_2 has been constructed.
        return frameworkImplObj;
    }

    /**
     * Returns the framework data manager interface for external server access purposes.
     * @return </br>The framework data manager interface.
     */
    public FrameworkDataMgr_IF getFwDataMgr_IF() {
        return frameworkDataMgrIf;
    }

    /**
     * Returns the framework element manager interface for external server access purposes.
     * @return </br>The framework element manager interface.
     */
    public FrameworkElementMgr_IF getFwElementMgr_IF() {
        return frameworkElementMgrIf;
    }

    /**
     * Returns the framework install manager interface for external server access purposes.
     * @return </br>The framework install manager interface.
     */
    public FrameworkInstallMgr_IF getFwInstallMgr_IF() {
        return frameworkInstallMgrIf;
    }

    /**
     * Returns the framework logging manager interface for external server access purposes.
     * @return </br>The framework logging manager interface.
     */
    public FrameworkLoggingMgr_IF getFwLoggingMgr_IF() {
        return frameworkLoggingMgrIf;
    }

    /**
     * Returns the framework mediation manager interface for external server access purposes.
     * @return </br>The framework mediation manager interface.
     */
    public FrameworkMediationMgr_IF getFwMediationMgr_IF() {
        return frameworkMediationMgrIf;
    }

    /**
     * Returns the framework thread manager interface for external server access purposes.
     * @return </br>The framework thread manager interface.
     */
    public FrameworkThreadMgr_IF getFwThreadMgr_IF() {
        return frameworkThreadMgrIf;
    }

    /**
     * Returns the framework upgrade manager interface for external server access purposes.
     * @return </br>The framework upgrade manager interface.
     */
    public FrameworkUpgradeMgr_IF getFwUpgradeMgr_IF() {
        return frameworkUpgradeMgrIf;
    }

    /**
     * Returns the framework control manager interface for external server access purposes.
     * @return </br>The framework control manager interface.
     */
    public FrameworkCtrlMgr_IF getFwCtrlMgr_IF() {
        return frameworkCtrlMgrIf;
    }

    /**
     * Returns the framework metadata manager interface for external server access purposes.
     * @return </br>The framework metadata manager interface.
     */
    public FrameworkMetadataMgr_IF getFwMetadataMgr_IF() {
        return frameworkMetadataMgrIf;
    }

    /**
     * Returns the framework data defaults manager interface for external server access purposes.
     * @return </br>The framework data defaults manager interface.
     */
    public FrameworkDataDefaultsMgr_IF getFwDataDefaultsMgr_IF() {
        return frameworkDataDefaultsMgrIf;
    }

    /**
     * Returns the framework TS access interface for external server access purposes.
     * @return </br>The framework TS access interface.
     */
    public SeldeTro_IF getSeldeTro_IF() {
        return seldeTroIf;
    }

    /**
     * Returns the framework file load manager interface for external server access purposes.
     * @return </br>The framework file load manager interface.
     */
    public GalneTix_IF getGalneTix_IF() {
        return galneTixIf;
    }

    /**
     * Returns the communication API interface for external server access purposes.
     * @return </br>The communication API interface.
     */
    public CommunicationAPI_IF getCommunicationAPI_IF() {
        return communicationAPIIf;
    }

    /**
     * Returns the communication manager interface for external server access purposes.
     * @return </br>The communication manager interface.
     */
    public CommunicationMgr_IF getCommunicationMgr_IF() {
        return communicationMgrIf;
    }

    /**
     * Returns the IP phone configuration controller interface for external server access purposes.
     * @return </br>The IP phone configuration controller interface.
     */
    public IPPhoneConfigController_IF getIPPhoneConfigController_IF() {
        return IPPhoneConfigControllerIf;
    }

    /**
     * Returns the configuration file manager interface for external server access purposes.
     * @return </br>The configuration file manager interface.
     */
    public ConfigurationFileMgr_IF getConfigurationFileMgr_IF() {
        return configurationFileMgrIf;
    }

    /**
     * Returns the TS access controller interface for external server access purposes.
     * @return </br>The TS access controller interface.
     */
    public TSAccessController_IF getTSAccessController_IF() {
        return TSAccessControllerIf;
    }

    /**
     * Returns the framework project manager interface for external server access purposes.
     * @return </br>The framework project manager interface.
     */
    public FrameworkProjectMgr_IF getFwProjectMgr_IF() {
        return frameworkProjectMgrIf;
    }

    /**
     * Returns the application frame.
     * @return </br>The application frame.
     */
    public Frame getApplicationFrame() {
        return applicationFrame;
    }

    // ====================================================
    // Multi-threaded services
    // ====================================================
    @Override
    public Thread createDedicatedThread(Runnable runnableToExecute, String threadLabel) {
        return (frameworkThreadMgrIf.createDedicatedThread(runnableToExecute, threadLabel));
    }

    // ====================================================
    // Services for user interface elements
    // ====================================================
    /**
     * Retrieve the appropriate plugin manager for loading user interface elements.
     * @return </br>The plugin manager component.
     */
    @Override
    public PluginManager getElementMgr_PluginManager() {
        return frameworkElementMgrIf.getElementMgr_PluginManager();
    }

    // ====================================================
    // Event mediation services
    // ====================================================
    /**
     * Send an event amongst all elements.
     * @param event </br>The event to send amongst all elements.
     */
    @Override
    public void sendEvent(Event event) {
        frameworkMediationMgrIf.mediationMgr_sendEvent(event);
    }

    /**
     * Send a HAS BEEN PROCESSED signal to the specified element
     * to notify it that a resource it was updating has been processed.
     * @param element </br>The element to send the HAS BEEN PROCESSED signal to.
     * @param resourceId </br>The resource ID that has been processed.
     */
    @Override
    public void hasBeenProcessed(GenericElement_IF element, long resourceId) {
        frameworkMediationMgrIf.mediationMgr_hasBeenProcessed(element, resourceId);
    }

    /**
     * Add a specified element to the specified event's listener list.
     * @param element </br>The element to add to the listener list.
     * @param eventType </br>The event to add the element listener to.
     */
    @Override
    public void addMediationMgrListener(GenericElement_IF element, int eventType) {
        frameworkMediationMgrIf.mediationMgr_addMediationMgrListener(element, eventType);
    }

    /**
     * Remove a specified element from the specified event's listener list.
     * @param element </br>The element to remove from the listener list.
     * @param eventType </br>The event to remove the element listener from.
     */
    @Override
    public void removeMediationMgrListener(GenericElement_IF element, int eventType) {
        frameworkMediationMgrIf.mediationMgr_removeMediationMgrListener(element, eventType);
    }

    // ====================================================
    // Framework services for data access elements
    // ====================================================
    /**
     * Retrieve the data that is likely to be shown in a GUI.
     *
     * @param guiDataObj reference to a GuiDataBunch object that represents the
     * Name/Object tuples that will be updated with the retrieved information
     * @return The same GuiDataBunch object but with updated information
     */
    @Override
    public GuiDataBunch retrieveData(GuiDataBunch guiDataObj) {
        // Activity is stamped before delegating, so a failed retrieval still counts as activity.
        // Of the read methods, only this one records activity; the TargetOnly, DatabaseOnly, ByRow
        // and Default variants do not.
        updateLastActivityTimer(guiDataObj.getResourceId());
        // The level check avoids building the toString() text when FINEST logging is off.
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("GenericFw.retrieveData: " + guiDataObj.toString());
        }
        return (frameworkCtrlMgrIf.retrieveData(guiDataObj));
    }
    
    /**
     * Retrieves only TARGET data that is likely to be shown in a GUI.
     *
     * @param guiDataObj reference to a GuiDataBunch object that represents the
     * Name/Object tuples that will be updated with the retrieved information
     * @return The same GuiDataBunch object but with updated information with
     * TARGET information
     */
    @Override
    public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch guiDataObj) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("GenericFw.retrieveData_TargetOnly: " + guiDataObj.toString());
        }
        return (frameworkCtrlMgrIf.retrieveData_TargetOnly(guiDataObj));
    }

    /**
     * Retrieves only database data that is likely to be shown in a GUI.
     *
     * @param guiDataObj reference to a GuiDataBunch object that represents the
     * Name/Object tuples that will be updated with the retrieved information
     * @return The same GuiDataBunch object but with updated information with
     * DATABASE information
     */
    @Override
    public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch guiDataObj) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("GenericFw.retrieveData_DatabaseOnly: " + guiDataObj.toString());
        }
        return (frameworkCtrlMgrIf.retrieveData_DatabaseOnly(guiDataObj));
    }

    /**
     * Retrieves multiple entries from the database by row.
     *
     * @param dataObject An instance of GuiDataEntry that contains all necessary
     * information for building the query.
     * @param entries array passed on to the database retrieval
     * @return The GuiDataBunch object which contains all the information
     */
    @Override
    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry dataObject, String[] entries) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("GenericFw.dbRetrieveDataByRow: " + dataObject.toString());
        }
        return (frameworkCtrlMgrIf.dbRetrieveDataByRow(dataObject, entries));
    }

    /**
     * Retrieve the default values that are likely to be shown in a GUI
     *
     * @param guiDataObj reference to a GuiDataBunch object that represents the
     * path of Name/Object tuples and a system Id
     * @return The same GuiDataBunch object but with updated information
     */
    @Override
    public GuiDataBunch retrieveDefault(GuiDataBunch guiDataObj) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("GenericFw.retrieveDefault: " + guiDataObj.toString());
        }
        return (frameworkCtrlMgrIf.retrieveDefault(guiDataObj));
    }

    /**
     * Initialize the element mgr scan of its data objects.
     *
     * @param systemId the system ID whose data objects will be scanned
     */
    @Override
    public void retrieveData_scanInit(Integer systemId) {
        // Starts a per-system scan. Call it for the same system ID before retrieveData_scanNext().
        frameworkCtrlMgrIf.retrieveData_scanInit(systemId);
    }

    /**
     * Retrieve the next data entry object for the retrieveData_scanInit method.
     *
     * @param systemId the system ID to process the next data entry object for.
     * @return The DataEntry object that is next in the scanner.
     */
    @Override
    public DataEntry retrieveData_scanNext(Integer systemId) {
        return (frameworkCtrlMgrIf.retrieveData_scanNext(systemId));
    }

    /**
     * Updates the given data on the connected or discovered system.
     * @param guiDataEntry contains all information from the gui.
     * @return GuiDataBunch containing the retrieved values from the system
     */
    @Override
    public GuiDataBunch setData(GuiDataBunch guiDataEntry) {

        // guiDataEntry must not be null, because this line dereferences it before anything is
        // logged or set.
        updateLastActivityTimer(guiDataEntry.getResourceId());

        // These INFO lines are unconditional, so toString() of the whole bunch is built on every
        // set.
        logger.info("********* Set Data begin");
        logger.info("GenericFw.setData: " + guiDataEntry.toString());
        GuiDataBunch bunch = frameworkCtrlMgrIf.setData(guiDataEntry);
        logger.info("********* Set Data end");
        return bunch;
    }

    @Override
    public boolean setToDefault(GuiDataBunch dataObjectToDefault) {
        // A null argument throws NullPointerException here, before the control manager is reached.
        logger.info("GenericFw.setToDefault: " + dataObjectToDefault.toString());
        return (frameworkCtrlMgrIf.setToDefault(dataObjectToDefault));
    }

    /**
     * Commit the data updated for the specified system in the database to the
     * its system.
     *
     * @param systemID The system ID of the system to update.
     */
    @Override
    public boolean dbCommitDataUpdates(Integer systemID) {
        // A null systemID throws NullPointerException here, before any commit is attempted.
        logger.info("GenericFw.dbCommitDataUpdates: " + systemID.toString());
        
        return (frameworkDataMgrIf.dbCommitDataUpdates(systemID));
    }

    /**
     * Commit the data updated for the specified system in the database to the
     * other specified system.
     *
     * @param sourceSystemID The system ID of the system to whose data is used
     * to update the target system.
     * @param targetSystemId the system ID of the system that will have its
     * data changed to match the source system's data.
     * @return A true is successful, a false otherwise.
     */
    @Override
    public boolean dbCommitDataUpdatesToOther(Integer sourceSystemID, Integer targetSystemId) {
        // Both IDs must be non-null, because both are dereferenced for the log line before the
        // commit.
        logger.info("GenericFw.dbCommitDataUpdatesToOther: " + sourceSystemID.toString() + " to: " + targetSystemId.toString());
        
        return (frameworkDataMgrIf.dbCommitDataUpdatesToOther(sourceSystemID, targetSystemId));
    }

    /**
     * Retrieve the database statistics for the specified system's database.
     *
     * @param systemID The system ID of the system to obtain the database
     * statistics for.
     * @return The DatabaseStats entry for the targeted system's database.
     */
    @Override
    public DatabaseStats dbRetrieveDatabaseStats(Integer systemID) {
        return (frameworkDataMgrIf.dbRetrieveDatabaseStats(systemID));
    }

    //<editor-fold defaultstate="collapsed" desc="Methods Relating to SeldeTro_IF">
    // ====================================================
    // Framework services for system discovery access elements
    // ====================================================
    /*
     * Description:    Starts autodiscovery of systems.
     */
    @Override
    public void startAutodiscovery() throws Exception {
        logger.info("startAutodiscovery performed");
        seldeTroIf.startAutodiscovery();
    }

    /*
     * Description:    Discovers a system given a file somewhere in the system.
     * Returns:        The ID for the discovered system.
     */
    @Override
    public Integer explicitDiscovery(String workingDir) throws Exception {
        logger.info("explicitDiscovery (File) performed" + workingDir);
        return (seldeTroIf.explicitDiscovery(workingDir));
    }

    /*
     * Description:    Discovers a system given an IP address.
     * Returns:        The ID for the discovered system.
     */
    @Override
    public Integer explicitDiscovery(String ipAddr, int port) throws Exception {
        logger.info("explicitDiscovery (TS) performed " + ipAddr + " port: " + port);
        return (seldeTroIf.explicitDiscovery(ipAddr, port));
    }

    /**
     * Description: Discovers a system from an old file and a new file.
     *
     * @param workingDir
     * @param passCode
     * @return The ID for the discovered system, or null on failure.
     */
    @Override
    public Integer explicitDiscovery(String workingDir, String passCode) {
        // Unlike the two overloads above, this one catches every exception and returns null.
        // Callers must treat null as a failed discovery.
        try {
            logger.info("explicitDiscovery (old File) performed" + workingDir + " new file: " + passCode);
            return (seldeTroIf.explicitDiscovery(workingDir, passCode));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /*
     * Description:    Retrieves the systems that were discovered/explicitly added.
     */
    @Override
    public void getDiscoveredSystems(List<Integer> discoveredSystems) {
        try {
            // A null list makes toString() throw inside the try. That exception is printed and
            // swallowed, like any failure from the discovery layer.
            logger.info("getDiscoveredSystems performed" + discoveredSystems.toString());
            seldeTroIf.getDiscoveredSystems(discoveredSystems);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public InvalidIpEntry[] getInvalidSystems() throws Exception {
        // Although declared to throw Exception, every failure is caught here and turned into a
        // null return.
        try {
            logger.info("getInvalidSystemss performed");
            return (seldeTroIf.getInvalidSystems());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public TSProperties getSystemProperties(Integer systemID) {
        try {
            // A null systemID or any lookup failure is caught, logged as severe and turns into a
            // null return.
            logger.info("getSystemProperties performed for " + systemID.toString());
            return seldeTroIf.getSystemProperties(systemID);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.severe("Error getting properties " + ex);
        }
        return null;
    }

    /**
     * Unlike the methods around it, these three lookups have no try, so exceptions from the
     * discovery layer reach the caller.
     */
    public String getSystemConnectionMethod(Integer systemID) {
        return (seldeTroIf.getSystemConnectionMethod(systemID));
    }

    public String getSystemFriendlyName(Integer systemID) {
        return (seldeTroIf.getSystemFriendlyName(systemID));
    }

    public String getSystemConnectionType(Integer systemID) {
        return (seldeTroIf.getSystemConnectionType(systemID));
    }

    /**
     *  Description:    Removes a system from the discovered system list.
     * @param systemID designates which system to access upon receiving the remove command.
     */
    @Override
    public void removeSystem(Integer systemID) {
        // Removal failures are printed and swallowed, so the caller cannot tell whether the system
        // was removed.
        try {
            seldeTroIf.removeSystem(systemID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Description:    Returns true if file is converted or does not need to be converted
     * Returns:        True, if successful
     */
    public boolean convertFile(Integer systemID) {
        // False means either that conversion failed or that an exception was thrown and swallowed.
        try {
            return seldeTroIf.convertFile(systemID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /*
     * Description:    Starts a communication connection with the framework and system
     * Returns:        True, if successful
     */
    @Override
    public boolean connectSystem(Integer systemID) {
        // False covers both a refused connection and any exception thrown while connecting.
        try {
            return seldeTroIf.connectSystem(systemID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public GuiDataBunch executeSystemCommand(Integer systemID, GuiDataBunch command) {
        // Activity is stamped before the command runs, even if the command fails.
        updateLastActivityTimer(systemID);
        return (frameworkCtrlMgrIf.executeSystemCommand(systemID, command));
    }

    @Override
    public boolean executeSystemAsynchCommand(Integer systemID, GuiDataEntry command) {
        updateLastActivityTimer(systemID);
        return (frameworkCtrlMgrIf.executeSystemAsynchCommand(systemID, command));
    }

    @Override
    public boolean interruptSystemAsynchCommand(Integer systemID, GuiDataEntry command) {
        updateLastActivityTimer(systemID);
        return (frameworkCtrlMgrIf.interruptSystemAsynchCommand(systemID, command));
    }

    @Override
    public void commitAllConfig(Integer systemId) throws Exception {
        // Activity is stamped first. Any exception from the commit then propagates to the caller.
        updateLastActivityTimer(systemId);
        seldeTroIf.commitAllConfig(systemId);
    }

    /**
     * Restarts IP Phones
     *
     * @param systemID ID of the system
     * @param cordless
     */
    @Override
    public void rebootIpPhones(Integer systemID, boolean cordless) {
        try {
            // Failures are printed and swallowed, so the caller gets no sign that the reboot did
            // not happen.
            seldeTroIf.rebootIpPhones(systemID, cordless);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the system in the TS access interface and the data manager and
     * notifies all components through a system reload event.
     *
     * @param systemId the system id
     * @param propObj the property object list...in the event that a property
     * was changed, the list identifies the changed property
     * @throws Exception
     */
    @Override
    public void systemReload(Integer systemId, NameObjList propObj) throws Exception {
        //TODO..should we/can we handle this with an Event and Listener connection instead?
        try {
            // The TS access layer is reloaded before the data manager, and the reload event goes
            // out only after both succeed. If either throws, no event is sent, the error is logged
            // and then rethrown.
            seldeTroIf.systemReload(systemId, propObj);
            frameworkDataMgrIf.systemReload(systemId, propObj);

            // Let all the components know that the system has been reloaded
            Event reloadSystem = new Event(70001, new EventDataSystemReload(systemId, propObj), false);
            frameworkMediationMgrIf.mediationMgr_sendEvent(reloadSystem);
        } catch (Exception ex) {
            // The exception is logged with a null message and then rethrown unchanged, so callers
            // still see the original failure.
            Logger.getLogger(EvnoVel_2.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    @Override
    public void disconnectSystem(Integer systemID) {
        try {
            // Disconnect failures are printed and swallowed.
            seldeTroIf.disconnectSystem(systemID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Methods relating to GalneTix_IF">
    // ====================================================
    // Framework services for file load manager elements
    // ====================================================
    @Override
    public void uploadTFL(Integer targetSystem, String fileURLString, FileLoaderProgressIndication progressIndication) {
        galneTixIf.uploadTFL(targetSystem, fileURLString, progressIndication);
    }

    @Override
    public void recoverUploadTFL(Integer targetSystem, String fileUrlString, FileLoaderProgressIndication progressIndication) {
        galneTixIf.recoverUploadTFL(targetSystem, fileUrlString, progressIndication);
    }

    @Override
    public void uploadConfigFile(Integer targetSystem, String fileURLString, FileLoaderProgressIndication progressIndication) {
        galneTixIf.uploadConfigFile(targetSystem, fileURLString, progressIndication);
    }

    /**
     * Download the configuration file
     *
     * @param systemId
     * @param fileUrlString
     * @param progressIndication
     * @throws Exception
     */
    @Override
    public void downloadConfigFile(Integer systemId, String fileUrlString, FileLoaderProgressIndication progressIndication) throws Exception {
        galneTixIf.downloadConfigFile(systemId, fileUrlString, progressIndication);
    }

    @Override
    public void uploadAutoAttendant(Integer targetSystem, String fileURLString, int slot, FileLoaderProgressIndication progressIndication) {
        galneTixIf.uploadAutoAttendant(targetSystem, fileURLString, slot, progressIndication);
    }

    @Override
    public void uploadMusicOnHold(Integer targetSystem, String fileURLString, FileLoaderProgressIndication progressIndication) {
        galneTixIf.uploadMusicOnHold(targetSystem, fileURLString, progressIndication);
    }

    @Override
    public void uploadPersonalGreeting(Integer targetSystem, String fileURLString, Object[] params, FileLoaderProgressIndication progressIndication) {
        galneTixIf.uploadPersonalGreeting(targetSystem, fileURLString, params, progressIndication);
    }

    @Override
    public void addFrwkLoadMgrObserver(Observer observer) {
        // The observer is registered directly on the file load manager, so it receives whatever
        // that manager reports for every upload and download.
        galneTixIf.addObserver(observer);
    }

    @Override
    public void deleteFrwkLoadMgrObserver(Observer observer) {
        galneTixIf.deleteObserver(observer);
    }
//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Methods relating to FrameworkProjectMgr_IF">
    // ======================================================
    // Framework services for user settings access elements
    // ======================================================
    /**
     * Opens user settings...no other methods can execute before this method has
     * executed successfully.
     */
    @Override
    public boolean openUserSettings() {
        return (frameworkProjectMgrIf.openUserSettings());
    }

    /**
     * Retrieves user settings
     *
     * @param dataEntry
     * @return
     */
    @Override
    public DataBunch getUserSettings(DataEntry dataEntry) {
        return (frameworkProjectMgrIf.getUserSettings(dataEntry));
    }

    /**
     * Sets user settings (w/overwrite)
     *
     * @param dataEntry
     * @return
     */
    @Override
    public boolean setUserSetting(DataEntry dataEntry) {
        return (frameworkProjectMgrIf.setUserSetting(dataEntry));
    }

    /**
     * Saves user settings
     */
    @Override
    public boolean saveUserSettings() {
        return (frameworkProjectMgrIf.saveUserSettings());
    }

    /**
     * Closes user settings
     */
    @Override
    public boolean closeUserSettings() {
        return (frameworkProjectMgrIf.closeUserSettings());
    }

    // ======================================================
    // Framework services for install settings access elements
    // ======================================================
    /**
     * Opens install settings...no other methods can execute before this method
     * has executed successfully.
     */
    @Override
    public boolean openInstallSettings() {
        return (frameworkProjectMgrIf.openInstallSettings());
    }

    /**
     * Retrieves install settings
     *
     * @param dataEntry
     * @return
     */
    @Override
    public DataBunch getInstallSettings(DataEntry dataEntry) {
        return (frameworkProjectMgrIf.getInstallSettings(dataEntry));
    }

    /**
     * Sets install settings (w/overwrite)
     *
     * @param dataEntry
     * @return
     */
    @Override
    public boolean setInstallSetting(DataEntry dataEntry) {
        return (frameworkProjectMgrIf.setInstallSetting(dataEntry));
    }

    /**
     * Closes install settings
     */
    @Override
    public boolean closeInstallSettings() {
        return (frameworkProjectMgrIf.closeInstallSettings());
    }
//</editor-fold>

    /**
     * Returns the system ID of the TS the GUI is currently interacting with, or
     * null if the GUI is not currently (and is not allowed to) interact with a
     * TS.
     * @return </br>The target system ID.
     */
    @Override
    public Integer getSystemID() {
        // This is null until setSystemID() is called with a system.
        return (this.systemID);
    }

    /**
     * Sets the system ID of the TS the GUI is currently interacting with, or
     * null if the GUI is not currently (and is not allowed to) interact with a
     * TS, and updates the connection label of the status bar.
     * @param systemID </br>The target system ID.
     */
    @Override
    public void setSystemID(Integer systemID) {
        // The new ID is stored before the label is chosen, because the branches below read
        // this.systemID. null means no system is targeted.
        this.systemID = systemID;
        
        //Change Resources.properties to String Literals later....
        PropertiesUtils propertiesUtils = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        String connectionType = "";
        // The label depends only on null and isComm(). A system that is neither comm nor file
        // still gets the file label, because isFile() is never consulted here.
        if (this.systemID == null) {
            connectionType = propertiesUtils.getValueFromKey("StatusBar_ConnectionDiscover_Label");
        }else if (isComm(this.systemID)) {
            connectionType = propertiesUtils.getValueFromKey("StatusBar_ConnectionHardware_Label");
        }else{
            connectionType = propertiesUtils.getValueFromKey("StatusBar_ConnectionFile_Label");
        }
        
        // This cast needs the frame passed to activate() to be a JFrame, or it throws
        // ClassCastException. Before activate() the frame is null and this line throws
        // NullPointerException. Only the direct children of the content pane are searched, so a
        // status bar nested inside another panel is never found.
        Component[] applicationFrameComponents = ((JFrame) applicationFrame).getContentPane().getComponents();

        MgmtSysStatusBar statusBar = null;
        for (Component component : applicationFrameComponents) {
            if (component instanceof MgmtSysStatusBar) {
                statusBar = (MgmtSysStatusBar) component;
                // Only the first status bar in component order is updated.
                break;
            }
        }

        // When no MgmtSysStatusBar is found, the system ID above is still stored and the label
        // just stays as it was.
        if (statusBar != null) {
            statusBar.setConnectionLabelText(connectionType);
        }
    }

    // ====================================================
    // Internal framework methods
    // ====================================================
    /**
     * Translate from a GuiDataEntry object to a DataEntry object.
     *
     * @param guiDataEntry The GuiDataEntry object to translate from.
     * @return The translated DataEntry object, or null if the specified GuiDataEntry object cannot be
     * translated.
     */
    private DataEntry translateFromGuiDataEntryToDataEntry(GuiDataEntry guiDataEntry) {
        // Extract data.
        String attributeName = guiDataEntry.getAttributeName();

        // Retrieve the applicable metadata path for the specified attribute
        ElemInfo[] metadataPath = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrievePathFormat(attributeName);
        // Callers must handle null, which means the attribute name has no metadata path.
        if (metadataPath == null) {
            System.err.println("FATAL: Could not find DataEntry path for \"" + attributeName + "\"");
            return null;
        }

        // Return the translated DataEntry type of object.
        return (new DataEntry(metadataPath, guiDataEntry.getAllCollection()));
    }

    public static GradientPaint getFrameworkGradientHighLight(int height) {
        final Color top = new Color(89, 135, 214);
        final Color bottom = new Color(3, 56, 148);
        // The start and end points share x = 0, so the gradient is vertical. It runs from the top
        // colour at y = 0 to the bottom colour at y = height. For height 40, y = 20 is about (46,
        // 95, 181), and rows below 40 keep the bottom colour.
        return new GradientPaint(0, 0, top, 0, height, bottom);
    }

    public static TSCountryInformation getCountrySpecificInfo(int countryId){
        // A new country information object is built on every call; nothing is cached.
        return new TSCountryInformation(countryId);
    }

    /**
     * Checks if system it is dealing with is a file i.e. set from a file
     * @param systemId ID of the system
     * @return true if system is file
     */
    @Override
    public boolean isFile(Integer systemId){
        return seldeTroIf.isFile(systemId);
    }
    /**
     * Checks if system it is dealing with is reached through a communication connection
     * @param systemId ID of the system
     * @return true if system is a communication connection
     */
    @Override
    public boolean isComm(Integer systemId){
        return seldeTroIf.isComm(systemId);
    }

    /**
     * Shuts down the entire system.
     *
     * You definitely want to make sure that any threads that are running that
     * could touch the DB are interrupted...this prevents orphan threads from
     * causing problems if a file is being used in conjunction with bootup
     * 'autodiscover=true' parameter in conjuction with 'shutdown=true' as a
     * regression tool.
     *
     * Do not restrict this class to database knowledge ... (FrameworkThreadMgr
     * should not know about MCNL_Database) ... Allow any thread running to be
     * interrupted...that way gui can have threads as well as comm subsystem
     * so will not have to modify whenever the Gui wants to add a thread
     */
    @Override
    public void shutdown() {

        //update this to be a constant FINALLY
        logger.info("shutdown EvnoVel: begin");

        // Interrupt threads, note you may also have to remove "owners" of running threads.
        // Going from "top-down"
        logger.info("shutdown frameworkDataMgr");
        // No shutdown call is wrapped in a try, so an exception from any manager stops every
        // manager after it in this list from being shut down. The order matches initialize() and
        // activate().
        frameworkDataMgrIf.shutdown();

        logger.info("shutdown frameworkElementMgr");
        frameworkElementMgrIf.shutdown();

        logger.info("shutdown frameworkInstallMgr");
        frameworkInstallMgrIf.shutdown();

        logger.info("shutdown frameworkLoggingMgr");
        frameworkLoggingMgrIf.shutdown();

        logger.info("shutdown frameworkMediationMgr");
        frameworkMediationMgrIf.shutdown();

        logger.info("shutdown frameworkThreadMgr");
        frameworkThreadMgrIf.shutdown();

        logger.info("shutdown frameworkUpgradeMgr");
        frameworkUpgradeMgrIf.shutdown();

        logger.info("shutdown frameworkCtrlMgr");
        frameworkCtrlMgrIf.shutdown();

        logger.info("shutdown frameworkMetadataMgr");
        frameworkMetadataMgrIf.shutdown();

        logger.info("shutdown frameworkDataDefaultsMgr");
        frameworkDataDefaultsMgrIf.shutdown();

        logger.info("shutdown seldeTro");
        seldeTroIf.shutdown();

        logger.info("shutdown galneTix");
        galneTixIf.shutdown();

        logger.info("shutdown communicationAPI");
        communicationAPIIf.shutdown();

        logger.info("shutdown communicationMgr");
        communicationMgrIf.shutdown();

        logger.info("shutdown configurationFileMgr");
        configurationFileMgrIf.shutdown();

        logger.info("shutdown TSAccessController");
        TSAccessControllerIf.shutdown();

        logger.info("shutdown frameworkProjectMgr");
        frameworkProjectMgrIf.shutdown();

        logger.info("shutdown EvnoVel: end");

        // Remember never to put code behind here to avoid an orphan thread not
        // having a main thread...or use a thread identifier
    }

    /**
     * Both timer methods lock this object, so reads and writes of the map are serialized. A null
     * systemID is stored under HashMap's null key.
     */
    public synchronized void updateLastActivityTimer(Integer systemID) {
        // The value is wall-clock milliseconds, so a system clock change shifts every idle time
        // computed from it.
        Long obj = new Long(System.currentTimeMillis());
        lastActivityTimer.put(systemID, obj);
    }

    public synchronized long getLastActivityTimer(Integer systemID) {

        Long obj = lastActivityTimer.get(systemID);
        if (obj != null) {
            return obj.longValue();
        } else {
            // A system never stamped reads as 0. Subtracting that from the current time gives the
            // whole epoch offset, so a caller will see it as idle for a very long time.
            return 0;
        }
    }
    /**
     * This is declared last but initialized at class load, before any constructor or instance
     * method runs, so initialize() can use it.
     */
    private static Logger logger = Logger.getLogger(EvnoVel_2.class.getName());
}
