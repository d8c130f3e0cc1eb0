package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.File;
import java.io.IOException;

/**
 * FileLoader that uploads "PersonalGreeting<path>" to the mailbox greeting path given in
 * greetingData, reporting through the progress callback.
 */
public class VoiceMailGreetingLoader extends FileUploader
{
	private static final String personalGreeting = "PersonalGreeting";

	/** The greeting data; the first item is the system path of the mailbox greeting. */
	private Object greetingData[];

	/**
	 * Personal greeting loader
	 * @param file name of the greeting file
	 * @param greetingData greetingData[0] = the system path of the mailbox greeting
	 * @param progress progress dialog to give the customer feedback as the upload progresses
	 */
	public VoiceMailGreetingLoader(Integer systemID, String file, Object greetingData[], FileLoaderProgressIndication progress)
	{
		super(systemID, new File(file), progress);

		this.greetingData = greetingData;
	}

	/**
	 * Opens the greeting file and loads it to the greeting path of the mailbox; the
	 * system name encloses the path in one character on each side ("PersonalGreeting?path?").
	 */
	@Override
	public void loadFile() throws Exception
	{
		// Missing data fails the load with an IOException instead of a NullPointerException or
		// index error.
		if (greetingData == null || greetingData.length == 0 || greetingData[0] == null)
		{
			throw new IOException("No greeting path");
		}
		// The path is enclosed in "?" on each side: "abc" gives "PersonalGreeting?abc?". The label
		// stays "PersonalGreeting".
		uploadAs(personalGreeting + "?" + greetingData[0] + "?", personalGreeting);
	}
}
