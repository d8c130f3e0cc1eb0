package ObteTo.MenuRes;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

//-----------------------------------------------------------------------------
/**
 * MenuItemCtrl that is also disabled unless the firmware supports syslog output (evaluated
 * for the current system when the state changes).
 * <p>
 * Syslog messages leave the system over its network interface: the output is offered when
 * the system has IP connectivity (no other capability of the system tells it).
 */
public class MenuItemCtrlSyslogOutput extends MenuItemCtrl {

    public MenuItemCtrlSyslogOutput(String text, int[] states) {
        super(text, states);
    }
    //-------------------------------------------------------------------------

    /**
     * @param state a menu state.
     * @return true when the state is listed and the system being edited has IP connectivity.
     */
    @Override
    public boolean isEnabledInState(int state) {
        // Same test as the IP extensions item: offered only in a listed state, and only when the
        // system being edited has IP connectivity. With no system, the item is disabled.
        return super.isEnabledInState(state) && currentSystemHas(PlatformElementHelper::isHasIPConnectivity);
    }
    //-------------------------------------------------------------------------
}
