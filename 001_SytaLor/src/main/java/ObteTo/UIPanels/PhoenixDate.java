/*
 * Holds a calendar day as separate year, month and day numbers plus an optional free-text name,
 * and orders such dates chronologically. Equality and ordering look only at the three numbers, so
 * two dates that differ only in name are equal; the name changes just the text form.
 * getCurrentByCalendar turns a Calendar into this form, shifting its zero-based month to the range
 * 1 to 12.
 */
package ObteTo.UIPanels;

import java.util.Calendar;

/** Simple date representation.
 *  Once day/month/year
 *  A String can be used for Anything
 * 
 *
 */
public class PhoenixDate implements Comparable {
    int year;
    /**
     * Months run 1 to 12 when built by getCurrentByCalendar; the constructors store any values as
     * given, without range checks.
     */
    int month;
    int day;
    String name;

    public PhoenixDate(int year, int month, int day) {
        this(year, month, day, null);
    }
    
    public PhoenixDate(int year, int month, int day, String name) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public String getName() {
    	return name;
    }
    
    public void setName(String name) {
    	this.name = name;
    }
    
    @Override
    public boolean equals(Object other) {
        if (other instanceof PhoenixDate) {
            PhoenixDate d = (PhoenixDate) other;
            return (d.day == day) && (d.month == month) && (d.year == year);
        }
        return false;
    }

    @Override
    public String toString() {
    	// Day and month are zero-padded to two digits and the year is not, so day 5, month 3, year
    	// 7 prints as 05/03/7.
    	if (name == null)
    		return String.format("%02d", day)+ "/" + String.format("%02d", month) + "/" + year;
    	return String.format("%02d", day)+ "/" + String.format("%02d", month) + "/" + year + " - " + name;
    }

	public int compareTo(Object o) {
		if (o instanceof PhoenixDate) {
			PhoenixDate d = (PhoenixDate) o;
			
			// Year decides first, then month, then day, giving -1, 0 or 1; day 28 of month 2 sorts
			// before day 1 of month 3 because the months differ.
			if (year < d.getYear()) return -1;
			if (year == d.getYear()) {
				if (month < d.getMonth()) return -1;
				if (month == d.getMonth()) {
					if (day < d.getDay()) return -1;
					if (day == d.getDay()) return 0;
					return 1;
				}
				return 1;	
			}
			return 1;
		}
		return -1;
	}
	
	/**
	 * Strictly earlier, so an equal date gives false.
	 */
	public boolean isBefore(PhoenixDate d) {
			if (year < d.getYear()) return true;
			if (year == d.getYear()) {
				if (month < d.getMonth()) return true;
				if (month == d.getMonth()) {
					if (day < d.getDay()) return true;
				}
			}
		return false;
	}
	
    public static PhoenixDate getCurrent() {
    	Calendar cal = Calendar.getInstance();
    	
    	return getCurrentByCalendar(cal);
    }

    public static PhoenixDate getCurrentByCalendar(Calendar cal) {
    	return new PhoenixDate(cal.get(Calendar.YEAR),(cal.get(Calendar.MONTH)+1),cal.get(Calendar.DAY_OF_MONTH));
    }
}
