package ObteTo.MenuRes;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import java.util.function.Predicate;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

//-----------------------------------------------------------------------------
/**
 * Menu item enabled only in its listed menu states (100 rebuilding, 101 front page, 102
 * editing a file, 103 connected); registers with MenuItemMgr; with a parent JMenu the parent
 * is enabled when any of its items is.
 */
public class MenuItemCtrl extends JMenuItem {
    //-------------------------------------------------------------------------
    //Variables.
    private final int[] enabledStates;
    private final JMenu parentMenu;
    //-------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param text translated text of the item.
     * @param enabledStates menu states in which the item is enabled.
     */
    public MenuItemCtrl(String text, int[] enabledStates) {
        this(text, enabledStates, null);
    }
    //-------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param text translated text of the item.
     * @param enabledStates menu states in which the item is enabled.
     * @param parentMenu sub menu holding the item: enabled when any of its items is.
     */
    public MenuItemCtrl(String text, int[] enabledStates, JMenu parentMenu) {
        super(text);
        // The array is cloned, so later changes by the caller cannot alter the states. Null means
        // the item is enabled in no state.
        this.enabledStates = (enabledStates == null) ? new int[0] : enabledStates.clone();
        this.parentMenu = parentMenu;
        // Takes the enabled state from the menu state reported now, before the item is registered.
        setEnabled(isListedState(MenuItemMgr.getState()));
        // Registration comes last, so the item is fully built before MenuItemMgr holds it.
        MenuItemMgr.register(this);
    }
    //-------------------------------------------------------------------------

    /**
     * @param state a menu state.
     * @return true when the item is to be enabled in that state.
     */
    public boolean isEnabledInState(int state) {
        // Subclasses add a capability check on top of this, and a listed state is still required.
        return isListedState(state);
    }
    //-------------------------------------------------------------------------

    /**
     * @return the sub menu given at construction, or null.
     */
    JMenu getParentMenu() {
        return parentMenu;
    }
    //-------------------------------------------------------------------------

    /**
     * @param capability a capability of PlatformElementHelper (isHasIPConnectivity...).
     * @return true when a system is being edited and it has the capability.
     */
    static boolean currentSystemHas(Predicate<PlatformElementHelper> capability) {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        // Gives false when there is no framework object or no system id.
        Integer systemID = (framework == null) ? null : framework.getSystemID();
        if (systemID == null) {
            return false;
        }
        PlatformElementHelper helper = PlatformElementHelper.getInstance(systemID);
        // A system without a helper also gives false; the capability is tested only when a helper
        // exists.
        return (helper != null) && capability.test(helper);
    }
    //-------------------------------------------------------------------------

    private boolean isListedState(int state) {
        // Linear scan over the listed states; an empty array never matches.
        for (int enabledState : enabledStates) {
            if (enabledState == state) {
                return true;
            }
        }
        return false;
    }
    //-------------------------------------------------------------------------
}
