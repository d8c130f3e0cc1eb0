package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.Collection;

/**
 * OK/Cancel host (PanelHostDialog) of HuntGroupAccessCommonPanel(resId, services, context,
 * commandPrefix, labelKey, hg80CheckKey, huntGroupKeys) with title titleKey; OK →
 * applyUserChanges().
 * <p>
 * Modal: the panel is filled (placeInitialValues) when the dialog is built; OK then sends
 * event 20001 so that the page widgets show what was written; Cancel and closing the window
 * write nothing.
 */
public class HuntGroupAccessDialog extends PanelHostDialog {

    public HuntGroupAccessDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String titleKey, String commandPrefix, String labelKey, String hg80CheckKey, Collection<Object[]> huntGroupKeys) {
        // The panel is built before the host dialog and receives the same systemId as the host.
        super(titleKey, new HuntGroupAccessCommonPanel(systemId, services, context, commandPrefix, labelKey, hg80CheckKey, huntGroupKeys), systemId);
    }
}
