/*
 * Keeps a list of boxes, the id of the connected box, a cloning status and country info, and
 * answers questions about the connected box's firmware and password. Language, region and version
 * come from the connected box's firmware fields, found among the active boxes by id. Password
 * methods turn the firmware version into an integer, pick a database path by range and query it
 * through the data manager. Set the connected box to an active box's id before calling any
 * firmware-derived method.
 */
package com.welvotor.phoenix.data.impl;

import com.welvotor.comm.api.TSCountryInformation;
import com.welvotor.phoenix.data.CommandEntry;
import com.welvotor.phoenix.data.DataManager;
import com.welvotor.phoenix.data.TSBox;
import com.welvotor.phoenix.data.TSDataAccessException;
import com.welvotor.phoenix.data.TSProperties;

import java.util.ArrayList;

public class TSPropertiesImpl implements TSProperties 
{
	/**
	 * Holds only boxes that were active when added, and getNumberOfBoxes counts this list rather
	 * than allBoxes.
	 */
	private ArrayList<TSBox> activeBoxes = new ArrayList<TSBox>();
	private ArrayList<TSBox> allBoxes = new ArrayList<TSBox>();
	private int connectedBox;
	private String cloningStatus;
	private TSCountryInformation countryInfo;
	
	
	DataManager dataManager;
	
	public TSPropertiesImpl(DataManager dataManager)
	{
		this.dataManager = dataManager;
	}
	
	@Override
	public TSBox getActiveBox(int serialNumber) 
	{
		for(TSBox box : activeBoxes)
		{
			// Returns the first active box whose id matches, or null if none does.
			if (box.getId() == serialNumber)
				return box;
		}
		return null;
	}

	@Override
	public ArrayList<TSBox> getActiveBoxes() 
	{
		// Returns the live list, so callers that change it change this object's state.
		return activeBoxes;
	}

	@Override
	public ArrayList<TSBox> getAllBoxes()
	{
		return allBoxes;
	}
	
	@Override
	public void addBox(TSBox b)
	{
		// Activity is checked once, at add time, so a box that turns active later never joins
		// activeBoxes.
		if(b.isActive())
			activeBoxes.add(b);
		allBoxes.add(b);
	}
	
	@Override
	public int getNumberOfBoxes() 
	{
		return activeBoxes.size();
	}

	@Override
	public int getConnectedBox() 
	{
		return connectedBox;
	}

	public void setConnectedBox(int connectedBox) 
	{
		this.connectedBox = connectedBox;
	}
	
	@Override
	public String getLanguage()
	{
		// Takes the second underscore-separated field, so "a_b" gives "b".
		return getActiveBox(getConnectedBox()).getFirmwareLanguage().split("_")[1];
	}
	
	@Override
	public String getPassword() 
	{
		return null;
	}

	@Override
	public boolean checkPassword(String patternPassword) {
		boolean ret;		
		int firmwareVersion = getFirmwareVersionAsInt();
		CommandEntry passwordCheck;
		String dbPath = "/db/accessManagement/unlockSystemAccessCommand";
		String password;
		// A version of 0 is read as unknown and keeps the current path. For example, 3.25.000
		// gives 325000, which takes the middle path.
		if(firmwareVersion != 0 && firmwareVersion <= 324999) 
			dbPath = "/db/accessManagement/deprecatedPassword";
		else if (firmwareVersion != 0 && firmwareVersion < 500056)
			dbPath = "/db/accessManagement/deprecatedUnlockSystemAccessCommand";
		
		passwordCheck = new CommandEntry(dbPath);
		// The oldest path only reads the stored password, so no candidate is sent with it.
		if(!dbPath.contains("deprecatedPassword"))
			passwordCheck.setValue(patternPassword);
		try
		{
			password = (String) dataManager.execute(passwordCheck).getParamters().get("result");
			// old firmware returns the stored password itself, newer firmware returns a check result
			if(dbPath.contains("deprecatedPassword"))
				ret = patternPassword.equals(password);
			else
				ret = "PWD_OK".equals(password);
			
			return ret;
		} 
		catch (TSDataAccessException e)
		{
			e.printStackTrace();
		}	
		// A data access failure counts as a failed check.
		return false;
	}

	@Override
	public boolean isPasswordProtected()
	{
		int firmwareVersion = getFirmwareVersionAsInt();
		String dbPath = "/db/accessManagement/isPasswordProtected";
		if(firmwareVersion != 0 && firmwareVersion <= 324999) 
			dbPath = "/db/accessManagement/deprecatedPassword";
		
		try
		{
			String passwordStatus = dataManager.get(dbPath);
			// Old firmware counts any non-empty stored password as protection, while newer
			// firmware reports "1".
			if(dbPath.contains("deprecatedPassword"))
				return !passwordStatus.isEmpty();
			return passwordStatus.compareTo("1") == 0;
		} 
		catch (TSDataAccessException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public String getCloningStatus()
	{
		return cloningStatus;
	}
	
	public void setCloningStatus(String value)
	{
		cloningStatus = value;
	}

	@Override
	public String getRegion() 
	{
		return getActiveBox(getConnectedBox()).getFirmwareRegion().split("_")[1];
	}
	
	
	@Override
	public String getFirmwareVersion()
	{
		TSBox box = getActiveBox(getConnectedBox());
		String major = box.getFirmwareVerMajor().split("_")[1];
		String minor = box.getFirmwareVerMinor().split("_")[1];
		String build = box.getFirmwareBuild().split("_")[1];
		
		// Major 5, minor 0 and build 56 give "5.00.056".
		return String.format("%d.%02d.%03d", Integer.parseInt(major), Integer.parseInt(minor), Integer.parseInt(build));
	}
	
	@Override
	public int getFirmwareVersionAsInt()
	{
		String firmware = getFirmwareVersion();
		
		int version = 0;
		
		if(firmware != null)
		{
			// Reads the digits at positions 0, 2, 3, 5, 6 and 7, so "5.00.056" becomes 500056. A
			// major version above 9 would shift these positions.
			version += ((firmware.charAt(0) - '0') * 100000);
			version += ((firmware.charAt(2) - '0') * 10000);
			version += ((firmware.charAt(3) - '0') * 1000);
			version += ((firmware.charAt(5) - '0') * 100);
			version += ((firmware.charAt(6) - '0') * 10);
			version += (firmware.charAt(7) - '0');
		}
		return version;
	}

	@Override
	public TSCountryInformation getCountryInfo()
	{
		return countryInfo;
	}
	
	public void setCountryInfo(TSCountryInformation countryInfo)
	{
		this.countryInfo = countryInfo;
	}
}
