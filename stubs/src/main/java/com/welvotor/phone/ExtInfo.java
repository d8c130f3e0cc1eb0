package com.welvotor.phone;

import java.util.List;

//----------------------------------------------------------------------------
// Stand-in for the maker's IP telephone library (com.welvotor.phone), which
// cannot be had: plain data types with only the members the console uses.
//----------------------------------------------------------------------------
/**
 * XStream bean of one extension.
 */
public class ExtInfo {

    public String getExtNumber() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getUserId() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getPassword() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getFirstName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getLastName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getMacAddress() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getPhoneType() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getExtType() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getHandsetId() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getLanguage() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getTimeZone() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getextAppearanceNum() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Integer getExtOrder() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getHotLineAction() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public List getLineAppearances() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
