package ObteTo.MenuRes;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Menu item enabled only in its listed menu states (100 rebuilding, 101 front page, 102
 * editing a file, 103 connected); registers with MenuItemMgr; with a parent JMenu the parent
 * is enabled when any of its items is.
 */
public class MenuItemCtrl extends JMenuItem {

    public MenuItemCtrl(String text, int[] enabledStates) {
        // NOT YET IMPLEMENTED
    }

    public MenuItemCtrl(String text, int[] enabledStates, JMenu parentMenu) {
        // NOT YET IMPLEMENTED
    }

    public boolean isEnabledInState(int state) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
