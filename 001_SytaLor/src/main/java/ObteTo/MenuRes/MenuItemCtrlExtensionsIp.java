package ObteTo.MenuRes;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

//-----------------------------------------------------------------------------
/**
 * MenuItemCtrl that is also disabled unless the system has IP extensions
 * (PlatformElementHelper.isHasIPConnectivity) (evaluated for the current system when the
 * state changes).
 */
public class MenuItemCtrlExtensionsIp extends MenuItemCtrl {

    public MenuItemCtrlExtensionsIp(String text, int[] states) {
        super(text, states);
    }
    //-------------------------------------------------------------------------

    /**
     * @param state a menu state.
     * @return true when the state is listed and the system being edited has IP connectivity.
     */
    @Override
    public boolean isEnabledInState(int state) {
        // The state check runs first, so the current system is looked up only in listed states.
        // With no system being edited, the item is disabled.
        return super.isEnabledInState(state) && currentSystemHas(PlatformElementHelper::isHasIPConnectivity);
    }
    //-------------------------------------------------------------------------
}
