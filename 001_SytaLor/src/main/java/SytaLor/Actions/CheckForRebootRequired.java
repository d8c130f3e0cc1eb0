package SytaLor.Actions;

import java.util.ArrayList;

/**
 * Names of pending changes that need a reboot once saved (attributes flagged in the metadata
 * file).
 */
public class CheckForRebootRequired {

    public static ArrayList<String> checkReboot(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
