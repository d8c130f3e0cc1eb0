package com.welvotor.logging;

/**
 * Called on the thread that logged, not necessarily the Swing event thread.
 */
public interface LogAppenderListener {
	/**
	 * Recieves log messages.
	 * @param message Logging message.
	 */
	public abstract void appendLogMessage( String message );
}
