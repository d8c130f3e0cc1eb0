/*
 * Loads firmware thresholds and accepted boot block CRCs from the install settings once, in the
 * constructor, and answers comparisons against them. Versions are integers on the scale
 * major*100000 + minor*1000 + build, so 600000 reads as 6.00.000.
 */
package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.List;

public class WelvoTorVersionControl
{

    private int requiredVersion;
    private int recommendVersion;
    private int maximumSupportedVersion;
    /**
     * Fallbacks used when a setting is absent or not an integer; the recommended and required
     * versions share 600000, and the maximum is 600999.
     */
    private static final int defaultVersion = 600000;
    private static final int defaultMaxVersion = 600999;
    private static final int defaltBBVersion = 600000;

    private List<String> minimumBBCRCs = new ArrayList<String>();

    public WelvoTorVersionControl()
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

        String rv = null;
        String fv = null;
        String mv = null;
        String crcs = null;
        DataEntry versionEntry = new DataEntry("installSettings/recommendedFirmwareVersion");
        DataBunch versionBunch = fw.getFwProjectMgr_IF().getInstallSettings(versionEntry);
        if(versionBunch.findMatchingDataEntry(versionEntry) != null)
        {
            rv = versionBunch.findMatchingDataEntry(versionEntry).getValue();
        }
        try
        {
            // parseInt(null) throws NumberFormatException, so a missing entry and an unparsable
            // one both end on the default.
            recommendVersion = Integer.parseInt(rv);
        }
        catch(Exception ex)
        {
            recommendVersion = defaultVersion;
        }

        // Required version
        versionEntry = new DataEntry("installSettings/requiredFirmwareVersion");
        versionBunch = fw.getFwProjectMgr_IF().getInstallSettings(versionEntry);
        if(versionBunch.findMatchingDataEntry(versionEntry) != null)
        {
            fv = versionBunch.findMatchingDataEntry(versionEntry).getValue();
        }
        try
        {
            requiredVersion = Integer.parseInt(fv);
        }
        catch(Exception ex)
        {
            requiredVersion = defaultVersion;
        }

        // Maximum version
        versionEntry = new DataEntry("installSettings/maximumAcceptedFirmwareVersion");
        versionBunch = fw.getFwProjectMgr_IF().getInstallSettings(versionEntry);
        if(versionBunch.findMatchingDataEntry(versionEntry) != null)
        {
            mv = versionBunch.findMatchingDataEntry(versionEntry).getValue();
        }
        try
        {
            maximumSupportedVersion = Integer.parseInt(mv);
        }
        catch(Exception ex)
        {
            maximumSupportedVersion = defaultMaxVersion;
        }

        // BootBlock CRCs
        versionEntry = new DataEntry("installSettings/minimumBBCRCs");
        versionBunch = fw.getFwProjectMgr_IF().getInstallSettings(versionEntry);
        if(versionBunch.findMatchingDataEntry(versionEntry) != null)
        {
            crcs = versionBunch.findMatchingDataEntry(versionEntry).getValue();
            // Splits on commas without trimming, so an entry with a surrounding space never equals
            // a CRC. If the setting is absent, the list stays empty.
            for(String crc : crcs.split(","))
            {
                minimumBBCRCs.add(crc);
            }

        }
    }

    public int getRequiredVersion()
    {
        return requiredVersion;
    }

    public int getRecommendedVersion()
    {
        return recommendVersion;
    }

    public int getMaximumVersion()
    {
        return maximumSupportedVersion;
    }

    public String getRecommendedVersionString()
    {
        // 324999 gives 324999/100000 = 3, 24999/1000 = 24 and 999, printed "3.24.999".
        return String.format("%d.%02d.%03d",recommendVersion/100000, (recommendVersion%100000)/1000, recommendVersion%1000);
    }

    public String getRequiredVersionString()
    {
        return String.format("%d.%02d.%03d",requiredVersion/100000, (requiredVersion%100000)/1000, requiredVersion%1000);
    }

    public String getMaximumVersionString()
    {
        return String.format("%d.%02d.%03d", maximumSupportedVersion/100000, (maximumSupportedVersion%100000)/1000, maximumSupportedVersion%1000);
    }

    /**
     * Strictly below: a version equal to the threshold needs no upgrade.
     */
    public boolean requireUpgrade(int version)
    {
        return (version < requiredVersion);
    }

    public boolean recommendUpgrade(int version)
    {
        return (version < recommendVersion);
    }

    public boolean requireDowngrade(int version)
    {
        // Strictly above: a version equal to the maximum is still accepted.
        return (version > maximumSupportedVersion);
    }

    /**
     * Matching is exact and case-sensitive, and an empty list makes every CRC require an upgrade.
     */
    public boolean requireBBUpgrade(String crc)
    {
        return !this.minimumBBCRCs.contains(crc);
    }

}
