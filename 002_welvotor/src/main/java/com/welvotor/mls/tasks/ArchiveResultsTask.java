/*
 * Gathers every file under the results directory and the "Logs" directory into one zip archive in
 * the working directory. The archive name comes from the system connection info, and any existing
 * file with that name is deleted first. Any exception leaves the task incomplete and marked with
 * an error.
 */
package com.welvotor.mls.tasks;

import com.welvotor.util.FileHelper;
import com.welvotor.util.ZipFileUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ArchiveResultsTask extends MLSTask {

	private File resultsDir;

	public ArchiveResultsTask(File resultsDir) {
		this.resultsDir = resultsDir;
	}

	@Override
	public String getTaskName() {
		return getMessage("ArchiveResultsTask.name");
	}

	@Override
	public void run() {
		setActive();

		try {
			ArrayList<String> files = new ArrayList<String>();
			for ( File f : FileHelper.listFilesRecursive(resultsDir) ) {
				files.add(f.getPath());
			}
			for ( File f : FileHelper.listFilesRecursive(new File("Logs")) ) {
				files.add(f.getPath());
			}
			String filename = ZIP_FILE_FORMAT
					.format(new Object[] { getCommManager().getSystemConnectionInfo().replace( ":", "_" ) });
			File f = new File(filename);

			while (f.exists()) {
				// A failed delete throws, which skips the zip step and reaches setError, so the
				// task is never marked complete.
				if (!f.delete()) {
					throw new IOException("Unable to delete existing file " + f.getPath());
				}
			}

			ZipFileUtility.createZipFile(files.toArray(new String[0]), f.getPath());

			setComplete(true);
			setDone();
		} catch (Exception e) {
			setError(e);
		}
	}

}
