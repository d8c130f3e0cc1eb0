package SytaLor.ConfigurationComponents.TelephoneLinesElement;

/**
 * Initial state: buttons Run/Cancel, progress hidden, line selection enabled.
 */
public class CalibrateIdleState extends CalibrateState {

    public CalibrateIdleState(UIDisplay ui) {
        super(ui);
        // NOT YET IMPLEMENTED
    }

    public void initState() {
        // NOT YET IMPLEMENTED
    }

    public CalibrateState handleStateChange(CalibrateEvent event) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
