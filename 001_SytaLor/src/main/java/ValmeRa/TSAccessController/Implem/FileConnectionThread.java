package ValmeRa.TSAccessController.Implem;

import EvnoVel.Implem.EvnoVel_2;

/**
 * ConnectionThread calling ConfigurationFileMgr.explicitDiscovery(path).
 */
public class FileConnectionThread extends ConnectionThread {

    /** Path of the configuration file. */
    private final String filePath;

    public FileConnectionThread(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Registers the file with the ConfigurationFileMgr.
     * @return the internal id of the file
     */
    public Integer doConnect() {
        // The file manager is looked up on every call, and its answer, including null, is returned
        // unchanged.
        return EvnoVel_2.getFwImplObj().getConfigurationFileMgr_IF().explicitDiscovery(filePath);
    }
}
