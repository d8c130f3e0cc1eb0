package GalneTix.Implem;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataFileNotLoaded;

import GalneTix.Implem.CustomFileLoaders.AutoAttendantLoader;
import GalneTix.Implem.CustomFileLoaders.BootBlockLoader;
import GalneTix.Implem.CustomFileLoaders.ConfigDownloader;
import GalneTix.Implem.CustomFileLoaders.ConfigUploader;
import GalneTix.Implem.CustomFileLoaders.FileLoader;
import GalneTix.Implem.CustomFileLoaders.MusicOnHoldLoader;
import GalneTix.Implem.CustomFileLoaders.PromptLoader;
import GalneTix.Implem.CustomFileLoaders.TFLLoader;
import GalneTix.Implem.CustomFileLoaders.VoiceMailGreetingLoader;
import GalneTix.Interf.FileLoaderProgressIndication;
import GalneTix.Interf.GalneTix_IF;

import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;


import EvnoVel.Implem.EvnoVel_2;

import Utils.FileUtils;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The implementation for the GalneTix_IF interface.
 * <br>
 * operational notes:
 * <br>
 * Each load runs in its own FileLoader thread. This object observes the
 * loader and forwards its events to the observers of this object.
 */
public class GalneTix_2 extends Observable
	implements GalneTix_IF, Observer
{

	/** The constructor. */
	public GalneTix_2()
	{
	}

	/**
	 * Does nothing; this component needs no initialization.
	 */
	@Override
	public void initialize()
	{
	}

	/**
	 * Does nothing; this component needs no activation.
	 */
	@Override
	public void activate()
	{
	}

	/**
	 * Subscribes before starting the thread, so events the loader sends once running reach
	 * update(). The call returns at once, and results arrive only as forwarded events.
	 */
	private void startFile(FileLoader loader)
	{
		loader.addObserver(this);
		Thread thread = new Thread(loader, "File Loader");
		thread.start();
	}

	/**
	 * Starts uploading the TFL file to the system on its own loader thread.
	 * The loader's events are forwarded to the observers of this object.
	 *
	 * @param systemID the identifier of the system
	 * @param fileName the name of the file
	 * @param progress file loading progress indication
	 */
	@Override
	public void uploadTFL(Integer systemID, String fileName,
						  FileLoaderProgressIndication progress)
	{
		startFile(new TFLLoader(systemID, fileName, progress, false));
	}

	/**
	 * Starts uploading the boot block file to the system on its own loader thread.
	 * The loader's events are forwarded to the observers of this object.
	 *
	 * @param systemID the identifier of the system
	 * @param fileName the name of the file
	 * @param indication file loading progress indication
	 */
	@Override
	public void uploadBootBlock(Integer systemID, String fileName,
								FileLoaderProgressIndication indication)
	{
		startFile(new BootBlockLoader(systemID, fileName, indication));
	}

	/**
	 * Starts uploading the TFL file to the system in recovery mode on its own loader thread.
	 * The loader's events are forwarded to the observers of this object.
	 *
	 * @param systemID the identifier of the system
	 * @param fileName the name of the file
	 * @param progress file loading progress indication
	 */
	@Override
	public void recoverUploadTFL(Integer systemID, String fileName, FileLoaderProgressIndication progress)
	{
		// Same as uploadTFL, except that the last TFLLoader argument is true, which selects
		// recovery mode.
		startFile(new TFLLoader(systemID, fileName, progress, true));
	}

	/**
	 * Starts uploading the auto attendant file to the system on its own loader thread.
	 * The loader's events are forwarded to the observers of this object.
	 *
	 * @param systemID the identifier of the system
	 * @param fileName the name of the file
	 * @param slot the slot number
	 * @param indication file loading progress indication
	 */
	@Override
	public void uploadAutoAttendant(Integer systemID, String fileName, int slot, FileLoaderProgressIndication indication)
	{
		startFile(new AutoAttendantLoader(systemID, fileName, slot, indication));
	}

	/**
	 * Starts uploading the music on hold file to the system on its own loader thread.
	 * The loader's events are forwarded to the observers of this object.
	 *
	 * @param systemID the identifier of the system
	 * @param filename the name of the file
	 * @param indication file loading progress indication
	 */
	@Override
	public void uploadMusicOnHold(Integer systemID, String filename, FileLoaderProgressIndication indication)
	{
		startFile(new MusicOnHoldLoader(systemID, filename, indication));
	}

	/**
	 * Starts uploading a personal greeting on its own loader thread, handing tlg to the loader as
	 * is. The loader's events are forwarded to the observers of this object.
	 */
	@Override
	public void uploadPersonalGreeting(Integer systemID, String fileName, Object[] tlg, FileLoaderProgressIndication indication)
	{
		startFile(new VoiceMailGreetingLoader(systemID, fileName, tlg, indication));
	}

	/**
	 * Starts uploading the config file to the system on its own loader thread.
	 * The loader's events are forwarded to the observers of this object.
	 *
	 * @param systemID the identifier of the system
	 * @param fileName the name of the file
	 * @param indication file loading progress indication
	 */
	@Override
	public void uploadConfigFile(final Integer systemID, String fileName, final FileLoaderProgressIndication indication)
	{
		startFile(new ConfigUploader(systemID, fileName, indication));
	}

	/**
	 * 
	 * Uploads the prompts file specified to the Communication System.
	 *
	 * @param systemID the identifier of the system
	 * @param fileName the name of the file
	 * @param memSlot the slot number to upload into
	 * @param indication file loading progress indication
	 */
	@Override
	public void uploadPromptFile(Integer systemID, String fileName, int memSlot, FileLoaderProgressIndication indication)
	{
		startFile(new PromptLoader(systemID, fileName, memSlot, indication));
	}

	/**
	 * 
	 * Downloads the Config file from the Communication System.
	 * 
	 * @param systemID the identifier of the system
	 * @param fileName the name of the file to download the communication system configuration to.
	 * @param progress file loading progress indication
	 */
	@Override
	public void downloadConfigFile(Integer systemID, String fileName, FileLoaderProgressIndication progress) throws Exception
	{
		startFile(new ConfigDownloader(systemID, fileName, progress));
	}

	/**
	 * Adds the specified observer to the list of observers for this
	 * object. If the specified observer is already on the list of
	 * observers, it is not added a second time.
	 *
	 * @param o the observer to add to the list of observers for this
	 * object.
	 */
	@Override
	public void addObserver(Observer o)
	{
		super.addObserver(o);
	}

	/**
	 * Removes the specified observer from the list of observers for
	 * this object.
	 *
	 * @param o the observer to remove from the list of observers for
	 * this object.
	 */
	@Override
	public void deleteObserver(Observer o)
	{
		super.deleteObserver(o);
	}

	/**
	 * This method is called whenever the observed object is changed. An
	 * application calls an <tt>Observable</tt> object's
	 * <code>notifyObservers</code> method to have all the object's
	 * observers notified of the change.
	 *
	 * @param o   the observable object.
	 * @param arg an argument passed to the <code>notifyObservers</code>
	 *            method.
	 */
	@Override
	public void update(Observable o, Object arg)
	{
		// Only Event arguments are handled; anything else is dropped and the subscription stays.
		// Any Event, whatever its data, removes this object from the sender, so only the first
		// Event from each loader is forwarded. A loader that reports partial completion therefore
		// has its later events dropped here.
		if (arg instanceof Event)
		{
			Event event = (Event) arg;
			if (event.getEventData() instanceof EventDataFileNotLoaded)
			{
				EventDataFileNotLoaded error = (EventDataFileNotLoaded) event.getEventData();
			}
			else if (event.getEventData() instanceof EventDataFileLoadComplete)
			{
			}
			// either way, remove the observer
			o.deleteObserver(this);

			// now forward the event to our own observers
			setChanged();
			notifyObservers(arg);
		}
	}

	/**
	 * Does nothing; this component holds no resources to release.
	 */
	@Override
	public void shutdown()
	{
	}

	/**
	 * 
	 * @param systemID the identifier of the system
	 * @param target the location save the communication system Packaged IP Phone file to.
	 */
	@Override
	public void createIPConfigFiles(Integer systemID, String target)
	{
		// Builds the IP phone files only when isComm is true for systemID, and otherwise returns
		// without doing anything. Failures are logged and not passed to the caller.
		TSAccessController_IF tsa = EvnoVel_2.getFwImplObj().getTSAccessController_IF();

		// fileSuffix is appended to both the XML name and the repository directory, so the two
		// always match.
		String fileSuffix = "";
		String xmlFile = "IPPhoneConfig" + fileSuffix + ".xml";
		String repository = "GeneratedIPPhoneFiles" + fileSuffix;
		String packageName = target;

		try
		{
			if (tsa.isComm(systemID))
			{
				// The repository is removed first so files from an earlier run are not packaged
				// with the new ones. The paths are relative, so they resolve against the working
				// directory.
				FileUtils.getInstance().removeDir(new File(repository));

				IPPhoneConfigController_IF ipf = EvnoVel_2.getFwImplObj().getIPPhoneConfigController_IF();

				// The order is required: the XML is prepared, then expanded into the repository,
				// then the repository and XML are packaged into target.
				ipf.prepareXMLConfig(systemID, xmlFile, null);

				ipf.createIPPhoneConfig(xmlFile, repository, null);
				ipf.packageIPPhoneConfig(repository, packageName, xmlFile, null);
			}
		}
		catch (Exception e)
		{
			Logger.getLogger(GalneTix_2.class.getName()).log(Level.SEVERE, "createIPConfigFiles",
					e);
		}
	}
}
