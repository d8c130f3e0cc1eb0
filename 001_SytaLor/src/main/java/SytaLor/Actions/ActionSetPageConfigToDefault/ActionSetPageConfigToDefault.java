package SytaLor.Actions.ActionSetPageConfigToDefault;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import BaseElement.BaseElement_2;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Reset the attributes of the page currently shown in the navigator.
 * <p>
 * The page is the one placed in the navigator's extension-point panel (client property
 * "extensionPoint" = ResourceSandboxElementExtPt_…); its attributes are those the
 * controllers of its elements are bound to (BaseElement_2.getBoundAttributes). Each gets
 * its factory default (setToDefault) in the instance the page shows (the context its
 * controller reads), or in every instance when that context lacks an index (a table);
 * attributes without a default keep their value. The page then shows the new values
 * (event 20001).
 */
public class ActionSetPageConfigToDefault extends BaseAction {

    /**
     * Matched with startsWith, so every extension point named with this prefix and any suffix
     * counts as a page.
     */
    private static final String PAGE_EXTENSION_POINTS = "ResourceSandboxElementExtPt_";

    public ActionSetPageConfigToDefault(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        // Without a connected system no page is looked for: nothing is reset, and actionDone still
        // runs.
        JPanel page = (systemId == null) ? null : findPage(fw.getFrameworkContentPane());
        if (page != null) {
            LinkedHashMap<String, GuiDataEntry> attributes = new LinkedHashMap<String, GuiDataEntry>();
            for (BaseElement_2 element : BaseElement_2.collectElements(page, new ArrayList<BaseElement_2>())) {
                for (GuiDataEntry entry : element.getBoundAttributes().getEntries()) {
                    // Keyed by attribute name and context, so an attribute bound by several
                    // elements is reset once. A later entry replaces the earlier one but keeps its
                    // place in the order.
                    attributes.put(entry.getAttributeName() + entry.getContextCollection(), entry);
                }
            }
            GuiDataBunch bunch = new GuiDataBunch();
            for (GuiDataEntry entry : attributes.values()) {
                bunch.addGuiDataEntry(entry);
            }
            // A page with no bound attributes sends neither the reset nor the event.
            if (bunch.size() > 0) {
                fw.setToDefault(bunch);
                fw.sendEvent(new Event(20001, new EventGuiDataUpdate(systemId, bunch.getEntries()[0]), false));
            }
        }
        actionDone();
    }

    /** The navigator's panel holding the page, or null when no page is shown. */
    private static JPanel findPage(Component c) {
        // Depth-first in child order: the first matching panel wins, and its own children are not
        // searched.
        if (c instanceof JPanel) {
            Object extensionPoint = ((JPanel) c).getClientProperty("extensionPoint");
            if (extensionPoint instanceof String && ((String) extensionPoint).startsWith(PAGE_EXTENSION_POINTS)) {
                return (JPanel) c;
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JPanel found = findPage(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
