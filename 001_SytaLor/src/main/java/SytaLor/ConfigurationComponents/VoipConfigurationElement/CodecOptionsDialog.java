package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * Modal dialog: codecs and VAD of a service provider (VoIPSysSpCodecs, VoIPSysSpVadEnabled).
 */
public class CodecOptionsDialog extends BaseDialog {

    public CodecOptionsDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }
}
