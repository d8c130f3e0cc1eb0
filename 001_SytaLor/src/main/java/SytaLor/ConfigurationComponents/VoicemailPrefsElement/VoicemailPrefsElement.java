/*
 * Builds the Voicemail preferences page as a single VoicemailPrefsPanel. Unlike the other page
 * elements here, it passes no resource id, services or context to the panel.
 */
package SytaLor.ConfigurationComponents.VoicemailPrefsElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_VoicemailPrefs: the Voicemail preferences page.
 */
public class VoicemailPrefsElement extends BaseElement_2 {

    public VoicemailPrefsElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        return new BaseUIPanel[]{new VoicemailPrefsPanel()};
    }
}
