package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts the hexadecimal digits of
 * a MAC address; implements the package-private abstract isValidKey.
 * <p>
 * A MAC address is written as 12 hexadecimal digits without separators: the line-appearance
 * button of LocalExtensionIPDetailsPanel counts a complete address as 12 characters.
 */
public class MACAddressTextComponentFilter extends BaseTextComponentFilter {

    /**
     * The length of a complete address, written without separators.
     */
    private static final int MAC_LENGTH = 12;

    public MACAddressTextComponentFilter(JTextComponent component) {
        super(component);
    }

    /**
     * @param seed the character to insert
     * @param text the text before the insertion
     * @param pos  where the character goes
     * @return true for a hexadecimal digit while the address is shorter than 12 digits
     */
    public boolean isValidKey(String seed, String text, int pos) {
        // Accepts either case of a-f. The length is checked before the insertion, so the 12th
        // digit is the last accepted.
        return seed.length() == 1
            && Character.digit(seed.charAt(0), 16) >= 0
            && text.length() < MAC_LENGTH;
    }
}
