package ObteTo.BasicDataTypes;

import java.util.ArrayList;

/**
 * One path element of a DataEntry (element name + attributes).
 */
public class Elem {

    /** Element name, e.g. "box". */
    private final String nodeName;
    /** Attributes in insertion order, e.g. id=1. */
    private final ArrayList<Attr> attributes = new ArrayList<Attr>();

    public Elem(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * Names are not checked for repeats; two id attributes both print in a DataEntry path.
     */
    public void addElemAttribute(Attr attr) {
        attributes.add(attr);
    }

    public Attr[] getAllElemAttributes() {
        // Returns a new array; the Elem's own list is not exposed.
        return attributes.toArray(new Attr[0]);
    }
}
