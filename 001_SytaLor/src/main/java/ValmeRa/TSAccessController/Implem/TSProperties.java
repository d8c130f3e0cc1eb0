/*
 * Describes one connected system and offers static checks that query the device directly. Each
 * check puts paths into a DataBunch inside a NameObj list, wraps that list in a GET_DATA or
 * CMD_DATA Command, and runs it through EvnoVel_2's access controller. It then reads the matching
 * entries back from the same Command's output. getFWVerion's "major minor build" text is flattened
 * to an integer such as 324999. That integer is compared with WelvoTorVersionControl thresholds
 * and also selects which password path applies. Instances are filled by the constructor, then
 * addBox is called per box, and getProperty exposes the connection details to getAllProperties.
 */
package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;

public class TSProperties
{

    /**
     * Boxes in insertion order; getBoxes returns this list itself, so callers that add or remove
     * boxes change it directly.
     */
    private ArrayList<TSBox> list = new ArrayList<TSBox>();

    /**
     * type is matched against SYSTEM_TYPE_* by isComm and isFile, and firmwareUpgrade against
     * FIRMWARE_UPDATE_*. boxConnected is the box ID that addBox looks for to mark as proxy.
     */
    private int boxConnected,  type,  firmwareUpgrade;
    /**
     * password is read by isPassword() as a flag; only the exact string "1" counts as protected.
     */
    private String systemName,  language,  region,  password,  FirmwareVersion;
    private Integer systemId;

    private String connectionType,  discoveryMethod,  connectionInfo;
    private boolean systemConnectionState;

    /**
     * Values for firmwareUpgrade, tested by isFirmwareUpdateRequired and
     * isFirmwareUpdateRecommended.
     */
    public static final int FIRMWARE_UP_TO_DATE = 0;
    public static final int FIRMWARE_UPDATE_RECOMMENDED = 1;
    public static final int FIRMWARE_UPDATE_REQUIRED = 2;

    /**
     * Values for type, tested by isComm and isFile.
     */
    public static final int SYSTEM_TYPE_COMM = 0;
    public static final int SYSTEM_TYPE_FILE = 1;

    private String cloneState;
    private String localPoint;

    /**
     * Reads the firmware version in two GET_DATA commands: first the connected box number, then
     * that box's three version fields. It returns "major MM BBB" with minor padded to two digits
     * and build to three, so parts 3, 7 and 42 give "3 07 042". It returns "-" when the second
     * command reports failure. It returns null after logging on any exception, including absent
     * fields, which leave a part null so that parseInt throws.
     */
    public static String getFWVerion(Integer systemId)
    {
        try
        {
            String result;
            String box;
            String majorVersion = null;
            String minorVersion = null;
            String buildVersion = null;

            // box
            box = "1"; // fallback box
            // If the first command returns no connectedBox entry, box stays "1" and the version
            // paths address box[1].
            List<NameObj> checkFWdata = new ArrayList<NameObj>();
            DataBunch db_checkFWBox = new DataBunch();
            db_checkFWBox.addDataEntry(new DataEntry("/db/System/connectedBox"));
            checkFWdata.add(new NameObj("Check FW", db_checkFWBox));
            // exe command
            Command checkFWboxCommand = new Command(systemId, "GET_DATA", checkFWdata);
            // executeCommand fills the Command's outputs in place; the result is read back from
            // the same Command object under the "Check FW" name given in the request.
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemId, checkFWboxCommand);
            // result of command
            NameObj checkFWboxResponse = checkFWboxCommand.getOutputByName("Check FW");
            DataBunch resultBox = (DataBunch) checkFWboxResponse.getObject();
            DataEntry searchParamBox = new DataEntry("/db/System/connectedBox");
            if (resultBox.findMatchingDataEntry(searchParamBox) != null)
            {
                box = resultBox.findMatchingDataEntry(searchParamBox).getValue();
            }

            // check FW
            List<NameObj> checkFWVersion = new ArrayList<NameObj>();
            DataBunch db_checkFWVersion = new DataBunch();
            // The box number is spliced into each path, e.g. box "2" gives
            // /db/platform/box[2]/firmwareVerMajor.
            db_checkFWVersion.addDataEntry(new DataEntry("/db/platform" + "/box["+box+"]" + "/firmwareVerMajor"));
            db_checkFWVersion.addDataEntry(new DataEntry("/db/platform" + "/box["+box+"]" + "/firmwareVerMinor"));
            db_checkFWVersion.addDataEntry(new DataEntry("/db/platform" + "/box["+box+"]" + "/firmwareBuild"));
            // Create NameObj and add the data bunch to it.
            // Add the NameObj to indata list.
            checkFWVersion.add(new NameObj("Check FW", db_checkFWVersion));
            // exe command
            Command getFWVersionCommand = new Command(systemId, "GET_DATA", checkFWVersion);
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemId, getFWVersionCommand);
            // result of command
            NameObj postGetFW1 = getFWVersionCommand.getOutputByName("Check FW");
            DataBunch resultFW = (DataBunch) postGetFW1.getObject();

            DataEntry searchParamMajor = new DataEntry("/db/platform" + "/box["+box+"]" + "/firmwareVerMajor");
            if (resultFW.findMatchingDataEntry(searchParamMajor) != null)
            {
                // Keeps the second underscore-separated field of the stored value; a value without
                // an underscore puts index 1 out of range, which ends in the catch and a null
                // result.
                majorVersion = resultFW.findMatchingDataEntry(searchParamMajor).getValue().split("_")[1];
            }
            DataEntry searchParamMinor = new DataEntry("/db/platform" + "/box["+box+"]" + "/firmwareVerMinor");
            if (resultFW.findMatchingDataEntry(searchParamMinor) != null)
            {
                minorVersion = resultFW.findMatchingDataEntry(searchParamMinor).getValue().split("_")[1];
            }
            DataEntry searchParamBuild = new DataEntry("/db/platform" + "/box["+box+"]"+ "/firmwareBuild");
            if (resultFW.findMatchingDataEntry(searchParamBuild) != null)
            {
                buildVersion = resultFW.findMatchingDataEntry(searchParamBuild).getValue().split("_")[1];
            }

            // If the command failed
            if(!getFWVersionCommand.getCommSuccessFlag())
            {
                // The failure check comes after the parsing, so the parsed parts are dropped here;
                // "-" lets callers tell a failed command from the null of an exception.
                return "-";
            }

            // Parts "3", "24", "999" give "3 24 999"; callers strip the spaces to get 324999.
            result = String.format("%d %02d %03d", Integer.parseInt(majorVersion), Integer.parseInt(minorVersion), Integer.parseInt(buildVersion));
            return result;
        }
        catch(Exception ex)
        {
            Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

    /**
     * Dotted form, e.g. "3 24 999" becomes "3.24.999", the same layout setFirmwareVersion accepts;
     * "-" passes through unchanged.
     */
    public static String getFirmwareVersion(Integer systemId)
    {
        return getFWVerion(systemId).replace(" ", ".");
    }

    /**
     * Flattens the version text to an integer and asks WelvoTorVersionControl whether it is below
     * the recommended threshold. A null version leaves 0, which is below any positive threshold.
     * "-" becomes an empty string whose parse fails, so the method logs and returns false.
     */
    public static boolean isFirmwareUpdateRecommendedCheck(Integer systemId)
    {
        String FWver = getFWVerion(systemId);
        int versionNumber = 0;
        if(FWver != null)
        {
            String sversionNumber = FWver.replaceAll(" ", "").replaceAll("-", "");
            try
            {
                versionNumber = Integer.parseInt(sversionNumber);
            }
            catch(Exception ex)
            {
                Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, null, ex);
                Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, "Bailing out");
                return false;
            }
        }

        // A new WelvoTorVersionControl is built on each call, so the thresholds are re-read from
        // the install settings every time.
        WelvoTorVersionControl tsVC = new WelvoTorVersionControl();
        return tsVC.recommendUpgrade(versionNumber);
    }

    /**
     * Same flattening as the recommended check, compared with the required threshold instead; null
     * gives 0 and "-" gives false.
     */
    public static boolean isFirmwareUpdateRequiredCheck(Integer systemId)
    {
        String FWver = getFWVerion(systemId);
        int versionNumber = 0;
        if(FWver != null)
        {
            String sversionNumber = FWver.replaceAll(" ", "").replaceAll("-", "");
            try
            {
                versionNumber = Integer.parseInt(sversionNumber);
            }
            catch(Exception ex)
            {
                Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, null, ex);
                Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, "Bailing out");
                return false;
            }
        }

        WelvoTorVersionControl tsVC = new WelvoTorVersionControl();
        return tsVC.requireUpgrade(versionNumber);
    }

    /**
     * Computes a CRC-32 over the file after its 28-byte header and returns it as hex text, or null
     * after logging if the file cannot be read.
     */
    public static String getBootBlockCRC(String filePath)
    {
        try
        {
            File bbFile = new File(filePath);
            CRC32 crcEngine = new CRC32();
            long readSize = 1024;
            long fileSize = bbFile.length() - 28; // the first 28 bytes are not part of the CRC.
            long offset = 0;
            InputStream ins = new FileInputStream(bbFile);
            ins.skip(28);
            // Reads 1024-byte chunks with a shorter final one; e.g. a 1100-byte file leaves 1072
            // bytes, read as 1024 then 48, so the last buffer holds exactly the remaining bytes.
            while (fileSize > offset)
            {
                if (offset + readSize <= fileSize)
                {
                    readSize = 1024;
                } else
                {
                    readSize = fileSize - offset;
                }
                byte[] buffer = new byte[(int) readSize];
                ins.read(buffer);
                crcEngine.update(buffer);
                offset = offset + readSize;
            }
            // %08X zero-pads in uppercase, so a CRC of 0xabc prints as "00000ABC"; this string is
            // compared verbatim with unit values and with the accepted CRC list.
            return String.format("%08X", crcEngine.getValue());
        }
        catch(Exception ex)
        {
            Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Returns true when some box reports a boot block CRC that both differs from the file's CRC
     * and is not in WelvoTorVersionControl's accepted list. Any exception also returns true, so a
     * failed check is treated as requiring the update.
     */
    public static boolean isFirmwareBBUpdateRequiredCheck(Integer systemId, String bbFile)
    {
        // MessageFormat fills {0} with each box ID; the raw pattern also serves as the request's
        // NameObj name.
        String versionPathPattern = "/db/platform" + "/box[{0}]/checksum/bootblock";
        WelvoTorVersionControl tsVC = new WelvoTorVersionControl();
        try
        {
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            TSProperties tsPro = fw.getSystemProperties(systemId);

            List<NameObj> boxBBrequest = new ArrayList<NameObj>();
            DataBunch db_boxbb = new DataBunch();
            // One request carries one path per box, so a single command fetches the CRC of every
            // unit.
            for (TSBox box : tsPro.getBoxes())
            {
                System.out.println("Checking boot block CRC for Unit " + box.getBoxID());
                db_boxbb.addDataEntry(new DataEntry(MessageFormat.format(versionPathPattern, box.getBoxID())));
            }
            // Create NameObj and add the data bunch to it.
            // Add the NameObj to indata list.
            boxBBrequest.add(new NameObj(versionPathPattern, db_boxbb));
            // exe command
            Command boxBBCommand = new Command(systemId, "GET_DATA", boxBBrequest);
            fw.getTSAccessController_IF().executeCommand(systemId, boxBBCommand);

            // The output is taken by position, as the first NameObj, rather than by name.
            NameObj postGetBB = (NameObj) boxBBCommand.getOutput().get(0);
            DataBunch resBB = (DataBunch) postGetBB.getObject();

            String fileSum = TSProperties.getBootBlockCRC(bbFile);
            System.out.println("Interm BB CRC: " + fileSum);
            for (DataEntry bbCrc : resBB.getAllDataEntries())
            {
                String sumInUnit = bbCrc.getValue();
                System.out.println("Found CRC to check " + bbCrc.getPath() + ": " + sumInUnit);
                // Both conditions must hold: a unit whose CRC matches the file, or is a listed
                // CRC, does not trigger the update.
                if (!sumInUnit.equals(fileSum) && tsVC.requireBBUpgrade(sumInUnit))
                {
                    return true;
                }
            }

        }
        catch(Exception ex)
        {
            Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, null, ex);
            return true;
        }
        return false;
    }

    /**
     * Flattens the version as the upgrade checks do and reports whether it exceeds the maximum
     * accepted version. A null version gives 0, which is not above a non-negative maximum, and "-"
     * returns false.
     */
    public static boolean isFirmwareDowngradeRequired(Integer systemId)
    {
        String FWver = getFWVerion(systemId);
        int versionNumber = 0;
        if(FWver != null)
        {
            String sversionNumber = FWver.replaceAll(" ", "").replaceAll("-", "");
            try
            {
                versionNumber = Integer.parseInt(sversionNumber);
            }
            catch(Exception ex)
            {
                Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, null, ex);
                Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, "Bailing out");
                return false;
            }
        }

        WelvoTorVersionControl tsVC = new WelvoTorVersionControl();
        return tsVC.requireDowngrade(versionNumber);
    }

    /**
     * Stores values as given; the box list starts empty and is filled through addBox, and
     * FirmwareVersion is not validated here as it is in setFirmwareVersion.
     */
    public TSProperties(Integer systemId, int type, int boxConnected, String systemName, String password, String language,
                        String region, String FirmwareVersion, String cloneState, int firmwareUpgrade,
                        String connectionType, String discoveryMethod, String connectionInfo, boolean systemConnectionState,
                        String localPoint)
    {
        this.boxConnected = boxConnected;
        this.systemName = systemName;
        this.language = language;
        this.region = region;
        this.password = password;
        this.FirmwareVersion = FirmwareVersion;
        this.firmwareUpgrade = firmwareUpgrade;
        this.systemId = systemId;
        this.type = type;
        this.connectionType = connectionType;
        this.discoveryMethod = discoveryMethod;
        this.connectionInfo = connectionInfo;
        this.systemConnectionState = systemConnectionState;
        this.cloneState = cloneState;
        this.localPoint = localPoint;
    }

    /**
     * Builds a fresh list of fourteen name/value pairs from getProperty; entries other than the
     * four connection properties carry null values.
     */
    public Collection<NameObj> getAllProperties()
    {
        ArrayList<NameObj> bag = new ArrayList<NameObj>();
        bag.add(new NameObj("TS_UNIT_INFO", getProperty("TS_UNIT_INFO")));
        bag.add(new NameObj("BOX_CONNECTED", getProperty("BOX_CONNECTED")));
        bag.add(new NameObj("SYSTEM_NAME", getProperty("SYSTEM_NAME")));
        bag.add(new NameObj("LANGUAGE", getProperty("LANGUAGE")));
        bag.add(new NameObj("REGION", getProperty("REGION")));
        bag.add(new NameObj("PASSWORD", getProperty("PASSWORD")));
        bag.add(new NameObj("FIRMWARE_VERSION", getProperty("FIRMWARE_VERSION")));
        bag.add(new NameObj("FIRMWARE_UPGRADE", getProperty("FIRMWARE_UPGRADE")));
        bag.add(new NameObj("SYSTEM_ID", getProperty("SYSTEM_ID")));
        bag.add(new NameObj("TYPE", getProperty("TYPE")));
        bag.add(new NameObj("CONNECTION_TYPE", getProperty("CONNECTION_TYPE")));
        bag.add(new NameObj("DISCOVERY_METHOD", getProperty("DISCOVERY_METHOD")));
        bag.add(new NameObj("CONNECTION_INFO", getProperty("CONNECTION_INFO")));
        bag.add(new NameObj("CONNECTION_STATE", getProperty("CONNECTION_STATE")));
        return bag;
    }

    /**
     * Names are matched exactly and case-sensitively; a null name throws NullPointerException from
     * equals.
     */
    public Object getProperty(String name)
    {
        // Only the connection properties are provided; all others yield null.
        if (name.equals("TS_UNIT_INFO"))
        {
        } else if (name.equals("BOX_CONNECTED"))
        {
        } else if (name.equals("SYSTEM_NAME"))
        {
        } else if (name.equals("LANGUAGE"))
        {
        } else if (name.equals("REGION"))
        {
        } else if (name.equals("PASSWORD"))
        {
        } else if (name.equals("FIRMWARE_VERSION"))
        {
        } else if (name.equals("FIRMWARE_UPGRADE"))
        {
        } else if(name.equals("SYSTEM_ID"))
        {
        } else if(name.equals("TYPE"))
        {
        } else if(name.equals("CONNECTION_TYPE"))
        {
            return connectionType;
        } else if(name.equals("DISCOVERY_METHOD"))
        {
            return discoveryMethod;
        } else if(name.equals("CONNECTION_INFO"))
        {
            return connectionInfo;
        } else if(name.equals("CONNECTION_STATE"))
        {
            // The boolean state is returned as the string "1" or "0", not as a Boolean.
            return systemConnectionState ? "1" : "0";
        }
        return null;
    }

    public boolean isComm()
    {
        return (type == SYSTEM_TYPE_COMM);
    }

    public boolean isFile()
    {
        return (type == SYSTEM_TYPE_FILE);
    }

    /**
     * Sets the Firmware Version and verifies it being in the format x.xx.xxx.
     * If it is not in the correct format an IllegalArgumentException is thrown.
     * @param FirmwareVersion
     */
    public void setFirmwareVersion(String FirmwareVersion)
    {
        // Positions 0 to 7 are checked one by one, and characters after position 7 are not
        // examined. A string shorter than eight characters fails in charAt with
        // StringIndexOutOfBoundsException instead of the IllegalArgumentException below.
        if(   ( (isDigit(FirmwareVersion.charAt(0)))
                && (FirmwareVersion.charAt(1)=='.')
                && (isDigit(FirmwareVersion.charAt(2)))
                && (isDigit(FirmwareVersion.charAt(3)))
                && (FirmwareVersion.charAt(4)=='.')
                && (isDigit(FirmwareVersion.charAt(5)))
                && (isDigit(FirmwareVersion.charAt(6)))
                && (isDigit(FirmwareVersion.charAt(7))) ) )
        {
            this.FirmwareVersion = FirmwareVersion;
        }
        else
        {
            throw new IllegalArgumentException("Invalid Firmware Version "+FirmwareVersion);
        }
    }

    /**
     * Accepts only ASCII '0' to '9'; other Unicode digits that Character.isDigit would accept are
     * rejected.
     */
    private boolean isDigit(char c)
    {
        return (c <= '9' && c >= '0');
    }

    /**
     * Reads digits at the positions setFirmwareVersion validates and weights them into one number,
     * e.g. "3.24.999" gives 324999, the scale WelvoTorVersionControl compares against; a null
     * version gives 0.
     */
    public int getIntFirmwareVersion()
    {
        int theInt = 0;
        if(this.FirmwareVersion != null)
        {
            theInt = (this.FirmwareVersion.charAt(0) - '0')*100000;
            theInt += (this.FirmwareVersion.charAt(2) - '0')*10000;
            theInt += (this.FirmwareVersion.charAt(3) - '0')*1000;
            theInt += (this.FirmwareVersion.charAt(5) - '0')*100;
            theInt += (this.FirmwareVersion.charAt(6) - '0')*10;
            theInt += (this.FirmwareVersion.charAt(7) - '0');
        }

        return theInt;
    }

    /**
     * Returns the Firmware Version.
     * @return FirmwareVersion
     */
    public String getFirmwareVersion()
    {
        return FirmwareVersion;
    }

    /**
     * After each add, looks up the box whose ID equals boxConnected and calls setProxy on it, so
     * that box is marked again whenever any box is added; nothing is marked until it is in the
     * list.
     */
    public void addBox(TSBox newBox)
    {
        list.add(newBox);
        TSBox box = getBox(boxConnected);
        if (box != null)
        {
            box.setProxy();
        }
    }

    /**
     * True only when the stored flag is exactly "1".
     */
    public boolean isPassword()
    {
        return password.compareTo("1") == 0;
    }

    /**
     * Asks the device whether a password is set, choosing the path by firmware version. Up to
     * 324999, the deprecated password entry counts as set when it is non-empty; otherwise
     * isPasswordProtected must read "1". A missing entry or any exception gives false.
     */
    public static boolean isPassword(Integer systemId)
    {
        try
        {
            String version = getFWVerion(systemId);
            List<NameObj> request = new ArrayList<NameObj>();
            String[] versArray = version.split(" ");
            int versionInt = 0;
            if(versArray.length >= 3)
            {
                // Concatenates the parts, e.g. "3 24 999" gives 324999; getFWVerion's zero padding
                // keeps this on the same scale as getIntFirmwareVersion. A version without three
                // parts leaves 0, which selects the newer path.
                versionInt = Integer.parseInt(versArray[0] + versArray[1] + versArray[2]);
            }
            // older firmware uses the deprecated password path
            String deviceVersionPath = "/db/accessManagement/isPasswordProtected";
            if(versionInt != 0 && versionInt <= 324999)
            {
                deviceVersionPath = "/db/accessManagement/deprecatedPassword";
            }
            String locationID = deviceVersionPath;
            DataBunch db_device = new DataBunch();
            db_device.addDataEntry(new DataEntry(locationID));
            // create NameObj
            // add data bunch to it
            // add the NameObj to indata list
            request.add(new NameObj("Check Password", db_device));
            // build command
            Command commGetDeviceNr = new Command(systemId, "GET_DATA", request);
            // execute command
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemId, commGetDeviceNr);
            // get result
            NameObj postGetDeviceNr = commGetDeviceNr.getOutputByName("Check Password");
            DataBunch resultBox = (DataBunch) postGetDeviceNr.getObject();

            DataEntry searchDeviceID = new DataEntry(locationID);
            if (resultBox.findMatchingDataEntry(searchDeviceID) == null)
            {
                return false;
            } else
            {
                String deviceIdString = resultBox.findMatchingDataEntry(searchDeviceID).getValue();
                boolean isPassword = false;
                if(deviceVersionPath.contains("deprecatedPassword"))
                {
                    isPassword = !deviceIdString.isEmpty();
                }
                else
                {
                    isPassword = (deviceIdString.compareTo("1") == 0);
                }
                return isPassword;
            }

        } catch (Exception ex)
        {
            Logger.getLogger(TSProperties.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }



    /**
     * Verifies a password against the device in one of three ways chosen by firmware version, and
     * returns true only on a match. Unlike isPassword, exceptions propagate to the caller.
     */
    public static boolean checkPassword(Integer systemId, String password) throws Exception
    {
        List<NameObj> request = new ArrayList<NameObj>();
        DataBunch db_device = new DataBunch();
        String command = "CMD_DATA";
        // check firmware version
        String version = getFWVerion(systemId);
        String[] versArray = version.split(" ");
        int versionInt = 0;
        if(versArray.length >= 3)
        {
            versionInt = Integer.parseInt(versArray[0] + versArray[1] + versArray[2]);
        }
        // choose the path matching the firmware version
        String deviceVersionPath = "/db/accessManagement/unlockSystemAccessCommand";
        // Up to 324999 the stored password is read with GET_DATA and compared here. Below 500056
        // the password is sent with CMD_DATA to the deprecated unlock path. Otherwise, including
        // when the version is 0, it is sent to the current unlock path.
        if(versionInt != 0 && versionInt <= 324999)
        {
            deviceVersionPath = "/db/accessManagement/deprecatedPassword";
            db_device.addDataEntry(new DataEntry(deviceVersionPath));
            command = "GET_DATA";
        }
        else if( (versionInt != 0) && (versionInt < 500056) )
        {
            deviceVersionPath = "/db/accessManagement/deprecatedUnlockSystemAccessCommand";
            db_device.addDataEntry(new DataEntry(deviceVersionPath, password));
        }
        else
        {
            db_device.addDataEntry(new DataEntry(deviceVersionPath, password));
        }

        request.add(new NameObj("Check Password", db_device));

        Command commGetDeviceNr = new Command(systemId, command, request);
        EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemId, commGetDeviceNr);

        NameObj postGetDeviceNr = commGetDeviceNr.getOutputByName("Check Password");
        DataBunch resultBox = (DataBunch) postGetDeviceNr.getObject();

        // The lookup uses the path chosen above, so the answer is found under the same path the
        // request used.
        DataEntry searchDeviceID = new DataEntry(deviceVersionPath);
        if (resultBox.findMatchingDataEntry(searchDeviceID) != null)
        {
            String res = resultBox.findMatchingDataEntry(searchDeviceID).getValue();
            boolean isPassword = false;
            if(deviceVersionPath.contains("deprecatedPassword"))
            {
                // The deprecated path returns the stored password itself, compared
                // case-sensitively with the supplied one.
                isPassword = (res.compareTo(password) == 0);
            }
            else
            {
                // The unlock paths answer with a status, and only the exact text "PWD_OK" counts
                // as accepted.
                isPassword = (res.compareTo("PWD_OK") == 0);
            }
            return isPassword;
        }

        return false;
    }

    public String getSystemName()
    {
        return systemName;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getRegion()
    {
        return region;
    }

    public int getBoxConnected()
    {
        return boxConnected;
    }

    public int getNumberOfBoxes()
    {
        return list.size();
    }

    /**
     * Linear search that returns the first box with that ID, or null when none matches.
     */
    public TSBox getBox(int BoxID)
    {
        for (TSBox box : getBoxes())
        {
            if (box.getBoxID() == BoxID)
            {
                return box;
            }
        }

        return null;
    }

    public ArrayList<TSBox> getBoxes()
    {
        return list;
    }

    /**
     * Puts each box on its own line after the system fields.
     */
    @Override
    public String toString()
    {
        String ttext = "";
        for (TSBox box : list)
        {
            ttext += "\nBox " + box.getBoxID() + " - Hardware " + box.getHardwareType() + " - MAC " + box.getMAC();
        }
        return "Name " + systemName + "\nLanguage " + language + "\nRegion " + region + "\nBox Connected " + boxConnected + "\nFW Version " + FirmwareVersion + ttext;
    }

    public String getCloneState()
    {
        return cloneState;
    }

    /**
     * Reads the flag stored at construction and sends no command, unlike the static
     * isFirmwareUpdateRequiredCheck.
     */
    public boolean isFirmwareUpdateRequired()
    {
        return (this.firmwareUpgrade == TSProperties.FIRMWARE_UPDATE_REQUIRED);
    }

    public boolean isFirmwareUpdateRecommended()
    {
        return (this.firmwareUpgrade == TSProperties.FIRMWARE_UPDATE_RECOMMENDED);
    }

    public String getLocalPoint()
    {
        return localPoint;
    }

    public void setLocalPoint(String localPoint)
    {
        this.localPoint = localPoint;
    }

}
