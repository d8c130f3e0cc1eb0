package ObvoLor.Controllers;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JComboBox;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObvoLor.BaseController;
import Utils.PropertiesUtils;

/**
 * Controller type 2: a JComboBox bound to one attribute. The items are the attribute values
 * (keys) shown translated, or the raw values: a value selects the item equal to the value
 * itself, else the item equal to its translation (a raw value is not looked up as a text
 * key); the selection is written back as the key of the item text (getKeyFromValue).
 */
public class ComboBoxController extends BaseController implements ItemListener {

    private final JComboBox comboBox;

    private final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    /** Item text → value, learned from the values painted (a text may translate several keys). */
    private final Map<String, String> paintedKeys = new HashMap<String, String>();

    public ComboBoxController(BaseElement_2 element, Object widget, ControllerDefinition[] indexDefs,
                              ControllerDefinition[] dataDefs, Object extra) {
        super(element, widget, indexDefs, dataDefs);
        comboBox = (JComboBox) widget;
    }

    @Override
    protected boolean doUpdateCheck(GuiDataEntry entry) {
        if (!isBoundAttribute(entry)) {
            return false;
        }
        Object item = findItem(entry.getAttributeValue());
        if (item == null) {
            logger.fine("ComboBoxController: no item for " + entry.getAttributeName() + "=" + entry.getAttributeValue());
            return false;
        }
        // Items are compared with equals, so no repaint happens when the matching item is already
        // selected.
        return !item.equals(comboBox.getSelectedItem());
    }

    @Override
    protected void paintUpdate(GuiDataEntry entry) {
        Object item = findItem(entry.getAttributeValue());
        // Remembers which value produced this item text, so setData writes back the value painted
        // rather than a reverse translation. If several values show the same text, the one painted
        // last wins.
        paintedKeys.put(item.toString(), entry.getAttributeValue());
        comboBox.setSelectedItem(item);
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
        Object item = comboBox.getSelectedItem();
        if (item == null) {
            return false;
        }
        String text = item.toString();
        // A text painted before maps back to its painted value. Any other text falls back to the
        // reverse lookup in the properties.
        String key = paintedKeys.containsKey(text) ? paintedKeys.get(text) : properties.getKeyFromValue(text);
        return setAttributeValue(key);
    }

    @Override
    protected void addRegisteredCallbacks() {
        comboBox.addItemListener(this);
    }

    @Override
    protected void removeRegisteredCallbacks() {
        comboBox.removeItemListener(this);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A selection change fires DESELECTED for the old item and SELECTED for the new one; only
        // the latter is passed on, so one change writes once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            userEdit();
        }
    }

    /** @return the item showing value (raw first, then translated), or null */
    private Object findItem(String value) {
        if (value == null) {
            return null;
        }
        Object item = itemShowing(value);
        // An empty value is matched only raw and is never looked up as a key. For example, value
        // "ON" picks an item "ON" if there is one, else the item showing the translation of "ON".
        return item != null || value.isEmpty() ? item : itemShowing(properties.getValueFromKey(value));
    }

    /** @return the first item whose text is text, or null */
    private Object itemShowing(String text) {
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            Object item = comboBox.getItemAt(i);
            if (item != null && item.toString().equals(text)) {
                return item;
            }
        }
        return null;
    }
}
