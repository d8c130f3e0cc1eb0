package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.File;
import java.io.IOException;

/**
 * FileLoader that uploads "AutoAttendant n" (slot 1-9) → /db/System/ogm[n], reporting
 * through the progress callback.
 */
public class AutoAttendantLoader extends FileUploader
{
	/**
	 * Indexed by slot minus one: slot 1 loads as aa1, slot 9 as aa9.
	 */
	private static final String slots[] = { aa1, aa2, aa3, aa4, aa5, aa6, aa7, aa8, aa9 };

	/** The auto attendant slot to load into (1 to 9). */
	private int slot;

	/**
	 * Auto attendant loader
	 * @param file name of the auto attendant greeting file
	 * @param slot the auto attendant slot (1 to 9)
	 * @param progress progress dialog to give the customer feedback as the upload progresses
	 */
	public AutoAttendantLoader(Integer systemID, String file, int slot, FileLoaderProgressIndication progress)
	{
		super(systemID, new File(file), progress);

		this.slot = slot;
	}

	/**
	 * Opens the greeting file and loads it to the auto attendant slot of the communications system.
	 */
	@Override
	public void loadFile() throws Exception
	{
		// The slot is checked only at load time, so a bad slot fails the load with an IOException.
		if (slot < 1 || slot > slots.length)
		{
			throw new IOException("Invalid slot " + slot);
		}
		// The slot name also serves as the progress label.
		uploadAs(slots[slot - 1], slots[slot - 1]);
	}
}
