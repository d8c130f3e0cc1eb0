/*
 * Declares the file-based counterpart: configuration files are found under a path or by file path,
 * then addressed by Integer ids. The same lifecycle, command, reload, commit, file transfer and
 * observer calls apply to them.
 */
package ValmeRa.ConfigurationFileMgr.Interf;

import java.util.List;
import java.util.Observer;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import ValmeRa.TSAccessController.Implem.TSProperties;

/**
 * Contract of the present ConfigurationFileMgr: exactly its 18 @Override methods.
 */
public interface ConfigurationFileMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     void startAutodiscovery(String path);

     /**
      * Returns the Integer id that the other methods take as systemId.
      */
     Integer explicitDiscovery(String filePath);

     void getDiscoveredSystems(List<Integer> systemIds);

     TSProperties getSystemProperties(Integer systemId);

     void removeSystem(Integer systemId);

     boolean convertFile(Integer systemId);

     boolean connectSystem(Integer systemId);

     void disconnectSystem(Integer systemId);

     /**
      * None of these methods declares a checked exception, unlike the communication manager's, so
      * callers need no try block.
      */
     void executeCommand(Integer systemId, Command command);

     void systemReload(Integer systemId, NameObjList params);

     void commitAllConfig(Integer systemId);

     void addConfigurationFileEventObserver(Observer observer);

     void removeConfigurationFileEventObserver(Observer observer);

     void uploadFile(Integer systemId, Command command);

     void downloadFile(Integer systemId, Command command);
}
