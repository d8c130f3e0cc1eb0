package com.welvotor.phone;

import java.util.List;

//----------------------------------------------------------------------------
// Stand-in for the maker's IP telephone library (com.welvotor.phone), which
// cannot be had: plain data types with only the members the console uses.
//----------------------------------------------------------------------------
/**
 * XStream bean of IPPhoneConfig.xml (root alias com.welvotor.phone.WelvoTorInfo).
 */
public class WelvoTorInfo {

    public String getLocationProxyIP() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getPublicIP() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getPublicFQDN() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSIPSignallingPort() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getTftpServer() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSNTPServer() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getDNSServer1() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getDNSServer2() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSipExtsStartingSipPort() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSipExtsStartingRtpPort() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getTimeZone() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getHttpPort() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getCountry() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public List getExtInfos() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
