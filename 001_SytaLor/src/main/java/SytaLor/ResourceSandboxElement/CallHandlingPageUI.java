package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

/**
 * Composite UI of the pages that show call handling per mode (telephone lines, VoIP numbers,
 * caller ID routing): the leading panels one below the other, then the call handling panels
 * in a tab per mode (named by modeInfoName); with several groups (the distinctive rings of a
 * line) a tab per group holds the mode tabs.
 */
@SuppressWarnings("serial")
public class CallHandlingPageUI extends BaseSelfUI {

    /** Number of modes (modeInfoId 1-3). */
    public static final int MODES = 3;

    /**
     * @param element the page element
     * @param panels the leading panels, then MODES call handling panels per group
     * @param leading the number of leading panels
     * @param groupTitles the tab title of each group, or null for one group without tab
     */
    public CallHandlingPageUI(BaseElement_2 element, BaseUIPanel[] panels, int leading, String[] groupTitles) {
        super(element, panels);
        setLayout(new java.awt.GridBagLayout());

        // The leading panels take rows 0 to leading-1 and stretch only horizontally. The tabs take
        // row leading below them.
        for (int i = 0; i < leading; i++) {
            GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, i);
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1;
            add(panels[i], constraints);
        }

        String[] modeNames = new String[MODES];
        for (int mode = 0; mode < MODES; mode++) {
            // modeInfoId counts from 1, while the arrays count from 0. The names are fetched once,
            // not per group, because each lookup queries the system.
            modeNames[mode] = getModeName(element, String.valueOf(mode + 1));
        }
        // A null groupTitles means a single group. Its mode tabs are used directly and groupTabs
        // stays unused.
        int groups = (groupTitles == null) ? 1 : groupTitles.length;
        JTabbedPane groupTabs = new JTabbedPane();
        JTabbedPane modeTabs = null;
        for (int group = 0; group < groups; group++) {
            modeTabs = new JTabbedPane();
            for (int mode = 0; mode < MODES; mode++) {
                // The panel index is leading + group * MODES + mode. Example: leading 2, group 1,
                // mode 2 gives panels[7]. panels must hold leading + groups * MODES entries.
                modeTabs.addTab(modeNames[mode], panels[leading + group * MODES + mode]);
            }
            if (groupTitles != null) {
                groupTabs.addTab(groupTitles[group], modeTabs);
            }
        }
        // With no group titles, modeTabs is the one group's pane. It is not null here because
        // groups is then 1.
        JTabbedPane tabs = (groupTitles == null) ? modeTabs : groupTabs;
        tabs.setBorder(new TitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER")));
        // Only the tabs get weighty, so they take all the extra height.
        GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, leading);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        constraints.weighty = 1;
        add(tabs, constraints);
    }

    /** The name of a mode (modeInfoName), its number when the system has none. */
    public static String getModeName(BaseElement_2 element, String mode) {
        // resId must parse as an integer, otherwise Integer.valueOf throws NumberFormatException.
        Integer resId = Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue());
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("modeInfoId", mode));
        GuiDataEntry request = new GuiDataEntry(resId, "modeInfoName", null, context);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        GuiDataEntry answer = element.getGenericElementServicesIf().retrieveData(bunch).findMatchingGuiDataEntry(request);
        String name = (answer == null) ? null : answer.getAttributeValue();
        // A missing or empty name falls back to the mode number, e.g. "2".
        return (name == null || name.length() == 0) ? mode : name;
    }
}
