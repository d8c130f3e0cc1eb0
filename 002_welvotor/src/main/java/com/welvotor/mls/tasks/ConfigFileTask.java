package com.welvotor.mls.tasks;

import com.welvotor.mls.CalibrateLineArgs;
import com.welvotor.mls.MLSUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Generates a file using a base file as a template. The base file (often "CONFIG") is copied using
 * BufferedReaders. If the base file contains a line parameter, it is left alone, otherwise it adds in
 * the line parameter to the location of the desired CO line using the "line" variable provided.
 * 
 */
public class ConfigFileTask extends MLSTask {
	
	/**
	 * String concatenation writes this long in decimal, not as the hex literal.
	 */
	private static final long NETBOOT = 0x0FA1; // enables netboot
	private static final long NO_NETBOOT = 0x00;
	private File baseConfig;
	private File outputDir;
	private boolean netBoot;
	private int line;

	public ConfigFileTask(File baseConfig, CalibrateLineArgs args) {
		this.baseConfig = baseConfig;
		this.outputDir = MLSUtility.tftpDir;
		this.line = args.getLine();
		this.netBoot = args.isNetboot();
	}
	
	public ConfigFileTask(File baseConfig, CalibrateLineArgs args, boolean isNetboot) {
		this.baseConfig = baseConfig;
		this.outputDir = MLSUtility.tftpDir;
		this.line = args.getLine();
		this.netBoot = isNetboot;
	}

	@Override
	public String getTaskName() {
		return getMessage("ConfigFileTask.name", line, baseConfig.getPath());
	}

	@Override
	public void run() {
		setActive();

		// The output is always tftpDir/CONFIG, replacing the file from any earlier run.
		File f = new File(outputDir, CONFIG_FILE);
		if (f.exists()) {
			f.delete();
		}
		
		BufferedReader r = null;
		BufferedWriter w = null;
		
		try {
			w = new BufferedWriter(new FileWriter(f));
			String s;
			boolean foundLine = false;
			// With no template, the file holds only the LINE and NETBOOT entries.
			if (baseConfig != null) {
				r = new BufferedReader(new FileReader(baseConfig));
				while ((s = r.readLine()) != null) {
					// TODO: what if there are two lines
					foundLine = (foundLine || s.startsWith("LINE="));
					w.write(s);
					w.newLine();
				}
			}
			if (!foundLine) {
				w.write("LINE="+line+"          ; Specify CO line (1-4)\n");
				logger.info("Generate config for line: " + line + " with netboot: " + netBoot);
			} else {
				logger.info("Generate config for default line with netboot: " + netBoot);
			}
			w.write("; NETBOOT 0=No Odd=Once Even=Parmanent + wait 'n' ticks before reboot\n");
			if ( netBoot ) {
				// This is written without a trailing newline, as the last entry in the file.
				w.write("NETBOOT=" + NETBOOT);
			} else {
				w.write("NETBOOT=" + NO_NETBOOT);
			}
			w.flush();
			setDone();
			setComplete(true);
		} catch (IOException e) {
			setError(e);
		} finally {
			// Errors while closing are swallowed.
			try {
				w.close();
				r.close();
			} catch (Exception e2) {
			}
		}

	}
}
