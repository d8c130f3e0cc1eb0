package SytaLor.Actions;

/**
 * Abstract state of the firmware-update FSM; initFSM(ui) returns the initial state;
 * handleEvent returns the next state or null to stay; entry/exit actions drive the UI;
 * toString() is logged.
 */
public abstract class UpdateFirmwareState {

    protected final UpdateFirmwareUI ui = null;

    protected UpdateFirmwareState(UpdateFirmwareUI ui) {
        // NOT YET IMPLEMENTED
    }

    public static UpdateFirmwareState initFSM(UpdateFirmwareUI ui) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public abstract UpdateFirmwareState handleEvent(UpdateFirmwareEvent event);

    public void entryAction() {
        // NOT YET IMPLEMENTED
    }

    public void exitAction() {
        // NOT YET IMPLEMENTED
    }
}
