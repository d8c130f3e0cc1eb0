package ObteTo.BasicDataTypes;

/**
 * Named object: parameter of a Command ("DATA_BUNCH"→DataBunch, "DATA_ENTRY"→DataEntry, file
 * name→InputStream/String), property of an event.
 */
public class NameObj {

    private final String name;
    private Object object;

    public NameObj(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }

    /**
     * The name is final but the object can be replaced, and every holder of this NameObj sees the
     * new object.
     */
    public void setObject(Object other) {
        this.object = other;
    }

    @Override
    public String toString() {
        return name + "=" + object;
    }
}
