package ObteTo.BasicDataTypes;

/**
 * Attribute of an Elem (normally id=<index>).
 */
public class Attr {

    /** Attribute name (normally "id"). */
    private final String nodeName;
    /** Attribute value (the index), may be null. */
    private final String attrVal;

    /**
     * Both fields are final, so an Attr never changes and DataEntry copies can share it.
     */
    public Attr(String nodeName, String attrVal) {
        this.nodeName = nodeName;
        this.attrVal = attrVal;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getAttrVal() {
        return attrVal;
    }
}
