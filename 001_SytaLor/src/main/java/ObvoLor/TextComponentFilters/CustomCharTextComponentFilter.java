package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts only the listed
 * characters; implements the package-private abstract isValidKey.
 */
public class CustomCharTextComponentFilter extends BaseTextComponentFilter {

    public CustomCharTextComponentFilter(JTextComponent component, char[] allowed) {
        super(component);
        // NOT YET IMPLEMENTED
    }

    public boolean isValidKey(String seed, String text, int pos) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
