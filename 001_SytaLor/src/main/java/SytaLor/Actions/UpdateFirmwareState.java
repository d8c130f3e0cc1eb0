package SytaLor.Actions;

import Utils.PropertiesUtils;

/**
 * Abstract state of the firmware-update FSM; initFSM(ui) returns the initial state;
 * handleEvent returns the next state or null to stay; entry/exit actions drive the UI;
 * toString() is logged.
 * <p>
 * States: NoFile (initial) → Ready → FileLoading → Cloning → WaitingReboot → Complete, and
 * Error from the loading, cloning and waiting states. DetailsPressed shows or hides the
 * details in every state (the choice is handed on from state to state).
 */
public abstract class UpdateFirmwareState {

    protected final UpdateFirmwareUI ui;

    /** Whether the details are shown. */
    private boolean detailsShown = false;

    protected UpdateFirmwareState(UpdateFirmwareUI ui) {
        this.ui = ui;
    }

    /**
     * @param ui the firmware dialog
     * @return the initial state (no file selected), its entry action done
     */
    public static UpdateFirmwareState initFSM(UpdateFirmwareUI ui) {
        UpdateFirmwareState state = new UpdateFirmwareNoFileState(ui);
        // No transition enters the initial state, so its entry action is run here.
        state.entryAction();
        return state;
    }

    /**
     * @param event the event
     * @return the next state, or null to stay in this one
     */
    public abstract UpdateFirmwareState handleEvent(UpdateFirmwareEvent event);

    /** Called when the dialog enters this state. */
    public void entryAction() {
    }

    /** Called when the dialog leaves this state. */
    public void exitAction() {
    }

    /**
     * Shows the details when they are hidden, hides them when they are shown; the dialog
     * is fitted to its new content.
     */
    protected void toggleDetails() {
        if (detailsShown) {
            ui.hideDetails();
        } else {
            ui.showDetails();
        }
        // The flag flips only after the UI call, so it always matches what is shown.
        detailsShown = !detailsShown;
        // The dialog is refreshed after either call, so its size follows the details.
        ui.refreshDialog();
    }

    /**
     * @param state the next state
     * @return the state, the details shown as in this one
     */
    protected UpdateFirmwareState next(UpdateFirmwareState state) {
        // Each state is a new object whose flag starts false. Without this copy, the first Details
        // press after a transition would call showDetails while the details were already shown.
        state.detailsShown = detailsShown;
        return state;
    }

    /** The text of the Close button (Cancel becomes Close when nothing is left to cancel). */
    protected static String closeText() {
        // A new PropertiesUtils reads the Phoenix bundle on each call.
        return new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey("Button_Close");
    }

    @Override
    public String toString() {
        // The simple class name, such as UpdateFirmwareReadyState, keeps log lines short.
        return getClass().getSimpleName();
    }
}
