package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareRebootComplete extends UpdateFirmwareEvent {

    /**
     * Carries no data; a state tests for it with instanceof.
     */
    public UpdateFirmwareRebootComplete() {
    }
}
