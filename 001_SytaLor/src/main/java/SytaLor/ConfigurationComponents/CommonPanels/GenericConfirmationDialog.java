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
 * Yes/No question with the Phoenix text of messageKey; isOK() true for Yes. Written on the
 * model of the present GenericInfoDialog (not the 002 com.welvotor.mls dialog).
 */
public class GenericConfirmationDialog extends BaseDialog
{
    private JButton yesButton;
    private JButton noButton;
    private JPanel buttonPanel;
    private JPanel contentPanel;
    private JLabel messageLabel;
    private JPanel messagePanel;

    /** True once the user answered Yes */
    private boolean ok = false;

	/** Creates new dialog
	 * @param messageKey Phoenix key of the question
	 */
	public GenericConfirmationDialog(String messageKey)
	{
		// Setup the dialog window
		setTitle (properties.getValueFromKey ("INFO"));
		setIconImage (new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")).getImage());
        initComponents();

        // Set the question
		messageLabel.setText (properties.getValueFromKey (messageKey));

		// Centre the dialog
		centreDialogPosition ();
	}

	/** Answer of the user
	 * @return true when the user pressed Yes; false for No or when the dialog was closed
	 */
	public boolean isOK()
	{
		return ok;
	}

	/** GUI generated code
	 */
    private void initComponents ()
    {
        contentPanel = new JPanel ();
        messagePanel = new JPanel ();
        messageLabel = new JLabel ();
        buttonPanel = new JPanel ();
        yesButton = new JButton ();
        noButton = new JButton ();

        setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
        setModal (true);
        setResizable (false);
        getContentPane ().setLayout (new GridBagLayout ());
        contentPanel.setOpaque (false);
        contentPanel.setLayout (new GridBagLayout ());

        messagePanel.setOpaque (false);
        messagePanel.setPreferredSize (new Dimension (400, 150));
        messagePanel.setLayout (new GridBagLayout ());

        messageLabel.setIcon (new ImageIcon (getClass ().getResource ("/ImageResources/icons/info.png")));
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

        buttonPanel.setOpaque (false);
        buttonPanel.setLayout (new GridBagLayout ());

        yesButton.setText (properties.getValueFromKey ("Button_YES"));
        yesButton.setOpaque (false);
        yesButton.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                yesButtonActionPerformed (evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.insets = new Insets (5, 5, 5, 5);
        buttonPanel.add (yesButton, gridBagConstraints2);

        noButton.setText (properties.getValueFromKey ("Button_No"));
        noButton.setOpaque (false);
        noButton.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                noButtonActionPerformed (evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints ();
        gridBagConstraints3.insets = new Insets (5, 0, 5, 5);
        buttonPanel.add (noButton, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints ();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets (5, 5, 5, 5);
        contentPanel.add (buttonPanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints ();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        getContentPane ().add (contentPanel, gridBagConstraints5);
        pack ();
    }

	/** Answer Yes and close the dialog
	 * @param evt Action event invoking this method
	 */
    private void yesButtonActionPerformed (ActionEvent evt)
	{
		ok = true;
		dispose ();
	}

	/** Answer No and close the dialog
	 * @param evt Action event invoking this method
	 */
    private void noButtonActionPerformed (ActionEvent evt)
	{
		ok = false;
		dispose ();
	}

}
