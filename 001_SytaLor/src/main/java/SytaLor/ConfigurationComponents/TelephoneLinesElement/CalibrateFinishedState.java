package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * Calibration finished: the results stay shown; only the close button is enabled. Final
 * state.
 */
class CalibrateFinishedState extends CalibrateState {

    CalibrateFinishedState(UIDisplay ui) {
        super(ui);
    }

    public void initState() {
        // Text is always passed as null. Only the second button stays usable, to close.
        ui.setButton1(null, false);
        ui.setButton2(null, true);
        ui.setProgressVisible(true);
        ui.setSelection(false);
        ui.refresh();
    }

    public CalibrateState handleStateChange(CalibrateEvent event) {
        // Final state: every event is ignored.
        return null;
    }
}
