package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import FrameworkElementMgr.Implem.FrameworkElementMgr_2;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.ARSElement.ARSElement;
import SytaLor.ConfigurationComponents.AboutElement.AboutElement;
import SytaLor.ConfigurationComponents.AdministrationElement.AdministrationElement;
import SytaLor.ConfigurationComponents.CallBackElement.CallBackElement;
import SytaLor.ConfigurationComponents.CallBackElement.CallBackPromptedElement;
import SytaLor.ConfigurationComponents.CallerIDTaggingElement.CallerIDTaggingElement;
import SytaLor.ConfigurationComponents.HoldTransferElement.HoldTransferElement;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupsElement;
import SytaLor.ConfigurationComponents.IPConfigurationElement.IPConfigurationElement;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionElement;
import SytaLor.ConfigurationComponents.RemoteExtensionElement.RemoteExtensionElement;
import SytaLor.ConfigurationComponents.RingGroupsElement.RingGroupsElement;
import SytaLor.ConfigurationComponents.SchedModeElement.SchedModeElement;
import SytaLor.ConfigurationComponents.SysSpeedDialElement.SysSpeedDialElement;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesElement;
import SytaLor.ConfigurationComponents.VoicemailElement.VoicemailElement;
import SytaLor.ConfigurationComponents.VoicemailPrefsElement.VoicemailPrefsElement;
import SytaLor.ConfigurationComponents.VoipConfigurationElement.VoipConfigurationElement;
import SytaLor.ConfigurationComponents.VoipNumbersElement.VoipNumbersElement;

import java.util.Collection;

/**
 * The navigator of the configuration editor (child of MainElement): UI =
 * ResourceSandboxElementUIPanel, the four trees of pages; hosts the extension points
 * ResourceSandboxElementExtPt_*, whose implementors (the page elements) it registers; passes
 * the system reload event (70001) to its panel, which reloads the page shown.
 * <p>
 * Extension points without a first-commit page (Email, LicensedAddOns, Permission,
 * AutoAttendant, CallBridge) have no implementor: their pages stay empty. Remote and
 * Voicemail are composed of the first-commit shared panels (extension list, call cascade,
 * mailbox).
 */
public class ResourceSandboxElement extends BaseElement_2 {

    /**
     * Every extension point hosted here starts with this prefix, and the suffix names the page,
     * e.g. ResourceSandboxElementExtPt_About.
     */
    private static final String EXT_PT = "ResourceSandboxElementExtPt_";

    public ResourceSandboxElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    /**
     * Registration happens here, each time this element builds its UI, so the page implementors
     * exist only from then on.
     */
    @Override
    protected BaseUIPanel[] createUIPanels() {
        // before the panel: it selects the first page at once
        registerPageElements();
        return new BaseUIPanel[]{new ResourceSandboxElementUIPanel(this)};
    }

    /**
     * 70001 is the only subscribed event; its handling is left to the panel, which reloads the
     * page shown.
     */
    @Override
    protected int[] getSubscribedEvents() {
        return new int[]{70001};
    }

    /**
     * Registers the page element of each extension point whose page has first-commit panels
     * (a new registration replaces the previous one).
     */
    private static void registerPageElements() {
        // The cast requires the framework element manager to be a FrameworkElementMgr_2; any other
        // type throws ClassCastException.
        FrameworkElementMgr_2 elementMgr = (FrameworkElementMgr_2) EvnoVel_2.getFwImplObj().getFwElementMgr_IF();
        // Each line maps an extension point suffix to an implementor id and a factory that takes
        // the global context.
        elementMgr.registerImplementor(EXT_PT + "About", "AboutElement", AboutElement::new);
        elementMgr.registerImplementor(EXT_PT + "Administration", "AdministrationElement", AdministrationElement::new);
        elementMgr.registerImplementor(EXT_PT + "SchedMode", "SchedModeElement", SchedModeElement::new);
        elementMgr.registerImplementor(EXT_PT + "IPConfiguration", "IPConfigurationElement", IPConfigurationElement::new);
        elementMgr.registerImplementor(EXT_PT + "HoldTransfer", "HoldTransferElement", HoldTransferElement::new);
        elementMgr.registerImplementor(EXT_PT + "VoipConfiguration", "VoipConfigurationElement", VoipConfigurationElement::new);
        // Suffixes need not match class names: Local and Remote use the *ExtensionElement classes,
        // PhoneLines uses TelephoneLinesElement, CallerIDMain uses CallerIDTaggingElement.
        elementMgr.registerImplementor(EXT_PT + "Local", "LocalExtensionElement", LocalExtensionElement::new);
        elementMgr.registerImplementor(EXT_PT + "Remote", "RemoteExtensionElement", RemoteExtensionElement::new);
        elementMgr.registerImplementor(EXT_PT + "RingGroups", "RingGroupsElement", RingGroupsElement::new);
        elementMgr.registerImplementor(EXT_PT + "Voicemail", "VoicemailElement", VoicemailElement::new);
        elementMgr.registerImplementor(EXT_PT + "VoicemailPrefs", "VoicemailPrefsElement", VoicemailPrefsElement::new);
        elementMgr.registerImplementor(EXT_PT + "SysSpeedDial", "SysSpeedDialElement", SysSpeedDialElement::new);
        elementMgr.registerImplementor(EXT_PT + "PhoneLines", "TelephoneLinesElement", TelephoneLinesElement::new);
        elementMgr.registerImplementor(EXT_PT + "VoipNumbers", "VoipNumbersElement", VoipNumbersElement::new);
        elementMgr.registerImplementor(EXT_PT + "CallerIDMain", "CallerIDTaggingElement", CallerIDTaggingElement::new);
        elementMgr.registerImplementor(EXT_PT + "HuntGroups", "HuntGroupsElement", HuntGroupsElement::new);
        elementMgr.registerImplementor(EXT_PT + "ARS", "ARSElement", ARSElement::new);
        // CallBack and CallBackPrompted are separate extension points with separate elements from
        // the same package.
        elementMgr.registerImplementor(EXT_PT + "CallBack", "CallBackElement", CallBackElement::new);
        elementMgr.registerImplementor(EXT_PT + "CallBackPrompted", "CallBackPromptedElement", CallBackPromptedElement::new);
    }
}
