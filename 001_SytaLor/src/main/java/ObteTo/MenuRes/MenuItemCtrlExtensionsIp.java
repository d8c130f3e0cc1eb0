package ObteTo.MenuRes;

/**
 * MenuItemCtrl that is also disabled unless the system has IP extensions
 * (PlatformElementHelper.isHasIPConnectivity) (evaluated for the current system when the
 * state changes).
 */
public class MenuItemCtrlExtensionsIp extends MenuItemCtrl {

    public MenuItemCtrlExtensionsIp(String text, int[] states) {
        super(text, states);
        // NOT YET IMPLEMENTED
    }

    public boolean isEnabledInState(int state) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
