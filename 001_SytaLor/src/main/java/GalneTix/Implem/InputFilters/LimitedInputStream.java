package GalneTix.Implem.InputFilters;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

/**
 * FilterInputStream reporting ProgressUpdate(read, total, label) and pausing while
 * progress.checkRead() is false.
 * <br>
 * The total is what the stream has available when this filter is made. A pause longer
 * than PAUSE_LIMIT milliseconds ends the reading with an IOException, so a load the
 * user left does not hold the connection.
 */
public class LimitedInputStream extends FilterInputStream
{
	private static final long PAUSE_STEP = 100;
	private static final long PAUSE_LIMIT = 60 * 1000;

	private FileLoaderProgressIndication progress;
	private String label;
	private long total;
	private long count;

	/**
	 * A filter reporting nothing.
	 * @param in the stream to read
	 */
	public LimitedInputStream(InputStream in)
	{
		this(in, null, null);
	}

	/**
	 * @param in the stream to read
	 * @param progress the progress indication to report to, or null
	 * @param label the name of the load given with each report
	 */
	public LimitedInputStream(InputStream in, FileLoaderProgressIndication progress, String label)
	{
		super(in);
		this.progress = progress;
		this.label = label;
		count = 0;
		try
		{
			// An available() of 0, or an IOException, leaves total 0 and turns progress reports
			// off.
			total = in.available();
		}
		catch (IOException e)
		{
			total = 0;
		}
	}

	@Override
	public int read() throws IOException
	{
		byte one[] = new byte[1];
		// Single bytes go through read(byte[], int, int), so pausing and progress apply to them
		// too.
		int n = read(one, 0, 1);
		// A return of 0 is also taken as end of stream.
		return (n <= 0) ? -1 : (one[0] & 0xFF);
	}

	@Override
	public int read(byte b[], int off, int len) throws IOException
	{
		// Checked before every read; while checkRead() is false, reading pauses in 100 ms steps.
		waitForRead();
		int n = super.read(b, off, len);
		if (n > 0)
		{
			count += n;
			if (progress != null && total > 0)
			{
				progress.ProgressUpdate(count, total, label);
			}
		}
		return n;
	}

	private void waitForRead() throws IOException
	{
		long paused = 0;
		while (progress != null && !progress.checkRead())
		{
			// After 600 steps of 100 ms (60 s), the read fails.
			if (paused >= PAUSE_LIMIT)
			{
				throw new IOException("Reading of " + label + " stopped");
			}
			try
			{
				Thread.sleep(PAUSE_STEP);
			}
			catch (InterruptedException e)
			{
				// The interrupt ends the read as an InterruptedIOException; the thread's interrupt
				// flag stays cleared.
				throw new InterruptedIOException();
			}
			paused += PAUSE_STEP;
		}
	}
}
