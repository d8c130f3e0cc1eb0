package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.PanelHostDialog;

import java.util.Collection;

/**
 * OK/Cancel host (PanelHostDialog) of LineReversalPanel(resId, services, context).
 * <p>
 * Modal: the panel is filled (placeInitialValues) when the dialog is built; OK then sends
 * event 20001 so that the page widgets show what was written; Cancel and closing the window
 * write nothing.
 */
public class LineReversalDialog extends PanelHostDialog {

    public LineReversalDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // The panel is created anew with each dialog, so its values are read when the dialog is
        // built. The same system id goes to both the panel and the host.
        super("PSTN_lineReversalPanel_title", new LineReversalPanel(systemId, services, context), systemId);
    }
}
