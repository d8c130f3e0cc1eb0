package ObteTo.UITypes;

import java.util.Comparator;
import java.util.Objects;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Describes one bound GUI attribute (data definition) or one context key (index definition)
 * of a registration row; see ARCHITECTURE.md §6 for the four forms.
 * <p>
 * Two definitions are equal when their names are (TableController looks definitions up
 * with indexOf(new ControllerDefinition(name))).
 */
public class ControllerDefinition {

    /**
     * true for a context key: with a value it becomes a fixed context entry of the controller,
     * without one it becomes a row index that is not part of the request.
     */
    private final boolean isIndex;

    private final boolean isExported;

    private final boolean isSortKey;

    /**
     * Kept with the definition as given; null when the constructor takes no comparator.
     */
    private final Comparator<?> comparator;

    private final String tableTitle;

    /** Name and current value; the value changes as the widget or the context does. */
    private final NameVal elemNameVal;

    /** Data attribute. */
    public ControllerDefinition(String name) {
        // A plain data attribute: no value, not an index, not exported, no sort key, no comparator
        // and no title.
        this(name, null, false, false, false, null, null);
    }

    public ControllerDefinition(String name, boolean isIndex, boolean isExported, String tableTitle) {
        this(name, null, isIndex, isExported, false, null, tableTitle);
    }

    /** value: fixed initial value, e.g. ("PSTNBoxDistId", "1", true, false, null) pins a context index. */
    public ControllerDefinition(String name, String value, boolean isIndex, boolean isExported, String tableTitle) {
        this(name, value, isIndex, isExported, false, null, tableTitle);
    }

    /** Table column. */
    public ControllerDefinition(String name, boolean isIndex, boolean isExported, boolean isSortKey, Comparator<?> comparator, String tableTitle) {
        this(name, null, isIndex, isExported, isSortKey, comparator, tableTitle);
    }

    private ControllerDefinition(String name, String value, boolean isIndex, boolean isExported, boolean isSortKey,
                                 Comparator<?> comparator, String tableTitle) {
        // The name and the current value live in this one NameVal. Setting its value through
        // getElemNameValObj changes this definition.
        this.elemNameVal = new NameVal(name, value);
        this.isIndex = isIndex;
        this.isExported = isExported;
        this.isSortKey = isSortKey;
        this.comparator = comparator;
        this.tableTitle = tableTitle;
    }

    public String getName() {
        return elemNameVal.getName();
    }

    /** @return the one NameVal of this definition (name, current value); callers set its value */
    public NameVal getElemNameValObj() {
        return elemNameVal;
    }

    /** @return the column header, null when the definition is no table column */
    public String getTableTitle() {
        return tableTitle;
    }

    public boolean isIndex() {
        return isIndex;
    }

    public boolean isExported() {
        return isExported;
    }

    public boolean isSortKey() {
        return isSortKey;
    }

    public Comparator<?> getComparator() {
        return comparator;
    }

    @Override
    public boolean equals(Object other) {
        // Only the names are compared: flags, value, comparator and title are ignored, and two
        // null names are equal.
        return (other instanceof ControllerDefinition)
            && Objects.equals(getName(), ((ControllerDefinition) other).getName());
    }

    @Override
    public int hashCode() {
        // Hashes the name only, to agree with equals.
        return Objects.hashCode(getName());
    }
}
