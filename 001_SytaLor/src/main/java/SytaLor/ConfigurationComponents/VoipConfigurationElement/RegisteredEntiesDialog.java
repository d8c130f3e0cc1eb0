package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * Modal dialog: entities registered on the system acting as registrar (needs a live system).
 */
public class RegisteredEntiesDialog extends BaseDialog {

    public RegisteredEntiesDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }
}
