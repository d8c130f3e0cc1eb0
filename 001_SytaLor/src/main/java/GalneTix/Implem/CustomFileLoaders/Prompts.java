package GalneTix.Implem.CustomFileLoaders;

/**
 * TFLFileElement for prompt files (.TLP/.ADP), system path PROMPTS; referenced unqualified
 * by TFLFileElement.java:48 and PromptLoader.java:124, so it is a top-level class in this
 * package.
 */
public class Prompts extends TFLFileElement
{
	/**
	 * A prompt keeps its 4-byte version 8 bytes into its image.
	 */
	final static public long versionOffset = 8;
	final static public long sizeOffset = 0;

	public Prompts(long size, long offset, String crc, String version, String sysPath)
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
		// Always persistent and without a checksum key, so markUpdates uploads every prompt
		// element.
		return true;
	}

	@Override
	public String toString()
	{
		return getSysPath();
	}
}
