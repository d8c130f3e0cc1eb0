/*
 * Asks whether to reboot now after saving changes that need a reboot. The constructor turns each
 * attribute name into its readable text, lays out the content pane in three grid rows (message,
 * scrollable list, Yes/No) and packs it before centring. Yes sets okPressed and then disposes. No
 * only disposes, and so does closing the window, so both leave isOkPressed false.
 */
package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal list of saved changes that need a reboot, Yes/No; isOkPressed().
 */
@SuppressWarnings("serial")
public class RebootRequiredDialog extends BaseWarningDialog {

    /**
     * Written only by the Yes listener, so the caller must read it after the dialog has closed.
     */
    private boolean okPressed = false;

    /**
     * @param changes the attribute names of the saved changes that need a reboot; each is
     *        shown by its readable name, the Phoenix text of that key
     */
    public RebootRequiredDialog(ArrayList<String> changes) {
        super();
        initComponents(changes);
        centreDialogPosition();
    }

    private void initComponents(ArrayList<String> changes) {
        // Wrapping the text in html lets the JLabel break it into lines within its 360 by 50
        // preferred size.
        JLabel textLabel = new JLabel("<html>" + properties.getValueFromKey("REBOOT_REQUIRED_SAVE") + "</html>");
        textLabel.setPreferredSize(new Dimension(360, 50));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(15, 10, 5, 10);
        getContentPane().add(textLabel, gridBagConstraints);

        JScrollPane listPane = new JScrollPane(new JList<String>(
                changes.stream().map(properties::getValueFromKey).toArray(String[]::new)));
        listPane.setPreferredSize(new Dimension(360, 100));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // BOTH fill with both weights at 1.0 gives the list row any extra space, ahead of the
        // message and button rows.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(listPane, gridBagConstraints);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        JButton yesButton = new JButton(properties.getValueFromKey("Button_YES"));
        yesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okPressed = true;
                dispose();
            }
        });
        buttonPanel.add(yesButton);
        JButton noButton = new JButton(properties.getValueFromKey("Button_No"));
        noButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        buttonPanel.add(noButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Anchors the Yes/No panel to the lower right of its cell.
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);

        setResizable(false);
        // pack sizes the dialog from its preferred sizes. The constructor calls
        // centreDialogPosition only after this, so centring uses the final size.
        pack();
    }

    /**
     * @return true when Yes (reboot now) was pressed
     */
    public boolean isOkPressed() {
        return okPressed;
    }
}
