/*
 * Turns the system's stored telephony data into an XML configuration tree for IP phones, writes
 * and packages it, and later reboots only the phones whose settings changed. prepareXMLConfig
 * reads box, trunk, VoIP and extension entries through GET_DATA commands, fills four lookup maps
 * that supply display names for line appearance keys, and builds nested IPPhoneConfigElement nodes
 * that it writes to a file. createIPPhoneConfig and packageIPPhoneConfig hand the files to SipxApp
 * and LZWCompression. rebootIpPhones deserializes the previous and current XML with XStream,
 * compares the global settings and then each extension, and sends one reboot command naming either
 * all phones or a comma separated list of extensions.
 */
package ValmeRa.IPPhoneConfigController.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Interf.FileLoaderProgressIndication;

import ValmeRa.FrameworkHelperUtilities.Implem.LZWCompression;
import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;
import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import Utils.PropertiesUtils;

import com.welvotor.phone.ExtInfo;
import com.welvotor.phone.LineAppearance;
import com.welvotor.phone.SipxApp;
import com.welvotor.phone.WelvoTorInfo;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * Holds per-call name maps and a one-shot force flag, so a single instance serves one prepare or
 * reboot sequence at a time; the static helpers below compare deserialized configurations without
 * touching that state.
 */
public class IPPhoneConfigController implements IPPhoneConfigController_IF {

    /**
     * Sizing of the data store: 16 local extensions, 24 VoIP numbers and 8 PSTN lines per box, 32
     * queue positions per extension, over 4 boxes. These bound the index loops and the key formats
     * built in prepareXMLConfig.
     */
    private final static int EXT_PER_BOX = 16;
    private final static int VOIP_PER_BOX = 24;
    private final static int PSTN_PER_BOX = 8;
    private final static int QUEUE_PER_EXT = 32;
    private final static int NUM_BOXES = 4;
    private final static int RESERVED_KEY_INDEX_VALUE = 2048;
    /**
     * Name lookup maps for line appearance entity ids, replaced at the start of every
     * prepareXMLConfig call. The NameHash maps hold literal text; the KeyHash maps hold resource
     * bundle keys, translated with the extension's language only when the matching NameHash has no
     * entry. Keys look like q111-05 for queue positions, c13 for PSTN lines, v027-05 and v27-05
     * for VoIP numbers, and e111 for extensions.
     */
    private HashMap<String, String> firstNameHash;
    private HashMap<String, String> lastNameHash;
    private HashMap<String, String> firstKeyHash;
    private HashMap<String, String> lastKeyHash;
    /**
     * Set through setForceReboot; when true the next rebootIpPhones call skips the comparison,
     * reboots all phones and then clears it back to false.
     */
    private boolean forceReboot = false;
    private static Logger logger = Logger.getLogger(IPPhoneConfigController.class.getName());

    /**
     * Number of reserved keys according to phone type. The Polycom601 and
     * Polycom650 reserve 2 keys, the other phone types don't reserve any key.
     */
    public static int getNumberOfReservedKeys(String xml_phoneType) {
        // A null type reserves no keys.
        if (xml_phoneType == null) {
            return 0;
        }
        // compareTo returns zero only on an exact, case-sensitive match, so any other spelling of
        // these types also yields 0.
        if (xml_phoneType.compareTo("Polycom601") == 0 || xml_phoneType.compareTo("Polycom650") == 0) {
            return 2;
        }
        return 0;
    }

    @Override
    public void setForceReboot(boolean forceReboot) {
        this.forceReboot = forceReboot;
    }

    /**
     * Runs prepareXMLConfig with no session, so nothing is queried and the written file holds only
     * the empty root element; any exception is discarded.
     */
    public static void main(String[] args) {
    	String outputFile = "c:\\test.xml";
        IPPhoneConfigController _this = new IPPhoneConfigController();
        try {
			_this.prepareXMLConfig(null,outputFile,null);
		} catch (Exception e) {
		}
    }
    
    /**
     * Walks the element tree depth first, replacing each element's value with its escaped form
     * before recursing into the children, so a null value in any node ends up as an empty string.
     */
    private void checkEscapeFilter(IPPhoneConfigElement elt) {
    	elt.setValue(escapeFilter(elt.getValue()));
        List children = elt.getChildren();
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			IPPhoneConfigElement childElt = (IPPhoneConfigElement)iterator.next();
			this.checkEscapeFilter(childElt);
		}
    }
    
    /**
     * Extension number of a box/slot; slots above 8 are numbered from box + 4.
     */
    private String getExtensionNumber(int box, int slot) {
    	// Both arguments are 1-based. Example: box 2, slot 3 gives "123"; box 2, slot 10 takes the
    	// upper branch and gives "1" + 6 + 2 = "162". With boxes 1 to 4 and slots 1 to 16 every
    	// result has three digits, which the own-queue check in prepareXMLConfig relies on when it
    	// compares three characters.
    	String rtn;
    	if (slot > 8) {
    		rtn = "1" + (box + 4) + (slot - 8);	
    	} else {
    		rtn = "1" + box + slot;	
    	}
    	return rtn;
    }
    
	/**
	 * Looks up the stored phone type of one extension with its own GET_DATA command and maps it
	 * through getNumberOfReservedKeys; box and slot are 1-based and a missing entry yields 0. It
	 * reads the raw stored type, not the translated name that prepareXMLConfig writes.
	 */
	private int getReservedKeys(Integer sessionID, int box, int slot) throws Exception {
    	TSAccessController_IF AccCtlIF = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
		ArrayList nameObjList;
		DataBunch BunchData;
		Command test_cmd;
		nameObjList = new ArrayList();
		BunchData = new DataBunch();
		BunchData.addDataEntry(new DataEntry("/db/localExt["+slot+"]/box["+box+"]/phoneType"));
		nameObjList.add(new NameObj("Get Phone Type", BunchData));

		// The result is read back under the same NameObj label, "Get Phone Type", that names the
		// request, and matched with the identical path string.
		test_cmd = new Command(sessionID,"GET_DATA",nameObjList);
		AccCtlIF.executeCommand(sessionID,test_cmd);
		DataEntry entry = ((DataBunch)test_cmd.getOutputByName("Get Phone Type").getObject()).findMatchingDataEntry(new DataEntry("/db/localExt["+slot+"]/box["+box+"]/phoneType"));
		if (entry == null || getNumberOfReservedKeys(entry.getValue()) == 0) {
			return 0;
		} else {
			return getNumberOfReservedKeys(entry.getValue());
		}
    }

	/**
	 * Builds the whole configuration tree and writes it to configFilePath. With a sessionID one
	 * bulk query fills the global settings and the name maps, then each qualifying IP extension
	 * gets a second query for its own fields and a third inside getReservedKeys. appCtrl is not
	 * read. Exceptions from the queries propagate to the caller, while write errors are only
	 * printed.
	 */
	@Override
	public void prepareXMLConfig(Integer sessionID, String configFilePath, FileLoaderProgressIndication appCtrl) throws Exception {
        ArrayList nameObjectList = null;
        Command test_cmd = null;
        // Running total of analog trunks on earlier boxes, used to number unnamed PSTN lines
        // consecutively across all boxes.
        int offset = 0;
        IPPhoneConfigElement localContent = null;
        DataBunch BunchData;
        // Defaults to false, so a box whose operState is missing or not IN_SERVICE contributes no
        // extension entries.
        boolean boxOperable[] = new boolean[NUM_BOXES];
		TSAccessController_IF AccCtlIF = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
		logger.fine("prepareXMLConfig("+sessionID+","+configFilePath+")");
        // The maps are replaced rather than cleared, so names from a previous call never leak into
        // this one.
        firstNameHash = new HashMap<>();
        lastNameHash = new HashMap<>();
        firstKeyHash = new HashMap<>();
        lastKeyHash = new HashMap<>();
        // Counts how many extensions processed so far share each MAC address; the count becomes
        // that extension's ExtOrder.
        HashMap macIdHash = new HashMap();

        /* add the stock queue label */
		ResourceBundle enResourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix", new Locale("en", "US"));
		// All three bundles are loaded up front; each extension later picks one from its prompt
		// language to translate the QUEUE, LINEn and MYQUEUE labels.
		ResourceBundle frResourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix", new Locale("fr"));
		ResourceBundle esResourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix", new Locale("es"));
		ResourceBundle resource = null; // language of the extension being processed

        
	    // Every queue position of every extension gets an entry before any data is read: the first
	    // name comes from the QUEUE resource key and the last name is the owning extension number.
	    // Example: box 1, slot 1, position 5 gives key q111-05, resolved to the translated QUEUE
	    // label and "111". The literal 4 matches NUM_BOXES.
	    for (int box = 0; box < 4; box++) {
            for (int slot = 0; slot < EXT_PER_BOX; slot++) {
    		    for (int pos = 0; pos < QUEUE_PER_EXT; pos++) {
    			    String s1 = String.format("q%s-%02d", getExtensionNumber(box+1,slot+1), pos);
                    firstKeyHash.put(s1,"QUEUE");
                    lastNameHash.put(s1,getExtensionNumber(box+1,slot+1));
    		    }
            }
    	}
        
        // build the list of first line number per boxes
        int[] boxFirstDigit = new int[4];

		// Without a session nothing is queried, test_cmd stays null and the whole tree-building
		// block below is skipped.
		if(sessionID != null) {
		/* need to use the pstn.dist[1] in here. The first phone number per boxes. */
			nameObjectList = new ArrayList();
			BunchData = new DataBunch();
			// All global, per-box, per-line and per-extension paths go into one bunch so a single
			// GET_DATA round trip fetches them; each must later be looked up with the identical
			// path string.
			BunchData.addDataEntry(new DataEntry("/db/System/ipConfig/proxy"));
			for(int box = 0; box < 4; box++) {
			    BunchData.addDataEntry(new DataEntry("/db/System/ipConfig/box["+(box+1)+"]/ipAddress"));
			    BunchData.addDataEntry(new DataEntry("/db/platform/box["+(box+1)+"]/analogTrunks"));
			    BunchData.addDataEntry(new DataEntry("/db/platform/box["+(box+1)+"]/operState"));
			}
			BunchData.addDataEntry(new DataEntry("/db/System/httpPort"));
			BunchData.addDataEntry(new DataEntry("/db/System/ipConfig/preferredDNS"));
            BunchData.addDataEntry(new DataEntry("/db/System/ipConfig/alternateDNS"));
            BunchData.addDataEntry(new DataEntry("/db/System/ipConfig/wanIPAddress"));
            BunchData.addDataEntry(new DataEntry("/db/System/ipConfig/wanIpFQDN"));
            BunchData.addDataEntry(new DataEntry("/db/System/time/timeZone"));
			BunchData.addDataEntry(new DataEntry("/db/System/time/ntpServer"));
			BunchData.addDataEntry(new DataEntry("/db/System/name"));
            BunchData.addDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));
            BunchData.addDataEntry(new DataEntry("/db/VoIP/sys/trunkRtpPort"));
            BunchData.addDataEntry(new DataEntry("/db/VoIP/sys/extSipPort"));
            BunchData.addDataEntry(new DataEntry("/db/VoIP/sys/extRtpPort"));
			for(int box = 0; box < 4; box++ ) {
				for(int slot = 0; slot < PSTN_PER_BOX; slot++) {
					BunchData.addDataEntry(new DataEntry("/db/PSTN["+(slot+1)+"]/box["+(box+1)+"]/dist[1]/number"));
				}
                for(int slot = 0; slot < VOIP_PER_BOX; slot++) {
                    BunchData.addDataEntry(new DataEntry("/db/VoIP/number["+(slot+1)+"]/box["+(box+1)+"]/digits"));
                }
			}
			for(int box = 0; box < 4; box++)
			{
				for(int slot = 0; slot < EXT_PER_BOX; slot++)
				{
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/lastName"));
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/firstName"));
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/extType"));
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/phoneType"));
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/handsetID"));
					BunchData.addDataEntry(new DataEntry("/db/localVM["+(slot+1)+"]/box["+(box+1)+"]/activationType"));
				}
			}
			// The label "Get SipX Data" is the name under which the output is read back below.
			nameObjectList.add(new NameObj("Get SipX Data", BunchData));

			test_cmd = new Command(sessionID,"GET_DATA",nameObjectList);
			AccCtlIF.executeCommand(sessionID,test_cmd);
		}
    
		// The root element is named after the WelvoTorInfo class, which XStream maps back to that
		// class by default when rebootIpPhones reads the file.
		localContent = new IPPhoneConfigElement("com.welvotor.phone.WelvoTorInfo");
		if(test_cmd != null)
		{
			DataEntry tempEntry;
			String tempString;
			DataBunch sipxCfg = (DataBunch)test_cmd.getOutputByName("Get SipX Data").getObject();
			for(int box = 0; box < NUM_BOXES; box++)
			{
			    tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/platform/box["+(box+1)+"]/operState"));
			    if(tempEntry != null)
			    {
			        // Any state other than IN_SERVICE marks the box inoperable.
			        boxOperable[box] = tempEntry.getValue().equals("IN_SERVICE");
			    }
			}
            for(int box = 0; box < NUM_BOXES; box++) {
                tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/platform/box["+(box+1)+"]/analogTrunks"));
                if(tempEntry != null) {
                    try {
                        // boxFirstDigit holds the number of trunks on earlier boxes. Example: with
                        // 4 trunks on box 1 and 8 on box 2, boxes 1 to 3 start at 0, 4 and 12. An
                        // unparsable count sets the start to 0 without advancing the offset; a
                        // missing entry leaves the array default of 0.
                        boxFirstDigit[box] = offset;
                        int endOffset = Integer.parseInt(tempEntry.getValue());
                        offset += endOffset;
                    } catch( Exception e) {
                        boxFirstDigit[box] = 0;
                    }  
                }
                for(int slot = 0; slot < PSTN_PER_BOX; slot++)
                {
                    tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/PSTN["+(slot+1)+"]/box["+(box+1)+"]/dist[1]/number"));
                    // A PSTN line with a configured number shows that number; otherwise its name
                    // comes from a LINEn resource key. Example: on a box starting at 4, slot index
                    // 0 gives key c21 mapped to LINE5.
                    if(tempEntry != null && tempEntry.getValue() != null && tempEntry.getValue().length() > 0) {
                        firstNameHash.put("c"+(box+1)+(slot+1), tempEntry.getValue());
                        lastNameHash.put("c"+(box+1)+(slot+1),"");
                    } else {
                        firstKeyHash.put("c"+(box+1)+(slot+1),"LINE"+(boxFirstDigit[box]+slot+1));
                        lastNameHash.put("c"+(box+1)+(slot+1),"");
                    }
                }

                // VoIP keys are stored with both a 3 and a 2 digit index
                for(int slot = 0; slot < VOIP_PER_BOX; slot++) {
                    // The global VoIP index is box*24+slot, so box index 1, slot 3 is 27, stored
                    // as both v027-nn and v27-nn; the index never exceeds 95, so the two forms
                    // differ only in padding. A configured number fills suffixes 00 to 95 with its
                    // digits and an empty last name; an unconfigured one fills 00 to 31 with xxx
                    // and VoIP.
                    tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/VoIP/number["+(slot+1)+"]/box["+(box+1)+"]/digits"));
                    if(tempEntry != null && tempEntry.getValue() != null && tempEntry.getValue().length() > 0) {
                        for(int slot2 = 0; slot2 < 3*QUEUE_PER_EXT; slot2++) {
                            String tempKey = String.format("v%03d-%02d",box*VOIP_PER_BOX+slot, slot2);
                            tempString = (tempEntry.getValue());
                            firstNameHash.put(tempKey, tempString);
                            lastNameHash.put(tempKey,"");
                            tempKey = String.format("v%02d-%02d",box*VOIP_PER_BOX+slot, slot2);
                            firstNameHash.put(tempKey, tempString);
                            lastNameHash.put(tempKey,"");
                        }
                    } else {
                        for(int slot2 = 0; slot2 < QUEUE_PER_EXT; slot2++) {
                            String tempKey = String.format("v%03d-%02d",box*VOIP_PER_BOX+slot, slot2);
                            tempString = "xxx";
                            firstNameHash.put(tempKey, tempString);
                            lastNameHash.put(tempKey,"VoIP");
                            tempKey = String.format("v%02d-%02d",box*VOIP_PER_BOX+slot, slot2);
                            firstNameHash.put(tempKey, tempString);
                            lastNameHash.put(tempKey,"VoIP");
                        }
                    }
                }
            }

			// Maps the proxy setting UNIT_1 to UNIT_4 onto a box number; any other or missing
			// value leaves 0, which omits locationProxyIP and tftpServer.
			int desiredUnit = 0;
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/proxy"));
            tempString = null;
            if(tempEntry!=null)
                tempString = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/proxy")).getValue();
			if(tempString != null)
			{
				if(tempString.compareTo("UNIT_1") == 0)
					desiredUnit = 1;
				else if(tempString.compareTo("UNIT_2") == 0)
					desiredUnit = 2;
				else if(tempString.compareTo("UNIT_3") == 0)
					desiredUnit = 3;
				else if(tempString.compareTo("UNIT_4") == 0)
					desiredUnit = 4;
			}
			
			if(desiredUnit > 0 && desiredUnit <= 4)
			{
			    // Both the location proxy and the TFTP server take the IP address of the selected
			    // box.
			    tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/box["+desiredUnit+"]/ipAddress"));
	    		if(tempEntry != null)
				    localContent.addChild(new IPPhoneConfigElement("locationProxyIP", tempEntry.getValue()));
			}
			
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("SIPSignallingPort", tempEntry.getValue()));
			if(desiredUnit > 0 && desiredUnit <= 4)
			{
			    tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/box["+desiredUnit+"]/ipAddress"));
			    if(tempEntry != null)
				    localContent.addChild(new IPPhoneConfigElement("tftpServer", tempEntry.getValue()));
			} 
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/name"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("sysName", tempEntry.getValue()));
			// The password is written as a fixed placeholder token rather than a value from the
			// store.
			localContent.addChild(new IPPhoneConfigElement("sysPassword","<SYS_PASSWORD>"));
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/preferredDNS"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("DNSServer1", tempEntry.getValue()));
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/alternateDNS"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("DNSServer2", tempEntry.getValue()));
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/time/ntpServer"));
			if(tempEntry != null)
			{
				String timeServer = tempEntry.getValue();
				// An empty NTP setting falls back to pool.ntp.org; a missing entry adds no
				// SNTPServer element at all.
				if(timeServer.length() == 0)
					timeServer = "pool.ntp.org";
				localContent.addChild(new IPPhoneConfigElement("SNTPServer", timeServer));
			}
			// Unlike the other settings, a missing HTTP port still produces an element, defaulting
			// to 80.
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/httpPort"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("httpPort", tempEntry.getValue()));
			else
				localContent.addChild(new IPPhoneConfigElement("httpPort","80"));
			// The stored name is resolved through TimeZoneLibrary; an unknown name adds neither
			// timeZone nor timeZoneInfo. The dstEnd values come from the STD getters.
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/time/timeZone"));
			if(tempEntry != null)
			{
				String timeZoneName = tempEntry.getValue();
				if(timeZoneName != null)
				{
					TimeZoneLibrary timeZone = TimeZoneLibrary.getTimeZone(timeZoneName);
					if(timeZone != null)
					{
						localContent.addChild(new IPPhoneConfigElement("timeZone", timeZone.getSipXName()));
						IPPhoneConfigElement timeZoneInfo = new IPPhoneConfigElement("timeZoneInfo");
						localContent.addChild(timeZoneInfo);
						timeZoneInfo.addChild(new IPPhoneConfigElement("bias", timeZone.getBias()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("standardBias", "" + timeZone.getStandardBias()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("daylightBias", "" + timeZone.getDaylightBias()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("dstStartDayOfWeek", "" + timeZone.getDSTDayofWeek()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("dstStartMonth", "" + timeZone.getDSTMonth()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("dstStartTime", "" + timeZone.getDSTTime()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("dstStartWeek", "" + timeZone.getDSTWeek()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("dstEndDayOfWeek", "" + timeZone.getSTDDayofWeek()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("dstEndMonth", "" + timeZone.getSTDMonth()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("dstEndTime", "" + timeZone.getSTDTime()));
						timeZoneInfo.addChild(new IPPhoneConfigElement("dstEndWeek", "" + timeZone.getSTDWeek()));
					}
				}
			}
			
			// always set US
			localContent.addChild(new IPPhoneConfigElement("country", "US"));
			
			// The public address and FQDN are written only when their entries exist, like the port
			// settings that follow.
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/wanIPAddress"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("publicIP", tempEntry.getValue()));
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/wanIpFQDN"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("publicFQDN", tempEntry.getValue()));
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/extSipPort"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("sipExtsStartingSipPort", tempEntry.getValue()));
			tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/extRtpPort"));
			if(tempEntry != null)
				localContent.addChild(new IPPhoneConfigElement("sipExtsStartingRtpPort", tempEntry.getValue()));

			for(int box = 0; box < NUM_BOXES; box++)
			{
				for(int slot = 0; slot < EXT_PER_BOX; slot++)
				{
					// Display names keyed e plus the extension number; an empty first name falls
					// back to the number itself and an empty last name to "". Example: a nameless
					// box 1, slot 2 gives e112 mapped to "112" and "". These are filled for every
					// box, operable or not, so keys pointing at any extension resolve.
					tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/firstName"));
					if(tempEntry != null && tempEntry.getValue() != null && tempEntry.getValue().length() > 0)
						firstNameHash.put("e"+getExtensionNumber(box+1,slot+1), tempEntry.getValue());
					else
						firstNameHash.put("e"+getExtensionNumber(box+1,slot+1), getExtensionNumber(box+1,slot+1));
					tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/lastName"));
					if(tempEntry != null && tempEntry.getValue() != null && tempEntry.getValue().length() > 0)
						lastNameHash.put("e"+getExtensionNumber(box+1,slot+1), tempEntry.getValue());
					else
						lastNameHash.put("e"+getExtensionNumber(box+1,slot+1),"");
				}
			}
			
			// extInfos is added even when no extension qualifies, so it may stay empty.
			IPPhoneConfigElement extInfos = new IPPhoneConfigElement("extInfos");
			localContent.addChild(extInfos);
			
			for(int box = 0; box < NUM_BOXES; box++)
			{
				// Only in-service boxes are scanned. An extension is then skipped when its voice
				// mail activation is LEXT_DISABLED_VMTYPE_DISABLED, when its extension or phone
				// type is missing, when it is not IPEXT, or when its phone type is IPOTHER or
				// CPATH-EYEBEAM.
				if(!boxOperable[box])
					continue;
				for(int slot = 0; slot < EXT_PER_BOX; slot++)
				{
					String extType = null;
					String phoneType = null;
		 			String handsetID = null;
		 			boolean isRemote = false;
		 			// sipPhoneIndex stays 0 when the extension has no MAC address entry.
		 			int sipPhoneIndex = 0;
		 			
                    tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/localVM["+(slot+1)+"]/box["+(box+1)+"]/activationType"));
                    if(tempEntry != null && tempEntry.getValue().equals("LEXT_DISABLED_VMTYPE_DISABLED"))
                        continue;

					tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/phoneType"));
                    if(tempEntry != null)
						phoneType = tempEntry.getValue();
                    tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/handsetID"));
                    if(tempEntry != null)
						handsetID = tempEntry.getValue();
					tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/extType"));
                    if(tempEntry != null)
						extType = tempEntry.getValue();
					if(extType == null || phoneType == null)
						continue;
						
					if(extType.compareTo("IPEXT") != 0 || phoneType.compareTo("IPOTHER") == 0
					        || phoneType.compareTo("CPATH-EYEBEAM") == 0)
						continue;
					
					// get the extension specific data
			
					BunchData = new DataBunch();
					// A second GET_DATA per qualifying extension fetches the fields needed only
					// for IP phones, including the 64 raw line appearance keys. Reads below come
					// from sipxCfgExt, except names, phone type and handset id, which come from
					// the bulk sipxCfg.
					nameObjectList = new ArrayList();
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/sipUsername"));	
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/sipPassword"));	
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/macAddress"));	
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/timeZone"));	
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/location"));	
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/promptLang"));	
					BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/hotLineAction"));	
					for(int index = 0; index < 64; index++)
					{
						BunchData.addDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/lineAppearanceKey["+(index+1)+"]/rawValue"));	
					}
					nameObjectList.add(new NameObj("Get Extension SipX Data", BunchData));

					test_cmd = new Command(sessionID,"GET_DATA",nameObjectList);
					AccCtlIF.executeCommand(sessionID,test_cmd);
			
					DataBunch sipxCfgExt = (DataBunch)test_cmd.getOutputByName("Get Extension SipX Data").getObject();
					
					IPPhoneConfigElement extInfo = new IPPhoneConfigElement("com.welvotor.phone.ExtInfo");
					extInfos.addChild(extInfo);
					
					extInfo.addChild(new IPPhoneConfigElement("extNumber", getExtensionNumber(box+1,slot+1)));
					tempEntry = sipxCfgExt.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/sipUsername"));
					if(tempEntry != null)
						extInfo.addChild(new IPPhoneConfigElement("userId", tempEntry.getValue()));
					tempEntry = sipxCfgExt.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/sipPassword"));
					if(tempEntry != null)
						extInfo.addChild(new IPPhoneConfigElement("password", tempEntry.getValue()));
					// First and last names here are the raw stored values, possibly empty, not the
					// fallbacks held in the name maps.
					tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/firstName"));
					if(tempEntry != null)
						extInfo.addChild(new IPPhoneConfigElement("firstName", tempEntry.getValue()));
					tempEntry = sipxCfg.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/lastName"));
                    if(tempEntry != null)
						extInfo.addChild(new IPPhoneConfigElement("lastName", tempEntry.getValue()));
					tempEntry = sipxCfgExt.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/macAddress"));
					if(tempEntry != null) {
						extInfo.addChild(new IPPhoneConfigElement("macAddress", tempEntry.getValue()));
                        // count the extensions sharing this MAC address, used as the ExtOrder
                        Integer mactemp = (Integer)macIdHash.get(tempEntry.getValue());
					    // Example: three extensions sharing one MAC address, in box and slot
					    // order, get 1, 2 and 3.
					    if(mactemp == null) {
					        macIdHash.put(tempEntry.getValue(), new Integer(1));
					        sipPhoneIndex = 1;
					    } else {
					        macIdHash.put(tempEntry.getValue(), new Integer( mactemp.intValue() + 1));
					        sipPhoneIndex = mactemp.intValue() + 1;
					    }
					}

					// The stored phone type code is replaced by its text from the Phoenix
					// properties; getReservedKeys below reads the code again from the store, so
					// this translation does not change the reserved key count.
					phoneType = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey(phoneType); 

					extInfo.addChild(new IPPhoneConfigElement("phoneType", phoneType));
					// A missing id and HANDSET_ID_NOT_CONFIGURED both omit handsetId.
					if(handsetID != null && !handsetID.equals("HANDSET_ID_NOT_CONFIGURED"))
						extInfo.addChild(new IPPhoneConfigElement("handsetId", handsetID));
					tempEntry = sipxCfgExt.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/location"));
					// A missing location adds no extType and leaves the extension local; unknown
					// values also count as local.
					if(tempEntry != null && tempEntry.getValue() != null) {
					    if(tempEntry.getValue().compareTo("LOC_INTERNAL") == 0) {
					        isRemote = false;
					        extInfo.addChild(new IPPhoneConfigElement("extType", "Local"));
					    } else if (tempEntry.getValue().compareTo("LOC_EXTERNAL") == 0) {
					        isRemote = true;
					        extInfo.addChild(new IPPhoneConfigElement("extType", "Remote"));
					    } else { //default safe
						    extInfo.addChild(new IPPhoneConfigElement("extType", "Local"));
					        isRemote = false;
					    }
					}
                    // Reset to English for each extension so the previous extension's language
                    // does not carry over; without a promptLang entry no language element is
                    // written, yet English still translates the labels.
                    resource = enResourceBundle;
                    tempEntry = sipxCfgExt.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/promptLang"));
                    if(tempEntry != null && tempEntry.getValue() != null) {
                        if(tempEntry.getValue().compareTo("PROMPT_NE_FR") == 0) {
				           extInfo.addChild(new IPPhoneConfigElement("language", "French"));
				           resource = frResourceBundle;
				        } else if (tempEntry.getValue().compareTo("PROMPT_MX_ES") == 0) {
				           extInfo.addChild(new IPPhoneConfigElement("language", "Spanish"));
				           resource = esResourceBundle;
				        } else {
				           extInfo.addChild(new IPPhoneConfigElement("language", "English"));
				           resource = enResourceBundle;
				        }
                    }
				    tempEntry = sipxCfgExt.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/hotLineAction"));
				    if(tempEntry != null) {
				        extInfo.addChild(new IPPhoneConfigElement("hotLineAction", tempEntry.getValue()));
				    }
					
					// Only remote extensions carry their own time zone; local ones follow the
					// global timeZone set above.
					if (isRemote) {
                        // set TIMEZONE for remote phones
                        // check the timezone 
                         tempEntry = sipxCfgExt.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/timeZone"));
					    if(tempEntry != null)
					    {
						    String timeZoneName = tempEntry.getValue();
						    if(timeZoneName != null)
						    {
							    TimeZoneLibrary timeZone = TimeZoneLibrary.getTimeZone(timeZoneName);
							    if(timeZone != null)
							    {
									extInfo.addChild(new IPPhoneConfigElement("timeZone", timeZone.getSipXName()));		
									IPPhoneConfigElement timeZoneInfo = new IPPhoneConfigElement("timeZoneInfo");
									extInfo.addChild(timeZoneInfo);
									timeZoneInfo.addChild(new IPPhoneConfigElement("bias", timeZone.getBias()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("standardBias", "" + timeZone.getStandardBias()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("daylightBias", "" + timeZone.getDaylightBias()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("dstStartDayOfWeek", "" + timeZone.getDSTDayofWeek()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("dstStartMonth", "" + timeZone.getDSTMonth()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("dstStartTime", "" + timeZone.getDSTTime()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("dstStartWeek", "" + timeZone.getDSTWeek()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("dstEndDayOfWeek", "" + timeZone.getSTDDayofWeek()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("dstEndMonth", "" + timeZone.getSTDMonth()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("dstEndTime", "" + timeZone.getSTDTime()));
									timeZoneInfo.addChild(new IPPhoneConfigElement("dstEndWeek", "" + timeZone.getSTDWeek()));
							    }
						    }
					    }		
					}
					
					// An empty phoneDescription element is always written.
					extInfo.addChild(new IPPhoneConfigElement("phoneDescription"));
					IPPhoneConfigElement lineAppearances = null;
					// keyNum shifts every key number past the phone's reserved keys. Example: a
					// Polycom601 reserves 2, so the first stored key, index 0, is written as
					// KeyNumber 3.
					int keyNum = getReservedKeys(sessionID,box+1,slot+1);
					for(int index = 0; index < 64; index++)
					{
						tempEntry = sipxCfgExt.findMatchingDataEntry(new DataEntry("/db/localExt["+(slot+1)+"]/box["+(box+1)+"]/lineAppearanceKey["+(index+1)+"]/rawValue"));
						// Empty slots and values starting with R or r produce no line appearance,
						// but the remaining keys keep their original positions in KeyNumber.
						if((tempEntry == null) || (tempEntry.getValue() == null) || (tempEntry.getValue() == null) || (tempEntry.getValue().length() == 0))
							continue;
						if((tempEntry.getValue().charAt(0) == 'R') || (tempEntry.getValue().charAt(0) == 'r')) {
							continue;
						}	
						else {
							// Created on first use, so an extension without any usable key gets no
							// lineAppearances element.
							if(lineAppearances == null)
								lineAppearances = new IPPhoneConfigElement("lineAppearances");
							IPPhoneConfigElement lineAppearance = new IPPhoneConfigElement("com.welvotor.phone.LineAppearance");
							lineAppearances.addChild(lineAppearance);

							lineAppearance.addChild(new IPPhoneConfigElement("KeyNumber", "" + (index + 1 + keyNum)));
							// A value starting with LA is a feature key: the third
							// underscore-separated part selects KeyType, and an unrecognised part
							// adds none, so such values are expected to have at least three parts.
							// Any other value is an entity id shown as an Appearance.
							String[] idparts = tempEntry.getValue().split("_");
							if (idparts[0].equals("LA")) {
								if (idparts[2].equals("DND"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "DND"));
								else if (idparts[2].equals("HOTLINE"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "HotLine"));
								else if (idparts[2].equals("VOICEMAIL"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "VoiceMail"));
								else if (idparts[2].equals("INTERCOM"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Intercom"));
								else if (idparts[2].equals("PARK"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Park"));
								else if (idparts[2].equals("UNPARK"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Unpark"));
								else if (idparts[2].equals("PICKUPANY"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "PickupAny"));
								else if (idparts[2].equals("PICKUPEXT"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "PickupExt"));
								else if (idparts[2].equals("QUEUESHOWLIST"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Queue"));
								else if (idparts[2].equals("OVERHEADPAGE"))
									lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "OverheadPage"));
							}
							else {
								lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Appearance"));
								lineAppearance.addChild(new IPPhoneConfigElement("EntityId", tempEntry.getValue()));
								// A queue key for the extension's own number gets the translated
								// MYQUEUE label instead of the map entry. Example: for extension
								// 123, value q123-04 compares characters 1 to 3, "123", and
								// matches; q124-04 falls through to the map lookup.
								String tempKey = getExtensionNumber(box+1,slot+1);
								if ((tempEntry.getValue().charAt(0) == 'q' || tempEntry.getValue().charAt(0) == 'Q') &&
									(tempEntry.getValue().substring(1, 4).compareTo(tempKey) == 0))
								{
									lineAppearance.addChild(new IPPhoneConfigElement("FirstName",resource.getString("MYQUEUE")));
									lineAppearance.addChild(new IPPhoneConfigElement("LastName",""));
								}
								else
								{
									// Names come from the shared maps filled above; a key found in
									// neither map yields null.
									lineAppearance.addChild(new IPPhoneConfigElement("FirstName",getFirstNameFromKey(tempEntry.getValue(), resource)));
									lineAppearance.addChild(new IPPhoneConfigElement("LastName", getLastNameFromKey(tempEntry.getValue(), resource)));
								}
							}
						}
					}
					// extAppearanceNum and ExtOrder are written only for phone types with reserved
					// keys.
					if(keyNum > 0) {
					    extInfo.addChild(new IPPhoneConfigElement("extAppearanceNum", "" + keyNum));
					    extInfo.addChild(new IPPhoneConfigElement("ExtOrder", "" + sipPhoneIndex));
					}
					if(lineAppearances != null)
						extInfo.addChild(lineAppearances);
				}
			}
		}
            
        // Write errors are printed and not rethrown.
        try {
            OutputStream s = new BufferedOutputStream(new FileOutputStream(configFilePath));
            localContent.writeTree(s);
            s.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

	@Override
	public void createIPPhoneConfig(String xmlbl, String savecfgBinDir, FileLoaderProgressIndication appCtrl){
        // Hands the XML file and output directory to SipxApp.createSipxCfg; any exception is
        // printed and not passed on, and appCtrl is not used.
        logger.info("createIPPhoneConfig("+xmlbl+","+savecfgBinDir+")");
        try
        {
            SipxApp.createSipxCfg(xmlbl,savecfgBinDir);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    

    /**
     * Copy XML config file to destination dir and compress XML config
     * 
     * @param XMLFormatCopyPath   Path to copy XML formats
     * @param XMLConfig           Compressed XML config file
     * @param XMLFile             Uncompressed XML config file 
     * @throws java.lang.Exception
     */    
    @Override
    public void packageIPPhoneConfig(String XMLFormatCopyPath, String XMLConfig, String XMLFile, FileLoaderProgressIndication appCtrl) throws Exception{

    	// Copies XMLFile into XMLFormatCopyPath under the same relative path, then compresses
    	// XMLConfig into that directory, passing a freshly drawn random integer as text for the
    	// second argument. A failed copy throws before compression runs; appCtrl is not used.
    	logger.fine("packageIPPhoneConfig("+XMLFormatCopyPath+","+XMLConfig+")");

		FileUtils.copyFile(new File(XMLFile), new File(XMLFormatCopyPath + File.separator + XMLFile));    
		LZWCompression.compressFiles(XMLConfig, new String("" + new Random().nextInt()), XMLFormatCopyPath);

    }

    /**
     * This function should not be called in the fwk thread. In one shot
     * mode it sleeps 30 seconds before sending the reboot command.
     */
    @Override
    public void 
        rebootIpPhones(Integer sessionID, String rebootPhoneBaseDir, 
                       String compressedXMLConfigFile1,
                       String compressedXMLConfigFile2,
                       String XMLFileName, 
                       boolean oneShot) 
    {
        // Scratch directory relative to the working directory; it is deleted first so a stale
        // earlier file cannot be read.
        final String XMLDirName = "oldXML";

        // XMLFile1 is the previous configuration once decompressed into the scratch directory;
        // XMLFile2 is the new uncompressed XML in the working directory.
        File XMLFile1 = new File(XMLDirName + File.separator + XMLFileName);
        File XMLFile2 = new File(XMLFileName);

        LZWCompression.DeCompress.recursiveFileDelete(new File(XMLDirName));

        XStream xs1 = new XStream(new DomDriver());
        XStream xs2 = new XStream(new DomDriver());
        // Deserialization is limited to classes under com.welvotor.phone, which covers
        // WelvoTorInfo, ExtInfo and LineAppearance.
        xs1.allowTypesByWildcard(new String[] {"com.welvotor.phone.**"}); xs2.allowTypesByWildcard(new String[] {"com.welvotor.phone.**"});

        WelvoTorInfo oldTs = null;
        WelvoTorInfo newTs = null;

        // rebootScope contains either "" (no reboot), "REBOOT_ALL"
        // or a comma separated list of extensions to reboot.
        String rebootScope = "REBOOT_ALL";

        // Any failure while decompressing, reading or comparing falls back to rebooting every
        // phone.
        if (!forceReboot) {
            logger.info("rebootIpPhones: Not forced reboot, find out which phones must be rebooted..");
            try {
                LZWCompression.decompressSpecificFile(compressedXMLConfigFile1,
                                                      XMLDirName, XMLFileName);

                FileInputStream fis1 = new FileInputStream(XMLFile1);
                oldTs = (WelvoTorInfo) xs1.fromXML(new InputStreamReader(fis1));

                FileInputStream fis2 = new FileInputStream(XMLFile2);
                newTs = (WelvoTorInfo) xs2.fromXML(new InputStreamReader(fis2));

                if(areGlobalParamsChanged(oldTs, newTs)) {
                    // global parameters have been modified, we need to reboot 
                    // all the phones
                    logger.info("rebootIpPhones: Global params changed, reboot all the phones");
                    rebootScope = "REBOOT_ALL";
                } else {
                    logger.info("rebootIpPhones: Global params NOT changed, compare Extensions");
                    // An empty result means no extension changed, which skips the reboot command
                    // below.
                    rebootScope = areSipExtsChanged(sessionID, oldTs, newTs);
                }
            }
            catch (Exception e) {
                logger.info("rebootIpPhones: EXCEPTION, reboot all the phones");
                rebootScope = "REBOOT_ALL";
                e.printStackTrace();
            }
        }
        else {
            logger.info("rebootIpPhones: FORCED REBOOT, reboot all the phones");
            rebootScope = "REBOOT_ALL";
        }

        // Cleared on every call, so a forced reboot applies only once.
        forceReboot = false;

        try {
            if ( !rebootScope.equals("") ) {

                // In one-shot mode the call waits 30 seconds before sending; an interrupt just
                // ends the wait early.
                if (oneShot) {
                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                    }
                }

                logger.info("rebootIpPhones: SIP Extensions configuration changed:" + rebootScope);
                // A failing command is only logged, and the config rotation below still runs.
                sendRebootPhoneCommand(sessionID, rebootScope);
            }
            else {
                logger.info("rebootIpPhones: No Extension config change, no reboot attempted");
            }
        }
        catch (Exception e) {
            logger.severe("rebootIpPhones: Reboot command failed");
        }

        try {
            // The new compressed config replaces the old one, so the next call compares against
            // what was just deployed, whether or not a reboot was sent.
            File oldConfig = new File(compressedXMLConfigFile1);

            oldConfig.delete();
            FileUtils.copyFile( new File(compressedXMLConfigFile2), 
                                oldConfig );
        } 
        catch (IOException ex) {
            Logger.getLogger(IPPhoneConfigController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
         * check if the Global Parameters have been modified
         *
         * @param oldTi - first WelvoTorInfo object to compare
         * @param newTi - second WelvoTorInfo object  to compare
         * @return boolean - false if same according to the filter
         */
        private static boolean areGlobalParamsChanged(WelvoTorInfo oldTi,
                WelvoTorInfo newTi) {
            // Returns true as soon as any global setting differs, with two nulls counting as
            // equal. Extension lists are not part of this check; areSipExtsChanged compares them.
            if (stringComp(oldTi.getLocationProxyIP(),  newTi.getLocationProxyIP()) &&
                stringComp(oldTi.getPublicIP(),         newTi.getPublicIP()) &&
                stringComp(oldTi.getPublicFQDN(),       newTi.getPublicFQDN()) &&
                stringComp(oldTi.getSIPSignallingPort(),newTi.getSIPSignallingPort()) &&
                stringComp(oldTi.getTftpServer(),       newTi.getTftpServer()) &&
                stringComp(oldTi.getSNTPServer(),       newTi.getSNTPServer()) &&
                stringComp(oldTi.getDNSServer1(),       newTi.getDNSServer1()) &&
                stringComp(oldTi.getDNSServer2(),       newTi.getDNSServer2()) &&
                stringComp(oldTi.getSipExtsStartingSipPort(),
                           newTi.getSipExtsStartingSipPort()) &&
                stringComp(oldTi.getSipExtsStartingRtpPort(),
                           newTi.getSipExtsStartingRtpPort()) &&
                stringComp(oldTi.getTimeZone(), newTi.getTimeZone()) &&
                stringComp(oldTi.getHttpPort(), newTi.getHttpPort()) &&
                stringComp(oldTi.getCountry(),  newTi.getCountry()))
                return (false); // Same
            else
                return (true);
        }

    /**
     * check if the all Sip Extensions have been modified
     *
     * @param oldTi - first WelvoTorInfo object to compare
     * @param newTi - second WelvoTorInfo object  to compare
     * @return String - The comma separated list of extensions to reboot.
     */
    private static String areSipExtsChanged(Integer sessionID,
                                            WelvoTorInfo oldTi,
                                            WelvoTorInfo newTi)
    {
        // Old extensions are indexed by number; each new extension that is absent from the old
        // list or differs by compareExtInfoElements adds an EXT_BOX<a>_POS<b> token from the first
        // two values LocalExtensionHelper returns. Example: two changes give
        // "EXT_BOX1_POS3,EXT_BOX2_POS5". Extensions present only in the old list add nothing, and
        // one whose indices cannot be found is logged and left out.
        String rebootScopeList = "";

        List oldExtList = oldTi.getExtInfos();
        List newExtList = newTi.getExtInfos();

        Map oldExtMap = new HashMap();

        // If two old entries share a number, the later one wins.
        for (Iterator iterator = oldExtList.iterator(); iterator.hasNext();)
        {
            ExtInfo oldExtInfo = (ExtInfo) iterator.next();
            oldExtMap.put(oldExtInfo.getExtNumber(), oldExtInfo);
        }

        for (Iterator iterator = newExtList.iterator(); iterator.hasNext();)
        {
            ExtInfo newExtInfo = (ExtInfo) iterator.next();

            ExtInfo oldExtInfo = (ExtInfo)oldExtMap.get(newExtInfo.getExtNumber());
            
            if (oldExtInfo == null) {
                Object[] indexArray = LocalExtensionHelper.getIndexValues(sessionID,
                                                                          newExtInfo.getExtNumber());
                if (indexArray != null) {
                    if (rebootScopeList.equals(""))
                        rebootScopeList =
                            "EXT_BOX" + indexArray[0] + 
                            "_POS" + indexArray[1];
                    else
                        rebootScopeList =
                            rebootScopeList + "," + "EXT_BOX" + indexArray[0] + 
                            "_POS" + indexArray[1];
                }
                else {
                    logger.severe("areSipExtsChanged: getIndexValues() returns null, ext:" + newExtInfo.getExtNumber());
                }
            } else {
                if (!compareExtInfoElements(oldExtInfo, newExtInfo)) {
                        Object[] indexArray = LocalExtensionHelper.getIndexValues(sessionID,
                                                                                  newExtInfo.getExtNumber());
                    if (indexArray != null) {
                        if (rebootScopeList.equals(""))
                            rebootScopeList =
                                "EXT_BOX" + indexArray[0] + 
                                "_POS" + indexArray[1];
                        else
                            rebootScopeList =
                                rebootScopeList + "," + "EXT_BOX" + 
                                indexArray[0] + "_POS" + indexArray[1];
                    }
                    else {
                        logger.severe("areSipExtsChanged: getIndexValues() returns null, ext:" + newExtInfo.getExtNumber());
                    }
                }
            }
        }

        return (rebootScopeList);
    }

        private static boolean compLineAppearnace(ExtInfo oldEi, ExtInfo newEi) {
        // Line appearances match when both lists are null, or when they have the same size and
        // every new entry finds an old entry with the same key number and equal key type, entity
        // id, first and last name. List order does not matter; one null list against a non-null
        // one counts as different.
        List oldLaList = oldEi.getLineAppearances();
        List newLaList = newEi.getLineAppearances();

        if (oldLaList == null && newLaList == null) return true;

        if (oldLaList == null || newLaList == null) return false;

        if (oldLaList.size() != newLaList.size()) return false;

        Map oldLaMap = new HashMap();

        for (Iterator iterator = oldLaList.iterator(); iterator.hasNext();)
        {
            LineAppearance oldLa = (LineAppearance) iterator.next();
            // Duplicate key numbers in the old list keep only the last entry.
            oldLaMap.put(oldLa.getKeyNumber(), oldLa);
        }

        for (Iterator iterator = newLaList.iterator(); iterator.hasNext();)
        {
            LineAppearance newLa = (LineAppearance) iterator.next();

            LineAppearance oldLa = (LineAppearance) oldLaMap.get(newLa.getKeyNumber());

            if (oldLa == null) return false;

            if (stringComp(oldLa.getKeyType(),  newLa.getKeyType()) &&
                stringComp(oldLa.getEntityId(), newLa.getEntityId()) && 
                stringComp(oldLa.getFirstName(),newLa.getFirstName()) &&
                stringComp(oldLa.getLastName(), newLa.getLastName())) {
                // Same as expected
            }
            else
                return false;
        }

        return true;
    }

        /**
     * check ExtInfo objects. All attributes that can change must be
     * compared one by one.
     * NB: Add comparison functions here when ever a new parameter is added to an ExtInfo that is user configurable
     *
     * @param oldEi - first ExtInfo object to compare
     * @param newEi - second ExtInfo object  to compare
     * @return boolean - true if same according to the filter
     */
        private static boolean compareExtInfoElements(ExtInfo oldEi,
                                                     ExtInfo newEi) {
            // extNumber is not compared because it is the lookup key; ExtOrder is an Integer and
            // goes through intComp, and the line appearances are checked last.
            if (stringComp(oldEi.getUserId(),      newEi.getUserId()) &&
                stringComp(oldEi.getPassword(),    newEi.getPassword()) && 
                stringComp(oldEi.getFirstName(),   newEi.getFirstName()) && 
                stringComp(oldEi.getLastName(),    newEi.getLastName()) && 
                stringComp(oldEi.getMacAddress(),  newEi.getMacAddress()) && 
                stringComp(oldEi.getPhoneType(),   newEi.getPhoneType()) && 
                stringComp(oldEi.getExtType(),     newEi.getExtType()) && 
                stringComp(oldEi.getHandsetId(),   newEi.getHandsetId()) && 
                stringComp(oldEi.getLanguage(),    newEi.getLanguage()) && 
                stringComp(oldEi.getTimeZone(),    newEi.getTimeZone()) && 
                stringComp(oldEi.getextAppearanceNum(), 
                           newEi.getextAppearanceNum()) && 
                intComp(oldEi.getExtOrder(),       newEi.getExtOrder()) && 
                stringComp(oldEi.getHotLineAction(), 
                           newEi.getHotLineAction()) &&
                compLineAppearnace(oldEi, newEi)) {
                return true;
            }

            return false;
        }

    /**
     * Compare two nullable String objects
     * @param str1 first String
     * @param str2 second String
     * @return true if same
     */
    private static boolean stringComp(String str1, String str2) {
       // Null-aware equality: two nulls are equal, a null and a non-null differ, otherwise
       // String.equals decides.
       if (str1 == null && str2 == null) return true;
       if (str1 != null && str2 != null && str1.equals(str2)) return true;
       return false;
    }

    /**
     * Compare two nullable Integer objects
     * @param in1 first Integer
     * @param in2 second Integer
     * @return true if same
     */
    private static boolean intComp(Integer in1, Integer in2) {
       // Same rule as stringComp, with Integer.equals comparing the values.
       if (in1 == null && in2 == null) return true;
       if (in1 != null && in2 != null && in1.equals(in2)) return true;
       return false;
    }
    
    /**
     * Send a reboot request on a list of extension
     * @param nameList Identifier based on EXT_BOX_POS, to reboot
     * @return none
     */
    private static void sendRebootPhoneCommand(Integer sessionID, String nameList) throws Exception
    {
        // Sends one CMD_DATA command whose single entry carries the scope string, REBOOT_ALL or
        // the comma separated extension tokens, as its value; the entry path doubles as the
        // NameObj label. Exceptions from executeCommand propagate to rebootIpPhones.
        ArrayList nameObjectList = new ArrayList();

        DataBunch db = new DataBunch();
        String name = "db/System/reboot/rebootPhoneCommand";
        DataEntry de = new DataEntry(name, nameList);
        db.addDataEntry(de);

        nameObjectList.add(new NameObj(name, db));

        Command com = new Command(sessionID, "CMD_DATA", nameObjectList);
        ((TSAccessController_IF) 
            EvnoVel_2.getFwImplObj().getTSAccessController_IF()).executeCommand(sessionID, com);
    }

    private String getLastNameFromKey(String key, ResourceBundle resource)
    {
        // Literal names win; only when lastNameHash has no entry is lastKeyHash consulted and its
        // key translated through the given bundle. A key in neither map, or a null bundle, gives
        // null, and ResourceBundle.getString throws MissingResourceException when the bundle lacks
        // the key.
        String returnString = lastNameHash.get(key);
        String resourceKey;
        if(returnString == null) 
        {
            resourceKey = lastKeyHash.get(key);
            if(resourceKey != null && resource != null) {
                returnString = resource.getString(resourceKey);
            }
        }
        return returnString;
    }
    
    private String getFirstNameFromKey(String key, ResourceBundle resource)
    {
        // Same lookup order as getLastNameFromKey. Example: c21 with no configured number has no
        // firstNameHash entry, so its LINE5 resource key is translated in the extension's
        // language.
        String first = firstNameHash.get(key);
        String resourceKey;
        if(first == null) 
        {
            resourceKey = firstKeyHash.get(key);
            if(resourceKey != null && resource != null) {
                first = resource.getString(resourceKey);
            }
        }
        return first;
    }
    
    
    private String escapeFilter(String text) {
       // Null becomes an empty string. The ampersand is replaced first so the entities added by
       // the later replacements are not escaped again.
       if(text == null) return "";
       text = text.replaceAll("&","&amp;");
       text = text.replaceAll("<","&lt;");
       text = text.replaceAll(">","&gt;");
       text = text.replaceAll("\"","&quot;");
       text = text.replaceAll("\'","&apos;");
       // Collapses input that was already escaped. Example: "&amp;" becomes "&amp;amp;" after the
       // first replacement and this step turns it back into "&amp;", while "a<b" simply becomes
       // "a&lt;b".
       if (text.contains("amp;amp;")) text = text.replaceAll("amp;amp;","amp;");
       return text;
    }
}
