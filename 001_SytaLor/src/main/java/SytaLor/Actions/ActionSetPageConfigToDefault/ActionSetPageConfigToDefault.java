package SytaLor.Actions.ActionSetPageConfigToDefault;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;

import BaseElement.BaseElement_2;
import ObvoLor.BaseUIPanel;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * Reset the attributes of the page currently shown in the navigator.
 * <p>
 * The page is the one placed in the navigator's extension-point panel (client property
 * "extensionPoint" = ResourceSandboxElementExtPt_…); its attributes are the data
 * definitions of the registration tables of its panels. Each gets its factory default
 * (setToDefault) in the instance the page shows (the values its index definitions carry),
 * or in every instance when they carry none; attributes without a default keep their
 * value. The page then shows the new values (event 20001).
 */
public class ActionSetPageConfigToDefault extends BaseAction {

    private static final String PAGE_EXTENSION_POINTS = "ResourceSandboxElementExtPt_";

    public ActionSetPageConfigToDefault(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        JPanel page = (systemId == null) ? null : findPage(fw.getFrameworkContentPane());
        if (page != null) {
            List<BaseUIPanel> panels = new ArrayList<BaseUIPanel>();
            BaseElement_2.collectPanels(page, panels);
            LinkedHashMap<String, GuiDataEntry> attributes = new LinkedHashMap<String, GuiDataEntry>();
            for (BaseUIPanel panel : panels) {
                for (WidgetControllerInfo row : panel.getRegistrationTable()) {
                    List<NameVal> context = indexContext(row.getIndexDefinitions());
                    for (ControllerDefinition data : nonNull(row.getDataDefinitions())) {
                        attributes.put(data.getName() + context, new GuiDataEntry(systemId, data.getName(), null,
                                context.isEmpty() ? null : context));
                    }
                }
            }
            GuiDataBunch bunch = new GuiDataBunch();
            for (GuiDataEntry entry : attributes.values()) {
                bunch.addGuiDataEntry(entry);
            }
            if (bunch.size() > 0) {
                fw.setToDefault(bunch);
                fw.sendEvent(new Event(20001, new EventGuiDataUpdate(systemId, bunch.getEntries()[0]), false));
            }
        }
        actionDone();
    }

    /** The navigator's panel holding the page, or null when no page is shown. */
    private static JPanel findPage(Component c) {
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

    /** The index values the definitions carry (fixed, or those of the instance shown). */
    private static List<NameVal> indexContext(ControllerDefinition[] indexDefs) {
        List<NameVal> context = new ArrayList<NameVal>();
        for (ControllerDefinition def : nonNull(indexDefs)) {
            NameVal value = def.getElemNameValObj();
            if (value != null && value.getValue() != null) {
                context.add(new NameVal(def.getName(), value.getValue()));
            }
        }
        return context;
    }

    private static ControllerDefinition[] nonNull(ControllerDefinition[] defs) {
        return (defs == null) ? new ControllerDefinition[0] : defs;
    }
}
