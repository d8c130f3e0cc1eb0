package ObteTo.UIPanels;

import javax.swing.JPanel;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObvoLor.BaseWarningDialog;

/**
 * Modal Yes/No warning showing the caller's explanatory panel; Yes →
 * EvnoVel_2.getFwImplObj().setData(disableData) (switches the resource off); No → nothing.
 */
public class DisableResourcePopUp extends BaseWarningDialog {

    public DisableResourcePopUp(String title, JPanel warningPanel, GuiDataBunch disableData) {
        // NOT YET IMPLEMENTED
    }
}
