/*
 * Calibration reports progress text, value against maximum, and completion through this callback.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * Progress callback of CalibrationThread.
 */
public interface ProgressDisplay {

     void setProgressInfo(String text);

     void setProgressValue(int value, int maximum);

     void notifyComplete();
}
