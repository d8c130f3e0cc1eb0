/*
 * Opens the schedule current-mode dialog for the framework's current system, using the element
 * services injected at construction, and then reports the action done.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.SchedModeChangeModePopUp;

import java.awt.event.ActionEvent;

/**
 * Opens SchedModeChangeModePopUp(systemId, services, "Help_Sched_CurrMode") modal for the
 * system being edited.
 */
public class ActionChangeMode extends BaseAction {

    private GenericElementServices_IF services;

    public ActionChangeMode(GenericElementServices_IF services) {
        super(null);
        this.services = services;
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        // With no current system nothing is shown, but actionDone is still called.
        if (systemId != null) {
            new SchedModeChangeModePopUp(systemId, services, "Help_Sched_CurrMode").setVisible(true);
        }
        actionDone();
    }
}
