/*
 * Lets the user pick a .tlp or .adp prompt file and uploads it into one language slot of the
 * current system through the framework's uploader. The capture-logs progress pop-up serves as the
 * wait dialog. The upload's completion and failure callbacks close that dialog; its setVisible
 * blocks until then, and after that a recorded failure is reported.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCaptureLogs.ActionCaptureLogsProgressPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Choose a prompt file and GalneTix.uploadPromptFile(systemId, file, slot, progress).
 * <p>
 * A "please wait" dialog stays up until the load ends, so the caller reads the loaded
 * languages when actionPerformed returns; a failed load is reported with ERROR_LOADFILE.
 */
public class ActionLoadPromptFile extends BaseAction {

    /**
     * Passed unchanged to uploadPromptFile as the target language slot.
     */
    private int languageSlot;

    public ActionLoadPromptFile(JMenuItem source, int languageSlot) {
        super(source);
        this.languageSlot = languageSlot;
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        // Without a current system no chooser appears.
        if (systemId == null) {
            actionDone();
            return;
        }
        String title = properties.getValueFromKey("LOADPROMPTFILE");
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        chooser.setApproveButtonText(title);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(new FileNameExtensionFilter(properties.getValueFromKey("FileFilter_Prompts"), "tlp", "adp"));
        // Cancelling or closing the chooser, or getting no selection, ends the action without any
        // upload.
        if (chooser.showOpenDialog(fw.getApplicationFrame()) != JFileChooser.APPROVE_OPTION
                || chooser.getSelectedFile() == null) {
            actionDone();
            return;
        }

        // Created before the upload starts, so callbacks that fire early can already close it.
        // closeDialog before setVisible makes the later setVisible return at once.
        final ActionCaptureLogsProgressPopUp wait = new ActionCaptureLogsProgressPopUp(fw.getApplicationFrame());
        wait.setTitle(title);
        wait.setLabel(chooser.getSelectedFile().getName());
        // Lets the user dismiss the wait with the window's close button, which also lets
        // setVisible return.
        wait.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // A one-element array, so the anonymous callback can set a flag that this method reads
        // after the wait dialog has closed.
        final boolean[] failed = new boolean[1];
        fw.getGalneTix_IF().uploadPromptFile(systemId, chooser.getSelectedFile().getAbsolutePath(), languageSlot,
            new FileLoaderProgressIndication() {
                // Progress figures are ignored; the bar stays indeterminate.
                public void ProgressUpdate(long current, long total, String message) {
                }

                public void notifyComplete() {
                    wait.closeDialog();
                }

                public void notifyFail(String reason) {
                    logger.severe("ActionLoadPromptFile: load failed: " + reason);
                    failed[0] = true;
                    wait.closeDialog();
                }

                public void notifyFileComplete() {
                }

                public void notifyWorkQueue(ArrayList<String> workItems) {
                }

                public void notifyWorkItem(String workItem) {
                }

                public void postLogEvent(String logText) {
                }

                public boolean checkRead() {
                    return true;
                }
            });
        // Blocks here until notifyComplete, notifyFail or the user closes the dialog.
        wait.setVisible(true);
        // Only a failure reported through notifyFail shows an error; a completed upload or a
        // dismissed wait shows nothing.
        if (failed[0]) {
            new GenericErrorDialog("ERROR_LOADFILE").setVisible(true);
        }
        actionDone();
    }
}
