package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * OK/Cancel host of one BasePanelForDialog: the panel is filled (placeInitialValues) when
 * the dialog is built; OK → applyUserChanges() of the panel, then event 20001 so that the
 * page widgets show what was written (when a system is given); Cancel →
 * doCancelProcessing(). Modal.
 */
public class PanelHostDialog extends OkCancelDialog {

    private final BasePanelForDialog panel;

    private final Integer resId;

    /**
     * @param titleKey Phoenix key of the title
     * @param panel the hosted panel
     * @param resId system whose page widgets are refreshed after OK; null when the page does
     *        not show what the panel writes
     */
    public PanelHostDialog(String titleKey, BasePanelForDialog panel, Integer resId) {
        super(titleKey);
        this.panel = panel;
        this.resId = resId;

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(panel, gridBagConstraints);

        completeDialog(1, 1);
    }

    @Override
    protected void placeInitialValues() {
        panel.placeInitialValues();
    }

    @Override
    protected void applyUserChanges() {
        panel.applyUserChanges();
        if (resId != null) {
            sendGuiDataUpdate(resId, null);
        }
    }

    @Override
    protected void doCancelProcessing() {
        panel.doCancelProcessing();
    }
}
