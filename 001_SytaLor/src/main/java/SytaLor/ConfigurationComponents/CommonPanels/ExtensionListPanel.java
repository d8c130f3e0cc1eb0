package SytaLor.ConfigurationComponents.CommonPanels;

import java.util.Collection;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseUIPanel;

/**
 * Left list of the element's resources (prefix "localExt": every extension of every box with
 * its display name); selecting one writes prefix+"Id" and prefix+"BoxId" (and displayName)
 * into the global context and triggers processContextChange (a type-5 table row).
 */
public class ExtensionListPanel extends BaseUIPanel {

    public ExtensionListPanel(String prefix, Collection<NameVal> globalContext) {
        // NOT YET IMPLEMENTED
    }

    protected void fillRegistrationTable() {
        // NOT YET IMPLEMENTED
    }
}
