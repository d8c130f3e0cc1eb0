package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.chooseFile;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.showing;
import static ValmeRa.SimJobs.waitFor;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;

import Utils.PropertiesUtils;

import ValmeRa.SimFramework;
import ValmeRa.SimJobs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The reboot and firmware-update jobs of the Tools menu (and the reboot a save asks for),
 * each run in its own JVM by FirmwareUpdateTest (main argument = job name) from a
 * temporary working directory: the console is started (new MgmtSysMain), connected to the
 * simulated system 127.0.0.1:9393 as the front-page button does it, and the menu command is
 * clicked; the dialogs are answered as a user answers them. The connection states the
 * system reports (40003) are recorded from the start. Exit status 0 when the job passed.
 */
public final class FirmwareUpdateJobs {

    private static final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private static EvnoVel_2 fw;
    /**
     * This is the system id that openEditor returns. get() and the data change in saveThenReboot
     * both address the connected system through it.
     */
    private static Integer id;
    /** CONNECTION_STATE values of the connected system, in order. */
    private static final List<String> connectionStates = new ArrayList<String>();

    private FirmwareUpdateJobs() {
    }

    public static void main(String[] args) {
        // The job name picks the static method to run. The result of runJob becomes the exit
        // status that the parent JVM checks, and 0 means passed.
        System.exit(SimJobs.runJob(FirmwareUpdateJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /**
     * Tools > Reboot: the system reboots and comes back; the console works on with it and
     * does not report the reboot as unexpected; the menu item is enabled again.
     */
    static void rebootSystem() throws Exception {
        connect();
        JMenuItem item = clickMenuItem("MenuItem_RebootWelvoTor");
        final ActionRebootSystemPopUp dialog = awaitWindow(ActionRebootSystemPopUp.class);
        onEdt(() -> {
            button(dialog, texts.getValueFromKey("UpdateFW_Reboot")).doClick();
            return null;
        });
        // The menu item is only expected to be enabled again once the system is back, so the
        // reboot is waited out first.
        awaitRebootAndReconnect();
        waitFor(() -> item.isEnabled(), "menu item not enabled again");
    }

    /**
     * File > Save of a change that needs a reboot (the RTP port of the VoIP trunks), Yes and
     * Reboot now: the system reboots and comes back, and the reboot asked for is not reported
     * as unannounced.
     */
    static void saveThenReboot() throws Exception {
        connect();
        // Any AdminNoPasswordPopUp is closed first, so the reboot question is the window the job
        // waits for next.
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
        GuiDataBunch change = new GuiDataBunch();
        // This sets a new RTP port as a pending change. It is the change that makes Save ask
        // whether to reboot.
        change.addGuiDataEntry(new GuiDataEntry(id, "VoIPSysTrunkRtpPort", "10002", null));
        fw.setData(change);
        clickMenuItem("MenuItem_Save");
        // The save runs before the question appears, so the wait is up to 90 s. awaitWindow then
        // only fetches the dialog that is already showing.
        waitFor(() -> showing(RebootRequiredDialog.class), "no reboot question", 90000);
        final RebootRequiredDialog question = awaitWindow(RebootRequiredDialog.class);
        onEdt(() -> {
            button(question, texts.getValueFromKey("Button_YES")).doClick();
            return null;
        });
        final ActionRebootSystemPopUp dialog = awaitWindow(ActionRebootSystemPopUp.class);
        onEdt(() -> {
            button(dialog, texts.getValueFromKey("UpdateFW_Reboot")).doClick();
            return null;
        });
        awaitRebootAndReconnect();
    }

    /**
     * Tools > Update firmware: a .tfl package is chosen with Browse and loaded; once the
     * unit reports the clone complete the reboot options are shown and Reboot reboots the
     * system, which comes back holding the new firmware; the menu item is enabled again
     * when the system is back.
     */
    static void updateFirmware() throws Exception {
        updateFirmware(false);
    }

    /**
     * Tools > Update firmware with "Reboot automatically" checked during the load: once the
     * unit reports the clone complete the dialog closes and reboots the system itself; the
     * console keeps answering and works on with the system when it is back.
     */
    static void updateFirmwareAutoReboot() throws Exception {
        updateFirmware(true);
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** The firmware update of the Tools menu, rebooted from the reboot options or automatically. */
    private static void updateFirmware(final boolean autoReboot) throws Exception {
        connect();
        // a firmware package in the working directory, of the boot block the unit holds already
        final File tfl = new File("firmware-6.20.006.tfl").getAbsoluteFile();
        // The package is built for the boot block the unit already reports. Its CRC is the value
        // the unit's firmware checksum must read once the load is done.
        final String firmwareCRC = SimFramework.firmwarePackage(tfl, get("/db/platform/box[1]/checksum/bootblock"));

        JMenuItem item = clickMenuItem("MenuItem_UpdateFirmware");
        final ActionUpdateFirmwarePopUp dialog = awaitWindow(ActionUpdateFirmwarePopUp.class);
        final String update = texts.getValueFromKey("Button_Update");
        // the unit tree is loaded (Update is enabled then disabled: no file is selected)
        waitFor(() -> button(dialog, texts.getValueFromKey("Button_Browse")).isEnabled()
                && find(dialog, javax.swing.JTree.class).getModel().getChildCount(
                        find(dialog, javax.swing.JTree.class).getModel().getRoot()) == 1, "units not shown");

        // Browse: choose the package
        SwingUtilities.invokeLater(() -> button(dialog, texts.getValueFromKey("Button_Browse")).doClick());
        chooseFile(tfl);
        // The null check keeps the wait going while no Update button is found.
        waitFor(() -> button(dialog, update) != null && button(dialog, update).isEnabled(), "Update not enabled");
        // Update and the auto-reboot check are clicked in one event-thread task. This way the box
        // is checked while the load runs, before the clone can complete.
        onEdt(() -> {
            button(dialog, update).doClick();
            if (autoReboot) {
                button(dialog, texts.getValueFromKey("FWLoad_AutoReboot")).doClick();
            }
            return null;
        });

        // the units hold the pushed firmware and report the clone complete
        waitFor(() -> firmwareCRC.equals(get("/db/platform/box[1]/checksum/firmware")), "firmware not uploaded", 30000);
        if (autoReboot) {
            // With auto reboot no button is pressed: the dialog closes by itself to reboot.
            waitFor(() -> !dialog.isShowing(), "the dialog did not close to reboot", 30000);
        } else {
            // The reboot options show as a fourth tab. Reboot is clicked only once that tab is
            // there.
            waitFor(() -> find(dialog, JTabbedPane.class).getTabCount() == 4, "no reboot options", 30000);
            onEdt(() -> {
                button(dialog, texts.getValueFromKey("UpdateFW_Reboot")).doClick();
                return null;
            });
        }
        awaitRebootAndReconnect();
        // After the reboot the unit must still hold the new firmware, and no clone may be in
        // progress.
        assertEquals(firmwareCRC, get("/db/platform/box[1]/checksum/firmware"));
        assertEquals("CLONING_STATUS_NO_CLONING_IN_PROGRESS", get("/db/platform/box[1]/cloningStatus"));
        waitFor(() -> item.isEnabled(), "menu item not enabled again");
    }

    /** Starts the console, records the connection states and opens the editor on the simulated system. */
    private static void connect() throws Exception {
        fw = SimJobs.startConsole();
        // The observer is added before openEditor, so the states from the first connect are
        // recorded too. connectionStates is written here and read by the waiting job, so both
        // sides lock it.
        fw.getTSAccessController_IF().addCommEventObserver(new Observer() {
            public void update(Observable o, Object arg) {
                // Only system property changes of message 40003 are kept, and only when they carry
                // CONNECTION_STATE. Every other event is ignored.
                if (arg instanceof Event && ((Event) arg).getMessageName() == 40003
                        && ((Event) arg).getEventData() instanceof EventDataSystemPropertyChange) {
                    Object state = ((EventDataSystemPropertyChange) ((Event) arg).getEventData()).getPropertyByName("CONNECTION_STATE");
                    if (state != null) {
                        synchronized (connectionStates) {
                            connectionStates.add(state.toString());
                        }
                    }
                }
            }
        });
        id = SimJobs.openEditor(fw);
    }

    /**
     * Waits for the connection to be lost and recovered, then checks that the console reads
     * the system again, is still in the editor and reported no unexpected reboot.
     */
    private static void awaitRebootAndReconnect() throws Exception {
        // A "0" anywhere in the recorded states counts as the connection lost.
        waitFor(() -> connectionStates().contains("0"), "the system did not reboot", 30000);
        waitFor(() -> {
            List<String> states = connectionStates();
            // The system counts as back only when a "1" comes after the first "0"; the "1" of the
            // first connect comes before it. For example, 1,0,1 passes because 2 > 1, while 1,0
            // fails because 0 > 1 is false.
            return states.lastIndexOf("1") > states.indexOf("0");
        }, "the system did not come back", 60000);
        // This read goes through the console, so it shows the console is reading the system again.
        assertEquals("TS System", get("/db/System/name"));
        // The pause gives a warning that follows the reconnect time to show before the checks
        // below.
        Thread.sleep(1000);
        // The console must still be in the editor of the connected system, which is state 103.
        assertEquals(103, MenuItemMgr.getState());
        assertFalse("the reboot was reported as unexpected", showing(GenericWarningDialog.class));
    }

    private static List<String> connectionStates() {
        synchronized (connectionStates) {
            // This returns a copy, so callers check the states outside the lock while the observer
            // keeps adding.
            return new ArrayList<String>(connectionStates);
        }
    }

    /** The value of the path, read by the console from the connected system. */
    private static String get(String path) throws Exception {
        // Every read goes through the console's access controller, not the simulator, so it
        // reflects the console's own link to the system.
        Command command = SimFramework.command(id, "GET_DATA", "DATA_BUNCH", new DataEntry(path));
        fw.getTSAccessController_IF().executeCommand(id, command);
        return SimFramework.answer(command, "DATA_BUNCH", path);
    }
}
