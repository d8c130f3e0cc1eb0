/*
 * Binds four text fields to one dotted address attribute. A data entry is split on dots into the
 * fields, and each insertion or removal in any field, once loadComplete is set, rebuilds the
 * dotted string and writes it. The fields are taken from the widget array in order.
 */
package ObvoLor.Controllers;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObvoLor.BaseController;

/**
 * Controller type 10: the four JTextFields of an IpAddressPanel (widget Object[4]) bound to
 * one attribute "a.b.c.d"; an empty value empties the four fields and four empty fields
 * write "". Every change of a field is written.
 */
public class IpAddressController extends BaseController implements DocumentListener {

    private final JTextField[] fields = new JTextField[4];

    public IpAddressController(BaseElement_2 element, Object widget, ControllerDefinition[] indexDefs,
                               ControllerDefinition[] dataDefs, Object extra) {
        super(element, widget, indexDefs, dataDefs);
        Object[] parts = (Object[]) widget;
        for (int i = 0; i < fields.length; i++) {
            // The widget must be an array of at least four JTextField items; a shorter array or
            // another element type throws here.
            fields[i] = (JTextField) parts[i];
        }
    }

    @Override
    protected boolean doUpdateCheck(GuiDataEntry entry) {
        return isBoundAttribute(entry) && entry.getAttributeValue() != null
            && !entry.getAttributeValue().equals(getAddress());
    }

    @Override
    protected void paintUpdate(GuiDataEntry entry) {
        // The -1 limit keeps empty trailing parts: "10.0." gives "10", "0", "" and the fourth
        // field is emptied; parts after the fourth are dropped.
        String[] parts = entry.getAttributeValue().split("\\.", -1);
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(i < parts.length ? parts[i].trim() : "");
        }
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
        return setAttributeValue(getAddress());
    }

    @Override
    protected void addRegisteredCallbacks() {
        for (JTextField f : fields) {
            f.getDocument().addDocumentListener(this);
        }
    }

    @Override
    protected void removeRegisteredCallbacks() {
        for (JTextField f : fields) {
            f.getDocument().removeDocumentListener(this);
        }
    }

    public void insertUpdate(DocumentEvent e) {
        // Each keystroke writes the whole address, so typing 19 into the first field of an empty
        // address writes "1..." then "19..."; while loadComplete is false nothing is written.
        if (loadComplete) {
            setData();
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if (loadComplete) {
            setData();
        }
    }

    public void changedUpdate(DocumentEvent e) {
    }

    private String getAddress() {
        StringBuilder sb = new StringBuilder();
        boolean empty = true;
        for (int i = 0; i < fields.length; i++) {
            String part = fields[i].getText().trim();
            // The result is "" only when all four fields are blank; one filled field keeps the
            // dots, e.g. "", "", "5", "" gives "..5.".
            empty &= part.isEmpty();
            sb.append(i == 0 ? "" : ".").append(part);
        }
        return empty ? "" : sb.toString();
    }
}
