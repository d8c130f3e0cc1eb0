package SytaLor.ConfigurationComponents.CommonPanels;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * The system date and time in the form the telephone system reports it
 * ("DAYdd_MONTHmm_YEARyy_TIMEhh:mm:ssAM", hour 1-12) as a calendar.
 */
public class DateTimeHelperTest {

    /** In the twelve o'clock hour, 12 AM is midnight and 12 PM is noon. */
    @Test
    public void twelveOClockIsMidnightOrNoon() {
        // There is no hour 0 on the 12-hour clock: 12AM gives HOUR_OF_DAY 0 and 12:30PM gives 12,
        // not 24.
        assertEquals(0, DateTimeHelper.parseDateTime("DAY01_MONTH01_YEAR10_TIME12:00:00AM", null).get(Calendar.HOUR_OF_DAY));
        assertEquals(12, DateTimeHelper.parseDateTime("DAY01_MONTH01_YEAR10_TIME12:30:00PM", null).get(Calendar.HOUR_OF_DAY));
    }
}
