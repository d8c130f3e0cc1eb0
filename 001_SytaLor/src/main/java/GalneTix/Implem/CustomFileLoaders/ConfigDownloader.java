package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.util.ArrayList;

/**
 * FileLoader that downloads "CONFIG" (op 7) into the destination file (NameObj value =
 * destination path), reporting through the progress callback.
 */
public class ConfigDownloader extends FileLoader
{
	/**
	 * Configuration downloader
	 * @param file name of the file to write the configuration of the system to
	 * @param progress progress dialog to give the customer feedback, or null
	 */
	public ConfigDownloader(Integer systemID, String file, FileLoaderProgressIndication progress)
	{
		super(systemID, file, progress);
	}

	/**
	 * Asks the communications system to write its configuration into the file and waits
	 * until its FileLoaderObserver passed on the result.
	 * @throws Exception
	 */
	@Override
	public void doFile() throws Exception
	{
		ArrayList<NameObj> files = new ArrayList<NameObj>();
		// The absolute path is sent, so a relative name is resolved here against the working
		// directory.
		files.add(new NameObj(config, new File(getLoadPath()).getAbsolutePath()));

		Command cmd = new Command(systemID, "Config Download", files);

		// The observer subscribes in its constructor, before downloadFile, so no event of this
		// command is missed.
		flo = new FileLoaderObserver(systemID, cmd);
		flo.addObserver(this);

		if (progress != null)
		{
			progress.postLogEvent("Download " + getLoadPath()); //$NON-NLS-1$
		}
		EvnoVel_2.getFwImplObj().getTSAccessController_IF().downloadFile(systemID, cmd);

		// Started after the request; events arriving earlier wait in the observer queue.
		new Thread(flo, "Config Downloader").start();
		// Blocks until the final event, or until TIMEOUT when the thread never runs.
		flo.waitForEnd();
	}
}
