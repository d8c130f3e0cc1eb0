package SytaLor.Actions;

/**
 * State while files are pushed (ActionUpdateFirmwarePopUp tests instanceof to accept
 * progress and checkRead()).
 * <p>
 * Entry: Browse and Update disabled, progress and Details shown, Cancel and auto-reboot
 * enabled, the upload started. The end of the push starts the clone; Cancel only tells
 * that the load cannot be cancelled now; an error ends in the error state.
 */
public class UpdateFirmwareFileLoadingState extends UpdateFirmwareState {

    public UpdateFirmwareFileLoadingState(UpdateFirmwareUI ui) {
        super(ui);
    }

    @Override
    public void entryAction() {
        ui.disableBrowseButton();
        ui.disableUpdateButton();
        ui.showProgress();
        ui.showDetailsButton();
        ui.enableCancelButton();
        ui.enableAutoRebootCheck();
        // Started last, after Browse and Update are disabled, so no other file or second update
        // can be chosen during the push.
        ui.doUpdate();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        if (event instanceof UpdateFirmwareCompletePush) {
            // next() keeps the details shown or hidden in the cloning state.
            return next(new UpdateFirmwareCloningState(ui));
        } else if (event instanceof UpdateFirmwareError) {
            return next(new UpdateFirmwareErrorState(ui));
        } else if (event instanceof UpdateFirmwareCancelPressed) {
            // The push cannot be stopped. Returning null keeps loading, and the user is only told
            // so.
            ui.specialFirmwareLoadCancel();
        } else if (event instanceof UpdateFirmwareDetailsPressed) {
            toggleDetails();
        }
        return null;
    }
}
