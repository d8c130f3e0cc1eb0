package SytaLor.FrontPageElement;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.TSAccessController.Implem.TSProperties;

import SytaLor.ConfigurationComponents.CommonPanels.SystemChoiceDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------------
/**
 * Modal choice among several auto-discovered connected systems; isValidSelect(),
 * getSelectedSystem().
 * <p>
 * Lists the auto-discovered systems whose CONNECTION_STATE is "1" (the systems the front
 * page counts) by name and address; Select (or a double click) closes with a choice,
 * Cancel or closing the window without one.
 */
public class SelectSystemDialog extends SystemChoiceDialog {
    //-------------------------------------------------------------------------

    /**
     * Constructor: modal, owned by the application frame; shown by setVisible(true).
     */
    public SelectSystemDialog() {
        // The list is built once here, so systems that are discovered or connect later are not
        // shown.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), "SelectSystem_Title", "SelectSystem_Text",
                "Button_Select", getConnectedAutodiscoveredSystems());

        systemList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click with nothing selected does nothing.
                if (e.getClickCount() == 2 && systemList.getSelectedIndex() >= 0) {
                    chooseSelected();
                }
            }
        });
    }
    //-------------------------------------------------------------------------

    /**
     * @return true when the dialog was closed with a system chosen.
     */
    public boolean isValidSelect() {
        // No system is chosen after Cancel or after closing the window.
        return getChosenSystem() != null;
    }
    //-------------------------------------------------------------------------

    /**
     * @return the id of the chosen system, or null.
     */
    public Integer getSelectedSystem() {
        return getChosenSystem();
    }
    //-------------------------------------------------------------------------

    /**
     * @return the auto-discovered systems that are connected, as the front page counts them.
     */
    private static List<Integer> getConnectedAutodiscoveredSystems() {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        List<Integer> discovered = new ArrayList<Integer>();
        // This call fills the list that is passed in.
        framework.getDiscoveredSystems(discovered);
        List<Integer> connected = new ArrayList<Integer>();
        for (Integer systemID : discovered) {
            // Putting the constant first means a null connection method simply skips the system;
            // only auto-discovered systems are kept.
            if (!"DISCMETH_AUTO".equals(framework.getSystemConnectionMethod(systemID))) {
                continue;
            }
            TSProperties props = framework.getSystemProperties(systemID);
            // Missing properties or any state other than "1" leave the system out.
            if (props != null && "1".equals(props.getProperty("CONNECTION_STATE"))) {
                connected.add(systemID);
            }
        }
        return connected;
    }
}
