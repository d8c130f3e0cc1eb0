/*
 * Coordinates all traffic with systems reached through the com.welvotor.comm.api library:
 * discovered TSSystem objects are wrapped in PhoenixTSSystem, given a random Integer id and kept
 * in a map, and callers name systems only by that id afterwards. Work for a system is queued as
 * job objects (CommandJob, the FileJob subclasses, RegistrationJob) that the wrapper's own worker
 * thread runs in order. Completion callbacks turn library responses into Command outputs and
 * Observable events, which pass from job to wrapper to this manager's update and then on to its
 * observers. executeCommand blocks on this manager's monitor until update has recorded its Command
 * as returned or failed, so a system must be registered by startAutodiscovery or explicitDiscovery
 * before commands are sent to it.
 */
package ValmeRa.CommunicationMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemRemoved;
import ObteTo.TSExceptions.TSExceptionCommError;

import GalneTix.Implem.CustomFileLoaders.TFLFileElement;

import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;
import ValmeRa.FrameworkHelperUtilities.Implem.JobQueue;
import ValmeRa.FrameworkHelperUtilities.Interf.JobQueueEntry;
import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;
import ValmeRa.TSAccessController.Implem.WelvoTorVersionControl;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import com.welvotor.comm.api.InvalidConnectionPoint;
import com.welvotor.comm.api.TSInvalidConnectionPointsObserver;
import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSRequestCompletionObserver;
import com.welvotor.comm.api.TSRequestStep;
import com.welvotor.comm.api.TSResponse;
import com.welvotor.comm.api.TSResponseStep;
import com.welvotor.comm.api.TSSequenceObserver;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemConnectionDiscoveryMethodEvent;
import com.welvotor.comm.api.TSSystemConnectionInfoEvent;
import com.welvotor.comm.api.TSSystemConnectionStateEvent;
import com.welvotor.comm.api.TSSystemConnectionTypeEvent;
import com.welvotor.comm.api.TSSystemObserver;
import com.welvotor.comm.api.TSSystemsManager;
import com.welvotor.comm.api.TSSystemsManagerObserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.Vector;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

/**
 * Communication Manager controlling all of the calls to the TS Comm API
 * 
 */
public class CommunicationMgr extends Observable implements CommunicationMgr_IF,Observer,TSSystemsManagerObserver,TSInvalidConnectionPointsObserver {
	/*
	 * Systems are discovered and stored here 
	 */
	private HashMap<TSSystem,PhoenixTSSystem> systems = new HashMap<TSSystem,PhoenixTSSystem>();
	/**
	 * Commands whose CommunicationMgrCommandResponse has arrived through update; executeCommand
	 * finds its own Command here by reference and removes it before returning.
	 */
	private Vector<Command> returnCommands = new Vector<Command>();
	/**
	 * Commands named in a CommunicationMgrCommErrorEvent; executeCommand throws
	 * TSExceptionCommError when it finds its own Command here, checking this list before
	 * returnCommands.
	 */
	private Vector<Command> errorCommands = new Vector<Command>();

    /**
     * Single static logger shared by the manager and all inner classes, including the job and
     * wrapper instances running on other threads.
     */
    private static Logger logger = Logger.getLogger(CommunicationMgr.class.getName());
    
    // Value reported for a successful request
	public static final String REQUEST_SUCESS = "OK";

	// ****************
	// PRIVATE MEMBERS
	// ****************
    /** Number of boxes a system can hold */
    private static final int NUM_BOXES = 4;
	
	/**
	 * Each call attaches one more ConsoleHandler to the static logger, so calling it twice prints
	 * every record on the console once per handler.
	 */
	public void initialize() {		
        // Log to console
        ConsoleHandler logHandler = new ConsoleHandler ();
        logger.addHandler(logHandler);
	}

	public void activate(){
		// Do nothing for now...!
	}
	
	// ******************************************************************
	// Begin implementation of TSSystemsManagerObserver Interface
	// *************************************************************** */

	public synchronized void systemDiscovered(TSSystem system) {
	    // Called by TSSystemsManager once startAutodiscovery has registered this object; the
	    // connection info becomes the name carried in the found event, and a failure is only
	    // logged, never reported to observers.
	    try {
	    	// For a TSSystem already in the map, addNewSystem hands back the existing id instead
	    	// of creating a second wrapper.
	    	Integer sysId = addNewSystem(system, system.getConnectionInfo());

	    	logger.info("System discovered, added as: " + sysId.toString());
	    } 
	    
	    catch (Exception e) {
	    	logger.severe("System discovered, but FAILED to add as new system!");
	    }
	}
	
	// ******************************************************************
	// Begin implementation of TSInvalidConnectionPointsObserver Interface
	// *************************************************************** */

	public void invalidConnectionPointsListChanged() {
		// Reads the manager's current list of invalid connection points on every change and prints
		// each IP on its own line to standard output; a null array prints nothing and any
		// exception is only printed.
		try {
			InvalidConnectionPoint[] systems = TSSystemsManager.getSystemsManager().getInvalidConnectionPoints();
			if (null != systems) {
				for (InvalidConnectionPoint system : systems) {
				    System.out.print(system.getIP());
				    System.out.println();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* ******************************************************************
	 * End Invalid Connection Points Observer Implementation
	 * *************************************************************** */
	
	public void startAutodiscovery() {
    	logger.entering (CommunicationMgr.class.getSimpleName(), "startAutodiscovery");

    	// Both observers are set before autoDetectStart so that callbacks for systems found as
    	// soon as detection starts already reach this object.
    	TSSystemsManager.getSystemsManager().setObserver(this);
    	TSSystemsManager.getSystemsManager().setInvalidConnectionPointsListObserver(this);
		TSSystemsManager.getSystemsManager().autoDetectStart();

		logger.exiting (CommunicationMgr.class.getSimpleName(), "startAutodiscovery");

	}

	/**
	 * Both URL overloads return null without attempting detection.
	 */
	public Integer explicitDiscovery(URL location, int index) {
		return null;
	}

	public Integer explicitDiscovery(URL location) {
		return null;
	}

	public Integer explicitDiscovery(String hostname) {
		logger.entering (CommunicationMgr.class.getSimpleName(), "explicitDiscovery", hostname);
		Integer id = null;

		try {
			// Passes the fixed value 9393 as the second argument, where the ip overload passes the
			// caller's index; a null answer makes addNewSystem throw with the localized connect
			// error, which ends up in the error event below.
			TSSystem answer = TSSystemsManager.getSystemsManager().explicitDetect(hostname, 9393);
			id = addNewSystem (answer, hostname);
		} catch (Exception e) {
			// Any failure is reported as a CommunicationMgrCommErrorEvent with a null system id,
			// and the method returns null.
			setChanged();
			notifyObservers(new CommunicationMgrCommErrorEvent(e.getMessage(), null));
		}

		logger.exiting (CommunicationMgr.class.getSimpleName(), "explicitDiscovery", hostname);
		return id;
	}

	public Integer explicitDiscovery(String ip, int index) {
		logger.entering (CommunicationMgr.class.getSimpleName(), "explicitDiscovery", new Object[]{ip, new Integer(index)});

		Integer id = null;
		
		try {
			// Same flow as the hostname overload, except that the stack trace is also printed
			// before the error event goes to observers.
			TSSystem answer = TSSystemsManager.getSystemsManager().explicitDetect(ip, index);
			
			id = addNewSystem (answer, ip);
		} 
		
		catch (Exception e) {
			e.printStackTrace();
			setChanged();
			notifyObservers(new CommunicationMgrCommErrorEvent(e.getMessage(), null));
		}

		logger.exiting (CommunicationMgr.class.getSimpleName(), "explicitDiscovery", new Object[]{ip, new Integer(index)});
		return id;
	}

    /**
     * Synchronized on the manager so that concurrent discovery callbacks and explicit discovery
     * calls see the map in one consistent state; the map is keyed by the library's TSSystem, so
     * rediscovery depends on that type's equals and hashCode.
     */
    private synchronized Integer addNewSystem(TSSystem system, String name) throws Exception {
    	Integer id = null;
    	logger.entering (CommunicationMgr.class.getSimpleName(), "addNewSystem", new Object[]{system, name});
    	
    	TSSystem sys = null;

		// If we have a system then create new system
    	if (null != system) {
    		PhoenixTSSystem thesys = systems.get(system);
    		
    		// If the system is not in our list, then create a new system
    		// otherwise return the existing ID since this system has already
    		// been discovered
    		if (null != thesys) {
    			// A rediscovered system keeps its id, but observers still get a
    			// CommunicationMgrSystemFoundEvent each time, so they must tolerate duplicates.
    			id = thesys.getInternalID();
    			
				setChanged();
				notifyObservers(new CommunicationMgrSystemFoundEvent(id, name));
    			
    		} else {
    			
		    	// The wrapper starts its worker thread in its constructor, and registering this
		    	// manager as its observer is what routes job results into update.
		    	thesys = new PhoenixTSSystem(system);
		    	thesys.addObserver(this);
				// The map key is the TSSystem, not the wrapper, so it does not matter that the
				// wrapper's hashCode depends on an id that is still null at this point.
				systems.put(system, thesys);
				
				// The id is any int from Random.nextInt, negative values included, so ids carry no
				// order or meaning beyond identity.
				Random generator = new Random();
				int newID = generator.nextInt();
				id = new Integer(newID);
				thesys.setInternalID(id);
				
				setChanged();
				notifyObservers(new CommunicationMgrSystemFoundEvent(id, name));
    		}
    		
    		logger.exiting (CommunicationMgr.class.getSimpleName(), "addNewSystem", new Object[]{system, name});
		}

		// Otherwise, we failed to create a new system so error
		else {
			// Replace the systemName token of the message with the system name
			
			PropertiesUtils propsReader = new PropertiesUtils("TextResources.Internationalization.Phoenix");
			// The localized CONNECT_ERROR_MSG template marks the place for the system name between
			// percent signs.
			String connectErrorMessageWithCode = propsReader.getValueFromKey("CONNECT_ERROR_MSG");
											
			String delimiters="\\%";	
			// "\\%" is a regex for a literal percent sign; for a template such as "Cannot reach
			// %systemName%." the pieces are "Cannot reach ", "systemName" and ".", since split
			// drops trailing empty strings.
			String[] exceptionArguments = connectErrorMessageWithCode.split(delimiters);

			String connectErrorMessageNoCode = "";

			// Pieces are joined back without the percent signs, and only a piece exactly equal to
			// systemName is replaced, so the example above becomes "Cannot reach host1." for the
			// name host1.
			for (String argument : exceptionArguments) {	
				if (argument.equals("systemName")) {
					connectErrorMessageNoCode += name;
				}
				else {
					connectErrorMessageNoCode += argument;
				}
			}
			
			throw new Exception(connectErrorMessageNoCode);
		}
		
		return id;
    }

    /**
     * Appends the id of every known system to the caller's list without clearing it first; the
     * order follows HashMap iteration, not discovery order.
     */
    public void getDiscoveredSystems(List<Integer> list) {
    	logger.entering (CommunicationMgr.class.getSimpleName(), "getDiscoveredSystems", new Object[]{list});
    	
    	Iterator<PhoenixTSSystem> ittr = systems.values().iterator();
    	while (ittr.hasNext()) {
    		PhoenixTSSystem ts = ittr.next();
    		
			// Add Unique ID to list 
    		list.add(ts.getInternalID());
		}    	

		logger.exiting (CommunicationMgr.class.getSimpleName(), "getDiscoveredSystems", new Object[]{list});
    }

	/**
	 * Makes two blocking GET_DATA round trips: the first reads operState for boxes 1 to 4, the
	 * second reads system-wide entries plus per-box details only for boxes found IN_SERVICE.
	 * executeCommand is also synchronized on this manager, and its wait releases that monitor, so
	 * update can run while this method waits.
	 */
	public synchronized TSProperties getSystemProperties (Integer id) throws Exception {
    	logger.entering (CommunicationMgr.class.getSimpleName(), "getSystemProperties", new Object[]{id});

    	TSProperties props = null;
		PhoenixTSSystem sys = getSystem(id);

		// Index i stands for box[i + 1] in the data paths; the arrays below share that zero-based
		// indexing.
		boolean [] boxInService = new boolean [NUM_BOXES];

		// Get the operational state of each box
		List<NameObj> initPropList = new ArrayList<NameObj>();
		DataBunch gather = new DataBunch(); 
		DataEntry entry = null;
		for (int i = 0; i < NUM_BOXES; i++) { 
			entry = new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/operState");
			gather.addDataEntry(entry);
		}
		initPropList.add(new NameObj("Get Init Data", gather));	
		Command initPropsCmd = new Command (id, "GET_DATA", initPropList);
		// Blocks until the CommandJob response or error is recorded; a recorded error surfaces
		// here as TSExceptionCommError.
		executeCommand (id, initPropsCmd);
	
		// we did not get a bunch back -- so we have no connectivity 
		DataBunch initPropsBunch;
		try {
			// If the command produced no output named "Get Init Data", getOutputByName yields
			// nothing usable, the cast or dereference throws, and the method returns null to mean
			// no connectivity.
			initPropsBunch = (DataBunch)initPropsCmd.getOutputByName("Get Init Data").getObject();
		} catch (Exception e) {
			return props;
		} 
		
		// look for all possible operationl status keys in the bunch and check their values, set boolean array accordingly
		for (int i = 0; i < NUM_BOXES; i++) {
			// A box counts as in service only when its entry is present with the value exactly
			// IN_SERVICE; a missing entry or any other value leaves it out.
			entry = initPropsBunch.findMatchingDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/operState"));
			if (entry != null) {
				if (entry.getValue().compareTo("IN_SERVICE") == 0) {
					boxInService[i] = true;
				}
				else {
					boxInService[i] = false;
				}
			}
			else {
				boxInService[i] = false;
			}
		}
		
		List<NameObj> propList = new ArrayList<NameObj>();
		DataBunch bunch = new DataBunch(); 
		bunch.addDataEntry(new DataEntry("/db/accessManagement/isPasswordProtected"));
		bunch.addDataEntry(new DataEntry("/db/System/connectedBox"));
		bunch.addDataEntry(new DataEntry("/db/System/cloningStatus"));
		// The second request holds three system-wide entries plus thirteen per in-service box, so
		// with boxes 1 and 3 in service it has 3 + 26 = 29 steps.
		for (int i = 0; i < NUM_BOXES; i++) {
			if (boxInService[i] == true) {
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/hardwareVer"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/analogTrunks"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/VoIPTrunks"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/extensions"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/ipExtensions"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareVerMajor"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareVerMinor"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareBuild"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareRegion"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareLanguage"));
				bunch.addDataEntry(new DataEntry("/db/System/ipConfig/box[" + Integer.toString(i + 1) + "]/macAddress"));
				bunch.addDataEntry(new DataEntry("/db/System/ipConfig/box[" + Integer.toString(i + 1) + "]/ipAddress"));
				bunch.addDataEntry(new DataEntry("/db/platform/box[" + Integer.toString(i + 1) + "]/networkEnabled"));

			}
		}
		propList.add(new NameObj("Get Init Data", bunch));
		Command propsCmd = new Command (id, "GET_DATA", propList);
		executeCommand (id, propsCmd);	
		// Unlike the first request, a missing "Get Init Data" output here is not caught, so the
		// exception propagates to the caller.
		DataBunch propsBunch = (DataBunch)propsCmd.getOutputByName("Get Init Data").getObject();

		String passwordProtected = null;
		String connectedBoxString = null;
		String[] nicAddress = new String [NUM_BOXES];
		String[] ipAddress = new String [NUM_BOXES];
		String connectedBox = null;
		// Kept as the reported status when the cloningStatus entry is absent from the reply.
		String cloningStatus = "CLONING_STATUS_NO_CLONING_IN_PROGRESS"; // in rare cases we might not find this system tag
		String language = "";
		String region = "";
		String version = "";		
		int[] extensions = new int [NUM_BOXES];
		int[] ipExtensions = new int [NUM_BOXES];
		int[] cardSlots = new int [NUM_BOXES];
		int[] analogTrunks = new int [NUM_BOXES];
		int[] voipTrunks = new int [NUM_BOXES];
		boolean[] networkEnabled = new boolean [NUM_BOXES];
		String hdwVerMajor = null;
		String hdwVerMinor = null;
		String hdwVerBuild = null;
		String[] hdwVer = new String [NUM_BOXES];
		/* Check values of expected elements and parameters */
		// NOTE: Currently we do not send an overall error back if state of command fails 
		try {
			// If a reply is seen for a given request, the entry is shown in the properties bunch with the value received
			// Else on a timeout condition, or on an individual step failure the entry does not exist in the bunch.  

			connectedBox = "";
			
			// Cloning Status
			DataEntry cloningEntry = new DataEntry("/db/System/cloningStatus");
			// Each lookup is done twice, once to test for presence and once to read the value; an
			// absent entry leaves the default above untouched.
			if (propsBunch.findMatchingDataEntry(cloningEntry) != null) {
				cloningStatus = propsBunch.findMatchingDataEntry(cloningEntry).getValue();
			}
				
			// Password protected
			DataEntry passwordEntry = new DataEntry ("/db/accessManagement/isPasswordProtected");
			if (propsBunch.findMatchingDataEntry(passwordEntry) != null){
				passwordProtected = propsBunch.findMatchingDataEntry(passwordEntry).getValue();
			}
			
			DataEntry connectedBoxEntry = new DataEntry ("/db/System/connectedBox");
			// connectedBoxString stays null when this entry is missing, while connectedBox stays
			// the empty string; only connectedBoxString is parsed into TSProperties later.
			if (propsBunch.findMatchingDataEntry(connectedBoxEntry) != null){
				connectedBoxString = propsBunch.findMatchingDataEntry(connectedBoxEntry).getValue();
				connectedBox = connectedBoxString;
			}
			
			// for each box, if it is in service, get the rest of the properties
			for (int i = 0; i < NUM_BOXES; i++) {
				// The in-service flags from the first request may still be cleared below by the
				// MAC address check.
				if (boxInService[i] == true) {
					// NIC address and IP Address
					DataEntry nicEntry = new DataEntry ("/db/System/ipConfig/box[" + Integer.toString(i + 1) + "]/macAddress");
					if (propsBunch.findMatchingDataEntry(nicEntry) != null){
						nicAddress[i] = propsBunch.findMatchingDataEntry(nicEntry).getValue();
						// A null, empty or "ERROR" MAC address drops the box from the in-service
						// set and disables its network; any other value marks it in service with
						// network enabled, and the networkEnabled entry read next overrides that
						// second flag.
						if ((nicAddress[i] == null)||(nicAddress[i].length() == 0)||(nicAddress[i].compareTo("ERROR") == 0)) {
							boxInService[i] = false;
							networkEnabled[i] = false;
						}
						else {
							boxInService[i] = true;
							networkEnabled[i] = true;
						}
					}
					DataEntry nicEnabledEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/networkEnabled");
					if (propsBunch.findMatchingDataEntry(nicEnabledEntry) != null) { 
						// The network counts as enabled only for the exact string "1".
						networkEnabled[i] = propsBunch.findMatchingDataEntry(nicEnabledEntry).getValue().equals("1");
					}
					DataEntry ipEntry = new DataEntry ("/db/System/ipConfig/box[" + Integer.toString(i + 1) + "]/ipAddress");
					if (propsBunch.findMatchingDataEntry(ipEntry) != null){
						ipAddress[i] = propsBunch.findMatchingDataEntry(ipEntry).getValue();
					}

					// version
					DataEntry majorEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareVerMajor");
					if (propsBunch.findMatchingDataEntry(majorEntry) != null){
						// Firmware fields are taken as the text after the first underscore, so a
						// value like "X_12" yields "12"; a value with no underscore throws
						// ArrayIndexOutOfBoundsException, which ends the whole loop at the catch
						// below.
						hdwVerMajor = propsBunch.findMatchingDataEntry(majorEntry).getValue().split("_")[1];	
					}
					DataEntry minorEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareVerMinor");
					if (propsBunch.findMatchingDataEntry(minorEntry) != null){
						hdwVerMinor = propsBunch.findMatchingDataEntry(minorEntry).getValue().split("_")[1];	
					}
					DataEntry buildEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareBuild");
					if (propsBunch.findMatchingDataEntry(buildEntry) != null){
						hdwVerBuild = propsBunch.findMatchingDataEntry(buildEntry).getValue().split("_")[1];	
					}
					DataEntry regionEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareRegion");
					if (propsBunch.findMatchingDataEntry(regionEntry) != null){
						region = propsBunch.findMatchingDataEntry(regionEntry).getValue().split("_")[1];	
					}
					DataEntry languageEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/firmwareLanguage");
					if (propsBunch.findMatchingDataEntry(languageEntry) != null){
						language = propsBunch.findMatchingDataEntry(languageEntry).getValue().split("_")[1];	
					}
					// The version variables are shared across boxes, so the values of the last
					// in-service box processed win; major 5, minor 3 and build 7 format as
					// "5.03.007", and a null component throws NumberFormatException into the catch
					// below.
					version = String.format("%d.%02d.%03d", Integer.parseInt(hdwVerMajor), Integer.parseInt(hdwVerMinor), Integer.parseInt(hdwVerBuild));
					
					DataEntry hwDetailEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/hardwareVer");
					if (propsBunch.findMatchingDataEntry(hwDetailEntry) != null){
						hdwVer[i]= propsBunch.findMatchingDataEntry(hwDetailEntry).getValue();	
					}
					DataEntry analogTrunkEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/analogTrunks");
					if (propsBunch.findMatchingDataEntry(analogTrunkEntry) != null) { 
						if (propsBunch.findMatchingDataEntry(analogTrunkEntry).getValue() != null) {
						analogTrunks[i] = Integer.parseInt(propsBunch.findMatchingDataEntry(analogTrunkEntry).getValue());
						}
					}
					DataEntry voicTrunkEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/VoIPTrunks");
					if (propsBunch.findMatchingDataEntry(voicTrunkEntry) != null) { 
						if (propsBunch.findMatchingDataEntry(voicTrunkEntry).getValue() != null) {
						voipTrunks[i] = Integer.parseInt(propsBunch.findMatchingDataEntry(voicTrunkEntry).getValue());
						}
					}
					DataEntry extEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/extensions");
					if (propsBunch.findMatchingDataEntry(extEntry) != null) { 
						if (propsBunch.findMatchingDataEntry(extEntry).getValue() != null) {
						extensions[i] = Integer.parseInt(propsBunch.findMatchingDataEntry(extEntry).getValue());
						}
					}
					DataEntry ipExtEntry = new DataEntry ("/db/platform/box[" + Integer.toString(i + 1) + "]/ipExtensions");
					if (propsBunch.findMatchingDataEntry(ipExtEntry) != null) { 
						if (propsBunch.findMatchingDataEntry(ipExtEntry).getValue() != null) {
							// The stored figure is the box's extensions plus its ipExtensions
							// value, which relies on extensions[i] having been parsed earlier in
							// this same pass; 16 extensions and 8 IP extensions give 24.
							ipExtensions[i] = extensions[i] + Integer.parseInt(propsBunch.findMatchingDataEntry(ipExtEntry).getValue());
						}
					}
				}
			}			
		}
		catch (Exception e) {
			// Any exception ends processing for the remaining fields and boxes, but values already
			// gathered are kept and the properties are still built.
			logger.severe("Problem with comm when getting properties");
		}


		// Every box gets the default number of card slots
		for (int i = 0; i < NUM_BOXES; i++) {
			// Card slots are never read from the system; each box is given 10.
			cardSlots [i] = 10;
		}
		
		// Box type value enclosed in angle brackets, e.g. <Hybrid Box>
		String formattedConnectedBox = connectedBox;
		
		String urlEncodedBoxTypeValue = new String ();
		if (formattedConnectedBox != null) {
			// The brackets are added only when connectedBox is non-null; with the default of ""
			// the result is "<>".
			formattedConnectedBox = "<" + formattedConnectedBox + ">";
			for (int i = 0; i < formattedConnectedBox.length(); i++) {
				// Each character becomes a percent sign and two lowercase hex digits of its char
				// code, so "<A>" becomes "%3c%41%3e"; characters above 0xFF produce more than two
				// digits.
				String almostUrlHexString = "%" + String.format("%02x", (int)formattedConnectedBox.charAt(i));
				urlEncodedBoxTypeValue = urlEncodedBoxTypeValue + almostUrlHexString;
			}
		}

		// Calculate the numeric FW version from the components returned ...
		
		int FileVersion=0;
		try
		{
			// Packs the version components into one number, so major 5, minor 3, build 7 give 5 *
			// 100000 + 3 * 1000 + 7 = 503007.
			FileVersion = (Integer.valueOf(hdwVerMajor) * 100000) + (Integer.valueOf(hdwVerMinor)
			              * 1000) + (Integer.valueOf(hdwVerBuild) * 1); 
		} 
		catch (NumberFormatException e)  {
			// Integer.valueOf on a null or non-numeric component throws NumberFormatException, so
			// an incomplete version becomes 0 before the upgrade checks.
			FileVersion = 0; logger.severe("Problem with getting major or minor or build versions"); 
		}

		WelvoTorVersionControl tsvc = new WelvoTorVersionControl();
		
		// 2 = upgrade required, 1 = upgrade recommended, 0 = neither

		int fwUpdateOption = 0;
		

		// Connection details come from the wrapped TSSystem at call time, not from the data
		// returned above.
		String connMethod = sys.getSystem().getConnectionInfo();
		String connType = sys.getSystem().getConnectionType();
        String discMethod = sys.getSystem().getDiscoveryMethod();
        String connLocalPointInfo = "";
        // Local point information is only requested for connection types other than CONNTYPE_USB;
        // USB connections report the empty string.
        if (!connType.equals("CONNTYPE_USB")) {
        	connLocalPointInfo = sys.getSystem().getConnectionLocalPointInformation(); 
        }		
		// Requiring an upgrade is tested first, so a version that both requires and recommends one
		// gets option 2.
		if (tsvc.requireUpgrade(FileVersion))
		{
			fwUpdateOption = 2;
			
			// All three branches build the same properties except for fwUpdateOption; parseInt
			// throws if the connectedBox entry was missing, and that exception reaches the caller.
			props = new TSProperties (id, 0, Integer.parseInt(connectedBoxString), formattedConnectedBox, 
					passwordProtected, language, region, version, cloningStatus, fwUpdateOption, connType, discMethod, connMethod, true, connLocalPointInfo);
		}
		else if (tsvc.recommendUpgrade(FileVersion))
		{
			fwUpdateOption = 1;

			props = new TSProperties (id, 0, Integer.parseInt(connectedBoxString), formattedConnectedBox, 
					passwordProtected, language, region, version, cloningStatus, fwUpdateOption, connType, discMethod, connMethod, true, connLocalPointInfo);
		}
		else {

			fwUpdateOption = 0;
			props = new TSProperties (id, 0, Integer.parseInt(connectedBoxString), formattedConnectedBox, 
					passwordProtected, language, region, version, cloningStatus, fwUpdateOption, connType, discMethod, connMethod, true, connLocalPointInfo);
		}
	

		// Only boxes still in service after the MAC address check are added, each numbered 1 to 4
		// as in the data paths.
		for (int i = 0; i < NUM_BOXES; i++) {
			if (boxInService[i] == true) {
		        props.addBox(new TSBox (i + 1, hdwVer[i], nicAddress[i], ipExtensions[i], extensions[i], cardSlots[i], analogTrunks[i], voipTrunks[i], networkEnabled[i]));	        
			}
		}	

    	logger.exiting (CommunicationMgr.class.getSimpleName(), "getSystemProperties", new Object[]{id});

		return props;
	}

	public boolean convertFile(Integer id) {
		// No conversion needed for now. May be needed if we decide to use compressed XML
		return false;
	}

	/**
	 * Sends a single step of type 3 on /db/System/getconfigbin synchronously on the caller's
	 * thread, bypassing the system's job queue; an unknown id makes getSystem return null and the
	 * call fail with NullPointerException.
	 */
	public boolean connectSystem(Integer id) {
		// Request the binary configuration to check that we can talk to the system
		TSRequest get_call = TSRequest.createRequest();
		
		get_call.addRequestStep(3, "/db/System/getconfigbin");

		TSSystem commApi = getSystem(id).getSystem();
		TSResponse resp = commApi.sendRequestSynchronous(get_call);

		if (resp.getStatus() != 0) { 
			setChanged ();
			String error;
			PropertiesUtils propsReader;
			propsReader = new PropertiesUtils("TextResources.Internationalization.Phoenix");
			try {
				// The error key comes from the first step's error parameter, falling back to
				// DOWNLOAD_CONFIG_FAILURE, and is translated through the properties file before
				// observers see it.
				error = resp.getStep(0).getParameterValue("error");
				
			}
			catch (Exception e){
				error = "DOWNLOAD_CONFIG_FAILURE";
			}

			logger.severe("COMM ERROR - " + error);
			notifyObservers(new CommunicationMgrCommErrorEvent(propsReader.getValueFromKey(error), id));			
			
			return false;
		}
		
		return true;
	}
	
	public void disconnectSystem(Integer id) {
	}

	/**
	 * Queues a CommandJob on the system's worker thread and waits on this manager's monitor until
	 * update places this same Command instance in one of the two lists; matching is by reference,
	 * so callers must pass the Command object they later read outputs from.
	 */
	public synchronized void executeCommand (Integer id, Command cmd) throws Exception {
		PhoenixTSSystem sys = getSystem(id);
		
		sys.addJob(this.new CommandJob(sys.getSystem(), cmd, id));

		// Each notifyAll from update wakes every waiting caller, so each one loops and rechecks
		// both lists for its own Command before waiting again.
		while (true) {
			
			// Interrogate error commands
			for (Command c : errorCommands) {
				if (cmd == c) {
					// Removing inside the for-each loop is followed at once by a throw, so the
					// iterator is not used again afterwards.
					errorCommands.remove(c);
					logger.severe("Throwing Exception!");
					
					String errorMsg = "Comm Error";
					
					throw new TSExceptionCommError(errorMsg);
				}
			}
			
			// Interrogate regular return commands
			for (Command c : returnCommands) {
				// Returning removes the entry so the lists only hold commands whose callers have
				// not yet collected them.
				if (cmd == c) {
					returnCommands.remove(c);
					return;
				}
			}
			
			try {
				// wait releases the manager's monitor, including any taken by a synchronized
				// caller such as getSystemProperties, so update can record results meanwhile.
				this.wait();
			} catch (InterruptedException e) {
				// On interrupt only returnCommands is cleaned before the InterruptedException is
				// rethrown to the caller.
				returnCommands.remove(cmd);
				throw e;
			}
		}
	}
		
	public void systemReload(Integer id, NameObjList files) {
		
	}

	public void commitAllConfig (Integer id) throws Exception {
		List<NameObj> initPropList = new ArrayList<NameObj>();
		DataBunch gather = new DataBunch(); 
		DataEntry entry = null;
		entry = new DataEntry("/db/System/commit");
		gather.addDataEntry(entry);
		initPropList.add(new NameObj("commit", gather));	
		// CMD_DATA makes CommandJob use step type 3; the commit entry carries no value, so no
		// value parameter is added to its step.
		Command cmd = new Command (id, "CMD_DATA", initPropList);
		executeCommand (id, cmd);
		
		// CommandJob clears the success flag when any step fails, which turns into a SAVE_FAILURE
		// exception here.
		if (cmd.getCommSuccessFlag() == false) {
			throw new Exception("SAVE_FAILURE");
		}
	}

	public void addCommEventObserver(Observer obs) {
		this.addObserver(obs);
	}
	
	public void removeCommEventObserver(Observer obs) {
		this.deleteObserver(obs);
	}

	/**
	 * Queues the upload and returns at once; progress arrives only as
	 * CommunicationMgrPartialFileComplete, CommunicationMgrFileCompleteEvent or
	 * CommunicationMgrFileError events to observers.
	 */
	public void uploadFile (Integer id, Command files) {
		logger.fine("uploadFile - " + id + " " + files);
		PhoenixTSSystem sys = getSystem(id);	
		sys.addJob(this.new UploadFileJob(sys.getSystem(), files, id));		
	}
	
	/**
	 * Same asynchronous pattern as uploadFile, with a DownloadFileJob queued on the system's
	 * worker thread.
	 */
	public void downloadFile (Integer id, Command files) {
		logger.fine("downloadFile - " + id + " " + files);
		PhoenixTSSystem sys = getSystem(id);	
		sys.addJob(this.new DownloadFileJob(sys.getSystem(), files, id));		
	}
	
    /*
     * Called with the responses and errors of the jobs run for the discovered systems.
     * Records returned and failed commands, wakes up callers waiting in executeCommand
     * and forwards the data to the observers of the CommunicationMgr.
     */
	public synchronized void update(Observable o, Object data) {
		logger.fine ("Comm MGR Got Update " + data);
		
    	// Runs on whichever thread delivered the job callback, through the wrapper's update; being
    	// synchronized, it waits for executeCommand callers to release the monitor in wait.
    	if (data instanceof CommunicationMgrCommandResponse) {
			CommunicationMgrCommandResponse ret = (CommunicationMgrCommandResponse)data;
			returnCommands.add(ret.getCommand());
			
			// Check for errors on connect requests and report as error to front end
			NameObj nObj = ret.getCommand().getOutputByName("connect");
			
			// Only commands with an output named "connect" are checked, and an error event is
			// raised only when the first entry of that bunch has a null value.
			if (null != nObj) {
				DataBunch dataBunch = (DataBunch) nObj.getObject();
				
				// Get fist dataBunch entry
				String errorText = dataBunch.getDataEntry(0).getValue();
				
				// If we have an error, tell the front end
				if (null == errorText) {
					logger.severe ("Connect ERROR");
					setChanged();
					PropertiesUtils propsReader = new PropertiesUtils("TextResources.Internationalization.Phoenix");
					notifyObservers(new CommunicationMgrCommErrorEvent(propsReader.getValueFromKey(errorText), ret.getCommand().getSystemID()));
				}
			}
			
			// Wakes every thread blocked in executeCommand so each can look for its own Command.
			this.notifyAll();			
		} else if (data instanceof CommunicationMgrCommErrorEvent) {
			CommunicationMgrCommErrorEvent ret = (CommunicationMgrCommErrorEvent) data;
			// Error events raised without a Command, as PhoenixTSSystem.run does, add a null entry
			// that no caller will match.
			errorCommands.add(ret.getCommand());
			this.notifyAll();
		}
		
		// Every update, whatever its type, is passed on to this manager's observers after being
		// recorded, so asynchronous and property change events reach them unchanged.
		this.setChanged();
		this.notifyObservers (data);
	}

	/**
	 * Linear scan over all wrappers comparing ids with equals; returns null for an unknown id,
	 * which callers such as executeCommand and uploadFile then dereference.
	 */
	private PhoenixTSSystem getSystem (Integer id) {
		Iterator<PhoenixTSSystem> ittr = systems.values().iterator();
		while (ittr.hasNext()) {
    		PhoenixTSSystem ts = ittr.next();
    		
    		if (ts.getInternalID().equals(id)) {
    			return ts;
    		}
		}
		
		return null;
	}

	/**
	 * Disconnects the system, drops it from the map, notifies the framework through the mediation
	 * manager, and only then destroys the wrapper; an unknown id does nothing.
	 */
	public void removeSystem(Integer id) {
		PhoenixTSSystem sys = getSystem(id);
		if (sys != null) {
			
			sys.getSystem().disconnectSystem();

			// Removing through the values view deletes the map entry whose value equals this
			// wrapper, leaving no key behind.
			systems.values().remove(sys);
			
			// If the discoverable system is removed from the Comm MGR, notify the
			// Framework so that the front end can be updated with this information
			Event evt = new Event(40002, new EventDataSystemRemoved(id),false);
			// The event carries the removed system's id in an EventDataSystemRemoved payload.
			EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(evt);

			System.out.println ("JAVA - Removing [" + id + "] - " + sys);
			// destroy closes the job queue and releases the TSSystem, so the wrapper must not
			// receive jobs afterwards.
			sys.destroy();
		}
	}

	public String getSystemConnectionMethod(Integer id) {
		PhoenixTSSystem sys = getSystem(id);
		if (sys != null) {
			return sys.getConnectionMethod();
		}
		return null;
	}

	public String getSystemFriendlyName(Integer id) {
		PhoenixTSSystem sys = getSystem(id);
		if (sys != null) {
			return sys.getFriendlyName();
		}
		return null;
	}

	public String getSystemConnectionType(Integer id) {
		PhoenixTSSystem sys = getSystem(id);
		if (sys != null) {
			return sys.getSystemConnectionType();
		}
		return null;
	}

	/**
	 * Only the first input of the Command is examined, and only a DataEntry payload is registered;
	 * anything else returns false without contacting the system.
	 */
	public boolean registerAsyncCommand(Integer id, Command cmd) throws Exception {
		NameObj nameObj = (NameObj)cmd.getInput().get(0);
		if (nameObj.getObject() instanceof DataEntry) {
			DataEntry e = (DataEntry)nameObj.getObject();
			PhoenixTSSystem sys = getSystem(id);
			return sys.registerAsyncCommand(e);	
		}
		return false;
	}
	
	public boolean deregisterAsyncCommand(Integer id, Command cmd) throws Exception {
		NameObj nameObj = (NameObj)cmd.getInput().get(0);
		if (nameObj.getObject() instanceof DataEntry) {
			DataEntry e = (DataEntry)nameObj.getObject();
			PhoenixTSSystem sys = getSystem(id);
			return sys.deregisterAsyncCommand(e);	
		}
		return false;
	}
	
	/**
	 * Shuts down the library's systems manager through its static method; the known systems are
	 * not removed from the map here.
	 */
	public void shutdown() {
		TSSystemsManager.shutdown();
	}
	

	// **********************************************
	// INNER CLASSES
	// **********************************************

	/**
	 * Wraps a discovered system, runs its job queue and handles registration
	 * for asynchronous events
	 *
	 */
	public class PhoenixTSSystem extends Observable implements Runnable,Observer,TSSystemObserver,TSSequenceObserver {
		
		/**
		 * The library system this wrapper drives; set to null by destroy.
		 */
		private TSSystem sys;
		/**
		 * Jobs for this system, consumed in order by the thread started in the constructor.
		 */
		private JobQueue jobs;
		/**
		 * Manager-assigned id; null from construction until addNewSystem calls setInternalID.
		 */
		private Integer id;
		/**
		 * Maps each DataEntry path to its registration, whose subscription count lets several
		 * callers share one sequence observer on the system.
		 */
		private HashMap<String,RegistrationEntry> registeredAsyncIDs; 
		
		/**
		 * Closing the queue lets run exit once getJob returns null; afterwards getSystem returns
		 * null.
		 */
		public void destroy() {
			jobs.close();
			sys.finalize();
			sys  = null;
		}

		/**
		 * Registers itself as the system observer and starts its worker thread named after the
		 * connection info; that thread may start before the id is assigned.
		 */
		public PhoenixTSSystem (TSSystem thesys) {
			sys = thesys;
			sys.setSystemObserver(this);
			id = null;
			jobs = new JobQueue();
			registeredAsyncIDs  = new HashMap<String,RegistrationEntry>();

			// start with a thread waiting to process jobs
			(new Thread(this, "Phoenix TS System - " + sys.getConnectionInfo())).start();
		}
		
		public String getSystemConnectionType() {
			return sys.getConnectionType();
		}

		public String getConnectionMethod() {
			return sys.getDiscoveryMethod();
		}
		public String getFriendlyName() {
			return sys.getConnectionInfo();
		}

		public void setInternalID (Integer useid) {
			this.id = useid;
		}
		
		public Integer getInternalID () {
			return id;
		}

		/**
		 * Called from any thread; the job runs later on this wrapper's worker thread.
		 */
		public void addJob (JobQueueEntry job) {
			logger.fine("addJob - Thread " + Thread.currentThread().getName() + " Job - " + job.toString());
			jobs.addJob(job);
		}
		
		/**
		 * Returns true only for the first subscription to a path, which creates a
		 * RegistrationEntry and starts its refresh thread; later calls just raise the count and
		 * return false.
		 */
		private boolean checkAsyncRegistation(DataEntry e) {
			RegistrationEntry val = registeredAsyncIDs.get(e.getPath());
			if (val == null) {
				registeredAsyncIDs.put(e.getPath(), new RegistrationEntry(e, this));
				return true;
			}
			else {
				val.incrementSubscriptionCount();
			}
			return false;
		}

		/**
		 * Returns true when the path is unknown or its last subscriber leaves, in which case the
		 * entry is removed and its refresh thread stopped; with three subscriptions the first two
		 * calls return false (count 3 to 2 to 1) and the third returns true.
		 */
		private boolean checkAsyncDeregistation(DataEntry e) {
			RegistrationEntry val = registeredAsyncIDs.get(e.getPath());
			if (val == null) {
				return true;
			}
			else if (val.getSubscriptionCount() == 1) {
				registeredAsyncIDs.remove(e.getPath());
				val.stop();
				return true;
			}
			else {
				val.decrementSubscriptionCount();
			}
			return false;
		}

		/**
		 * Only the first subscription sends a request; later subscriptions share it and return
		 * true without contacting the system.
		 */
		private boolean registerAsyncCommand (DataEntry e) {
			if (checkAsyncRegistation(e)) {
				TSRequest request = TSRequest.createRequest();
				request.setSequenceObserver(this);
				// Step type 4 with the entry's value, the same step type RegistrationJob uses for
				// CMD_REG.
				request.addRequestStep(4, e.toString(false)).addParameter("value", e.getValue());
				logger.fine("Starting Sequence Observer " + e.toString());
				
				// If the register of the sequence fails, then reset the state
				boolean retVal = (sys.sendRequestSynchronous(request).getStatus() == 0);
				// A failed start undoes the registration; the count is 1 here, so the entry is
				// removed and its refresh thread stopped.
				if (retVal == false) {
					checkAsyncDeregistation(e);
				}
				return retVal;
			}
			return true;
		}

		/**
		 * Step type 5 is sent only when checkAsyncDeregistation returns true, which includes a
		 * path that was never registered.
		 */
		private boolean deregisterAsyncCommand (DataEntry e) {
			if (checkAsyncDeregistation(e)) {
				TSRequest request = TSRequest.createRequest();
				request.setSequenceObserver(this);
				request.addRequestStep(5, e.toString(false)).addParameter("value", e.getValue());
				logger.fine("Stopping Sequence Observer " + e.toString());
				
				return (sys.sendRequestSynchronous(request).getStatus() == 0);
			}
			return true;
		}
		
		/**
		 * Processes jobs one at a time until getJob returns null after destroy closes the queue.
		 */
		public void run() {				
			JobQueueEntry job;
			while ((job = jobs.getJob()) != null) {
				
				logger.fine(job.toString());
				
				// The wrapper observes each job before running it, so completion events from
				// library callbacks travel wrapper to manager.
				job.addOberver(this);

				try {
					job.doJob();
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions from doJob become an error event carrying the system id but no
					// Command.
					setChanged();
					notifyObservers(new CommunicationMgrCommErrorEvent(e.getMessage(), id));
				}
			}
		}

		public TSSystem getSystem () {
			return sys;
		}

		/**
		 * Forward updates from the jobs back to the communication app
		 */
		public void update(Observable o, Object data) {
			this.setChanged();
			this.notifyObservers(data);
		}

		/**
		 * Each systemChanged overload reports one property as a single-element list keyed by a
		 * fixed name, here DISCOVERY_METHOD.
		 */
		public synchronized void systemChanged(TSSystem system,
				TSSystemConnectionDiscoveryMethodEvent event) {
			ArrayList<NameObj> properties = new ArrayList<NameObj>();
			Integer systemID = id;
			String disc = event.getDiscoveryMethod();

			properties.add(new NameObj ("DISCOVERY_METHOD", disc));
			setChanged();
			notifyObservers(new CommunicationMgrSystemPropertyChangeEvent (systemID, properties));
		}

		public synchronized void systemChanged(TSSystem system,
				TSSystemConnectionInfoEvent event) {
			ArrayList<NameObj> properties = new ArrayList<NameObj>();
			Integer systemID = id;
			String ci = event.getConnectionInfo();
			
			properties.add(new NameObj ("CONNECTION_INFO", ci));
			setChanged();
			notifyObservers(new CommunicationMgrSystemPropertyChangeEvent (systemID, properties));
		}

		public synchronized void systemChanged(TSSystem system,
				TSSystemConnectionStateEvent event) {
			ArrayList<NameObj> properties = new ArrayList<NameObj>();
			Integer systemID = id;
			// Boolean as 1 or 0!
			String connectionState = (event.getConnectionState()==true ? "1" : "0");
			
			// The connection state travels as the string "1" or "0" under CONNECTION_STATE.
			properties.add(new NameObj ("CONNECTION_STATE", connectionState));
			setChanged();
			notifyObservers(new CommunicationMgrSystemPropertyChangeEvent (systemID, properties));
		}

		public synchronized void systemChanged(TSSystem system,
				TSSystemConnectionTypeEvent event) {
			ArrayList<NameObj> properties = new ArrayList<NameObj>();
			Integer systemID = id;
			String connectionType = event.getConnectionType();
			
			properties.add(new NameObj ("CONNECTION_TYPE", connectionType));
			setChanged();
			notifyObservers(new CommunicationMgrSystemPropertyChangeEvent (systemID, properties));
		}

		/**
		 * Called by the library for values from a registered sequence; the value is wrapped in a
		 * CMD_DATA Command carrying the same bunch as both input and output.
		 */
		public void sequenceEvent(String tag, String value) {
			DataBunch bunch = new DataBunch();
			logger.fine("sequenceEvent " + tag + ", " + value);
			bunch.addDataEntry(new DataEntry(tag, value));
			
			List<NameObj> input = new ArrayList<NameObj>();
			input.add(new NameObj("DATA_BUNCH", bunch));
			Command cmd = new Command (getInternalID(), "CMD_DATA", input);
			cmd.getOutput().add(new NameObj("DATA_BUNCH", bunch));

			// Push through data from the asynchronous event
			setChanged();
			// CommunicationMgrAsynchronousEvent is neither a response nor an error, so the
			// manager's update only forwards it to observers without touching the command lists.
			notifyObservers(new CommunicationMgrAsynchronousEvent(cmd, getInternalID()));
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (obj instanceof PhoenixTSSystem) {
				// Compares the Integer ids with ==, so two distinct wrappers are equal only when
				// they hold the same Integer object.
				return ((PhoenixTSSystem)obj).id == id; 
			}
			return false;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			return id;
		}

		/* ***************************
		 * Private Inner Class
		 * 
		 * Periodically refreshes the registration of a sequence observer
		 * 
		 *
		 */
        private class RegistrationEntry implements Runnable {
			
			/**
			 * Starts at 1 for the subscriber that created the entry; changed only through the
			 * owning wrapper's register and deregister paths.
			 */
			private int numSubscriptions;
			/**
			 * Checked once per one-second tick; stop() only sets it, so the thread ends up to a
			 * second later.
			 */
			private boolean stop;
			private DataEntry e;
			/**
			 * Number of one-second ticks between refreshes of the sequence registration.
			 */
			private final int TIMEOUT = 60;
			/**
			 * Ticks since the last refresh.
			 */
			private int count;
			private TSSequenceObserver observer;
			
			/**
			 * Starts the refresh thread immediately, so each registration of a new path costs one
			 * thread until stop is called.
			 */
			public RegistrationEntry (DataEntry e, TSSequenceObserver observer) {
				numSubscriptions = 1;
				this.e = e;
				this.count = 0;
				this.observer = observer;
				logger.fine("Starting Observer Re-Registration for " + e.toString());
				Thread t = new Thread(this);
				t.start();
			}
			
			public int getSubscriptionCount() {
				return numSubscriptions;
			}
			
			public void incrementSubscriptionCount() {
				numSubscriptions++;
			}
			public void decrementSubscriptionCount() {
				numSubscriptions--;
			}
			
			
			/**
			 * Holds this entry's monitor for the whole loop, releasing it only while waiting.
			 */
			public synchronized void run() {
				while (!stop) {
					try {
						this.wait(1000);
						// Post-increment compares the old value, so the refresh fires when count
						// was 60, after 61 one-second waits, and count restarts at 0.
						if (this.count++ == TIMEOUT) {
							this.count = 0;
							TSRequest request = TSRequest.createRequest();
							request.setSequenceObserver(observer);
							request.addRequestStep(4, e.toString(false)).addParameter("value", e.getValue());
							logger.fine("Refreshing Sequence Observer " + e.toString());
							// Re-sends the same step type 4 request with the entry's value through
							// the enclosing wrapper's system, ignoring the response.
							sys.sendRequestSynchronous(request);
						}
					} catch (InterruptedException e1) {
						// An interrupt ends the refresh loop just like stop.
						break;
					}
				}
				logger.fine("Stopping Re-Registration for " + e);
			}
			
			public void stop() {
				stop = true;
			}
		}
	}

	/**
	 * Generate a job for the comm api queue for doing a file download
	 *
	 */
	public class DownloadFileJob extends FileJob {
		/**
		 * Runs on the wrapper's worker thread; completions arrive later through
		 * requestWasCompleted.
		 */
		public DownloadFileJob(TSSystem _sys, Command files,
				Integer id) {
			super(_sys, files, id);
		}

		public String toString() {
			return "Download File " + this.files.getName();
		}

		/**
		 * Sends one request per input entry; doJob and requestWasCompleted share this job's
		 * monitor, so callbacks wait until every request is sent and numFiles is final.
		 */
		public synchronized void doJob () throws Exception {
			Iterator<NameObj> ittr = files.getInput().iterator();
			while (ittr.hasNext()) {
				TSRequest request = TSRequest.createRequest();
				NameObj file = (NameObj)ittr.next();

				// Step type 7 with the mapped path and the entry's object, cast to String, as the
				// value.
				request.addRequestStep(7, PhoenixFilePath2CommPath(file.getName())).addParameter("value", (String) file.getObject());
				commAPI.sendRequest(request, this);
				request = null;
				// numFiles counts requests sent; Files, incremented in requestWasCompleted, counts
				// completions.
				numFiles++;
			}
		}


		/**
		 * Each completion increments Files and labels the result with input number Files - 1, so
		 * results are named in send order.
		 */
		public synchronized void requestWasCompleted(TSResponse response) {
			if (response.getStatus() != 0) {
				Files++;
				logger.severe("Error Writing " + ((NameObj)files.getInput().get(Files - 1)).getName() + " "
						+ response.getStep(0).getParameterValue("error"));
				setChanged();
				this.notifyObservers(new CommunicationMgrFileError (files, id));
				this.notifyAll();
			}
			// Notify if we are done with send
			else {
				Files++;
				logger.fine("Finished Writing " + ((NameObj)files.getInput().get(Files - 1)).getName() + " " + Files + " of " + numFiles);
				// With three files the first two successes give partial-complete events and the
				// third gives the complete event plus notifyAll for waitForFiles.
				if (Files >= numFiles) {
					setChanged();
					this.notifyObservers(new CommunicationMgrFileCompleteEvent (files, id));
					this.notifyAll();
				}
				else {
					setChanged();
					this.notifyObservers(new CommunicationMgrPartialFileComplete (files, id));
				}
			}
		}
	}

	/**
	 * Generate a job for the comm api queue for doing a file upload
	 *
	 */
	public class UploadFileJob extends FileJob {
		/**
		 * Same completion counting as DownloadFileJob, with input streams supplied by the caller.
		 */
		public UploadFileJob(TSSystem _sys, Command files,
				Integer id) {
			super(_sys, files, id);
		}

		public String toString() {
			return "UploadFile " + this.files.getName();
		}

		/**
		 * Each input entry's object must be an InputStream, sent as the upload body.
		 */
		public synchronized void doJob () throws Exception {
			Iterator<NameObj> ittr = files.getInput().iterator();
			while (ittr.hasNext()) {
				TSRequest request = TSRequest.createRequest();
				NameObj file = (NameObj)ittr.next();
				
				// Step type 6 with the mapped path; the content comes from the stream set next,
				// not from a step parameter.
				request.addRequestStep(6, PhoenixFilePath2CommPath(file.getName()));
				request.setUploadInputStream((InputStream)file.getObject());
				commAPI.sendRequest(request, this);

				request = null;
				numFiles++;
			}
		}


		public synchronized void requestWasCompleted(TSResponse response) {
			// We made it here. The stream for the fileJob will be valid.
			InputStream is = (InputStream)((NameObj)files.getInput().get(Files)).getObject();
			if (is != null) {
				try {
					is.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		
			if (response.getStatus() != 0) {
				Files++;
				String filename = "";
				String error = "";
				try {
					List input = files.getInput();
					// The name and error lookups are guarded and wrapped in a catch-all, so a
					// short input list or missing step still lets the error event be sent with
					// empty strings.
					if (input != null && !input.isEmpty() && Files <= input.size()) {
						NameObj filenameNameObj = (NameObj)files.getInput().get(Files - 1);
						
						if (null != filenameNameObj) {						
							filename = filenameNameObj.getName();
						}
					}
				
					// Step index Files - 1 pairs this completion with the matching step of the
					// response.
					if (response.getStepCount()>=Files) {
						TSResponseStep rsp = response.getStep(Files - 1);
					
						if (null != rsp) {						
							String lookup = rsp.getParameterValue("error");
							
							if (null != lookup) {
								error=lookup;
							}
						}
					}
				}
				catch (Exception ex) {
					// Generally, catch all tehe "null" conditions
				}
					
				logger.severe("Error Loading file:\"" + filename + "\" erorr: \"" + error + "\"");
				setChanged();
				this.notifyObservers(new CommunicationMgrFileError (files, id));
				this.notifyAll();
			}
			// Notify if we are done with send
			else {
				Files++;
				logger.fine("Finished Loading " + ((NameObj)files.getInput().get(Files - 1)).getName() + " " + Files + " of " + numFiles);
				// As in DownloadFileJob, the final success notifies waitForFiles and earlier ones
				// report partial progress.
				if (Files >= numFiles) {
					setChanged();
					this.notifyObservers(new CommunicationMgrFileCompleteEvent (files, id));
					this.notifyAll();
				}
				else {
					setChanged();
					this.notifyObservers(new CommunicationMgrPartialFileComplete (files, id));
				}
			}
		}
	}

	/**
	 * 
	 * General class for writing and reading  files and
	 * making them into jobs that can be queued / serialized
	 * and processed.
	 * 
	 *
	 */
	public abstract class FileJob extends Observable implements JobQueueEntry,TSRequestCompletionObserver {
		/**
		 * The caller's Command; each input NameObj holds a file kind as its name and the content
		 * or stream as its object.
		 */
		protected Command files;
		protected TSSystem commAPI;
		/**
		 * Requests sent by doJob.
		 */
		protected int numFiles;
		/**
		 * Completions handled so far.
		 */
		protected int Files;
		/**
		 * Id of the owning system, put into every event.
		 */
		protected Integer id;

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return "File " + this.files.getName();
		}


		public FileJob (TSSystem _sys, Command files, Integer _id) {
			this.files = files;
			this.commAPI = _sys;
			numFiles = 0;
			Files = 0;
			this.id = _id;
		}//end:public FileJob()

		/**
		 * Map the Command strings in Phoenix to file paths that the Comm API
		 * uses to determine what kind of operation to perform
		 * 
		 * @param path
		 * @return
		 */
		protected String PhoenixFilePath2CommPath(String path) {
			// Maps a file kind name to the data path for its request; unknown names yield null.
			String tmp;

			if (path.compareTo("ADSI")==0)
				return new String("/db/System/adsi");
			if (path.compareTo("BBLOCK")==0)
				return new String("/db/System/bootblock");
			if (path.compareTo("FIRMWARE")==0)
				return new String("/db/System/firmware");
			// Prompt files go to the first language slot
			if (TFLFileElement.isPromptFile(path))
				return new String("/db/languages/languageSlots[1]/pushLanguageFile");
			if (path.compareTo("TALKSET")==0)
				return new String("/db/System/talkset");
			// regionMatches compares the first length - 1 characters, so "AutoAttendant 3" matches
			// on "AutoAttendant " and maps to "/db/System/ogm[3]".
			tmp = "AutoAttendant 1";
			if (path.regionMatches(0, tmp, 0, tmp.length()-1)) {
				return new String("/db/System/ogm[" + path.substring(tmp.length() - 1) + "]");
			}
			// Same prefix rule, so "MOH 2" maps to
			// "/db/musicOnHold/files/entry[2]/musicOnHoldFile".
			tmp = "MOH 1";
			if (path.regionMatches(0, tmp, 0, tmp.length()-1)) {
				return new String("/db/musicOnHold/files/entry[" + path.substring(tmp.length() - 1) + "]/musicOnHoldFile");
			}
	
			// Reached only for names that TFLFileElement.isPromptFile rejected, since accepted
			// names were already sent to slot 1.
			if (path.compareTo("PROMPTS 1")==0)
				return new String("/db/languages/languageSlots[1]/pushLanguageFile");
			if (path.compareTo("PROMPTS 2")==0)
				return new String("/db/languages/languageSlots[2]/pushLanguageFile");
			if (path.compareTo("PROMPTS 3")==0)
				return new String("/db/languages/languageSlots[3]/pushLanguageFile");
			if (path.compareTo("PROMPTS 4")==0)
				return new String("/db/languages/languageSlots[4]/pushLanguageFile");
			
			// Personal greetings carry the target path enclosed after the prefix
			if (path.startsWith("PersonalGreeting")) {
				try {
					// Drops the prefix plus one more character and the final character, so
					// "PersonalGreeting[/a/b]" yields "/a/b"; a name too short for that returns
					// null.
					return path.substring("PersonalGreeting".length()+1,path.length()-1);
				} catch (Exception e) {return null;}
			}
			if (path.compareTo("CONFIG")==0)
				return new String("/db/System/configxml");
			return null;
		}

		public abstract void doJob () throws Exception;

		/**
		 * Blocks until every sent request has completed; only errors and the final completion call
		 * notifyAll, partial completions do not.
		 */
		public synchronized void waitForFiles () {
			while (numFiles > Files) {
				try {
					this.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}


		/**
		 * Pending callbacks are only logged.
		 */
		public synchronized void requestIsPending () {
			logger.fine("requestIsPending");
		}


		public abstract void requestWasCompleted(TSResponse response);

		public void addOberver(Observer o) {
			super.addObserver(o);
		}

		public void removeObsever(Observer o) {
			super.deleteObserver(o);
		}
	}

	/**
	 * Job that starts or stops sequence observers for the entries of a
	 * registration command.
	 *
	 */
	public class RegistrationJob extends Observable implements JobQueueEntry,TSRequestCompletionObserver {
		private TSSystem commAPI;
		private Command command;
		private Integer systemID;
		/**
		 * Receives sequence values from the system once the request is sent.
		 */
		private TSSequenceObserver observer;
		
		public String toString() {
			return "Registration " + command.getName();
		}
		
		public RegistrationJob (TSSystem _sys, Command _cmd, Integer id, TSSequenceObserver _observer) {
			this.commAPI = _sys;
			this.command = _cmd;
			this.systemID = id;
			this.observer = _observer;
		}

		/**
		 * Builds one request holding a step per DataEntry of every DataBunch input and sends it
		 * asynchronously with this job as completion observer.
		 */
		public void doJob () throws Exception {

			// Create TS Request object
			TSRequest request = TSRequest.createRequest();
			
			Iterator<NameObj> ittr = command.getInput().iterator();

			int opMode;
			
			/* Determine start or stop of the sequence based on command name */
			if (command.getName().equals("CMD_REG")) {
				// CMD_REG uses step type 4 and CMD_DEREG step type 5; any other command name
				// returns without sending or notifying.
				opMode = 4;
			}
			else if (command.getName().equals("CMD_DEREG")) {
				opMode = 5;
			}
			else {
				return;
			}

			while (ittr.hasNext()) {
				NameObj nObj = (NameObj)ittr.next();

				// Inputs that are not DataBunch objects are logged and skipped, leaving the rest
				// of the request intact.
				if (nObj.getObject() instanceof DataBunch) {
					DataBunch data = (DataBunch)nObj.getObject();

					for (DataEntry e : data.getAllDataEntries()) {
						logger.finer(command.getName() + " - " + e.toString());
						TSRequestStep steps = request.addRequestStep(opMode, e.toString(false));
						
						// Starting always adds the value parameter, even when null; stopping adds
						// it only when a value exists.
						if (opMode == 4) {
							logger.finest("Start Sequence - " + e.getValue());
							steps.addParameter("value", e.getValue());
						}
						else if (opMode == 5 && e.getValue() != null) {
							logger.finest("Stop Sequence - " + e.getValue());
							steps.addParameter("value", e.getValue());
						}
					}
				}
				else {
					logger.warning("OTHER TYPE - " + nObj.toString());
				}
			}
			try {
				request.setSequenceObserver(observer);
				// A send failure is reported as a normal CommunicationMgrCommandResponse, so a
				// caller waiting in executeCommand returns instead of throwing.
				commAPI.sendRequest(request, this);
			} catch (Exception e) {
				System.err.println("Error in comm Api - " + e);
				setChanged();
				this.notifyObservers(new CommunicationMgrCommandResponse (command, systemID));
			}
			request = null;
		}

		public void addOberver(Observer o) {
			super.addObserver(o);
		}

		public void removeObsever(Observer o) {
			super.deleteObserver(o);
		}

		public void requestIsPending() {

		}

		/**
		 * Pairs response steps with input entries in order and adds one output bunch per input,
		 * named like that input.
		 */
		public synchronized void requestWasCompleted(TSResponse response) {
			List<NameObj> l = command.getInput();
			DataBunch data;
			int step;
			
			Iterator<NameObj> ittr = l.iterator();
			
			try {
				// The step index is shared: the inner loop advances it for each further entry, and
				// this loop's step++ moves to the first entry of the next bunch; bunches of 2 and
				// 3 entries use steps 0,1 and then 2,3,4.
				for (step = 0; step < response.getStepCount(); step++) {
					NameObj nameObj = (NameObj)ittr.next();
					data = (DataBunch)nameObj.getObject();
					DataBunch retData = new DataBunch ();
					
					for (int i = 0; i < data.size() && (step < response.getStepCount()); i++) {
						if (i > 0) step++;

						DataEntry e = data.getDataEntry(i);
	
						// Successful steps take their value from the response parameter; failed
						// steps add an entry with no value, and the error is only logged.
						if (response.getStep(step).getStatus() == 0) {
							try {
								String value = response.getStep(step).getParameterValue("response");
								retData.addDataEntry(new DataEntry(e.toString(false), value));
							}
							catch (Exception valueEx) {
								logger.severe(valueEx.getMessage());
							}
						}
						else {
							String error;
							
							try {
								error = response.getStep(step).getParameterValue("error");
							}
							catch (Exception valueEx) {
								error = "COMM ERROR!";
							}
							
							// Add erroneous response
							DataEntry result = new DataEntry(e.toString(false));
							logger.severe("COMM RESP ERROR: " + result.toString() + " " + error);
							retData.addDataEntry(result);
						}
					}

					// Outputs are added only for bunches reached before the steps ran out.
					command.addOutput(new NameObj(nameObj.getName(), retData));
				}		
			}
			catch (Exception e) {
				logger.severe("(2)Something went wrong with COMM API!");
				e.printStackTrace();
			}

			setChanged();
			// The response is sent even after an exception, so a waiting executeCommand call
			// returns with whatever outputs were added.
			this.notifyObservers(new CommunicationMgrCommandResponse (command, systemID));
		}
	}

	/**
	 * This class takes input from the callers to the comm api, plus a list of return values in a Name Obj tag/value
	 * list and returns the results byt eh time the call comes back from Phoenix.
	 * 
	 *
	 */
	public class CommandJob extends Observable implements JobQueueEntry,TSRequestCompletionObserver {
		private TSSystem commAPI;
		private Command command;
		private Integer systemID;
		
		public String toString() {
			return "Command " + command.getName();
		}
		
		
		/**
		 * Created by executeCommand, which waits on the same Command instance passed here.
		 */
		public CommandJob (TSSystem _sys, Command _cmd, Integer id) {
			this.commAPI = _sys;
			this.command = _cmd;
			this.systemID = id;
		}

		public void doJob () throws Exception {

			// Create TS Request object
			TSRequest request = TSRequest.createRequest();
			
			// Get the name data bunches -- command is the name used by the GUI caller 
			Iterator<NameObj> ittr = command.getInput().iterator();

			// Trap data sends, gets and commands
			int opMode;
			
			/*Determine get, or send, based on command name*/
			if (command.getName().equals("GET_DATA")) {
				// GET_DATA uses step type 0 and adds no parameters; SET_DATA uses 1 and always
				// adds the value; CMD_DATA uses 3 and adds the value only when non-null.
				opMode = 0;
			}
			else if (command.getName().equals("SET_DATA")) {
				opMode = 1;
			}
			else if (command.getName().equals("CMD_DATA")) {
				opMode = 3;
			}
			else {
				// Any other command name returns without sending a request or notifying anyone.
				return;
			}

			/* Gather all enteries in the data bunch and walk then add them to to comm api request */
			while (ittr.hasNext()) {
				NameObj nObj = (NameObj)ittr.next();

				if (nObj.getObject() instanceof DataBunch) {
					DataBunch data = (DataBunch)nObj.getObject();

					for (DataEntry e : data.getAllDataEntries()) {
						TSRequestStep steps = request.addRequestStep(opMode, e.toString(false));
						
						switch (opMode) {
							case 1:
										logger.finest("Set Value - " + e.getValue());
										steps.addParameter("value", e.getValue());
										break;
							case 3:
									if (e.getValue() != null) {
										logger.finest("Cmd Value - " + e.getValue());
										steps.addParameter("value", e.getValue());
									}
									break;
							default:
								break;
						}
					}
				}
				else {
					// A non-DataBunch input aborts the whole command with an error event carrying
					// the Command, which executeCommand turns into TSExceptionCommError.
					logger.warning("OTHER TYPE - " + nObj.toString());
					setChanged();
					String error;
					
					PropertiesUtils propsReader = new PropertiesUtils("TextResources.Internationalization.Phoenix");
					error = "ERROR";
					notifyObservers(new CommunicationMgrCommErrorEvent(propsReader.getValueFromKey(error), systemID, command));
					return;
				}
			}//end:while (ittr.hasNext())
			try {
				// Sent asynchronously with this job as completion observer; results come back
				// through requestWasCompleted.
				commAPI.sendRequest(request, this);
			} catch (Exception e) {
				System.err.println("Error in comm Api - " + e);
				setChanged();
				// A send failure is reported as a normal response, so executeCommand returns with
				// no outputs.
				this.notifyObservers(new CommunicationMgrCommandResponse (command, systemID));
			}
			request = null;
			ittr = null;
		}

		public void addOberver(Observer o) {
			super.addObserver(o);
		}

		public void removeObsever(Observer o) {
			super.deleteObserver(o);
		}


		public void requestIsPending() {

		}

		/**
		 * Rebuilds one output bunch per input from the response steps, in the same step order as
		 * doJob, then reports the Command as a response or an error.
		 */
		public synchronized void requestWasCompleted(TSResponse response) {
			List<NameObj> l = command.getInput();
			DataBunch data;
			int step;
			
			// Get the name data bunches --these are provided by the caller
			Iterator<NameObj> ittr = l.iterator();
			
			if (command.getName().equals("GET_DATA")) {
				try {
					// Set to 1 if any successful step carries isVolatile equal to "1"; reported as
					// the DATA_VOLATILITY output.
					int volatileEntryFound = 0;

					for (step = 0; step < response.getStepCount(); step++) {
						NameObj nameObj = (NameObj)ittr.next();
						data = (DataBunch)nameObj.getObject();
						// Let it freak out with a null reference if it fails
						DataBunch retData = new DataBunch ();
						
						// Uses the same shared step index as RegistrationJob, so entries map to
						// consecutive steps across bunches.
						for (int i = 0; i < data.size() && (step < response.getStepCount()); i++) {
							if (i > 0) step++;
							DataEntry e = data.getDataEntry(i);
							DataEntry result;
	
							if (response.getStep(step).getStatus() == 0) {
								// The value parameter is set if it is a standard data tag,
								// otherwise the "response" parameter is reported as an error
								try {
									// A successful GET step must carry a value parameter; without
									// it the step's response text becomes an error event and no
									// later bunches are processed.
									String value = response.getStep(step).getParameterValue("value");
									result = new DataEntry(e.toString(false), value);
									retData.addDataEntry(result);
								}
								catch (Exception valueEx) {
									// !!! The return from Phoenix is in the "response" parameter
									String returnedValue, error;
									PropertiesUtils propsReader;

									try {
										returnedValue = response.getStep(step).getParameterValue("response");
									}
									catch (Exception retValEx) {
										returnedValue = "COMM_EXCEPTION";
									}

									logger.severe("RET - " + e.toString());

									setChanged();
									error = returnedValue;
									propsReader = new PropertiesUtils("TextResources.Internationalization.Phoenix");
									notifyObservers(new CommunicationMgrCommErrorEvent(propsReader.getValueFromKey(error), systemID, command));
									return;
								}

								// Look for the isVolatile parameter and set the return bunch if found
								try {
									// Missing isVolatile parameters throw and are ignored, leaving
									// the flag unchanged.
									String isVolatileParameterValue = response.getStep(step).getParameterValue("isVolatile");
									
									if (isVolatileParameterValue.equals("1")) {
										volatileEntryFound = 1;
									} 
								}
								catch (Exception VolatileEntryEx){
									// do nothing if no isVolatileParameterValue is found
								}
							}
							else {
								String error;
								
								try {
									// The error text falls back from the error parameter to the
									// response parameter and then to COMM_EXCEPTION; it is only
									// logged.
									error = response.getStep(step).getParameterValue("error");
								}
								catch (Exception valueEx) {
									try {
										error = response.getStep(step).getParameterValue("response");
									}
									catch (Exception retValEx) {
										error = "COMM_EXCEPTION";
									}
									
									logger.severe("RET - " + e.toString());
								}
								
								// Add erroneous response
								result = new DataEntry(e.toString(false));
								logger.severe("RET(E) - " + result.toString() + " " + error);

								// A failed GET step still appears in the output as an entry with
								// no value, so callers see the path but must check for a missing
								// value.
								retData.addDataEntry(result);
								// Clearing this flag is how callers such as commitAllConfig detect
								// that a step failed.
								command.setCommSuccessFlag(false);
							}
						}

						NameObj n = new NameObj(nameObj.getName(), retData);
						command.addOutput(n);
					}		
					
					// Set DATA VOLITILITY if any entry we found was volatile
					NameObj n = new NameObj("DATA_VOLATILITY", volatileEntryFound != 0 ? "1" : "0");
					// Added after all bunch outputs, so it is the last output of every successful
					// GET.
					command.addOutput(n);
				}
				catch (Exception e) {
					logger.severe("(1)Something went wrong with COMM API!");
					e.printStackTrace();
					setChanged();
					String error = "COMM_EXCEPTION";
					PropertiesUtils propsReader = new PropertiesUtils("TextResources.Internationalization.Phoenix");
					// Any unexpected exception becomes an error event with the Command, so
					// executeCommand throws instead of returning partial outputs.
					notifyObservers(new CommunicationMgrCommErrorEvent(propsReader.getValueFromKey(error), systemID, command));
					return;
				}

				setChanged();
				// Recorded by the manager's update in returnCommands, which lets executeCommand
				// return.
				this.notifyObservers(new CommunicationMgrCommandResponse (command, systemID));

				// Done! In get case
				return;
			}
			// Must be send of data or command here
			try {
				// SET_DATA and CMD_DATA responses follow the same step pairing, reading the
				// response parameter instead of value.
				for (step = 0; step < response.getStepCount(); step++) {
					NameObj nameObj = (NameObj)ittr.next();
					data = (DataBunch)nameObj.getObject();
					// Let it freak out with a null reference if it fails
					DataBunch retData = new DataBunch ();
					
					for (int i = 0; i < data.size() && (step < response.getStepCount()); i++) {
						if (i > 0) step++;

						DataEntry e = data.getDataEntry(i);
						logger.info("Data Entry[" + step + "]:  " + e);
						DataEntry result;
	
						if (response.getStep(step).getStatus() == 0) {
							try {
								// A successful step without a response parameter is logged and
								// left out of the output bunch.
								String value = response.getStep(step).getParameterValue("response");
								result = new DataEntry(e.toString(false), value);
								retData.addDataEntry(result);
								logger.info("RET[" + step + "] - " + value);
							}
							catch (Exception valueEx) {
								logger.severe(valueEx.getMessage());
							}
						}
						else {
							String error = "";
							
							try {
								// Failed steps are not added to the output bunch; only the log
								// line and the cleared success flag record them.
								error = response.getStep(step).getParameterValue("error");
							}
							catch (Exception valueEx) {
								try {
									error = response.getStep(step).getParameterValue("response");
								}
								catch (Exception retValEx) {
									error = "COMM_EXCEPTION";
									setChanged();
									PropertiesUtils propsReader = new PropertiesUtils("TextResources.Internationalization.Phoenix");
									// When a failed step has neither an error nor a response
									// parameter, the whole command ends with an error event.
									notifyObservers(new CommunicationMgrCommErrorEvent(propsReader.getValueFromKey(error), systemID, command));
									return;
								}
							}
							
							result = new DataEntry(e.toString(false));
							logger.severe("RET(E)[" + step + "] - " + result.toString() + " " + error);

							command.setCommSuccessFlag(false);
						}
					}

					// Each input bunch gets an output of the same name holding only its successful
					// entries.
					NameObj n = new NameObj(nameObj.getName(), retData);
					command.addOutput(n);
				}		
			}
			catch (Exception e) {
				logger.severe("(2)Something went wrong with COMM API!");
				e.printStackTrace();
				setChanged();
				String error = "COMM_EXCEPTION";
				PropertiesUtils propsReader = new PropertiesUtils("TextResources.Internationalization.Phoenix");
				notifyObservers(new CommunicationMgrCommErrorEvent(propsReader.getValueFromKey(error), systemID, command));
				return;
			}

			setChanged();
			// Reached after all bunches are processed, whether or not some steps failed.
			this.notifyObservers(new CommunicationMgrCommandResponse (command, systemID));
		}
	}

}
