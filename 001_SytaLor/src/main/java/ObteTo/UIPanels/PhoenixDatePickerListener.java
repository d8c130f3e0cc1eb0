package ObteTo.UIPanels;

/**
 * Date click callback (SchedModeSettings).
 */
public interface PhoenixDatePickerListener {

     /**
      * Called with each date whose selection changed, on the thread that changed it.
      */
     void dateClicked(PhoenixDate date);
}
