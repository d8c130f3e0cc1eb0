/*
 * Drives the connection to one system and the opening of its configuration editor. Constructing
 * the action builds and activates the main element, then hands a ConnectProgressLoading to a
 * loadable-panel controller. Its loadPanelData locks the system, prompts for a password, walks
 * through boot-block, firmware and reboot checks, and asks the framework to connect. Events passed
 * to handleEvent finish the job: a connected message swaps the editor UI into the framework
 * content pane, and connection-state changes wake the loading thread that is blocked in
 * waitForReboot. The reboot flags and the wait dialog are shared between those two paths and are
 * guarded by this instance's monitor.
 */
package SytaLor.Actions.ActionOpenWelvoTor;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;
import ObteTo.UIPanels.PhoenixLoadingPanel;
import ObteTo.UITypes.UIContainer;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditor;
import SytaLor.Actions.ActionRebootSystemPopUp;
import SytaLor.Actions.ActionUpdateFirmwarePopUp;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.CalibrationInfoPopUp;
import SytaLor.Actions.DetectedBBUpdateRequired;
import SytaLor.Actions.DetectedFirmwareDowngradeRequiredPopUp;
import SytaLor.Actions.DetectedFirmwareUpdateRecommenededPopUp;
import SytaLor.Actions.DetectedFirmwareUpdateRequiredPopUp;
import SytaLor.Actions.PasswordPromptErrorPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.Actions.SetProxyDialog;
import SytaLor.Actions.TimeNotSyncDialog;
import SytaLor.Actions.WaitingForRebootDialog;
import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;
import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;
import SytaLor.MainElement.MainElement;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * One instance serves one system id. The inner loading panel calls the outer private methods, so
 * both run against the same reboot flags and the same monitor.
 */
public class ActionOpenWelvoTor extends BaseAction {

    // Base Element object handle
    BaseElement_2 baseElem = null;
    /**
     * When non-null, handleEvent ignores events whose resource id differs. waitForReboot also uses
     * it to re-lock the system after a reboot.
     */
    Integer systemId;
    /**
     * Allowed clock skew in minutes between the system and this PC. checkTime turns it into 10 *
     * 60 * 1000 = 600,000 ms.
     */
    private final static int MAX_MIN_DIFF = 10;
    private static Logger logger = Logger.getLogger(ActionOpenWelvoTor.class.getName());
    
    /**
     * Set only while waitForRebootStart is showing its dialog. It tells notifyRebootStarted that
     * waitDialog exists and may be disposed.
     */
    boolean waitingReboot;
    /**
     * Set by a CONNECTION_STATE event and consumed by waitForReboot, which resets it to false.
     * Both sides read and write it under this instance's monitor.
     */
    boolean rebootComplete;
    WaitingForRebootDialog waitDialog;
    
    /**
     * Constructor
     *
     * @param systemId id of the system to open
     */
    public ActionOpenWelvoTor(Integer systemId) {
        // Passes no base action data. Everything this action needs comes from systemId and the
        // framework singleton.
        super( null);
        this.systemId = systemId;
        // Starts the whole connect sequence during construction, so creating the object is enough
        // to begin opening the system.
        handleConfigSystemDiscovered(systemId);
    }

    /**
     * Does nothing; the connection is driven by the events received in
     * handleEvent.
     */
    public void actionPerformed(ActionEvent evt) {
    }

    /**
     * Shows the explicit detection pop-up.
     */
    public static void displayExplicitDetectionDialog() {
        // The framework content pane is cast to MgmtSysContentBar. The frame that encloses it
        // becomes the owner of the pop-up.
        MgmtSysContentBar frameworkContentPane =
                (MgmtSysContentBar) EvnoVel_2.getFwImplObj().
                getFrameworkContentPane();
        new ActionOpenWelvoTorPopUp(JOptionPane.getFrameForComponent(frameworkContentPane), true);
    }

    private void checkProxy(Integer id) {
        // The proxy query is only made for systems the framework reports as communicating through
        // isComm. Other systems skip the check silently.
        if (EvnoVel_2.getFwImplObj ().isComm(id)) {
            GuiDataBunch bb = new GuiDataBunch();

            GuiDataEntry b1 = new GuiDataEntry(id, "SystemIpConfigProxy", null, null);
            bb.addGuiDataEntry(b1);
            GuiDataBunch foundData = EvnoVel_2.getFwImplObj ().retrieveData(bb);

            try {
                {
                    // get the proxy
                    b1 = new GuiDataEntry(id, "SystemIpConfigProxy", null, null);
                    // The proxy attribute value is expected to contain an underscore. The text
                    // after the first underscore names the box whose service state is checked
                    // next.
                    String proxyEnabled = foundData.findMatchingGuiDataEntry(b1).getAttributeValue();
                    //if proxy enabled, check box one
                    //attributes
                    List<NameVal> attrs = new ArrayList<NameVal>();
                    // Worked example: a value of "proxy_4" splits into ["proxy", "4"], so
                    // platformBoxId is "4". A value without an underscore throws an index
                    // exception, which the catch below logs.
                    attrs.add(new NameVal("platformBoxId", proxyEnabled.split("_")[1]));

                    // get the online status of the box
                    GuiDataBunch bb2 = new GuiDataBunch();
                    b1 = new GuiDataEntry(id, "platformBoxOperState", null, attrs);
                    bb2.addGuiDataEntry(b1);
                    bb2 = EvnoVel_2.getFwImplObj ().retrieveData(bb2);
                    String oos = bb2.findMatchingGuiDataEntry(b1).getAttributeValue();
                    // Only the exact string OUT_OF_SERVICE opens SetProxyDialog. Any other state
                    // lets the connection continue with no prompt.
                    if (oos.equals("OUT_OF_SERVICE")) {
                        JDialog proxyDialog = new SetProxyDialog();
                        proxyDialog.setVisible(true);
                    }
                }
            } catch (Exception e) {
                // Any failure in the lookup, including a missing entry or a null value, is logged,
                // and the connection carries on without a proxy prompt.
                logger.severe("checkProxy exception" + e);
            }
        }
    }

    private void checkTime(Integer id) {
        if (EvnoVel_2.getFwImplObj ().isComm(id)) {

            // A null time means the system time could not be read, and the skew check is skipped.
            Calendar systemTime = DateTimeHelper.getDateTime(id);
            if (systemTime != null) {
                Calendar pcTime = Calendar.getInstance();
                long diff = systemTime.getTimeInMillis() - pcTime.getTimeInMillis();

                // if times are off by more than max_min_diff
                // popup a message warning time not synchronized
                if (diff > MAX_MIN_DIFF * 60 * 1000 || diff < -MAX_MIN_DIFF * 60 * 1000) {
                    {
                        JDialog timeNotSyncDialog = new TimeNotSyncDialog();
                        timeNotSyncDialog.setVisible(true);
                    }
                }
            }

        }
    }

    /**
     * Returns the lock status string from the system. Callers compare it with
     * LOCK_OPERATION_SUCCEEDED, and "ERROR" is returned when no status can be obtained.
     */
    public static String attemptLockingWelvotor(Integer systemId) {
        String launchValue = "ERROR";
        logger.info("Begin attemptLockingWelvotor");
        // File resources have no live system to lock, so success is reported straight away and no
        // command is sent.
        if (EvnoVel_2.getFwImplObj().isFile(systemId)) {
            logger.info("attemptLockingWelvotor: resource is a file - abort locking");
            return "LOCK_OPERATION_SUCCEEDED";
        }
        try {
            List<NameObj> requestList;
            // older firmware versions use the deprecated use system path
            String[] fwVersionParts = TSProperties.getFWVerion(systemId).split(" ");
            int fwVersionInt = 0;
            // With fewer than three parts the version stays 0, and the standard useSystem path is
            // used.
            if (fwVersionParts.length >= 3) {
                fwVersionInt = Integer.parseInt(fwVersionParts[0] + fwVersionParts[1] + fwVersionParts[2]);
            }
            String path = "/db/accessManagement/useSystem";
            // The deprecated path is chosen only for a parsed, non-zero version below 610007. A
            // non-numeric part makes parseInt throw, and the method then returns "ERROR".
            if (fwVersionInt != 0 && fwVersionInt < 610007) {
                path = "/db/accessManagement/deprecatedUseSystem";
            }
            DataBunch b = new DataBunch();
            DataEntry d = new DataEntry(path);
            d.setValue("lock");
            b.addDataEntry(d);

            requestList = new ArrayList<NameObj>();
            requestList.add(new NameObj("DATA_BUNCH", b));

            Command command = new Command(systemId, "SET_DATA", requestList);
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemId, command);
            // A failed command is only logged. Reading the output below may then throw, and the
            // catch turns that into "ERROR".
            if (command.getCommSuccessFlag() == false) {
                logger.severe("attemptLockingWelvotor FAILED (1)");
            }
            // The system answers in the same DATA_BUNCH. The value written back at the lock path
            // carries the lock outcome.
            b = (DataBunch) command.getOutputByName("DATA_BUNCH").getObject();

            d = new DataEntry(path);
            // If the reply has no entry at the lock path, launchValue stays "ERROR".
            if (b.findMatchingDataEntry(d) != null)
                launchValue = b.findMatchingDataEntry(d).getValue();
            return launchValue;

        } catch (Exception e) {
            logger.severe("attemptLockingWelvotor FAILED (2)");
            return launchValue;
        }
    }

    private void handleConfigSystemDiscovered(Integer systemId) {
        EvnoVel_2 fwImplPtr = EvnoVel_2.getFwImplObj();
        // The framework's current system id is set before the main element is built.
        // reloadFrontPage sets it back to null on every failure path.
        fwImplPtr.setSystemID(systemId);
        //Attempt to launch Welvotor's Configuration Editor
        Collection<NameVal> optionalArgs = new ArrayList<NameVal>();
        // The id is passed to MainElement as the string argument resId. For example, id 7 becomes
        // "7".
        optionalArgs.add(new NameVal("resId", String.valueOf(systemId.intValue())));
        baseElem = new MainElement(optionalArgs);
        GenericElement_IF mainElem = baseElem.getGenericElementIf();
        // The element is initialized before it is activated. Its children are created later, in
        // handleSystemConnected.
        mainElem.initialize();
        mainElem.activate();

        MgmtSysContentBar frameworkContentPane =
                (MgmtSysContentBar) baseElem.getGenericElementServicesIf().
                getEvnoVelIf().getFrameworkContentPane();

        // The content pane is the loading panel's main panel and no data panel is given.
        // ConnectProgressLoading.loadPanelData holds the lock, password and firmware sequence.
        PhoenixLoadablePanelController panelController = new PhoenixLoadablePanelController(new ConnectProgressLoading(frameworkContentPane, (JPanel) null, systemId));
        panelController.loadPanel();
    }
    
    private void handleSystemConnected(Integer systemId) {
        // The proxy and time checks open their dialogs before the current content is torn down.
        preConfigEditDataCheck(systemId);       
        GenericElement_IF mainElem = baseElem.getGenericElementIf();

        MgmtSysContentBar frameworkContentPane =
                (MgmtSysContentBar) baseElem.getGenericElementServicesIf().
                getEvnoVelIf().getFrameworkContentPane();
        // The content pane is shut down and emptied so that only the new editor's component
        // remains in it.
        frameworkContentPane.shutdown();
        // Remove all of it's previous children
        frameworkContentPane.removeAll();
        // The pane is told which generic element now owns its content before any component is
        // added.
        frameworkContentPane.setContentGenericElement(mainElem);

        // Create new UIC, and place in container
        UIContainer wndInstance = new UIContainer();

        // The main element fills a fresh UIContainer. Its component is added only after the
        // children exist.
        mainElem.placeUIInContainer(wndInstance);
        // Get it's visual instance and place it into the framework
        Component visualInstance = wndInstance.getUICInstance();

        // A loading panel fills the pane, using both fill and full weights, while
        // createChildrenElements runs.
        PhoenixLoadingPanel panel = new PhoenixLoadingPanel();
        GridBagConstraints myGbC = LayoutUtils.getDefaultConstraints(0, 0);
        myGbC.fill = GridBagConstraints.BOTH;
        myGbC.weightx = 1.0;
        myGbC.weighty = 1.0;
        frameworkContentPane.add(panel, myGbC);

        // revalidate makes the loading panel part of the layout before the slower child creation
        // starts.
        frameworkContentPane.revalidate();

        // Create Children Elements
        mainElem.createChildrenElements();

        // Place UIC in framework's content pane
        frameworkContentPane.remove(panel);
        // Fresh constraints with the same values are built for the editor component that replaces
        // the loading panel.
        myGbC = LayoutUtils.getDefaultConstraints(0, 0);
        myGbC.fill = GridBagConstraints.BOTH;
        myGbC.weightx = 1.0;
        myGbC.weighty = 1.0;
        frameworkContentPane.add(visualInstance, myGbC);

        // The pane is revalidated again after the swap so the editor is laid out. The menu state
        // is then set to 103.
        frameworkContentPane.revalidate();

        // Set state to running
        MenuItemMgr.setState(103);
    }
    

    /**
     * Synchronized on the same monitor as waitForReboot. The wait() call there releases the
     * monitor, which lets this method run and call notifyRebootComplete.
     */
    public synchronized void handleEvent(Event event) {
        if (systemId != null) {
            // A null systemId accepts events for any resource. Otherwise only events for this
            // system are handled.
            if (systemId.intValue() != event.getEventData().getResourceID().intValue()) {
                return;
            }
        }
        switch (event.getMessageName()) {
            case  30004:
                // Message 30004 builds the editor UI for the event's resource, then ends the
                // action through actionDone.
                handleSystemConnected(event.getEventData().getResourceID());
                actionDone();
                break;
            case  40003:
                EventDataSystemPropertyChange d = (EventDataSystemPropertyChange) event.getEventData();
                // Message 40003 reads CONNECTION_STATE. "1" marks reboot completion and any other
                // non-null value marks a reboot start. A missing property is ignored.
                String state = (String) (d.getPropertyByName("CONNECTION_STATE"));
                if (state != null) {
                    if (state.equals("1")) {
                        notifyRebootComplete();
                    } else {
                        notifyRebootStarted();
                    }
                }
                break;
            default:
                break;
        }
    }
    
    private synchronized void notifyRebootComplete() {
        // Sets the flag before notifyAll, so a waiter that wakes sees true and leaves its loop.
        rebootComplete = true;
        notifyAll();
    }
    
    private synchronized void notifyRebootStarted() {
        rebootComplete = false;
        // Disposing the wait dialog lets waitForRebootStart move on once the system has actually
        // gone down.
        if (waitingReboot) {
            waitDialog.dispose();
        }
    }

    private void preConfigEditDataCheck(Integer id) {
        // The proxy check runs before the clock check, so the two possible dialogs appear in that
        // order.
        checkProxy(id);
        checkTime(id);
    }
    
    /**
     * Blocks the loading thread until a completion event arrives. The while loop guards against
     * spurious wakeups.
     */
    private synchronized void waitForReboot() {
        try {
            while (!rebootComplete) {
                wait();
            }
        } catch (InterruptedException ex) {
            java.util.logging.Logger.getLogger(ActionOpenWelvoTor.class.
                    getName()).log(Level.SEVERE, null, ex);
        }
        // The flag is reset so that a later waitForReboot blocks until a new completion event
        // arrives.
        rebootComplete = false;
        // the reboot cleared the lock of the system
        attemptLockingWelvotor(systemId);
    }
    
    private boolean waitForRebootStart() {
        // waitingReboot brackets the dialog's lifetime, so notifyRebootStarted only disposes a
        // dialog that has been created.
        waitingReboot = true;
        // The framework is told that the coming reboot is expected.
        EvnoVel_2.getFwImplObj().setImplictReboot();
        waitDialog = new WaitingForRebootDialog();
        waitDialog.setVisible(true);
        waitingReboot = false;
        // Returns false when the user aborted the wait dialog. Callers treat that as a cancelled
        // update or reboot.
        return !waitDialog.isAborted();
    }

    /**
     * Loadable panel that carries out the connect sequence against newSystemID and the outer
     * action's reboot state.
     */
    public class ConnectProgressLoading implements PhoenixLoadableDataPanel {

        JPanel mainContentPane;
        JPanel dataPanel;
        Integer newSystemID;
        Component[] children;

        public ConnectProgressLoading(JPanel mainContentPane,
                JPanel dataPanel, Integer newSystemID) {
            this.mainContentPane = mainContentPane;
            this.dataPanel = dataPanel;
            this.newSystemID = newSystemID;
            children = null;
        }

        /**
         * Steps run in a fixed order: lock, password, reboot and interim boot-block checks,
         * firmware decisions, then connect. Every failure path ends in reloadFrontPage. It unlocks
         * only when the lock was actually taken.
         */
        public void loadPanelData() {
            try {
                boolean result = false;
                EvnoVel_2 fwImplPtr = EvnoVel_2.getFwImplObj();
                String lockStatus;
                // Starts as true, so systems without password protection go straight on to the
                // firmware checks.
                boolean passwordReset = true;

                //Attempt to lock the Welvotor
                lockStatus = attemptLockingWelvotor(newSystemID);

                //Lock failed. Systemed in use.               
                if (!lockStatus.equals("LOCK_OPERATION_SUCCEEDED")) {
                    // Any status other than success lands here, including "ERROR" from a failed
                    // request.
                    logger.severe("loadPanelData: locking failed with status " + lockStatus);
                    PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");
                    // This fallback text is used for statuses not matched below.
                    String msg = "Welvotor in use";
                    if (lockStatus.equals("ERROR")) {
                        msg = texts.getValueFromKey("WELVOTOR_LOCKED_WARNING");
                    } else if (lockStatus.equals("ALREADY_LOCKED_BY_IP")) {
                        msg = texts.getValueFromKey("WELVOTOR_LOCKED_WARNING_IP");
                    } else if (lockStatus.equals("ALREADY_LOCKED_BY_USB")) {
                        msg = texts.getValueFromKey("WELVOTOR_LOCKED_WARNING_USB");
                    } else if (lockStatus.equals("ALREADY_LOCKED_BY_HANDSET")) {
                        msg = texts.getValueFromKey("WELVOTOR_LOCKED_WARNING_HANDSET");
                    }
                    new ActionOpenWelvotorSystemLockedPopUp(msg).setVisible(true);
                    // false because the lock was never obtained, so there is nothing to release.
                    reloadFrontPage(false);
                    return;
                }

                try {
                    // Attempt to determine if protected by password
                    if (TSProperties.isPassword(newSystemID)) {
                        boolean showPasswordDialog = true;
                        int i = 0;

                        // loop thru password attempts
                        while (showPasswordDialog && i < 3) {
                            // The attempt index 0, 1 or 2 is passed to the prompt. The loop stops
                            // after three wrong passwords, leaving passwordReset false.
                            PasswordPromptPopUp passwordDialog = new PasswordPromptPopUp(i);
                            passwordDialog.setVisible(true);
                            // if OK pressed
                            if (passwordDialog.getButtonPressed() == 0) {
                                // Button 0 is the OK choice.
                                String passwordText = passwordDialog.getPasswordEntered();

                                // if the password was correct
                                if (TSProperties.checkPassword(newSystemID, passwordText)) {
                                    // A correct password ends the loop and allows the firmware
                                    // checks.
                                    passwordReset = true;
                                    showPasswordDialog = false;
                                } else {
                                    passwordReset = false;
                                    showPasswordDialog = true;
                                    // Each wrong password counts toward the limit of three
                                    // attempts.
                                    i++; //increase the count
                                    PasswordPromptErrorPopUp errorMsg = new PasswordPromptErrorPopUp();

                                    errorMsg.setVisible(true);
                                    // if retry
                                    if (errorMsg.retryClicked()) {
                                        // Retry shows the prompt again only while fewer than three
                                        // attempts have been used.
                                        showPasswordDialog = true;
                                    } else {
                                        showPasswordDialog = false;
                                    }
                                }
                            } else {
                                // Cancel ends prompting. passwordReset is false, so the firmware
                                // block is skipped and the connection fails below.
                                passwordReset = false;
                                showPasswordDialog = false; // Cancel
                            }
                        }
                    }

                } catch (Exception pe) {
                    result = false;
                    logger.severe("loadPanelData: Failed to get Password");
                    // true because the lock was already taken and must be released.
                    reloadFrontPage(true);
                    return;
                }

                try {
                    // The reconnect version check is suspended while reboots and updates may
                    // happen. It is cleared again in the update branches and before connecting.
                    fwImplPtr.setIngoreReconnectVersionCheck();
                    // If successful password reset
                    if (passwordReset) {
                        // Loops while verifyUnitsRebooted reports that it handled a box needing a
                        // reboot, and re-queries until no box needs one. A thrown exception leaves
                        // the loop and reaches the outer catch, which reloads with unlock.
                        while(!verifyUnitsRebooted()) { 
                            //keep checking if all units are
                            //rebooted
                        }
                        // Throws if any unit reports an interim boot block. That also reaches the
                        // outer catch of this block.
                        verifyNumIntermBBUnits();
                        try {
                            // The required, recommended and downgrade checks are tried in that
                            // order, and only the first that applies runs.
                            if (TSProperties.isFirmwareUpdateRequiredCheck(newSystemID)) {
                                JDialog firmwareDialog = new DetectedFirmwareUpdateRequiredPopUp(TSProperties.getFirmwareVersion(newSystemID));
                                firmwareDialog.setVisible(true);

                                // Button 0 accepts the update. Any other button sets result false,
                                // and the connection is abandoned.
                                if (((DetectedFirmwareUpdateRequiredPopUp) firmwareDialog).getButtonPressed() == 0) {
                                    // The boot block is updated first, if needed. Its exceptions
                                    // reach the catch below, which clears the flag and reloads.
                                    applyBootBlockUpdateIfRequired();
                                    //update the firmware
                                    JDialog updateFirmwareDialog = new ActionUpdateFirmwarePopUp(fwImplPtr.getApplicationFrame(), newSystemID, fwImplPtr);
                                    // if upgrade cancelled -fail(cancel) action or FAILED download
                                    result = ((ActionUpdateFirmwarePopUp) updateFirmwareDialog).rebootStarted();
                                    // result is false when the update dialog did not start a
                                    // reboot, for example after a cancel or a failed download.
                                    if (result) {
                                        int rebootOption = ((ActionUpdateFirmwarePopUp) updateFirmwareDialog).getRebootOption();
                                        fwImplPtr.clearIngoreReconnectVersionCheck();
                                        // Worked example: option 1 or 2 means the reboot is
                                        // already under way, so the thread waits for completion
                                        // straight away. Any other option first waits for the
                                        // reboot to start.
                                        boolean reboot = (rebootOption == 1) || (rebootOption == 2);
                                        if (reboot) {
                                            // transitioned to updating
                                            waitForReboot();
                                        } else {
                                            // The wait dialog may be aborted, and then result is
                                            // false and the firmware is not re-checked.
                                            result = waitForRebootStart(); //false if user cancels
                                            if (result) {
                                                waitForReboot();
                                            }
                                        }

                                        // verify the firmware upgrade actually happened
                                        result = !TSProperties.isFirmwareUpdateRequiredCheck(newSystemID)
                                                && !TSProperties.isFirmwareDowngradeRequired(newSystemID);
                                        logger.info("After Upgrade version: " + TSProperties.getFWVerion(systemId));
                                        logger.info("Upgrade Required = " + TSProperties.isFirmwareDowngradeRequired(systemId));
                                    }
                                } else {
                                    result = false;
                                }
                            } else if (TSProperties.isFirmwareUpdateRecommendedCheck(newSystemID)) {
                                JDialog firmwareDialog = new DetectedFirmwareUpdateRecommenededPopUp(TSProperties.getFirmwareVersion(newSystemID));
                                firmwareDialog.setVisible(true);
                                // A recommended update is optional, so the connection goes ahead
                                // whether or not the user accepts it.
                                result = true;

                                // If Update desired
                                if (((DetectedFirmwareUpdateRecommenededPopUp) firmwareDialog).getButtonPressed() == 0) {
                                    applyBootBlockUpdateIfRequired();
                                    // Update the firmware
                                    JDialog updateFirmwareDialog = new ActionUpdateFirmwarePopUp(fwImplPtr.getApplicationFrame(), newSystemID, fwImplPtr);
                                    fwImplPtr.clearIngoreReconnectVersionCheck();
                                    // The thread waits for a reboot only when the update dialog
                                    // was not cancelled.
                                    if (!((ActionUpdateFirmwarePopUp) updateFirmwareDialog).cancelPressed()) {
                                        waitForReboot();
                                    }
                                }
                            } else if (TSProperties.isFirmwareDowngradeRequired(newSystemID)) {
                                JDialog firmwareDialog = new DetectedFirmwareDowngradeRequiredPopUp(TSProperties.getFirmwareVersion(newSystemID));
                                firmwareDialog.setVisible(true);

                                // Same flow as the required update. Declining the downgrade stops
                                // the connection.
                                if (((DetectedFirmwareDowngradeRequiredPopUp) firmwareDialog).getButtonPressed() == 0) {
                                    applyBootBlockUpdateIfRequired();
                                    //update the firmware
                                    JDialog updateFirmwareDialog = new ActionUpdateFirmwarePopUp(fwImplPtr.getApplicationFrame(), newSystemID, fwImplPtr);
                                    // if upgrade cancelled -fail(cancel) action or FAILED download
                                    result = ((ActionUpdateFirmwarePopUp) updateFirmwareDialog).rebootStarted();
                                    if (result) {
                                        int rebootOption = ((ActionUpdateFirmwarePopUp) updateFirmwareDialog).getRebootOption();
                                        fwImplPtr.clearIngoreReconnectVersionCheck();
                                        boolean reboot = (rebootOption == 1) || (rebootOption == 2);
                                        if (reboot) {
                                            waitForReboot();
                                        } else {
                                            result = waitForRebootStart();
                                            if (result) {
                                                waitForReboot();
                                            }
                                        }

                                        // verify the firmware upgrade actually happened
                                        result = !TSProperties.isFirmwareUpdateRequiredCheck(newSystemID)
                                                && !TSProperties.isFirmwareDowngradeRequired(newSystemID);
                                    }

                                } else {
                                    result = false;
                                }

                            } else {
                                // Firmware matches, so no update is needed.
                                result = true;
                            }
                        } catch (Exception pe) {
                            result = false;
                            logger.severe("loadPanelData: Failed to get FW Versions");
                            // The version-check flag is cleared here because this path returns
                            // before the clear that follows the branches.
                            fwImplPtr.clearIngoreReconnectVersionCheck();
                            reloadFrontPage(true);
                            return;
                        }
                    }

                    // Cleared on the normal path whichever firmware branch ran.
                    fwImplPtr.clearIngoreReconnectVersionCheck();
                    // result stays false after a password failure, a declined required update, or
                    // firmware that still does not match after the reboot.
                    if (!result) {
                        logger.severe("loadPanelData: Failed to connect");
                        reloadFrontPage(true);
                        return;
                    }

                    // Open the configuration and establish communications with the system
                    try {
                        // update the IP files
                        fwImplPtr.getGalneTix_IF().createIPConfigFiles(newSystemID, "oldIPSetConfig.dat");
                        // A false return reloads the front page with unlock.
                        if (!fwImplPtr.connectSystem(newSystemID)) {
                            reloadFrontPage(true);
                        }

                        // Prompt with dialog box to Check Calibration Date
                        boolean getCalibrationDate = CalibrationInfoPopUp.getCalibrationNotification();
                        // The calibration notice is shown only when getCalibrationNotification
                        // returns true.
                        if (getCalibrationDate == true) {
                            new CalibrationInfoPopUp().setVisible(true);
                        }
                    } catch (Exception e) {
                        logger.severe("loadPanelData: Failed to connect - exception: " + e);
                        reloadFrontPage(true);
                    }
                } catch (Exception e) {
                    logger.severe("loadPanelData: password handling exception: " + e);
                    reloadFrontPage(true);
                }
            } catch (Exception e) {
                logger.severe("loadPanelData: generic exception " + e);
                reloadFrontPage(true);
            }

        }

        /**
         * Compares the boot block with the file named by installSettings/minimumBBFile. When an
         * update is needed, it first requires all boxes to share one CRC, uploads, waits through
         * the reboot and re-checks the CRCs against that file's expected value. Any failure throws
         * to the caller.
         */
        private void applyBootBlockUpdateIfRequired() throws Exception {
            EvnoVel_2 fwImplPtr = EvnoVel_2.getFwImplObj();
            DataEntry responseBunch = new DataEntry("installSettings/minimumBBFile");
            DataBunch myBunch = fwImplPtr.getInstallSettings(responseBunch);
            DataEntry myEntry = myBunch.findMatchingDataEntry(responseBunch);
            // A missing minimumBBFile entry makes this throw, which the caller treats as a
            // firmware failure.
            String bbName = myEntry.getValue();

            if (TSProperties.isFirmwareBBUpdateRequiredCheck(newSystemID, bbName)) {
                // With no expected CRC, the check only requires every box to report the same
                // boot-block CRC.
                verifyCRCsMatch(null, null);
                DetectedBBUpdateRequired aShowBootBlockUpdate = new DetectedBBUpdateRequired(newSystemID);
                // The progress dialog is handed to the upload and is shown right after it starts.
                fwImplPtr.getGalneTix_IF().uploadBootBlock(systemId, bbName, aShowBootBlockUpdate);
                //wait for the boot block update to complete
                aShowBootBlockUpdate.setVisible(true);
                // An upload error clears the version-check flag before throwing, because the
                // caller's catch also reloads the front page.
                if ( aShowBootBlockUpdate.isError()) {
                    fwImplPtr.clearIngoreReconnectVersionCheck();
                    throw new Exception("Error during BB update");
                }
                int rebootOption = aShowBootBlockUpdate.getRebootOption();
                boolean reboot = (rebootOption == 1)
                                    || (rebootOption == 2);
                // Options 1 and 2 mean the reboot has already started. Any other option waits for
                // the start first, and an abort cancels the update.
                if (reboot) {
                    // transitioned to updating
                    waitForReboot();
                } else {
                    boolean result = waitForRebootStart();
                    if (result) {
                        // transitioned to updating
                        waitForReboot();
                    } else {
                        fwImplPtr.clearIngoreReconnectVersionCheck();
                        throw new Exception("User cancelled BB update");
                    }

                }
                // Boxes that finished cloning after the boot-block reboot are handled before the
                // final CRC check.
                while(!verifyUnitsRebooted()) { 
                    //keep checking if all units are
                    //rebooted
                }
                // After the update, every box must report the expected CRC of the installed file.
                verifyCRCsMatch(null,
                        TSProperties.getBootBlockCRC(bbName));
            }

        }
        
        /**
         * Firmware below 612049 cannot be queried for interim boot blocks, so the check is
         * skipped. Otherwise a non-zero flag shows a warning and throws.
         */
        private void verifyNumIntermBBUnits() throws Exception {
            String INTERM_PATH = "/db/System/interimBootBlockCheck";
            EvnoVel_2 fwImplPtr = EvnoVel_2.getFwImplObj();
            TSProperties tsp = fwImplPtr.getSystemProperties(fwImplPtr.getSystemID());
            if (tsp.getIntFirmwareVersion() < 612049){
                System.out.println("To low a firmware version to check interm boot blocks: " + tsp.getFirmwareVersion());
                return;
            }
            DataBunch b = new DataBunch();
            b.addDataEntry(new DataEntry(INTERM_PATH));
            
            List<NameObj> requestList = new ArrayList<NameObj>();
            requestList.add(new NameObj(INTERM_PATH, b));  

            Command command = new Command(systemId, "GET_DATA", requestList);
            fwImplPtr.getTSAccessController_IF().executeCommand(systemId, command);  
            // Only the first output entry and its first data entry are read.
            b = (DataBunch) ((NameObj) command.getOutput().get(0)).getObject();
            DataEntry foundRegData = b.getDataEntry(0);
            int hasIntBBFlag = 0;
            // A value that cannot be parsed counts as 0, meaning no interim boot block.
            try { hasIntBBFlag = Integer.parseInt(foundRegData.getValue()); } catch(Exception e){}
            if (hasIntBBFlag != 0) {
                JDialog rebootOKDialog = new GenericWarningDialog("INTERM_BB_REBOOT_REQUIRED");
                rebootOKDialog.setVisible(true);
                System.out.println("Unit with interm boot block found!");
                throw new Exception("Unit with interm boot block found");
            }
            System.out.println("No units with interm boot blocks found");
        }
        
        /**
         * Returns true when no box reports CLONING_STATUS_COMPLETED. Otherwise it handles the
         * reboot for the first such box and returns false, so the caller asks again after the
         * reboot.
         */
        private boolean verifyUnitsRebooted() throws Exception {
            System.out.println("Check if any boxes need to be rebooted");
            final String IN_CLONING_PATH = "/db/platform/box[{0}]/cloningStatus";
            
            EvnoVel_2 fwImplPtr = (EvnoVel_2) EvnoVel_2
            .getFwImplObj();          
            TSProperties tsp = fwImplPtr.getSystemProperties(fwImplPtr.getSystemID());        
            int currentSysId = fwImplPtr.getSystemID();

            DataBunch b = new DataBunch();
            
            for(TSBox box: tsp.getBoxes()) {
                System.out.println("Checking boot block CRC for Unit " + box.getBoxID());
                // MessageFormat puts the box id into the template. For example, box 2 gives
                // /db/platform/box[2]/cloningStatus.
                b.addDataEntry(new DataEntry(MessageFormat.format(IN_CLONING_PATH, box.getBoxID())));
            }

            List<NameObj> requestList = new ArrayList<NameObj>();
            requestList.add(new NameObj(IN_CLONING_PATH, b));  

            /////////////////////////////////////////    
            Command command = new Command(currentSysId, "GET_DATA", requestList);
            fwImplPtr.getTSAccessController_IF().executeCommand(currentSysId, command);

            ///////////////////////////////////////////////////////////////////////////////////////////////        
            b = (DataBunch) ((NameObj) command.getOutput().get(0)).getObject();  
            for(DataEntry entry: b.getAllDataEntries()){
                String crc = entry.getValue();
                System.out.println("Found Cloning status to check " + entry.getPath() + ": " + crc);    
                // The value read, held in crc, is a cloning status here.
                if(crc.equals("CLONING_STATUS_COMPLETED")) {
                    MgmtSysContentBar frameworkContentPane =
                            (MgmtSysContentBar) EvnoVel_2.getFwImplObj().
                            getFrameworkContentPane();
                    JDialog rebootOKDialog = new ActionRebootSystemPopUp(
                        JOptionPane.getFrameForComponent(frameworkContentPane),
                        currentSysId,
                        "REBOOT_REQUIRED");
                    rebootOKDialog.setVisible(true);
                    
                    boolean doReboot = false;
                    // Choosing NO_REBOOT throws below, which aborts the connection.
                    if (((ActionRebootSystemPopUp) rebootOKDialog).
                            getRebootOption().equals(ActionRebootSystemPopUp.NO_REBOOT)) {

                        doReboot = false;

                    } else {

                        doReboot = true;

                    }
                    int rebootPanelOption = ((ActionRebootSystemPopUp) rebootOKDialog).
                    getRebootPanelOption();

                    if (!doReboot) {
                        throw new Exception("User cancelled system reboot");   
                    }
                    
                    boolean reboot = ((rebootPanelOption == 1)
                            || (rebootPanelOption == 2));

                    // Panel options 1 and 2 mean the reboot has started. Any other option waits
                    // for the start, and an abort clears the flag and throws.
                    if (reboot) {
                        // transitioned to updating
                        waitForReboot();
                    } else {
                        boolean result = waitForRebootStart();
                        if (result) {
                            waitForReboot();
                        } else {
                            fwImplPtr.clearIngoreReconnectVersionCheck();
                            throw new Exception("reboot update failed");
                        }
                    }
                    // Only one box is handled per call. The false result makes the caller run the
                    // query again.
                    return false;
                } 
            }  
            return true;
        }
        
        /**
         * fw is only printed. bb is the expected boot-block CRC, or null to adopt the first box's
         * value as the reference. Any mismatch shows a warning and throws.
         */
        private void verifyCRCsMatch(String fw, String bb) throws Exception {
            System.out.println("Check that all boxes match the following CRCs FW: " 
                    + fw + ", BB: " + bb);
            final String BOOTBLOCK_PATH = "/db/platform/box[{0}]/checksum/bootblock";
            final String FIRMWARE_PATH = "/db/platform/box[{0}]/checksum/firmware";
            
            EvnoVel_2 fwImplPtr = EvnoVel_2.getFwImplObj();
            TSProperties tsp = fwImplPtr.getSystemProperties(fwImplPtr.getSystemID());
            int currentSysId = fwImplPtr.getSystemID();

            DataBunch b = new DataBunch();
            
            for(TSBox box: tsp.getBoxes()) {
                System.out.println("Checking boot block CRC for Unit " + box.getBoxID());
                // One entry is requested per box, for example
                // /db/platform/box[3]/checksum/bootblock. With no boxes, nothing is compared and
                // the check passes.
                b.addDataEntry(new DataEntry(MessageFormat.format(BOOTBLOCK_PATH, box.getBoxID())));
            }

            List<NameObj> requestList = new ArrayList<NameObj>();
            requestList.add(new NameObj(BOOTBLOCK_PATH, b));  

            /////////////////////////////////////////    
            Command command = new Command(currentSysId, "GET_DATA", requestList);
            fwImplPtr.getTSAccessController_IF().executeCommand(currentSysId, command);

            ///////////////////////////////////////////////////////////////////////////////////////////////        
            b = (DataBunch) ((NameObj) command.getOutput().get(0)).getObject();  
            for(DataEntry entry: b.getAllDataEntries()){
                String crc = entry.getValue();
                System.out.println("Found CRC to check " + entry.getPath() + ": " + crc);    
                // Worked example: with bb null and reported CRCs "A1", "A1", "B2", the reference
                // becomes "A1" and the third box throws a mismatch.
                if (bb == null) {
                    bb = crc;
                } else if (!bb.equals(crc)) {
                    JDialog rebootOKDialog = new GenericWarningDialog("BOOTBLOCK_CRC_MISMATCH");
                    rebootOKDialog.setVisible(true);
                    throw new Exception("Boot Block CRC Mismatch");
                }
            }  
            System.out.println();
        }

        /**
         * Loading cannot be cancelled. The sequence runs to one of its exits.
         */
        public void cancelLoading() {
        }

        public JPanel getMainPanel() {
            return mainContentPane;
        }

        /**
         * Returns null whatever data panel was passed to the constructor.
         */
        public JPanel getDataPanel() {
            return null;
        }

        public void validate() {
            mainContentPane.validate();
        }

        public void clearTable() {
        }
        
        /**
         * Returns the UI to the front page. The lock is released only when the caller got past
         * locking.
         */
        private void reloadFrontPage(boolean unlockNeeded) {
            if (unlockNeeded)
                ActionCloseConfigEditor.attemptUnlockingWelvotor(EvnoVel_2.getFwImplObj().getSystemID());
            // All child components of the main pane are made visible again.
            for (int i = 0; i < mainContentPane.getComponentCount(); i++) {
                mainContentPane.getComponent(i).setVisible(true);
            }
            // Clears the framework's current system id, undoing handleConfigSystemDiscovered,
            // before the action ends.
            EvnoVel_2.getFwImplObj().setSystemID(null);
            actionDone();            
        }
    }
}
