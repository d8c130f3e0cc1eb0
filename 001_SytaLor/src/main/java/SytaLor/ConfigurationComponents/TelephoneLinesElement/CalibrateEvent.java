package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * Abstract base of the events of the line-calibration state machine.
 */
public abstract class CalibrateEvent {
}
