package ObteTo.BasicDataTypes;

import java.util.Collection;

/**
 * Context key/value pair (resId, localExtBoxId=2 …).
 */
public class NameVal {

    public NameVal(String name) {
        // NOT YET IMPLEMENTED
    }

    public NameVal(String name, String value) {
        // NOT YET IMPLEMENTED
    }

    public NameVal(NameVal other) {
        // NOT YET IMPLEMENTED
    }

    public String getName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getValue() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setValue(String value) {
        // NOT YET IMPLEMENTED
    }

    public boolean isIdentical(NameVal other) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean containsWithinCollection(Collection<NameVal> collection) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean equals(Object other) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public int hashCode() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public String toString() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
