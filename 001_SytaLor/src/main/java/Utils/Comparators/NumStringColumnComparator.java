package Utils.Comparators;

import java.util.Comparator;

/**
 * Comparator for table sorting: compares the given column numerically when both values are
 * integers, else as strings.
 */
public class NumStringColumnComparator implements Comparator<Object> {

    public NumStringColumnComparator(int column) {
        // NOT YET IMPLEMENTED
    }

    public int compare(Object a, Object b) {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
