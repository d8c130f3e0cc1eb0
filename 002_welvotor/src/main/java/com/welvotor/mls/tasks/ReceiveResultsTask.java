/*
 * Collects one box's test results for one line over TFTP. The constructor prepares a results
 * folder for that box and line, copies the MLS file and config into it, and registers this task as
 * a TFTP listener. run then blocks for up to two minutes while onFileReceived moves each arriving
 * file from the TFTP folder into the results folder. Both methods synchronize on this object, so
 * the arrival that completes the set wakes the waiting thread.
 */
package com.welvotor.mls.tasks;

import com.welvotor.mls.CalibrateLineArgs;
import com.welvotor.mls.MLSUtility;
import com.welvotor.mls.TSBox;
import com.welvotor.util.FileHelper;
import com.welvotor.util.TFTPEventListener;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class ReceiveResultsTask extends MLSTask implements TFTPEventListener {
	public static final String[] FILES_RECEIVED = {"REC"};
	/**
	 * Two minutes in milliseconds: 2 × 60 × 1000 = 120000.
	 */
	public static final long RECEIVE_FILES_TIMEOUT = 2 * 60 * 1000;
	
	private Map<String,Boolean> receivedFiles;
	private int line = 0;
	
	private File configFile;
	private File sourceDir;
	private File resultsDir;
	private TSBox box;
	
    public ReceiveResultsTask(File configFile, CalibrateLineArgs lineArgs) {
    	this.box = lineArgs.getBox();
    	this.line = lineArgs.getLine();
    	this.sourceDir = MLSUtility.tftpDir;
        this.configFile = configFile;
	
		// Registering here rather than in run means a file that arrives before run starts is still
		// handled, and waitForFileToSend then returns at once if the task is already complete.
		getTftpThread().addTFTPEventListener(this);
		receivedFiles = new HashMap<String,Boolean>();
		for(String file:FILES_RECEIVED) {
			receivedFiles.put(file, Boolean.valueOf(false));
		}

		resultsDir = new File(MLSUtility.resultsDir, 
				RESULT_DIR_FORMAT.format(new Object[]{Integer.valueOf(box.getBoxId()), Integer.valueOf(line)}));
		resultsDir.mkdirs();
		try {
			// copy MLS file to results dir
			FileHelper.copyFile(new File(sourceDir, "MLS"), new File(resultsDir, "MLS"));
			// Copying is skipped when the config already sits in the results folder, since that
			// would copy the file onto itself.
			if(configFile != null && !configFile.getParentFile().equals(resultsDir))
				FileHelper.copyFile(configFile, new File(resultsDir, configFile.getName()));
		} catch (IOException e) {
			logger.error("Failed to copy a file to the results directory", e);
		}
    }
	
	public String getTaskName() {
		return getMessage("ReceiveResultsTask.name", line);
	}
	
	public void run() {
		waitForFileToSend();
		getTftpThread().removeTFTPEventListener(this);
	}

	private synchronized void waitForFileToSend() {
		if(isComplete())
			return;
		setActive();
		try {
			// wait releases the monitor so onFileReceived can run; its notifyAll ends the wait
			// early, otherwise the timeout passes and the check below decides.
			wait(RECEIVE_FILES_TIMEOUT);
		} catch (InterruptedException ignored) {}
		if(!isComplete()) {
			setError(new Exception("Timed Out Receiving Test Results"));
		}
	}
	
	public synchronized void onFileReceived(InetAddress address, String fileName) {
		if(box.getInetAddress().equals(address)) {
			File source = new File(sourceDir, fileName);
			// With a config file, its name is appended, so REC with line2.cfg becomes
			// REC_line2.cfg and results for different configs stay apart.
			File dest = new File(resultsDir, configFile != null ? fileName + "_" + configFile.getName() : fileName);
			if(!isInside(sourceDir, source) || !isInside(resultsDir, dest)) {
				logger.warn("Received File With Invalid Name: " + fileName 
						+ " from " + address.getHostAddress());
				return;
			}
			// An older file with the destination name is removed first so it does not block the
			// rename.
			dest.delete();
			source.renameTo(dest);
		
			if(areAllReceived(receivedFiles, fileName)) {
				setComplete(true);
				notifyAll();
				setDone();
			}
		}
		else {
			logger.warn("Recieved File From Unexpected Address: " + fileName 
					+ " from " + address.getHostAddress());
		}
	}

	public void onFileSent(InetAddress address, String fileName) {}

	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			// The trailing separator keeps a sibling that shares the prefix out: base /data/res
			// would otherwise accept /data/res2/x. Canonical paths resolve .. segments, so a name
			// like ../MLS lands outside and fails, and an IOException also counts as outside.
			if(!basePath.endsWith(File.separator))
				basePath = basePath + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
