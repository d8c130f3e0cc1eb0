package ValmeRa.ConfigurationFileMgr.Implem;

import ObteTo.BasicDataTypes.Attr;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.DescFile;
import ObteTo.BasicDataTypes.Elem;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileClosed;
import ObteTo.EventTypes.EventDataFileRemoved;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileError;
import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;
import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.comm.api.TSSystemsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Configuration File Manager
 */
public class ConfigurationFileMgr
        extends
        Observable
        implements
        ConfigurationFileMgr_IF {

    private HashMap<Integer, DescFile> registeredFiles = new HashMap<Integer, DescFile>();

    private SAXBuilder builder = null;

    private static final int NUM_BOXES = 4;

    @Override
    public void initialize() {
        builder = new SAXBuilder();
        // Entities and DTDs named in a document are never fetched: the two features switch off
        // external entities, and any external entity or DTD the parser still asks for is read from
        // an empty string.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
    }

    @Override
    public void activate() {
        // Nothing to do
    }

    @Override
    public void startAutodiscovery(String discoveryPath) {
        // Nothing to do
    }

    @Override
    public Integer explicitDiscovery(String fileName) {

        // Generate an internal system id
        Random rnd = new Random();
        // The id can be any int, including negative numbers and zero.
        int internalSystemId = rnd.nextInt();
        Integer integerSystemId = new Integer(internalSystemId);

        // Create a descriptor file & store it in the table
        DescFile descFile = new DescFile(fileName);
        // The descriptor is stored before the event is sent, so observers can already look up the
        // new id.
        registeredFiles.put(integerSystemId, descFile);

        // Send event
        setChanged();
        // notifyObservers delivers nothing unless setChanged was called first, so the two calls
        // stay paired.
        notifyObservers(new ConfigurationFileMgrSystemFoundEvent(integerSystemId, fileName));

        // Return - we are done
        return integerSystemId;
    }

    @Override
    public void getDiscoveredSystems(List<Integer> internalSysIdList) {
	// Nothing to do
    }

    /**
     * Returns null for an unknown id. Only boxes whose operState is IN_SERVICE are queried and
     * added as TSBox entries.
     */
    @Override
    public TSProperties getSystemProperties(Integer internalSystemId) {

        // Get the descriptor file
        DescFile descFile = registeredFiles.get(internalSystemId);
        if (descFile == null)
            return null;

        // Check which boxes are in service
        boolean[] boxesInService = new boolean[NUM_BOXES];
        ArrayList<Integer> inServiceBoxes = new ArrayList<Integer>();
        DataBunch boxStatus = new DataBunch();
        for (int i = 0; i < NUM_BOXES; i++) {
            // XPath positions start at 1, so array index i maps to box[i + 1].
            boxStatus.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/operState"));
        }
        try {
            // A failure while reading box states makes the whole call return null. The second
            // getData below has no such guard.
            boxStatus = getData(internalSystemId, boxStatus);
        } catch (Exception e) {
            return null;
        }
        for (int i = 0; i < NUM_BOXES; i++) {
            // getData answers an unmatched path with an empty-valued copy of the request. An empty
            // value never equals IN_SERVICE, so that box counts as out of service. The comparison
            // is exact and case-sensitive.
            if (boxStatus.findMatchingDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/operState")).getValue().compareTo("IN_SERVICE") == 0) {
                boxesInService[i] = true;
            } else {
                boxesInService[i] = false;
            }
        }
        inServiceBoxes = new ArrayList<Integer>();

        // Check other boxes attributes:
        // hardwareVer
        // analogTrunks
        // VoIPTrunks
        // extensions
        // ipExtensions
        // firmwareVersion
        // networkEnabled
        DataBunch dataBunch = new DataBunch();
        String value;
        dataBunch.addDataEntry(new DataEntry("/db/accessManagement/isPasswordProtected"));
        dataBunch.addDataEntry(new DataEntry("/db/System/connectedBox"));
        dataBunch.addDataEntry(new DataEntry("/db/System/cloningStatus"));
        for (int i = 0; i < NUM_BOXES; i++) {
            if (boxesInService[i]) {
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/hardwareVer"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/analogTrunks"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/VoIPTrunks"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/extensions"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/ipExtensions"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareVerMajor"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareVerMinor"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareBuild"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareRegion"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareLanguage"));
                dataBunch.addDataEntry(new DataEntry("/db/System/ipConfig/box[" + (i + 1) + "]/macAddress"));
                dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (i + 1) + "]/networkEnabled"));
            }
        }

        dataBunch = getData(internalSystemId, dataBunch);

        DataEntry dataEntry = null;
        // Use the data we collected to
        // set the information about the box properties
        String isPasswordProtected = null;
        String connectedBox = null;
        String macAddress[] = new String[NUM_BOXES];
        String ipAddress[] = new String[NUM_BOXES];
        String cloningStatus = "CLONING_STATUS_NO_CLONING_IN_PROGRESS";
        String lang = "";
        String country = "";
        String firmwareVer = "";
        int ipExtensions[] = new int[NUM_BOXES];
        int dnExtensions[] = new int[NUM_BOXES];
        int configuredLinesNumber[] = new int[NUM_BOXES];
        int analogTrunks[] = new int[NUM_BOXES];
        int voIPTrunks[] = new int[NUM_BOXES];
        boolean networkEnabled[] = new boolean[NUM_BOXES];
        String firmwareVerMajor = null;
        String firmwareVerMinor = null;
        String firmwareBuild = null;
        String hardwareVer[] = new String[NUM_BOXES];
        try {
            value = "";

            dataEntry = new DataEntry("/db/System/cloningStatus");
            if (dataBunch.findMatchingDataEntry(dataEntry) != null)
                cloningStatus = dataBunch.findMatchingDataEntry(dataEntry).getValue();

            dataEntry = new DataEntry("/db/accessManagement/isPasswordProtected");
            if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                isPasswordProtected = dataBunch.findMatchingDataEntry(dataEntry).getValue();
            }

            dataEntry = new DataEntry("/db/System/connectedBox");
            if (dataBunch.findMatchingDataEntry(dataEntry) != null)
                connectedBox = dataBunch.findMatchingDataEntry(dataEntry).getValue();

            // read config values
            for (int i = 0; i < NUM_BOXES; i++) {
                if (boxesInService[i]) {
                    dataEntry = new DataEntry("/db/System/ipConfig/box[" + (i + 1) + "]/macAddress");
                    if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                        macAddress[i] = dataBunch.findMatchingDataEntry(dataEntry).getValue();
                        // With no usable MAC (null, empty or "ERROR") the box is taken as not
                        // networked.
                        if (macAddress[i] == null || macAddress[i].length() == 0 || macAddress[i].compareTo("ERROR") == 0)
                            networkEnabled[i] = false;
                        else
                            networkEnabled[i] = true;
                    }

                    // This runs after the MAC check so that an explicit networkEnabled value
                    // overrides the MAC-based guess. Any value other than "1" gives false.
                    dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/networkEnabled");
                    if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                        networkEnabled[i] = dataBunch.findMatchingDataEntry(dataEntry).getValue().equals("1");
                    }

                    dataEntry = new DataEntry("/db/System/ipConfig/box[" + (i + 1) + "]/ipAddress");
                    if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                        ipAddress[i] = dataBunch.findMatchingDataEntry(dataEntry).getValue();
                    }

                    try {
                        dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareVerMajor");
                        if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                            // Each firmware value is expected as text_number and only the part
                            // after the first underscore is kept, so "X_3_9" gives "3". A value
                            // with no underscore, including the empty value getData returns for a
                            // missing node, throws here and ends in the catch below.
                            firmwareVerMajor = dataBunch.findMatchingDataEntry(dataEntry).getValue().split("_")[1];
                        }
                        dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareVerMinor");
                        if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                            firmwareVerMinor = dataBunch.findMatchingDataEntry(dataEntry).getValue().split("_")[1];
                        }
                        dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareBuild");
                        if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                            firmwareBuild = dataBunch.findMatchingDataEntry(dataEntry).getValue().split("_")[1];
                        }

                        // format firmware version
                        firmwareVer = String.format("%d.%02d.%03d", Integer.parseInt(firmwareVerMajor), Integer.parseInt(firmwareVerMinor), Integer.parseInt(firmwareBuild));

                    } catch (Exception e) {
                        // Any failure blanks the version. The firmware, region and language
                        // variables are shared by all boxes, so the last in-service box processed
                        // decides them, even if an earlier box parsed correctly.
                        firmwareVer = "";
                    }
                    try {
                        dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareRegion");
                        if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                            country = dataBunch.findMatchingDataEntry(dataEntry).getValue().split("_")[1];
                        }
                        dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/firmwareLanguage");
                        if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                            lang = dataBunch.findMatchingDataEntry(dataEntry).getValue().split("_")[1];
                        }
                    } catch (Exception e) {
                        // Both values are reset even when only one of them failed.
                        lang = "";
                        country = "";
                    }


                    dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/hardwareVer");
                    if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                        hardwareVer[i] = dataBunch.findMatchingDataEntry(dataEntry).getValue();
                    }
                    dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/analogTrunks");
                    if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                        value = dataBunch.findMatchingDataEntry(dataEntry).getValue();
                        if (value != null) {
                            // A non-numeric value, including an empty string, throws here and
                            // jumps to the outer catch. The remaining counts of this box and of
                            // every later box then stay at 0.
                            analogTrunks[i] = Integer.parseInt(dataBunch.findMatchingDataEntry(dataEntry).getValue());
                        }
                    }
                    dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/VoIPTrunks");
                    if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                        value = dataBunch.findMatchingDataEntry(dataEntry).getValue();
                        if (value != null) {
                            voIPTrunks[i] = Integer.parseInt(dataBunch.findMatchingDataEntry(dataEntry).getValue());
                        }
                    }
                    dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/extensions");
                    if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                        value = dataBunch.findMatchingDataEntry(dataEntry).getValue();
                        if (value != null) {
                            dnExtensions[i] = Integer.parseInt(dataBunch.findMatchingDataEntry(dataEntry).getValue());
                        }
                    }
                    dataEntry = new DataEntry("/db/platform/box[" + (i + 1) + "]/ipExtensions");
                    if (dataBunch.findMatchingDataEntry(dataEntry) != null) {
                        value = dataBunch.findMatchingDataEntry(dataEntry).getValue();
                        if (value != null) {
                            // The reported IP extensions are the sum of extensions and
                            // ipExtensions. For example, 8 and 4 give 12. This depends on
                            // dnExtensions having been read just above.
                            ipExtensions[i] = dnExtensions[i] + Integer.parseInt(dataBunch.findMatchingDataEntry(dataEntry).getValue());
                        }
                    }
                }
            }


        } catch (Exception e) {
            // Errors are only printed. The method still builds properties from whatever was read
            // before the failure.
            e.printStackTrace();
        }

        for (int i = 0; i < NUM_BOXES; i++) {
            // Every box reports 10 configured lines, whatever the file contains.
            configuredLinesNumber[i] = 10;
        }

        // Network mode? Hard-code to "File"
        String networkMode = "CONNTYPE_FILE";
        String discoveryMode = "DISCMETH_EXPLICIT";

        // We have to hard-code that the SMDR service is enabled on this system.
        // The SMDR service is not accessible through the ConfigurationFileMgr.

        if (connectedBox == null || connectedBox.length() == 0) {
            // Box 1 is the default. A non-numeric connectedBox makes Integer.parseInt throw out of
            // this method.
            connectedBox = "1";
        }

        // Fill the basic system variables
        TSProperties sysInfo = new TSProperties(internalSystemId,
                1, // Hard-coded to default TS node
                Integer.parseInt(connectedBox),
                descFile.getFileName(), // Name of the TSD file
                isPasswordProtected, // isPasswordProtected
                lang, // Language
                country, // Country
                firmwareVer, // Firmware version
                cloningStatus, // Cloning status
                0, // Number of boxes, not known
                networkMode, // Network Mode = File
                discoveryMode, // Discovery Mode = Explicit
                null, // MAC address of the PC. Not applicable here, therefore = null
                true, // SMDR service is enabled on this system
                null); // Version of the SMDR service = null

        for (int i = 0; i < NUM_BOXES; i++) {
            if (boxesInService[i] == true) {

                sysInfo.addBox(new TSBox(i + 1,
                        hardwareVer[i], macAddress[i], ipExtensions[i], dnExtensions[i],
                        configuredLinesNumber[i], analogTrunks[i], voIPTrunks[i],
                        networkEnabled[i]));
            }
        }

        // Return the properties to the caller
        return sysInfo;
    }

    /**
     * An unknown id is a no-op and sends no event. The entry is removed before the event goes out.
     */
    @Override
    public void removeSystem(Integer internalSystemId) {

        // Find the object representing the system
        DescFile descFile = registeredFiles.get(internalSystemId);

        // If not found, there is nothing much to do
        if (descFile == null)
            return;

        // Attempt to remove the system from the
        // registered files table
        registeredFiles.remove(internalSystemId);

        // Send event to the mediation mgr (file removed)
        Event mgrEvent = new Event(30002,
                new EventDataFileRemoved(internalSystemId), false);
        EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(mgrEvent);
    }

    /**
     * On success the system's file name becomes Data/tempConversionFile.tsd, so a later
     * commitAllConfig writes there and not to the source. Every conversion uses that same target
     * name, relative to the working directory.
     */
    @Override
    public boolean convertFile(Integer internalSysId) {

        // Find the object representing the system
        DescFile descFile = registeredFiles.get(internalSysId);

        // If not found, there is nothing much to do
        if (descFile == null) return false;

        try {
            // Check if the directory for data is there
            File dir = new File("Data");
            if (dir.isDirectory() == false)
                dir.mkdir();

            // Build the name of the file into which we will
            // store the information read through the
            // conversion service
            String targetFileName = "Data" + File.separator + "tempConversionFile.tsd";

            // Get the file from which we want to extract information
            FileInputStream inDataFile = new FileInputStream(new File(descFile.getFileName()));

            // Cause the conversion by issuing a command to
            // the TS API conversion service
            TSSystemsManager.getSystemsManager().convertFile(inDataFile, targetFileName);

            // Attempt to parse the file that has just been created
            descFile.setDocument(builder.build(targetFileName));

            // Set the new file name
            descFile.setFileName(targetFileName);

            // The conversion succeeded, return true
            return true;
        } catch (Exception e) {

            // Report the error to the user / log
            e.printStackTrace();

            // The conversion has failed
            return false;
        }
    }

    @Override
    public boolean connectSystem(Integer internalSystemId) {

        // Find the object representing the system
        DescFile descFile = registeredFiles.get(internalSystemId);

        // If not found, there is nothing much to do
        if (descFile == null)
            return false;

        try {
            // Attempt to parse the file
            descFile.setDocument(builder.build(descFile.getFileName()));

            // The parsing succeeded, return true
            return true;
        } catch (Exception e) {
            // Report the error to the user / log
            e.printStackTrace();

            // The parsing has failed
            return false;
        }
    }

    /**
     * The registration is kept. A later connectSystem re-reads the file, so uncommitted setData
     * changes are lost.
     */
    @Override
    public void disconnectSystem(Integer internalSystemId) {

        // Find the object representing the system
        DescFile descFile = registeredFiles.get(internalSystemId);

        // If not found, there is nothing much to do
        if (descFile == null)
            return;

        // Reset the document
        descFile.setDocument(null);

        // Send Framework event: file closed
        Event mgrEvent = new Event(30005,
                new EventDataFileClosed(internalSystemId), false);
        EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(mgrEvent);
    }

    /**
     * Unknown command names are ignored. A missing DATA_BUNCH input returns without adding any
     * output.
     */
    @Override
    public void executeCommand(Integer internalSysId, Command command) {

        // Process based on the command name received by the ConfigurationFileMgr
        if (command.getName().equals("GET_DATA")) {

            // Get the command input
            NameObj insideNameObj = command.getInputByName("DATA_BUNCH");
            if (insideNameObj == null) {
                return;
            }

            // Execute the command
            DataBunch dataBunch = getData(internalSysId, (DataBunch) insideNameObj.getObject());

            // Report the result to the caller
            if (dataBunch != null)
                command.addOutput(new NameObj("DATA_BUNCH", dataBunch));

        } else if (command.getName().equals("SET_DATA")) {

            // Get the command input
            NameObj insideNameObj = command.getInputByName("DATA_BUNCH");
            if (insideNameObj == null) {
                return;
            }

            // Execute the command
            DataBunch dataBunch = setData(internalSysId, (DataBunch) insideNameObj.getObject());

            // Report the result to the caller
            if (dataBunch != null)
                command.addOutput(new NameObj("DATA_BUNCH", dataBunch));

        } else if (command.getName().equals("SCAN_DATA_INIT")) {

            // Initialize the data scanning
            scanDataInit(internalSysId);

        } else if (command.getName().equals("SCAN_DATA_NEXT")) {

            // Get the next data entry, if available
            DataEntry dataEntry = scanDataNext(internalSysId);

            // A null value means the scan is finished or was never initialised.
            if (dataEntry != null) {
                // Send the data entry
                command.addOutput(new NameObj("DATA_ENTRY", dataEntry));
            }

        } else if (command.getName().equals("CMD_DATA")) {

            DataBunch dataBunch = null;

        } else if (command.getName().equals("RELOAD_SYSTEM")) {

            // Nothing to do

        }
    }

    @Override
    public void systemReload(Integer sysId, NameObjList commandInput) {

        // Nothing to do

    }

    /**
     * This overwrites the file at the system's current name with the whole in-memory document.
     * Only an IOException is caught.
     */
    @Override
    public void commitAllConfig(Integer systemId) {

        EvnoVel_2.getFwImplObj().getFwLoggingMgr_IF().minor("--------- CONFIG FILE COMMIT --------------------");

        // Find the object representing the system
        DescFile descFile = registeredFiles.get(systemId);

        // If not found, there is nothing much to do
        if (descFile == null)
            return;

        // write the modified document back to file
        try {
            XMLOutputter fmt = new XMLOutputter();
            FileOutputStream out = new FileOutputStream(new File(descFile.getFileName()));
            fmt.output(descFile.getDocument(), out);
            out.close();
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    private String formatRequest(DataEntry dataEntry) {
        // add / between elements
        // add attribute specificity

        // get Elems from DataEntry
        Elem[] elems = dataEntry.getAllElems();

        // build string
        StringBuffer path = new StringBuffer();
        for (Elem elem : elems) {
            path.append(elem.getNodeName());

            StringBuffer attributes = new StringBuffer();
            for (Attr attr : elem.getAllElemAttributes()) {

                    // Attribute names are lower-cased; attributes
                    // without a value are left out of the predicate
                    String attributeValue = attr.getAttrVal();
                    if(attributeValue != null){
                    	if (attributes.length() > 0)
                    		attributes.append(" and ");
                    	attributes.append("@" + attr.getNodeName().toLowerCase() + "='"
                    			+ attributeValue + "'");
                    }
            }
            if (attributes.length() > 0)
                path.append("[" + attributes.toString() + "]");
            path.append('/');
        }
        
        // return the string, leaving out trailing '/'
        return path.substring(0, path.length() - 1);
    }

    /**
     * Every ancestor, with all its attributes, goes into the entry, so the path is fully
     * qualified. JDOM getValue returns the concatenated text of all descendants.
     */
    private DataEntry getElementEntry(Element el) {
        DataEntry dataEntry = new DataEntry();
        ArrayList<Element> coll = new ArrayList<Element>(getPathToElement(el));

        // add elements to DataEntry
        for (Element pathElem : coll) {

            // create Elem object
            Elem elem = new Elem(pathElem.getName());

            // add element attributes to Elem
            ArrayList<Attribute> attrColl = new ArrayList<Attribute>(pathElem.getAttributes());
            for (int j = 0; j < attrColl.size(); j++) {
                Attribute el_attr = (Attribute) attrColl.get(j);
                Attr attr = new Attr(el_attr.getName(), el_attr.getValue());
                elem.addElemAttribute(attr);
            }

            // add Elem to DataEntry
            dataEntry.addElem(elem);
        }

        // add value to DataEntry
        Element lastElem = (Element) coll.get(coll.size() - 1);
        String elemValue = lastElem.getValue();

        if (elemValue != null)
            dataEntry.setValue(elemValue);

        return dataEntry;
    }

    // traverse XML tree to get full path
    private Collection<Element> getPathToElement(Element el) {
        // The recursion puts the root first, so the list runs root to element and always contains
        // el itself.
        Collection<Element> elements = new ArrayList<Element>();
        Element parEl = el.getParentElement();
        if (parEl != null) {
            Collection<Element> parentColl = getPathToElement(parEl);
            if (parentColl.size() > 0) {
                elements.addAll(parentColl);
            }
        }
        elements.add(el);
        return elements;
    }

    /**
     * Unknown systems give an empty bunch. Otherwise every request yields one entry per matching
     * node, or one empty-valued copy of the request when nothing matches or the query fails. The
     * result therefore never has fewer entries than the input.
     */
    private DataBunch getData(Integer internalSystemId, DataBunch dataBunch) {

        // Create a new data bunch object
        DataBunch retBunch = new DataBunch();

        // Get the descriptor file
        DescFile descFile = registeredFiles.get(internalSystemId);
        if (descFile == null)
            return retBunch;

        // We will process each DataEntry item of the original data bunch
        for (DataEntry dataEntry : dataBunch.getAllDataEntries()) {

            // build the xPath query string from DataEntry
            String xp = formatRequest(dataEntry);
            List list = null;
            try {
                XPath xPath = XPath.newInstance(xp);
                // The path has no leading '/' and is evaluated from the document node, so its
                // first name must match the root element.
                list = xPath.selectNodes(descFile.getDocument());

                if (list != null && list.size() != 0) {

                    // Insert each element one by one into the new bunch
                    for (Element el : (List<Element>) list) {
                        // Values are stored escaped in the file and are turned back into < > & for
                        // the caller.
                        retBunch.addDataEntry(reinstateXMLSpecialCharacters(getElementEntry(el)));
                    }
                } else {
                    // We got a null or an empty list.
                    // Add a dummy data entry
                    DataEntry dummyDataEntry = dataEntry.clone();
                    dummyDataEntry.setValue("");
                    retBunch.addDataEntry(dummyDataEntry);
                }

            } catch (Exception e) {
                // The query failed
                // Add a dummy data entry
                DataEntry dummyDataEntry = dataEntry.clone();
                dummyDataEntry.setValue("");
                retBunch.addDataEntry(dummyDataEntry);
            }
        }


        // Return the bunch we have created
        return retBunch;
    }

    /**
     * The value is escaped before it is written, mirroring getData. Every matching node gets the
     * same value, and a path that matches nothing changes nothing. Changes stay in memory until
     * commitAllConfig.
     */
    private DataBunch setData(Integer internalSysId, DataBunch dataBunch) {

        // Get the descriptor file
        DescFile descFile = registeredFiles.get(internalSysId);

        // If we cannot find the descriptor file, return an empty bunch
        if (descFile == null)
            return new DataBunch();

        // We will process each DataEntry item of the original data bunch
        for (DataEntry dataEntry : dataBunch.getAllDataEntries()) {

            // remove xml special characters
            DataEntry cleanedDataEntry = removeXMLSpecialCharacters(dataEntry);

            // build the xPath query string from DataEntry
            String xp = formatRequest(cleanedDataEntry);
            List list = null;
            try {

                XPath xPath = XPath.newInstance(xp);
                list = xPath.selectNodes(descFile.getDocument());

                for (Element el : (List<Element>) list) {
                    el.setText(cleanedDataEntry.getValue());
                }

            } catch (JDOMException e) {
                e.printStackTrace();
            }
        }

        // Return the bunch
        return dataBunch;
    }

    /**
     * This takes a snapshot of the current leaves. Later changes to the document are not seen
     * until this is called again.
     */
    public void scanDataInit(Integer internalSystemId) {
        DescFile descFile = registeredFiles.get(internalSystemId);
        if (descFile == null)
            return;
        // create a list of leaf elements
        ArrayList<Element> leaves = new ArrayList<Element>();

        // walk the tree from the root and collect the leaf elements
        collectLeafs(leaves, descFile.getDocument().getRootElement());

        // store the leaves until we return them
        descFile.setDataScanInfo(leaves);
    }

    /**
     * @param internalSystemId the system to scan
     * @return a single DataEntry containing one attribute/value pair
     */
    public DataEntry scanDataNext(Integer internalSystemId) {
        // get the stored leaves and return the first entry
        DescFile descFile = registeredFiles.get(internalSystemId);
        if (descFile == null)
            return null;
        // else
        ArrayList<Element> leaves = descFile.getDataScanInfo();

        if (leaves == null) return null;

        // Once the list is exhausted it is cleared, so further calls return null until
        // scanDataInit runs again.
        if (leaves.size() == 0) {
            descFile.setDataScanInfo(null);
            return null;
        }
        // else
        return reinstateXMLSpecialCharacters(generateDataEntryFromElem(leaves.remove(0)));
    }

    @Override
    public void addConfigurationFileEventObserver(Observer o) {
        addObserver(o);
    }

    @Override
    public void removeConfigurationFileEventObserver(Observer o) {
        deleteObserver(o);
    }

    @Override
    public void uploadFile(Integer sysId, Command command) {
        boolean ok = true;
        for (NameObj n : command.getInput()) {
            InputStream input = (InputStream) n.getObject();
            String name = n.getName();
        }
        // Upon completion, send out an event
        if (ok) {
            setChanged();
            notifyObservers(new ConfigurationFileMgrFileLoadComplete(command, sysId));
            // notifyAll needs the monitor of this manager, which this method does not otherwise
            // hold.
            synchronized (this) {
                notifyAll();
            }
        }
    }

    /**
     * Each input is either an OutputStream or a String file name. The current file on disk is
     * copied, not the in-memory document, so uncommitted setData changes are not included.
     */
    @Override
    public synchronized void downloadFile(Integer sysId, Command command) {
        boolean ok = true;
        for (NameObj n : command.getInput()) {
            boolean wait = false;
            OutputStream output = null;
            try {
                output = (OutputStream) n.getObject();
                wait = true;
            } catch (Exception e) {
                //does nothing
            }
            if (!wait) {
                // An input that is neither an OutputStream nor a String makes this cast throw out
                // of the method.
                String fileName = (String) n.getObject();
                try {
                    output = new FileOutputStream(new File(fileName));
                    wait = true;
                } catch (Exception e) {
                    //does nothing
                }
            }
            // Only when no output can be opened is the error event sent and the method left
            // without the completion event.
            if (!wait) {
                setChanged();
                notifyObservers(new CommunicationMgrFileError(command, sysId));
                return;
            }
            String fName = n.getName();
            
            DescFile descFile = registeredFiles.get(sysId);
            if (descFile == null)
                continue;

            FileInputStream in = null;
            try {
                in = new FileInputStream(new File(descFile.getFileName()));
                // The file is copied in 1024-byte chunks until read returns -1.
                byte buffer[] = new byte[1024];
                int numBytesRead = 0;
                try {
                    while ((numBytesRead = in.read(buffer)) != -1)
                        output.write(buffer, 0, numBytesRead);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                // The output is closed even when the caller supplied the stream.
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Upon completion, send out an event
        if (ok) {
            setChanged();
            notifyObservers(new ConfigurationFileMgrFileLoadComplete(command, sysId));
            // Calling notifyAll is legal here because the method is synchronized on this manager.
            notifyAll();
        }
    }

	/* ********************************* support functions ********************************* */

    private void collectLeafs(ArrayList<Element> list, Element elem) {
        // Only elements without child elements are collected, in document order. An element with
        // attributes but no children is still a leaf.
        if (elem.getChildren().size() == 0) {
            list.add(elem);
            return;
        }
        // else
        Object[] children = elem.getChildren().toArray();
        for (Object child : children) {
            collectLeafs(list, (Element) child);
        }
    }

    // traverse XML tree from leaf to root and generate xmltag[index]/leafName value
    private DataEntry generateDataEntryFromElem(Element leaf) {
        boolean firstPass = true;
        StringBuffer path = new StringBuffer();
        String val = leaf.getValue();

        Element el = leaf;
        while (el != null) {
            if (firstPass) {
                firstPass = false;
            } else {
                path.insert(0, "/");
            }

            // add the id information if the element has attributes
            if (el.getAttributes().size() != 0) {
                path.insert(0, "[" + el.getAttribute("id").getValue() + "]");
            }
            path.insert(0, el.getName());

            // get parent element
            el = el.getParentElement();
        }

        DataEntry dataEntry = new DataEntry(path.toString());
        dataEntry.setValue(val);

        return dataEntry;
    }

    @Override
    public void shutdown() {
	}
    
    /**
     * The value is changed in place on the caller's entry, so the bunch setData returns holds
     * escaped values. For example, "a<b&c" becomes "a_x003C_b_x0026_c". A null value throws.
     */
    private DataEntry removeXMLSpecialCharacters(DataEntry dataEntry){
    	String value = dataEntry.getValue();
    	dataEntry.setValue(value.replaceAll("<","_x003C_").replaceAll(">","_x003E_").replaceAll("&","_x0026_"));
    	
		return dataEntry;
    }

    private DataEntry reinstateXMLSpecialCharacters(DataEntry dataEntry){
		String value = dataEntry.getValue();
    	dataEntry.setValue(value.replaceAll("_x003C_","<").replaceAll("_x003E_",">").replaceAll("_x0026_", "&"));
    	
		return dataEntry;
    }
}
