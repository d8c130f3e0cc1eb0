/*
 * Swing label that shows a date and time built from a template read through PropertiesUtils, with
 * a built-in template as fallback. update fills each template token from the calendar and sets the
 * label text. A background thread, when started, adds one second to the held Calendar every tick
 * and calls update again, so the clock counts on from the calendar it was given rather than
 * rereading the system time. start and stop share the stop flag and thread field under the
 * object's lock, and run releases that lock while it waits.
 */
package ObteTo.UITypes;

import Utils.PropertiesUtils;

import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * The clock calendar label.
 *
 *
 */
public class JCalendarLabel extends JLabel implements Runnable {

    /** The calendar bean to generate calendar info. */
    private Calendar               cal;
    /** Property utility. */
    private PropertiesUtils        properties;
    /** Flag to show/hide the seconds. */
    private boolean                secondsEnabled;
    /** Flag to stop at the end of processing. */
    private boolean                stop;
    /** The thread object. */
    private Thread                 thread;

    /** Default Constructor. */
    public JCalendarLabel() {
        // Passes false, so this label shows a fixed time and no timer thread runs.
        this(Calendar.getInstance(), false);
    }

    /** Non-Default Constructor. */
    public JCalendarLabel(Calendar cal) {
        this(cal, true);
    }

    /**
     * Non-Default Constructor.
     *
     * @param cal application calendar instance.
     * @param initialize flag to start the timer or not.
     */
    public JCalendarLabel(Calendar cal, boolean initialize) {
        // Sets stop to true before any thread exists, so that start later sees the stopped state
        // and creates the thread; thread is still null here, so nothing is interrupted.
        stop();
        // Must be created before update, which reads the format template and day and month names
        // through it.
        properties = new PropertiesUtils(
                "TextResources/Internationalization/Phoenix");
        update(cal);
        // Set after the first update, so the first text is rendered while secondsEnabled is still
        // false and carries no seconds; seconds appear from the first tick onward.
        secondsEnabled = true;
        if (initialize)
            start();
    }

    /** Main method for testing the module. */
    public static void main(String[] args) {
        // Uses the default constructor, so the demo window shows a time that does not advance.
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new JCalendarLabel());
        frame.pack();
        frame.setVisible(true);
    }

    @Override
    public synchronized void run() {
        // run holds the object's lock; wait(1000) releases it so start, stop and the other
        // synchronized calls can run between ticks.
        while (!stop) {
            try {
                wait(1000);
            } catch (InterruptedException e) {
                // stop interrupts the waiting thread, which lands here and ends the loop at once
                // instead of waiting for the next check of the flag.
                return;
            }
            // Mutates the Calendar object passed to the constructor or to update, so the caller's
            // instance advances too.
            cal.setTimeInMillis(cal.getTimeInMillis() + 1000);
            update(cal);
        }
    }

    /** Method to enable the timer to count seconds or not. */
    public void secondsEnabled(boolean secondsEnabled) {
        this.secondsEnabled = secondsEnabled;
    }

    /** Start the timer. */
    public synchronized void start() {
        // A thread is created only when the timer is stopped, so calling start on a running label
        // does not start a second thread.
        if (stop) {
            thread = new Thread(this, "JCalendarLabel Thread");
             thread.start();
        }
        stop = false;
    }

    /** Stop the timer. */
    public synchronized void stop() {
        stop = true;
        if (thread != null) {
            // Interrupting wakes the thread out of wait; clearing the field lets a later start
            // create a fresh thread.
            thread.interrupt();
             thread = null;
        }
    }

    /**
     * Update the clock label.
     *
     * @param cal application calendar instance.
     */
    public void update(Calendar cal) {
        this.cal = cal;
        String[] timeFormat = null;
        try {
            // Splitting on % turns the built-in template into pieces such as "", "", "dayofweek",
            // "", ", ", ...; empty pieces add nothing and any piece that is not a keyword is
            // copied literally.
            timeFormat =
                    properties.getValueFromKey("DATE_TIME_FORMAT").split("%");
        } catch (Exception e) {
            // Any exception from the property lookup or the split selects this built-in template.
            timeFormat =
                    new String(
                            "%%dayofweek%%, %%month%% %%day%% %%year%% %%time%%")
                            .split("%");
        }
        String s = "";
        for (int i = 0; i < timeFormat.length; i++) {
            if ("dayofweek".equals(timeFormat[i])) {
                timeFormat[i] = getDayFromInt(cal.get(Calendar.DAY_OF_WEEK));
            } else if ("month".equals(timeFormat[i])) {
                timeFormat[i] = getMonthFromInt(cal.get(Calendar.MONTH));
            } else if ("day".equals(timeFormat[i])) {
                // The day of month is not padded, so day 5 shows as 5.
                timeFormat[i] = "" + cal.get(Calendar.DAY_OF_MONTH);
            } else if ("year".equals(timeFormat[i])) {
                timeFormat[i] = "" + cal.get(Calendar.YEAR);
            } else if ("time".equals(timeFormat[i])) {
                timeFormat[i] = getTime(cal);
            }
            s += timeFormat[i];
        }
        setText(s);
        validate();
    }

    /**
     * Get the day string from its corresponding int value.
     *
     * @param dayInt int value representing a day.
     * @return the String value of the corresponding day.
     */
    private String getDayFromInt(int dayInt) {
        String day = null;
        try {
            switch (dayInt) {
            case Calendar.SUNDAY:
                day = properties.getValueFromKey("DayOfWeek_SUNDAY");
                break;
            case Calendar.MONDAY:
                day = properties.getValueFromKey("DayOfWeek_MONDAY");
                break;
            case Calendar.TUESDAY:
                day = properties.getValueFromKey("DayOfWeek_TUESDAY");
                break;
            case Calendar.WEDNESDAY:
                day = properties.getValueFromKey("DayOfWeek_WEDNESDAY");
                break;
            case Calendar.THURSDAY:
                day = properties.getValueFromKey("DayOfWeek_THURSDAY");
                break;
            case Calendar.FRIDAY:
                day = properties.getValueFromKey("DayOfWeek_FRIDAY");
                break;
            case Calendar.SATURDAY:
                day = properties.getValueFromKey("DayOfWeek_SATURDAY");
                break;
            default:
                day = "Error";
            }
        } catch (Exception e) {
        }
        // Falls back to English names when the lookup threw or gave null; the default case already
        // set "Error" for values outside Calendar's weekday constants, so that value is kept.
        if (day == null) {
            switch (dayInt) {
            case Calendar.SUNDAY:
                day = "SUNDAY";
                break;
            case Calendar.MONDAY:
                day = "MONDAY";
                break;
            case Calendar.TUESDAY:
                day = "TUESDAY";
                break;
            case Calendar.WEDNESDAY:
                day = "WEDNESDAY";
                break;
            case Calendar.THURSDAY:
                day = "THURSDAY";
                break;
            case Calendar.FRIDAY:
                day = "FRIDAY";
                break;
            case Calendar.SATURDAY:
                day = "SATURDAY";
                break;
            default:
                day = "Error";
            }
        }
        return day;
    }

    /**
     * Get the month string from its corresponding int value.
     *
     * @param monthInt int value representing a month.
     * @return the String value of the corresponding month.
     */
    private String getMonthFromInt(int monthInt) {
        String month = null;
        try {
            // Calendar months count from zero, so Calendar.JANUARY is 0 and the value comes
            // straight from Calendar.MONTH without adjustment.
            switch (monthInt) {
            case Calendar.JANUARY:
                month = properties.getValueFromKey("MonthOfYear_JANUARY");
                break;
            case Calendar.FEBRUARY:
                month = properties.getValueFromKey("MonthOfYear_FEBRUARY");
                break;
            case Calendar.MARCH:
                month = properties.getValueFromKey("MonthOfYear_MARCH");
                break;
            case Calendar.APRIL:
                month = properties.getValueFromKey("MonthOfYear_APRIL");
                break;
            case Calendar.MAY:
                month = properties.getValueFromKey("MonthOfYear_MAY");
                break;
            case Calendar.JUNE:
                month = properties.getValueFromKey("MonthOfYear_JUNE");
                break;
            case Calendar.JULY:
                month = properties.getValueFromKey("MonthOfYear_JULY");
                break;
            case Calendar.AUGUST:
                month = properties.getValueFromKey("MonthOfYear_AUGUST");
                break;
            case Calendar.SEPTEMBER:
                month = properties.getValueFromKey("MonthOfYear_SEPTEMBER");
                break;
            case Calendar.OCTOBER:
                month = properties.getValueFromKey("MonthOfYear_OCTOBER");
                break;
            case Calendar.NOVEMBER:
                month = properties.getValueFromKey("MonthOfYear_NOVEMBER");
                break;
            case Calendar.DECEMBER:
                month = properties.getValueFromKey("MonthOfYear_DECEMBER");
                break;
            default:
                month = "Error";
            }
        } catch (Exception e) {
        }
        // Same fallback as for days: English names if the localized lookup threw or gave null.
        if (month == null) {
            switch (monthInt) {
            case Calendar.JANUARY:
                month = "JANUARY";
                break;
            case Calendar.FEBRUARY:
                month = "FEBRUARY";
                break;
            case Calendar.MARCH:
                month = "MARCH";
                break;
            case Calendar.APRIL:
                month = "APRIL";
                break;
            case Calendar.MAY:
                month = "MAY";
                break;
            case Calendar.JUNE:
                month = "JUNE";
                break;
            case Calendar.JULY:
                month = "JULY";
                break;
            case Calendar.AUGUST:
                month = "AUGUST";
                break;
            case Calendar.SEPTEMBER:
                month = "SEPTEMBER";
                break;
            case Calendar.OCTOBER:
                month = "OCTOBER";
                break;
            case Calendar.NOVEMBER:
                month = "NOVEMBER";
                break;
            case Calendar.DECEMBER:
                month = "DECEMBER";
                break;
            default:
                month = "Error";
            }
        }
        return month;
    }

    /**
     * Parse time info from calendar and return the time value the format set.
     *
     * @return calendar time in string format.
     */
    private String getTime(Calendar cal) {
        // Uses a 12-hour clock: Calendar.HOUR runs 0 to 11 with 0 shown as 12, and AM or PM comes
        // from HOUR_OF_DAY. HOUR_OF_DAY 0, minute 5, second 9 gives 12:05:09 AM; HOUR_OF_DAY 13,
        // minute 30 with seconds off gives 1:30 PM. The hour is not padded.
        return secondsEnabled ?
                String.format("%d:%02d:%02d %s",
                        (cal.get(Calendar.HOUR) == 0) ? 12 : cal
                                .get(Calendar.HOUR),
                        cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), cal
                                .get(Calendar.HOUR_OF_DAY) >= 12 ?
                                "PM" : "AM") :
                String.format("%d:%02d %s",
                        (cal.get(Calendar.HOUR) == 0) ? 12 : cal
                                .get(Calendar.HOUR),
                        cal.get(Calendar.MINUTE),
                        cal.get(Calendar.HOUR_OF_DAY) >= 12 ? "PM" : "AM");
    }
}
