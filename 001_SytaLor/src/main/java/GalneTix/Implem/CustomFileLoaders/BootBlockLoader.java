package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.LimitedInputStream;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 * This class loads the Boot Block to the Communication System.
 */

public class BootBlockLoader extends FileUploader
{
	public BootBlockLoader(Integer systemID, String file, FileLoaderProgressIndication progress)
	{
		this(systemID, new File(file), progress);
	}

	/**
	 * Boot Block loader - loads the boot block for the communications system
	 * @param file name of boot block file
	 * @param progress progress dialog to give the customer feedback as the download progresses
	 */
	public BootBlockLoader(Integer systemID, File file, FileLoaderProgressIndication progress)
	{
		super(systemID, file, progress);
	}

	/**
	 * Opens the boot block file and loads it to the communications system.
	 * @throws Exception
	 */
	@Override
	public void loadFile() throws Exception
	{
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
		@SuppressWarnings("unused")
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/" + "Phoenix");

		super.open();
		InputStream lis = new LimitedInputStream(super.getInputStream(), progress, "BB");

		ArrayList<NameObj> files = new ArrayList<NameObj>();

		// The name bblock makes createFile return a BootBlock element. Its size is what
		// available() reports for the wrapped stream, with offset 0 and an empty CRC and version.
		TFLFileElement boot = TFLFileElement.createFile(bblock, lis.available(), 0, "", "");

		// The command pairs the element's system path with the stream the upload reads from.
		files.add(new NameObj(boot.getSysPath(), lis));

		Command cmd = new Command(systemID, "BB File ", files);

		flo = new FileLoaderObserver(systemID, cmd);

		// start download from framework file loader
		fw.getTSAccessController_IF().uploadFile(systemID, cmd);
		flo.addObserver(this);

		// flo runs on its own thread. Its events reach update(), which forwards them to this
		// loader's observers.
		Thread loaderThread = new Thread(flo, "BB Loader");
		loaderThread.start();
	}
}
