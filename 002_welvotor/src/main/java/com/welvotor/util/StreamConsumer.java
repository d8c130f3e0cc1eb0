package com.welvotor.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a utility class that consumes an input stream and copies it to an output stream.
 * This is done using the run method which is used as a thread.
 */
public class StreamConsumer extends Thread
{
	/**
	 * This copies text line by line on its own thread until the input ends.
	 */
	protected static Log logger = LogFactory.getLog(StreamConsumer.class);
	private InputStream in;
	private OutputStream out;

	public StreamConsumer(InputStream in, OutputStream out)
	{
		this.in = in;
		this.out = out;
	}
	
	/**
	 * Method used to consume the input stream line by line and write it to the output stream
	 */
	public void run()
	{
		String line = "";
		BufferedReader reader = null;
		BufferedWriter writer = null;
		
		try {
			
			reader = new BufferedReader(new InputStreamReader(in));
			writer = new BufferedWriter(new OutputStreamWriter(out));
			
			// Each line is rewritten with the platform line separator. A final line without a
			// terminator still gets one.
			while((line = reader.readLine()) != null)
			{
				writer.write(line);
				writer.newLine();
			}
			
		} catch (IOException e) {
			logger.warn("Exception occured writing command output", e);
		}finally{
			// The writer is flushed but not closed, so the output stream stays open for its owner.
			// Any failure here is swallowed.
			try {
				reader.close();
				writer.flush();
			} catch (Exception e) {}
		}
	}
}
