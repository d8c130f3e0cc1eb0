package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.Collection;

/**
 * Modal dialog: entities registered on the system acting as registrar (needs a live
 * system): the registrar entries (RegistrarEntryDialog) with whether each is registered
 * now (localExtRegistered, a volatile attribute read from the system).
 */
public class RegisteredEntiesDialog extends RegistrarEntryDialog {

    public RegisteredEntiesDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super("VoIPCFG_RegistrationStatus_title", systemId, services, "VoIPCFG_RegExtension", "VoIPCFG_RegSipUsername",
            "VoIPCFG_RegStatus");
    }

    @Override
    protected Object[] row(Collection<NameVal> extension) {
        // This is called from the parent constructor, so it must not rely on fields of this class.
        Object[] entry = super.row(extension);
        // Only "1" counts as registered; "" or any other value shows as not registered.
        String status = "1".equals(value("localExtRegistered", extension)) ? "VoIPCFG_Registered" : "VoIPCFG_NotRegistered";
        return new Object[] {entry[0], entry[1], properties.getValueFromKey(status)};
    }
}
