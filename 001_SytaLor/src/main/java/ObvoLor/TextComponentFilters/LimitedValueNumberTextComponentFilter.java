package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts digits whose value stays
 * within [min,max]; implements the package-private abstract isValidKey.
 */
public class LimitedValueNumberTextComponentFilter extends BaseTextComponentFilter {

    private final long min;

    private final long max;

    /**
     * int bounds kept as long so they compare with the parsed long value.
     */
    public LimitedValueNumberTextComponentFilter(JTextComponent component, int min, int max) {
        super(component);
        this.min = min;
        this.max = max;
    }

    /**
     * @param seed the character to insert
     * @param text the text before the insertion
     * @param pos  where the character goes
     * @return true when the character is a digit and the number it makes, once inserted at
     *         pos, lies within [min,max]
     */
    public boolean isValidKey(String seed, String text, int pos) {
        if (seed.length() != 1 || !Character.isDigit(seed.charAt(0))) {
            return false;
        }
        // Clamps pos into 0..text.length(), so substring cannot throw for an out-of-range caret.
        int at = Math.max(0, Math.min(pos, text.length()));
        String result = text.substring(0, at) + seed + text.substring(at);
        // more digits than a long holds can only exceed max
        if (result.length() > 18) {
            return false;
        }
        long value;
        try {
            value = Long.parseLong(result);
        } catch (NumberFormatException e) {
            return false;   // the text already holds something else than digits
        }
        // Every keystroke must keep the value in range: with min 10, a first digit "5" gives 5 and
        // is refused. Leading zeros count for nothing: "007" is 7.
        return value >= min && value <= max;
    }
}
