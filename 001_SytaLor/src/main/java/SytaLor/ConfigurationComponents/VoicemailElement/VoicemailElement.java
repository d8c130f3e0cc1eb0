package SytaLor.ConfigurationComponents.VoicemailElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.CommonPanels.VoicemailPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_Voicemail: the General voice mailboxes page (the
 * list of the general mailboxes of the units, then the chosen mailbox in VoicemailPanel with
 * the prefix generalVM).
 */
public class VoicemailElement extends BaseElement_2 {

    public VoicemailElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        // Both panels take the prefix "generalVM" and the same global context: the list comes
        // first, then the chosen mailbox.
        return new BaseUIPanel[]{new ExtensionListPanel("generalVM", getGlobalContextCollection(), getGenericElementServicesIf()),
                                 new VoicemailPanel(getResourceId(), getGenericElementServicesIf(), getGlobalContextCollection(), "generalVM")};
    }
}
