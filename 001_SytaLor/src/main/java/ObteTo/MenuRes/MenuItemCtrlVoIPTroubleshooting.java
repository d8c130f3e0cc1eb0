package ObteTo.MenuRes;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

//-----------------------------------------------------------------------------
/**
 * MenuItemCtrl that is also disabled unless the system has a VoIP module
 * (PlatformElementHelper.isHasVoipModule) (evaluated for the current system when the state
 * changes).
 */
public class MenuItemCtrlVoIPTroubleshooting extends MenuItemCtrl {

    public MenuItemCtrlVoIPTroubleshooting(String text, int[] states) {
        super(text, states);
    }
    //-------------------------------------------------------------------------

    /**
     * @param state a menu state.
     * @return true when the state is listed and the system being edited has a VoIP module.
     */
    @Override
    public boolean isEnabledInState(int state) {
        // The state check runs first, so the system is looked up only in listed states. With no
        // system or no helper, the item stays disabled.
        return super.isEnabledInState(state) && currentSystemHas(PlatformElementHelper::isHasVoipModule);
    }
    //-------------------------------------------------------------------------
}
