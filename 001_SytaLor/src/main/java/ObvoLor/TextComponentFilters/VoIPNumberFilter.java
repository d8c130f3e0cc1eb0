package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts dial-string characters
 * (digits, *, #; the boolean allows extra special characters); implements the package-
 * private abstract isValidKey.
 * <p>
 * The special character is the '-' that separates country code, area code and number in a
 * whole VoIP number ("1-613-5551234", VoipMainPanel).
 */
public class VoIPNumberFilter extends BaseTextComponentFilter {

    /**
     * Tested with indexOf, so the order of the characters does not matter.
     */
    private static final String DIAL_CHARS = "0123456789*#";

    private static final String SPECIAL_CHARS = "-";

    private final boolean allowSpecial;

    public VoIPNumberFilter(JTextComponent component) {
        // The one-argument form refuses '-'.
        this(component, false);
    }

    public VoIPNumberFilter(JTextComponent component, boolean allowSpecial) {
        super(component);
        this.allowSpecial = allowSpecial;
    }

    /**
     * @param seed the character to insert
     * @param text the text before the insertion
     * @param pos  where the character goes
     * @return true for a dial-string character, or a special one when they are allowed
     */
    public boolean isValidKey(String seed, String text, int pos) {
        // A seed of several characters, as from a paste, is refused whole.
        if (seed.length() != 1) {
            return false;
        }
        char c = seed.charAt(0);
        // Position is not checked: '-', '*' and '#' may appear anywhere and may repeat, e.g.
        // "--1".
        return DIAL_CHARS.indexOf(c) >= 0 || (allowSpecial && SPECIAL_CHARS.indexOf(c) >= 0);
    }
}
