package ObteTo.MenuRes;

/**
 * MenuItemCtrl that is also disabled unless the system has a VoIP module
 * (PlatformElementHelper.isHasVoipModule) (evaluated for the current system when the state
 * changes).
 */
public class MenuItemCtrlVoIPTroubleshooting extends MenuItemCtrl {

    public MenuItemCtrlVoIPTroubleshooting(String text, int[] states) {
        super(text, states);
        // NOT YET IMPLEMENTED
    }

    public boolean isEnabledInState(int state) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
