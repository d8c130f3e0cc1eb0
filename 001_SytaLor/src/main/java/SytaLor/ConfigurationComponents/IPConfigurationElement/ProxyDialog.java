package SytaLor.ConfigurationComponents.IPConfigurationElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * TS proxy advanced settings (SystemIpConfigWanIpType, SystemIpConfigWanIpFQDN).
 */
public class ProxyDialog extends BaseDialog {

    public ProxyDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }
}
