package SytaLor.Actions;

/**
 * State while files are pushed (ActionUpdateFirmwarePopUp tests instanceof to accept
 * progress and checkRead()).
 */
public class UpdateFirmwareFileLoadingState extends UpdateFirmwareState {

    public UpdateFirmwareFileLoadingState(UpdateFirmwareUI ui) {
        super(ui);
        // NOT YET IMPLEMENTED
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
