/*
 * A log4j appender that writes each formatted event into a JTextArea it owns. The static
 * getLoggingComponent finds that text area by appender name so a UI can show it.
 */
package com.welvotor.logging;

import java.util.Enumeration;

import javax.swing.JTextArea;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

public class SwingAppender extends AppenderSkeleton {
	private JTextArea  loggingComponent = new JTextArea();

	public static JTextArea getLoggingComponent(String appenderName) {
		Enumeration loggerEnum = LogManager.getCurrentLoggers();

		while (loggerEnum.hasMoreElements()) {
			Logger logger = (Logger)loggerEnum.nextElement();
			Appender appender = logger.getAppender(appenderName);
			if (appender == null) {
				continue;
			}

			if (appender instanceof SwingAppender) {
				return ((SwingAppender)appender).getLoggingComponent();
			}
		}

		// When no appender matches, this returns a new text area that no appender writes into, so
		// the caller never gets null.
		return new JTextArea();
	}

	protected void append(LoggingEvent event) {
		loggingComponent.append(this.getLayout().format(event));
		// Moving the caret to the end of the text keeps the newest message in view when the area
		// sits in a scroll pane.
		loggingComponent.setCaretPosition(loggingComponent.getText().length());
	}

	public void close() { }

	public boolean requiresLayout() {
		return false;
	}

	public JTextArea getLoggingComponent() {
		return loggingComponent;
	}
}
