package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.File;

/**
 * FileLoader that uploads "MOH 1" → /db/musicOnHold/files/entry[1]/musicOnHoldFile,
 * reporting through the progress callback.
 */
public class MusicOnHoldLoader extends FileUploader
{
	/**
	 * Music on hold loader
	 * @param file name of the music on hold file
	 * @param progress progress dialog to give the customer feedback as the upload progresses
	 */
	public MusicOnHoldLoader(Integer systemID, String file, FileLoaderProgressIndication progress)
	{
		super(systemID, new File(file), progress);
	}

	/**
	 * Opens the music on hold file and loads it to the communications system.
	 */
	@Override
	public void loadFile() throws Exception
	{
		// Uploads to moh1 only; the progress label is "MOH", not the system name.
		uploadAs(moh1, "MOH");
	}
}
