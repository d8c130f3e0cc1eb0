/*
 * Keeps a check box and one attribute in step: a data entry for the bound attribute repaints the
 * box only when its reading differs from the current selection, a user toggle is passed on to
 * userEdit through the item listener, and setData writes the selection back.
 */
package ObvoLor.Controllers;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JCheckBox;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObvoLor.BaseController;

/**
 * Controller type 1: a JCheckBox bound to one attribute, selected ↔ "1", not selected ↔ "0".
 */
public class CheckBoxController extends BaseController implements ItemListener {

    private final JCheckBox checkBox;

    public CheckBoxController(BaseElement_2 element, Object widget, ControllerDefinition[] indexDefs,
                              ControllerDefinition[] dataDefs, Object extra) {
        super(element, widget, indexDefs, dataDefs);
        checkBox = (JCheckBox) widget;
    }

    @Override
    protected boolean doUpdateCheck(GuiDataEntry entry) {
        // Any value other than "1" reads as unchecked, so "0", "true" and "" all mean not
        // selected; value "0" with the box selected gives true, and a null value never repaints.
        return isBoundAttribute(entry) && entry.getAttributeValue() != null
            && "1".equals(entry.getAttributeValue()) != checkBox.isSelected();
    }

    @Override
    protected void paintUpdate(GuiDataEntry entry) {
        checkBox.setSelected("1".equals(entry.getAttributeValue()));
    }

    @Override
    protected boolean checkIdentical(NameVal commandNv, NameVal dataNv) {
        return commandNv.isIdentical(dataNv);
    }

    @Override
    protected void paintDefaults() {
    }

    @Override
    protected boolean setData() {
        // Only "1" or "0" is ever written, whatever form the painted value had.
        return setAttributeValue(checkBox.isSelected() ? "1" : "0");
    }

    @Override
    protected void addRegisteredCallbacks() {
        checkBox.addItemListener(this);
    }

    @Override
    protected void removeRegisteredCallbacks() {
        checkBox.removeItemListener(this);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Both selection and deselection count as edits, unlike the combo box, which ignores
        // DESELECTED events.
        userEdit();
    }
}
