package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.SystemChoiceDialog;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Modal choice of the destination system among discovered systems; addLateSystem adds
 * systems discovered later (event 40001).
 * <p>
 * The systems offered are the discovered telephone systems (not files), by name and
 * address; OK closes with the selected one, Cancel or closing the window without one.
 */
@SuppressWarnings("serial")
public class ActionSaveConfigToWelvoTorPopUp extends SystemChoiceDialog {

    public ActionSaveConfigToWelvoTorPopUp(Frame owner) {
        // The list is filled with the systems discovered when the dialog is made; later ones come
        // through addLateSystem.
        super(owner, "MenuItem_SaveToWelvoTor", "SAVE_TO_TS_Select", "Button_OK", getDiscoveredTelephoneSystems());
    }

    /**
     * @return the chosen system, or null when none was chosen
     */
    public Integer getSystemId() {
        return getChosenSystem();
    }

    /**
     * @return true when the dialog was closed with OK
     */
    public boolean okPressed() {
        // OK is recognised by a chosen system; Cancel or closing leaves it null.
        return getChosenSystem() != null;
    }

    /**
     * Adds a system discovered while the dialog is open (a telephone system not yet in
     * the list); may be called from any thread.
     * @param systemId the discovered system
     */
    public void addLateSystem(final Integer systemId) {
        // Null ids and systems failing isComm (files) are ignored.
        if (systemId == null || !EvnoVel_2.getFwImplObj().isComm(systemId)) {
            return;
        }
        final SystemItem item = new SystemItem(systemId);
        // The list model is touched only on the event thread. The duplicate check runs there too,
        // so two calls for one system add it once.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < listModel.size(); i++) {
                    if (listModel.get(i).systemId.equals(systemId)) {
                        return;
                    }
                }
                listModel.addElement(item);
                // The first entry is selected when nothing is selected yet.
                if (systemList.getSelectedIndex() < 0) {
                    systemList.setSelectedIndex(0);
                }
            }
        });
    }

    /** @return the discovered telephone systems (not files) */
    private static List<Integer> getDiscoveredTelephoneSystems() {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        List<Integer> discovered = new ArrayList<Integer>();
        // The list passed in is filled with the discovered systems.
        fw.getDiscoveredSystems(discovered);
        List<Integer> systems = new ArrayList<Integer>();
        for (Integer systemId : discovered) {
            if (fw.isComm(systemId)) {
                systems.add(systemId);
            }
        }
        return systems;
    }
}
