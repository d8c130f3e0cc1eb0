package com.welvotor.phoenix.data;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A single file transfer to or from the system.<br/>
 * Contains a path and either a local file, OutputStream, or InputStream, depending on the data context.
 * 
 * 
 */
public class FileTransferEntry extends AbstractEntry {
	
	/** The local file that is the source of a data push or the destination for a data pull. */
	private File							localFile						= null;
	
	/** The input stream that is used to feed data <b>to</b> the system. */
	private MonitoredInputStream			inputStream						= null;
	
	/** The output stream that is used to receive data <b>from</b> the system. */
	private MonitoredOutputStream			outputStream					= null;
	
	/**
	 * Streams are wrapped so that reads and writes report progress; the getters return the
	 * wrappers, not the streams passed in.
	 */
	private FileTransferEntry(String path, File localFile, InputStream in, OutputStream out, ProgressMonitor monitor) {
		super(path);
		this.localFile = localFile;
		
		if(in!=null) {
			this.inputStream = new MonitoredInputStream(in, monitor);
		}
		if(out!=null) {
			this.outputStream = new MonitoredOutputStream(out, monitor);
		}
		
	}
	
	public FileTransferEntry(String path, File localFile) {
		this(path, localFile, null, null, null);
	}
	
	public FileTransferEntry(String path, OutputStream out) {
		this(path, null, null, out, null);
	}
	
	public FileTransferEntry(String path, InputStream in) {
		this(path, null, in, null, null);
	}
	
	/**
	 * Has no effect unless the entry was built with an OutputStream.
	 */
	public void setExpectedDownloadByteCount(long expBytes) {
		if(outputStream!=null) {
			outputStream.setExpectedBytes(expBytes);
		}
	}
	
	/**
	 * Download entries report the count set by setExpectedDownloadByteCount, which is 1 until set.
	 * Upload entries report available(), which is only what can be read without blocking. Any
	 * other entry gives 1.
	 */
	public long getExpectedDownloadByteCount() {
		if(outputStream!=null) {
			return outputStream.getExpectedDownloadByteCount();
		} else if(inputStream!=null) {
			try{
				return inputStream.available();
			}catch(IOException e){
				// fall back to the default count below
			}
		}
		return 1;
	}
	
	public void setMonitor(ProgressMonitor monitor) {
		if(inputStream!=null) {
			inputStream.setMonitor(monitor);
		}
		if(outputStream!=null) {
			outputStream.setMonitor(monitor);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welvotor.phoenix.data.AbstractEntry#getRequestType()
	 */
	@Override
	public int getRequestType() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Get the internal application path.<br/>
	 * Use {@link #getRemotePath()} to get the system path.
	 * 
	 * @see com.welvotor.phoenix.data.AbstractEntry#getPath()
	 */
	@Override
	public String getPath() {
		return super.getPath();
	}
	
	/**
	 * Gets the remote path.<br/>
	 * This default implementation returns <code>null</code>. ONLY {@link HttpFileTransferEntry} and
	 * {@link FtpFileTransferEntry} should use the remote path.
	 * 
	 * @return the path that the system will communicate with
	 */
	public String getRemotePath() {
		return null;
	}
	
	/**
	 * Returns the remote server info path.
	 * <br/>
	 * This default implementation returns <code>null</code>. ONLY {@link HttpFileTransferEntry} and
	 * {@link FtpFileTransferEntry} should use this.
	 * 
	 * @return the remote server info path, <code>null</code> by default
	 */
	public String getRemoteServerInfoPath() {
		return null;
	}
	
	/**
	 * Checks for a remote path.
	 * 
	 * @return true, if there is a remote path
	 */
	public boolean hasRemotePath() {
		if(getRemotePath()==null){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Gets the local file.
	 * 
	 * @return the file, or null if there is none
	 */
	public File getLocalFile() {
		return localFile;
	}
	
	/**
	 * Checks for a local file.
	 * 
	 * @return true, if there is a local file
	 */
	public boolean hasLocalFile() {
		if(localFile==null){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Gets the input stream.<br/>
	 * This is use to <i><b>push</b></i> or <i><b>upload</b></i> data to a Welvotor system.
	 * 
	 * @return the input stream, or null if there is none
	 */
	public InputStream getInputStream() {
		return inputStream;
	}
	
	/**
	 * Checks for an input stream.
	 * 
	 * @return true, if there is an input stream
	 */
	public boolean hasInputStream() {
		if(inputStream==null){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Gets the output stream.<br/>
	 * This is use to <i><b>pull</b></i> or <i><b>download</b></i> data from a Welvotor system.
	 * 
	 * @return the output stream, or null if there is none
	 */
	public OutputStream getOutputStream() {
		return outputStream;
	}
	
	/**
	 * Checks for an output stream.
	 * 
	 * @return true, if there is an output stream
	 */
	public boolean hasOutputStream() {
		if(outputStream==null){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Create any directories needed to download to the local File.
	 * 
	 */
	public void createDirectories() {
		// Needs a local file whose path has a parent directory.
		this.getLocalFile().getParentFile().mkdirs();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("Path: ").append(this.getPath());
		sb.append(", LocalFile: ").append(this.getLocalFile());
		sb.append(", OutputStream: ").append(this.getOutputStream());
		sb.append(", InputStream: ").append(this.getInputStream());
		
		return sb.toString();
	}
	
	/**
	 * Gets the unique id.<br/>
	 * This is the unique path and unique remote path if it exists.
	 * 
	 * @return the unique id
	 */
	@Override
	public String getUniqueId() {
		// With no remote path, the null is appended as text: "/a/b" gives "/a/bnull".
		return getPath() + getRemotePath();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welvotor.phoenix.data.AbstractEntry#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same string as getUniqueId, so entries that are equal under equals hash alike.
		return (getPath() + getRemotePath()).hashCode();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welvotor.phoenix.data.AbstractEntry#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof FileTransferEntry)) {
			return false;
		}
		FileTransferEntry e = (FileTransferEntry)o;
		// Objects.equals is used because the remote path is null in this class.
		return getPath().equals(e.getPath()) && Objects.equals(getRemotePath(), e.getRemotePath());
	}
	
	
	/**
	 * Forwards to the wrapped stream and reports the bytes read to the monitor, if one is set.
	 */
	private class MonitoredInputStream extends InputStream{
		private Log logger = LogFactory.getLog(MonitoredInputStream.class);
		private long readBytes = 0;
		private long totalBytes = 0;
		private ProgressMonitor monitor;
		private InputStream in;
		
		public MonitoredInputStream(InputStream in, ProgressMonitor monitor) {
			super();
			this.in = in;
			this.monitor = monitor;
			
			try {
				// The total is taken once, here; it stays 0 if available() throws.
				totalBytes = in.available();
			} catch (IOException e){}
		}
		
		public void setMonitor(ProgressMonitor monitor) {
			this.monitor = monitor;
		}
		
		public int available() throws IOException {
			return in.available();
		}
		
		public void close() throws IOException {
			in.close();
		}
		@Override
		public boolean equals(Object obj) {
			// Equality and hash follow the wrapped stream.
			return in.equals(obj);
		}
		@Override
		public int hashCode() {
			return in.hashCode();
		}
		public void mark(int readlimit) {
			in.mark(readlimit);
		}
		public boolean markSupported() {
			return in.markSupported();
		}
		public int read() throws IOException {
			readBytes++;
			fireProgressUpdate(readBytes,totalBytes);
			return in.read();
		}
		public int read(byte[] buf, int off, int len) throws IOException {
			int ret = in.read(buf,off,len);
			// End of stream returns -1, which must not be subtracted from the count.
			if(ret > 0) {
				readBytes += ret;
			}
			fireProgressUpdate(readBytes,totalBytes);
			return ret;
		}
		public int read(byte[] buf) throws IOException {
			int ret = in.read(buf);
			if(ret > 0) {
				readBytes += ret;
			}
			fireProgressUpdate(readBytes,totalBytes);
			return ret;
		}
		public void reset() throws IOException {
			in.reset();
		}
		/**
		 * Skipped bytes are not counted and fire no update.
		 */
		public long skip(long n) throws IOException {
			return in.skip(n);
		}
		@Override
		public String toString() {
			return in.toString();
		}
		
		private void fireProgressUpdate(long current, long total) {
			logger.debug("File Progress Update: "+current+"/"+total);
			if(monitor!=null) {
				monitor.progressUpdate(current, total);
			}
		}
	}
	
	
	/**
	 * Forwards to the wrapped stream and reports the bytes written against expectedBytes.
	 */
	private class MonitoredOutputStream extends OutputStream{
		private Log logger = LogFactory.getLog(MonitoredOutputStream.class);
		private long wroteBytes = 0;
		/**
		 * The total passed to the monitor is 1 until setExpectedBytes is called.
		 */
		private long expectedBytes = 1;
		private ProgressMonitor monitor;
		private OutputStream out;
		
		public MonitoredOutputStream(OutputStream out, ProgressMonitor monitor) {
			super();
			this.out = out;
			this.monitor = monitor;
		}
		
		public long getExpectedDownloadByteCount() {
			return expectedBytes;
		}
		
		public MonitoredOutputStream(OutputStream out, ProgressMonitor monitor, int expectedBytes) {
			super();
			this.out = out;
			this.monitor = monitor;
			this.expectedBytes = expectedBytes;
			
		}
		
		public void setMonitor(ProgressMonitor monitor) {
			this.monitor = monitor;
		}
		
		public void setExpectedBytes(long expectedBytes) {
			this.expectedBytes = expectedBytes;
		}
		
		@Override
		public void write(byte[] b) throws IOException {
			// Counted only after the delegate write returns, so a write that throws is not
			// counted.
			out.write(b);
			
			wroteBytes += b.length;
			fireProgressUpdate(wroteBytes,expectedBytes);
		}
		
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b,off,len);
			
			wroteBytes += len;
			fireProgressUpdate(wroteBytes,expectedBytes);
		}
		
		@Override
		public void write(int b) throws IOException {
			out.write(b);
			
			wroteBytes ++;
			fireProgressUpdate(wroteBytes,expectedBytes);
		}
		
		@Override
		public void close() throws IOException {
			out.close();
		}
		
		@Override
		public boolean equals(Object obj) {
			return out.equals(obj);
		}
		
		@Override
		public void flush() throws IOException {
			out.flush();
		}
		
		@Override
		public int hashCode() {
			return out.hashCode();
		}
		
		@Override
		public String toString() {
			return out.toString();
		}
		
		private void fireProgressUpdate(long current, long total) {
			logger.debug("File Progress Update: "+current+"/"+total);
			if(monitor!=null) {
				monitor.progressUpdate(current, total);
			}
			
		}
	}
}
