/*
 * Holds the settings for calibrating one line of a TSBox: the box, the line number, the config
 * files, a netboot flag and whether the line is already calibrated. toString turns the line number
 * into a localised label from the messages bundle.
 */
package com.welvotor.mls;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class CalibrateLineArgs {
	private static final ResourceBundle bundle = ResourceBundle.getBundle("TextResources.messages");

	private TSBox box;
	private int line;
	private File[] configFiles;
	private boolean netboot;
	private boolean calibrated;
	
	public CalibrateLineArgs( TSBox box, int line ) {
		this.box = box;
		this.line = line;
	}
	
	public String toString() {
		return toString(true);
	}
	
	/**
	 * Uses the CALIBRATED_LINE pattern only when the caller asks for the status and the line is
	 * calibrated; otherwise it uses UNCALIBRATED_LINE. The line number fills {0}, and
	 * MessageFormat groups large numbers by locale, so 1234 becomes 1,234 in English.
	 */
	public String toString( boolean displayCalibratedStatus ) {
		String result = "";
		String format = (displayCalibratedStatus && isCalibrated()) ? getMessage("CALIBRATED_LINE") : getMessage("UNCALIBRATED_LINE");
		return MessageFormat.format(format, line);
	}
	
	public TSBox getBox() {
		return box;
	}

	public void setBox(TSBox box) {
		this.box = box;
	}

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public File [] getConfigFiles() {
		return configFiles;
	}
	
	public void setConfigFiles( File [] files ) {
		configFiles = files;
	}
	
	public boolean isNetboot() {
		return netboot;
	}

	public void setNetboot(boolean netboot) {
		this.netboot = netboot;
	}

	public void setCalibrated(boolean calibrated) {
		this.calibrated = calibrated;
	}

	public boolean isCalibrated() {
		return calibrated;
	}
	
	/**
	 * Formats the bundle pattern for key with params. If the key is absent or formatting fails,
	 * the bare key comes back unformatted, so callers always get some text.
	 */
	public String getMessage(String key, Object... params) {
		String message = key;
		try {
			message = MessageFormat.format(bundle.getString(key), params);			
		}
		catch(Exception e) {
		}
		return message;
	}
}
