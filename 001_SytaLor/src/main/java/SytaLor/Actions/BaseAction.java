package SytaLor.Actions;

import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemCtrl;
import ObteTo.MenuRes.MenuItemMgr;

import SytaLor.ActionsMgrElement.ActionsMgrElement;

import Utils.PropertiesUtils;

import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JComponent;

//-----------------------------------------------------------------------------
/**
 * Base of every user job: constructed with the triggering component, registers itself with
 * ActionsMgrElement in the constructor (handleEvent then receives every framework event;
 * RingPatternTestDialog.java:43 relies on it), disables the source while running;
 * actionDone() re-enables it and unregisters.
 * <p>
 * A source that is a MenuItemCtrl is re-enabled only if the current menu state allows it.
 */
public abstract class BaseAction implements ActionListener {
    //-------------------------------------------------------------------------
    //Variables.
    protected static final Logger logger = Logger.getLogger(BaseAction.class.getName());

    /** Phoenix texts. */
    protected PropertiesUtils properties;

    /** The component that triggered the job, or null. */
    protected JComponent source;
    //-------------------------------------------------------------------------

    /**
     * Constructor: disables the source and registers the action for framework events.
     *
     * @param source the triggering component (menu item, button, root pane), or null.
     */
    public BaseAction(JComponent source) {
        this.source = source;
        // Each action loads its own Phoenix texts.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        if (source != null) {
            // Disabled before registering, so the source cannot start a second job while this one
            // runs.
            source.setEnabled(false);
        }
        // From here on, every framework event reaches handleEvent, even before actionPerformed.
        ActionsMgrElement.registerAction(this);
    }
    //-------------------------------------------------------------------------

    /**
     * Framework event (every event reaches every registered action; filter by number and
     * system id). Called on the event dispatcher thread, not on the EDT.
     *
     * @param event the event.
     */
    public abstract void handleEvent(Event event);
    //-------------------------------------------------------------------------

    /**
     * The job is over: the action stops receiving events and its source is enabled again.
     */
    public void actionDone() {
        // Every path of a job must end here. Otherwise the action keeps getting events and its
        // source stays disabled.
        ActionsMgrElement.unregisterAction(this);
        if (source != null) {
            if (source instanceof MenuItemCtrl) {
                // A menu item takes the enabled state the menu has now, not simply true.
                source.setEnabled(
                    ((MenuItemCtrl) source).isEnabledInState(MenuItemMgr.getState()));
            } else {
                source.setEnabled(true);
            }
        }
    }
    //-------------------------------------------------------------------------
}
