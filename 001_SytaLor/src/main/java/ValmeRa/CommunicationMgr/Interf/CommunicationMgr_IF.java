/*
 * Declares what a communication manager offers: lifecycle calls, discovery of systems that are
 * then addressed by Integer ids, connection control, command execution, file transfer and observer
 * registration. Callers hold only the ids, and events reach them through the java.util.Observer
 * instances they register.
 */
package ValmeRa.CommunicationMgr.Interf;

import java.net.URL;
import java.util.List;
import java.util.Observer;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import ValmeRa.TSAccessController.Implem.TSProperties;

/**
 * Contract of the present CommunicationMgr (device side of TSAccessController); every method
 * must exist with exactly the public signature CommunicationMgr has.
 */
public interface CommunicationMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     void startAutodiscovery();

     /**
      * Each explicitDiscovery overload returns the Integer id the other methods take as systemId.
      * The overloads differ only in how the system is located: a URL, a URL with an index, a host,
      * or a host with a port.
      */
     Integer explicitDiscovery(URL url);

     Integer explicitDiscovery(URL url, int index);

     Integer explicitDiscovery(String host);

     Integer explicitDiscovery(String host, int port);

     void getDiscoveredSystems(List<Integer> systemIds);

     TSProperties getSystemProperties(Integer systemId) throws Exception;

     boolean convertFile(Integer systemId);

     boolean connectSystem(Integer systemId);

     void disconnectSystem(Integer systemId);

     void removeSystem(Integer systemId);

     /**
      * executeCommand, the async register and deregister pair, commitAllConfig and
      * getSystemProperties declare throws Exception, so every caller must catch or rethrow.
      */
     void executeCommand(Integer systemId, Command command) throws Exception;

     boolean registerAsyncCommand(Integer systemId, Command command) throws Exception;

     boolean deregisterAsyncCommand(Integer systemId, Command command) throws Exception;

     void commitAllConfig(Integer systemId) throws Exception;

     void systemReload(Integer systemId, NameObjList params);

     void uploadFile(Integer systemId, Command command);

     void downloadFile(Integer systemId, Command command);

     void addCommEventObserver(Observer observer);

     void removeCommEventObserver(Observer observer);

     String getSystemConnectionMethod(Integer systemId);

     String getSystemFriendlyName(Integer systemId);

     String getSystemConnectionType(Integer systemId);
}
