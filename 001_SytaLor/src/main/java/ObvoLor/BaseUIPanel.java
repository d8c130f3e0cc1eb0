package ObvoLor;

import java.util.List;
import javax.swing.JPanel;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.WidgetControllerInfo;
import Utils.PropertiesUtils;

/**
 * Base of all configuration pages: Phoenix texts, widget registration table, lifecycle
 * hooks, front-page event hooks.
 */
public abstract class BaseUIPanel extends JPanel {

    protected PropertiesUtils properties;

    protected String prefixString;

    protected BaseUIPanel[] childrenPanels;

    public BaseUIPanel() {
        // NOT YET IMPLEMENTED
    }

    public BaseUIPanel(String prefixString) {
        // NOT YET IMPLEMENTED
    }

    protected abstract void fillRegistrationTable();

    protected void addRegistrationEntry(WidgetControllerInfo info) {
        // NOT YET IMPLEMENTED
    }

    public List<WidgetControllerInfo> getRegistrationTable() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public BaseUIPanel[] getChildrenPanels() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean isShutdownAllowed() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }

    public void contextChangeNotification() {
        // NOT YET IMPLEMENTED
    }

    public void contextLoadedNotification() {
        // NOT YET IMPLEMENTED
    }

    public void processEvent(Event event) {
        // NOT YET IMPLEMENTED
    }
}
