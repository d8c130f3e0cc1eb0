package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.File;

/**
 * FileLoader that uploads "CONFIG" → /db/System/configxml, reporting through the progress
 * callback.
 */
public class ConfigUploader extends FileUploader
{
	/**
	 * Configuration uploader
	 * @param file name of the configuration file (a &lt;db&gt; XML file, as saved by ConfigDownloader)
	 * @param progress progress dialog to give the customer feedback as the upload progresses
	 */
	public ConfigUploader(Integer systemID, String file, FileLoaderProgressIndication progress)
	{
		super(systemID, new File(file), progress);
	}

	/**
	 * Opens the configuration file and loads it to the communications system.
	 */
	@Override
	public void loadFile() throws Exception
	{
		// The whole file goes out under the config name, which also labels the progress.
		uploadAs(config, config);
	}
}
