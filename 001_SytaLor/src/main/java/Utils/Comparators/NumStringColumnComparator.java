package Utils.Comparators;

import java.util.Comparator;
import java.util.List;

/**
 * Comparator for table sorting: compares the given column numerically when both values are
 * integers, else as strings.
 * <p>
 * It compares cell values (what a TableRowSorter gives it); given whole rows (a List or an
 * Object[], as DefaultTableModel holds them) it compares their values in the column. null
 * comes first.
 */
public class NumStringColumnComparator implements Comparator<Object> {

    private final int column;

    public NumStringColumnComparator(int column) {
        this.column = column;
    }

    public int compare(Object a, Object b) {
        String s1 = cellText(a);
        String s2 = cellText(b);
        // null sorts before any value, and two nulls are equal.
        if (s1 == null || s2 == null) {
            return (s1 == null) ? ((s2 == null) ? 0 : -1) : 1;
        }
        Long n1 = toNumber(s1);
        Long n2 = toNumber(s2);
        // Numbers are compared only when both sides parse as long: "9" < "10", but "9" against
        // "10a" compares as text, so "10a" < "9".
        if (n1 != null && n2 != null) {
            return n1.compareTo(n2);
        }
        return s1.compareTo(s2);
    }

    private String cellText(Object value) {
        if (value instanceof List) {
            List<?> row = (List<?>) value;
            // A column past the end of the row counts as null.
            value = (column < row.size()) ? row.get(column) : null;
        } else if (value instanceof Object[]) {
            Object[] row = (Object[]) value;
            value = (column < row.length) ? row[column] : null;
        }
        // Trimmed because Long.valueOf rejects " 12".
        return (value == null) ? null : value.toString().trim();
    }

    private static Long toNumber(String text) {
        try {
            // Accepts a leading sign. Values outside the long range do not parse and are compared
            // as text.
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
