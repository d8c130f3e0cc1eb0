/*
 * Mirrors a comma-separated attribute value into a JList's model and back. paintUpdate splits the
 * value and rebuilds the model, and setData joins the current items with commas. The
 * ListDataListener callbacks pass every model change to userEdit. removeRegisteredCallbacks
 * detaches from the same model instance that addRegisteredCallbacks listened to.
 */
package ObvoLor.Controllers;

import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObvoLor.BaseController;

/**
 * Controller type 3: the content of a JList bound to one attribute holding a comma list
 * (ring lists, PSTNBoxOptions). A value replaces the list content; any change of the list
 * model by the page is written back.
 */
public class ListContentController extends BaseController implements ListDataListener {

    private final JList list;

    /**
     * The model the listener was added to, kept so that removal targets that instance even if the
     * list's model has since been replaced; null until callbacks are registered.
     */
    private ListModel listenedModel;

    public ListContentController(BaseElement_2 element, Object widget, ControllerDefinition[] indexDefs,
                                 ControllerDefinition[] dataDefs, Object extra) {
        super(element, widget, indexDefs, dataDefs);
        list = (JList) widget;
    }

    @Override
    protected boolean doUpdateCheck(GuiDataEntry entry) {
        // Order counts here: the value "a,b" against items [b, a] gives unequal lists, so the list
        // is repainted. A null value never triggers an update.
        return isBoundAttribute(entry) && entry.getAttributeValue() != null
            && !split(entry.getAttributeValue()).equals(getContent());
    }

    @Override
    protected void paintUpdate(GuiDataEntry entry) {
        // Fetched first because the list may hold a model that cannot be cleared or appended to.
        DefaultListModel model = getDefaultModel();
        model.removeAllElements();
        for (String item : split(entry.getAttributeValue())) {
            model.addElement(item);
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
        // Items are joined without spaces, so items [a, b] are written as "a,b".
        return setAttributeValue(String.join(",", getContent()));
    }

    @Override
    protected void addRegisteredCallbacks() {
        listenedModel = list.getModel();
        listenedModel.addListDataListener(this);
    }

    @Override
    protected void removeRegisteredCallbacks() {
        if (listenedModel != null) {
            listenedModel.removeListDataListener(this);
        }
    }

    public void intervalAdded(ListDataEvent e) {
        userEdit();
    }

    public void intervalRemoved(ListDataEvent e) {
        userEdit();
    }

    public void contentsChanged(ListDataEvent e) {
        userEdit();
    }

    private List<String> getContent() {
        List<String> content = new ArrayList<String>();
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            // String.valueOf turns a null element into "null" instead of failing.
            content.add(String.valueOf(model.getElementAt(i)));
        }
        return content;
    }

    /** The list model, replaced by a DefaultListModel of the same items if it is not one. */
    private DefaultListModel getDefaultModel() {
        if (!(list.getModel() instanceof DefaultListModel)) {
            DefaultListModel model = new DefaultListModel();
            for (String item : getContent()) {
                model.addElement(item);
            }
            list.setModel(model);
        }
        return (DefaultListModel) list.getModel();
    }

    /**
     * Splits on commas, trims each piece and drops blank ones, so " a, ,b " gives [a, b] and null
     * gives an empty list; duplicates are kept. It is package-visible, so
     * MultiSelectListController parses values the same way.
     */
    static List<String> split(String value) {
        List<String> items = new ArrayList<String>();
        if (value != null) {
            for (String s : value.split(",")) {
                if (!s.trim().isEmpty()) {
                    items.add(s.trim());
                }
            }
        }
        return items;
    }
}
