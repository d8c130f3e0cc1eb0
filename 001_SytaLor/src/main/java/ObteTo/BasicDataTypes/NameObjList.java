package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Parameter list of systemReload (e.g. SYSTEM_RELOAD_FORCED, SYSTEM_RELOAD_FLUSH_CHANGES).
 */
public class NameObjList implements Iterable<NameObj> {

    private final ArrayList<NameObj> list = new ArrayList<NameObj>();

    public NameObjList() {
    }

    public void addNameObj(NameObj n) {
        list.add(n);
    }

    /** @return the first NameObj of that name, or null. */
    public NameObj getNameObjByName(String name) {
        // A null name never matches; when names repeat, the earliest added wins.
        for (NameObj n : list) {
            if (n.getName() != null && n.getName().equals(name))
                return n;
        }
        return null;
    }

    /** @return the live list. */
    public List<NameObj> getNameObjList() {
        // Changes made through this list change this NameObjList. Adding while iterating throws
        // ConcurrentModificationException.
        return list;
    }

    public int size() {
        return list.size();
    }

    @Override
    public Iterator<NameObj> iterator() {
        return list.iterator();
    }
}
