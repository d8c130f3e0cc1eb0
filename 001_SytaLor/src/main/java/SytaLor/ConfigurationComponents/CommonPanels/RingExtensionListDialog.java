package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.Collection;

/**
 * OK/Cancel host (PanelHostDialog) of RingExtensionListPanel with the same arguments; OK →
 * applyUserChanges().
 * <p>
 * Modal: the panel is filled (placeInitialValues) when the dialog is built; OK then sends
 * event 20001 so that the page widgets show what was written; Cancel and closing the window
 * write nothing.
 */
public class RingExtensionListDialog extends PanelHostDialog {

    /**
     * The arguments go to the panel unchanged. systemId also serves as the dialog's resId, so OK
     * refreshes that system's page.
     */
    public RingExtensionListDialog(String prefix, Integer systemId, Collection<NameVal> context, GenericElementServices_IF services, Collection<Object[]> friendlyList, String[] selectedRings) {
        super("Line_Handling_RingSequenceDialog_ExtensionRing_label",
                new RingExtensionListPanel(prefix, systemId, context, services, friendlyList, selectedRings), systemId);
    }
}
