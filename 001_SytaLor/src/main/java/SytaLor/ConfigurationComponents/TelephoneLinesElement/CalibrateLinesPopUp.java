/*
 * Shows a dialog where the user picks one connected telephone line, or every line at once, and
 * runs a calibration on a background thread while showing its progress and a running log. The
 * constructor builds the widgets, fills the line list from a "PSTNBoxIsConnected" query and
 * installs the idle state. Pressing run sends a start event to the current CalibrateState,
 * collects the target items and starts a CalibrationThread that is handed this dialog. The
 * dialog's UIDisplay and ProgressDisplay methods set the buttons, progress bar and log, and
 * notifyComplete sends the finished event. The window cannot be closed from its frame from the
 * start of a run until notifyComplete.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CalibrateLinesPopUp extends BaseDialog implements UIDisplay,ProgressDisplay
{
    private JPanel bottomPanel;

    private JButton cancelBut;

    private JPanel comboPanel;

    private JLabel descriptionLabel;

    private JPanel detailsPanel;

    private JTextArea infoArea;

    private JScrollPane infoAreaScroll;

    private JComboBox lineSelection;

    private JButton okBut;

    private JProgressBar progress;

    private JPanel progressPanel;

    private JLabel progressText;

    /**
     * Resource id used in the connected-line query, in each item's display name and item, and
     * passed to the calibration thread.
     */
    private Integer resId;

    /**
     * Optional service; when null, initializeDialog falls back to the framework object's
     * retrieveData.
     */
    private GenericElementServices_IF serviceIF;

    private Collection<NameVal> context;

    // UI state
    private CalibrateState state;

    /**
     * Every connected line item added to the combo box, in the same order, without the leading
     * ALL_LINES entry; it becomes the target list when that entry is chosen.
     */
    private Vector<ComboBoxLineItem> allLines;

    /** Creates the line calibration dialog */
    public CalibrateLinesPopUp(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {
        // The application frame is the dialog's owner.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());

        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        allLines = new Vector<ComboBoxLineItem>();

        // Widgets must exist before initializeDialog, which adds items to lineSelection.
        initComponents();
        initializeDialog();
        infoAreaScroll.getViewport().setOpaque(false); // Removes white appearance.
        // Goes through handleStateChange so that the idle state's initState runs before the dialog
        // is packed.
        handleStateChange(new CalibrateIdleState(this));
        cancelBut.requestFocus();
        pack();
        // escape must not close this dialog
        getRootPane().getActionMap().remove("ESCAPE");
        // Centring comes after pack so that the final size is known.
        centreDialogPosition();

    }

    private void makeInternational()
    {
    }

    private void initializeDialog()
    {
        // First, add an option to perform the operation on all lines
        ArrayList emptyContext = new ArrayList();
        // Sentinel entry with a null context; okButActionPerformed reads a null context as
        // "calibrate all lines". Being added first, it is the default selection.
        lineSelection.addItem(new ComboBoxLineItem("ALL_LINES", null, null));

        // A one-entry request; the answer holds one entry for each box found, each with its own
        // context collection.
        GuiDataBunch bunch = new GuiDataBunch();
        // used to get the connected pstn-boxes
        GuiDataEntry guiDataEntry = new GuiDataEntry(resId, "PSTNBoxIsConnected", null, emptyContext);
        bunch.addGuiDataEntry(guiDataEntry);

        GuiDataBunch result;
        // Data comes from the injected service when there is one, otherwise from the framework.
        if (serviceIF != null)
        {
            result = serviceIF.retrieveData(bunch);
        }
        else
        {
            result = EvnoVel_2.getFwImplObj().retrieveData(bunch);
        }

        // Populate list with found pstn-boxes...
        for (GuiDataEntry entry : result.getEntries())
        {
            // Only entries whose value equals "1" become selectable lines; a null value is skipped
            // before compareTo is called.
            if ((entry.getAttributeValue() != null) && (entry.getAttributeValue().compareTo("1") == 0))
            {
                // so if the pstn-box is available, do this actions:
                // 1) save tscontext
                // 2) create a new k-v pair
                // 3) create a new string
                // 4) instantiate an new ComboBoxLineItem object
                // 5) add it to the dropdown menu.

                // 1)
                Collection lineContext = new ArrayList(entry.getContextCollection());

                // 2) PSTNBoxDistId is the key for boxdistid
                String boxDistId = "1";
                // The key is added to the copied context, so the entry's own collection is left
                // unchanged; the extended context is used for the display name and the item.
                lineContext.add(new NameVal("PSTNBoxDistId", boxDistId));

                // 3)
                String name = TelephoneLinesHelper.getUIDisplayName(resId, lineContext);

                // 4)
                ComboBoxLineItem item = new ComboBoxLineItem(name, resId, lineContext);

                // 5)
                lineSelection.addItem(item);
                // Kept in step with the combo box, so that "all lines" means exactly the lines
                // listed.
                allLines.add(item);
            }
        }

        // Lastly, add all the localised values
        makeInternational();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        comboPanel = new JPanel();
        lineSelection = new JComboBox();
        descriptionLabel = new JLabel();
        progressPanel = new JPanel();
        progress = new JProgressBar();
        progressText = new JLabel();
        detailsPanel = new JPanel();
        infoAreaScroll = new JScrollPane();
        infoArea = new JTextArea();
        bottomPanel = new JPanel();
        okBut = new JButton();
        cancelBut = new JButton();

        // ======== this ========
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every visible text in this dialog comes from this bundle, so a missing key throws
        // MissingResourceException while the dialog is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("CALIBRATION_TITLE"));
        // Width is held to at least 400 pixels; the zero height leaves the height to pack.
        setMinimumSize(new Dimension(400, 0));
        setResizable(false);
        Container contentPane = getContentPane();

        // ======== comboPanel ========
        {
            comboPanel.setOpaque(false);
            comboPanel.setLayout(new GridBagLayout());

            // ---- lineSelection ----
            lineSelection.setPreferredSize(new Dimension(130, 20));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 16);
            comboPanel.add(lineSelection, gridBagConstraints);

            // ---- descriptionLabel ----
            descriptionLabel.setText(bundle.getString("Select_Line_to_calibrate"));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            comboPanel.add(descriptionLabel, gridBagConstraints);
        }
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // Content pane rows: 0 selection, 1 progress, 2 log, 4 buttons.
        contentPane.add(comboPanel, gridBagConstraints);

        // ======== progressPanel ========
        {

            // ---- progress ----
            progressPanel.setOpaque(false);
            progressPanel.setPreferredSize(new Dimension(200, 50));
            progressPanel.setLayout(new GridBagLayout());
            progress.setMinimumSize(new Dimension(600, 19));
            progress.setPreferredSize(new Dimension(400, 19));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.SOUTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(0, 5, 0, 5);
            progressPanel.add(progress, gridBagConstraints);

            // ---- progressText ----
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 5, 0, 5);
            progressPanel.add(progressText, gridBagConstraints);
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPane.add(progressPanel, gridBagConstraints);

        // ======== detailsPanel ========
        {
            detailsPanel.setOpaque(false);
            detailsPanel.setPreferredSize(new Dimension(200, 150));
            detailsPanel.setLayout(new GridBagLayout());

            // ======== infoAreaScroll ========
            {
                infoAreaScroll.setAutoscrolls(true);
                infoAreaScroll.setOpaque(false);

                // ---- infoArea ----
                infoArea.setColumns(20);
                infoArea.setEditable(false);
                infoArea.setRows(5);
                // The log is read-only and skipped by focus traversal; it is written only through
                // setProgressInfo.
                infoArea.setFocusable(false);
                infoArea.setOpaque(false);
                infoAreaScroll.setViewportView(infoArea);
            }
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 10.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            detailsPanel.add(infoAreaScroll, gridBagConstraints);
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPane.add(detailsPanel, gridBagConstraints);

        // ======== bottomPanel ========
        {
            bottomPanel.setName("");
            bottomPanel.setOpaque(false);
            bottomPanel.setLayout(new GridBagLayout());

            // ---- okBut ----
            okBut.setText(bundle.getString("RUN_CALIBRATION"));
            okBut.setOpaque(false);
            // Each button listener only forwards to a private handler method.
            okBut.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    okButActionPerformed(e);
                }
            });
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            bottomPanel.add(okBut, gridBagConstraints);

            // ---- cancelBut ----
            cancelBut.setText(bundle.getString("Button_Close"));
            cancelBut.setOpaque(false);
            cancelBut.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    cancelButActionPerformed(e);
                }
            });
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            bottomPanel.add(cancelBut, gridBagConstraints);
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // Placed in row 4; row 3 holds nothing.
        contentPane.add(bottomPanel, gridBagConstraints);
        pack();
    }

    private void cancelButActionPerformed(ActionEvent e)
    {
        // Disposes at once, whatever the state; whether this button can be pressed during a run
        // depends on setButton2 calls.
        dispose();
    }

    private void okButActionPerformed(ActionEvent e)
    {
        // begin calibration thread.
        handleStateChange(state.handleStateChange(new CalibrateStartEvent()));
        Vector targets;
        // get the selected line
        ComboBoxLineItem currLine = (ComboBoxLineItem) lineSelection.getSelectedItem();
        // Every combo item is a ComboBoxLineItem, so the cast holds; only the ALL_LINES sentinel
        // has a null context.
        if (currLine.getContext() == null)
        {
            // Use all lines
            targets = allLines;
        }
        else
        {
            targets = new Vector();
            // A single chosen line is wrapped in a new Vector, so the thread gets the same list
            // type in both cases.
            targets.add(currLine);
        }
        // The thread receives this dialog as its display, together with the targets, resource id
        // and optional service.
        new Thread(new CalibrationThread(this, targets, resId, serviceIF), "Calibrate Lines Thread").start();
        // Window closing is blocked for the whole run; notifyComplete restores DISPOSE_ON_CLOSE.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Clears the previous run's log so that each run starts empty.
        infoArea.setText("");
        validate();

    }

    @Override
    public void setButton1(String text, boolean enabled)
    {
        okBut.setEnabled(enabled);
        if (text != null)
        {
            okBut.setText(text);
        }
    }

    @Override
    public void setButton2(String text, boolean enabled)
    {
        cancelBut.setEnabled(enabled);
        if (text != null)
        {
            cancelBut.setText(text);
        }
    }

    @Override
    public void refresh()
    {
        // Lays out again, then packs, so the dialog resizes after panels are shown or hidden.
        validate();
        pack();
    }

    @Override
    public void setProgressVisible(boolean visible)
    {
        progressPanel.setVisible(visible);
    }

    /* ------------------------------------------------------------------
    *	Helper methods
    * ------------------------------------------------------------------
    */
    private void handleStateChange(CalibrateState newState)
    {
        // A null state means the event caused no transition; the current state and its setup stay
        // as they were.
        if (newState != null)
        {
            state = newState;
            // initState runs each time a state is installed, so every state sets up the UI itself
            // when it is entered.
            state.initState();
        }
    }

    @Override
    public void setSelection(boolean visible)
    {
        comboPanel.setVisible(visible);
    }

    @Override
    public void setProgressInfo(String info)
    {
        // The label always shows the newest text, and an empty string clears it. info must not be
        // null, because length() is called on it.
        progressText.setText(info);
        if (info.length() > 0)
        {
            infoArea.append(info);
            // Moving the caret to the end makes the scroll pane follow the newest line.
            infoArea.setCaretPosition(infoArea.getText().length());
        }
    }

    @Override
    public void setProgressValue(int current, int total)
    {
        // The range is reset on every call, so the total may change during a run; for example
        // current 3 of total 12 shows the bar at 25%.
        progress.setMaximum(total);
        progress.setMinimum(0);
        progress.setValue(current);
    }

    @Override
    public void notifyComplete()
    {
        // The finished event picks the next state through the same null-tolerant helper, and the
        // dialog then closes normally again.
        handleStateChange(state.handleStateChange(new CalibrateFinishedEvent()));
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    }

}
