package com.welvotor.phoenix.data;

/**
 * Holds information about a basic rack/box in the system.
 *
 */
public class TSBox {
	
	/** The ID of this box. */
	private int id;
	
	/** The operational state of this box. */
	private BoxOperState operState;
	
	/** The hardware version of this box. */
	private String hardwareVer;
	
	/** Number of analog trunks on this box. */
	private int analogTrunks;
	
	/** Number of VoIP trunks on this box. */
	private int voIPTrunks;
	
	/** Number of extension resources on this box. */
	private int extensions;
	
	/** Number of IP extension resources on this box. */
	private int ipExtensions;
	
	/** The major firmware version of this box. */
	private String firmwareVerMajor;
	
	/** The minor firmware version of this box. */
	private String firmwareVerMinor;
	
	/** The firmware build number of this box. */
	private String firmwareBuild;
	
	/** The firmware region of this box. */
	private String firmwareRegion;
	
	/** The firmware language of this box. */
	private String firmwareLanguage;
	
	/**
	 * True if networking is enabled on this box.
	 */
	private boolean networkEnabled;
	
	/**
	 * The network MAC address of this box.
	 */
	private String macAddress;
	
	/**
	 * The IP address of this box.
	 */
	private String ipAddress;
	
	/**
	 * Only the id is set; the other fields keep their defaults (null, 0 or false) until their
	 * setters run, so a new box is not active.
	 */
	public TSBox(int id){
		this.id = id;
	}
	
	/**
	 * Determines if the box is "active".
	 * @return True if currently "IN_SERVICE".
	 */
	public boolean isActive(){
		// A null state counts as not active.
		return (operState == BoxOperState.IN_SERVICE);
	}
	
	/**
	 * Gets the ID of this box.
	 * 
	 * @return The unique ID of this box.
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Sets the ID of this box.
	 * 
	 * @param id The unique ID of this box to set.
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Gets the operational state of this box.
	 * 
	 * @return The operational state.
	 */
	public BoxOperState getOperState() {
		return operState;
	}
	
	/**
	 * Sets the operational state of this box.
	 * 
	 * @param operState The operational state to set.
	 */
	public void setOperState(BoxOperState operState) {
		this.operState = operState;
	}
	
	/**
	 * Gets the hardware version of this box.
	 * 
	 * @return The hardwareVer
	 */
	public String getHardwareVer() {
		return hardwareVer;
	}
	
	/**
	 * Sets the hardware version of this box.
	 * 
	 * @param hardwareVer The hardwareVer to set
	 */
	public void setHardwareVer(String hardwareVer) {
		this.hardwareVer = hardwareVer;
	}
	
	/**
	 * Gets the number of analog trunks on this box.
	 * 
	 * @return The analogTrunks
	 */
	public int getAnalogTrunks() {
		return analogTrunks;
	}
	
	/**
	 * Sets the number of analog trunks on this box.
	 * 
	 * @param analogTrunks The analogTrunks to set
	 */
	public void setAnalogTrunks(int analogTrunks) {
		this.analogTrunks = analogTrunks;
	}
	
	/**
	 * Gets the number of VoIP trunks on this box.
	 * 
	 * @return The voIPTrunks
	 */
	public int getVoIPTrunks() {
		return voIPTrunks;
	}
	
	/**
	 * Sets the number of VoIP trunks on this box.
	 * 
	 * @param voIPTrunks The voIPTrunks to set
	 */
	public void setVoIPTrunks(int voIPTrunks) {
		this.voIPTrunks = voIPTrunks;
	}
	
	/**
	 * Gets the number of extension resources on this box.
	 * 
	 * @return The extensions
	 */
	public int getExtensions() {
		return extensions;
	}
	
	/**
	 * Sets the number of extension resources on this box.
	 * 
	 * @param extensions The extensions to set
	 */
	public void setExtensions(int extensions) {
		this.extensions = extensions;
	}
	
	/**
	 * Gets the number of IP extension resources on this box.
	 * 
	 * @return The ipExtensions
	 */
	public int getIpExtensions() {
		return ipExtensions;
	}
	
	/**
	 * Sets the number of IP extension resources on this box.
	 * 
	 * @param ipExtensions The ipExtensions to set.
	 */
	public void setIpExtensions(int ipExtensions) {
		this.ipExtensions = ipExtensions;
	}
	
	/**
	 * Gets the major firmware version of this box.
	 * 
	 * @return The firmwareVerMajor
	 */
	public String getFirmwareVerMajor() {
		return firmwareVerMajor;
	}
	
	/**
	 * Sets the major firmware version of this box.
	 * 
	 * @param firmwareVerMajor The firmwareVerMajor to set
	 */
	public void setFirmwareVerMajor(String firmwareVerMajor) {
		this.firmwareVerMajor = firmwareVerMajor;
	}
	
	/**
	 * Gets the minor firmware version of this box.
	 * 
	 * @return The firmwareVerMinor
	 */
	public String getFirmwareVerMinor() {
		return firmwareVerMinor;
	}
	
	/**
	 * Sets the minor firmware version of this box.
	 * 
	 * @param firmwareVerMinor The firmwareVerMinor to set
	 */
	public void setFirmwareVerMinor(String firmwareVerMinor) {
		this.firmwareVerMinor = firmwareVerMinor;
	}
	
	/**
	 * Gets the firmware build number of this box.
	 * 
	 * @return The firmwareBuild
	 */
	public String getFirmwareBuild() {
		return firmwareBuild;
	}
	
	/**
	 * Sets the firmware build number of this box.
	 * 
	 * @param firmwareBuild The firmwareBuild to set.
	 */
	public void setFirmwareBuild(String firmwareBuild) {
		this.firmwareBuild = firmwareBuild;
	}
	
	/**
	 * Gets the firmware region of this box.
	 * 
	 * @return The firmwareRegion
	 */
	public String getFirmwareRegion() {
		return firmwareRegion;
	}
	
	/**
	 * Sets the firmware region of this box.
	 * 
	 * @param firmwareRegion The firmwareRegion to set
	 */
	public void setFirmwareRegion(String firmwareRegion) {
		this.firmwareRegion = firmwareRegion;
	}
	
	/**
	 * Gets the firmware language of this box.
	 * 
	 * @return The firmwareLanguage
	 */
	public String getFirmwareLanguage() {
		return firmwareLanguage;
	}
	
	/**
	 * Sets the firmware language of this box.
	 * 
	 * @param firmwareLanguage The firmwareLanguage to set
	 */
	public void setFirmwareLanguage(String firmwareLanguage) {
		this.firmwareLanguage = firmwareLanguage;
	}
	
	/**
	 * Gets the network enabled state of this box.
	 * 
	 * @return The networkEnabled
	 */
	public boolean getNetworkEnabled() {
		return networkEnabled;
	}
	
	/**
	 * Sets the network enabled state of this box.
	 * 
	 * @param networkEnabled The networkEnabled to set
	 */
	public void setNetworkEnabled(boolean networkEnabled) {
		this.networkEnabled = networkEnabled;
	}
	
	/**
	 * Gets the network MAC address of this box.
	 * 
	 * @return The macAddress
	 */
	public String getMacAddress() {
		return macAddress;
	}
	
	/**
	 * Sets the network MAC address of this box.
	 * 
	 * @param macAddress The macAddress to set
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	
	/**
	 * Gets the IP address of this box.
	 * 
	 * @return The ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}
	
	/**
	 * Sets the IP address of this box.
	 * 
	 * @param ipAddress The ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
}
