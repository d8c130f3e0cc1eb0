package com.welvotor.phone;

//----------------------------------------------------------------------------
// Stand-in for the maker's IP telephone library (com.welvotor.phone), which
// cannot be had: plain data types with only the members the console uses.
//----------------------------------------------------------------------------
/**
 * XStream bean of the timeZoneInfo element of WelvoTorInfo and ExtInfo (time zone bias and
 * daylight-saving rule, as IPPhoneConfigController writes them).
 * <p>
 * No caller reads these values: the fields are only there so that XStream can read the
 * element.
 */
public class TimeZoneInfo {

    private String bias;

    private String standardBias;

    private String daylightBias;

    private String dstStartDayOfWeek;

    private String dstStartMonth;

    private String dstStartTime;

    private String dstStartWeek;

    private String dstEndDayOfWeek;

    private String dstEndMonth;

    private String dstEndTime;

    private String dstEndWeek;
}
