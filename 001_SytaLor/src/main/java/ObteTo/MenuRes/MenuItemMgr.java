package ObteTo.MenuRes;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

//-----------------------------------------------------------------------------
/**
 * Menu state machine: setState(s) stores s and, on the EDT, enables each registered item
 * whose state list holds s; setState(100) forgets all registered items (the menu bar is
 * being rebuilt, MgmtSysMenuBar.java:103-111).
 * <p>
 * Whether an item is enabled is worked out on the calling thread (some items ask the
 * system being edited about its capabilities); only the result is applied on the EDT.
 */
public final class MenuItemMgr {
    //-------------------------------------------------------------------------
    //Static Variables:
    private static int state = 0;
    /**
     * Items in registration order, without duplicates (see register). Read and changed only under
     * the class lock.
     */
    private static final List<MenuItemCtrl> items = new ArrayList<MenuItemCtrl>();
    //-------------------------------------------------------------------------

    private MenuItemMgr() {
    }
    //-------------------------------------------------------------------------

    /**
     * Enters a menu state: 100 rebuilding, 101 front page, 102 editing a file, 103
     * connected to a system.
     *
     * @param newState the state.
     */
    public static synchronized void setState(int newState) {
        state = newState;
        if (newState == 100) {
            // State 100 empties the list before the loop below, so no item is touched for it.
            // Items registered afterwards take part from the next setState on.
            items.clear();
        }

        // Snapshot taken under the lock, so the EDT task works on a fixed array even if register
        // runs in the meantime.
        final MenuItemCtrl[] itemArray = items.toArray(new MenuItemCtrl[0]);
        final boolean[] enabled = new boolean[itemArray.length];
        for (int i = 0; i < itemArray.length; i++) {
            // Worked out here, on the caller's thread and under the lock. Capability questions
            // therefore never run on the EDT.
            enabled[i] = itemArray[i].isEnabledInState(newState);
        }

        Runnable apply = new Runnable() {
            public void run() {
                Set<JMenu> parents = new LinkedHashSet<JMenu>();
                for (int i = 0; i < itemArray.length; i++) {
                    itemArray[i].setEnabled(enabled[i]);
                    if (itemArray[i].getParentMenu() != null) {
                        parents.add(itemArray[i].getParentMenu());
                    }
                }
                // A parent menu is enabled only when at least one MenuItemCtrl child is enabled.
                // Other kinds of children are not counted.
                for (JMenu parent : parents) {
                    boolean anyEnabled = false;
                    for (Component child : parent.getMenuComponents()) {
                        if (child instanceof MenuItemCtrl && child.isEnabled()) {
                            anyEnabled = true;
                            break;
                        }
                    }
                    parent.setEnabled(anyEnabled);
                }
            }
        };
        // On the EDT the change applies at once. From any other thread it is queued, so setState
        // may return before the menu shows the new state.
        if (SwingUtilities.isEventDispatchThread()) {
            apply.run();
        } else {
            SwingUtilities.invokeLater(apply);
        }
    }
    //-------------------------------------------------------------------------

    /**
     * @return the current menu state (0 before the first setState).
     */
    public static synchronized int getState() {
        return state;
    }
    //-------------------------------------------------------------------------

    /**
     * Adds an item whose enabled state follows the menu state (MenuItemCtrl does it in
     * its constructor).
     *
     * @param item the item.
     */
    public static synchronized void register(MenuItemCtrl item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
    }
    //-------------------------------------------------------------------------
}
