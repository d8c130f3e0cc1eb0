/*
 * Callback for transfer start, byte progress against expected count, failure, completion.
 */
package com.welvotor.phoenix.data;

public interface ProgressMonitor {
	
	public void start();
	
	public void progressUpdate(long transferred, long expected);
	
	public void fail();
	
	public void done();
}
