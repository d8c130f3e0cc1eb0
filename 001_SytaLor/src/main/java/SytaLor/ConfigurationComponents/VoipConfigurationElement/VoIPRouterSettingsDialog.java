package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * Modal dialog: keep-alive settings (VoIPSysSpPingSupported, VoIPSysSpPingFrequency).
 */
public class VoIPRouterSettingsDialog extends BaseDialog {

    public VoIPRouterSettingsDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }
}
