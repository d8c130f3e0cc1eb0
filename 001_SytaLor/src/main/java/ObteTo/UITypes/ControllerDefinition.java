package ObteTo.UITypes;

import java.util.Comparator;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Describes one bound GUI attribute (data definition) or one context key (index definition)
 * of a registration row; see ARCHITECTURE.md §6 for the four forms.
 */
public class ControllerDefinition {

    public ControllerDefinition(String name) {
        // NOT YET IMPLEMENTED
    }

    public ControllerDefinition(String name, boolean isIndex, boolean isExported, String tableTitle) {
        // NOT YET IMPLEMENTED
    }

    public ControllerDefinition(String name, String value, boolean isIndex, boolean isExported, String tableTitle) {
        // NOT YET IMPLEMENTED
    }

    public ControllerDefinition(String name, boolean isIndex, boolean isExported, boolean isSortKey, Comparator<?> comparator, String tableTitle) {
        // NOT YET IMPLEMENTED
    }

    public String getName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public NameVal getElemNameValObj() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getTableTitle() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean isIndex() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean isExported() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean isSortKey() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public Comparator<?> getComparator() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
