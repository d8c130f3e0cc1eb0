package com.welvotor.phone;

import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.Reader;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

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
        XStream xs = new XStream(new DomDriver());
        xs.allowTypesByWildcard(new String[] {"com.welvotor.phone.**"});
        WelvoTorInfo info;
        try (Reader in = new FileReader(xml)) {
            info = (WelvoTorInfo) xs.fromXML(in);
        }
        File dir = new File(outDir);
        dir.mkdirs();
        if (info.getExtInfos() == null) {
            return;
        }
        for (Object o : info.getExtInfos()) {
            ExtInfo ext = (ExtInfo) o;
            if (ext.getMacAddress() == null || ext.getMacAddress().isEmpty()) {
                continue;
            }
            try (PrintWriter out = new PrintWriter(new File(dir, ext.getMacAddress() + ".cfg"), "UTF-8")) {
                out.println("phoneType=" + ext.getPhoneType());
                out.println("extension=" + ext.getExtNumber());
                out.println("proxy=" + info.getLocationProxyIP() + ":" + info.getSIPSignallingPort());
                out.println("tftpServer=" + info.getTftpServer());
                out.println("sntpServer=" + info.getSNTPServer());
            }
        }
    }
}
