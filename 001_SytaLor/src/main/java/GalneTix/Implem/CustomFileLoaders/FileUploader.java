package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.LimitedInputStream;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * FileLoader base of upload loaders: doFile() lets loadFile() open the file and start the
 * upload with its FileLoaderObserver, then waits for the FileLoaderObserver result.
 */
public abstract class FileUploader extends FileLoader
{
	protected FileUploader(Integer systemID, File file, FileLoaderProgressIndication progress)
	{
		super(systemID, file, progress);
	}

	/**
	 * Opens the file to upload for reading.
	 * @throws IOException
	 */
	protected void open() throws IOException
	{
		openRead();
	}

	/**
	 * Opens the file and hands it to a FileLoaderObserver to be uploaded to the
	 * communications system.
	 * @throws Exception
	 */
	public abstract void loadFile() throws Exception;

	/**
	 * Uploads the whole file as the system file sysPath: the common loadFile() of the
	 * loaders of one file.
	 * @param sysPath the system file name (see CommunicationMgr.PhoenixFilePath2CommPath)
	 * @param label the name of the load shown by the progress indication
	 * @throws IOException
	 */
	protected void uploadAs(String sysPath, String label) throws IOException
	{
		// Must come first; getInputStream() is wrapped right below.
		open();
		if (progress != null)
		{
			progress.postLogEvent("Open File"); //$NON-NLS-1$
		}

		ArrayList<NameObj> files = new ArrayList<NameObj>();
		// The filter takes its total from available() now, so the stream must be freshly opened.
		files.add(new NameObj(sysPath, new LimitedInputStream(getInputStream(), progress, label)));

		Command cmd = new Command(systemID, label, files);

		// create observer to cause the uploads to stream
		flo = new FileLoaderObserver(systemID, cmd);
		flo.addObserver(this);

		// The upload is requested before the observer thread starts; early events wait in its
		// queue.
		EvnoVel_2.getFwImplObj().getTSAccessController_IF().uploadFile(systemID, cmd);
		new Thread(flo, label + " Loader").start();
	}

	/**
	 * Runs loadFile() and waits until its FileLoaderObserver passed on the result.
	 * @throws Exception
	 */
	@Override
	public void doFile() throws Exception
	{
		loadFile();
		if (flo != null)
		{
			flo.waitForEnd();
		}
		// Closed only after the observer ended, because the upload reads the stream until its
		// final event.
		if (getInputStream() != null)
		{
			closeRead();
		}
	}
}
