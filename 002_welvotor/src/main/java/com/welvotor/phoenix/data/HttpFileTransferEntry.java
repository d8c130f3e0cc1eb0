package com.welvotor.phoenix.data;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A convenience extension of the FileTransferEntry.
 * Provides an appropriate default Welvotor path as well as the HTTP server info path.
 * 
 * 
 */
public class HttpFileTransferEntry extends FileTransferEntry {
	
	/** Default Welvotor system path for HTTP file transfers. */
	private static final String PATH = "/db/System/implicitHttpFile";
	
	public HttpFileTransferEntry(String path, File localFile) {
		super(path, localFile);
	}
	
	public HttpFileTransferEntry(String path, OutputStream out) {
		super(path, out);
	}
	
	public HttpFileTransferEntry(String path, InputStream in) {
		super(path, in);
	}
	
	@Override
	public String getPath() {
		// Every HTTP entry reports this fixed system path; the path given to the constructor
		// becomes the remote path.
		return PATH;
	}
	
	@Override
	public String getRemotePath() {
		// The unique id is therefore PATH plus this, e.g.
		// "/db/System/implicitHttpFile/logs/a.txt".
		return super.getPath();
	}
	
	@Override
	public String getRemoteServerInfoPath() {
		return "/db/System/ipConfig/httpServerHostInfo";
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getPath());
		sb.append(" ");
		sb.append(getRemotePath());
		return sb.toString();
	}
	
}
