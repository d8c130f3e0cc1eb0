package ObteTo.UIPanels;

import java.util.Calendar;

/**
 * Time-of-day value (hour 0-23, minute, second), sibling of the present PhoenixDate.
 */
public class PhoenixTime {

    public PhoenixTime(int hour, int minute, int second) {
        // NOT YET IMPLEMENTED
    }

    public static PhoenixTime convertCalendar(Calendar calendar) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public int getHour() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public int getMinute() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public int getSecond() {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
