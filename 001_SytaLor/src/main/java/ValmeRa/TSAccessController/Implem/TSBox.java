package ValmeRa.TSAccessController.Implem;

/**
 * Box facts of a system (CommunicationMgr.java:528, ConfigurationFileMgr.java:340). Extends
 * the present com.welvotor.phoenix.data.TSBox (super(boxID)) and adds the 001 view.
 */
public class TSBox extends com.welvotor.phoenix.data.TSBox {

    /** True for the box the PC is connected through (TSProperties.addBox). */
    private boolean proxy = false;

    /**
     * @param boxID        box number, 1..4
     * @param hardwareType hardware version text
     * @param mac          MAC address of the box NIC
     * @param ipExtensions extensions plus IP extensions
     * @param analogExt    extensions
     * @param cardSlots    card slots (always 10; no caller reads it back)
     * @param analogCO     analog trunks
     * @param voipCO       VoIP trunks
     * @param hasNic       true when the network is enabled on the box
     */
    public TSBox(int boxID, String hardwareType, String mac, int ipExtensions, int analogExt, int cardSlots, int analogCO, int voipCO, boolean hasNic) {
        // The base class stores boxID, read back by getBoxID through getId. cardSlots is not
        // stored anywhere.
        super(boxID);
        setHardwareVer(hardwareType);
        setMacAddress(mac);
        setIpExtensions(ipExtensions);
        // analogExt goes to the extensions field and ipExtensions to its own field, so
        // getAnalogExt returns only the analogExt value.
        setExtensions(analogExt);
        setAnalogTrunks(analogCO);
        setVoIPTrunks(voipCO);
        setNetworkEnabled(hasNic);
    }

    /**
     * This getter and those below are aliases for the base-class getters under the names the 001
     * view uses.
     */
    public int getBoxID() {
        return getId();
    }

    public String getHardwareType() {
        return getHardwareVer();
    }

    public String getMAC() {
        return getMacAddress();
    }

    /**
     * Marks this box as the one the PC is connected through.
     */
    public void setProxy() {
        // One-way: nothing here resets the flag, so a box once marked stays the proxy box.
        proxy = true;
    }

    /**
     * @return true when setProxy() marked this box
     */
    public boolean isProxy() {
        return proxy;
    }

    public boolean hasNic() {
        return getNetworkEnabled();
    }

    public int getAnalogExt() {
        return getExtensions();
    }

    public int getVoipCO() {
        return getVoIPTrunks();
    }
}
