package SytaLor.ConfigurationComponents.RingGroupsElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_RingGroups: the Ring groups page (the list of
 * the groups, then the chosen group).
 */
public class RingGroupsElement extends BaseElement_2 {

    public RingGroupsElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        // Two panels in page order: the ring-group list under the prefix "ringGroup", then the
        // main panel for the chosen group.
        return new BaseUIPanel[]{new ExtensionListPanel("ringGroup", getGlobalContextCollection(), getGenericElementServicesIf()),
                                 new RingGroupMainPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection())};
    }
}
