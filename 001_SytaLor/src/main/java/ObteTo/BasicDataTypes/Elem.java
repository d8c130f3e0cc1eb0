package ObteTo.BasicDataTypes;

/**
 * One path element of a DataEntry (element name + attributes).
 */
public class Elem {

    public Elem(String nodeName) {
        // NOT YET IMPLEMENTED
    }

    public String getNodeName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void addElemAttribute(Attr attr) {
        // NOT YET IMPLEMENTED
    }

    public Attr[] getAllElemAttributes() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
