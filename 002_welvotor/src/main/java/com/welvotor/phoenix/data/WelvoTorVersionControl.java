package com.welvotor.phoenix.data;

/**
 * Provides firmware version controls for the sw and gui
 */
public class WelvoTorVersionControl
{
	/**
	 * Versions are encoded as major*100000 + minor*1000 + build, so 620000 reads as 6.20.000 and
	 * 612000 as 6.12.000. A minor above 99 or a build above 999 would not survive this encoding.
	 */
	private int requiredVersion;
	private int recommendVersion;
	private int maximumSupportedVersion;
	private int minRequiredUpgradeVersion;
	private int minCommunicationVersion;
	
	// so we have something to fall back on if config file is broken
	private static final int defaultVersion = 620000;
	/**
	 * Each fallback applies only to its own entry. A missing or non-numeric entry never affects
	 * the other limits.
	 */
	private static final int defaultMaxVersion = 620999;
	private static final int defaultMinUpgradeVersion = 612000;
	private static final int defaltBootBlockVersion = 600000;
	private int minBootBlockVersion;
	
	private DataManager dataManager;
	
	/**
	 * Initialise the version restrictions control using data from the config file
	 */
	public WelvoTorVersionControl()
	{
		// Any parse failure, including a null value from the config, drops to the default.
		// Integer.parseInt throws on null, blank or non-digit text.
		DataEntry  recVer = new DataEntry("installSettings/recommendedFirmwareVersion");
		String tmp = recVer.getValue();
		try
		{
			recommendVersion = Integer.parseInt(tmp);
		}
		catch (Exception e)
		{
			// in case the config file is broken. Make a minumum requirement v6.20
			recommendVersion = defaultVersion;
		}
	
		DataEntry  reqVer = new DataEntry("installSettings/requiredFirmwareVersion");
		tmp = reqVer.getValue();
		try
		{
			requiredVersion = Integer.parseInt(tmp);
		}
		catch (Exception e)
		{
			// in case the config file is broken. Make a minumum requirement v6.20
			requiredVersion = defaultVersion;
		}
		
		DataEntry  maxReqVer = new DataEntry("installSettings/maximumAcceptedFirmwareVersion");
		tmp = maxReqVer.getValue();
		try
		{
			maximumSupportedVersion = Integer.parseInt(tmp);
		}
		catch (Exception e)
		{
			maximumSupportedVersion = defaultMaxVersion;
		}
		
		DataEntry steppedVer = new DataEntry("installSettings/steppingUpgradeFirmwareVersion");
		tmp = steppedVer.getValue();
		try
		{
			minRequiredUpgradeVersion = Integer.parseInt(tmp);
		}
		catch (Exception e)
		{
			minRequiredUpgradeVersion = defaultMinUpgradeVersion;
		}
		
		DataEntry minCommunVer = new DataEntry("installSettings/minimumCommunicationFirmwareVersion");
		tmp = minCommunVer.getValue();
		try
		{
			minCommunicationVersion = Integer.parseInt(tmp);
		}
		catch (Exception e)
		{
			// This shares the fallback used for the required and recommended versions, so with a
			// broken config all three limits are equal.
			minCommunicationVersion = defaultVersion;
		}
		
		DataEntry bootBlock = new DataEntry("installSettings/minimumBBFirmwareVersion");
		tmp = bootBlock.getValue();
		try
		{
			minBootBlockVersion = Integer.parseInt(tmp);
		}
		catch (Exception e)
		{
			minBootBlockVersion = defaltBootBlockVersion;
		}
	}
	
	/**
	 * Should be installing this version.
	 * @return int version which we should be updating to
	 */
	public int getRequiredVersion()
	{
		return requiredVersion;
		
	}
	
	/**
	 * For new installation i.e. gui installation, should get this version. We can update further but this is a minumum
	 * @return int recommendedVersion
	 */
	public int getRecommendedVersion()
	{
		return recommendVersion;
	}
	
	/**
	 * Maximum version that we can update to
	 * @return int maximumSupportedVersion
	 */
	public int getMaximumVersion()
	{
		return maximumSupportedVersion;
	}
	
	/**
	 * We must upgrade to this version before moving to a new one
	 * @return  int minRequiredUpgradeVersion
	 */
	public int getMinimumUpgradeRequiredFirmware()
	{
		return minRequiredUpgradeVersion;
	}
	
	/**
	 * Anything below this number requires a comms backup.
	 * @return int minCommunicationVersion
	 */
	public int getMinCommunicationVersion()
	{
		return minCommunicationVersion;
	}
	
	//get methods for string version
	public String getRecommendedVersionString()
	{
		// For example, 620999 gives 6, then 620999 % 100000 / 1000 = 20, then 999, which formats
		// as "6.20.999".
		return String.format("%d.%02d.%03d", recommendVersion/100000, recommendVersion % 100000/1000, recommendVersion% 1000);
	}
	
	public String getRequiredVersionString()
	{
		return String.format("%d.%02d.%03d", requiredVersion/100000, requiredVersion % 100000/1000, requiredVersion% 1000);
	}
	
	public String getMaximumVersionString()
	{
		return String.format("%d.%02d.%03d", maximumSupportedVersion/100000, maximumSupportedVersion % 100000/1000, maximumSupportedVersion% 1000);
	}
	
	public String getMinimumRequiredUpgradeVersionString()
	{
		return String.format("%d.%02d.%03d", minRequiredUpgradeVersion/100000, minRequiredUpgradeVersion % 100000/1000, minRequiredUpgradeVersion% 1000);
	}
	
	public String getMinimumCommunicationVersionString()
	{
		return String.format("%d.%02d.%03d", minCommunicationVersion/100000, minCommunicationVersion % 100000/1000, minCommunicationVersion% 1000);
	}
	
	/**
	 * Check if we need to upgrade
	 * @param currentFirmware
	 * @return true if current firmware is less than required
	 * @see WelvoTorVersionControl#getRequiredVersion
	 */
	public boolean isUpgradeRequired(int currentFirmware)
	{
		// The comparison is strict, so firmware exactly at the required version needs no upgrade.
		return (currentFirmware < requiredVersion)? true: false;
	}
	
	/**
	 * Check if we recommend upgrading. This does not mean we have to
	 * @param currentFirmware
	 * @return true if current firmware is less than the recommended
	 * @see WelvoTorVersionControl#getRecommendedVersion
	 */
	public boolean isUpgradeRecommend(int currentFirmware)
	{
		return (currentFirmware < recommendVersion)? true: false;
	}
	
	/**
	 * If trying to load firmware greater than the max version we support, then we are in need of a downgrade
	 * @param desiredFirmware
	 * @return true of downgrade required
	 * @see WelvoTorVersionControl#getMaximumVersion
	 */
	public boolean isDowngradeRequired(int desiredFirmware)
	{
		// This checks the firmware about to be loaded, not the installed one. A version equal to
		// the maximum is accepted.
		return (desiredFirmware > maximumSupportedVersion)? true: false;
	}
	
	/**
	 * Check if we should upgrade the boot block.
	 * @param desireFirmware
	 * @return true if current boot block is less than minimum required
	 */
	public boolean isBootBlockUpgradeRequired(int desireFirmware)
	{
		// The argument is compared with the boot block minimum, which defaults to 600000 when the
		// config entry is unusable.
		return (desireFirmware < minBootBlockVersion)? true: false;
	}
	
	/**
	 * Check if we should do a backup before an upgrade
	 * @param currentFirmware
	 * @return true if installed version of comms sub system is below our minimum
	 * @see WelvoTorVersionControl#getMinCommunicationVersion
	 */
	public boolean isBackupRequired(int currentFirmware)
	{
		return (currentFirmware < minCommunicationVersion)? true: false;
	}
	
	/**
	 * Check if we are required to do a staged update.
	 * This will only check if the current firmware is eligible for a staged upgrade.
	 * We can not install anything greater than maximum version even if this returns false.
	 * @param currentFirmware
	 * @return true if we are required to upgrade to the minimum required
	 * @see WelvoTorVersionControl#getMinimumUpgradeRequiredFirmware
	 */
	public boolean isSteppingUpgradeRequired(int currentFirmware)
	{
		return (currentFirmware < minRequiredUpgradeVersion)? true: false;
	}
	
	/**
	 * Check if current firmware is greater than minimum required comm version.
	 * @return true if current firmware is above the minimum communication version
	 */
	public boolean isMinimumCommVersion(int currentFirmware)
	{
		// The comparison is strict. Firmware exactly at the minimum returns false here and also
		// false from isBackupRequired.
		return (currentFirmware > minCommunicationVersion)? true: false;
	}	
}
