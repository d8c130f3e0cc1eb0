/*
 * Keeps a Swing combo model in step with the systems a communication manager reports, adding
 * discovered and recovered systems and removing lost ones. Each change is posted to the Swing
 * event thread rather than applied on the thread that delivers the event.
 */
package com.welvotor.mls;

import com.welvotor.comm.api.TSSystem;
import com.welvotor.phoenix.data.CommunicationManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that lives inside the auto-discovered box. This intercepts events from
 * the data manager and adds them accordingly to the box.
 * 
 * 
 */
public class SystemComboBoxModel extends DefaultComboBoxModel implements
		PropertyChangeListener {

	private static Log logger = LogFactory.getLog(SystemComboBoxModel.class);

	public SystemComboBoxModel(CommunicationManager manager) {
		// Registers in the constructor, so events reach the model as soon as it exists; nothing
		// here removes the listener.
		manager.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Other property names are ignored; all three cases take the system from the event's new
		// value, including SYSTEM_LOST.
		if ("SYSTEM_DISCOVERED".equals(evt.getPropertyName())) {
			systemDiscovered((TSSystem) evt.getNewValue());
		} else if ("SYSTEM_LOST".equals(evt.getPropertyName())) {
			systemLost((TSSystem) evt.getNewValue());
		} else if ("SYSTEM_RECOVERED".equals(evt.getPropertyName())) {
			systemDiscovered((TSSystem) evt.getNewValue());
		}
	}

	public void systemDiscovered(final TSSystem system) {
		logger.info("System Discovered: " + system.getConnectionInfo());
		// DefaultComboBoxModel makes the first element added the selected item; removeElement
		// below does nothing when the system is absent.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SystemComboBoxModel.this.addElement(system);
			}
		});
	}

	public void systemLost(final TSSystem system) {
		logger.info("System Lost: " + system.getConnectionInfo());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SystemComboBoxModel.this.removeElement(system);
			}
		});
	}
}
