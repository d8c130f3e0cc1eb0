package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareCancelPressed extends UpdateFirmwareEvent {

    /**
     * Its effect depends on the state: closing, aborting, or only a notice.
     */
    public UpdateFirmwareCancelPressed() {
    }
}
