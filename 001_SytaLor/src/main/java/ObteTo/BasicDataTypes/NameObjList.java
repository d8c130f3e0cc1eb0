package ObteTo.BasicDataTypes;

import java.util.Iterator;
import java.util.List;

/**
 * Parameter list of systemReload (e.g. SYSTEM_RELOAD_FORCED, SYSTEM_RELOAD_FLUSH_CHANGES).
 */
public class NameObjList implements Iterable<NameObj> {

    public NameObjList() {
        // NOT YET IMPLEMENTED
    }

    public void addNameObj(NameObj n) {
        // NOT YET IMPLEMENTED
    }

    public NameObj getNameObjByName(String name) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public List<NameObj> getNameObjList() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public int size() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public Iterator<NameObj> iterator() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
