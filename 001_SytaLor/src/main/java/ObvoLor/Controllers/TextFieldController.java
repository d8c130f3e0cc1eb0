package ObvoLor.Controllers;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObvoLor.BaseController;

/**
 * Controller type 8: a JTextField or JPasswordField bound to one attribute (the text). Every
 * change of the text, typed or set by the page (hidden "shadow" fields), is written; the
 * element re-reads the dependent widgets when the field loses the focus. The input filter
 * of the registration row is already installed on the field by its constructor.
 */
public class TextFieldController extends BaseController implements DocumentListener {

    private final JTextComponent field;

    /**
     * Fires on every focus loss after loading, whether or not the text changed.
     */
    private final FocusAdapter focusListener = new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent e) {
            if (loadComplete) {
                baseElement.informPeerPanels();
            }
        }
    };

    public TextFieldController(BaseElement_2 element, Object widget, ControllerDefinition[] indexDefs,
                               ControllerDefinition[] dataDefs, Object extra) {
        super(element, widget, indexDefs, dataDefs);
        field = (JTextComponent) widget;
    }

    @Override
    protected boolean doUpdateCheck(GuiDataEntry entry) {
        // A null value never repaints; an empty value empties the field.
        return isBoundAttribute(entry) && entry.getAttributeValue() != null
            && !entry.getAttributeValue().equals(field.getText());
    }

    @Override
    protected void paintUpdate(GuiDataEntry entry) {
        // setText fires removal and insertion events, and they are written back only once
        // loadComplete is set.
        field.setText(entry.getAttributeValue());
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
        return setAttributeValue(field.getText());
    }

    @Override
    protected void addRegisteredCallbacks() {
        field.getDocument().addDocumentListener(this);
        field.addFocusListener(focusListener);
    }

    @Override
    protected void removeRegisteredCallbacks() {
        field.getDocument().removeDocumentListener(this);
        field.removeFocusListener(focusListener);
    }

    public void insertUpdate(DocumentEvent e) {
        // Each edit writes the whole text; a replacement fires a removal and then an insertion, so
        // it writes twice.
        if (loadComplete) {
            setData();
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if (loadComplete) {
            setData();
        }
    }

    /**
     * Style changes carry no text change, so nothing is written.
     */
    public void changedUpdate(DocumentEvent e) {
    }
}
