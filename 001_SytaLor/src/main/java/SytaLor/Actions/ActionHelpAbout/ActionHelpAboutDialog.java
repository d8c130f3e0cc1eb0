/*
 * Builds a non-modal, fixed-size about dialog whose text is a localized message filled with the
 * version details of this class's package. The constructor reads both version strings before
 * initComponents runs, because the label text is formatted from them. The content pane stacks
 * three rows: the icon in row 0, the text panel in row 1 and the OK button panel in row 2.
 * Pressing OK only hides the dialog.
 */
package SytaLor.Actions.ActionHelpAbout;

import ObvoLor.BaseDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**********
 ****** This class presents a dialog box to the user displaying the framework's about information,
 ****** including version and build number.
 **********/

public class ActionHelpAboutDialog extends BaseDialog
{
	private String sVersion;
	private String buildNum;
	private JButton jButton1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JPanel jPanel1,jPanel2;

//_________________________________________________________________________________________________________________________
	public ActionHelpAboutDialog(Frame parent)
	{
		super(parent);
		Package packageName = this.getClass().getPackage();
		// Both values come from the package manifest; either is null when the entry is absent, and
		// MessageFormat then shows the word "null" in the text.
		sVersion = packageName.getSpecificationVersion();
		buildNum = packageName.getImplementationVersion();
		// Must follow the two assignments above, since the about text is formatted from sVersion
		// and buildNum.
		initComponents();
		centreDialogPosition();
	}

//_________________________________________________________________________________________________________________________
	private void initComponents()
	{
		jLabel1 = new JLabel();
		jPanel1 = new JPanel();
		jButton1 = new JButton();
		jPanel2 = new JPanel();
		jLabel2 = new JLabel();
		GridBagConstraints gridBagConstraints;

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Formatting with an empty argument array still runs the title through MessageFormat, so
		// quote escapes in the resource text are resolved.
		setTitle(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ABOUT_TEXT_TITLE"), new Object[0]));
		setBackground(Color.white);
		setMinimumSize(new Dimension(226, 500));
		// Non-modal, so showing the dialog does not block the caller.
		setModal(false);
		setResizable(false);
		// The leading slash makes the lookup start at the classpath root, not at this class's
		// package.
		jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/CtrPointA.png")));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(jLabel1, gridBagConstraints);

		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());

		ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		jButton1.setText(resourceBundle.getString("Button_OK"));
		jButton1.setOpaque(false);
		jButton1.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					jButton1ActionPerformed(evt);
				}
			});

		// EAST anchor with weightx 1 pushes the OK button to the right edge of its panel.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel1.add(jButton1, gridBagConstraints);
		// Row 2 with weighty 1 takes any spare vertical space, so the button panel absorbs extra
		// height rather than the text.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(jPanel1, gridBagConstraints);
		jPanel2.setMinimumSize(new Dimension(189, 460));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new Dimension(500, 460));
		jPanel2.setLayout(new GridBagLayout());

	// Update the string given by the properties file with relevent versioning information.
		jLabel2.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ABOUT_TEXT"), sVersion, buildNum));
		// 2147483647 is Integer.MAX_VALUE, leaving the width uncapped, while the same 500 height
		// in all three sizes pins the label at that height.
		jLabel2.setMaximumSize(new Dimension(2147483647, 500));
		jLabel2.setMinimumSize(new Dimension(179, 500));
		jLabel2.setPreferredSize(new Dimension(1266, 500));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel2.add(jLabel2, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(jPanel2, gridBagConstraints);
		// pack sizes the window from the preferred sizes, but never below the 226 by 500 minimum
		// set earlier.
		pack();
	}

//_________________________________________________________________________________________________________________________
	private void jButton1ActionPerformed(ActionEvent evt)
	{
		// Hides rather than disposes; DISPOSE_ON_CLOSE applies only when the window's own close
		// control is used.
		setVisible(false);
	}
}
