package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts digits whose value stays
 * within [min,max]; implements the package-private abstract isValidKey.
 */
public class LimitedValueNumberTextComponentFilter extends BaseTextComponentFilter {

    public LimitedValueNumberTextComponentFilter(JTextComponent component, int min, int max) {
        super(component);
        // NOT YET IMPLEMENTED
    }

    public boolean isValidKey(String seed, String text, int pos) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
