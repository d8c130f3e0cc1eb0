package ObteTo.BasicDataTypes;

import java.util.ArrayList;

/**
 * Ordered (List-backed) collection of DataEntry: payload of GET_DATA/SET_DATA and answer of
 * the settings stores. Order is significant: answers are matched to requests by position.
 */
public class DataBunch {

    private final ArrayList<DataEntry> entries = new ArrayList<DataEntry>();

    public DataBunch() {
    }

    public void addDataEntry(DataEntry entry) {
        entries.add(entry);
    }

    /**
     * @return the first entry whose normalised path ("/db/a/box[1]/b") equals the pattern's, or
     *         null.
     */
    public DataEntry findMatchingDataEntry(DataEntry pattern) {
        // Paths are compared without values, so the pattern's value is ignored; with duplicate
        // paths the earliest added entry wins.
        String path = pattern.toString(false);
        for (DataEntry entry : entries) {
            if (entry.toString(false).equals(path))
                return entry;
        }
        return null;
    }

    public DataEntry[] getAllDataEntries() {
        // Returns a new array, so changing it leaves the bunch unchanged.
        return entries.toArray(new DataEntry[0]);
    }

    public DataEntry getDataEntry(int index) {
        // Throws IndexOutOfBoundsException outside 0..size()-1.
        return entries.get(index);
    }

    public int getDataItemsCount() {
        return entries.size();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int size() {
        return entries.size();
    }
}
