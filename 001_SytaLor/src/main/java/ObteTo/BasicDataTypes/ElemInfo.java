package ObteTo.BasicDataTypes;

/**
 * Metadata path element: DB element name + name of the context key that supplies its [index]
 * (null for plain elements).
 */
public class ElemInfo {

    public ElemInfo(String elemName, String contextName) {
        // NOT YET IMPLEMENTED
    }

    public String getElemName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getContextName() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
