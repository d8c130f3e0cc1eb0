package ObvoLor.TextComponentFilters;

/**
 * Type of the unused protected field keymap of BaseTextComponentFilter
 * (BaseTextComponentFilter.java:19); an empty class is enough.
 */
public class PhoenixKeymapper {

    /**
     * Holds no state and does nothing; only the type is used.
     */
    public PhoenixKeymapper() {
    }
}
