package ValmeRa.TSAccessController.Implem;

/**
 * ConnectionThread calling ConfigurationFileMgr.explicitDiscovery(path).
 */
public class FileConnectionThread extends ConnectionThread {

    public FileConnectionThread(String filePath) {
        // NOT YET IMPLEMENTED
    }

    public Integer doConnect() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
