package SytaLor.Actions;

/**
 * The update failed: the clone is no longer watched, Cancel becomes Close and closes the
 * dialog.
 */
public class UpdateFirmwareErrorState extends UpdateFirmwareState {

    public UpdateFirmwareErrorState(UpdateFirmwareUI ui) {
        super(ui);
    }

    @Override
    public void entryAction() {
        // Stops watching the clone even when the error came during loading, before any clone
        // started.
        ui.stopClone();
        // Relabelled Close and enabled, since no further step can be cancelled.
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
