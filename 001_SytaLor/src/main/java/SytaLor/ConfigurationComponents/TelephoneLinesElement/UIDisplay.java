package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * UI operations of CalibrateLinesPopUp used by the calibration states.
 */
public interface UIDisplay {

     /**
      * Every shown state passes null text and changes only the enabled flag.
      */
     void setButton1(String text, boolean enabled);

     void setButton2(String text, boolean enabled);

     void refresh();

     void setProgressVisible(boolean visible);

     void setSelection(boolean enabled);
}
