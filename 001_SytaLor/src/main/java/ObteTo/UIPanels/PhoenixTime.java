package ObteTo.UIPanels;

import java.util.Calendar;

/**
 * Time-of-day value (hour 0-23, minute, second), sibling of the present PhoenixDate.
 */
public class PhoenixTime {

    private final int hour;

    private final int minute;

    private final int second;

    /**
     * Values are stored as given, without range checks.
     */
    public PhoenixTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /** @return the time of day of the calendar */
    public static PhoenixTime convertCalendar(Calendar calendar) {
        // HOUR_OF_DAY gives 0-23. The date and the milliseconds are dropped.
        return new PhoenixTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /** @return the hour, 0-23 */
    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
