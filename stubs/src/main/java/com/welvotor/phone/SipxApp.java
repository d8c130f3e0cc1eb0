package com.welvotor.phone;

//----------------------------------------------------------------------------
// Stand-in for the maker's IP telephone library (com.welvotor.phone), which
// cannot be had: plain data types with only the members the console uses.
//----------------------------------------------------------------------------
/**
 * Stand-in of the vendor provisioning generator: reads the WelvoTorInfo XML with XStream and
 * writes one provisioning file per ExtInfo (MAC-named) into outDir.
 */
public class SipxApp {

    public static void createSipxCfg(String xml, String outDir) throws Exception {
        // NOT YET IMPLEMENTED
    }
}
