/*
 * Binds the selection of a multi-select JList to a comma-separated attribute of keys, while the
 * list shows display texts. paintUpdate turns each key into a text, records the text-to-key pair
 * in shownKeys, finds or appends the matching item and selects them all. getSelectedKeys reverses
 * the mapping, so setData and doUpdateCheck work in keys. Selection events reach userEdit only
 * once a selection gesture has settled.
 */
package ObvoLor.Controllers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObvoLor.BaseController;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import Utils.PropertiesUtils;

/**
 * Controller type 4: the selection of a multi-select JList bound to one attribute holding a
 * comma list of keys. Items show the keys as the hunt-group access dialog names them (the hunt
 * group's name, else the key translated); a key with no item is added to the list so that every
 * selected key is shown.
 */
public class MultiSelectListController extends BaseController implements ListSelectionListener {

    private final JList list;

    /**
     * Resource bundle that translates keys into texts and turns texts missing from shownKeys back
     * into keys.
     */
    private final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    /** The key of each text painted. */
    private final Map<String, String> shownKeys = new HashMap<String, String>();

    public MultiSelectListController(BaseElement_2 element, Object widget, ControllerDefinition[] indexDefs,
                                     ControllerDefinition[] dataDefs, Object extra) {
        super(element, widget, indexDefs, dataDefs);
        list = (JList) widget;
        // Set here so that the several keys of one value can be selected together.
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    @Override
    protected boolean doUpdateCheck(GuiDataEntry entry) {
        return isBoundAttribute(entry) && entry.getAttributeValue() != null
            && !new HashSet<String>(ListContentController.split(entry.getAttributeValue())).equals(new HashSet<String>(getSelectedKeys()));
    }

    @Override
    protected void paintUpdate(GuiDataEntry entry) {
        List<String> keys = ListContentController.split(entry.getAttributeValue());
        int[] indices = new int[keys.size()];
        for (int k = 0; k < keys.size(); k++) {
            // The hunt-group display name comes first; an empty result falls back to the bundle's
            // translation of the key.
            String text = HuntGroupHelper.getUIDisplayName(getResourceId(), services(), keys.get(k));
            if (text.isEmpty()) {
                text = properties.getValueFromKey(keys.get(k));
            }
            shownKeys.put(text, keys.get(k));
            // An item is matched by its display text first, then by the raw key, so a list already
            // filled with keys still matches.
            int index = indexOf(text);
            if (index < 0) {
                index = indexOf(keys.get(k));
            }
            if (index < 0) {
                // Appending needs a mutable model. The new item is last, so with 4 items before,
                // its index is 4.
                getDefaultModel().addElement(text);
                index = list.getModel().getSize() - 1;
            }
            indices[k] = index;
        }
        // Cleared first, so an empty value leaves no item selected.
        list.clearSelection();
        list.setSelectedIndices(indices);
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
        return setAttributeValue(String.join(",", getSelectedKeys()));
    }

    @Override
    protected void addRegisteredCallbacks() {
        list.addListSelectionListener(this);
    }

    @Override
    protected void removeRegisteredCallbacks() {
        list.removeListSelectionListener(this);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events sent while the user is still dragging or extending a
        // selection.
        if (!e.getValueIsAdjusting()) {
            userEdit();
        }
    }

    private List<String> getSelectedKeys() {
        List<String> keys = new ArrayList<String>();
        for (Object item : list.getSelectedValuesList()) {
            // Texts painted by paintUpdate map straight to their keys. Others, such as items the
            // list already held, are turned back through the resource bundle.
            String key = shownKeys.get(String.valueOf(item));
            keys.add(key != null ? key : properties.getKeyFromValue(String.valueOf(item)));
        }
        return keys;
    }

    private int indexOf(String text) {
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            if (String.valueOf(model.getElementAt(i)).equals(text)) {
                return i;
            }
        }
        return -1;
    }

    private DefaultListModel getDefaultModel() {
        if (!(list.getModel() instanceof DefaultListModel)) {
            DefaultListModel model = new DefaultListModel();
            // Copies the elements as they are, without converting them to String, so the existing
            // item objects are kept.
            for (int i = 0; i < list.getModel().getSize(); i++) {
                model.addElement(list.getModel().getElementAt(i));
            }
            list.setModel(model);
        }
        return (DefaultListModel) list.getModel();
    }
}
