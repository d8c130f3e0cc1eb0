package com.welvotor.phone;

import java.util.List;

//----------------------------------------------------------------------------
// Stand-in for the maker's IP telephone library (com.welvotor.phone), which
// cannot be had: plain data types with only the members the console uses.
//----------------------------------------------------------------------------
/**
 * XStream bean of IPPhoneConfig.xml (root alias com.welvotor.phone.WelvoTorInfo).
 * <p>
 * XStream fills the fields from the elements of the same names that IPPhoneConfigController
 * writes; a list absent from the file stays null.
 */
public class WelvoTorInfo {

    private String locationProxyIP;

    private String SIPSignallingPort;

    private String tftpServer;

    private String sysName;

    private String sysPassword;

    private String DNSServer1;

    private String DNSServer2;

    private String SNTPServer;

    private String httpPort;

    private String timeZone;

    private TimeZoneInfo timeZoneInfo;

    private String country;

    private String publicIP;

    private String publicFQDN;

    private String sipExtsStartingSipPort;

    private String sipExtsStartingRtpPort;

    private List<ExtInfo> extInfos;

    public String getLocationProxyIP() {
        return locationProxyIP;
    }

    public String getPublicIP() {
        return publicIP;
    }

    public String getPublicFQDN() {
        return publicFQDN;
    }

    public String getSIPSignallingPort() {
        return SIPSignallingPort;
    }

    public String getTftpServer() {
        return tftpServer;
    }

    public String getSNTPServer() {
        return SNTPServer;
    }

    public String getDNSServer1() {
        return DNSServer1;
    }

    public String getDNSServer2() {
        return DNSServer2;
    }

    public String getSipExtsStartingSipPort() {
        return sipExtsStartingSipPort;
    }

    public String getSipExtsStartingRtpPort() {
        return sipExtsStartingRtpPort;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getHttpPort() {
        return httpPort;
    }

    public String getCountry() {
        return country;
    }

    public List getExtInfos() {
        return extInfos;
    }
}
