package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * Calibration running: both buttons disabled (the dialog cannot be closed), progress shown,
 * line selection hidden. Finished → CalibrateFinishedState.
 */
class CalibrateRunningState extends CalibrateState {

    CalibrateRunningState(UIDisplay ui) {
        super(ui);
    }

    public void initState() {
        ui.setButton1(null, false);
        // Both buttons are off, so the run can be neither restarted nor closed until Finished
        // arrives.
        ui.setButton2(null, false);
        ui.setProgressVisible(true);
        ui.setSelection(false);
        ui.refresh();
    }

    public CalibrateState handleStateChange(CalibrateEvent event) {
        // A second Start is ignored while running.
        return (event instanceof CalibrateFinishedEvent) ? new CalibrateFinishedState(ui) : null;
    }
}
