package com.welvotor.phone;

//----------------------------------------------------------------------------
// Stand-in for the maker's IP telephone library (com.welvotor.phone), which
// cannot be had: plain data types with only the members the console uses.
//----------------------------------------------------------------------------
/**
 * XStream bean of one line-appearance key.
 */
public class LineAppearance {

    public String getKeyNumber() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getKeyType() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getEntityId() {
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
}
