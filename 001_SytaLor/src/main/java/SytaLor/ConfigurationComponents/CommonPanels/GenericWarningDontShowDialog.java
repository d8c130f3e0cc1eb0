/*
 * Modal warning dialog with a message, a Close button and a checkbox that lets the user stop
 * seeing this warning. The choice is remembered per key in the user settings reached through the
 * framework project manager. setVisible reads the stored setting under userSettings/ plus the key
 * and can turn a request to show into a hide. Pressing Close writes the inverse of the checkbox
 * state back under the same path before disposing, so a ticked box keeps later setVisible(true)
 * calls for that key hidden.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseWarningDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/** Generic Warning Dialog (with an option to never show it) to be reused anywhere (shown unless the user chose to hide it, as stored in user settings)
 */
public class GenericWarningDontShowDialog extends BaseWarningDialog
{
    private JButton closeButton;
    
    private JPanel contentPanel;
    
    private JPanel errorPanel;

    /**
     * Ticked means hide. updateUserSettings stores the opposite, so a ticked box is saved as
     * "false" and a clear one as "true".
     */
    private JCheckBox hideNotificationChkBox;
    
    private JLabel messageLbl;

    /**
     * Path user settings property
     */
    private String dontShowKey;

    /**
     * warningMessage is a resource bundle key, not display text. keyToDontShow names the
     * user-settings entry that follows userSettings/ in the stored path.
     */
    public GenericWarningDontShowDialog (String warningMessage, String keyToDontShow)
    {
        initComponents();

        // Set the message
        ResourceBundle resources = ResourceBundle.getBundle ("TextResources/Internationalization/Phoenix");
        messageLbl.setText (resources.getString (warningMessage));
        
        // Assigned after initComponents but before any setVisible call, since both setVisible and
        // updateUserSettings build the settings path from it.
        this.dontShowKey = keyToDontShow;

        // Centre the dialog
        centreDialogPosition ();
    }

    /**
     * Every call, including setVisible(false), queries the user settings before delegating to the
     * base class.
     */
    @Override
    public void setVisible (boolean show)
    {
        // Get the stored show setting from the server
        EvnoVel_2 gfi = EvnoVel_2.getFwImplObj();
        DataEntry returnedData = new DataEntry("userSettings/" + dontShowKey);
        DataBunch resultsForSettings = gfi.getFwProjectMgr_IF().getUserSettings(returnedData);
        
        String value = null;
        
        // one more check to make sure this value is populated
        if (resultsForSettings.findMatchingDataEntry(returnedData) != null)
        {
            // The same lookup runs twice; the first call only guards against a null result before
            // getValue is read.
            value = resultsForSettings.findMatchingDataEntry(returnedData).getValue();
        }
        
        // if we might not have set a value yet, we just assume show should stay as is.
        // Otherwise we set it to the correct value
        if (value != null && value.length() != 0)
        {
            // Boolean.parseBoolean yields true only for "true" in any letter case, so any other
            // non-empty stored string reads as false and hides the dialog.
            boolean parsedValue = Boolean.parseBoolean(value);
            // The stored value can only veto showing. Stored "false" with show true gives false,
            // stored "true" keeps show as passed, and show false stays false either way.
            show = parsedValue && show;
        }
        // An empty or missing setting leaves show unchanged, so the dialog appears the first time
        // a key is used.
        super.setVisible (show);
    }
    
    /**
     * Updates the data field in the user settings. 
     */
    public void updateUserSettings()
    {
        EvnoVel_2 gfi = EvnoVel_2.getFwImplObj();
        
        // The stored value means 'show', so it is the inverse of the 'hide' checkbox
        DataEntry returnedData = new DataEntry("userSettings/" + dontShowKey,
                "" + (!hideNotificationChkBox.isSelected()));
        // Writes the value under the same userSettings/ path that setVisible reads, so the next
        // show request for this key sees it.
        gfi.getFwProjectMgr_IF().setUserSetting(returnedData);
        
    }

    /**
     * This method is called from within the constructor to initialise the form.
     */
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents ()
    {
        contentPanel = new JPanel ();
        errorPanel = new JPanel ();
        messageLbl = new JLabel ();
        closeButton = new JButton ();
        hideNotificationChkBox = new JCheckBox();

        // Closing through the window frame disposes without running closeButtonActionPerformed, so
        // the checkbox state is saved only when Close is pressed.
        setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
        setModal (true);
        setResizable (false);
        contentPanel.setOpaque (false);
        contentPanel.setLayout (new GridBagLayout ());

        errorPanel.setOpaque (false);
        errorPanel.setPreferredSize (new Dimension (400, 150));
        errorPanel.setLayout (new GridBagLayout ());

        messageLbl.setIcon (new ImageIcon (getClass ().getResource (
                "/ImageResources/icons/info.png")));
        messageLbl.setVerticalAlignment (SwingConstants.TOP);
        messageLbl.setIconTextGap (5);
        int textLabelHeight = 50;
        int textLabelWidth = 250;
        messageLbl.setPreferredSize (new Dimension (textLabelWidth, textLabelHeight));
        GridBagConstraints gridBagConstraints = new GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets (5, 5, 5, 5);
        errorPanel.add (messageLbl, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The message panel spans both columns of row 0. Row 1 holds the checkbox in column 0 and
        // the Close button in column 1.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets (5, 5, 5, 5);
        contentPanel.add (errorPanel, gridBagConstraints1);

        ResourceBundle resources = ResourceBundle
                .getBundle ("TextResources/Internationalization/Phoenix");

        closeButton.setText (resources.getString ("Button_Close"));
        closeButton.setOpaque (false);
        closeButton.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                closeButtonActionPerformed (evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets (10, 10, 10, 10);
        contentPanel.add (closeButton, gridBagConstraints2);
        
        // MessageFormat runs with an empty argument array, so any placeholders in the bundle text
        // stay unfilled and single quotes in it are treated as quoting.
        hideNotificationChkBox.setText (MessageFormat.format (ResourceBundle.getBundle(
                "TextResources/Internationalization/Phoenix").getString ("CALIBRATION_INFO_ENABLE_TEXT"),
                new Object[] { }));
        hideNotificationChkBox.setFocusable (false);
        hideNotificationChkBox.setOpaque (false);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints ();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets (10, 10, 10, 10);
        contentPanel.add (hideNotificationChkBox, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints ();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        getContentPane ().add (contentPanel, gridBagConstraints4);
        pack ();
    }// </editor-fold>//GEN-END:initComponents

    private void closeButtonActionPerformed (ActionEvent evt)
    {
        // The setting is written on every Close, whether or not the user changed the checkbox. It
        // is written before dispose, while the checkbox state is still read from the live dialog.
        updateUserSettings();
        dispose ();
    }
}
