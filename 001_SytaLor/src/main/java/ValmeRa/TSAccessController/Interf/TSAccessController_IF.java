package ValmeRa.TSAccessController.Interf;

import java.net.URL;
import java.util.List;
import java.util.Observer;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import SeldeTro.Implem.InvalidIpEntry;
import ValmeRa.TSAccessController.Implem.TSProperties;

/**
 * Contract of the present TSAccessController: its 31 @Override methods, with throws
 * Exception where the implementation declares it.
 */
public interface TSAccessController_IF {

     void initialize();

     void activate();

     void shutdown();

     void startAutodiscovery();

     void startAutodiscovery(String path);

     /**
      * Overloads: a String with an int binds to the host-and-port form, a String with a String to
      * the host-and-path form, and a single String to the text form.
      */
     Integer explicitDiscovery(URL url);

     Integer explicitDiscovery(URL url, int port);

     Integer explicitDiscovery(String text);

     Integer explicitDiscovery(String host, int port);

     Integer explicitDiscovery(String host, String path);

     /**
      * Returns nothing; any ids come back through the list the caller passes in.
      */
     void getDiscoveredSystems(List<Integer> systemIds);

     TSProperties getSystemProperties(Integer systemId) throws Exception;

     InvalidIpEntry[] getInvalidSystems() throws Exception;

     void removeSystem(Integer systemId);

     boolean convertFile(Integer systemId);

     boolean connectSystem(Integer systemId);

     void disconnectSystem(Integer systemId);

     void executeCommand(Integer systemId, Command command) throws Exception;

     boolean executeSystemAsynchCommand(Integer systemId, Command command) throws Exception;

     boolean interruptSystemAsynchCommand(Integer systemId, Command command) throws Exception;

     void commitAllConfig(Integer systemId) throws Exception;

     void systemReload(Integer systemId, NameObjList params) throws Exception;

     void addCommEventObserver(Observer observer);

     void removeCommEventObserver(Observer observer);

     void uploadFile(Integer systemId, Command command);

     void downloadFile(Integer systemId, Command command);

     /**
      * isFile and isComm take the same id as every other call here.
      */
     boolean isFile(Integer systemId);

     boolean isComm(Integer systemId);

     String getSystemConnectionMethod(Integer systemId);

     String getSystemFriendlyName(Integer systemId);

     String getSystemConnectionType(Integer systemId);
}
