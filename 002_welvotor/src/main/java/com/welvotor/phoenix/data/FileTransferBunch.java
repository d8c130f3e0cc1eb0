package com.welvotor.phoenix.data;

/**
 * A collection of FileTransferEntry objects.<br>
 * Used for both downloading and uploading files to the Welvotor system.
 * 
 * 
 */
public class FileTransferBunch extends AbstractBunch<FileTransferEntry> {
	
	/* (non-Javadoc)
	 * @see com.welvotor.phoenix.data.AbstractBunch#createEntry(java.lang.String)
	 */
	@Override
	public FileTransferEntry createEntry(String path) {
		// Entries need a file or a stream, so none can be built from a path alone.
		throw new UnsupportedOperationException();
	}
	
	public void setMonitor(ProgressMonitor monitor) {
		for(FileTransferEntry e:this.getEntries()) {
			e.setMonitor(monitor);
		}
	}
	
	public long getExpectedDownloadByteCount() {
		long exp = 0;
		for(FileTransferEntry e:this.getEntries()) {
			exp += e.getExpectedDownloadByteCount();
		}
		
		// Never below 1, so an empty bunch gives 1 rather than 0.
		return (exp<1) ? 1 : exp;
	}
}
