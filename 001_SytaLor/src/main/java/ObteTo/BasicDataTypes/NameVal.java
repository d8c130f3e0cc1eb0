package ObteTo.BasicDataTypes;

import java.util.Collection;
import java.util.Objects;

/**
 * Context key/value pair (resId, localExtBoxId=2 …).
 * Equality and hash code use the name only, so that {@code list.indexOf(new NameVal("resId"))}
 * finds the pair whatever its value; isIdentical compares the value too.
 */
public class NameVal {

    private final String name;
    private String value;

    public NameVal(String name) {
        this(name, null);
    }

    public NameVal(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameVal(NameVal other) {
        // Copies name and value, so setValue on the copy leaves the original unchanged.
        this(other.name, other.value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** @return true when name and value are both equal. */
    public boolean isIdentical(NameVal other) {
        // Objects.equals makes two null names, or two null values, count as equal.
        return other != null && Objects.equals(name, other.name) && Objects.equals(value, other.value);
    }

    /** @return true when an identical pair (same name and value) is in the collection. */
    public boolean containsWithinCollection(Collection<NameVal> collection) {
        for (NameVal nv : collection) {
            if (isIdentical(nv))
                return true;
        }
        return false;
    }

    /** Equal when the names are equal (the value is ignored). */
    @Override
    public boolean equals(Object other) {
        // Because the value is ignored, contains() or a HashSet treats "a=1" and "a=2" as the same
        // pair. Use isIdentical to compare values too.
        return (other instanceof NameVal) && Objects.equals(name, ((NameVal) other).name);
    }

    @Override
    public int hashCode() {
        // Hashes the name only, to match equals.
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
