package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * FSM event: user started the calibration.
 */
public class CalibrateStartEvent extends CalibrateEvent {

    /**
     * Has no fields; only its type drives the step from idle to running.
     */
    public CalibrateStartEvent() {
    }
}
