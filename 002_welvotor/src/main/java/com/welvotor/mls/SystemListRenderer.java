package com.welvotor.mls;

import com.welvotor.comm.api.TSSystem;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders a list of discovered systems. This class formats system objects in a
 * manner appropriate for this application.
 * 
 * 
 */
public class SystemListRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		
		// The superclass supplies selection colours and focus. Only the text is replaced.
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
				index, isSelected, cellHasFocus);

		// value is null when the combo has no selection, which renders as blank.
		if (value == null) {
			label.setText("");
		} else {
			label.setText(((TSSystem) value).getConnectionInfo());
		}

		return label;
	}
}
