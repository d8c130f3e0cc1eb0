/*
 * Swing helpers that give a panel a titled border with fixed line and title colours, and turn a
 * JList into a checkbox-style list with toggling selection.
 */
package com.welvotor.util;

import com.welvotor.common.CheckBoxListCellRender;
import com.welvotor.common.ToggleListSelectionModel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseMotionListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public final class FormHelper
{
	private static Color BORDER_TITLE_COLOUR = new Color(0,70,213);
	private static Color BORDER_LINE_COLOUR = new Color(49,95,183);
	private static Insets BORDER_INSETS = new Insets(10, 10, 10, 10);
	
	public static Border createTitledBorder(String text)
	{
		TitledBorder border = new TitledBorder(text);
		
		border.setBorder(new LineBorder(BORDER_LINE_COLOUR, 1));
		border.setTitleColor(BORDER_TITLE_COLOUR);
		
		return border; 
	}
	
	public static void renderAsCheckBoxList(JList list)
	{
		list.setCellRenderer(new CheckBoxListCellRender());
		
		// The selection is saved before the model is swapped and restored afterwards, and the old
		// model's listeners are passed to the new one so they keep receiving events. The cast
		// requires the current model to be a DefaultListSelectionModel.
		int[] selectedIndicies = list.getSelectedIndices();
		list.setSelectionModel(new ToggleListSelectionModel(((DefaultListSelectionModel)list.getSelectionModel()).getListSelectionListeners()));
		list.setSelectedIndices(selectedIndicies);
		
		// Removing every mouse motion listener, including any the look and feel installed, means
		// dragging the mouse no longer changes the selection.
		MouseMotionListener[] allListeners = list.getMouseMotionListeners();
		for(MouseMotionListener listener : allListeners)
			list.removeMouseMotionListener(listener);
	}
}
