package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * Generic line-appearance key assignment for phones without a Welvotor dialog
 * (LineAppearanceDialogFactory); loadLineAppearanceData() loads then shows.
 */
public class LineAppearanceDialog extends BaseDialog implements LineAppearanceLoadableIF {

    public LineAppearanceDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }

    public void loadLineAppearanceData() {
        // NOT YET IMPLEMENTED
    }
}
