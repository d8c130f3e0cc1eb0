package ObteTo.BasicDataTypes;

/**
 * Named object: parameter of a Command ("DATA_BUNCH"→DataBunch, "DATA_ENTRY"→DataEntry, file
 * name→InputStream/String), property of an event.
 */
public class NameObj {

    public NameObj(String name, Object object) {
        // NOT YET IMPLEMENTED
    }

    public String getName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Object getObject() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setObject(Object other) {
        // NOT YET IMPLEMENTED
    }

    public String toString() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
