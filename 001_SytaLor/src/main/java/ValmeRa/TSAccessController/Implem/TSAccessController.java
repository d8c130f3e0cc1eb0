/*
 * Keeps a registry of connected systems and data files, translating between the internal IDs used
 * by the communication and configuration-file managers and random external IDs handed to callers.
 * knownSystems maps internal IDs, and publicKnownSystems maps external IDs, to the same
 * AccessInterface objects; discovery adds to both and removeSystem drops from both. initialize
 * must run first so that update receives manager events, which it rewrites with external IDs into
 * coded Event objects for this class's own observers. Most per-system public calls resolve the
 * external ID, delegate to the AccessInterface, and throw IllegalArgumentException with a
 * localized message when the ID is unknown.
 */
package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventData;
import ObteTo.EventTypes.EventDataFileDiscovered;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataFileLoadError;
import ObteTo.EventTypes.EventDataFileLoadStarted;
import ObteTo.EventTypes.EventDataFilePartialLoadComplete;
import ObteTo.EventTypes.EventDataSystemConnected;
import ObteTo.EventTypes.EventDataSystemDisconnected;
import ObteTo.EventTypes.EventDataSystemDiscovered;
import ObteTo.EventTypes.EventDataSystemError;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.EventTypes.EventDataTypeCommandResponse;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgrAsynchronousEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrCommErrorEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrCommandResponse;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileCompleteEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileError;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileStartEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrPartialFileComplete;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrSystemFoundEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrSystemPropertyChangeEvent;
import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgrFileLoadComplete;
import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgrSystemFoundEvent;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import SeldeTro.Implem.InvalidIpEntry;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.comm.api.InvalidConnectionPoint;
import com.welvotor.comm.api.TSSystemsManager;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Acts as an Observable toward callers and as an Observer of the two framework managers;
 * setChanged must precede each notifyObservers or the observers are not called.
 */
public class TSAccessController extends Observable implements TSAccessController_IF, Observer {

    /**
     * Internal ID as assigned by a manager, mapped to its interface; used to turn incoming event
     * IDs into external IDs and to detect repeat discovery.
     */
    private HashMap<Integer, AccessInterface> knownSystems = new HashMap<Integer, AccessInterface>();
    /**
     * External ID mapped to the same interface objects; every caller-facing lookup goes through
     * this map.
     */
    private HashMap<Integer, AccessInterface> publicKnownSystems = new HashMap<Integer, AccessInterface>();
    private static Logger logger = Logger.getLogger(TSAccessController.class.getName());

    @Override
    public void initialize() {

        // Each call to initialize adds one more console handler to the shared static logger.
        ConsoleHandler handle = new ConsoleHandler();
        logger.addHandler(handle);

        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();
        // Registering with both managers is what routes their events into update; without it no
        // discovery or file events reach observers.
        fwImpl.getCommunicationMgr_IF().addCommEventObserver(TSAccessController.this);
        fwImpl.getConfigurationFileMgr_IF().addConfigurationFileEventObserver(TSAccessController.this);
    }

    @Override
    public void activate() {
        // nothing to do here
    }

    @Override
    public void shutdown() {
    }

    /**
     * Dispatches by event class: each branch maps the manager's internal system ID to the external
     * one and republishes a coded Event. System-found events register the system first, and
     * asynchronous events go to the control manager instead of observers.
     */
    @Override
    public void update(Observable o, Object arg) {
        // Stays null when the internal ID is not registered; several branches below still call
        // notifyObservers, so observers can receive null.
        Event accessEvent = null;
        EvnoVel_2.getFwImplObj();
        logger.fine("Access Controler Event Received " + arg.getClass().getSimpleName());
        if (arg instanceof CommunicationMgrSystemPropertyChangeEvent) {
            CommunicationMgrSystemPropertyChangeEvent event = (CommunicationMgrSystemPropertyChangeEvent) arg;

            setChanged();

            Integer externalID = findSystemID(event.getSystemID());
            if (externalID != null) {
                // Code 40003 carries the changed properties as reported by the manager.
                accessEvent = new Event(40003, new EventDataSystemPropertyChange(externalID,
                        event.getChangedProperties()), false);
            }

            notifyObservers(accessEvent);

        } else if (arg instanceof CommunicationMgrFileStartEvent) {

            CommunicationMgrFileStartEvent event = (CommunicationMgrFileStartEvent) arg;

            setChanged();

            Integer externalID = findSystemID(event.getSystemID());
            if (externalID != null) {
                // Code 50001 describes the start event by its toString text.
                accessEvent = new Event(50001, new EventDataFileLoadStarted(externalID, event.toString()), false);
            }

            notifyObservers(accessEvent);

        } else if (arg instanceof CommunicationMgrCommErrorEvent) {
            CommunicationMgrCommErrorEvent event = (CommunicationMgrCommErrorEvent) arg;

            setChanged();
            EventData data = null;
            Integer extID = findSystemID(event.getSystemID());

            // An error is published even when the system is unknown, with a null external ID; the
            // command, when present, is appended to the text after a comma.
            if (event.getCommand() != null) {
                data = new EventDataSystemError(extID, event.getData() + ", " + event.getCommand());
            } else {
                // Without a command the payload is cast to String, so a non-String payload throws
                // ClassCastException here.
                data = new EventDataSystemError(extID, (String) event.getData());
            }

            accessEvent = new Event(40006, data, false);

            notifyObservers(accessEvent);

        } else if (arg instanceof CommunicationMgrPartialFileComplete) {
            CommunicationMgrPartialFileComplete event = (CommunicationMgrPartialFileComplete) arg;

            // fire an event
            setChanged();
            Integer externalID = findSystemID(event.getSystemID());
            if (externalID != null) {
                // Partial completion (50003), load error (50004) and load complete (50002) all
                // cast the event payload to Command.
                accessEvent = new Event(50003, new EventDataFilePartialLoadComplete(externalID, (Command) event.getData()), false);
            }

            notifyObservers(accessEvent);

        } else if (arg instanceof CommunicationMgrFileError) {
            CommunicationMgrFileError e = (CommunicationMgrFileError) arg;

            setChanged();
            Integer externalID = findSystemID(e.getSystemID());
            if (externalID != null) {
                accessEvent = new Event(50004, new EventDataFileLoadError(externalID, (Command) e.getData()), false);
            }

            notifyObservers(accessEvent);

        } else if (arg instanceof ConfigurationFileMgrFileLoadComplete) {
            ConfigurationFileMgrFileLoadComplete event = (ConfigurationFileMgrFileLoadComplete) arg;

            setChanged();
            Integer externalID = findSystemID(event.getSystemID());
            if (externalID != null) {
                accessEvent = new Event(50002, new EventDataFileLoadComplete(externalID, (Command) event.getData()), false);
            }

            notifyObservers(accessEvent);

        } else if (arg instanceof CommunicationMgrFileCompleteEvent) {
            CommunicationMgrFileCompleteEvent event = (CommunicationMgrFileCompleteEvent) arg;

            setChanged();
            Integer externalID = findSystemID(event.getSystemID());
            if (externalID != null) {
                accessEvent = new Event(50002, new EventDataFileLoadComplete(externalID, (Command) event.getData()), false);
            }

            notifyObservers(accessEvent);

        } else if (arg instanceof CommunicationMgrCommandResponse) {
            CommunicationMgrCommandResponse response = (CommunicationMgrCommandResponse) arg;

            setChanged();
            Integer externalID = findSystemID(response.getSystemID());

            // Unlike the other branches, an unknown system produces no notification at all; a
            // known one gets code 0.
            if (externalID != null) {
                accessEvent = new Event(0, new EventDataTypeCommandResponse(externalID, response.getCommand()), false);
                notifyObservers(accessEvent);
            }

        } else if (arg instanceof ConfigurationFileMgrSystemFoundEvent) {
            ConfigurationFileMgrSystemFoundEvent event = (ConfigurationFileMgrSystemFoundEvent) arg;
            Integer internalID = (event).getSystemID();

            // add the file system and get the external ID
            Integer externalID = addFileSystem(internalID);

            setChanged();
            // Code 30001 carries the file path; the external ID is reused if this internal ID was
            // already registered as a file.
            accessEvent = new Event(30001, new EventDataFileDiscovered(externalID, event.getPath()), false);
            notifyObservers(accessEvent);

        } else if (arg instanceof CommunicationMgrSystemFoundEvent) {
            CommunicationMgrSystemFoundEvent event = (CommunicationMgrSystemFoundEvent) arg;
            Integer internalID = (event).getSystemID();

            // add the comm system and get the external ID
            Integer externalID = addCommSystem(internalID);

            EventData data = null;
            // If anything in this block throws, the discovery event is still sent, with a null
            // URI.
            try {
                event.getSystemName();
                data = new EventDataSystemDiscovered(externalID, new URI(""));
            } catch (Exception e) {
                data = new EventDataSystemDiscovered(externalID, null);
            }

            // The external ID is set as the event's payload as well as its system ID.
            data.setData(externalID);

            // only the ID is sent with the discovery event, not the system name
            accessEvent = new Event(40001, data, false);
            setChanged();
            notifyObservers(accessEvent);
        } else if (arg instanceof CommunicationMgrAsynchronousEvent) {
            CommunicationMgrAsynchronousEvent ev = (CommunicationMgrAsynchronousEvent) arg;
            // convert internal to external
            Integer extID = findSystemID(ev.getSystemID());
            // The command is changed in place to carry the external ID (null if unknown) before it
            // is forwarded; observers are not notified for this event type.
            ev.getCommand().setSystemID(extID);
            // pass the event to the control manager
            EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleAsynchCommandResponse(extID, ev.getCommand());
        }
    }

    @Override
    public void startAutodiscovery() {
        // Results arrive later through update as system-found events, not as a return value.
        EvnoVel_2.getFwImplObj().getCommunicationMgr_IF().startAutodiscovery();
    }

    // start auto discovery with a filter file path
    @Override
    public void startAutodiscovery(String path) {
        // Each file the configuration-file manager finds under the path comes back through update
        // as a ConfigurationFileMgrSystemFoundEvent.
        EvnoVel_2.getFwImplObj().getConfigurationFileMgr_IF().startAutodiscovery(path);
    }

    // explicitly discover a system based on a url
    @Override
    public Integer explicitDiscovery(URL url) {
        CommConnectionThread connThread = new CommConnectionThread(url);
        return doConnect(connThread);
    }

    // explicitly discover a system based on a url and a port
    @Override
    public Integer explicitDiscovery(URL url, int port) {
        CommConnectionThread connThread = new CommConnectionThread(url, port);
        return doConnect(connThread);
    }

    // explicitly discover a system based on its name or filepath
    @Override
    public Integer explicitDiscovery(String systemNameOrFilePath) {
        File f = new File(systemNameOrFilePath);
        // An existing regular file is opened as a file system; anything else, including a missing
        // path or a directory, is treated as a system name for a communication connection.
        if (f.isFile()) {
            FileConnectionThread conn = new FileConnectionThread(systemNameOrFilePath);
            return doConnect(conn);
        } else {
            CommConnectionThread conn = new CommConnectionThread(systemNameOrFilePath);
            return doConnect(conn);
        }
    }

    // Explicitly discover a system based on host name /IP and port
    @Override
    public Integer explicitDiscovery(String host, int port) {
        EvnoVel_2.getFwImplObj();
        logger.fine("Connecting to " + host + ":" + new Integer(port));
        CommConnectionThread connThread = new CommConnectionThread(host, port);
        return doConnect(connThread);
    }

    @Override
    public Integer explicitDiscovery(String host, String port) {
        return null;
    }

    // this method kicks off a discovery and returns an external id
    private Integer doConnect(ConnectionThread connThread) {
        Integer extID;

        // Blocks on the connection attempt; a null internal ID means it failed, and null is
        // returned to the caller.
        Integer internalID = connThread.doConnect();

        if (internalID == null) {
            extID = null;
        } else if (connThread instanceof CommConnectionThread) {
            // known systems will get added
            // and set the externalID for later retrieval
            // and return the externalID
            extID = addCommSystem(internalID);

        } else {

            // Any thread type other than CommConnectionThread is registered as a file system.
            extID = addFileSystem(internalID);
        }

        return extID;
    }

    /**
     * Registers a communication system by internal ID, or returns its existing external ID if it
     * is already registered as one; id must not be null, since the log line below dereferences it.
     */
    private Integer addCommSystem(Integer id) {

        Integer returnID;
        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();

        if ((id) == null) {
            id = null;
        }

        // Only an existing comm interface counts; an entry of the file kind under this internal ID
        // is not reused.
        Integer extID = CommSystemAlreadyExists(id); // look for the system
        if (extID != null) {
            returnID = extID;
        } else {
            // create a new interface
            CommAccessInterface accEv = new CommAccessInterface(id, null, fwImpl.getCommunicationMgr_IF());
            // Indexed by internal ID so that later manager events for this system can be
            // translated by findSystemID.
            addAccessInterface(accEv);

            // generate an external ID and assign to dynamic prop id
            Integer externalID = new Integer(new Random().nextInt());
            accEv.setExternalID(externalID);

            // put it in the pub map
            publicKnownSystems.put(accEv.getExternalID(), accEv);

            returnID = externalID;
        }

        logger.fine("Access Controler New System Added ID:" + returnID.intValue() + "(" + id.intValue() + ")");
        return returnID;
    }

    /**
     * Works like addCommSystem for files, but the lookup yields the internal ID, which
     * findSystemID then turns into the existing external ID.
     */
    private Integer addFileSystem(Integer id) {

        Integer returnID;
        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();
        if ((id) == null) {
            id = null;
        }

        Integer internalID = FileSystemAlreadyExists(id);
        if (internalID != null) {
            returnID = findSystemID(internalID);
        } else {
            // create a new interface
            FileAccessInterface accEv = new FileAccessInterface(id, null, fwImpl.getConfigurationFileMgr_IF());
            addAccessInterface(accEv);

            // generate an external ID and assign to dynamic prop id
            Integer externalID = new Integer(new Random().nextInt());
            accEv.setExternalID(externalID);

            // put it in the pub map
            publicKnownSystems.put(accEv.getExternalID(), accEv);

            returnID = externalID;
        }

        logger.fine("Access Controler New File Added ID:" + returnID.intValue() + "(" + id.intValue() + ")");
        return returnID;
    }

    // looks up a comm system by internal id and returns its external id, or null
    private Integer CommSystemAlreadyExists(Integer id) {
        AccessInterface accEv = knownSystems.get(id);
        if (accEv != null && accEv instanceof CommAccessInterface) {
            id = ((AccessInterface) accEv).getExternalID();
        } else {
            id = null;
        }

        return id;
    }

    /**
     * Returns the internal ID itself, not the external one, when a file interface is registered
     * under it; otherwise returns null.
     */
    private Integer FileSystemAlreadyExists(Integer id) {

        AccessInterface accEv = knownSystems.get(id);
        if (accEv != null && accEv instanceof FileAccessInterface) {
            id = ((AccessInterface) accEv).getInternalID();
        } else {
            id = null;
        }

        return id;
    }

    @Override
    public void getDiscoveredSystems(List<Integer> systemIDs) {
        // Appends external IDs to the caller's list without clearing it; the order follows the
        // HashMap and is unspecified.
        for (AccessInterface ai : knownSystems.values()) {
            systemIDs.add(ai.getExternalID());
        }
    }

    @Override
    public TSProperties getSystemProperties(Integer systemID) throws Exception {
        TSProperties prop = null;
        AccessInterface accessIntf = getAccessInterface(systemID);
        if (accessIntf != null) {
            prop = accessIntf.getSystemProperties();
        } else {
            // The message is the InvalidSystemID text from the Phoenix resource bundle followed by
            // the numeric ID; the other lookups below use the same pattern.
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + systemID.intValue());
        }
        return prop;
    }

    // get the invalid IP system that could not be connected to
    @Override
    public InvalidIpEntry[] getInvalidSystems() throws Exception {
        InvalidIpEntry ip[] = null;
        // Any failure, including one from the systems manager, is printed, and the method returns
        // null rather than throwing.
        try {
            TSSystemsManager sm = null;
            sm = TSSystemsManager.getSystemsManager();
            ip = translateInvalidIpInfo(sm.getInvalidConnectionPoints());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    // translate the comm API invalid connection points to framework InvalidIpEntry objects
    private static InvalidIpEntry[] translateInvalidIpInfo(InvalidConnectionPoint[] ip) {
        // Null input gives null output; otherwise each connection point becomes one entry at the
        // same index, with its IP, port and error.
        InvalidIpEntry[] ret = (ip == null ? null : new InvalidIpEntry[ip.length]);
        if (ip != null) {
            for (int i = 0; i < ret.length; i++) {
                ret[i] = new InvalidIpEntry(ip[i].getIP(), ip[i].getPort(), ip[i].getError());
            }
        }
        return ret;
    }

    @Override
    public void removeSystem(Integer externalID) {
        AccessInterface accessIntf = getAccessInterface(externalID);
        if (accessIntf != null) {
            // The interface removes the system first; then both maps drop the entry, so later
            // manager events for this internal ID translate to null.
            accessIntf.removeSystem();
            // remove the entry from the list
            // delete the other maps
            publicKnownSystems.remove(externalID);
            // The internal key comes from the interface itself, so removal needs no reverse
            // search.
            knownSystems.remove(accessIntf.getInternalID());
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + externalID.intValue());
        }
    }

    @Override
    public boolean convertFile(Integer id) {
        AccessInterface accessIntf = getAccessInterface(id);
        if (accessIntf != null) {
            return accessIntf.convertFile();
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + id.intValue());
        }
    }

    @Override
    public boolean connectSystem(Integer id) {
        AccessInterface accessIntf = getAccessInterface(id);
        if (accessIntf != null) {
            if (accessIntf.connectSystem()) {
                // Code 40004 carries the external ID passed in, as both system ID and payload; a
                // failed connect sends nothing and returns false.
                EventData data = new EventDataSystemConnected(id);
                data.setData(id);
                Event accessEvent = new Event(40004, data, false);
                setChanged();
                notifyObservers(accessEvent);
                return true;
            } else {
                return false;
            }
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + id.intValue());
        }
    }

    /**
     * After a SET_DATA whose DATA_BUNCH input holds a /db/System/time/dateAndTime entry, flags the
     * IP phone config controller to force a reboot; other commands leave the flag alone.
     * commitAllConfig's own SET_DATA names its inputs by path rather than DATA_BUNCH, so it does
     * not set the flag.
     */
    private void checkExtraExecuteCommand(Integer id, Command command) throws Exception {
        if (command.getName().equals("SET_DATA")) {
            for (NameObj nameObj : command.getInput()) {
                if (nameObj.getName().equals("DATA_BUNCH")) {
                    // A DATA_BUNCH input must hold a DataBunch, or this cast throws.
                    DataBunch dataBunch = (DataBunch) nameObj.getObject();
                    if (dataBunch.findMatchingDataEntry(new DataEntry("/db/System/time/dateAndTime")) != null) {
                        EvnoVel_2.getFwImplObj().getIPPhoneConfigController_IF().setForceReboot(true);
                    }
                }
            }
        }
    }

    @Override
    public void executeCommand(Integer id, Command command) throws Exception {
        AccessInterface accessIntf = getAccessInterface(id);
        if (accessIntf != null) {
            // The check runs only after the command executes without throwing, so a SET_DATA that
            // fails never sets the reboot flag.
            accessIntf.executeCommand(command);
            checkExtraExecuteCommand(id, command);
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + id.intValue());
        }

    }

    @Override
    public boolean executeSystemAsynchCommand(Integer id, Command command) throws Exception {
        // register the command only if the system is known
        AccessInterface accessIntf = getAccessInterface(id);

        // Unknown IDs yield false instead of an exception, unlike executeCommand; the same holds
        // for deregistration below.
        if (accessIntf != null) {
            return accessIntf.registerAsyncCommand(command);
        }

        return false;
    }

    @Override
    public boolean interruptSystemAsynchCommand(Integer id, Command command) throws Exception {
        // deregister the command only if the system is known
        AccessInterface accessIntf = getAccessInterface(id);

        if (accessIntf != null) {
            return accessIntf.deregisterAsyncCommand(command);
        }

        return false;
    }

    /**
     * Before committing, reads the system clock and writes it back as the last configuration
     * change date and time. Any failure in that step is only logged, and the commit still runs.
     */
    @Override
    public void commitAllConfig(Integer id) throws Exception {
        AccessInterface accessIntf = getAccessInterface(id);

        // record the system's current date & time as the last configuration change
        try {

            String str[], dateStr, dayStr = null, monStr = null, yrStr = null, timeStr = null;
            String dateAndTimePath = "/db/System/time/dateAndTime";
            DataBunch dataBunch = null;
            NameObj nameObj = null;
            List<NameObj> list = new ArrayList<NameObj>();

            dataBunch = new DataBunch();
            dataBunch.addDataEntry(new DataEntry(dateAndTimePath));
            list.add(new NameObj(dateAndTimePath, dataBunch));
            // The GET_DATA names its input by the path itself; the reply is expected as the first
            // output NameObj, holding a DataBunch whose first entry is the value.
            Command command = new Command(id, "GET_DATA", list);

            executeCommand(id, command);

            nameObj = (command.getOutput().size() == 0 ? null : (NameObj) command.getOutput().get(0));

            if (nameObj != null) {
                dataBunch = (DataBunch) nameObj.getObject();
                dateStr = dataBunch.getDataEntry(0).getValue();
                // The value is split on underscores into tokens prefixed DAY, MONTH, YEAR and
                // TIME; each substring offset equals its prefix length, so TIME09:30:15PM gives
                // timeStr 09:30:15PM.
                str = dateStr.split("_");

                //prepare the configuration date & time
                for (String str1 : str) {
                    if (str1.startsWith("DAY")) {
                        dayStr = str1.substring(3, str1.length());
                    } else if (str1.startsWith("MONTH")) {
                        monStr = str1.substring(5, str1.length());
                    } else if (str1.startsWith("YEAR")) {
                        yrStr = str1.substring(4, str1.length());
                    } else if (str1.startsWith("TIME")) {
                        timeStr = str1.substring(4, str1.length());
                    }

                }

                // Splitting 09:30:15PM on colons gives 09, 30 and 15PM, so the result is 09:30 PM
                // with seconds dropped. Any third part without AM counts as PM, and a missing TIME
                // token or fewer than three parts throws, which the catch logs.
                str = timeStr.split(":");
                // The date is rebuilt in MONTH, DAY, YEAR order, whatever order the tokens arrived
                // in.
                String configChangeDate = "MONTH" + monStr + "_DAY" + dayStr + "_YEAR" + yrStr;
                String configChangeTime = str[0] + ":" + str[1] + " " + (str[2].contains("AM") ? "AM" : "PM");

                list = new ArrayList<NameObj>();
                dataBunch = new DataBunch();
                String lastConfigChangeDatePath = "/db/System/lastConfigChangeDate";
                dataBunch.addDataEntry(new DataEntry(lastConfigChangeDatePath, configChangeDate));
                list.add(new NameObj(lastConfigChangeDatePath, dataBunch));

                String lastConfigChangeTimePath = "/db/System/lastConfigChangeTime";
                // Both entries go into the same DataBunch, so the two NameObj items share one
                // bunch holding both values.
                dataBunch.addDataEntry(new DataEntry(lastConfigChangeTimePath, configChangeTime));
                list.add(new NameObj(lastConfigChangeTimePath, dataBunch));

                command = new Command(id, "SET_DATA", list);

                // Going through executeCommand means checkExtraExecuteCommand also runs for this
                // SET_DATA.
                executeCommand(id, command);
            }

        } catch (Exception ex) {
            // An unknown ID makes the inner executeCommand throw; that is logged here, and an
            // IllegalArgumentException is thrown again below.
            java.util.logging.Logger.getLogger(TSAccessController.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (accessIntf != null) {
            accessIntf.commitAllConfig();
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + id.intValue());
        }
    }

    @Override
    public void systemReload(Integer id, NameObjList file) throws Exception {
        AccessInterface accessIntf = getAccessInterface(id);

        // Requests /db/System/getconfigbin through a CMD_DATA command wrapped under DATA_BUNCH;
        // the command is built before the ID is checked.
        DataBunch dataBunch = new DataBunch();
        dataBunch.addDataEntry(new DataEntry("/db/System/getconfigbin"));
        List<NameObj> list = new ArrayList<NameObj>();
        list.add(new NameObj("DATA_BUNCH", dataBunch));
        Command cmd = new Command(id, "CMD_DATA", list);

        if (accessIntf != null) {
            accessIntf.executeCommand(cmd);
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + id.intValue());
        }
    }

    @Override
    public void disconnectSystem(Integer id) {
        // TODO: Check the errors for the wrong ID.
        AccessInterface accessIntf = getAccessInterface(id);
        accessIntf.disconnectSystem();
        // After disconnecting, publishes code 40005 with the external ID as both system ID and
        // payload.
        EventData data = new EventDataSystemDisconnected(id);
        data.setData(id);
        Event accessEvent = new Event(40005, data, false);
        setChanged();
        notifyObservers(accessEvent);
    }

    @Override
    public void addCommEventObserver(Observer o) {
        // Observers receive Event objects from update, connectSystem and disconnectSystem, or null
        // from update when a system is unknown.
        addObserver(o);
    }

    @Override
    public void removeCommEventObserver(Observer o) {
        deleteObserver(o);
    }

    @Override
    public void uploadFile(Integer id, Command command) {
        AccessInterface accessIntf = getAccessInterface(id);
        if (accessIntf != null) {
            accessIntf.uploadFile(command);
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + id.intValue());
        }
    }

    @Override
    public void downloadFile(Integer id, Command command) {
        AccessInterface accessIntf = getAccessInterface(id);
        if (accessIntf != null) {
            accessIntf.downloadFile(command);
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + id.intValue());
        }
    }

    /**
     * Resolves external IDs only, and returns null for any key not present.
     */
    private AccessInterface getAccessInterface(Integer externalID) {
        // check if its in the map
        AccessInterface accessIntf = publicKnownSystems.get(externalID);
        if (accessIntf != null) {
            return accessIntf;
        }
        return null;
    }

    private void addAccessInterface(AccessInterface accessIntf) {
        // Replaces any interface already stored under the same internal ID.
        knownSystems.put(accessIntf.getInternalID(), accessIntf);
    }

    // looks up a system by internal id and returns its external id, or null
    private Integer findSystemID(Integer id) {
        AccessInterface accEv = knownSystems.get(id);
        if (accEv != null) {
            id = ((AccessInterface) accEv).getExternalID();
        } else {
            id = null;
        }
        return id;
    }

    @Override
    public boolean isFile(Integer systemId) {
        AccessInterface intf = this.getAccessInterface(systemId);
        // Unknown IDs give false because instanceof is false for null; isComm behaves the same
        // way.
        return (intf instanceof FileAccessInterface ? true : false);
    }

    @Override
    public boolean isComm(Integer systemId) {
        AccessInterface intf = this.getAccessInterface(systemId);
        return (intf instanceof CommAccessInterface ? true : false);
    }

    // returns the method that connected the system.
    @Override
    public String getSystemConnectionMethod(Integer systemID) {
        AccessInterface accessIntf = getAccessInterface(systemID);
        if (accessIntf != null) {
            // This getter and the two below delegate straight to the interface and throw the same
            // unknown-ID exception.
            return accessIntf.getSystemConnectionMethod();
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + systemID.intValue());
        }
    }

    @Override
    public String getSystemFriendlyName(Integer systemID) {
        AccessInterface accessIntf = getAccessInterface(systemID);
        if (accessIntf != null) {
            return accessIntf.getSystemFriendlyName();
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + systemID.intValue());
        }
    }

    @Override
    public String getSystemConnectionType(Integer systemID) {
        AccessInterface accessIntf = getAccessInterface(systemID);
        if (accessIntf != null) {
            return accessIntf.getSystemConnectionType();
        } else {
            throw new IllegalArgumentException(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").
                    getString("InvalidSystemID") + " " + systemID.intValue());
        }
    }
}
