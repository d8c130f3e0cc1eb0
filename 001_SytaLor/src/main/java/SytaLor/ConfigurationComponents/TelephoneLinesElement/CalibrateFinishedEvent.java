package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * FSM event: CalibrationThread finished.
 */
public class CalibrateFinishedEvent extends CalibrateEvent {

    /**
     * Carries no data; states test only its type.
     */
    public CalibrateFinishedEvent() {
    }
}
