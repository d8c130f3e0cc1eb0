package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * Abstract state of the quick-calibration mini FSM (idle → running → finished) driving
 * UIDisplay.
 * <p>
 * CalibrateLinesPopUp calls initState() on each new state and passes every event to
 * handleStateChange(), which answers the next state, or null to stay.
 */
public abstract class CalibrateState {

    /**
     * Every state passes this same ui to the state it creates, so one dialog is driven through the
     * whole run.
     */
    protected final UIDisplay ui;

    protected CalibrateState(UIDisplay ui) {
        this.ui = ui;
    }

    /** Sets the dialog up for this state. */
    public abstract void initState();

    /** @return the state the event leads to, null when the event changes nothing */
    public abstract CalibrateState handleStateChange(CalibrateEvent event);
}
