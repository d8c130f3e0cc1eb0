/*
 * Modal reminder to check line calibration, with a check box that turns it off for good.
 * getCalibrationNotification() reads a boolean user setting for callers deciding whether to show
 * it. The dialog writes that same setting, as the inverse of the check box, when OK is pressed or
 * the window is closed. Nothing is written until one of those two happens.
 */
package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * "Check line calibration" reminder with don't-show-again, clone of HandSetOrderPopUp;
 * getCalibrationNotification() reads the user setting.
 */
public class CalibrationInfoPopUp extends BaseWarningDialog {

    /** User setting: "true" (or absent) = show the reminder on connect, "false" = never. */
    private static final String DISPLAY_XPATH = "userSettings/noCalibrationWarning";

    private JPanel buttonPanel1;
    private JPanel buttonPanel3;
    private JCheckBox hideNotificationChkBox;
    private JButton okButton;
    private JLabel text;
    private JPanel textPanel;

    /**
     * Modal on the application frame; initComponents ends with pack(), so the dialog is centred at
     * its final size.
     */
    public CalibrationInfoPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        initComponents();
        centreDialogPosition();
        // Focus starts on OK rather than on the check box.
        okButton.requestFocus();
    }

    /**
     * @return true when the user still wants the reminder (setting absent or "true"); false when
     *         it was switched off or the setting cannot be read
     */
    public static boolean getCalibrationNotification() {
        // Any exception while reading, from the framework or from the lookup, returns false, so a
        // failed read hides the reminder.
        try {
            DataEntry entry = new DataEntry(DISPLAY_XPATH);
            DataBunch response = EvnoVel_2.getFwImplObj().getFwProjectMgr_IF().getUserSettings(entry);
            String value = null;
            // An entry that is found but holds null or an empty value is treated the same as no
            // entry: the reminder shows.
            if (response.findMatchingDataEntry(entry) != null) {
                value = response.findMatchingDataEntry(entry).getValue();
            }
            if (value != null && value.length() != 0) {
                // Only "true" in any letter case gives true; any other text, e.g. "yes" or "1",
                // gives false and hides the reminder.
                return Boolean.parseBoolean(value);
            }
            return true;
        } catch (Exception ignored) {
            // Any failure means no notification is shown
            return false;
        }
    }

    /**
     * Writes display as text, so a ticked check box (display false) stores "false".
     */
    private static void setCalibrationNotification(boolean display) {
        DataEntry entry = new DataEntry(DISPLAY_XPATH, display + "");
        EvnoVel_2.getFwImplObj().getFwProjectMgr_IF().setUserSetting(entry);
    }

    private void initComponents() {
        textPanel = new JPanel();
        text = new JLabel();
        buttonPanel1 = new JPanel();
        hideNotificationChkBox = new JCheckBox();
        buttonPanel3 = new JPanel();
        okButton = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        // With DISPOSE_ON_CLOSE the windowClosing listener below still runs first, so closing by
        // the title bar saves the check box too.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("CALIBRATION_INFO_TITLE"));
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                // Closing the window keeps the choice of the check box, as OK does
                setCalibrationNotification(!hideNotificationChkBox.isSelected());
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        textPanel.setOpaque(false);
        textPanel.setLayout(new GridBagLayout());

        // the text wraps at the width of the panel, which is as high as the text
        setWrappedText(text, MessageFormat.format(bundle.getString("CALIBRATION_INFO_TEXT"), new Object[] {}), 390);
        // Top alignment keeps the text at the top of its cell when the cell is taller than the
        // wrapped lines.
        text.setVerticalAlignment(SwingConstants.TOP);
        text.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
        textPanel.add(text, gridBagConstraints1);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        // REMAINDER makes the text span both columns of row 0, above the check box panel (column
        // 0) and the OK panel (column 1) of row 2.
        gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(15, 10, 0, 10);
        getContentPane().add(textPanel, gridBagConstraints3);

        buttonPanel1.setOpaque(false);
        buttonPanel1.setLayout(new GridBagLayout());

        // Formatting with no arguments still applies MessageFormat quoting, so a single quote in
        // the resource text is taken as a quote mark, not printed as is.
        hideNotificationChkBox.setText(MessageFormat.format(bundle.getString("CALIBRATION_INFO_ENABLE_TEXT"), new Object[] {}));
        hideNotificationChkBox.setOpaque(false);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        buttonPanel1.add(hideNotificationChkBox, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        // Row 1 holds nothing; GridBagLayout gives an empty row no height, so the panels sit
        // directly under the text.
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints6.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(buttonPanel1, gridBagConstraints6);

        buttonPanel3.setOpaque(false);
        buttonPanel3.setLayout(new GridBagLayout());

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // dispose() does not fire windowClosing, so this path writes the setting once.
                setCalibrationNotification(!hideNotificationChkBox.isSelected());
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        buttonPanel3.add(okButton, gridBagConstraints7);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints9.insets = new Insets(0, 10, 20, 20);
        getContentPane().add(buttonPanel3, gridBagConstraints9);

        // The dialog is not resizable, so the packed preferred size, set by the wrapped text
        // width, is its final size.
        pack();
    }
}
