package ObteTo.MenuRes;

/**
 * MenuItemCtrl that is also disabled unless the firmware supports syslog output (evaluated
 * for the current system when the state changes).
 */
public class MenuItemCtrlSyslogOutput extends MenuItemCtrl {

    public MenuItemCtrlSyslogOutput(String text, int[] states) {
        super(text, states);
        // NOT YET IMPLEMENTED
    }

    public boolean isEnabledInState(int state) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
