package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareValidFileSelected extends UpdateFirmwareEvent {

    /**
     * Carries no data; states react to it through an instanceof test only.
     */
    public UpdateFirmwareValidFileSelected() {
    }
}
