package SytaLor.Actions.ActionSetConfigToDefault;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import FrameworkDataDefaultsMgr.Implem.FrameworkDataDefaultsMgr_2;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;
import java.util.logging.Level;

import javax.swing.JMenuItem;

/**
 * Confirm, then reset every attribute to its default (setToDefault).
 * <p>
 * Every attribute with a factory default (the attributes of
 * FrameworkDataDefaultsMgr_2.DEFAULTS_RESOURCE), in all its instances, gets its default as
 * a pending change; the pages then show the new values (event 20001).
 */
public class ActionSetConfigToDefault extends BaseAction {

    public ActionSetConfigToDefault(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        if (systemId != null) {
            GenericConfirmationDialog question = new GenericConfirmationDialog("ALL_DEFAULTS_CONFIRM");
            question.setVisible(true);
            if (question.isOK()) {
                GuiDataBunch attributes = new GuiDataBunch();
                for (String name : attributesWithDefaults()) {
                    attributes.addGuiDataEntry(new GuiDataEntry(systemId, name, null, null));
                }
                fw.setToDefault(attributes);
                for (GuiDataEntry entry : attributes.getEntries()) {
                    fw.sendEvent(new Event(20001, new EventGuiDataUpdate(systemId, entry), false));
                }
            }
        }
        actionDone();
    }

    /** @return the names of the attributes that have a factory default */
    private static TreeSet<String> attributesWithDefaults() {
        TreeSet<String> names = new TreeSet<String>();
        Properties defaults = new Properties();
        try {
            InputStream in = FrameworkDataDefaultsMgr_2.class.getClassLoader()
                    .getResourceAsStream(FrameworkDataDefaultsMgr_2.DEFAULTS_RESOURCE);
            if (in != null) {
                defaults.load(in);
                in.close();
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Reading " + FrameworkDataDefaultsMgr_2.DEFAULTS_RESOURCE, ex);
        }
        names.addAll(defaults.stringPropertyNames());
        return names;
    }
}
