package ObteTo.BasicDataTypes;

/**
 * Metadata path element: DB element name + name of the context key that supplies its [index]
 * (null for plain elements).
 */
public class ElemInfo {

    /** DB element name, e.g. "localExt". */
    private final String elemName;
    /** Context key giving the index, e.g. "localExtId"; null for plain elements. */
    private final String contextName;

    /**
     * A null contextName gives a plain element without an index; elemName may still carry its own
     * "[n]".
     */
    public ElemInfo(String elemName, String contextName) {
        this.elemName = elemName;
        this.contextName = contextName;
    }

    public String getElemName() {
        return elemName;
    }

    public String getContextName() {
        return contextName;
    }
}
