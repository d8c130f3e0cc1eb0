/*
 * A panel with a GridBagLayout that paints a vertical gradient, from a pale blue at its top edge
 * to a deeper blue at its bottom; the generic dialogs use it as their content pane.
 */
package com.welvotor.common;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class GradientRectPanel extends JPanel {
	private static final long serialVersionUID = -5416043940392640882L;

	private static final Color startGradient = new Color(241, 248, 253);
	private static final Color endGradient = new Color(153, 200, 241);

	public GradientRectPanel() {
		super(new GridBagLayout());
		super.setOpaque(false);
	}

	@Override
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D)g;

		Rectangle ra = new Rectangle(0, 0, getWidth(), getHeight());

		// Both gradient points share x = 0, so the colour changes only with height, and ending at
		// getHeight() stretches the gradient over the full panel at any size.
		g2d.setPaint(new GradientPaint(0f, 0f, startGradient, 0f, getHeight(), endGradient));
	    g2d.fill(ra);
	}
}
