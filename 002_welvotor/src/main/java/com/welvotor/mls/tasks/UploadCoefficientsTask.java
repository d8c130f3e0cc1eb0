/*
 * Turns a line's COEFF results file into a binary TS_COEFF file and uploads it to the data manager
 * under the coefficient path for that box and line. It then polls the box until the box reports
 * the line calibrated. Any failure in these steps ends the task through setError.
 */
package com.welvotor.mls.tasks;

import com.welvotor.mls.MLSUtility;
import com.welvotor.mls.TSBox;
import com.welvotor.phoenix.data.FileTransferEntry;
import com.welvotor.phoenix.data.TSDataAccessException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

public class UploadCoefficientsTask extends MLSTask {
	private static final String COEFF_LINE_START = "COE=";
    private int line;
    private TSBox box;        
    /**
     * The two arguments are the box ID and the line number, filled in on each upload attempt.
     */
    private MessageFormat COEFF_TEMPLATE = new MessageFormat("/db/coefficients/box[{0}]/entry[{1}]/file");

    public UploadCoefficientsTask(int line, TSBox box) {
        this.line = line;
        this.box = box;
    }

    public String getTaskName() {
        return getMessage("UploadCoefficientsTask.name", line);
    }

    public void run() {
        setActive();
        File resultsDirectory = new File(MLSUtility.resultsDir, 
                RESULT_DIR_FORMAT.format(new Object[] { Integer.valueOf(box.getBoxId()), Integer.valueOf(line) }));
        
        File coeffFile = new File(resultsDirectory, "COEFF");
        File tsCoeffFile = new File(resultsDirectory, "TS_COEFF");
        try {
			// Delete the file if it exists
        	tsCoeffFile.delete();
        	
			BufferedReader coeffReader = new BufferedReader(new InputStreamReader(new FileInputStream(coeffFile)));
			FileOutputStream coeffWriter = new FileOutputStream(tsCoeffFile);
			// This local shadows the line field, which is why the code below uses this.line.
			String line = "";
			while((line = coeffReader.readLine()) != null) {
				// Only COE= lines are used, and text after a semicolon is a comment. For "COE=
				// 1A,FF ;x" the values are 1A and FF, written as bytes 0x1A and 0xFF; write keeps
				// only the low eight bits of each value.
				if(line.startsWith(COEFF_LINE_START)) {
					int commentStart = line.indexOf(";");
					if(commentStart == -1)
						commentStart = line.length();
					String valuesStr = line.substring(COEFF_LINE_START.length(), commentStart).trim();
					String[] values = valuesStr.split(",");
					for(String value:values) {
						coeffWriter.write(Integer.valueOf(Integer.parseInt(value, 16)));
					}
				}
			}
			// A single zero byte follows the last value.
			coeffWriter.write(0);
			coeffReader.close();
			coeffWriter.close();
			
			
	        boolean uploaded = false;
	        int i = 5;
	        while (!uploaded && i > 0) {
		        // A new stream is opened on each attempt, so every retry reads the file from its
		        // start.
		        FileTransferEntry entry = new FileTransferEntry(COEFF_TEMPLATE.format(new Object[] { 
		                Integer.valueOf(box.getBoxId()), Integer.valueOf(this.line) }), new FileInputStream(tsCoeffFile));
		        try {
		        	getDataManager().upload(entry);
		        	uploaded = true;
		        } catch (TSDataAccessException e) {
		        	// There are five attempts in all, one second apart, and the fifth failure is
		        	// rethrown.
		        	i--;
		        	if(i==0) {
		                logger.error("Failed to upload file", e);
		                throw e;		        		
		        	}
		            logger.info("Failed to upload file will retry " + i + " more times.", e);
		            try {
						Thread.sleep(1000);
					} catch (InterruptedException ignored) {}
		        }
	        }
	        
	        i = 5;
	        while (!box.isLineCalibrated(this.line) && i > 0) {
	        	// There are at most five checks, two seconds apart: the fifth failed check brings
	        	// i to 0 and throws.
	        	i--;
	        	if(i==0) {
	        		logger.error("Failed to apply file");
	        		throw new Exception("Failed to apply file");
	        	}
	        	logger.info("File not applied will check " + i + " more times.");
	        	try {Thread.sleep(2000);}
	        	catch (InterruptedException ignored) {}
	        }
	        setComplete(true);
	        setDone();
		} catch (Exception e) {
			setError(e);
		}
    }
}
