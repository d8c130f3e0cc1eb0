package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * Modal dialog: registrar entries of the system.
 */
public class RegistrarEntryDialog extends BaseDialog {

    public RegistrarEntryDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }
}
