/*
 * Renders each list row as a transparent check box, ticked when the row is selected and labelled
 * with the value's toString; this one instance is reconfigured and returned for every cell.
 */
package com.welvotor.common;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CheckBoxListCellRender extends JCheckBox implements ListCellRenderer {
	public Component getListCellRendererComponent(
			JList list, Object value,
			int index, boolean isSelected,
			boolean cellHasFocus) {
		setSelected(isSelected);
		setText(value.toString());
		setEnabled(list.isEnabled());
		setOpaque(false);
		return this;
	}
}
