/*
 * Idle state of the calibration dialog: enables both buttons, hides progress, allows line
 * selection, and waits for a start event.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * Initial state: buttons Run/Cancel, progress hidden, line selection enabled.
 * <p>
 * Start → CalibrateRunningState.
 */
public class CalibrateIdleState extends CalibrateState {

    public CalibrateIdleState(UIDisplay ui) {
        super(ui);
    }

    public void initState() {
        ui.setButton1(null, true);
        ui.setButton2(null, true);
        ui.setProgressVisible(false);
        ui.setSelection(true);
        ui.refresh();
    }

    public CalibrateState handleStateChange(CalibrateEvent event) {
        // Any other event returns null, so the dialog stays idle.
        return (event instanceof CalibrateStartEvent) ? new CalibrateRunningState(ui) : null;
    }
}
