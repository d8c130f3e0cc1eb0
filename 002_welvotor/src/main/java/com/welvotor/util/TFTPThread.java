package com.welvotor.util;

import java.io.File;
import java.net.SocketException;

/**
 * This class encapsulates the TFTP server running on a separate thread.
 */
public class TFTPThread extends Thread
{
	private TFTPServerApp tftpServer;

	/**
	 * Initialized the TFTP server with the specified base dir and port
	 * 
	 * @param tftpBaseDir
	 *            tftp base directory
	 * @param tftpPort
	 *            tftp port
	 * @throws SocketException 
	 */
	public TFTPThread(File tftpBaseDir, int tftpPort) throws SocketException 
	{
		// The socket is bound here, so port conflicts reach the creator before the thread starts.
		tftpServer = new TFTPServerApp(tftpBaseDir, tftpPort);
	}
	
	/**
	 * Services incoming requests to receive or send a given file until the server is stopped.
	 */
	public void run()
	{
		tftpServer.checkForRequests();
	}
	
	/**
	 * A blocking datagram receive ignores thread interrupts, so this closes the socket instead.
	 * The interrupt flag itself is never set.
	 */
	public void interrupt(){
		if(tftpServer != null)
			tftpServer.stopTFTP();
	}

	public TFTPServerApp getTftpServer() {
		return tftpServer;
	}
}
