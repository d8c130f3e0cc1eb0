/*
 * Keeps a list of listeners and passes each received-file or sent-file event to every listener, in
 * the order they were registered. All methods synchronize on the publisher, so listeners run while
 * its lock is held and the list cannot change during a dispatch.
 */
package com.welvotor.util;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTFTPEventPublisher {

private List<TFTPEventListener> tFTPEventListeners = new ArrayList<TFTPEventListener>();

public synchronized void addTFTPEventListener(TFTPEventListener l) {
	tFTPEventListeners.add(l);
}
public synchronized void removeTFTPEventListener(TFTPEventListener l) {
	tFTPEventListeners.remove(l);
}

public synchronized void onFileReceived(InetAddress address, String fileName)
{
	for( TFTPEventListener listener : tFTPEventListeners)
		listener.onFileReceived(address, fileName);
}

public synchronized void onFileSent(InetAddress address, String fileName)
{
	for( TFTPEventListener listener : tFTPEventListeners)
		listener.onFileSent(address, fileName);
}
}
