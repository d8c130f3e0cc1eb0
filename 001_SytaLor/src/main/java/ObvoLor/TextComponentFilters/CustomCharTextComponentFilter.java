package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

/**
 * Key filter (extends the present BaseTextComponentFilter): accepts only the listed
 * characters; implements the package-private abstract isValidKey.
 */
public class CustomCharTextComponentFilter extends BaseTextComponentFilter {

    private final String allowed;

    public CustomCharTextComponentFilter(JTextComponent component, char[] allowed) {
        super(component);
        // Kept as a String so membership is a single indexOf; an empty array accepts no character.
        this.allowed = new String(allowed);
    }

    /**
     * @param seed the character to insert
     * @param text the text before the insertion
     * @param pos  where the character goes
     * @return true when the character is one of the allowed ones
     */
    public boolean isValidKey(String seed, String text, int pos) {
        // A seed of several characters, as from a paste, is refused whole. text and pos play no
        // part.
        return seed.length() == 1 && allowed.indexOf(seed.charAt(0)) >= 0;
    }
}
