package SytaLor.ConfigurationComponents.PlatformElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Phone models allowed per region, grouped (first element of each group = group key);
 * hasLineAppearance(phoneType, region).
 * <p>
 * The IP phone models are those of LocalExtensionHelper.IP_PHONES, grouped by maker; the
 * group key is a Phoenix key (its text names the maker) and the other elements are the
 * phone type values the system stores. A group of one element ("IPOTHER") is a phone type
 * without a group. No region restricts the models: every region, known or not (null), gets
 * the whole list. Each call answers new lists, so callers may change them.
 */
public class RegionPhone {

    /**
     * A new model goes into its maker's row. To have a line-appearance dialog, it must also be
     * listed in PHONES_WITH_LINE_APPEARANCE.
     */
    private static final String[][] PHONE_GROUPS = {
        {"PHONEGROUP_AASTRA", "AASTRA-9112I", "AASTRA-9133I", "AASTRA-9143I", "AASTRA-480I"},
        {"PHONEGROUP_COUNTERPATH", "CPATH-EYEBEAM"},
        {"PHONEGROUP_GRANDSTREAM", "GXP-2000"},
        {"PHONEGROUP_GTEK", "GTEK-HL-20x", "GTEK-HL-201"},
        {"PHONEGROUP_LGNORTEL", "LG-NORTEL-8815", "LG-NORTEL-8820", "LG-NORTEL-8830"},
        {"PHONEGROUP_LINKSYS", "LinksysSPA941/942"},
        {"PHONEGROUP_POLYCOM", "Polycom301", "Polycom320", "Polycom430", "Polycom501",
            "Polycom550", "Polycom601", "Polycom650"},
        {"PHONEGROUP_RTX", "RTX-3080"},
        {"IPOTHER"}
    };

    /**
     * Phone types with a line-appearance dialog (the Welvotor and the generic dialogs of
     * LineAppearanceDialogFactory).
     */
    private static final List<String> PHONES_WITH_LINE_APPEARANCE = Arrays.asList(new String[] {
        "GTEK-HL-201", "GTEK-HL-20x", "AASTRA-9133I", "AASTRA-9143I", "AASTRA-480I",
        "AASTRA-480ICT", "LG-NORTEL-8815", "LG-NORTEL-8820", "LG-NORTEL-8830",
        "Polycom601", "Polycom650", "GXP-2000"});

    /** @return every phone group (group key first) */
    public static Vector<String[]> getAllPhoneList() {
        Vector<String[]> list = new Vector<String[]>();
        for (String[] group : PHONE_GROUPS) {
            // Cloned so that a caller changing a returned array cannot alter PHONE_GROUPS.
            list.add(group.clone());
        }
        return list;
    }

    /** @return the phone groups allowed in the region (group key first) */
    public static Vector<String[]> getPhoneListForRegion(String region) {
        // The region is ignored, so null or an unknown region gives the full list.
        return getAllPhoneList();
    }

    /** @return getAllPhoneList() as lists */
    public static ArrayList<ArrayList<String>> getAllPhoneListArrayList() {
        return toArrayList(getAllPhoneList());
    }

    /** @return getPhoneListForRegion(region) as lists */
    public static ArrayList<ArrayList<String>> getPhoneListForRegionArrayList(String region) {
        return toArrayList(getPhoneListForRegion(region));
    }

    /**
     * @return true when the phone type is allowed in the region and has a line-appearance
     *         dialog
     */
    public static boolean hasLineAppearance(String phoneType, String region) {
        // A type must be in both lists. For example, "Polycom601" gives true, while "Polycom301",
        // which is in a group but has no dialog, gives false. A null type gives false.
        if (!PHONES_WITH_LINE_APPEARANCE.contains(phoneType)) {
            return false;
        }
        for (String[] group : getPhoneListForRegion(region)) {
            if (Arrays.asList(group).contains(phoneType)) {
                return true;
            }
        }
        return false;
    }

    private static ArrayList<ArrayList<String>> toArrayList(Vector<String[]> groups) {
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
        for (String[] group : groups) {
            // Copied into an ArrayList because Arrays.asList is fixed-size and backed by the
            // array. Callers may resize the copy.
            list.add(new ArrayList<String>(Arrays.asList(group)));
        }
        return list;
    }
}
