package ObteTo.UIPanels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import BaseElement.BaseElement_2;
import EvnoVel.Implem.EvnoVel_2;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObvoLor.BaseWarningDialog;

/**
 * Modal Yes/No warning showing the caller's explanatory panel; Yes →
 * EvnoVel_2.getFwImplObj().setData(disableData) (switches the resource off; the logic classes
 * change what depends on it), then every element of the application frame re-reads its
 * widgets, which the caller reads when the dialog returns; No → nothing.
 * <p>
 * Laid out like AdminNoPasswordPopUp: the caller's panel on top, Yes and No at the bottom
 * right.
 */
public class DisableResourcePopUp extends BaseWarningDialog {

    private final GuiDataBunch disableData;

    private JPanel buttonPanel;

    private JButton yesButton;

    private JButton noButton;

    /**
     * @param title        title of the dialog
     * @param warningPanel the caller's explanation of what switching the resource off does
     * @param disableData  the data that switches the resource off, written on Yes
     */
    public DisableResourcePopUp(String title, JPanel warningPanel, GuiDataBunch disableData) {
        // Modal dialog owned by the application frame. Showing it blocks the caller until Yes, No
        // or the close box disposes it.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        this.disableData = disableData;
        initComponents(title, warningPanel);
        // Runs after pack() in initComponents, so the dialog already has its final size here.
        centreDialogPosition();
    }

    private void initComponents(String title, JPanel warningPanel) {
        buttonPanel = new JPanel();
        yesButton = new JButton();
        noButton = new JButton();

        // Closing the window acts like No: the dialog is disposed without writing disableData.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(title);
        setResizable(false);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(15, 10, 0, 10);
        // Row 0 takes all spare space (both weights 1.0) and fills it, so the caller's panel gets
        // the room and the buttons keep their preferred size.
        getContentPane().add(warningPanel, gridBagConstraints1);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        yesButton.setText(properties.getValueFromKey("Button_YES"));
        yesButton.setOpaque(false);
        yesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                yesButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(yesButton, gridBagConstraints2);

        noButton.setText(properties.getValueFromKey("Button_No"));
        noButton.setOpaque(false);
        noButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                noButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        // Left inset 0 because the right inset of 5 on Yes already spaces the two buttons.
        gridBagConstraints3.insets = new Insets(5, 0, 5, 5);
        buttonPanel.add(noButton, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        // Row 1, not filled, anchored bottom right, so the button pair sits at the right edge.
        gridBagConstraints4.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints4.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(buttonPanel, gridBagConstraints4);

        pack();
    }

    /** Yes: switch the resource off. */
    private void yesButtonActionPerformed(ActionEvent evt) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        // The data is written before any element is told. informPeerPanels then runs against the
        // resource already switched off.
        fw.setData(disableData);
        // Every BaseElement_2 under the content pane is collected into a fresh list and told in
        // turn. The caller reads their widgets after the dialog returns.
        for (BaseElement_2 element : BaseElement_2.collectElements(fw.getFrameworkContentPane(), new ArrayList<BaseElement_2>())) {
            element.informPeerPanels();
        }
        // Disposed last. For this modal dialog, that is what returns control to the caller.
        dispose();
    }

    /** No: leave it on. */
    private void noButtonActionPerformed(ActionEvent evt) {
        dispose();
    }
}
