package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts at most maxLength
 * characters (the (int) form is used as an AND filter); implements the package-private
 * abstract isValidKey.
 */
public class LimitedDigitTextComponentFilter extends BaseTextComponentFilter {

    public LimitedDigitTextComponentFilter(int maxLength) {
        super((JTextComponent) null);
        // NOT YET IMPLEMENTED
    }

    public LimitedDigitTextComponentFilter(JTextComponent component, int maxLength) {
        super(component);
        // NOT YET IMPLEMENTED
    }

    public boolean isValidKey(String seed, String text, int pos) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
