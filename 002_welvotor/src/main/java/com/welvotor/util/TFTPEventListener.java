package com.welvotor.util;

import java.net.InetAddress;

/**
 * Callbacks arrive on the server thread once a transfer returns, whether it succeeded or not.
 */
public interface TFTPEventListener {
	/**
	 * Event should get called every time a write request has been handled
	 */
	public void onFileReceived(InetAddress address, String fileName);
	/**
	 * Event should get called every time a read request has been handled
	 */
	public void onFileSent(InetAddress address, String fileName);
}
