package com.welvotor.phone;

//----------------------------------------------------------------------------
// Stand-in for the maker's IP telephone library (com.welvotor.phone), which
// cannot be had: plain data types with only the members the console uses.
//----------------------------------------------------------------------------
/**
 * XStream bean of one line-appearance key.
 * <p>
 * The field names are capitalised like the elements IPPhoneConfigController writes.
 */
public class LineAppearance {

    private String KeyNumber;

    private String KeyType;

    private String EntityId;

    private String FirstName;

    private String LastName;

    public String getKeyNumber() {
        return KeyNumber;
    }

    public String getKeyType() {
        return KeyType;
    }

    public String getEntityId() {
        return EntityId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }
}
