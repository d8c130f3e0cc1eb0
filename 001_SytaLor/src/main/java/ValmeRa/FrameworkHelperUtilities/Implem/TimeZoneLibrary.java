/*
 * Keeps a fixed catalogue of time zones. Each entry pairs a java.util.TimeZone with a string
 * index, transition fields for daylight and standard time, a signed "HH:MM" offset string and a
 * sipxName. The table is built once during class initialization. After that, the static block
 * copies every entry into a map keyed by index and loads the properties bundle that supplies
 * display names. Callers find entries either by index through the map or by a TimeZone through a
 * linear scan of the table in declaration order. getRawUTCOffset and getBias derive numbers from
 * the offset string, while toString reads the TimeZone itself.
 */
package ValmeRa.FrameworkHelperUtilities.Implem;

import Utils.PropertiesUtils;

import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Instances do not change after construction: there are no setters, and each field is assigned
 * only in the constructor.
 */
public class TimeZoneLibrary {
    
    /**
     * Key under which the static block registers this entry in hashZone. getTimeZone(String)
     * matches it exactly, so "35" and "035" are different keys.
     */
    private String index;
    /**
     * Source of the raw offset for toString and getTimeZone(TimeZone), and of the ID for getName.
     * TimeZone.getTimeZone returns GMT for an ID the JDK does not know, so an entry's zone can
     * differ from the ID written in the table without any error.
     */
    private TimeZone zone;
    /**
     * Assigned only in the static block, after the table is built. No constructor calls getName,
     * so the field is set by the time class initialization finishes and instances are handed out.
     */
    private static PropertiesUtils properties;
    
    /**
     * Filled by the static block, which runs after this initializer because static initializers
     * execute in textual order. If two entries shared an index, put would keep the later one, and
     * getTimeZone(String) could never return the earlier one.
     */
    private static HashMap<String, TimeZoneLibrary> hashZone = new HashMap<String, TimeZoneLibrary>();
    
    /**
     * The transition fields are stored exactly as passed and are only read back by their getters.
     * In entries built from SimpleTimeZone, the month fields are one higher than the zero-based
     * Calendar month given to SimpleTimeZone: entry "306" passes 3 and 9 there but 4 and 10 here.
     * Zones without a changeover mostly use zeros, though some use 7 for the day-of-week fields.
     */
    private int DSTMonth;
    private int DSTDayofWeek;
    private int DSTWeek;
    private int DSTTime;
    private int STDMonth;
    private int STDDayofWeek;
    private int STDWeek;
    private int STDTime;
    /**
     * Signed "HH:MM" text such as "-03:30". getRawUTCOffset and getBias parse it, and nothing
     * compares it with the zone's raw offset.
     */
    private String UTCOffset;
    /**
     * Returned as given. Several entries share one value, for example "4" and "306" both use
     * "US/Pacific", so it cannot identify a single entry.
     */
    private String sipxName;
    
    /**
     * Arguments are stored unchanged and without validation. The zone and UTCOffset are
     * independent, so keeping them consistent depends entirely on how each table entry is written.
     */
    public TimeZoneLibrary(String index, TimeZone zone, int DSTMonth, int DSTDayofWeek, int DSTWeek, int DSTTime, 
                            int STDMonth, int STDDayofWeek, int STDWeek, int STDTime, String UTCOffset, String sipxName) {
        this.index = index;
        this.zone = zone;
        this.DSTMonth = DSTMonth;
        this.DSTDayofWeek = DSTDayofWeek;
        this.DSTWeek = DSTWeek;
        this.DSTTime = DSTTime;
        this.STDMonth = STDMonth;
        this.STDDayofWeek = STDDayofWeek;
        this.STDWeek = STDWeek;
        this.STDTime = STDTime;
        this.UTCOffset = UTCOffset;
        this.sipxName = sipxName;
    }
    
    public String getName() {
        // The bundle key is "TIMEZONE_" plus the zone's ID. Entry "306" is therefore looked up as
        // "TIMEZONE_Pacific(Mexico)", and two entries whose zones share an ID get the same name.
        return properties.getValueFromKey("TIMEZONE_" + zone.getID());
    }
    
    public String toString() {        
        // Integer division truncates toward zero, so the hours keep the offset's sign: -12600000
        // ms (-03:30) gives -3.
        int hours = getTimeZone().getRawOffset() / 3600000;
        // The remainder carries the sign of the offset, so abs is needed. For -12600000 the
        // remainder is -1800000, which gives 30 minutes.
        int minutes = Math.abs(getTimeZone().getRawOffset() % 3600000) / 60000;
        // %+03d forces a sign and pads to three characters, so -3 prints as "-03" and 5 as "+05".
        // The prefix becomes "(-03:30) " or, for 20700000 ms, "(+05:45) ".
        String prefix = java.lang.String.format("(%+03d:%02d) ", hours, minutes);
        return prefix + this.getName();
    }
    
    public String getIndex() {
        return index;
    }
    
    public TimeZone getTimeZone() {
        return zone;
    }
    
    // Exact match first, then the first zone with the same rules, then the first with the same raw offset
    public static TimeZoneLibrary getTimeZone(TimeZone zone) {
        // The scan runs in declaration order and only an exact match ends it early. When two
        // entries hold equal zones, as "25" and "33" both do with America/Regina, the earlier one
        // wins. The method returns null when no entry even shares the raw offset.
        TimeZoneLibrary sameRules = null;
        TimeZoneLibrary sameOffset = null;
        
        // getTimeZones hands back the table array itself, so the scan order is exactly the order
        // in which entries are written.
        for(TimeZoneLibrary candidate: getTimeZones()) {
            // A candidate taken as sameRules is not also tested for sameOffset. Once sameRules is
            // set, later candidates with matching rules fall through to the offset test instead.
            if(candidate.getTimeZone().equals(zone))
                return candidate;
            else if(sameRules == null && candidate.getTimeZone().hasSameRules(zone))
                sameRules = candidate;
            else if(sameOffset == null && candidate.getTimeZone().getRawOffset() == zone.getRawOffset())
                sameOffset = candidate;
        }
        // Same rules outrank an earlier same-offset hit. If entry A matches only by offset and a
        // later entry B has the same rules, B is returned.
        if (sameRules != null)
            return sameRules;
        else
            return sameOffset;
    }
    
    /**
     * A plain map lookup. An unknown or null index returns null instead of throwing.
     */
    public static TimeZoneLibrary getTimeZone(String id) {
        return hashZone.get(id);
    }
    
    /**
     * Returns the shared array, not a copy. Writing into it changes what getTimeZone(TimeZone)
     * scans, while hashZone keeps the entries it was filled with.
     */
    public static final TimeZoneLibrary[] getTimeZones() {
        return allTimeZones;
    }
    
    public String getSipXName(){
        return sipxName;
    }
    
    public int getDSTMonth() {
        return DSTMonth;
    }

    public int getDSTDayofWeek() {
        return DSTDayofWeek;
    }

    public int getDSTWeek() {
        return DSTWeek;
    }

    public int getDSTTime() {
        return DSTTime;
    }

    public int getSTDMonth() {
        return STDMonth;
    }

    public int getSTDDayofWeek() {
        return STDDayofWeek;
    }

    public int getSTDWeek() {
        return STDWeek;
    }

    public int getSTDTime() {
        return STDTime;
    }

    public String getUTCOffset() {
    	return UTCOffset;
    }
    
    /**
     * Example "-03:30": substring drops the sign to give "03:30", and split gives ["03","30"].
     * Then 3*3600000 + 30*60000 = 12600000, which is negated to -12600000. The first character is
     * always dropped, so the string must start with a sign. Text with no colon throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public int getRawUTCOffset() {
        String[] offset = UTCOffset.substring(1, UTCOffset.length()).split(":");
        int result = 0;
        
        if (UTCOffset.charAt(0) == '-') {
        	result -= ((Integer.parseInt(offset[0])*3600000) + (Integer.parseInt(offset[1])*60000));
        } else {
        	result += ((Integer.parseInt(offset[0])*3600000) + (Integer.parseInt(offset[1])*60000));
        }
        
        return result;
    }
    
    // Offset in minutes with inverted sign (positive west of UTC)
    public String getBias() {
        // Any parsing failure is swallowed, so a malformed offset yields "0", the same result as
        // "+00:00".
        int bias = 0;
        try{
            String[] offset = UTCOffset.substring(1, UTCOffset.length()).split(":");
            bias = (Integer.parseInt(offset[0])*60) + Integer.parseInt(offset[1]);
            // Only '+' flips the sign. "+05:30" gives 330 and then -330, while "-08:00" stays 480.
            // A first character that is neither sign is treated like '-'.
            if (UTCOffset.charAt(0) == '+')
                bias *= -1;

        } catch (Exception e) {}
        
        // Returned as decimal text, unlike getRawUTCOffset, which returns milliseconds as an int.
        return "" + bias;
    }
    
    /**
     * The same for every entry and independent of the transition fields.
     */
    public int getStandardBias() {
        return 0;
    }
    
    /**
     * Also constant: -60 is returned even for entries whose transition fields are all zero.
     */
    public int getDaylightBias() {
        return -60;
    }
    
// --- HERE DEFINE USUAL TIME ZONES
 
    
    private static final TimeZoneLibrary[] allTimeZones = {
        
        new TimeZoneLibrary("0", TimeZone.getTimeZone("GMT-12:00"), 0, 0, 0, 0, 0, 0, 0, 0, "-12:00", "Etc/GMT+12"),
        new TimeZoneLibrary("1", TimeZone.getTimeZone("Pacific/Apia"), 0, 0, 0, 0, 0, 0, 0, 0, "-11:00", "Pacific/Midway"),
        new TimeZoneLibrary("2", TimeZone.getTimeZone("Pacific/Honolulu"), 0, 0, 0, 0, 0, 0, 0, 0, "-10:00", "US/Hawaii"),
        new TimeZoneLibrary("3", TimeZone.getTimeZone("America/Anchorage"), 3, 0, 2, 2, 11, 0, 1, 2, "-09:00", "US/Alaska"),
        new TimeZoneLibrary("4", TimeZone.getTimeZone("America/Los_Angeles"), 3, 0, 2, 2, 11, 0, 1, 2, "-08:00", "US/Pacific"),
        new TimeZoneLibrary("306", new SimpleTimeZone(-28800000, "Pacific(Mexico)", 3, 1, -1, 12 * 60 * 1000, 9, 29, -1, 7200000), 4, 7, 1, 2, 10, 7, 5, 2, "-08:00", "US/Pacific"),
        new TimeZoneLibrary("10", TimeZone.getTimeZone("America/Denver"), 3, 0, 2, 2, 11, 0, 1, 2, "-07:00", "US/Mountain"),
        new TimeZoneLibrary("13", TimeZone.getTimeZone("America/Chihuahua"), 4, 0, 1, 2, 10, 0, 9, 2, "-07:00", "America/Chihuahua"),
        new TimeZoneLibrary("15", TimeZone.getTimeZone("America/Phoenix"), 0, 0, 0, 0, 0, 0, 0, 0, "-07:00", "US/Arizona"),
        new TimeZoneLibrary("305", new SimpleTimeZone(-25200000, "Mountain(Mexico)", 3, 1, -1, 12 * 60 * 1000, 9, 29, -1, 7200000), 4, 7, 1, 2, 10, 7, 5, 2, "-07:00", "US/Mountain"),
        new TimeZoneLibrary("20", TimeZone.getTimeZone("America/Chicago"), 3, 0, 2, 2, 11, 0, 1, 2, "-06:00", "US/Central"),
        new TimeZoneLibrary("25", TimeZone.getTimeZone("America/Regina"), 0, 0, 0, 0, 0, 0, 0, 0, "-06:00", "Canada/Saskatchewan"),
        new TimeZoneLibrary("30", TimeZone.getTimeZone("America/Mexico_City"), 4, 0, 1, 2, 10, 0, 9, 2, "-06:00", "America/Mexico_City"),
        new TimeZoneLibrary("33", TimeZone.getTimeZone("America/Regina"), 0, 0, 0, 0, 0, 0, 0, 0, "-06:00", "America/Guatemala"),
        new TimeZoneLibrary("304", new SimpleTimeZone(-21600000, "Central(Mexico)", 3, 1, -1, 12 * 60 * 1000, 9, 29, -1, 7200000), 4, 7, 1, 2, 10, 7, 5, 2, "-06:00", "US/Central"),
        new TimeZoneLibrary("35", TimeZone.getTimeZone("America/New_York"), 3, 0, 2, 2, 11, 0, 1, 2, "-05:00", "Canada/Eastern"),
        new TimeZoneLibrary("40", TimeZone.getTimeZone("America/Indianapolis"), 0, 0, 0, 0, 0, 0, 0, 0, "-05:00", "US/East-Indiana"),
        new TimeZoneLibrary("45", TimeZone.getTimeZone("America/Bogota"), 0, 0, 0, 0, 0, 0, 0, 0, "-05:00", "America/Bogota"),
        new TimeZoneLibrary("312", new SimpleTimeZone(-16200000, "Venezuela"), 0, 7, 0, 0, 0, 7, 0, 0, "-04:30", "America/Caracas"),
        new TimeZoneLibrary("50", TimeZone.getTimeZone("America/Halifax"), 3, 0, 2, 2, 11, 0, 1, 2, "-04:00", "Canada/Atlantic"),
        new TimeZoneLibrary("55", TimeZone.getTimeZone("America/La_Paz"), 0, 0, 0, 0, 0, 0, 0, 0, "-04:00", "America/Caracas"),
        new TimeZoneLibrary("56", TimeZone.getTimeZone("America/Santiago"), 10, 6, 2, 0, 3, 6, 2, 0, "-04:00", "America/Santiago"),
        new TimeZoneLibrary("309", new SimpleTimeZone(-14400000, "Central_Brazil", 9, 8, -1, 0, 1, 15, -1, 0), 10, 7, 2, 0, 2, 7, 3, 0, "-04:00", "America/Sao_Paulo"),
        new TimeZoneLibrary("60", TimeZone.getTimeZone("America/St_Johns"), 3, 0, 2, 2, 11, 0, 1, 2, "-03:30", "Canada/Newfoundland"),
        new TimeZoneLibrary("65", TimeZone.getTimeZone("America/Sao_Paulo"), 11, 0, 1, 2, 2, 0, 2, 2, "-03:00", "America/Buenos_Aires"),
        new TimeZoneLibrary("70", TimeZone.getTimeZone("America/Buenos_Aires"), 0, 0, 0, 0, 0, 0, 0, 0, "-03:00", "America/Argentina/Buenos_Aires"),
        new TimeZoneLibrary("73", TimeZone.getTimeZone("America/Godthab"), 4, 0, 1, 2, 10, 0, 9, 2, "-03:00", "America/Sao_Paulo"),
        new TimeZoneLibrary("310", new SimpleTimeZone(-10800000, "America/Montevideo", 9, 1, -1, 12 * 60 * 1000, 2, 8, -1, 7200000), 10, 7, 1, 2, 3, 7, 2, 2, "-03:00", "America/Montevideo"),
        new TimeZoneLibrary("75", TimeZone.getTimeZone("Atlantic/South_Georgia"), 3, 0, 5, 2, 9, 0, 9, 2, "-02:00", "Atlantic/South_Georgia"),
        new TimeZoneLibrary("80", TimeZone.getTimeZone("Atlantic/Azores"), 3, 0, 5, 2, 10, 0, 9, 3, "-01:00", "Atlantic/Azores"),
        new TimeZoneLibrary("83", TimeZone.getTimeZone("Atlantic/Cape_Verde"), 0, 0, 0, 0, 0, 0, 0, 0, "-01:00", "Atlantic/Cape_Verde"),
        new TimeZoneLibrary("85", TimeZone.getTimeZone("Europe/London"), 3, 0, 5, 1, 10, 0, 9, 2, "+00:00", "Greenwich"),
        new TimeZoneLibrary("90", TimeZone.getTimeZone("GMT"), 0, 0, 0, 0, 0, 0, 0, 0, "+00:00", "Africa/Casablanca"),
        new TimeZoneLibrary("95", TimeZone.getTimeZone("Europe/Prague"), 3, 0, 5, 2, 10, 0, 9, 3, "+01:00", "Europe/Belgrade"),
        new TimeZoneLibrary("100", TimeZone.getTimeZone("Europe/Belgrade"), 3, 0, 5, 2, 10, 0, 9, 3, "+01:00", "Europe/Sarajevo"),
        new TimeZoneLibrary("105", TimeZone.getTimeZone("Europe/Paris"), 3, 0, 5, 2, 10, 0, 9, 3, "+01:00", "Europe/Brussels"),
        new TimeZoneLibrary("110", TimeZone.getTimeZone("Europe/Berlin"), 3, 0, 5, 2, 10, 0, 9, 3, "+01:00", "Europe/Amsterdam"),
        new TimeZoneLibrary("113", TimeZone.getTimeZone("Africa/Luanda"), 0, 0, 0, 0, 0, 0, 0, 0, "+01:00", "Africa/Algiers"),
        new TimeZoneLibrary("115", TimeZone.getTimeZone("Europe/Minsk"), 3, 0, 5, 0, 10, 0, 9, 0, "+02:00", "Europe/Bucharest"),
        new TimeZoneLibrary("120", TimeZone.getTimeZone("Africa/Cairo"), 4, 5, 5, 0, 9, 5, 9, 0, "+02:00", "Africa/Cairo"),
        new TimeZoneLibrary("125", TimeZone.getTimeZone("Europe/Helsinki"), 3, 0, 5, 3, 10, 0, 9, 4, "+02:00", "Europe/Helsinki"),
        new TimeZoneLibrary("130", TimeZone.getTimeZone("Europe/Athens"), 3, 0, 5, 3, 10, 0, 9, 4, "+02:00", "Europe/Athens"),
        new TimeZoneLibrary("135", TimeZone.getTimeZone("Asia/Jerusalem"), 0, 0, 0, 0, 0, 0, 0, 0, "+02:00", "Asia/Jerusalem"),
        new TimeZoneLibrary("140", TimeZone.getTimeZone("Africa/Harare"), 0, 0, 0, 0, 0, 0, 0, 0, "+02:00", "Africa/Harare"),
        new TimeZoneLibrary("302", new SimpleTimeZone(7200000, "Middle_East", 2, 29, -1, 0, 9, 29, -7, 6900000 * 12), 3, 7, 5, 0, 10, 6, 5, 23, "+02:00", "Etc/GMT-2"),
        new TimeZoneLibrary("303", new SimpleTimeZone(7200000, "Jordan", 2, 29, -5, 8280000, 9, 29, -6, 3600000), 3, 4, 5, 23, 10, 5, 5, 1, "+02:00", "Asia/Amman"),
        new TimeZoneLibrary("307", new SimpleTimeZone(7200000, "Namibia", 3, 1, -1, 12 * 60 * 1000, 8, 1, -1, 7200000), 4, 7, 1, 2, 9, 7, 1, 2, "+02:00", "Africa/Windhoek"),
        new TimeZoneLibrary("145", TimeZone.getTimeZone("Europe/Moscow"), 3, 0, 5, 2, 10, 0, 9, 3, "+03:00", "Europe/Moscow"),
        new TimeZoneLibrary("150", TimeZone.getTimeZone("Asia/Riyadh"), 0, 0, 0, 0, 0, 0, 0, 0, "+03:00", "Asia/Kuwait"),
        new TimeZoneLibrary("155", TimeZone.getTimeZone("Africa/Nairobi"), 0, 0, 0, 0, 0, 0, 0, 0, "+03:00", "Africa/Nairobi"),
        new TimeZoneLibrary("158", TimeZone.getTimeZone("Asia/Baghdad"), 4, 0, 1, 3, 10, 0, 1, 4, "+03:00", "Asia/Baghdad"),
        new TimeZoneLibrary("308", new SimpleTimeZone(10800000, "Georgian"), 0, 7, 0, 0, 0, 7, 0, 0, "+03:00", "Asia/Tbilisi"),
        new TimeZoneLibrary("160", TimeZone.getTimeZone("Asia/Tehran"), 3, 0, 1, 2, 9, 2, 4, 2, "+03:30", "Asia/Tehran"),
        new TimeZoneLibrary("165", TimeZone.getTimeZone("Asia/Muscat"), 0, 0, 0, 0, 0, 0, 0, 0, "+04:00", "Asia/Muscat"),
        new TimeZoneLibrary("170", TimeZone.getTimeZone("GMT+04:00"), 3, 0, 5, 4, 11, 0, 9, 5, "+04:00", "Asia/Baku"),
        new TimeZoneLibrary("301", new SimpleTimeZone(14400000, "Azerbaijan", 2, 29, -1, 1440000, 9, 29, -1, 18000000), 3, 7, 5, 4, 10, 7, 5, 5, "+04:00", "Etc/GMT-4"),
        new TimeZoneLibrary("311", new SimpleTimeZone(14400000, "Armenian", 2, 29, -1, 12 * 60 * 1000, 9, 29, -1, 3 * 60 * 60 * 1000), 3, 7, 5, 2, 10, 7, 5, 3, "+04:00", "Asia/Yerevan"),
        new TimeZoneLibrary("175", TimeZone.getTimeZone("Asia/Kabul"), 0, 0, 0, 0, 0, 0, 0, 0, "+04:30", "Asia/Kabul"),
        new TimeZoneLibrary("180", TimeZone.getTimeZone("Asia/Yekaterinburg"), 3, 0, 5, 2, 10, 0, 9, 3, "+05:00", "Asia/Yekaterinburg"),
        new TimeZoneLibrary("185", TimeZone.getTimeZone("Asia/Karachi"), 0, 0, 0, 0, 0, 0, 0, 0, "+05:00", "Asia/Karachi"),
        new TimeZoneLibrary("190", TimeZone.getTimeZone("Asia/Calcutta"), 0, 0, 0, 0, 0, 0, 0, 0, "+05:30", "Asia/Calcutta"),
        new TimeZoneLibrary("200", TimeZone.getTimeZone("Asia/Colombo"), 0, 0, 0, 0, 0, 0, 0, 0, "+06:00", "Asia/Colombo"),
        new TimeZoneLibrary("193", TimeZone.getTimeZone("Asia/Katmandu"), 0, 0, 0, 0, 0, 0, 0, 0, "+05:45", "Asia/Katmandu"),
        new TimeZoneLibrary("195", TimeZone.getTimeZone("Asia/Dhaka"), 0, 0, 0, 0, 0, 0, 0, 0, "+06:00", "Asia/Dhaka"),
        new TimeZoneLibrary("201", TimeZone.getTimeZone("Asia/Novosibirsk"), 3, 0, 5, 2, 10, 0, 9, 3, "+06:00", "Asia/Almaty"),
        new TimeZoneLibrary("203", TimeZone.getTimeZone("Asia/Rangoon"), 0, 0, 0, 0, 0, 0, 0, 0, "+06:30", "Asia/Rangoon"),
        new TimeZoneLibrary("205", TimeZone.getTimeZone("Asia/Bangkok"), 0, 0, 0, 0, 0, 0, 0, 0, "+07:00", "Asia/Bangkok"),
        new TimeZoneLibrary("207", TimeZone.getTimeZone("Asia/Krasnoyarsk"), 3, 0, 5, 2, 10, 0, 9, 3, "+07:00", "Asia/Krasnoyarsk"),
        new TimeZoneLibrary("210", TimeZone.getTimeZone("Asia/Shanghai"), 0, 0, 0, 0, 0, 0, 0, 0, "+08:00", "Asia/Singapore"),
        new TimeZoneLibrary("215", TimeZone.getTimeZone("Asia/Singapore"), 0, 0, 0, 0, 0, 0, 0, 0, "+08:00", "Asia/Kuala_Lumpur"),
        new TimeZoneLibrary("220", TimeZone.getTimeZone("Asia/Taipei"), 0, 7, 0, 0, 0, 7, 0, 0, "+08:00", "Asia/Taipei"),
        new TimeZoneLibrary("225", TimeZone.getTimeZone("Australia/Perth"), 10, 0, 5, 2, 3, 0, 5, 3, "+08:00", "Australia/Perth"),
        new TimeZoneLibrary("227", TimeZone.getTimeZone("Asia/Ulaanbaatar"), 3, 0, 5, 2, 10, 0, 9, 3, "+08:00", "Asia/Irkutsk"),
        new TimeZoneLibrary("230", TimeZone.getTimeZone("Asia/Seoul"), 0, 0, 0, 0, 0, 0, 0, 0, "+09:00", "Asia/Seoul"),
        new TimeZoneLibrary("235", TimeZone.getTimeZone("Asia/Tokyo"), 0, 0, 0, 0, 0, 0, 0, 0, "+09:00", "Asia/Tokyo"),
        new TimeZoneLibrary("240", TimeZone.getTimeZone("Asia/Yakutsk"), 3, 0, 5, 2, 10, 0, 9, 3, "+09:00", "Asia/Yakutsk"),
        new TimeZoneLibrary("245", TimeZone.getTimeZone("Australia/Darwin"), 0, 0, 0, 0, 0, 0, 0, 0, "+09:30", "Australia/Darwin"),
        new TimeZoneLibrary("250", TimeZone.getTimeZone("Australia/Adelaide"), 10, 0, 1, 2, 4, 0, 1, 3, "+09:30", "Australia/Adelaide"),
        new TimeZoneLibrary("255", TimeZone.getTimeZone("Australia/Sydney"), 10, 0, 1, 2, 4, 0, 1, 3, "+10:00", "Australia/Canberra"),
        new TimeZoneLibrary("260", TimeZone.getTimeZone("Australia/Brisbane"), 0, 0, 0, 0, 0, 0, 0, 0, "+10:00", "Australia/Brisbane"),
        new TimeZoneLibrary("265", TimeZone.getTimeZone("Australia/Hobart"), 10, 0, 1, 2, 4, 0, 1, 3, "+10:00", "Australia/Hobart"),
        new TimeZoneLibrary("270", TimeZone.getTimeZone("Asia/Vladivostok"), 3, 0, 5, 2, 10, 0, 9, 3, "+10:00", "Asia/Vladivostok"),
        new TimeZoneLibrary("275", TimeZone.getTimeZone("Pacific/Guam"), 0, 0, 0, 0, 0, 0, 0, 0, "+10:00", "Pacific/Guam"),
        new TimeZoneLibrary("280", TimeZone.getTimeZone("Pacific/Guadalcanal"), 0, 0, 0, 0, 0, 0, 0, 0, "+11:00", "Asia/Magadan"),
        new TimeZoneLibrary("285", TimeZone.getTimeZone("Pacific/Fiji"), 3, 0, 5, 2, 10, 0, 9, 3, "+12:00", "Pacific/Fiji"),
        new TimeZoneLibrary("290", TimeZone.getTimeZone("Pacific/Auckland"), 10, 0, 1, 2, 3, 0, 3, 3, "+12:00", "Pacific/Auckland"),
        new TimeZoneLibrary("300", TimeZone.getTimeZone("Pacific/Tongatapu"), 0, 0, 0, 0, 0, 0, 0, 0, "+13:00", "Pacific/Tongatapu"),

    };
    
    static {
        // Runs after allTimeZones has been built, because static initializers execute top to
        // bottom. Moving this block above the table would leave allTimeZones null here.
        for(int i=0; i<allTimeZones.length; i++){
            hashZone.put(allTimeZones[i].getIndex(), allTimeZones[i]);
        }
        
        // The bundle is created after the map is filled. getName is its only reader in this class.
        properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
    }
 
}
