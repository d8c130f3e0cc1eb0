package ObteTo.BasicDataTypes;

import java.util.Collection;

/**
 * One GUI attribute request/answer: (system id, attribute name, value, context NameVals).
 */
public class GuiDataEntry {

    public GuiDataEntry(Integer resourceId, String attributeName, String attributeValue, Collection<?> context) {
        // NOT YET IMPLEMENTED
    }

    public GuiDataEntry(GuiDataEntry other) {
        // NOT YET IMPLEMENTED
    }

    public Integer getResourceId() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getAttributeName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getAttributeValue() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setAttributeValue(String value) {
        // NOT YET IMPLEMENTED
    }

    public Collection<NameVal> getContextCollection() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getContextValue(String name) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getValueForAttribute(String name) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Collection<NameVal> getAllCollection() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean isEnabled() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void setEnabled(boolean e) {
        // NOT YET IMPLEMENTED
    }

    public boolean isMatching(GuiDataEntry pattern) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
