/*
 * Holds the text fields of one system speed dial entry and checks each one against a regular
 * expression. The setters store values unchecked, so validity is only known once an isValid method
 * is called. isValid combines the name, phone and hunt group checks, while the speed dial code is
 * checked separately by isValidSsd. chooseActiveHuntGroup turns the stored hunt group into a key
 * and picks it, or a fallback, from a caller-supplied list of active groups. Both toString forms
 * write fields as NAME="value" pairs, the second only for the column titles it is given.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class to represent the core information for an entry in the System Speed
 * Dial.
 */
public class SSDEntry {

    /**
     * Column titles compared with equals in toString(String[]); TITLE_TITLE and TITLE_INDEX
     * produce no output there.
     */
    public static final String TITLE_TITLE = "TITLE";
    public static final String TITLE_SSD = "SSD";
    public static final String TITLE_INDEX = "INDEX";
    public static final String TITLE_FIRST_NAME = "FIRST NAME";
    public static final String TITLE_LAST_NAME = "LAST NAME";
    public static final String TITLE_PHONE_NUMBER = "PHONE NUMBER";
    public static final String TITLE_HUNT_GROUP = "HUNT GROUP";
    private String ssd;
    private String fName;
    private String lName;
    private String phone;
    private String huntGroup;
    /**
     * Sentinel returned by the hunt group methods when no usable group is found; callers compare
     * against it with equals.
     */
    public static final String INVALID_HUNT_GROUP = "INVALID_HUNT_GROUP";

    public String getSsd() {
        return ssd;
    }

    public void setSsd(String ssd) {
        this.ssd = ssd;
    }
    
    public boolean isValidSsd() {
        // Null or empty codes are rejected before the regex; otherwise the whole string must
        // match, so "*312" passes while "*31" or "*3123" fail.
        if (ssd != null && (ssd.isEmpty() == false)){
            // An asterisk, then 3, then two digits.
            Pattern p = Pattern.compile("^\\*3[0-9]{2}+");
            Matcher m = p.matcher(ssd);
            return m.matches();
        } else {
            return false;
        }
    }

    public String getFName() {
        return fName;
    }

    public boolean isValidFName() {
        return isValidName(fName);
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getHuntGroup() {
        return huntGroup;
    }
    
    /**
     * A value already in key form is returned as is, a single digit 0 to 8 is turned into a key
     * through HuntGroupHelper, and anything else, including null or empty, gives the sentinel.
     */
    private String getInternalHuntGroup() {
        if ((huntGroup != null) && (huntGroup.isEmpty() == false)) {
            Pattern hgKeyPattern = Pattern.compile("^HG_9|^HG_[81-88]{2}+");
            Pattern hgIdPattern = Pattern.compile("^[0-8]{1}+");
            if (hgKeyPattern.matcher(huntGroup).matches()) {
                return huntGroup;
            } else if (hgIdPattern.matcher(huntGroup).matches()) {
                return HuntGroupHelper.getHuntGroupKeyFromId(huntGroup);
            } else {
                return INVALID_HUNT_GROUP;
            }            
        } else {
            return INVALID_HUNT_GROUP;
        }
    }
    
    /**
     * Index 1 of each element must hold a String group key. Example: with stored key "HG_9" and
     * active keys "HG_82" then "HG_9", the loop returns "HG_9"; with only "HG_82" present it
     * returns "HG_82"; an empty collection yields the sentinel.
     */
    public String chooseActiveHuntGroup(Collection<Object[]> activeGroups) {
        String internalHuntGroup = getInternalHuntGroup();
        if (internalHuntGroup.equals(INVALID_HUNT_GROUP)) {
            // If we can't even get an internal hunt group, then we're not valid!
            return INVALID_HUNT_GROUP;
        } else {
            String topGroup = INVALID_HUNT_GROUP;
            // Copied into a list so elements can be read by index and the first one recognised.
            ArrayList<Object[]> groups = new ArrayList<Object[]>(activeGroups);
            for (int i = 0; i < groups.size(); i++) {
                String g = (String) groups.get(i)[1];
                if (g.equals(internalHuntGroup)) {
                    // If we found an active group equal to the one we examined,
                    // we return that!
                    return internalHuntGroup;
                }
                if (i == 0) {
                    // If we didn't have the one we're looking for, use the first.
                    topGroup = g;
                }                
            }            
            return topGroup;
        }
    }

    public void setHuntGroup(String sdHuntGroup) {
        this.huntGroup = sdHuntGroup;
    }

    public String getLName() {
        return lName;
    }

    public boolean isValidLName() {
        return isValidName(lName);
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public String getPhone() {
        return phone;
    }
    
    public boolean isValidPhone(){
        // Null and empty numbers are rejected here, because the regex on its own would accept an
        // empty string.
        if (phone != null && (phone.isEmpty() == false)){
            // Allowed characters: digits, w, comma, dash, asterisk and hash.
            Pattern p = Pattern.compile("([\\dw,\\-\\*#]*){1,19}");
            Matcher m = p.matcher(phone);   
            return m.matches();
        } else {
            return false;
        }
    }

    public void setPhone(String dn) {
        this.phone = dn;
    }
    
    public boolean isValid() {
        // The hunt group only has to be non-empty here; its format is checked by
        // getInternalHuntGroup instead.
        return (isValidFName() &&
                isValidLName() &&
                isValidPhone() &&
                (huntGroup.isEmpty() == false));
    }

    private boolean isValidName(String name) {
        // A non-empty name may contain only whitespace and visible ASCII characters, since Java's
        // \p{Space} and \p{Graph} are ASCII classes by default; null fails and an empty name
        // passes.
        if (name != null && name.isEmpty() == false) {
            Pattern p = Pattern.compile("[\\p{Space}\\p{Graph}]*");
            Matcher m = p.matcher(name);   
            return m.matches();
        } else if (name != null && name.isEmpty()) {
            // An empty name is still valid.
            return true;
        } else return false;        
    }
    
    @Override
    public String toString() {
        // Null fields appear as the text null because of string concatenation.
        StringBuffer sb = new StringBuffer();
        sb.append("SSD=\"" + ssd + "\" ");
        sb.append("FIRST NAME=\"" + fName + "\" ");
        sb.append("LAST NAME=\"" + lName + "\" ");
        sb.append("PHONE NUMBER=\"" + phone + "\" ");
        sb.append("HUNT GROUP=\"" + huntGroup + "\" ");
        return sb.toString();
    }
    
    public String toString(String[] colTitles) {
        StringBuffer sb = new StringBuffer();
        // Output follows the order of colTitles; unknown titles add nothing and a repeated title
        // repeats its pair, so {"PHONE NUMBER","SSD"} gives the phone pair before the SSD pair.
        for (int i = 0; i < colTitles.length; i++) {
            if (colTitles[i].equals(TITLE_SSD)) {
                sb.append("SSD=\"" + ssd + "\" ");
            }
            if (colTitles[i].equals(TITLE_FIRST_NAME)) {
                sb.append("FIRST NAME=\"" + fName + "\" ");                
            }
            if (colTitles[i].equals(TITLE_LAST_NAME)) {
                sb.append("LAST NAME=\"" + lName + "\" ");                
            }
            if (colTitles[i].equals(TITLE_PHONE_NUMBER)) {
                sb.append("PHONE NUMBER=\"" + phone + "\" ");                
            }
            if (colTitles[i].equals(TITLE_HUNT_GROUP)) {
                sb.append("HUNT GROUP=\"" + huntGroup + "\" ");                
            }
        }
        return sb.toString();
    }
}
