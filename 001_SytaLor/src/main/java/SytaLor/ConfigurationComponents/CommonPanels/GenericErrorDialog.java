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
 * Modal error with the Phoenix text of messageKey (an already built text is shown as is) and
 * Close; model: the present GenericInfoDialog with the error icon.
 */
public class GenericErrorDialog extends BaseDialog
{
    private JButton closeButton;
    private JPanel contentPanel;
    private JLabel errorLabel;
    private JPanel errorPanel;

	/** Creates new dialog
	 * @param messageKey Phoenix key of the message (a text that is no key is shown as is)
	 */
	public GenericErrorDialog(String messageKey)
	{
		this(messageKey, null);
	}

	/** Creates new dialog whose message is followed by a detail line (used by GenericErrorDialogEx)
	 * @param messageKey Phoenix key of the message (a text that is no key is shown as is)
	 * @param detail Text shown on a line after the message; may carry html and may end with "</html>"; null for none
	 */
	protected GenericErrorDialog(String messageKey, String detail)
	{
		// Setup the dialog window
		setTitle (properties.getValueFromKey ("ERROR"));
		setIconImage (new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")).getImage());
        initComponents();

        // Set the error message
		String text = properties.getValueFromKey (messageKey);
		if (detail != null && detail.length () > 0)
		{
			if (text.endsWith ("</html>"))
			{
				text = text.substring (0, text.length () - "</html>".length ());
			}
			if (!text.startsWith ("<html>"))
			{
				text = "<html>" + text;
			}
			text = text + "<br>" + detail;
			if (!detail.endsWith ("</html>"))
			{
				text = text + "</html>";
			}
		}
		errorLabel.setText (text);

		// Centre the dialog
		centreDialogPosition ();
	}

	/** GUI generated code
	 */
    private void initComponents ()
    {
        contentPanel = new JPanel ();
        errorPanel = new JPanel ();
        errorLabel = new JLabel ();
        closeButton = new JButton ();

        setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
        setModal (true);
        setResizable (false);
        getContentPane ().setLayout (new GridBagLayout ());
        contentPanel.setOpaque (false);
        contentPanel.setLayout (new GridBagLayout ());

        errorPanel.setOpaque (false);
        errorPanel.setPreferredSize (new Dimension (400, 150));
        errorPanel.setLayout (new GridBagLayout ());

        errorLabel.setIcon (new ImageIcon (getClass ().getResource ("/ImageResources/icons/error.png")));
        errorLabel.setVerticalAlignment (SwingConstants.TOP);
        errorLabel.setIconTextGap (5);
        int textLabelHeight = 50;
        int textLabelWidth = 250;
        errorLabel.setPreferredSize (new Dimension (textLabelWidth, textLabelHeight));
        GridBagConstraints gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets (5, 5, 5, 5);
        errorPanel.add (errorLabel, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets (5, 5, 5, 5);
        contentPanel.add (errorPanel, gridBagConstraints1);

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
