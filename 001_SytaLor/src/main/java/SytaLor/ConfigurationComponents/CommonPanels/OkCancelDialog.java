package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataEntry;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modal settings dialog with OK / Cancel at the bottom right (OK is the default button).
 * <p>
 * The subclass lays out its content, then calls completeDialog: the values are read
 * (placeInitialValues) when the dialog is built; OK writes them (applyUserChanges) and
 * closes; Cancel (doCancelProcessing) and closing the window write nothing. Used by
 * PanelHostDialog and AttributeSettingsDialog.
 */
public abstract class OkCancelDialog extends BaseDialog {

    /**
     * @param titleKey Phoenix key of the title
     */
    protected OkCancelDialog(String titleKey) {
        super();
        setTitle(properties.getValueFromKey(titleKey));
        // The size is set once by pack in completeDialog after the values are filled.
        setResizable(false);
    }

    /** Fills the widgets; called once when the dialog is built. */
    protected abstract void placeInitialValues();

    /** Writes the user's changes (OK). */
    protected abstract void applyUserChanges();

    /** Cancel: nothing was written, so nothing to undo unless a subclass says otherwise. */
    protected void doCancelProcessing() {
    }

    /**
     * Adds content that fills its grid row (one column) and takes the spare size.
     * @param content the content
     * @param row grid row
     */
    protected void addContent(Component content, int row) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        // Each content row stretches both ways and shares the spare size with the other rows.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(content, gridBagConstraints);
    }

    /**
     * Adds the OK / Cancel row under the content, fills the widgets (placeInitialValues),
     * then sizes and centres the dialog. Called at the end of the subclass constructor.
     * @param buttonRow grid row of the buttons (the row after the content)
     * @param columns number of grid columns of the content, spanned by the button row
     */
    protected void completeDialog(int buttonRow, int columns) {
        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The dialog closes only after the write returns; if applyUserChanges throws,
                // dispose is not reached and the dialog stays open.
                applyUserChanges();
                dispose();
            }
        });
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doCancelProcessing();
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = buttonRow;
        // Spanning every content column lets the EAST anchor put the buttons at the right edge of
        // the whole content.
        gridBagConstraints.gridwidth = columns;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        // placeInitialValues runs here, inside the subclass constructor, so every subclass field
        // it reads must be assigned before completeDialog is called. It also runs before pack so
        // the size fits the filled widgets.
        placeInitialValues();
        pack();
        centreDialogPosition();
    }

    /**
     * Sends event 20001 so that the page widgets of the system show what was written.
     * @param resId the system
     * @param entry the entry written first; null when the panel wrote its own entries
     */
    protected static void sendGuiDataUpdate(Integer resId, GuiDataEntry entry) {
        EvnoVel_2.getFwImplObj().sendEvent(new Event(20001, new EventGuiDataUpdate(resId, entry), false));
    }
}
