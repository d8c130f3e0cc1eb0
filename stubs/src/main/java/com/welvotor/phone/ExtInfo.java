package com.welvotor.phone;

import java.util.List;

//----------------------------------------------------------------------------
// Stand-in for the maker's IP telephone library (com.welvotor.phone), which
// cannot be had: plain data types with only the members the console uses.
//----------------------------------------------------------------------------
/**
 * XStream bean of one extension.
 * <p>
 * XStream fills the fields from the elements of the same names (note the capital E of
 * ExtOrder); an element absent from the file leaves its field null.
 */
public class ExtInfo {

    private String extNumber;

    private String userId;

    private String password;

    private String firstName;

    private String lastName;

    private String macAddress;

    private String phoneType;

    private String extType;

    private String handsetId;

    private String language;

    private String timeZone;

    private TimeZoneInfo timeZoneInfo;

    private String phoneDescription;

    private String extAppearanceNum;

    private String hotLineAction;

    private Integer ExtOrder;

    private List<LineAppearance> lineAppearances;

    public String getExtNumber() {
        return extNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getExtType() {
        return extType;
    }

    public String getHandsetId() {
        return handsetId;
    }

    public String getLanguage() {
        return language;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getextAppearanceNum() {
        return extAppearanceNum;
    }

    public Integer getExtOrder() {
        return ExtOrder;
    }

    public String getHotLineAction() {
        return hotLineAction;
    }

    public List getLineAppearances() {
        return lineAppearances;
    }
}
