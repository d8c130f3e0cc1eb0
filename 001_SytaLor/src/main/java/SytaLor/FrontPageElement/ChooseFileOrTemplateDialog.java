package SytaLor.FrontPageElement;

import ObvoLor.BaseDialog;

import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;
import SytaLor.Actions.ActionOpenTemplate;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

//-----------------------------------------------------------------------------
/**
 * Modal choice: open a configuration file (ActionOpenConfigFile) or start from the default
 * template (ActionOpenNewTemplate).
 * <p>
 * The dialog closes first, then the chosen job runs as the File menu runs it in state 101
 * (a chosen file is upgraded before it is opened).
 */
public class ChooseFileOrTemplateDialog extends BaseDialog {
    //-------------------------------------------------------------------------

    /**
     * Constructor; shown by setVisible(true).
     *
     * @param owner owner frame.
     * @param modal true for a modal dialog.
     */
    public ChooseFileOrTemplateDialog(Frame owner, boolean modal) {
        super(owner, modal);
        // The title and the labels below come from property keys, not literal text.
        setTitle(properties.getValueFromKey("ChooseFileOrTemplate_Title"));

        JLabel textLabel = new JLabel(properties.getValueFromKey("ChooseFileOrTemplate_Text"));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textLabel, gbc);

        final JButton openFileButton = new JButton(properties.getValueFromKey("MenuItem_OpenConfigFile"));
        JButton templateButton = new JButton(properties.getValueFromKey("MenuItem_NewTemplate"));
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(openFileButton);
        buttonPanel.add(templateButton);
        buttonPanel.add(cancelButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(buttonPanel, gbc);

        openFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog is disposed first, so this modal dialog is gone before the chosen
                // action shows its own windows.
                dispose();
                // choose a file, upgrade it, open it
                new ActionOpenTemplate((JMenuItem) null).actionPerformed(e);
            }
        });
        templateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
                // With a null menu item, the action is run directly rather than from a menu.
                new ActionOpenNewTemplate((JMenuItem) null).actionPerformed(e);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only closes the dialog, and closing the window likewise starts no action.
                dispose();
            }
        });
        // Pressing Enter chooses to open a file.
        getRootPane().setDefaultButton(openFileButton);

        // pack() runs before centring, so the dialog is centred at its final size.
        pack();
        centreDialogPosition();
    }
    //-------------------------------------------------------------------------
}
