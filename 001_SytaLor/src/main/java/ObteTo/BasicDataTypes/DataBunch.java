package ObteTo.BasicDataTypes;

/**
 * Ordered (List-backed) collection of DataEntry: payload of GET_DATA/SET_DATA and answer of
 * the settings stores.
 */
public class DataBunch {

    public DataBunch() {
        // NOT YET IMPLEMENTED
    }

    public void addDataEntry(DataEntry entry) {
        // NOT YET IMPLEMENTED
    }

    public DataEntry findMatchingDataEntry(DataEntry pattern) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public DataEntry[] getAllDataEntries() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public DataEntry getDataEntry(int index) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public int getDataItemsCount() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public boolean isEmpty() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public int size() {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
