package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.ConfigurationComponents.SysSpeedDialElement.SysSpeedDialHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class represents the resource that is associated with a line appearance.
 *
 */
public class WelvotorLineAppearanceResource {
    /**
     * These constant names are the strings returned by getType and by
     * WelvotorLineAppearanceUtilities.convertKeyToInternal, so renaming one changes those strings.
     */
    enum ResourceType {EXT_TYPE, CO_TYPE, VOIP_TYPE, SPEEDDIAL_TYPE};
    private ResourceType type;
    private String name;
    private String keyName;
    private Collection<NameVal> context;

    //Create an extension resource
    public static WelvotorLineAppearanceResource createExtensionResource(Integer oid, GenericElementServices_IF generic, Collection<NameVal> context) {
        // The context collection is kept by reference, not copied; getContext hands back the same
        // object the caller passed in.
        return new WelvotorLineAppearanceResource(ResourceType.EXT_TYPE, oid, generic, context);
    }

    //Create a physical circuit resource (CO line)
    public static WelvotorLineAppearanceResource createPSTNLineResource(Integer oid, GenericElementServices_IF generic, Collection<NameVal> context) {
        return new WelvotorLineAppearanceResource(ResourceType.CO_TYPE, oid, generic, context);
    }

    //Create a voiceover IP resource
    public static WelvotorLineAppearanceResource createVoIPNumberResource(Integer oid, GenericElementServices_IF generic, Collection<NameVal> context) {
        return new WelvotorLineAppearanceResource(ResourceType.VOIP_TYPE, oid, generic, context);
    }

    //Create a speed dial resource
    public static WelvotorLineAppearanceResource createSpeedDialResource(Integer oid, GenericElementServices_IF generic, Collection<NameVal> context) {
        return new WelvotorLineAppearanceResource(ResourceType.SPEEDDIAL_TYPE, oid, generic, context);
    }

    //Private constructor for creating the requested resource object
    private WelvotorLineAppearanceResource(ResourceType type, Integer oid, GenericElementServices_IF generic, Collection<NameVal> context) {
        this.type = type;
        this.context = context;
        // The bunch is only filled and sent in the VOIP_TYPE case; the other cases never use it.
        GuiDataBunch gdb = new GuiDataBunch();
        // Each enum constant has a case, so name and keyName are always set once construction
        // finishes.
        switch(type) {
            case EXT_TYPE:
                //For extensions, we just use the local extension's display name in the UI
                name = LocalExtensionHelper.getUIDisplayName(oid, generic, context);
                
                //However, for the key name, we derive it by gathering the local extension's box id and position index
                ArrayList<NameVal> contextList = new ArrayList<NameVal>(context);
                // The context must hold localExtBoxId and localExtId; if indexOf finds no equal
                // NameVal it returns -1 and get throws. Box 2, position 5 gives key
                // LEXT_BOX2_POS5.
                String boxId = contextList.get(contextList.indexOf(new NameVal("localExtBoxId"))).getValue();
                String indexVal = contextList.get(contextList.indexOf(new NameVal("localExtId"))).getValue();

                //Minimal identification mechanism for identifying a certain line appearance to a localextension:
                //LEXT_BOX<boxId>_POS<position>
                keyName = "LEXT_BOX" + boxId + "_POS" + indexVal;
            break;

            case CO_TYPE:

                //The display name is taken with the site ID set to "1", regardless of the site stored in this
                //resource's context.
                ArrayList<NameVal> modifiedContext = new ArrayList<NameVal>(context);
                // Removing before adding leaves a single PSTNBoxDistId entry, with value "1". The
                // copy keeps the caller's context unchanged.
                modifiedContext.remove(new NameVal("PSTNBoxDistId"));
                modifiedContext.add(new NameVal("PSTNBoxDistId", "1"));
                name = TelephoneLinesHelper.getUIDisplayName(oid, modifiedContext);

                //This resource's unique ID is the associated PSTNbox ID, along with the associated ID for this CO line.
                //CO_BOX<boxId>_POS<position> Index refers to the position within the box, rather than the fully-qualified circuit index.
                boxId = modifiedContext.get(modifiedContext.indexOf(new NameVal("PSTNBoxId"))).getValue();
                indexVal = modifiedContext.get(modifiedContext.indexOf(new NameVal("PSTNId"))).getValue();
                keyName = "CO_BOX" + boxId + "_POS" + indexVal;
            break;
            case VOIP_TYPE:

                //For the VoIP resource, its UI Display name depends upon the VoIP number box. Its unique ID consists of the number box index and its respective index (key) within the number box.
                gdb.addGuiDataEntry(new GuiDataEntry(oid, "VoIPNumberBoxDigits", null, context));
                // One round trip fetches the digits for this number box. The display name is then
                // built from the entry that matches the same oid, attribute and context.
                name = getVoIPDisplayName(oid, context, generic.retrieveData(gdb));
                contextList = new ArrayList<NameVal>(context);
                boxId = contextList.get(contextList.indexOf(new NameVal("VoIPNumberBoxId"))).getValue();
                indexVal = contextList.get(contextList.indexOf(new NameVal("VoIPNumberId"))).getValue();
                // The CO_ and VOIPNUM_ prefixes are the first "_" token that
                // WelvotorLineAppearanceUtilities.getFunctionFromLA tests to map a key back to its
                // function.
                keyName = "VOIPNUM_BOX" + boxId + "_POS" + indexVal;
            break;
            case SPEEDDIAL_TYPE:
                contextList = new ArrayList<NameVal>(context);
                name = SysSpeedDialHelper.getUIDisplayName(oid, contextList);

                // A speed dial key has one index instead of a box and position. Entry 4 gives
                // SPEED_DIAL_INDEX4, whose first "_" token is SPEED.
                boxId = contextList.get(contextList.indexOf(new NameVal("speedDialEntryId"))).getValue();
                keyName = "SPEED_DIAL_INDEX"+ boxId;
            break;
        }
    }

    /**
     * Retrieves the display name for a particular VoIP number within its VoIP number box.
     *
     * @param oid - The element under configuration
     * @param context - The context of the VoIP number
     * @param data - The retrieved VoIP number box digits
     * @return String - The display name of the telephone number.
     */
    private String getVoIPDisplayName(Integer oid, Collection<NameVal> context, GuiDataBunch data) {
        // Digits "200" give the name "VoIP 200".
        return "VoIP " + data.findMatchingGuiDataEntry(new GuiDataEntry(oid, "VoIPNumberBoxDigits", null, context)).getAttributeValue();
    }

    //Access functions

    /**
     * Gets the type of the resource from an enumerated set of types.
     *
     * @return String - The resource type.
     */
    public String getType() {
        return type.toString();
    }

    /**
     * Retrieves the context associated with the resource's GUI value in the element configuration database.
     *
     * @return Collection - The collection of name-value pairs defining the resource; order is not important.
     */
    public Collection<NameVal> getContext() {
        return context;
    }

    /**
     * Retrieves the display name for this resource for UI display.
     *
     * @return String - The display name for this resource.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Provides the unique name for this resource as a reference.
     *
     * @return String - Unique name for this resource.
     */
    public String getKeyName() {
        return keyName;
    }

    /**
     * Returns whether or not this resource is equal to an object depending upon the type of object. For a string, the resource
     * is equal only if its keyname is exactly the same.
     *
     * @param value - Object to compare
     * @return boolean - True if this resource is the same; false otherwise.
     */
    @Override
    public boolean equals(Object value) {
        if (value instanceof String) {
            // A String equals this resource only when it matches keyName exactly. The display name
            // is not compared.
            return ((String)value).compareTo(keyName) == 0;
        } else {
            // Any other object falls through to Object.equals, which is identity.
            return super.equals(value);
        }
    }
}
