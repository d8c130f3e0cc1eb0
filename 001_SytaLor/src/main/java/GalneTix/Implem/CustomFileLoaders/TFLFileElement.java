package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

import Utils.PropertiesUtils;

/**
 * A file in a load, with its size, offset, CRC, version and system path. Each subclass fixes the
 * byte offsets of its version and size fields.
 */
public abstract class TFLFileElement
{

	/** Checks to see if the file name is a valid Prompt file.
	 * 
	 *@param name the prompt file name to check.
	 *@return true if the prompt file name is valid; false otherwise. 
	 */
	public static boolean isPromptFile(String name)
	{
		// Compares the last four characters, case-sensitively, with ".TLP" and ".ADP". A name of
		// four characters or fewer is never a prompt file, so ".TLP" alone gives false. A null
		// name throws.
		if (name.length() > 4)
		{
			return ((name.regionMatches(name.length() - 4, FileLoader.prompts, 0, FileLoader.prompts.length()) || name.regionMatches(name.length() - 4, FileLoader.promptsOld, 0, FileLoader.promptsOld
					.length())));
		}
		else
			return false;
	}

	/** Makes a TFLFileElement of the type named by the given file name.
	 */
	public static TFLFileElement createFile(String type, long size, long offset, String crc, String version) throws IllegalArgumentException
	{
		// Each check is a prefix match on type, so "FIRMWARE_2" gives Firmware. Order decides
		// overlaps: the prefixes are tried before the prompt suffix, so "FIRMWARE.TLP" gives
		// Firmware, not Prompts. Unmatched names throw.
		if (type.regionMatches(0, FileLoader.bloader, 0, FileLoader.bloader.length()))
		{
			return new BootLoader(size, offset, crc, version, type);
		}
		else if (type.regionMatches(0, FileLoader.bblock, 0, FileLoader.bblock.length()))
		{
			return new BootBlock(size, offset, crc, version, type);
		}
		else if (type.regionMatches(0, FileLoader.floader, 0, FileLoader.floader.length()))
		{
			return new FirmwareLoader(size, offset, crc, version, type);
		}
		else if (type.regionMatches(0, FileLoader.fw, 0, FileLoader.fw.length()))
		{
			return new Firmware(size, offset, crc, version, type);
		}
		else if (isPromptFile(type))
		{
			return new Prompts(size, offset, crc, version, type);
		}
		else if (type.regionMatches(0, FileLoader.adsi, 0, FileLoader.adsi.length()))
		{
			return new ADSI(size, offset, crc, version, type);
		}
		else if (type.regionMatches(0, FileLoader.talkset, 0, FileLoader.talkset.length()))
		{
			return new Talkset(size, offset, crc, version, type);
		}

		throw new IllegalArgumentException("Type " + type + " is invalid file type");
	}

	public abstract long getVersionOffset();

	public abstract long getSizeOffset();

	/**
	 * This method simply determines whether or not this file is persistent.
	 * @return true if this is a persistent file, false if it is not
	 */
	public abstract boolean isPersistantFile();

	public String getCRC()
	{
		return crc;
	}

	public void setCRC(String crc)
	{
		this.crc = crc;
	}

	private long size;

	private long offset;

	private String crc;

	protected String version;

	private boolean compression;

	private String sysPath;

	private boolean updateRequired;

	protected PropertiesUtils properties;

	/**
	 * Covers bits 31 to 63. A version with any of them set is marked compressed.
	 */
	private static final long COMPRESSION_MASK = 0xFFFFFFFF80000000L;

	protected TFLFileElement(long size, long offset, String crc, String version, String sysPath)
	{
		this.size = size;
		this.offset = offset;
		this.crc = crc;
		this.version = version;
		this.sysPath = sysPath;
		updateRequired = false;
		// Each element loads its own display strings. Some subclasses use them in toString(),
		// which getInfo() also prints.
		properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
	}

	public void setUpdateRequired()
	{
		updateRequired = true;
	}

	public boolean isUpdateRequired()
	{
		return updateRequired;
	}

	public String getSysPath()
	{
		return sysPath;
	}

	public boolean isFirmware()
	{
		return (this instanceof Firmware);
	}

	public boolean doesCRCMatch(String crc, FileLoaderProgressIndication progress)
	{
		try
		{
			// A null on either side throws inside the try and gives false. The comparison is exact
			// and case-sensitive, and a mismatch is logged with a trailing "*".
			if (this.crc.compareTo(crc) == 0)
			{
				if (progress != null)
				{
					progress.postLogEvent(this + "\t" + crc + " " + this.crc);
				}
			}
			else
			{
				if (progress != null)
				{
					progress.postLogEvent(this + "\t" + crc + " " + this.crc + " " + "*");
				}
			}

			return (this.crc.compareTo(crc) == 0);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public long getSize()
	{
		return size;
	}

	public long getOffset()
	{
		return offset;
	}

	public void setOffset(long offset)
	{
		this.offset = offset;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(long inVersion)
	{
		long version = inVersion;

		// The compression flag and the version are split, so 0x80000005 is compressed with version
		// "5". Values from byte2long fit in 32 bits, so there only bit 31 can set the flag.
		if ((version & COMPRESSION_MASK) != 0)
		{
			compression = true;
		}
		else
		{
			compression = false;
		}
		this.version = Long.toString(version & ~COMPRESSION_MASK);
	}

	public boolean isCompressed()
	{
		return compression;
	}

	public String getInfo()
	{
		return (new String(this + " " + TFLLoader.parseVersion(version) + "\t" + crc + "\t" + size + " bytes"));

	}

	public static class BootLoader extends TFLFileElement
	{
		/**
		 * Byte offsets of the version and size fields. The version sits at 8 here and in
		 * FirmwareLoader, ADSI and Talkset, at 16 in Firmware and at 28 in BootBlock. Size is at 0
		 * for all.
		 */
		final static public long versionOffset = 8;
		final static public long sizeOffset = 0;

		public BootLoader(long size, long offset, String crc, String version, String sysPath)
		{
			super(size, offset, crc, version, sysPath);
		}

		@Override
		public long getVersionOffset()
		{
			return versionOffset;
		}

		@Override
		public long getSizeOffset()
		{
			return sizeOffset;
		}

		/**
		 * This method simply determines whether or not this file is persistent.
		 * @return true if this is a persistent file, false if it is not
		 */
		@Override
		public boolean isPersistantFile()
		{
			// Boot Loader and Firmware Loader are the only non-persistent types here.
			return false;
		}

		@Override
		public String toString()
		{
			return "Boot Loader";
		}

	}

	public static class FirmwareLoader extends TFLFileElement
	{
		final static public long versionOffset = 8;
		final static public long sizeOffset = 0;

		public FirmwareLoader(long size, long offset, String crc, String version, String sysPath)
		{
			super(size, offset, crc, version, sysPath);
		}

		@Override
		public long getVersionOffset()
		{
			return versionOffset;
		}

		@Override
		public long getSizeOffset()
		{
			return sizeOffset;
		}

		/**
		 * This method simply determines whether or not this file is persistent.
		 * @return true if this is a persistent file, false if it is not
		 */
		@Override
		public boolean isPersistantFile()
		{
			return false;
		}

		@Override
		public String toString()
		{
			return "Firmware Loader";
		}
	}

	public static class Firmware extends TFLFileElement
	{
		final static public long versionOffset = 16;
		final static public long sizeOffset = 0;

		public Firmware(long size, long offset, String crc, String version, String sysPath)
		{
			super(size, offset, crc, version, sysPath);
		}

		@Override
		public long getVersionOffset()
		{
			return versionOffset;
		}

		@Override
		public long getSizeOffset()
		{
			return sizeOffset;
		}

		/**
		 * This method simply determines whether or not this file is persistent.
		 * @return true if this is a persistent file, false if it is not
		 */
		@Override
		public boolean isPersistantFile()
		{
			return true;
		}

		@Override
		public String toString()
		{
			return properties.getValueFromKey("FIRMWARE");
		}
	}

	public static class ADSI extends TFLFileElement
	{
		final static public long versionOffset = 8;
		final static public long sizeOffset = 0;

		public ADSI(long size, long offset, String crc, String version, String sysPath)
		{
			super(size, offset, crc, version, sysPath);
		}

		@Override
		public long getVersionOffset()
		{
			return versionOffset;
		}

		@Override
		public long getSizeOffset()
		{
			return sizeOffset;
		}

		/**
		 * This method simply determines whether or not this file is persistent.
		 * @return true if this is a persistent file, false if it is not
		 */
		@Override
		public boolean isPersistantFile()
		{
			return true;
		}

		@Override
		public String toString()
		{
			return properties.getValueFromKey("ADSI_FILE");
		}
	}

	public static class Talkset extends TFLFileElement
	{
		final static public long versionOffset = 8;
		final static public long sizeOffset = 0;

		public Talkset(long size, long offset, String crc, String version, String sysPath)
		{
			super(size, offset, crc, version, sysPath);
		}

		@Override
		public long getVersionOffset()
		{
			return versionOffset;
		}

		@Override
		public long getSizeOffset()
		{
			return sizeOffset;
		}

		@Override
		public boolean isPersistantFile()
		{
			return true;
		}

		@Override
		public String toString()
		{
			return properties.getValueFromKey("TALKSET_FILE");
		}
	}

	public static class BootBlock extends TFLFileElement
	{
		final static public long versionOffset = 28;
		final static public long sizeOffset = 0;

		public BootBlock(long size, long offset, String crc, String version, String sysPath)
		{
			super(size, offset, crc, version, sysPath);
		}

		@Override
		public long getVersionOffset()
		{
			return versionOffset;
		}

		@Override
		public long getSizeOffset()
		{
			return sizeOffset;
		}

		@Override
		public boolean isPersistantFile()
		{
			return true;
		}

		@Override
		public String toString()
		{
			return properties.getValueFromKey("BOOTBLOCK");
		}
	}
}
