/*
 * Shows a modal notice before line calibration that describes how the connected lines are
 * calibrated now and estimates how long each mode takes. updateMessages counts the connected lines
 * and their distinct box ids and reads each line's impedance calibration value. From these it
 * fills the duration text and picks one of three header texts. The user picks quick or optimized
 * mode with radio buttons. Proceed closes this dialog and opens CalibrateLinesPopUp for quick mode
 * or MLSCalibrateLinesPopUp for optimized mode. Choosing optimized can show a no-LAN note and, on
 * an external IP connection, disable proceed.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseWarningDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import ValmeRa.FrameworkHelperUtilities.NetworkHelper;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class CalibrateLinesWarningPopUp extends BaseWarningDialog
{
    /**
     * Set in updateMessages and read by optimizedRadioActionPerformed to decide whether the no-LAN
     * note shows and whether proceed stays enabled.
     */
    private boolean isUSB = false;
    /**
     * Set only when the connection is not USB; on USB it stays false.
     */
    private boolean isExternalIP = false;

    /**
     * Per-item costs in seconds, which updateMessages turns into whole minutes.
     */
    private static final float QUICK_PER_LINE = 35f;
    private static final float OPTIMIZED_PER_BOX = 100f;
    private static final float OPTIMIZED_PER_LINE = 50f;

    /**
     * A line with this value counts as not calibrated.
     */
    private static final String DEFAULT_IMPEDANCE_VALUE = "INDEX4";
    /**
     * Only lines with this value count as optimized.
     */
    private static final String OPTIMIZED_IMPEDANCE_VALUE = "INDEX256";
    private ButtonGroup buttonGroup1;

    private JPanel buttonPanel3;

    private JLabel headerLbl;

    private JLabel infoLbl;

    private JSeparator jSeparator1;

    private JButton noButton;

    private JLabel noLanLbl;

    private JRadioButton optimizedRadio;

    private JRadioButton quickRadio;

    private JButton yesButton;

    /** Creates the calibration warning dialog */
    public CalibrateLinesWarningPopUp()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);

        initComponents();

        centreDialogPosition();
        noButton.requestFocus();

        // Must run after initComponents, because it overwrites the placeholder texts of infoLbl
        // and headerLbl.
        updateMessages();
        // The no-LAN note stays hidden until optimized mode is chosen.
        noLanLbl.setVisible(false);
    }

    /**
     * Fills the header and info labels from live data; it always returns true, and the constructor
     * ignores the result.
     */
    private boolean updateMessages()
    {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();

        // Check connection type
        isUSB = "CONNTYPE_USB".equals(framework.getSystemProperties(framework.getSystemID()).getProperty("CONNECTION_TYPE"));
        if (!isUSB)
        {
            isExternalIP = NetworkHelper.isExternalConnection();
        }

        boolean allOptimized = true;
        boolean allCalibrated = true;
        int lineCount = 0;
        // A set, so each box is counted once however many of its lines are active.
        Set boxIds = new HashSet();
        GuiDataEntry lineQuery = new GuiDataEntry(framework.getSystemID(), "PSTNBoxIsConnected", null, new ArrayList());
        GuiDataBunch lineResponse = new GuiDataBunch();
        lineResponse.addGuiDataEntry(lineQuery);
        // One bulk query returns an entry for each box, with the box's context.
        lineResponse = framework.retrieveData(lineResponse);
        for (GuiDataEntry line : lineResponse.getEntries())
        {
            // Only entries with value "1" are active; "1".equals also handles a null value.
            if ("1".equals(line.getAttributeValue()))
            {
                // Active line found, check current calibration value
                lineCount += 1;
                boxIds.add(line.getContextValue("PSTNBoxId"));
                // Uses the line's own context, so that line's stored impedance value is read.
                GuiDataEntry calibrationQuery = new GuiDataEntry(framework.getSystemID(), "PSTNBoxCalibrateImpedance",
                        null, line.getContextCollection());
                GuiDataBunch calibrationBulk = new GuiDataBunch();
                calibrationBulk.addGuiDataEntry(calibrationQuery);
                calibrationBulk = framework.retrieveData(calibrationBulk);
                GuiDataEntry value = calibrationBulk.findMatchingGuiDataEntry(calibrationQuery);
                Logger.getLogger(getClass()).info("Found active line with calibration value: " + value.getAttributeValue());
                // A value that is neither constant clears allOptimized but leaves allCalibrated
                // true.
                if (!OPTIMIZED_IMPEDANCE_VALUE.equals(value.getAttributeValue()))
                {
                    allOptimized = false;
                }
                if (DEFAULT_IMPEDANCE_VALUE.equals(value.getAttributeValue()))
                {
                    allCalibrated = false;
                }
            }
        }

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");

        // Estimated duration in minutes for each calibration mode
        int quickMin = Math.round((lineCount * QUICK_PER_LINE) / 60f);
        int optimizedMin = Math.round((boxIds.size() * OPTIMIZED_PER_BOX + lineCount * OPTIMIZED_PER_LINE) / 60f);
        // Argument {0} is the optimized estimate and {1} is the quick estimate.
        infoLbl.setText(MessageFormat.format(bundle.getString("PSTN_CalibrationWarning"), new Object[] { optimizedMin, quickMin }));

        // Optimized takes priority over calibrated. With no active lines both flags stay true, so
        // the optimized header shows and both estimates are 0.
        if (allOptimized)
        {
            headerLbl.setText(bundle.getString("PSTN_CalibrationInfoOptimized"));
        }
        else if (allCalibrated)
        {
            headerLbl.setText(bundle.getString("PSTN_CalibrationInfoCalibrated"));
        }
        else
        {
            headerLbl.setText(bundle.getString("PSTN_CalibrationInfoNeedsCalibration"));
        }
        return true;
    }

    /** This method is called from within the constructor to
    * initialize the form.
    */
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        headerLbl = new JLabel();
        jSeparator1 = new JSeparator();
        infoLbl = new JLabel();
        noLanLbl = new JLabel();
        buttonPanel3 = new JPanel();
        quickRadio = new JRadioButton();
        optimizedRadio = new JRadioButton();
        yesButton = new JButton();
        noButton = new JButton();

        // ======== this ========
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("CALIBRATION_INFO_TITLE"));
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(WindowEvent e)
            {
                formWindowClosed(e);
            }
        });
        Container contentPane = getContentPane();

        // ---- headerLbl ----
        headerLbl.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        headerLbl.setText(bundle.getString("PSTN_CalibrationInfoNeedsCalibration"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        contentPane.add(headerLbl, gridBagConstraints);

        // ---- jSeparator1 ----
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        contentPane.add(jSeparator1, gridBagConstraints);

        // ---- infoLbl ----
        String msg = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString(
                "PSTN_CalibrationWarning");
        // Formatting with no arguments gives a placeholder text, which updateMessages replaces
        // with the real estimates.
        msg = MessageFormat.format(msg, new Object[0]);

        infoLbl.setText(msg);
        infoLbl.setVerticalAlignment(SwingConstants.TOP);
        // Width is unbounded (Integer.MAX_VALUE) while the height stays at 320.
        infoLbl.setMaximumSize(new Dimension(2147483647, 320));
        infoLbl.setMinimumSize(new Dimension(107, 320));
        infoLbl.setPreferredSize(new Dimension(500, 320));
        infoLbl.setVerticalTextPosition(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        contentPane.add(infoLbl, gridBagConstraints);

        // ---- noLanLbl ----
        noLanLbl.setText(bundle.getString("PSTN_CalibrationWarningNoLAN"));
        noLanLbl.setMaximumSize(new Dimension(500, 80));
        noLanLbl.setMinimumSize(new Dimension(500, 80));
        noLanLbl.setPreferredSize(new Dimension(500, 80));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        contentPane.add(noLanLbl, gridBagConstraints);

        // ---- buttonPanel3 ----
        buttonPanel3.setOpaque(false);
        buttonPanel3.setLayout(new GridBagLayout());

        // ---- quickRadio ----
        buttonGroup1.add(quickRadio);
        quickRadio.setSelected(true);
        quickRadio.setText(bundle.getString("Button_Quick"));
        quickRadio.setOpaque(false);
        quickRadio.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                quickRadioActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        buttonPanel3.add(quickRadio, gridBagConstraints);

        // ---- optimizedRadio ----
        buttonGroup1.add(optimizedRadio);
        optimizedRadio.setText(bundle.getString("Button_Optimized"));
        optimizedRadio.setOpaque(false);
        optimizedRadio.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                optimizedRadioActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        buttonPanel3.add(optimizedRadio, gridBagConstraints);

        // ---- yesButton ----
        yesButton.setText(bundle.getString("Button_Proceed"));
        yesButton.setOpaque(false);
        yesButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                yesButtonActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // Proceed and cancel sit in columns 1 and 2 of row 2, below the two radio rows.
        buttonPanel3.add(yesButton, gridBagConstraints);

        // ---- noButton ----
        noButton.setText(bundle.getString("Button_Cancel"));
        noButton.setOpaque(false);
        noButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                noButtonActionPerformed(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        buttonPanel3.add(noButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        contentPane.add(buttonPanel3, gridBagConstraints);
        pack();
    }

    private void formWindowClosed(WindowEvent e)
    {

    }

    /**
     * Disposes this dialog before opening the chosen calibration dialog. Both calibration dialogs
     * get a null service and an empty context; for CalibrateLinesPopUp the null service means it
     * reads through the framework.
     */
    private void yesButtonActionPerformed(ActionEvent e)
    {

        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        if (quickRadio.isSelected())
        {
            dispose();
            new CalibrateLinesPopUp(framework.getSystemID(), null, new ArrayList()).setVisible(true);
        }
        else if (optimizedRadio.isSelected())
        {
            dispose();
            new MLSCalibrateLinesPopUp(framework.getSystemID(), null, new ArrayList()).setVisible(true);
        }

    }

    private void noButtonActionPerformed(ActionEvent e)
    {
        dispose();
    }

    private void optimizedRadioActionPerformed(ActionEvent e)
    {
        // USB: note shown and proceed left as it is. External IP without USB: note shown and
        // proceed disabled. Otherwise the note is hidden.
        noLanLbl.setVisible(isUSB || isExternalIP);
        if (!isUSB && isExternalIP)
        {
            yesButton.setEnabled(false);
        }
    }

    private void quickRadioActionPerformed(ActionEvent e)
    {
        noLanLbl.setVisible(false);
        // Undoes what the optimized choice may have done, so quick mode can always proceed.
        yesButton.setEnabled(true);
    }
}
