package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

/**
 * OK/Cancel host of one BasePanelForDialog, or of several one under the other: the panels
 * are filled (placeInitialValues) when the dialog is built; OK → applyUserChanges() of each
 * panel, then event 20001 so that the page widgets show what was written (when a system is
 * given); Cancel → doCancelProcessing() of each. Modal.
 */
public class PanelHostDialog extends OkCancelDialog {

    private final BasePanelForDialog[] panels;

    private final Integer resId;

    /**
     * @param titleKey Phoenix key of the title
     * @param panel the hosted panel
     * @param resId system whose page widgets are refreshed after OK; null when the page does
     *        not show what the panel writes
     */
    public PanelHostDialog(String titleKey, BasePanelForDialog panel, Integer resId) {
        this(titleKey, new BasePanelForDialog[] {panel}, resId);
    }

    /**
     * @param titleKey Phoenix key of the title
     * @param panels the hosted panels, from top to bottom
     * @param resId system whose page widgets are refreshed after OK; null when the page does
     *        not show what the panels write
     */
    public PanelHostDialog(String titleKey, BasePanelForDialog[] panels, Integer resId) {
        super(titleKey);
        // Both fields are assigned before completeDialog, which calls placeInitialValues and so
        // reads panels.
        this.panels = panels;
        this.resId = resId;

        for (int i = 0; i < panels.length; i++) {
            // Panel i goes to row i, so the buttons go to row panels.length. Example: two panels
            // use rows 0 and 1, and the buttons use row 2.
            addContent(panels[i], i);
        }
        completeDialog(panels.length, 1);
    }

    @Override
    protected void placeInitialValues() {
        for (BasePanelForDialog panel : panels) {
            panel.placeInitialValues();
        }
    }

    @Override
    protected void applyUserChanges() {
        for (BasePanelForDialog panel : panels) {
            // Panels write in order from top to bottom. The update event is sent once, after all
            // of them.
            panel.applyUserChanges();
        }
        if (resId != null) {
            // A null entry because each panel wrote its own entries.
            sendGuiDataUpdate(resId, null);
        }
    }

    @Override
    protected void doCancelProcessing() {
        for (BasePanelForDialog panel : panels) {
            panel.doCancelProcessing();
        }
    }
}
