package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Calendar;

/** Class incorporating useful methods for date and time retrieval
 */
public class DateTimeHelper
{

	/** Retrieve system date and time
	 *
	 * @param systemID System id
	 * @return Returns date and time returned from dimensioning object
	 */
	public static Calendar getDateTime(Integer systemID)
	{
		//get the current date and time of the Node
		GuiDataBunch guiBunch = new GuiDataBunch();
		guiBunch.addGuiDataEntry(new GuiDataEntry(systemID,"SystemTimeDateAndTime",null,null));
		guiBunch.addGuiDataEntry(new GuiDataEntry(systemID,"SystemTimeTimeZone",null,new ArrayList()));
		guiBunch = EvnoVel_2.getFwImplObj().retrieveData(guiBunch);

		String nodeDateAndTime = guiBunch.findMatchingGuiDataEntry(new GuiDataEntry(systemID,"SystemTimeDateAndTime",null,null)).getAttributeValue();
		String nodeTimeZone = guiBunch.findMatchingGuiDataEntry(new GuiDataEntry(systemID,"SystemTimeTimeZone",null,null)).getAttributeValue();

		TimeZoneLibrary tzLib = TimeZoneLibrary.getTimeZone(nodeTimeZone);

		return parseDateTime(nodeDateAndTime, tzLib);
	}

	/**Parse date and time out of the string provided by dimensioning system
	 * @param neDateNewString Date as provided by dimensioning system
	 * @param neTimeZone Time zone
	 * @return Parsed date and time, or null if the string is empty
	 */
	public static Calendar parseDateTime(String neDateNewString, TimeZoneLibrary neTimeZone)
	{
		Calendar theDate = null;

		// An empty string returns null, but a null string throws. The string is split on "_" and
		// each piece has a fixed-length prefix cut off, so a differently shaped string throws an
		// index or number format exception.
		if ((!neDateNewString.equals("")))
		{
			//parse the get result
			String[] tempNeDateAndTime = neDateNewString.split("_");
			String neDate = tempNeDateAndTime[0].substring(3,tempNeDateAndTime[0].length());
			String neMonth = tempNeDateAndTime[1].substring(5,tempNeDateAndTime[1].length());
			// Only the last two year digits are expected: "24" becomes 2024.
			String neYear = "20"+tempNeDateAndTime[2].substring(4,tempNeDateAndTime[2].length());
			String[] tempNeTime = tempNeDateAndTime[3].split(":");
			String neHour = tempNeTime[0].substring(4,tempNeTime[0].length());
			String neMinutes = tempNeTime[1];
			// The seconds are the first two characters of the third time piece, and the rest is
			// the AM/PM marker. For "05PM" that gives second 5 and PM.
			String neSeconds = tempNeTime[2].substring(0,2);
			String neMorningAfternoonValue = tempNeTime[2].substring(2,tempNeTime[2].length());

			// A null time zone falls back to the JVM default zone.
			if ( neTimeZone != null)
			{
				theDate = Calendar.getInstance(neTimeZone.getTimeZone ());
			}
			else
			{
				theDate = Calendar.getInstance();
			}
			// Calendar.HOUR runs 0 to 11, so 12 maps to 0 and AM_PM decides the half: 12 with "AM"
			// is midnight, 12 with "PM" is noon.
			theDate.set(Calendar.HOUR,Integer.parseInt(neHour) % 12);
			theDate.set(Calendar.MINUTE,Integer.parseInt(neMinutes));
			theDate.set(Calendar.SECOND,Integer.parseInt(neSeconds));
			theDate.set(Calendar.DATE,Integer.parseInt(neDate));
			// Calendar months are zero-based, so "03" becomes 2.
			theDate.set(Calendar.MONTH,Integer.parseInt(neMonth)-1);
			theDate.set(Calendar.YEAR,Integer.parseInt(neYear));
			// Any marker not starting with 'P' counts as AM. An empty marker throws.
			theDate.set(Calendar.AM_PM,neMorningAfternoonValue.charAt(0)=='P'?Calendar.PM:Calendar.AM);
			// Forces the Calendar to recompute from the fields set above. Milliseconds are not
			// cleared and keep the current time's value.
			theDate.getTimeInMillis();
		}

		return theDate;
	}
}
