package SytaLor.Actions;

/**
 * A valid firmware file is selected: Update enabled; Update starts the load, an invalid
 * file goes back to no file; Cancel closes the dialog.
 */
public class UpdateFirmwareReadyState extends UpdateFirmwareState {

    public UpdateFirmwareReadyState(UpdateFirmwareUI ui) {
        super(ui);
    }

    @Override
    public void entryAction() {
        ui.enableUpdateButton();
        // Browse stays enabled so another file can be chosen. An invalid choice returns to the
        // no-file state.
        ui.enableBrowseButton();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        if (event instanceof UpdateFirmwareUpdatePressed) {
            // The loading state's entry action disables Browse and Update and starts the push.
            return next(new UpdateFirmwareFileLoadingState(ui));
        } else if (event instanceof UpdateFirmwareInvalidFileSelected) {
            return next(new UpdateFirmwareNoFileState(ui));
        } else if (event instanceof UpdateFirmwareBrowseButtonPressed) {
            ui.browseButtonPressed();
        } else if (event instanceof UpdateFirmwareCancelPressed) {
            ui.closeUI();
        } else if (event instanceof UpdateFirmwareDetailsPressed) {
            toggleDetails();
        }
        return null;
    }
}
