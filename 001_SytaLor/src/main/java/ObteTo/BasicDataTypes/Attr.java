package ObteTo.BasicDataTypes;

/**
 * Attribute of an Elem (normally id=<index>).
 */
public class Attr {

    public Attr(String nodeName, String attrVal) {
        // NOT YET IMPLEMENTED
    }

    public String getNodeName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getAttrVal() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
