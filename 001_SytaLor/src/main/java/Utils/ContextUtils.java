package Utils;

import java.util.Collection;
import java.util.HashMap;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Context collection → name→value map.
 */
public final class ContextUtils {

    public static HashMap<String, String> getContextHash(Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
