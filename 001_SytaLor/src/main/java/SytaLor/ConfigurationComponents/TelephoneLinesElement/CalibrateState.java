package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * Abstract state of the quick-calibration mini FSM (idle → running → finished) driving
 * UIDisplay.
 */
public abstract class CalibrateState {

    protected final UIDisplay ui = null;

    protected CalibrateState(UIDisplay ui) {
        // NOT YET IMPLEMENTED
    }

    public abstract void initState();

    public abstract CalibrateState handleStateChange(CalibrateEvent event);
}
