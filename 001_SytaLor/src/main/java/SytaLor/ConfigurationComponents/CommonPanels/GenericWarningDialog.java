package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Warning variant of GenericInfoDialog (assigned to JDialog by ActionOpenWelvoTor): modal
 * warning with the Phoenix text of messageKey and Close.
 */
public class GenericWarningDialog extends BaseDialog
{
    private JButton closeButton;
    private JPanel contentPanel;
    private JLabel messageLabel;
    private JPanel messagePanel;

	/** Creates new dialog
	 * @param messageKey Phoenix key of the message (a text that is no key is shown as is)
	 */
	public GenericWarningDialog(String messageKey)
	{
		// Setup the dialog window
		setTitle (properties.getValueFromKey ("WARNING"));
		setIconImage (new ImageIcon(getClass().getResource("/ImageResources/icons/exclamation.png")).getImage());
        initComponents();

        // Set the warning message
		messageLabel.setText (properties.getValueFromKey (messageKey));

		// Centre the dialog
		centreDialogPosition ();
	}

	/** GUI generated code
	 */
    private void initComponents ()
    {
        contentPanel = new JPanel ();
        messagePanel = new JPanel ();
        messageLabel = new JLabel ();
        closeButton = new JButton ();

        setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
        setModal (true);
        setResizable (false);
        getContentPane ().setLayout (new GridBagLayout ());
        contentPanel.setOpaque (false);
        contentPanel.setLayout (new GridBagLayout ());

        messagePanel.setOpaque (false);
        messagePanel.setPreferredSize (new Dimension (400, 150));
        messagePanel.setLayout (new GridBagLayout ());

        messageLabel.setIcon (new ImageIcon (getClass ().getResource ("/ImageResources/icons/exclamation.png")));
        messageLabel.setVerticalAlignment (SwingConstants.TOP);
        messageLabel.setIconTextGap (5);
        int textLabelHeight = 50;
        int textLabelWidth = 250;
        messageLabel.setPreferredSize (new Dimension (textLabelWidth, textLabelHeight));
        GridBagConstraints gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets (5, 5, 5, 5);
        messagePanel.add (messageLabel, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets (5, 5, 5, 5);
        contentPanel.add (messagePanel, gridBagConstraints1);

        closeButton.setText (properties.getValueFromKey ("Button_Close"));
        closeButton.setOpaque (false);
        closeButton.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                closeButtonActionPerformed (evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets (5, 5, 5, 5);
        contentPanel.add (closeButton, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints ();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        getContentPane ().add (contentPanel, gridBagConstraints3);
        pack ();
    }

	/** Close the dialog
	 * @param evt Action event invoking this method
	 */
    private void closeButtonActionPerformed (ActionEvent evt)
	{
		dispose ();
	}

}
