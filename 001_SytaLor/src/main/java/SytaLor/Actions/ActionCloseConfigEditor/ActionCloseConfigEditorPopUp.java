/*
 * Builds a two-row dialog: the save question on top and three buttons below, each of which stores
 * its answer and disposes the dialog. The constructor lays the dialog out, centres it and shows
 * it. The caller reads getAction once the constructor has returned.
 */
package SytaLor.Actions.ActionCloseConfigEditor;

import ObvoLor.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal Save / Don't save / Cancel question when closing or exiting with pending changes.
 * <p>
 * The constructor shows the question and returns when it is answered; closing the window
 * is Cancel (ACTION_UNKNOWN).
 */
@SuppressWarnings("serial")
public class ActionCloseConfigEditorPopUp extends BaseDialog {

    /**
     * This initial value is what getAction returns when no button set the answer.
     */
    private ActionState action = ActionState.ACTION_UNKNOWN;

    public ActionCloseConfigEditorPopUp(Frame owner) {
        super(owner);
        initComponents();
        // Runs after initComponents has packed the dialog, so the packed size is the one that gets
        // centred.
        centreDialogPosition();
        setVisible(true);
    }

    private void initComponents() {
        setTitle(properties.getValueFromKey("CLOSE_CONFIG_TITLE"));
        setResizable(false);

        // The html wrapper lets a long question wrap inside the fixed 360 by 50 preferred size
        // instead of being cut off on one line.
        JLabel textLabel = new JLabel("<html>" + properties.getValueFromKey("CLOSE_CONFIG_SAVE_QUESTION") + "</html>");
        textLabel.setPreferredSize(new Dimension(360, 50));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(15, 10, 5, 10);
        getContentPane().add(textLabel, gridBagConstraints);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.add(createButton("Button_Save", ActionState.ACTION_SAVE));
        buttonPanel.add(createButton("Button_DontSave", ActionState.ACTION_DONT_SAVE));
        // Cancel reuses ACTION_UNKNOWN, so the caller cannot tell it apart from closing the
        // window.
        buttonPanel.add(createButton("Button_Cancel", ActionState.ACTION_UNKNOWN));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    /** A button that answers with that action. */
    private JButton createButton(String textKey, final ActionState buttonAction) {
        JButton button = new JButton(properties.getValueFromKey(textKey));
        button.setOpaque(false);
        button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The answer is stored before dispose, so it is already set when the blocking
                // setVisible in the constructor returns.
                action = buttonAction;
                dispose();
            }
        });
        return button;
    }

    /**
     * @return the answer: ACTION_SAVE, ACTION_DONT_SAVE, or ACTION_UNKNOWN for Cancel
     */
    public ActionState getAction() {
        return action;
    }

    public enum ActionState { ACTION_SAVE, ACTION_DONT_SAVE, ACTION_UNKNOWN }
}
