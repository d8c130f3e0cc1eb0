/*
 * Passes system discovery, connection, command and IP-phone configuration requests to the TS
 * access controller, which is fetched from the EvnoVel_2 framework object on every call rather
 * than cached. Most methods log an entry line and an exit line around the call, and log then
 * rethrow any failure unchanged, so callers see the controller's own exception. Connecting or
 * converting a system also registers it with the framework data manager and sends an event through
 * the mediation manager. Disconnecting removes it from the data manager. The class registers
 * itself as a comm-event observer during initialize, and update passes every Event it receives
 * from the controller up to the framework.
 */
package SeldeTro.Implem;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileOpened;

import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Implem.TSProperties;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import SeldeTro.Interf.SeldeTro_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no per-instance state, so every result comes straight from the framework's controllers.
 * The only per-instance behaviour is the lock that executeCommand takes.
 */
public class SeldeTro_2 implements SeldeTro_IF, Observer
{
    /**
     * Shared by all instances; several methods log their failures through a fresh Logger.getLogger
     * lookup of the same name, which returns this same named logger.
     */
    private static Logger logger = Logger.getLogger(SeldeTro_2.class.getName());

    @Override
    public void initialize()
    {
        // A new console handler is attached on each call, so calling initialize more than once
        // makes each record print once per attached handler.
        java.util.logging.ConsoleHandler ch1 = new java.util.logging.ConsoleHandler();
        logger.addHandler(ch1);

        try
        {
            // After this registration, update is called with the controller's events. If it
            // throws, the failure is only logged and initialize returns normally, so no TS events
            // will reach the framework.
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().addCommEventObserver(this);
        } catch (Exception e)
        {
            // The exception message goes in as a log parameter, not as the throwable, so no stack
            // trace is recorded here.
            Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "initialize", e.getMessage());
        }
    }

    @Override
    public void activate()
    {
    }

    @Override
    public void startAutodiscovery() throws Exception
    {
        logger.info(">--------- startAutodiscovery --------------------");

        try
        {
            // Any exception from the controller is logged and rethrown as is, so the exit log line
            // is written only on success.
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().startAutodiscovery();
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "startAutodiscovery", e.getMessage());
            throw e;
        }
        logger.info("x--------- startAutodiscovery --------------------");
    }

    /**
     * One of three explicitDiscovery overloads (by address, by address and port, by directory and
     * file name). Each returns exactly the Integer the controller gives back.
     */
    @Override
    public Integer explicitDiscovery(String ipAddrStr) throws Exception
    {
        // Stays null only if the controller itself returns null; a failure throws instead of
        // returning.
        Integer retVal = null;
        logger.info(">--------- explicitDiscovery.2 --------------------" + ipAddrStr);

        try
        {
            retVal = EvnoVel_2.getFwImplObj().getTSAccessController_IF().explicitDiscovery(ipAddrStr);
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "explicitDiscovery.2", e.getMessage());
            throw e;
        }
        logger.info("x--------- explicitDiscovery.2 --------------------");
        return retVal;
    }

    @Override
    public Integer explicitDiscovery(String ipAddrStr, int port) throws Exception
    {
        Integer retVal = null;
        logger.info(">--------- explicitDiscovery.3 --------------------" + ipAddrStr + " port: " + port);

        try
        {
            retVal = EvnoVel_2.getFwImplObj().getTSAccessController_IF().explicitDiscovery(ipAddrStr, port);
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "explicitDiscovery.3", e.getMessage());
            throw e;
        }
        logger.info("x--------- explicitDiscovery.3 --------------------");
        return retVal;
    }

    /**
     * The two strings go to the controller's file-based overload, which takes a working directory
     * and a configuration file name.
     */
    @Override
    public Integer explicitDiscovery(String sCwd, String configFileName) throws Exception
    {
        Integer retVal = null;
        logger.info(">--------- explicitDiscovery.4 of old files --------------------"
                    + sCwd + " new: " + configFileName);

        try
        {
            retVal = EvnoVel_2.getFwImplObj().getTSAccessController_IF().explicitDiscovery(sCwd, configFileName);
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "explicitDiscovery.4", e.getMessage());
            throw e;
        }
        logger.info("x--------- explicitDiscovery.4 of old files --------------------");
        return retVal;
    }

    /**
     * The method returns nothing, so whatever the controller does with the caller's list is the
     * only way results reach the caller.
     */
    @Override
    public void getDiscoveredSystems(List<Integer> systemIDs) throws Exception
    {
        logger.info(">--------- getDiscoveredSystems --------------------");

        try
        {
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().getDiscoveredSystems(systemIDs);
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "getDiscoveredSystems", e.getMessage());
            throw e;
        }
        logger.info("x--------- getDiscoveredSystems --------------------");
    }

    @Override
    public InvalidIpEntry[] getInvalidSystems() throws Exception
    {
        // Returned exactly as the controller gives it, so it may be null or empty.
        InvalidIpEntry[] retVal = null;
        logger.info(">--------- getInvalidSystems --------------------");

        try
        {
            retVal = EvnoVel_2.getFwImplObj().getTSAccessController_IF().getInvalidSystems();
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "getInvalidSystems", e.getMessage());
            throw e;
        }
        logger.info("x--------- getInvalidSystems --------------------");
        return retVal;
    }

    @Override
    public TSProperties getSystemProperties(Integer iSystemID) throws Exception
    {
        TSProperties systemProperties = null;
        logger.info(">--------- getSystemProperties --------------------" + iSystemID);

        try
        {
            systemProperties = EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemProperties(iSystemID);
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "getSystemProperties", e.getMessage());
            throw e;
        }
        logger.info("x--------- getSystemProperties --------------------");
        return systemProperties;
    }

    @Override
    public void removeSystem(Integer iSystemID) throws Exception
    {
        logger.info(">--------- removeSystem --------------------" + iSystemID);

        try
        {
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().removeSystem(iSystemID);
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "removeSystem", e.getMessage());
            throw e;
        }
        logger.info("x--------- removeSystem --------------------");

    }

    /**
     * Success means three steps in order: the controller converts, the system is added to the data
     * manager, then an event is sent. If either later step throws, the exception propagates and
     * true is never returned, even though the conversion already succeeded.
     */
    @Override
    public boolean convertFile(Integer iSystemID) throws Exception
    {
        boolean retVal = false;
        int ipPort = 0;
        int fileArch = 0;
        logger.info(">--------- convertFile --------------------" + iSystemID);

        try
        {
            // The result of this call is discarded; the chained calls below fetch the framework
            // object again.
            EvnoVel_2.getFwImplObj();

            logger.info("convertFile - systemID = " + iSystemID);
            retVal = EvnoVel_2.getFwImplObj().getTSAccessController_IF().convertFile(iSystemID);

            if (retVal)
            {
                // The data manager entry is added before the event is sent, so anything reacting
                // to the event can already find the resource.
                EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbAddResource(iSystemID);
                // Event id 30004 carries EventDataFileOpened for this system. connectSystem builds
                // the identical event, so listeners cannot tell a conversion from a connection by
                // this event.
                Event newEvent = new Event(30004, new EventDataFileOpened(iSystemID), false);
                EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(newEvent);
            }
        } catch (Exception e)
        {
            // Unlike the other methods here, the exception itself is logged, so its stack trace is
            // recorded.
            logger.log(Level.SEVERE, "convertFile", e);
            throw e;
        }
        logger.info("x--------- convertFile --------------------");
        return retVal;
    }

    /**
     * Follows the same success sequence as convertFile but calls the controller's connectSystem. A
     * false result skips both the data manager update and the event.
     */
    @Override
    public boolean connectSystem(Integer iSystemID) throws Exception
    {
        boolean retVal = false;
        int ipPort = 0;
        int fileArch = 0;
        logger.info(">--------- connectSystem --------------------" + iSystemID);

        try
        {
            EvnoVel_2.getFwImplObj();

            logger.info("connectSystem - systemID = " + iSystemID);
            retVal = EvnoVel_2.getFwImplObj().getTSAccessController_IF().connectSystem(iSystemID);

            if (retVal)
            {
                EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbAddResource(iSystemID);
                Event newEvent = new Event(30004, new EventDataFileOpened(iSystemID), false);
                EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(newEvent);
            }
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "connectSystem", e.getMessage());
            throw e;
        }
        logger.info("x--------- connectSystem --------------------");
        return retVal;
    }

    @Override
    public void systemReload(Integer iSystemID, NameObjList opsList)
            throws Exception
    {
        try
        {

            // Both log lines sit inside the try, so a failed reload produces only the severe
            // entry.
            logger.info(">--------- reloadSystem --------------------" + iSystemID);
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().systemReload(iSystemID, opsList);
            logger.info("x--------- reloadSystem --------------------");
        } catch (Exception e)
        {
            Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "systemReload", e.getMessage());
            throw e;
        }
    }

    /**
     * The resource is removed from the data manager before the controller disconnects. If the
     * disconnect then throws, the resource is already gone while the system may still be
     * connected.
     */
    @Override
    public void disconnectSystem(Integer iSystemID) throws Exception
    {
        logger.info(">--------- disconnectSystem --------------------" + iSystemID);

        try
        {
            EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbRemoveResource(iSystemID);
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().disconnectSystem(iSystemID);
        } catch (Exception e)
        {
            logger.log(Level.SEVERE, "disconnectSystem", e.getMessage());
            throw e;
        }
        logger.info("x--------- disconnectSystem --------------------");
    }

    /**
     * Synchronized on this instance, so only one executeCommand runs at a time through it. The
     * other methods take no lock and can run alongside it.
     */
    @Override
    synchronized public void executeCommand(Integer iSystemID, Command aCommand)
            throws Exception
    {
        try
        {
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(iSystemID, aCommand);
        } catch (Exception e)
        {
            // The command's string form is included in the message to identify which command
            // failed.
            Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE , "executeCommand - " + aCommand, e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the controller's boolean unchanged; no logging wraps a false result.
     */
    @Override
    public boolean executeSystemAsynchCommand(Integer iSystemID,
            Command aCommand) throws Exception
    {
        boolean retVal = false;
        logger.info(">--------- executeSystemAsynchCommand --------------------" + iSystemID);

        try
        {
            retVal = EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeSystemAsynchCommand(iSystemID, aCommand);
        } catch (Exception e)
        {
            Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "executeSystemAsynchCommand", e.getMessage());
            throw e;
        }
        logger.info("x--------- executeSystemAsynchCommand --------------------");
        return retVal;
    }

    @Override
    public boolean interruptSystemAsynchCommand(Integer iSystemID,
            Command aCommand) throws Exception
    {
        boolean retVal = false;
        logger.info(">--------- interruptSystemAsynchCommand --------------------" + iSystemID);

        try
        {
            // Interrupt uses the same system ID and command pair as the asynchronous execute call.
            retVal = EvnoVel_2.getFwImplObj().getTSAccessController_IF().interruptSystemAsynchCommand(iSystemID, aCommand);
        } catch (Exception e)
        {
            Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE,"interruptSystemAsynchCommand", e.getMessage());
            throw e;
        }
        logger.info("x--------- interruptSystemAsynchCommand --------------------");
        return retVal;
    }

    /**
     * Commits the configuration first, then rebuilds and packages the IP-phone files, but only for
     * systems the controller reports as communicating. A system that fails isComm gets the commit
     * alone.
     */
    @Override
    public void commitAllConfig(Integer iSystemID) throws Exception
    {
        logger.info(">--------- commitAllConfig --------------------" + iSystemID);
        TSAccessController_IF tsAccessController = EvnoVel_2.getFwImplObj().getTSAccessController_IF();

        
        // All three names are built by placing passcode between a fixed prefix and an extension.
        // rebootIpPhones builds the same names, so a reboot picks up the files this method
        // produced. They are relative paths, resolved against the process's working directory.
        String passcode="";
        String cfgXMLfileName="IPPhoneConfig"+passcode+".xml";
        String GeneratedDir="GeneratedIPPhoneFiles"+passcode;
        String cfgDATfileName="IPPhoneConfig"+passcode+".dat";
        
        try
        {
            // A failed commit rethrows here, so no files are deleted or regenerated.
            tsAccessController.commitAllConfig(iSystemID);
        } catch (Exception e)
        {
            Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "commitAllConfig2", e.getMessage());
            throw e;
        }
        try
        {
            // Inside this branch the generated directory is deleted before regeneration, so files
            // from an earlier run cannot be packaged again.
            if (tsAccessController.isComm(iSystemID))
            {


//delete old files
                FileUtils.getInstance().removeDir(new File(GeneratedDir));
                IPPhoneConfigController_IF cfgctrl=EvnoVel_2.getFwImplObj().
                        getIPPhoneConfigController_IF();

                // Each step consumes the previous step's output. The XML is prepared for the
                // system, phone configuration is created from it into the generated directory,
                // then the directory and XML are packaged into the DAT file. Reordering these
                // steps would read missing or stale files.
                cfgctrl.prepareXMLConfig(iSystemID, cfgXMLfileName,null);
                cfgctrl.createIPPhoneConfig(cfgXMLfileName,GeneratedDir , null);

                cfgctrl.packageIPPhoneConfig(GeneratedDir,cfgDATfileName, cfgXMLfileName, null);

                logger.info("After 1 sec sleep from sending the config file");
                
            }
        } catch (Exception e)
        {
            Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "commitAllConfig1", e.getMessage());
            throw e;
        }
        logger.info("x--------- commitAllConfig --------------------");
    }

    /**
     * Does nothing unless the controller reports the system as communicating. Otherwise the method
     * logs entry and exit and returns without error.
     */
    @Override
    public void rebootIpPhones(Integer iSystemID,boolean forceReboot) throws Exception
    {
        logger.info(">--------- rebootIpPhones --------------------" + iSystemID);
        TSAccessController_IF tsAccessController = EvnoVel_2.getFwImplObj().getTSAccessController_IF();


        String passcode="";
        String cfgXMLfileName="IPPhoneConfig"+passcode+".xml";
        String GeneratedDir="GeneratedIPPhoneFiles"+passcode;
        String cfgDATfileName="IPPhoneConfig"+passcode+".dat";
        
        try
        {
            if (tsAccessController.isComm(iSystemID))
            {
                IPPhoneConfigController_IF cfgctrl=EvnoVel_2.getFwImplObj().
                        getIPPhoneConfigController_IF();
                
                // The DAT name is passed twice, along with a fixed old-configuration file name,
                // the XML name and the force flag. These match the files commitAllConfig writes.
                cfgctrl.rebootIpPhones(iSystemID, cfgDATfileName, "oldIPSetConfig.dat", cfgDATfileName, cfgXMLfileName,forceReboot);
                
            }
        } catch (Exception e)
        {
            // Failures here are logged under the tag commitAllConfig3, so look for that tag in the
            // logs.
            Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "commitAllConfig3", e.getMessage());
            throw e;
        }
        logger.info("x--------- rebootIpPhones --------------------");
    }

    @Override
    public void addCommEventObserver(Observer iObserver) throws Exception
    {
    }

    @Override
    public void removeCommEventObserver(Observer iObserver) throws Exception
    {
    }

    @Override
    public void update(Observable iObservable, Object iArg)
    {
        // Arguments that are not Events are ignored, and the observable that sent them is not
        // checked.
        if (iArg instanceof Event)
        {
            //
            // This is a simple pass-through, the event arrives from TS
            // interface implementation and we simply send it up the
            // framework
            //
            Event theTSEvent = (Event) iArg;
            EvnoVel_2.getFwImplObj().sendEvent(theTSEvent);
        }
    }

    @Override
    public String getSystemConnectionMethod(Integer iSystemID)
    {
        // This accessor and the three after it call the controller directly, with no logging or
        // try block. They declare no checked exceptions, so only unchecked ones can propagate to
        // the caller.
        return EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemConnectionMethod(iSystemID);

    }

    @Override
    public String getSystemFriendlyName(Integer iSystemID)
    {
        return EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemFriendlyName(iSystemID);
    }

    @Override
    public boolean isFile(Integer iSystemID)
    {
        return EvnoVel_2.getFwImplObj().getTSAccessController_IF().isFile(iSystemID);
    }

    @Override
    public boolean isComm(Integer iSystemID)
    {
        return EvnoVel_2.getFwImplObj().getTSAccessController_IF().isComm(iSystemID);
    }

    @Override
    public void shutdown()
    {
    }

    @Override
    public String getSystemConnectionType(Integer iSystemID)
    {
        return EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemConnectionType(iSystemID);
    }

}
