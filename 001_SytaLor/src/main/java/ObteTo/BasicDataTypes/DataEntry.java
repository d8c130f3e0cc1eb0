package ObteTo.BasicDataTypes;

import java.util.Collection;

/**
 * Path-addressed configuration item = ordered Elem list + value; the wire and file form of
 * data.
 */
public class DataEntry implements Cloneable {

    public DataEntry() {
        // NOT YET IMPLEMENTED
    }

    public DataEntry(String path) {
        // NOT YET IMPLEMENTED
    }

    public DataEntry(String path, String value) {
        // NOT YET IMPLEMENTED
    }

    public DataEntry(ElemInfo[] pathFormat, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }

    public void addElem(Elem elem) {
        // NOT YET IMPLEMENTED
    }

    public Elem[] getAllElems() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getPath() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getValue() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getMainValue() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setValue(String value) {
        // NOT YET IMPLEMENTED
    }

    public String toString(boolean withValue) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public DataEntry clone() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
