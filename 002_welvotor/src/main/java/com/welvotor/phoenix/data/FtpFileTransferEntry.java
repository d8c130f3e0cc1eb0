package com.welvotor.phoenix.data;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A convenience extension of the FileTransferEntry.
 * Provides an appropriate default Welvotor path as well as the FTP server info path.
 * 
 * 
 */
public class FtpFileTransferEntry extends FileTransferEntry {
	
	/** Default Welvotor system path for FTP file transfers. */
	private static final String PATH = "/db/System/implicitFtpFile";
	
	public FtpFileTransferEntry(String path, File localFile) {
		super(path, localFile);
	}
	
	public FtpFileTransferEntry(String path, OutputStream out) {
		super(path, out);
	}
	
	public FtpFileTransferEntry(String path, InputStream in) {
		super(path, in);
	}
	
	@Override
	public String getPath() {
		// Every FTP entry reports this fixed system path; the path given to the constructor
		// becomes the remote path.
		return PATH;
	}
	
	@Override
	public String getRemotePath() {
		// The unique id is therefore PATH plus this, e.g. "/db/System/implicitFtpFile/logs/a.txt".
		return super.getPath();
	}
	
	@Override
	public String getRemoteServerInfoPath() {
		return "/db/System/ipConfig/ftpServerHostInfo";
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getPath());
		sb.append(" ");
		sb.append(getRemotePath());
		return sb.toString();
	}
	
}
