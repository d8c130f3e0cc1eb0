package SytaLor.Actions;

/**
 * Initial state of the firmware-update FSM: no valid firmware file is selected. Update is
 * disabled, Browse enabled; a valid file makes the dialog ready; Cancel closes it.
 */
public class UpdateFirmwareNoFileState extends UpdateFirmwareState {

    public UpdateFirmwareNoFileState(UpdateFirmwareUI ui) {
        super(ui);
    }

    @Override
    public void entryAction() {
        // This state is also re-entered from ready when an invalid file is chosen, so Update is
        // disabled again here.
        ui.disableUpdateButton();
        ui.enableBrowseButton();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        if (event instanceof UpdateFirmwareValidFileSelected) {
            // next() keeps the details shown or hidden.
            return next(new UpdateFirmwareReadyState(ui));
        } else if (event instanceof UpdateFirmwareBrowseButtonPressed) {
            ui.browseButtonPressed();
        } else if (event instanceof UpdateFirmwareCancelPressed) {
            // Nothing has started yet, so Cancel closes the dialog directly.
            ui.closeUI();
        } else if (event instanceof UpdateFirmwareDetailsPressed) {
            toggleDetails();
        }
        return null;
    }
}
