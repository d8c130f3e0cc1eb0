/*
 * Waits for the three firmware files TSBOOT, CONFIG and MLS to be served over TFTP to one box. The
 * constructor registers as a TFTP listener, and onFileSent wakes the waiting run thread once
 * areAllReceived reports the set finished. run removes the listener after success or after the
 * one-minute timeout.
 */
package com.welvotor.mls.tasks;

import com.welvotor.mls.CalibrateLineArgs;
import com.welvotor.mls.TSBox;
import com.welvotor.util.TFTPEventListener;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class SendFirmwareTask extends MLSTask implements TFTPEventListener {
	public static final String[] FILES_SENT = {"TSBOOT", "CONFIG", "MLS"}; 
	public static final long SEND_FILES_TIMEOUT = 60 * 1000;
	
	private Map<String,Boolean> sentFiles;
	private TSBox box;
	
    public SendFirmwareTask(CalibrateLineArgs lineArgs) {
    	this.box = lineArgs.getBox();
		getTftpThread().addTFTPEventListener(this);
		sentFiles = new HashMap<String,Boolean>();
		for(String file:FILES_SENT) {
			sentFiles.put(file, Boolean.valueOf(false));
		}
    }
	
	public String getTaskName() {
		return getMessage("SendFirmwareTask.name");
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
			wait(SEND_FILES_TIMEOUT);
		} catch (InterruptedException ignored) {}
		if(!isComplete()) {
			setError(new Exception("Timed Out Sending Test Firmware"));
		}
	}
	

	/**
	 * Incoming transfers play no part here; only files sent to the box count.
	 */
	public void onFileReceived(InetAddress address, String fileName) {}

	public synchronized void onFileSent(InetAddress address, String fileName) {
		// Sends to any other address are logged and never counted toward completion.
		if(box.getInetAddress().equals(address)) {		
			if(areAllReceived(sentFiles, fileName)) {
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
}
