package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts at most maxLength
 * characters (the (int) form is used as an AND filter); implements the package-private
 * abstract isValidKey.
 */
public class LimitedDigitTextComponentFilter extends BaseTextComponentFilter {

    private final int maxLength;

    /**
     * Filter without a component of its own, to be AND-chained to another filter
     * (addANDMap): it then judges the text of that filter's component.
     */
    public LimitedDigitTextComponentFilter(int maxLength) {
        // Cast so the null goes to the superclass constructor that takes a component.
        super((JTextComponent) null);
        this.maxLength = maxLength;
    }

    public LimitedDigitTextComponentFilter(JTextComponent component, int maxLength) {
        super(component);
        this.maxLength = maxLength;
    }

    /**
     * @param seed the character to insert
     * @param text the text before the insertion
     * @param pos  where the character goes
     * @return true while the text is shorter than maxLength (any character is accepted)
     */
    public boolean isValidKey(String seed, String text, int pos) {
        // Only the text before the insertion counts: with maxLength 4, "123" takes a fourth
        // character and "1234" refuses a fifth. A maxLength of 0 or less refuses everything.
        return text.length() < maxLength;
    }
}
