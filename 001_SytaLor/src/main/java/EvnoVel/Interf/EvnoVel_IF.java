package EvnoVel.Interf;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;

import FrameworkDataMgr.Implem.DatabaseStats;

import GalneTix.Interf.FileLoaderProgressIndication;

import ValmeRa.TSAccessController.Implem.TSProperties;

import SeldeTro.Implem.InvalidIpEntry;

import GenericElement.Interf.GenericElement_IF;

import java.awt.Frame;
import java.util.List;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.java.plugin.PluginManager;

/********************************************************************************************************************************
 *    systemID is a key field carried with calls and other objects to label data with a specific system ID.
 *       The 'targetonly' and 'databaseonly' retrieval methods restrict access to the live system or the database respectively.
 *       Used together with dbCommitDataUpdates() and dbCommitDataUpdatesToOther() they allow configuration stored in the
 *       database for one system to be applied to another.
 ********************************************************************************************************************************/
 
public interface EvnoVel_IF 
{
    // FRWK HOUSEKEEPING METHODS 
    public void initialize();
    /**
     * Hands the framework the host window's frame, menu bar, tool bar, content pane and status
     * panel.
     */
    public void activate(Frame frm, JMenuBar menubar, JToolBar toolBar, MgmtSysContentBar vp, JComponent statusPanel);
    public MgmtSysContentBar getFrameworkContentPane();
    Thread createDedicatedThread(Runnable task, String name);

    // ACCESS TO PLUGIN MANAGERS ACCESS FUNCTIONS
    public PluginManager getElementMgr_PluginManager(); 

    // FRWK MEDIATION EVENT HANDLING HELPER ROUTINES 
    public void sendEvent(Event e);  
    /**
     * Reports that an element has finished with the event delivered under the given slot handle.
     */
    public void hasBeenProcessed(GenericElement_IF elementHandlingEvent, long eventSlotHandle);
    /**
     * Subscriptions are made per event code, so a subscriber wanting several events registers once
     * for each.
     */
    public void addMediationMgrListener(GenericElement_IF subscriber, int event);
    public void removeMediationMgrListener(GenericElement_IF subscriber, int event);

    // DATABASE/TARGET DIRECT ACCESS METHODS
    public GuiDataBunch retrieveData(GuiDataBunch request);
    public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch request);
    public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch request);
    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry request, String[] orderCols);
    public GuiDataBunch retrieveDefault(GuiDataBunch request);
    /**
     * The scan state is kept per systemId, and scanInit must be called for that system before
     * scanNext.
     */
    public void retrieveData_scanInit(Integer systemId); // initializes data store retrieval scan
    public DataEntry retrieveData_scanNext(Integer systemId);  // advances scan to next entry
    // SET methods
    public GuiDataBunch setData(GuiDataBunch namObjList);
    public boolean setToDefault(GuiDataBunch namObjList);
    // DATABASE MANAGEMENT METHODS 
    public boolean dbCommitDataUpdates(Integer systemId) throws Exception;
    public boolean dbCommitDataUpdatesToOther(Integer srcId, Integer tarId) throws Exception;
    public DatabaseStats dbRetrieveDatabaseStats(Integer sysId);
    
    // SYSTEM ACCESS METHODS (via interface)
    public void startAutodiscovery() throws Exception;
    /**
     * Each discovery overload returns the system ID assigned to the contacted device.
     */
    public Integer explicitDiscovery(String ipName) throws Exception;
    public Integer explicitDiscovery(String ipName, int comm_port) throws Exception;    // contact a specific IP for device presence
    public Integer explicitDiscovery(String shortname, String longname) throws Exception;    // contact a specific IP for device presence
    /**
     * This is an output parameter: the caller supplies the list and it is filled in place.
     */
    public void getDiscoveredSystems(List<Integer> discoveredSystemsOut) throws Exception;    // fills the list with the presently known systems
    public InvalidIpEntry [] getInvalidSystems() throws Exception;    // return a list of invalid systems

    public TSProperties getSystemProperties(Integer systemId) throws Exception;    // get the system properties
    public void removeSystem(Integer systemId) throws Exception;
    public boolean connectSystem(Integer systemId) throws Exception;
    public void disconnectSystem(Integer systemId) throws Exception;
    // METHODS TO APPLY COMMANDS TO A SYSTEM
    public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch commandToExecute) throws Exception;
    public boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry commandToExecute) throws Exception;
    public boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry commandToInterrupt) throws Exception;
    public void commitAllConfig(Integer systemId) throws Exception;
    public void rebootIpPhones(Integer systemId, boolean singleShot) throws Exception;
    public void systemReload(Integer systemId, NameObjList loginInfo) throws Exception;

    // FILE LOADING METHODS
    public void uploadTFL(Integer systemId, String filePath, FileLoaderProgressIndication progress);
    public void recoverUploadTFL(Integer systemId, String filePath, FileLoaderProgressIndication progress);
    public void uploadConfigFile(Integer systemId, String filePath, FileLoaderProgressIndication progress);
    public void downloadConfigFile(Integer systemId, String filePath, FileLoaderProgressIndication progress) throws Exception;
    public void uploadAutoAttendant(Integer systemId, String filePath, int langIx, FileLoaderProgressIndication progress);
    public void uploadMusicOnHold(Integer systemId, String filePath, FileLoaderProgressIndication progress);
    public void uploadPersonalGreeting(Integer systemId, String filePath, Object [] srcUid, FileLoaderProgressIndication progress);

    public void addFrwkLoadMgrObserver(Observer obs);
    public void deleteFrwkLoadMgrObserver(Observer obs);

    //Management of the local application settings, separate from the
    //data of the connected systems accessed via the get/set data methods
    boolean openUserSettings();
    DataBunch getUserSettings(DataEntry param);
    boolean setUserSetting(DataEntry param);
    boolean saveUserSettings();
    boolean closeUserSettings();
    
    /**
     * Install settings have no save call, unlike the user settings above.
     */
    public boolean openInstallSettings();
    public DataBunch getInstallSettings(DataEntry param);
    public boolean setInstallSetting(DataEntry param);
    public boolean closeInstallSettings();

    /**
     * This is the currently selected system, which callers use as the default systemID; it may be
     * null when nothing is selected.
     */
    Integer getSystemID();
    public void setSystemID(Integer systemID);
    /**
     * A system for which isFile is true has no live login, so the HTML popup skips authentication
     * for it.
     */
    public boolean isFile(Integer systemId);
    public boolean isComm(Integer systemId);
    
    public void shutdown();
}
