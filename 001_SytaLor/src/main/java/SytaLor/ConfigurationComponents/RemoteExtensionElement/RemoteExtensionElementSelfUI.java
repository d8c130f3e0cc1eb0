package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.CallCascadePanel;
import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.CommonPanels.VoicemailPanel;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionElementSelfUI;
import SytaLor.ResourceSandboxElement.CallHandlingPageUI;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

/**
 * Composite UI of the Remote extensions page, laid out as LocalExtensionElementSelfUI lays out
 * the Local extensions page: the list of the remote extensions on the left; on the right a
 * tab with the call handling of the chosen extension (a tab per mode holding a tab per
 * feature: busy, no answer, answered, do not disturb) and a tab with its mailbox.
 */
@SuppressWarnings("serial")
public class RemoteExtensionElementSelfUI extends BaseSelfUI {

    /** The features of the call handling (CallCascadePanel featureId, with its index in LocalExtensionElementSelfUI.getCallHandlingActions). */
    private static final String[] FEATURES = {"Busy", "NoAnswer", "Answered", "Dnd"};

    /** The modes of the call handling (CallCascadePanel modeId). */
    private static final int MODES = 2;

    /**
     * Static because createPanels runs before the object exists, so the instance's properties
     * cannot be used there.
     */
    private static final PropertiesUtils PROPERTIES = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    public RemoteExtensionElementSelfUI(BaseElement_2 element) {
        // createPanels runs before super(), and the panels array it builds is what the layout
        // below indexes.
        super(element, createPanels(element));

        GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weighty = 1;
        // The list sits in column 0 and stretches only vertically.
        add(panels[0], constraints);

        JTabbedPane modeTabs = new JTabbedPane();
        for (int mode = 0; mode < MODES; mode++) {
            JTabbedPane featureTabs = new JTabbedPane();
            for (int feature = 0; feature < FEATURES.length; feature++) {
                // The index must match createPanels: 2 + feature * MODES + mode. For example,
                // NoAnswer (feature 1) in the second mode (mode 1) is panel 2 + 2 + 1 = 5.
                featureTabs.addTab(properties.getValueFromKey("CallCascadePanel_title_" + FEATURES[feature]), panels[2 + feature * MODES + mode]);
            }
            // Mode ids are "1" and "2", one more than the loop index.
            modeTabs.addTab(CallHandlingPageUI.getModeName(element, String.valueOf(mode + 1)), featureTabs);
        }
        // at the top of its tab, at its own height
        JPanel callHandling = new JPanel(new GridBagLayout());
        callHandling.setOpaque(false);
        constraints = LayoutUtils.getDefaultConstraints(0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1;
        constraints.weighty = 1;
        callHandling.add(modeTabs, constraints);
        callHandling.setBorder(new TitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER")));

        JTabbedPane pageTabs = new JTabbedPane();
        pageTabs.addTab(properties.getValueFromKey("Extension_Title"), callHandling);
        pageTabs.addTab(properties.getValueFromKey("Voicemail_Title"), panels[1]);
        ((VoicemailPanel) panels[1]).setTabPane(pageTabs);
        constraints = LayoutUtils.getDefaultConstraints(1, 0);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        constraints.weighty = 1;
        add(pageTabs, constraints);
    }

    /** The list, the mailbox panel, then the call-cascade panels of each feature, per mode. */
    private static BaseUIPanel[] createPanels(BaseElement_2 element) {
        // The global context must hold a numeric resId entry, or building the page throws.
        Integer resId = Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue());
        GenericElementServices_IF services = element.getGenericElementServicesIf();
        Collection<NameVal> context = element.getGlobalContextCollection();
        // 2 + 4 × 2 = 10 panels: the list, the mailbox, then the call-cascade panels.
        BaseUIPanel[] panels = new BaseUIPanel[2 + FEATURES.length * MODES];
        panels[0] = new ExtensionListPanel("remoteExt", context);
        panels[1] = new VoicemailPanel(resId, services, context, "remoteVM");
        for (int feature = 0; feature < FEATURES.length; feature++) {
            // Feature numbers passed on are 1-based: Busy 1 … Dnd 4. The actions are read once per
            // feature and shared by both modes.
            String[][] actions = LocalExtensionElementSelfUI.getCallHandlingActions(resId, feature + 1);
            for (int mode = 0; mode < MODES; mode++) {
                panels[2 + feature * MODES + mode] = new CallCascadePanel(resId, services, context, "remoteExt", FEATURES[feature], String.valueOf(mode + 1),
                        PROPERTIES.getValueFromKey("CallCascadePanel_label_" + FEATURES[feature] + "_firstAction"), actions);
            }
        }
        return panels;
    }
}
