package SytaLor.ConfigurationComponents.HuntGroupsElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_HuntGroups: the Line hunt groups page (the
 * list of the groups, then the chosen group).
 */
public class HuntGroupsElement extends BaseElement_2 {

    public HuntGroupsElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        // The hunt-group list comes first, then the panel of the chosen group. Both get the
        // element's services and global context.
        return new BaseUIPanel[]{new ExtensionListPanel("huntGroup", getGlobalContextCollection(), getGenericElementServicesIf()),
                                 new HuntGroupMainPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection())};
    }
}
