package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.LimitedInputStream;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Uploads the Prompt files specified to the Communication System.
 */
public class PromptLoader extends FileUploader
{

	/** The prompts slot to load into (0 to 3). */
	private int slot;

	public PromptLoader(Integer systemID, String file, int slot, FileLoaderProgressIndication progress)
	{
		this(systemID, new File(file), slot, progress);
	}

	/**
	 * Prompt Uploader
	 * @param file name of prompts file
	 * @param slot the slot of the prompts file
	 * @param progress progress dialog to give the customer feedback as the download progresses
	 */
	public PromptLoader(Integer systemID, File file, int slot, FileLoaderProgressIndication progress)
	{
		super(systemID, file, progress);

		this.slot = slot;
	}

	/**
	 * Opens the input prompts file and hands it to a FileLoaderObserver to be uploaded to the communications system.
	 */
	@Override
	public void loadFile() throws IOException
	{
		try
		{
			open();
			if (progress != null)
			{
				progress.postLogEvent("Open File"); //$NON-NLS-1$
			}
			EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

			ArrayList<NameObj> files = new ArrayList<NameObj>();

			String firmware = null;

			// Slots 0 to 3 select PROMPTS 1 to 4. Any other slot fails the load with an
			// IOException.
			switch (slot)
			{
				case 0:
					firmware = prompts1;
					break;
				case 1:
					firmware = prompts2;
					break;
				case 2:
					firmware = prompts3;
					break;
				case 3:
					firmware = prompts4;
					break;
				default:
					throw new IOException("Invalid slot " + slot);
			}

			LimitedInputStream lis = null;
			// Without a progress indication the single-argument LimitedInputStream is used.
			if (progress == null)
			{
				lis = new LimitedInputStream(getInputStream());
			}
			else
			{
				lis = new LimitedInputStream(getInputStream(), progress, "Prompts");
			}

			files.add(new NameObj(firmware, lis));

			// The command name counts from 1, so slot 2 gives "prompts3".
			Command cmd = new Command(systemID, "prompts" + (slot + 1), files);

			// create observer to cause the uploads to stream
			flo = new FileLoaderObserver(systemID, cmd);
			// This loader subscribes before the upload and the observer thread start.
			flo.addObserver(this);

			Thread loaderThread = new Thread(flo, "New Prompt Loader");

			// start the observed uploader
			fw.getTSAccessController_IF().uploadFile(systemID, cmd);
			loaderThread.start();
		}
		catch (Exception exception)
		{
			Logger.getLogger(PromptLoader.class.getName()).log(Level.SEVERE, null, exception);
			// IOExceptions pass through unchanged, and anything else is wrapped to fit the
			// declared IOException.
			if (exception instanceof IOException)
			{
				throw (IOException) exception;
			}
			throw new IOException(exception);
		}
	}

	/**
	 * Builds a Prompts element from the first 50 bytes of the file, reading the version at the
	 * element's version offset. The version bytes must lie within those 50, and bytes the read did
	 * not fill stay zero. Returns null on any failure.
	 */
	public static Prompts parsePromptFile(String file)
	{
		InputStream is = null;
		try
		{
			is = new FileInputStream(file);
			long size = is.available();

			byte data[] = new byte[50];
			is.read(data);

			Prompts prompt = new Prompts(size, 0, "", null, "PROMPTS");

			prompt.setVersion(byte2long(data, (int) prompt.getVersionOffset()));

			is.close();
			return prompt;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
