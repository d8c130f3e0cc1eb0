/*
 * Declares the operations for finding systems by IP address, tracking them by Integer ID,
 * connecting to them and running commands against them. Discovery calls return the ID a system is
 * known by, and every other per-system call takes that ID. Command results come back through the
 * Command object passed in, which callers read after executeCommand returns. Status changes are
 * pushed to Observers registered with addCommEventObserver.
 */
package SeldeTro.Interf;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import ValmeRa.TSAccessController.Implem.TSProperties;

import SeldeTro.Implem.InvalidIpEntry;

import java.util.List;
import java.util.Observer;

public interface SeldeTro_IF 
{
    // framework intf control methods
    public void initialize();
    public void activate();
    public void shutdown();

    // discovery
    public void startAutodiscovery() throws Exception;
    public Integer explicitDiscovery(String ip) throws Exception;
    public Integer explicitDiscovery(String ip, String username) throws Exception;
    public Integer explicitDiscovery(String ip, int comPort) throws Exception;
    /**
     * Fills the caller's list with the IDs of known systems instead of returning a new list.
     */
    public void getDiscoveredSystems(List<Integer> systemIds) throws Exception;
    public InvalidIpEntry [] getInvalidSystems() throws Exception;
    public TSProperties getSystemProperties(Integer systemId) throws Exception;
    public String getSystemFriendlyName(Integer systemId);
    public String getSystemConnectionType(Integer systemId);
    public String getSystemConnectionMethod(Integer systemId);
    public boolean convertFile(Integer systemId) throws Exception;
    // connection management
    public void removeSystem(Integer systemId) throws Exception;
    public boolean connectSystem(Integer systemId) throws Exception;
    public void disconnectSystem(Integer systemId) throws Exception;
    // system control/admin
    public void commitAllConfig(Integer systemId) throws Exception;
    public void rebootIpPhones(Integer systemId, boolean singleShot) throws Exception;
    public void systemReload(Integer systemId, NameObjList loginInfo) throws Exception;
    // command execution handling
    public void executeCommand(Integer systemId, Command command) throws Exception;
    public boolean executeSystemAsynchCommand(Integer systemId, Command command) throws Exception;
    public boolean interruptSystemAsynchCommand(Integer systemId, Command command) throws Exception;
    // subscribe for system status events
    public void addCommEventObserver(Observer obs) throws Exception;
    public void removeCommEventObserver(Observer obs) throws Exception;

    /**
     * Callers such as the web popup skip setting up a login for a system on which isFile returns
     * true.
     */
    public boolean isFile(Integer systemId);
    public boolean isComm(Integer systemId);
}
