package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareUpdatePressed extends UpdateFirmwareEvent {

    /**
     * Carries no data; states tell events apart by their class alone.
     */
    public UpdateFirmwareUpdatePressed() {
    }
}
