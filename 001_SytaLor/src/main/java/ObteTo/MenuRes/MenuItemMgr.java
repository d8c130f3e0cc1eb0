package ObteTo.MenuRes;

/**
 * Menu state machine: setState(s) stores s and, on the EDT, enables each registered item
 * whose state list holds s; setState(100) forgets all registered items (the menu bar is
 * being rebuilt, MgmtSysMenuBar.java:103-111).
 */
public final class MenuItemMgr {

    public static synchronized void setState(int state) {
        // NOT YET IMPLEMENTED
    }

    public static synchronized int getState() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public static void register(MenuItemCtrl item) {
        // NOT YET IMPLEMENTED
    }
}
