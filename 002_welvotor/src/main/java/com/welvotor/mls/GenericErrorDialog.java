/*
 * A modal error dialog with a fixed localised title, a message resolved through the messages
 * bundle and formatted with params, and a single Close button that disposes it. Building it only
 * lays out, sizes and centres the window; the caller must make it visible, and because it is
 * modal, that call blocks until the dialog closes.
 */
package com.welvotor.mls;

import com.welvotor.common.GradientRectPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class GenericErrorDialog extends JDialog {
	private static final ResourceBundle bundle = ResourceBundle.getBundle("TextResources.messages");

	private static final String LABEL_LAYOUT_PARAMS = "growx, growy, span, wrap, gap 5 5 5 10";

	public GenericErrorDialog(JFrame parent, String labelLayoutParams, String message, Object... params) {
		super(parent);
		setModal(true);
		setContentPane(new GradientRectPanel());

		message = MessageFormat.format(getMessage(message), params);
		this.setTitle(getMessage("ERROR_DIALOG_TITLE"));

		JPanel cp = new JPanel(new MigLayout("insets dialog"));
		cp.setOpaque(false);

		// A null or one-character labelLayoutParams gives the label only the default constraints.
		// Any other value is placed before the defaults, joined by a comma.
		cp.add(new JLabel(message), (labelLayoutParams == null || labelLayoutParams.length() == 1) ? LABEL_LAYOUT_PARAMS : (labelLayoutParams + ", " + LABEL_LAYOUT_PARAMS));

		JButton button = new JButton(getMessage("CLOSE_BUTTON"));
		button.setOpaque(false);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GenericErrorDialog.this.dispose();
			}
		});
		cp.add(button, "alignx right");

		setLayout(new BorderLayout());
		add(cp, BorderLayout.CENTER);

		pack();
		setLocationRelativeTo( getParent() );
	}

	/**
	 * Looks key up in the bundle and formats it with params. A missing key or a failed format
	 * returns the key unchanged, and the constructor then uses it as the message pattern.
	 */
	public String getMessage(String key, Object... params) {
		String message = key;
		try {
			message = MessageFormat.format(bundle.getString(key), params);			
		}
		catch(Exception e) {
		}
		return message;
	}
}
