package SytaLor.ConfigurationComponents.PlatformElement;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Phone models allowed per region, grouped (first element of each group = group key);
 * hasLineAppearance(phoneType, region).
 */
public class RegionPhone {

    public static Vector<String[]> getAllPhoneList() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static Vector<String[]> getPhoneListForRegion(String region) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static ArrayList<ArrayList<String>> getAllPhoneListArrayList() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static ArrayList<ArrayList<String>> getPhoneListForRegionArrayList(String region) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static boolean hasLineAppearance(String phoneType, String region) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
