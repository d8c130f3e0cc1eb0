package SytaLor.Actions.ActionOpenConfigFile;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;
import BootUp.MgmtSysMain;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.MainElement.MainElement;

import Utils.PropertiesUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Opens a configuration file for offline editing: explicitDiscovery(file) → convertFile →
 * MainElement editor as ActionOpenWelvoTor does, state 102, the window title naming the file's
 * system. selectFileToOpen() shows a chooser (null = cancelled); actionPerformed(String) opens
 * the given file.
 * <p>
 * A file that cannot be discovered or read is reported with ERROR_LOADFILE and the front
 * page stays.
 */
public class ActionOpenConfigFile extends BaseAction {

    private static Logger logger = Logger.getLogger(ActionOpenConfigFile.class.getName());

    /**
     * Used only by actionPerformed(ActionEvent).
     */
    private String filePath;

    public ActionOpenConfigFile(JMenuItem source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    public ActionOpenConfigFile(JButton source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    /**
     * Opens the given configuration file in the editor (on the EDT).
     * @param filePath the path of the .tsd file
     */
    public void actionPerformed(final String filePath) {
        // invokeAndWait throws an Error when called on the event dispatch thread, so the file is
        // opened directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            openFile(filePath);
            return;
        }
        try {
            // Blocks until openFile has finished, so callers go on only after the editor is up.
            // openFile calls actionDone itself; the catch covers only an interrupt or an exception
            // thrown inside it.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    openFile(filePath);
                }
            });
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Opening " + filePath + " failed", ex);
            actionDone();
        }
    }

    /**
     * Lets the user choose a configuration file.
     * @return the absolute path of the chosen file, or null when cancelled
     */
    public static String selectFileToOpen() {
        PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(texts.getValueFromKey("MenuItem_OpenConfigFile"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(new FileNameExtensionFilter(texts.getValueFromKey("FileFilter_TSD"), "tsd"));
        // Cancel, closing the chooser and a chooser error all give null.
        if (chooser.showOpenDialog(MgmtSysMain.getMainFrame()) != JFileChooser.APPROVE_OPTION
                || chooser.getSelectedFile() == null) {
            return null;
        }
        return chooser.getSelectedFile().getAbsolutePath();
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        actionPerformed(filePath);
    }

    //-------------------------------------------------------------------------
    private void openFile(String path) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = null;
        // A null path, or one that is no regular file, skips discovery and leads to the error
        // dialog. A discovery exception counts as no system found.
        if (path != null && new File(path).isFile()) {
            try {
                systemId = fw.explicitDiscovery(path);
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "explicitDiscovery of " + path + " failed", ex);
            }
        }
        // A discovered system that is not a file is removed again before the error dialog, so it
        // is not left behind.
        if (systemId == null || !fw.isFile(systemId)) {
            logger.severe("openFile: " + path + " is no configuration file");
            if (systemId != null) {
                fw.removeSystem(systemId);
            }
            new GenericErrorDialog("ERROR_LOADFILE").setVisible(true);
            actionDone();
            return;
        }

        // The editor of the file, built as ActionOpenWelvoTor builds it for a system
        fw.setSystemID(systemId);
        Collection<NameVal> optionalArgs = new ArrayList<NameVal>();
        // The id goes in as a decimal string, e.g. 7 gives "7".
        optionalArgs.add(new NameVal("resId", String.valueOf(systemId.intValue())));
        BaseElement_2 baseElem = new MainElement(optionalArgs);
        GenericElement_IF mainElem = baseElem.getGenericElementIf();
        mainElem.initialize();
        mainElem.activate();

        // The editor is already activated here. On failure the steps are undone in reverse order:
        // editor shut down, current system cleared, system removed.
        if (!fw.convertFile(systemId)) {
            logger.severe("openFile: " + path + " could not be converted");
            mainElem.shutdown();
            fw.setSystemID(null);
            fw.removeSystem(systemId);
            new GenericErrorDialog("ERROR_LOADFILE").setVisible(true);
            actionDone();
            return;
        }

        MgmtSysContentBar frameworkContentPane = fw.getFrameworkContentPane();
        frameworkContentPane.showElement(mainElem);
        frameworkContentPane.repaint();

        // Menus switch to state 102 only once the editor is shown.
        MenuItemMgr.setState(102);
        MgmtSysMain.getMainFrame().updateTitle(systemId);
        actionDone();
    }
}
