/*
 * A log4j appender that formats each logging event with its configured layout and passes the
 * resulting text to every registered LogAppenderListener. Code finds the configured instance
 * through getLogPublisherAppender and registers listeners with addListener; close drops all
 * listeners.
 */
package com.welvotor.logging;

import java.util.Enumeration;
import java.util.HashSet;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Creates an appender with log that listeners can recieve messages from.
 * The configured instance is looked up with getLogPublisherAppender(java.lang.String appenderName).
 */
public class LogPublisherAppender extends AppenderSkeleton {
	/**
	 * Because this is a set, registering the same listener twice still delivers each message to it
	 * only once. The order in which listeners are called is unspecified.
	 */
	private HashSet<LogAppenderListener> listeners = new HashSet<LogAppenderListener>();

	protected void append(LoggingEvent event) {
		String message = this.getLayout().format(event);
		for( LogAppenderListener listener : listeners ) {
			listener.appendLogMessage(message);
		}
	}

	/**
	 * Scans the current loggers and returns the first appender with this name that is a
	 * LogPublisherAppender. It returns null when nothing matches, so callers must check for null.
	 */
	public static LogPublisherAppender getLogPublisherAppender(String appenderName) {
		Enumeration loggerEnum = LogManager.getCurrentLoggers();

		while (loggerEnum.hasMoreElements()) {
			Logger logger = (Logger)loggerEnum.nextElement();
			Appender appender = logger.getAppender(appenderName);
			if (appender == null) {
				continue;
			}

			if (appender instanceof LogPublisherAppender) {
				return (LogPublisherAppender)appender;
			}
		}

		return null;
	}

	public void close() {
		listeners.clear();
	}

	@Override
	public boolean requiresLayout() {
		return true;
	}

	public void addListener( LogAppenderListener listener ) {
		listeners.add(listener);		
	}

	public void removeListener( LogAppenderListener listener ) {
		listeners.remove(listener);
	}
}
