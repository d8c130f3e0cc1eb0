package SytaLor.ConfigurationComponents.PlatformElement;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

/**
 * Capabilities of the system's units (hardware version, networkEnabled, VoIP trunks): IP
 * connectivity, e-mail notifications, VoIP module; first box id; number of lines of a box.
 * getInstance may return null (callers null-check).
 * <p>
 * The facts come from the system properties (TSProperties: the units in service, from the
 * system or from the configuration file): IP connectivity = a unit has its network enabled;
 * e-mail notifications are sent over the network, so they follow IP connectivity; VoIP
 * module = a unit has VoIP trunks.
 */
public class PlatformElementHelper {

    /**
     * Fixed when the object is built. Later changes to the system properties need a new
     * getInstance.
     */
    private final boolean hasIPConnectivity;
    private final boolean hasVoipModule;

    private PlatformElementHelper(TSProperties props) {
        boolean ip = false;
        boolean voip = false;
        // OR over all units: one unit is enough. With no units, both flags stay false.
        for (TSBox box : props.getBoxes()) {
            ip |= box.hasNic();
            // A unit counts as having VoIP when it has at least one VoIP trunk.
            voip |= box.getVoipCO() > 0;
        }
        hasIPConnectivity = ip;
        hasVoipModule = voip;
    }

    /**
     * @param systemId the system (or configuration file) id
     * @return the capabilities of the system, null when its properties are not known
     */
    public static PlatformElementHelper getInstance(Integer systemId) {
        TSProperties props = getProperties(systemId);
        // Unknown properties give null rather than an object with every capability false.
        return (props == null) ? null : new PlatformElementHelper(props);
    }

    public boolean isHasIPConnectivity() {
        return hasIPConnectivity;
    }

    public boolean isHasEmailNotifications() {
        // Deliberately the same value as IP connectivity.
        return hasIPConnectivity;
    }

    public boolean isHasVoipModule() {
        return hasVoipModule;
    }

    /**
     * @return the id of the first unit in service ("1" when none is known)
     */
    public static String getFirstBoxId(Integer systemId) {
        TSProperties props = getProperties(systemId);
        // Unknown properties or no units both give "1".
        if (props == null || props.getBoxes().isEmpty()) {
            return "1";
        }
        // "First" means first in the properties' unit list, not the lowest id.
        return String.valueOf(props.getBoxes().get(0).getBoxID());
    }

    /**
     * @return the number of telephone lines (analog trunks) of the unit, 0 when unknown
     */
    public static int getNumberOfLines(Integer systemId, String boxId) {
        TSProperties props = getProperties(systemId);
        if (props != null) {
            for (TSBox box : props.getBoxes()) {
                // Ids are compared as strings, so "01" does not match unit 1. The first matching
                // unit answers.
                if (String.valueOf(box.getBoxID()).equals(boxId)) {
                    return box.getAnalogTrunks();
                }
            }
        }
        return 0;
    }

    private static TSProperties getProperties(Integer systemId) {
        // Guards a null system id and a missing framework object, so callers get null, "1" or 0
        // instead of an exception.
        if (systemId == null || EvnoVel_2.getFwImplObj() == null) {
            return null;
        }
        return EvnoVel_2.getFwImplObj().getSystemProperties(systemId);
    }
}
