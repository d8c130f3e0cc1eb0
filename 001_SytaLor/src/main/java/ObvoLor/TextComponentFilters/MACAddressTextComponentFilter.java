package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts hex digits and
 * separators of a MAC address; implements the package-private abstract isValidKey.
 */
public class MACAddressTextComponentFilter extends BaseTextComponentFilter {

    public MACAddressTextComponentFilter(JTextComponent component) {
        super(component);
        // NOT YET IMPLEMENTED
    }

    public boolean isValidKey(String seed, String text, int pos) {
        // NOT YET IMPLEMENTED
        return false;
    }
}
