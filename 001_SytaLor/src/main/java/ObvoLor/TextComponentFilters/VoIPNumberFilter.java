package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts dial-string characters
 * (digits, *, #; the boolean allows extra special characters); implements the package-
 * private abstract isValidKey.
 */
public class VoIPNumberFilter extends BaseTextComponentFilter {

    public VoIPNumberFilter(JTextComponent component) {
        super(component);
        // NOT YET IMPLEMENTED
    }

    public VoIPNumberFilter(JTextComponent component, boolean allowSpecial) {
        super(component);
        // NOT YET IMPLEMENTED
    }

    public boolean isValidKey(String seed, String text, int pos) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
