package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.LimitedInputStream;
import GalneTix.Interf.FileLoaderProgressIndication;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Firmware bundle loader: parses the TFL container (elements BLOADER.BIN, BBLOCK,
 * FLOADER.BIN, FIRMWARE, prompts, ADSI, TALKSET via TFLFileElement), compares CRCs with
 * checksum/*, uploads the needed elements with a work queue; recover mode uploads all.
 * <br>
 * A .tfl file starts with its table of contents, text ended by a NUL byte (read with
 * SimpleOpenFile), one line per element:
 * <pre>
 * name,size,offset,crc
 * </pre>
 * name = the element type of TFLFileElement.createFile (FIRMWARE, BBLOCK, ADSI, TALKSET,
 * a prompt file name *.TLP/*.ADP, BLOADER.BIN, FLOADER.BIN); offset counts from the start of
 * the file; crc = the "%08X" checksum the system reports once it holds the element. The
 * element images follow the table; each holds its version (4 bytes, least significant
 * first) at its getVersionOffset().
 * <br>
 * Only persistent elements are uploaded (the boot and firmware loaders have no system
 * file). The boot block and the firmware are uploaded when their CRC differs from
 * checksum/bootblock or checksum/firmware of a unit, the other elements always; when
 * nothing differs the firmware is loaded again. The work queue ends with the clone check.
 */
public class TFLLoader extends FileLoader
{
	/**
	 * {0} takes the box ID. MessageFormat groups a number of 1000 or more, e.g. "1,000".
	 */
	private static final String CHECKSUM_PATH = "/db/platform/box[{0}]/checksum/";

	private boolean recover;

	/**
	 * TFL loader
	 * @param tflPath name of the .tfl file
	 * @param progress progress dialog to give the customer feedback as the upload progresses
	 * @param recover true to upload every element whatever the system holds
	 */
	public TFLLoader(Integer systemID, String tflPath, FileLoaderProgressIndication progress, boolean recover)
	{
		super(systemID, tflPath, progress);

		this.recover = recover;
	}

	/**
	 * @param tflPath name of the .tfl file
	 * @return the version of its firmware element (e.g. "620005"), or null when the file
	 *         is not a TFL file
	 */
	public static String getFirmwareVersion(String tflPath)
	{
		try
		{
			for (TFLFileElement element : parse(tflPath))
			{
				if (element.isFirmware())
				{
					// The first firmware element found gives the version.
					return element.getVersion();
				}
			}
		}
		catch (Exception e)
		{
			// not a TFL file
		}
		return null;
	}

	/**
	 * @param version a version number, e.g. "620005"
	 * @return the version as shown, e.g. "6.20.005"; the text itself when it is no number
	 */
	public static String parseVersion(String version)
	{
		try
		{
			long v = Long.parseLong(version.trim());
			// 620005 gives 6, 20 and 5, shown as "6.20.005". A null version comes back as null.
			return String.format("%d.%02d.%03d", v / 100000, (v / 1000) % 100, v % 1000);
		}
		catch (Exception e)
		{
			return version;
		}
	}

	/**
	 * Reads the table of contents of a .tfl file and the version of each element.
	 */
	private static ArrayList<TFLFileElement> parse(String tflPath) throws IOException
	{
		String toc = SimpleOpenFile(tflPath);
		if (toc == null)
		{
			throw new IOException("Cannot read " + tflPath);
		}
		ArrayList<TFLFileElement> elements = new ArrayList<TFLFileElement>();
		RandomAccessFile file = new RandomAccessFile(tflPath, "r");
		try
		{
			// Lines may end in LF or CRLF; blank lines are skipped.
			for (String line : toc.split("\r?\n"))
			{
				if (line.trim().length() == 0)
				{
					continue;
				}
				String field[] = line.trim().split(",");
				// Exactly four fields; a comma inside a field makes the line invalid.
				if (field.length != 4)
				{
					throw new IOException("Invalid TFL entry " + line);
				}
				// A size or offset that is no number throws NumberFormatException rather than
				// IOException.
				TFLFileElement element = TFLFileElement.createFile(field[0].trim(), Long.parseLong(field[1].trim()),
						Long.parseLong(field[2].trim()), field[3].trim(), "");
				// Checked before any seek. Offset 1000 with size 600 in a 1500-byte file is
				// rejected.
				if (element.getOffset() + element.getSize() > file.length())
				{
					throw new IOException("Truncated TFL element " + element.getSysPath());
				}
				byte version[] = new byte[4];
				// The version offset counts from the start of the element.
				file.seek(element.getOffset() + element.getVersionOffset());
				file.readFully(version);
				// Least significant byte first: E5 75 09 00 gives 0x000975E5 = 620005.
				element.setVersion(byte2long(version, 0));
				elements.add(element);
			}
		}
		finally
		{
			file.close();
		}
		// An empty table is an error, so callers always get at least one element.
		if (elements.isEmpty())
		{
			throw new IOException("Empty TFL file " + tflPath);
		}
		return elements;
	}

	/**
	 * Marks the elements to upload: all persistent ones in recover mode, else those the
	 * units do not hold already.
	 */
	private void markUpdates(ArrayList<TFLFileElement> elements) throws Exception
	{
		TSAccessController_IF tsa = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
		DataBunch request = new DataBunch();
		// In recover mode nothing is queried, and the request stays empty.
		if (!recover)
		{
			for (TSBox box : EvnoVel_2.getFwImplObj().getSystemProperties(systemID).getBoxes())
			{
				// Two checksum keys per box; the reply carries the entries of every box.
				request.addDataEntry(new DataEntry(MessageFormat.format(CHECKSUM_PATH, box.getBoxID()) + "bootblock"));
				request.addDataEntry(new DataEntry(MessageFormat.format(CHECKSUM_PATH, box.getBoxID()) + "firmware"));
			}
			List<NameObj> input = new ArrayList<NameObj>();
			input.add(new NameObj(CHECKSUM_PATH, request));
			Command get = new Command(systemID, "GET_DATA", input);
			tsa.executeCommand(systemID, get);
			// The reply replaces the request, so the loop below reads reported checksums.
			request = (DataBunch) get.getOutputByName(CHECKSUM_PATH).getObject();
		}

		TFLFileElement firmware = null;
		boolean any = false;
		for (TFLFileElement element : elements)
		{
			if (!element.isPersistantFile())
			{
				continue;
			}
			// Only the boot block and firmware have checksum keys; every other persistent element
			// is always updated.
			String checksum = (element instanceof TFLFileElement.BootBlock) ? "bootblock" : element.isFirmware() ? "firmware" : null;
			boolean update = recover || (checksum == null);
			for (DataEntry entry : request.getAllDataEntries())
			{
				// Keys are matched by their last path part, so a mismatch in any box triggers the
				// upload.
				if (checksum != null && entry.toString(false).endsWith("/" + checksum) && !element.doesCRCMatch(entry.getValue(), progress))
				{
					update = true;
				}
			}
			if (update)
			{
				element.setUpdateRequired();
				any = true;
			}
			if (element.isFirmware())
			{
				firmware = element;
			}
		}
		// When every unit already matches, the firmware is loaded anyway.
		if (!any && firmware != null)
		{
			firmware.setUpdateRequired();
		}
	}

	/**
	 * Parses the .tfl file, uploads the elements needed in one command and waits until its
	 * FileLoaderObserver passed on the result.
	 * @throws Exception
	 */
	@Override
	public void doFile() throws Exception
	{
		ArrayList<TFLFileElement> elements = parse(getLoadPath());
		if (progress != null)
		{
			for (TFLFileElement element : elements)
			{
				progress.postLogEvent(element.getInfo());
			}
		}
		markUpdates(elements);

		ArrayList<NameObj> files = new ArrayList<NameObj>();
		ArrayList<String> workItems = new ArrayList<String>();
		RandomAccessFile file = new RandomAccessFile(getLoadPath(), "r");
		try
		{
			for (TFLFileElement element : elements)
			{
				if (element.isUpdateRequired())
				{
					// Each element to send is read whole into memory.
					byte data[] = new byte[(int) element.getSize()];
					file.seek(element.getOffset());
					file.readFully(data);
					files.add(new NameObj(element.getSysPath(), new LimitedInputStream(new ByteArrayInputStream(data), progress, element.toString())));
					workItems.add(element.toString());
				}
			}
		}
		finally
		{
			file.close();
		}
		// Reached when the file holds no persistent element, e.g. only the boot and flash loaders.
		if (files.isEmpty())
		{
			throw new IOException("No element to load in " + getLoadPath());
		}
		// The last work item, after all elements, is the wait for the clone check.
		workItems.add(new PropertiesUtils("TextResources.Internationalization.Phoenix").getValueFromKey("UpdateFW_WAIT_FOR_CLONE"));
		if (progress != null)
		{
			progress.notifyWorkQueue(workItems);
		}

		Command cmd = new Command(systemID, "TFL", files);

		// Subscribes before uploadFile, so no event of the command is missed.
		flo = new FileLoaderObserver(systemID, cmd);
		flo.addObserver(this);

		EvnoVel_2.getFwImplObj().getTSAccessController_IF().uploadFile(systemID, cmd);
		new Thread(flo, "TFL Loader").start();
		flo.waitForEnd();
	}
}
