package ValmeRa.TSAccessController.Implem;

/**
 * Box facts of a system (CommunicationMgr.java:528, ConfigurationFileMgr.java:340). Extends
 * the present com.welvotor.phoenix.data.TSBox (super(boxID)) and adds the 001 view.
 */
public class TSBox extends com.welvotor.phoenix.data.TSBox {

    public TSBox(int boxID, String hardwareType, String mac, int ipExtensions, int analogExt, int cardSlots, int analogCO, int voipCO, boolean hasNic) {
        super(boxID);
        // NOT YET IMPLEMENTED
    }

    public int getBoxID() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public String getHardwareType() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getMAC() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setProxy() {
        // NOT YET IMPLEMENTED
    }

    public boolean hasNic() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public int getAnalogExt() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public int getVoipCO() {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
