package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

/**
 * Firmware bundle loader: parses the TFL container (elements BLOADER.BIN, BBLOCK,
 * FLOADER.BIN, FIRMWARE, prompts, ADSI, TALKSET via TFLFileElement), compares CRCs with
 * checksum/*, uploads the needed elements with a work queue; recover mode uploads all.
 */
public class TFLLoader extends FileLoader {

    public TFLLoader(Integer systemId, String tflPath, FileLoaderProgressIndication progress, boolean recover) {
        super(systemId, tflPath, progress);
        // NOT YET IMPLEMENTED
    }

    public static String getFirmwareVersion(String tflPath) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static String parseVersion(String version) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void doFile() {
        // NOT YET IMPLEMENTED
    }
}
