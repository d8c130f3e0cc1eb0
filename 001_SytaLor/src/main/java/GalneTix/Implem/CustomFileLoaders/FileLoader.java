/*
 * Runs one file transfer on its own thread and reports how it ends, for subclasses such as
 * BootBlockLoader and PromptLoader. run calls the subclass's doFile; any exception becomes a
 * progress failure plus an EventDataFileNotLoaded event. Events from the subclass's
 * FileLoaderObserver (flo) arrive in update and are passed on to this object's own observers, such
 * as GalneTix_2. Subclasses open and close the buffered file streams through the protected
 * helpers. Static helpers convert between longs and 4-byte arrays and read zero-terminated text
 * files.
 */
package GalneTix.Implem.CustomFileLoaders;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataFileLoadError;
import ObteTo.EventTypes.EventDataFileNotLoaded;
import ObteTo.EventTypes.EventDataFilePartialLoadComplete;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Observer;

public abstract class FileLoader extends Observable implements Observer, Runnable
{
	/**
	 * TFLFileElement.createFile matches several of these names as prefixes of a type string, and
	 * isPromptFile matches the two extensions against the last four characters of a name.
	 * PromptLoader picks prompts1 to prompts4 by slot 0 to 3.
	 */
	public static final String bloader = "BLOADER.BIN";
	public static final String bblock = "BBLOCK";
	public static final String floader = "FLOADER.BIN";
	public static final String fw = "FIRMWARE";
	public static final String promptsOld = ".ADP";
	public static final String prompts = ".TLP";
	public static final String adsi = "ADSI";
	public static final String talkset = "TALKSET";
	public static final String aa1 = "AutoAttendant 1";
	public static final String aa2 = "AutoAttendant 2";
	public static final String aa3 = "AutoAttendant 3";
	public static final String aa4 = "AutoAttendant 4";
	public static final String aa5 = "AutoAttendant 5";
	public static final String aa6 = "AutoAttendant 6";
	public static final String aa7 = "AutoAttendant 7";
	public static final String aa8 = "AutoAttendant 8";
	public static final String aa9 = "AutoAttendant 9";
	public static final String moh1 = "MOH 1";
	public static final String moh2 = "MOH 2";
	public static final String moh3 = "MOH 3";
	public static final String moh4 = "MOH 4";
	public static final String prompts1 = "PROMPTS 1";
	public static final String prompts2 = "PROMPTS 2";
	public static final String prompts3 = "PROMPTS 3";
	public static final String prompts4 = "PROMPTS 4";
	public static final String config = "CONFIG";
	public static final String checkForClone = "checkForClone";

	/**
	 * Reads up to four bytes in little-endian order, so {0x01,0x02,0x03,0x04} at pos 0 gives
	 * 0x04030201. Near the end of the array it reads only the bytes left: with length 6 and pos 4,
	 * size becomes 2.
	 */
	public static long byte2long(byte data[], int pos)
	{
		long n = 0;
		int size = BYTES_IN_WORD;
		if (size + pos > data.length)
		{
			size = data.length - pos;
		}
		for (int i = 0; i < size; i++)
		{
			// Masking with 0xFFL keeps a negative byte from sign-extending across the higher bits.
			n |= (data[pos + i] & 0xFFL) << (i * BITS_IN_BYTE);
		}
		return n;
	}

	/**
	 * Inverse of byte2long for the low 32 bits; any higher bits of n are dropped.
	 */
	public static byte[] long2byte(long n)
	{
		byte data[] = new byte[BYTES_IN_WORD];
		data[0] = (byte) ((n >> 0 * BITS_IN_BYTE) & 0xFF);
		data[1] = (byte) ((n >> 1 * BITS_IN_BYTE) & 0xFF);
		data[2] = (byte) ((n >> 2 * BITS_IN_BYTE) & 0xFF);
		data[3] = (byte) ((n >> 3 * BITS_IN_BYTE) & 0xFF);
		return data;
	}

	/**
	 * Returns the text before the first zero byte, or the whole buffer if there is none, decoded
	 * with the platform default charset. Any exception yields null.
	 */
	public static String SimpleOpenFile(String filePath)
	{
		String data = null;
		try
		{
			FileInputStream fis = new FileInputStream(filePath);
			int size = fis.available();
			byte buff[] = new byte[size];
			fis.read(buff);
			int pos;
			for (pos = 0; pos < size; pos++)
			{
				if (0 == buff[pos])
				{
					break;
				}
			}
			data = new String(buff);
			data = data.substring(0, pos);
			fis.close();
		}
		catch (Exception e)
		{
			// do nothing... data will be null
		}
		return data;
	}

	public String getLoadPath()
	{
		return file.getPath();
	}

	protected static final int FILE_READ_ERROR = -1;

	private static final int BYTES_IN_WORD = 4;
	private static final int BITS_IN_BYTE = 8;
	private File file;

	private OutputStream output;
	private InputStream input;

	protected Integer systemID;
	protected FileLoaderObserver flo;

	protected FileLoaderProgressIndication progress;

	protected FileLoader(Integer systemID, String file, FileLoaderProgressIndication progress)
	{
		this(systemID, new File(file), progress);
	}

	protected FileLoader(Integer systemID, File file, FileLoaderProgressIndication progress)
	{
		this.file = file;
		output = null;
		input = null;

		flo = null;

		this.systemID = systemID;

		this.progress = progress;
	}

	protected void openWrite() throws IOException
	{
		// Both open helpers use a 1 MiB (1024 * 1024) buffer.
		output = new BufferedOutputStream(new FileOutputStream(file), 1048576);
	}

	protected void openRead() throws IOException
	{
		input = new BufferedInputStream(new FileInputStream(file), 1048576);
	}

	@Override
	public void run()
	{
		try
		{
			// Any exception from doFile, including one from a subclass's loadFile, is reported
			// here on the loader thread rather than thrown to the caller.
			doFile();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			// Observable only delivers notifyObservers after setChanged, so without this the
			// failure event would not reach observers.
			setChanged();

			EventDataFileNotLoaded efilenotloaded = new EventDataFileNotLoaded(systemID, "Error: " + e);

			if (progress != null)
			{
				progress.notifyFail("Error: " + e);
			}

			notifyObservers(new Event(0, efilenotloaded, false));
		}
	}

	public abstract void doFile() throws Exception;

	/**
	 * Requires an earlier openWrite; the stream is set to null afterwards, so getOutputStream
	 * returns null until it is opened again.
	 */
	protected void closeWrite() throws IOException
	{
		if (progress != null)
		{
			progress.postLogEvent("Closing File");
		}
		output.close();
		output = null;
	}

	/**
	 * Requires an earlier openRead; the stream is set to null afterwards, so getInputStream
	 * returns null until it is opened again.
	 */
	protected void closeRead() throws IOException
	{
		if (progress != null)
		{
			progress.postLogEvent("Closing File");
		}
		input.close();
		input = null;
	}

	protected InputStream getInputStream()
	{
		return input;
	}

	protected OutputStream getOutputStream()
	{
		return output;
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
		// flo must already be set, as the subclass loaders do before calling addObserver.
		// Complete, error, unknown and non-Event arguments all detach this loader from flo. A
		// partial completion keeps it attached so that later files can still be reported.
		if (arg instanceof Event)
		{
			Event ev = (Event) arg;
			if (ev.getEventData() instanceof EventDataFileLoadComplete)
			{
				flo.deleteObserver(this);
				if (progress != null)
				{
					progress.notifyComplete();
				}
			}
			else if (ev.getEventData() instanceof EventDataFileLoadError)
			{
				flo.deleteObserver(this);
				// Notify the GUI that the load failed.
				if (progress != null)
				{
					progress.notifyFail("ERROR");
				}
			}
			else if (ev.getEventData() instanceof EventDataFilePartialLoadComplete)
			{
				// Notify the GUI that one file of the load is done.
				if (progress != null)
				{
					progress.notifyFileComplete();
				}
			}
			else
			{
				flo.deleteObserver(this);
			}
		}
		else
		{
			flo.deleteObserver(this);
		}
		// Every argument, whatever its type, is forwarded to this loader's own observers.
		setChanged();
		notifyObservers(arg);

	}
}
