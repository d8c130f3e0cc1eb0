/*
 * Builds the Telephone lines page as one CallHandlingPageUI that wraps a flat panel array. The
 * extension list, line activation and telephone services panels come first. They are followed by
 * one LineCallHandlingPanel per ring and mode. The ring titles are read from the Phoenix text
 * resources, with any trailing colon removed.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;
import SytaLor.ResourceSandboxElement.CallHandlingPageUI;

import Utils.PropertiesUtils;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_PhoneLines: the Telephone lines page (the list
 * of the lines of the units, then the chosen line's activation, telephone services, call
 * handling of the main number and of the two distinctive rings per mode).
 */
public class TelephoneLinesElement extends BaseElement_2 {

    /**
     * These are the keys for the main number and the two distinctive rings. Their order sets the
     * ring index, so the main number is passed as ring "1".
     */
    private static final String[] DIST_KEYS = {"PSTN_MainNumber_Colon", "PSTN_DistinctiveRing1_Colon", "PSTN_DistinctiveRing2_Colon"};

    public TelephoneLinesElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        GenericElementServices_IF services = getGenericElementServicesIf();
        Collection<NameVal> ctx = getGlobalContextCollection();

        // The array holds the three leading panels plus one panel per key and mode; if MODES were
        // 2, that gives 3 + 3*2 = 9 slots.
        BaseUIPanel[] panels = new BaseUIPanel[3 + DIST_KEYS.length * CallHandlingPageUI.MODES];
        panels[0] = new ExtensionListPanel("PSTN", ctx, services);
        panels[1] = new ActivatePhoneLinePanel(resId, services, ctx);
        panels[2] = new TelephoneServicesPanel(resId, services, ctx);
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        String[] titles = new String[DIST_KEYS.length];
        for (int dist = 0; dist < DIST_KEYS.length; dist++) {
            // The pattern ":$" removes a colon only at the very end of the text, so a colon
            // elsewhere is kept.
            titles[dist] = properties.getValueFromKey(DIST_KEYS[dist]).replaceFirst(":$", "");
            for (int mode = 0; mode < CallHandlingPageUI.MODES; mode++) {
                // The index 3 + dist*MODES + mode keeps each ring's modes next to each other. With
                // 2 modes, dist 1 and mode 0 land at 5.
                panels[3 + dist * CallHandlingPageUI.MODES + mode] = new LineCallHandlingPanel(resId, services, ctx, "PSTN",
                        String.valueOf(dist + 1), String.valueOf(mode + 1));
            }
        }
        // The 3 equals the number of leading panels placed before the call-handling panels.
        return new BaseUIPanel[]{new CallHandlingPageUI(this, panels, 3, titles)};
    }
}
