package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareBrowseButtonPressed extends UpdateFirmwareEvent {

    /**
     * Only the no-file and ready states handle it, calling browseButtonPressed().
     */
    public UpdateFirmwareBrowseButtonPressed() {
    }
}
