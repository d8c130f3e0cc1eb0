package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.VMActivationValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Static utility functions for the Welvotor Line Appearance component. The methods in here
 * are static, so it is not necessary to extend this class in order to use these utility functions.
 *
 */
public class WelvotorLineAppearanceUtilities {

    //Identifies those LA keys that do not require resources.
    private static List<String> LA_FUNCTIONS_NO_RESOURCES = Arrays.asList(
         "LA_KEY_VOICEMAIL",
         "LA_KEY_DND",
         "LA_KEY_INTERCOM",
         "LA_KEY_PARK",
         "LA_KEY_UNPARK",
         "LA_KEY_PICKUPANY",
         "LA_KEY_PICKUPEXT",
         "LA_KEY_OVERHEADPAGE",
         "LA_KEY_QUEUESHOWLIST",
         "LA_KEY_PHONEBOOK",
         "LA_KEY_RESERVED",
         "LA_KEY_USERDEFINED");

    private static final String LA_NONE = "LA_NONE";
    private static final String LEXT = "LEXT";
    private static final String LINE_APPEARANCE = "LINE_APPEARANCE";
    private static final String LA_KEY_SPEEDDIAL = "LA_KEY_SPEEDDIAL";
    private static final String LINE_APPEARANCE_SPEEDDIAL = "LINE_APPEARANCE_SPEEDDIAL";
    private static final String LINE_APPEARANCE_EXTENSION_APPEARANCE = "LINE_APPEARANCE_EXTENSION_APPEARANCE";
    private static final String LINE_APPEARANCE_QUEUE_APPEARANCE = "LINE_APPEARANCE_QUEUE_APPEARANCE";
    private static final String QUEUE = "QUEUE";
    private static final String VOIPNUM = "VOIPNUM";

    /**
     * Checks whether the bunch of key assignments has key legality
     * @param gdb - Key assignment
     * @return boolean - True if keys are legal.
     */
    public static boolean checkKeys(GuiDataBunch gdb){
        HashMap<String, String> funkMap = new HashMap<String, String>();
        for (GuiDataEntry data: gdb.getEntries()){
            String funk = data.getAttributeValue();
            //funk length is greater than 0 means, a key is used and should be saved in hashmap to check for duplication
            //Two keys with same assignment is not allowed, except two keys with same assignment assigned to one of LA_KEY_RESERVED or LA_KEY_USERDEFINED
            if (funk.length() > 0
                    && funkMap.get(funk) != null
                    && !"LA_KEY_RESERVED".equals(funk) && !"LA_KEY_USERDEFINED".equals(funk)){
                return false;
            } else {
                // Every value is recorded, including empty ones and the two that may repeat. Only
                // a later match of a value already recorded is rejected.
                funkMap.put(data.getAttributeValue(), data.getAttributeValue());
            }
        }
        return true;
    }

    /**
     * Returns the List of WelvotorLineAppearanceKeyAssignment object for bunch of key assignments
     * @param gdb - Bunch of keys on a telephone
     * @return List<WelvotorLineAppearanceKeyAssignment> - List of key assignments for a telephone
     */
    public static ArrayList<WelvotorLineAppearanceKeyAssignment> convertKeyAssignment(GuiDataBunch gdb){
        ArrayList<WelvotorLineAppearanceKeyAssignment> keyAssignment =
            new ArrayList<WelvotorLineAppearanceKeyAssignment>();
        for (GuiDataEntry gde : gdb.getEntries()) {
            // Null entries are skipped, so the list may be shorter than the bunch.
            if (gde != null) {
                WelvotorLineAppearanceKeyAssignment keyData = new WelvotorLineAppearanceKeyAssignment(
                        gde.getContextCollection(), gde.getAttributeValue());
                keyAssignment.add(keyData);
            }
        }
        return keyAssignment;
    }

    /**
     * This function provides a conversion mechanism from the LA key names in the GUI to a more succinct set of
     * internal key names.
     *
     * @param key - The LA key name in the GUI.
     * @return String - The internal key name to be used in the line appearance component. Returns "Invalid" if the GUI key is not found.
     */
    public static String convertKeyToInternal(String key) {
        if (LINE_APPEARANCE.equals(key)) {
            // Plain line appearances may take either a CO line or a VoIP number, so both type
            // names are joined with ":".
            return "" + WelvotorLineAppearanceResource.ResourceType.CO_TYPE + ":" + WelvotorLineAppearanceResource.ResourceType.VOIP_TYPE;
        }
        if (LINE_APPEARANCE_EXTENSION_APPEARANCE.equals(key)) {
            return WelvotorLineAppearanceResource.ResourceType.EXT_TYPE.toString();
        }
        if (LINE_APPEARANCE_QUEUE_APPEARANCE.equals(key)) {
            // Queue appearances resolve to extension resources, matching getResourceFromLA, which
            // rewrites QUEUE keys as LEXT keys.
            return "" + WelvotorLineAppearanceResource.ResourceType.EXT_TYPE; // Queue appearances map to extensions
        }
        if (LA_KEY_SPEEDDIAL.equals(key)) {
            return WelvotorLineAppearanceResource.ResourceType.SPEEDDIAL_TYPE.toString();
        }
        if (LINE_APPEARANCE_SPEEDDIAL.equals(key)) {
            return WelvotorLineAppearanceResource.ResourceType.SPEEDDIAL_TYPE.toString();
        }
        return "Invalid";
    }

    /**
     * Get the function name from an LA key, based on the key's prefix (CO, QUEUE, LEXT, VOIPNUM or SPEED).
     * Keys that need no resource are returned unchanged.
     * @param laKey
     * @return String
     */
    public static String getFunctionFromLA(String laKey){
        // Keys that need no resource are also function names, so they pass through unchanged.
        if (LA_FUNCTIONS_NO_RESOURCES.contains(laKey)) return laKey;

        // Only the first "_" token picks the function. For example, LEXT_BOX1_POS3 gives
        // LINE_APPEARANCE_EXTENSION_APPEARANCE. A key with no recognised prefix, including "",
        // gives LA_NONE.
        String [] keyDetail = laKey.split("_");
        if ("CO".equals(keyDetail[0])) {
            return LINE_APPEARANCE;
        }else if (QUEUE.equals(keyDetail[0])){
            return LINE_APPEARANCE_QUEUE_APPEARANCE;
        }else if (LEXT.equals(keyDetail[0])){
            return LINE_APPEARANCE_EXTENSION_APPEARANCE;
        }else if (VOIPNUM.equals(keyDetail[0])){
            // VoIP keys map to the same function as CO keys, which convertKeyToInternal turns into
            // CO_TYPE:VOIP_TYPE.
            return LINE_APPEARANCE;
        }else if ("SPEED".equals(keyDetail[0])){
            return LA_KEY_SPEEDDIAL;
        }else{
            return LA_NONE;
        }
    }

    /**
     * Returns the line appearance key assignments stored for the given context.
     * @param oid
     * @param generic
     * @param contextWithPod
     * @return A list of key assignments, one per retrieved key value.
     *
     */
    public static List<WelvotorLineAppearanceKeyAssignment> getKeyAssignments(Integer oid, GenericElementServices_IF generic, Collection<NameVal> contextWithPod)
    {
    	List<WelvotorLineAppearanceKeyAssignment> keyAssignments = new ArrayList<WelvotorLineAppearanceKeyAssignment>();
        GuiDataBunch gdb = new GuiDataBunch();
        // A single entry is requested for the context. One assignment is returned for each
        // non-null entry that comes back.
        gdb.addGuiDataEntry(new GuiDataEntry(oid, "localExtLineAppearanceKeyValue",
                                             null, contextWithPod));
    	return convertKeyAssignment(generic.retrieveData(gdb));
    }

    /**
     * Return the resource for the LA key.
     *
     * @param laKey
     * @return Resource for the LA key in String
     */
    public static String getResourceFromLA(String laKey){
        // Null means the key needs no resource. It is also returned for an unknown prefix.
        if (LA_FUNCTIONS_NO_RESOURCES.contains(laKey)) return null;

        String [] keyDetail = laKey.split("_");
        if ("CO".equals(keyDetail[0])) {
            return laKey;
        }else if (QUEUE.equals(keyDetail[0])){
            // A QUEUE key needs at least four "_" tokens, and the third and fourth must each be
            // three characters or longer. Their first three characters are dropped, so tokens BOX2
            // and POS7 give LEXT_BOX2_POS7.
            String pod = keyDetail[2].substring(3, keyDetail[2].length());
            String index = keyDetail[3].substring(3, keyDetail[3].length());
            return LEXT+"_BOX"+pod+"_POS"+index;
        }else if (LEXT.equals(keyDetail[0])){
            return laKey;
        }else if (VOIPNUM.equals(keyDetail[0])){
            // Only the first three tokens are kept, so VOIPNUM_BOX2_POS5_X gives
            // VOIPNUM_BOX2_POS5. Fewer than three tokens throws.
            return keyDetail[0]+"_"+keyDetail[1]+"_"+keyDetail[2];
        }else if ("SPEED".equals(keyDetail[0])){
            return laKey;
        }else{
            return null;
        }
    }

    /**
     * This function returns all extensions that have voice mail with the owner boolean enabled on the phone under
     * configuration.
     *
     * @param oid - The element under configuration
     * @param generic - The generic services interface
     * @return List<WelvotorLineAppearanceResource> - A collection of extension resources that had a VM activation value with
     *                                                    their respective owner boolean set to true.
     */
    public static List<WelvotorLineAppearanceResource> getValidExtensions(Integer oid, GenericElementServices_IF generic) {
        ArrayList<WelvotorLineAppearanceResource> resources = new ArrayList<WelvotorLineAppearanceResource>();
        GuiDataBunch gdb = new GuiDataBunch();
        // The null context requests the activation value of every VM box on the element.
        gdb.addGuiDataEntry(new GuiDataEntry(oid, "localVMActivationType", null, null));
        for (GuiDataEntry e: generic.retrieveData(gdb).getEntries()) {
            //Check to see the VM activation may be empty for empty VM boxes; getAttributeValue() will be null.
            if (e != null && e.getAttributeValue() != null) {
                VMActivationValue vmav = new VMActivationValue(e.getAttributeValue());
                if (vmav.isVmOwnerEnabled()) {
                    ArrayList<NameVal> context = new ArrayList<NameVal>(e.getContextCollection());
                    // The VM box and position are copied under the localExtBoxId and localExtId
                    // names, which the extension resource requires to build its key.
                    String boxId = context.get(context.indexOf(new NameVal("localVMBoxId"))).getValue();
                    String indexVal = context.get(context.indexOf(new NameVal("localVMId"))).getValue();
                    context.add(new NameVal("localExtBoxId", boxId));
                    context.add(new NameVal("localExtId", indexVal));
                    resources.add(WelvotorLineAppearanceResource.createExtensionResource(oid, generic, context));
                }
            }
        }
        return resources;
    }

    /**
     * Retrieves and returns the list of PSTN lines that are associated with the current element and which
     * is active.
     *
     * @param oid - Element under configuration
     * @param generic - Generic services interface
     * @return List<WelvotorLineAppearanceResource> - List of active CO line resources.
     */
    public static List<WelvotorLineAppearanceResource> getValidPstnLines(Integer oid, GenericElementServices_IF generic) {
        ArrayList<WelvotorLineAppearanceResource> resources = new ArrayList<WelvotorLineAppearanceResource>();
        GuiDataBunch gdb = new GuiDataBunch();

        //Only lines whose site ID is "1" are retrieved.
        ArrayList<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("PSTNBoxDistId", "1"));

        gdb.addGuiDataEntry(new GuiDataEntry(oid, "PSTNBoxDistActive", null, context));
        for (GuiDataEntry e: generic.retrieveData(gdb).getEntries()) {
            // Only lines whose activation value is exactly "1" are included.
            if (e != null && e.getAttributeValue() != null && e.getAttributeValue().compareTo("1") == 0) {
                ArrayList<NameVal> modifiedContext = new ArrayList<NameVal>(e.getContextCollection());
                // The site entry is removed from the resource's context. The CO resource puts the
                // site back with the value "1" when it builds its display name.
                modifiedContext.remove(new NameVal("PSTNBoxDistId", "1"));
                resources.add(WelvotorLineAppearanceResource.createPSTNLineResource(oid, generic, modifiedContext));
            }
        }
        return resources;
    }

    /**
     * This method returns the list of all active speed dial entries that are associated with this element.
     * 
     * @param oid - Element under configuration
     * @param generic - Generic services interface
     * @return List<WelvotorLineAppearanceResource> - List of all speed dial entries, independent of the speed dial's associated site.
     */
    public static List<WelvotorLineAppearanceResource> getValidSpeedDialEntries(Integer oid, GenericElementServices_IF generic) {
        ArrayList<WelvotorLineAppearanceResource> resources = new ArrayList<WelvotorLineAppearanceResource>();
        GuiDataBunch gdb = new GuiDataBunch();

        gdb.addGuiDataEntry(new GuiDataEntry(oid, "speedDialEntryActive", null, null));
        for (GuiDataEntry e: generic.retrieveData(gdb).getEntries()) {
            // The same exact "1" test applies here. The entry's own context, which must hold
            // speedDialEntryId, is passed to the resource.
            if (e != null && e.getAttributeValue() != null && e.getAttributeValue().compareTo("1") == 0) {
                resources.add(WelvotorLineAppearanceResource.createSpeedDialResource(oid, generic, e.getContextCollection()));
            }
        }
        return resources;
    }

    /**
     * This method retrieves that list of all active VoIP numbers that are associated with this element.
     *
     * @param oid - Element under configuration
     * @param generic - Generic services interface
     * @return List<WelvotorLineAppearanceResource> - List of all VoIP hardwares, independent of the VoIP hardware's associated site.
     */
    public static List<WelvotorLineAppearanceResource> getValidVoIPNumbers(Integer oid, GenericElementServices_IF generic) {
         ArrayList<WelvotorLineAppearanceResource> resources = new ArrayList<WelvotorLineAppearanceResource>();
        GuiDataBunch gdb = new GuiDataBunch();

        gdb.addGuiDataEntry(new GuiDataEntry(oid, "VoIPNumberBoxEnabled", null, null));
        for (GuiDataEntry e: generic.retrieveData(gdb).getEntries()) {
            // The entry's context must hold VoIPNumberBoxId and VoIPNumberId, which the VoIP
            // resource reads to build its key.
            if (e != null && e.getAttributeValue() != null && e.getAttributeValue().compareTo("1") == 0) {
                resources.add(WelvotorLineAppearanceResource.createVoIPNumberResource(oid, generic, e.getContextCollection()));
            }
        }
        return resources;
    }

    /**
     * This function provides a convenient way to determine whether or not the specified key has multiple instances associated with it.
     *
     * @param value - LA function
     * @return boolean - True if is an indirect LA function with multiple instances
     */
    public static boolean hasInstances(String value) {
        String [] keyDetail = value.split("_");
        // Only the first "_" token is checked, so QUEUE_ and VOIPNUM_ keys count as having
        // instances. A null value throws.
        return QUEUE.equals(keyDetail[0]) || VOIPNUM.equals(keyDetail[0]);
    }

    /**
     * A convenience function to check if the key requires a resource or not.
     *
     * @param value - LA function
     * @return boolean - Returns true if the LA function requires at least one resource.
     */
    public static boolean hasResource(String value) {
        // Any value not in the no-resource list, including LA_NONE and "Invalid", is treated as
        // needing a resource.
        return LA_FUNCTIONS_NO_RESOURCES.contains(value) == false;
    }
}
