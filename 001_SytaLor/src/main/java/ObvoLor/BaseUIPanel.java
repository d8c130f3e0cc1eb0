package ObvoLor;

import java.awt.GridBagLayout;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.WidgetControllerInfo;
import Utils.PropertiesUtils;

/**
 * Base of all configuration pages: Phoenix texts, widget registration table, lifecycle
 * hooks, front-page event hooks.
 * <p>
 * The owning element turns every row of the registration table into a controller. The
 * lifecycle hooks (isShutdownAllowed, shutdown, context notifications, processEvent) are
 * called by the element on its panels and passed on here to the childrenPanels; the
 * front-page hooks do nothing unless overridden. The layout is a GridBagLayout.
 */
public abstract class BaseUIPanel extends JPanel {

    /** Phoenix texts; set before the subclass constructor body runs. */
    protected PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    protected String prefixString;

    protected BaseUIPanel[] childrenPanels;

    /**
     * Rows keep the order of the addRegistrationEntry calls.
     */
    private final List<WidgetControllerInfo> registrationTable = new ArrayList<WidgetControllerInfo>();

    public BaseUIPanel() {
        super(new GridBagLayout());
    }

    public BaseUIPanel(String prefixString) {
        // Goes through the no-argument constructor so the GridBagLayout is set here too.
        this();
        this.prefixString = prefixString;
    }

    /** Registers the widgets (addRegistrationEntry); called at the end of each subclass constructor. */
    protected abstract void fillRegistrationTable();

    protected void addRegistrationEntry(WidgetControllerInfo info) {
        registrationTable.add(info);
    }

    public List<WidgetControllerInfo> getRegistrationTable() {
        // The live list, not a copy.
        return registrationTable;
    }

    public BaseUIPanel[] getChildrenPanels() {
        // A null childrenPanels counts as none, so the forwarding loops need no null check.
        return (childrenPanels == null) ? new BaseUIPanel[0] : childrenPanels;
    }

    /** @return true unless a child panel refuses (asked in order, stops at the first refusal) */
    public boolean isShutdownAllowed() {
        // Children are asked in array order, and asking stops at the first refusal.
        for (BaseUIPanel p : getChildrenPanels()) {
            if (!p.isShutdownAllowed()) {
                return false;
            }
        }
        return true;
    }

    public void shutdown() {
        // Children are shut down in array order.
        for (BaseUIPanel p : getChildrenPanels()) {
            p.shutdown();
        }
    }

    /** The global context changed; the controllers have not reloaded yet. */
    public void contextChangeNotification() {
        for (BaseUIPanel p : getChildrenPanels()) {
            p.contextChangeNotification();
        }
    }

    /** The controllers have reloaded after a context change. */
    public void contextLoadedNotification() {
        for (BaseUIPanel p : getChildrenPanels()) {
            p.contextLoadedNotification();
        }
    }

    /** Event of the mediator forwarded by the owning element (not on the EDT). */
    public void processEvent(Event event) {
        // Arrives off the event dispatch thread, so an override must move widget work onto that
        // thread.
        for (BaseUIPanel p : getChildrenPanels()) {
            p.processEvent(event);
        }
    }

    //--------------------------------------------------------------------------------------
    // Front-page event hooks (FrontPageElement calls them through this type)

    public void FrameworkInitialized_EventHandling() {
    }

    public void SystemDiscovered_EventHandling(Integer systemId, URI baseURI) {
    }

    public void SystemRemoved_EventHandling(Integer systemId) {
    }

    /**
     * The parameter hides the properties field inside this method.
     */
    public void SystemPropertyChange_EventHandling(Integer systemId, ArrayList<NameObj> properties) {
    }

    public void FileDiscovered_EventHandling(Integer fileId, String fileType) {
    }

    public void FileRemoved_EventHandling(Integer fileId) {
    }
}
