package SytaLor.Actions;

/**
 * The system rebooted with the new firmware: Cancel becomes Close and closes the dialog.
 */
public class UpdateFirmwareCompleteState extends UpdateFirmwareState {

    public UpdateFirmwareCompleteState(UpdateFirmwareUI ui) {
        super(ui);
    }

    @Override
    public void entryAction() {
        // Nothing is left to cancel, so Cancel is relabelled Close and enabled. Pressing it closes
        // the dialog.
        ui.modifyCancelButton(closeText());
        ui.enableCancelButton();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        if (event instanceof UpdateFirmwareCancelPressed) {
            ui.closeUI();
        } else if (event instanceof UpdateFirmwareDetailsPressed) {
            toggleDetails();
        }
        return null;
    }
}
