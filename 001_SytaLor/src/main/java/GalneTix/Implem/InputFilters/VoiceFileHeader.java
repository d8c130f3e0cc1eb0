package GalneTix.Implem.InputFilters;

import java.io.DataInputStream;
import java.io.FileInputStream;

/**
 * checkFile(path): true when the WAV file has the format the system accepts (RIFF/WAVE, PCM
 * mono 8 kHz, 8 or 16 bit — exact format unknown; keep the rule in one place).
 */
public class VoiceFileHeader
{
	private static final int PCM = 1;
	private static final int CHANNELS = 1;
	private static final long SAMPLE_RATE = 8000;

	/**
	 * Reads the RIFF header and the "fmt " chunk of the file.
	 * @param path the file to check
	 * @return true for a RIFF/WAVE file of PCM mono 8 kHz samples of 8 or 16 bits
	 */
	public static boolean checkFile(String path)
	{
		if (path == null)
		{
			return false;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(path)))
		{
			byte header[] = new byte[12];
			in.readFully(header);
			// Bytes 0-3 hold "RIFF", 4-7 the RIFF size (not checked), 8-11 "WAVE".
			if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(header, 8, 4, "US-ASCII")))
			{
				return false;
			}
			byte chunk[] = new byte[8];
			// Ends by return, or by EOFException when no "fmt " chunk exists.
			while (true)
			{
				in.readFully(chunk);
				// Chunk header: a 4-byte id, then a 4-byte little-endian size.
				long size = little(chunk, 4, 4);
				if ("fmt ".equals(new String(chunk, 0, 4, "US-ASCII")))
				{
					byte fmt[] = new byte[16];
					in.readFully(fmt);
					// Fields of "fmt ": format tag at 0, channels at 2, sample rate at 4, bits per
					// sample at 14.
					long bits = little(fmt, 14, 2);
					return little(fmt, 0, 2) == PCM && little(fmt, 2, 2) == CHANNELS
							&& little(fmt, 4, 4) == SAMPLE_RATE && (bits == 8 || bits == 16);
				}
				// Chunks are padded to even length, so a 7-byte chunk skips 8.
				in.skipBytes((int) (size + (size & 1)));
			}
		}
		catch (Exception e)
		{
			// not readable or no "fmt " chunk
			return false;
		}
	}

	private static long little(byte data[], int pos, int size)
	{
		long n = 0;
		for (int i = 0; i < size; i++)
		{
			n |= (data[pos + i] & 0xFFL) << (i * 8);
		}
		return n;
	}
}
