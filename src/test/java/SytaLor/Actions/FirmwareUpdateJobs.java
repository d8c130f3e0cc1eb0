package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimJobs.HOST;
import static ValmeRa.SimJobs.PORT;
import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.showing;
import static ValmeRa.SimJobs.waitFor;

import BootUp.MgmtSysMain;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import Utils.PropertiesUtils;

import ValmeRa.SimJobs;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystemsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.CRC32;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * The reboot and firmware-update jobs of the Tools menu, each run in its own JVM by
 * FirmwareUpdateTest (main argument = job name) from a temporary working directory: the
 * console is started (new MgmtSysMain), connected to the simulated system 127.0.0.1:9393
 * as the front-page button does it, and the menu command is clicked; the dialogs are
 * answered as a user answers them. The connection states the system reports (40003) are
 * recorded from the start. Exit status 0 when the job passed.
 */
public final class FirmwareUpdateJobs {

    private static final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private static EvnoVel_2 fw;
    private static Integer id;
    /** CONNECTION_STATE values of the connected system, in order. */
    private static final List<String> connectionStates = new ArrayList<String>();

    private FirmwareUpdateJobs() {
    }

    public static void main(String[] args) {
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
        JMenuItem item = click("MenuItem_RebootWelvoTor");
        final ActionRebootSystemPopUp dialog = awaitWindow(ActionRebootSystemPopUp.class);
        onEdt(() -> {
            button(dialog, texts.getValueFromKey("UpdateFW_Reboot")).doClick();
            return null;
        });
        awaitRebootAndReconnect();
        waitFor(() -> item.isEnabled(), "menu item not enabled again");
    }

    /**
     * Tools > Update firmware: a .tfl package is chosen with Browse and loaded; once the
     * unit reports the clone complete the reboot options are shown and Reboot reboots the
     * system, which comes back holding the new firmware; the menu item is enabled again
     * when the system is back.
     */
    static void updateFirmware() throws Exception {
        connect();
        String bootBlockCRC = get("/db/platform/box[1]/checksum/bootblock");
        byte[] firmware = new byte[96];
        firmware[16] = (byte) (620006 & 0xFF);
        firmware[17] = (byte) ((620006 >> 8) & 0xFF);
        firmware[18] = (byte) ((620006 >> 16) & 0xFF);
        for (int i = 20; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        CRC32 crc = new CRC32();
        crc.update(firmware);
        final String firmwareCRC = String.format("%08X", crc.getValue());
        final File tfl = tflPackage(bootBlockCRC, firmware);

        JMenuItem item = click("MenuItem_UpdateFirmware");
        final ActionUpdateFirmwarePopUp dialog = awaitWindow(ActionUpdateFirmwarePopUp.class);
        final String update = texts.getValueFromKey("Button_Update");
        // the unit tree is loaded (Update is enabled then disabled: no file is selected)
        waitFor(() -> button(dialog, texts.getValueFromKey("Button_Browse")).isEnabled()
                && find(dialog, javax.swing.JTree.class).getModel().getChildCount(
                        find(dialog, javax.swing.JTree.class).getModel().getRoot()) == 1, "units not shown");

        // Browse: choose the package
        SwingUtilities.invokeLater(() -> button(dialog, texts.getValueFromKey("Button_Browse")).doClick());
        waitFor(() -> chooser() != null, "no file chooser");
        onEdt(() -> {
            JFileChooser chooser = chooser();
            chooser.setSelectedFile(tfl);
            chooser.approveSelection();
            return null;
        });
        waitFor(() -> button(dialog, update) != null && button(dialog, update).isEnabled(), "Update not enabled");
        onEdt(() -> {
            button(dialog, update).doClick();
            return null;
        });

        // the units hold the pushed firmware and report the clone complete
        waitFor(() -> firmwareCRC.equals(get("/db/platform/box[1]/checksum/firmware")), "firmware not uploaded", 30000);
        waitFor(() -> find(dialog, JTabbedPane.class).getTabCount() == 4, "no reboot options", 30000);
        onEdt(() -> {
            button(dialog, texts.getValueFromKey("UpdateFW_Reboot")).doClick();
            return null;
        });
        awaitRebootAndReconnect();
        assertEquals(firmwareCRC, get("/db/platform/box[1]/checksum/firmware"));
        assertEquals("CLONING_STATUS_NO_CLONING_IN_PROGRESS", get("/db/platform/box[1]/cloningStatus"));
        waitFor(() -> item.isEnabled(), "menu item not enabled again");
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Starts the console, records the connection states and opens the editor on the simulated system. */
    private static void connect() throws Exception {
        fw = SimJobs.startConsole();
        fw.getTSAccessController_IF().addCommEventObserver(new Observer() {
            public void update(Observable o, Object arg) {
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
        id = fw.explicitDiscovery(HOST, PORT);
        assertNotNull("simulated system not found", id);
        onEdt(() -> new ActionOpenWelvoTor(id));
        waitFor(() -> MenuItemMgr.getState() == 103
                && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) != null, "editor not opened");
    }

    /**
     * Waits for the connection to be lost and recovered, then checks that the console reads
     * the system again, is still in the editor and reported no unexpected reboot.
     */
    private static void awaitRebootAndReconnect() throws Exception {
        waitFor(() -> connectionStates().contains("0"), "the system did not reboot", 30000);
        waitFor(() -> {
            List<String> states = connectionStates();
            return states.lastIndexOf("1") > states.indexOf("0");
        }, "the system did not come back", 60000);
        assertEquals("TS System", get("/db/System/name"));
        Thread.sleep(1000);
        assertEquals(103, MenuItemMgr.getState());
        assertFalse("the reboot was reported as unexpected", showing(GenericWarningDialog.class));
    }

    private static List<String> connectionStates() {
        synchronized (connectionStates) {
            return new ArrayList<String>(connectionStates);
        }
    }

    /** Clicks the menu item of that command later on the EDT (it opens a modal dialog). */
    private static JMenuItem click(final String command) throws Exception {
        final JMenuItem item = onEdt(() -> menuItem(MgmtSysMain.getMainFrame().getJMenuBar(), command));
        assertNotNull("no menu item " + command, item);
        assertTrue(command + " disabled", item.isEnabled());
        SwingUtilities.invokeLater(() -> item.doClick());
        return item;
    }

    private static JMenuItem menuItem(MenuElement menu, String command) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && command.equals(((JMenuItem) e).getActionCommand())) {
                return (JMenuItem) e;
            }
            JMenuItem item = menuItem(e, command);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** The showing file chooser, or null. */
    private static JFileChooser chooser() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && find(w, JFileChooser.class) != null) {
                return find(w, JFileChooser.class);
            }
        }
        return null;
    }

    /** The value of the path, read by the console from the connected system. */
    private static String get(String path) throws Exception {
        DataBunch bunch = new DataBunch();
        bunch.addDataEntry(new DataEntry(path));
        List<NameObj> input = new ArrayList<NameObj>();
        input.add(new NameObj("DATA_BUNCH", bunch));
        Command command = new Command(id, "GET_DATA", input);
        fw.getTSAccessController_IF().executeCommand(id, command);
        NameObj out = command.getOutputByName("DATA_BUNCH");
        DataEntry e = (out == null) ? null : ((DataBunch) out.getObject()).findMatchingDataEntry(new DataEntry(path));
        return (e == null) ? null : e.getValue();
    }

    /**
     * A firmware package in the working directory: the boot block the unit holds already
     * (left out by the loader), the new firmware image and an ADSI element.
     */
    private static File tflPackage(String bootBlockCRC, byte[] firmware) throws Exception {
        int start = 256;
        String toc = "BBLOCK,64," + start + "," + bootBlockCRC + "\n"
                + "FIRMWARE," + firmware.length + "," + (start + 64) + ",00000000\n"
                + "ADSI,32," + (start + 64 + firmware.length) + ",00000000\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(toc.getBytes(StandardCharsets.US_ASCII));
        while (out.size() < start) {
            out.write(0);
        }
        out.write(new byte[64]);
        out.write(firmware);
        out.write(new byte[32]);
        File file = new File("firmware-6.20.006.tfl").getAbsoluteFile();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
