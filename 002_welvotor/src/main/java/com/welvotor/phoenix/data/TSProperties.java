package com.welvotor.phoenix.data;

import com.welvotor.comm.api.TSCountryInformation;

import java.util.ArrayList;

/**
 * {@link TSProperties} represents the state of the attached WelvoTor systems and their boxes
 */
public interface TSProperties 
{	
	/**
	 * Returns a {@link TSBox} for a given serial number
	 * @param serialNumber of the unit required
	 * @return {@link TSBox} the box matching the serial number
	 */
	public TSBox getActiveBox(int serialNumber);
	
	/**
	 * Returns all {@link TSBox} objects which are active.
	 * @return {@link ArrayList} of all active boxes
	 */
	public ArrayList<TSBox> getActiveBoxes();
	
	/**
	 * Returns all boxes known by the program, active or not.
	 * @return {@link ArrayList} of all known boxes
	 */	
	public ArrayList<TSBox> getAllBoxes();
	/**
	 * Add a box to known boxes, and to the active boxes if it is active
	 * @param box the box to be added
	 */
	public void addBox(TSBox box);
	
	/**
	 * Returns the total number of active boxes
	 * @return int number of active boxes
	 * @see #getActiveBoxes()
	 */
	public int getNumberOfBoxes();
	
	/**
	 * Return the number of the active box which is currently selected
	 * @return int active box number
	 */
	public int getConnectedBox();
	
	/**
	 * Return the current access management password of the selected box
	 * @return {@link String} password
	 */
	public String getPassword();
	
	/**
	 * Checks if the password supplied to the method matches the active box password
	 * @param patternPassword the password to check against
	 * @return true if the patternPassword matches the active box password
	 */
	public boolean checkPassword(String patternPassword);
	
	/**
	 * Returns true if the active box is password protected
	 * @return true if the active box is password protected
	 */
	public boolean isPasswordProtected();
	
	/**
	 * Returns the cloning status of the active box
	 * @return {@link String} containing the cloning status
	 */
	public String getCloningStatus();

	/**
	 * Get the country information for the active box
	 * @return {@link TSCountryInformation}
	 */
	public TSCountryInformation getCountryInfo();
	
	/**
	 * Get the language of the active box
	 * @return {@link String} containting the active box lanaguage
	 */
	public String getLanguage();
	
	/**
	 * Get the region of the active box
	 * @return {@link String} containing the active box region
	 */
	public String getRegion();
	
	/**
	 * Get the firmware version for the active box
	 * @return {@link String} containing the active box firmware version
	 */
	public String getFirmwareVersion();
	
	/**
	 * Get the firmware version for the active box containing just the numbers.
	 * I.e. does not include the . between major and minor revisions
	 * @return int firmware version
	 */
	public int getFirmwareVersionAsInt();
}
