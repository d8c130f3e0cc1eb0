package ObteTo.MenuRes;

/**
 * MenuItemCtrl that is also disabled unless VoIP trunking is available (isHasVoipModule)
 * (evaluated for the current system when the state changes).
 */
public class MenuItemCtrlVoIPTrunking extends MenuItemCtrl {

    public MenuItemCtrlVoIPTrunking(String text, int[] states) {
        super(text, states);
        // NOT YET IMPLEMENTED
    }

    public boolean isEnabledInState(int state) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
