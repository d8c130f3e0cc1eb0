package Utils;

import java.util.Collection;
import java.util.HashMap;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Context collection → name→value map.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** @return a map of the names of the context to their values (empty for a null context) */
    public static HashMap<String, String> getContextHash(Collection<NameVal> context) {
        HashMap<String, String> hash = new HashMap<String, String>();
        if (context != null) {
            for (NameVal nv : context) {
                // With duplicate names the last value wins. Null names and values are stored, as
                // HashMap allows both.
                hash.put(nv.getName(), nv.getValue());
            }
        }
        return hash;
    }
}
