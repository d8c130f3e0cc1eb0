package SytaLor.Actions;

import ObvoLor.BaseDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Rows and layout shared by the small dialogs of the actions: the message panel with an
 * icon text and a row of buttons on its lower right (PasswordPromptPopUp,
 * PasswordPromptErrorPopUp, SetProxyDialog, WaitingForRebootDialog,
 * DetectedBBUpdateRequired), and the progress pop-ups with a text, a progress bar and an
 * optional Close button (ActionSaveConfigProgressPopUp,
 * ActionSaveConfigToWelvoTorProgressPopUp, ActionCaptureLogsProgressPopUp).
 * <p>
 * Texts are given already looked up; the dialogs keep their own fields and results.
 */
public final class DialogRows {

    /**
     * This class holds static helpers only and is never instantiated.
     */
    private DialogRows() {
    }

    //--------------------------------------------------------------------------
    // Message panel with a button row
    //--------------------------------------------------------------------------

    /**
     * Sets up a dialog: close operation, modal, title, not resizable.
     * @param dialog the dialog
     * @param closeOperation a WindowConstants close operation
     * @param title the window title
     */
    public static void setUpModal(JDialog dialog, int closeOperation, String title) {
        dialog.setDefaultCloseOperation(closeOperation);
        // Modal, so setVisible(true) blocks the caller until the dialog is disposed. The dialogs
        // fill their result fields before disposing, so callers read them after that.
        dialog.setModal(true);
        dialog.setTitle(title);
        dialog.setResizable(false);
    }

    /**
     * Makes the panel the rows go on: transparent, of the given size, GridBagLayout.
     * addPanelAndPack makes it higher when its rows need more height.
     * @param panel the panel
     * @param width preferred width
     * @param height preferred height, at least
     */
    public static void setUpPanel(JPanel panel, int width, int height) {
        panel.setOpaque(false);
        panel.setPreferredSize(new Dimension(width, height));
        panel.setLayout(new GridBagLayout());
    }

    /**
     * Adds the message at the top of the panel: icon left of the text, spanning the columns;
     * the text wraps at the width of the panel (setUpPanel first).
     * @param panel the panel
     * @param label the label shown
     * @param iconPath class-path resource of the icon
     * @param text the message
     * @param gridwidth columns spanned
     * @param bottom space below the message
     */
    public static void addMessageRow(JPanel panel, JLabel label, String iconPath, String text,
            int gridwidth, int bottom) {
        // The leading '/' makes getResource look from the class-path root, not from this package.
        label.setIcon(new ImageIcon(DialogRows.class.getResource(iconPath)));
        label.setIconTextGap(10);
        // The text wraps 20 pixels narrower than the panel to leave room for the 10-pixel side
        // insets; a 400-wide panel wraps at 380. This reads the preferred size, so setUpPanel must
        // run first.
        BaseDialog.setWrappedText(label, text, panel.getPreferredSize().width - 20);
        // When the text wraps onto several lines, the icon stays level with the first line.
        label.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = gridwidth;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, bottom, 10);
        panel.add(label, gridBagConstraints);
    }

    /**
     * Adds a button of the bottom row that is not the last one (OK, Retry...); it takes the
     * spare width so the row sits on the right.
     * @param panel the panel
     * @param button the button
     * @param text the button text
     * @param gridx column
     * @param gridy row
     * @param weighty vertical weight of the row
     * @param listener what the button does
     */
    public static void addLeadButton(JPanel panel, JButton button, String text, int gridx, int gridy,
            double weighty, ActionListener listener) {
        GridBagConstraints gridBagConstraints = buttonConstraints(gridx, gridy, weighty);
        // With weightx 1 the lead button takes the spare width. The SOUTHEAST anchor then pushes
        // it right, next to the last button.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        addButton(panel, button, text, listener, gridBagConstraints);
    }

    /**
     * Adds the last (rightmost) button of the bottom row (Cancel, Close).
     * @param panel the panel
     * @param button the button
     * @param text the button text
     * @param gridx column
     * @param gridy row
     * @param weighty vertical weight of the row
     * @param listener what the button does
     */
    public static void addLastButton(JPanel panel, JButton button, String text, int gridx, int gridy,
            double weighty, ActionListener listener) {
        GridBagConstraints gridBagConstraints = buttonConstraints(gridx, gridy, weighty);
        // There is no left inset because the lead button's 5-pixel right inset gives the gap. The
        // 10 on the right matches the message row.
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        addButton(panel, button, text, listener, gridBagConstraints);
    }

    /**
     * Puts the panel in the dialog and sizes the dialog to it (the panel as high as its rows
     * need, at least the height of setUpPanel).
     * @param dialog the dialog
     * @param panel the panel with the rows
     */
    public static void addPanelAndPack(JDialog dialog, JPanel panel) {
        Dimension size = panel.getPreferredSize();
        BaseDialog.setPanelSize(panel, size.width, size.height);
        // A GridBagConstraints object assumes the content pane uses a GridBagLayout. Default
        // constraints centre the panel.
        dialog.getContentPane().add(panel, new GridBagConstraints());
        // The callers centre the dialog after this, so centring uses the packed size.
        dialog.pack();
    }

    private static GridBagConstraints buttonConstraints(int gridx, int gridy, double weighty) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;
        // When weighty gives the row extra height, SOUTHEAST keeps the buttons at the bottom right
        // of their cells.
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = weighty;
        return gridBagConstraints;
    }

    private static void addButton(JPanel panel, JButton button, String text, ActionListener listener,
            GridBagConstraints gridBagConstraints) {
        button.setText(text);
        button.setOpaque(false);
        button.addActionListener(listener);
        panel.add(button, gridBagConstraints);
    }

    //--------------------------------------------------------------------------
    // Progress pop-ups
    //--------------------------------------------------------------------------

    /**
     * Lays out a progress pop-up in the dialog's content pane (a GridBagLayout): the text,
     * an indeterminate progress bar and, when given, a hidden Close button that disposes the
     * dialog. The window cannot be closed until the Close button is shown.
     * @param dialog the dialog
     * @param title the window title
     * @param messageLabel the text above the bar
     * @param progressBar the bar
     * @param closeButton the Close button, or null for none
     */
    public static void layOutProgress(final JDialog dialog, String title, JLabel messageLabel,
            JProgressBar progressBar, JButton closeButton) {
        // The window close control does nothing until showClose switches to DISPOSE_ON_CLOSE, so
        // the pop-up cannot be dismissed while the work runs.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.setTitle(title);
        dialog.setResizable(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(15, 15, 5, 15);
        dialog.getContentPane().add(messageLabel, gridBagConstraints);

        progressBar.setIndeterminate(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 15, 15, 15);
        dialog.getContentPane().add(progressBar, gridBagConstraints);

        // Without a Close button, the dialog closes only when its owner calls dispose.
        if (closeButton == null) {
            return;
        }
        closeButton.setOpaque(false);
        // The button starts hidden and is revealed by showClose or showErrorLater.
        closeButton.setVisible(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dialog.dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(0, 15, 10, 15);
        dialog.getContentPane().add(closeButton, gridBagConstraints);
    }

    /**
     * Disposes the dialog as soon as it opens when it was closed before (the pop-ups closed
     * from a worker thread before they were shown).
     * @param dialog the dialog
     * @param closed true once the dialog was closed
     */
    public static void disposeWhenOpenedClosed(final JDialog dialog, final BooleanSupplier closed) {
        // If the worker finished before the modal dialog opened, the closed flag is already set.
        // Disposing on windowOpened ends the modal wait instead of leaving the dialog up.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                if (closed.getAsBoolean()) {
                    dialog.dispose();
                }
            }
        });
    }

    /**
     * On the EDT: shows the error text with the Close button in place of the progress bar.
     * @param dialog the dialog
     * @param messageLabel the text above the bar
     * @param progressBar the bar
     * @param closeButton the Close button
     * @param message the text shown
     */
    public static void showErrorLater(final JDialog dialog, final JLabel messageLabel,
            final JProgressBar progressBar, final JButton closeButton, final String message) {
        // This is called from worker threads, so the Swing changes are queued to the EDT.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                messageLabel.setText(message);
                progressBar.setVisible(false);
                showClose(dialog, closeButton);
            }
        });
    }

    /**
     * Shows the Close button; from now on closing the window disposes it. Call on the EDT.
     * @param dialog the dialog
     * @param closeButton the Close button
     */
    public static void showClose(JDialog dialog, JButton closeButton) {
        closeButton.setVisible(true);
        // Only from here on can the window close control dismiss the dialog.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // validate lays the components out again so the newly visible button gets space. The
        // dialog is not repacked, so its size stays the same.
        dialog.validate();
    }
}
