package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * One GUI attribute request/answer: (system id, attribute name, value, context NameVals).
 * The context is copied at construction (only the NameVal elements are kept, each copied), so
 * later changes to the caller's context do not reach the entry.
 */
public class GuiDataEntry {

    private final Integer resourceId;
    private final String attributeName;
    private String attributeValue;
    /** Own copy of the context; never null. */
    private final ArrayList<NameVal> context = new ArrayList<NameVal>();
    private boolean enabled = true;

    /**
     * @param context Collection of NameVal (raw collections accepted: other elements are
     *        ignored); null means no context.
     */
    public GuiDataEntry(Integer resourceId, String attributeName, String attributeValue, Collection<?> context) {
        this.resourceId = resourceId;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        if (context != null) {
            for (Object o : context) {
                if (o instanceof NameVal)
                    this.context.add(new NameVal((NameVal) o));
            }
        }
    }

    public GuiDataEntry(GuiDataEntry other) {
        // Passing other.context goes through the copying constructor, so the two entries share no
        // NameVal. enabled is copied after it because the constructor leaves it true.
        this(other.resourceId, other.attributeName, other.attributeValue, other.context);
        this.enabled = other.enabled;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String value) {
        this.attributeValue = value;
    }

    /** @return the entry's own (mutable) context; never null. */
    public Collection<NameVal> getContextCollection() {
        return context;
    }

    /** @return the value of the context key, null if absent. */
    public String getContextValue(String name) {
        for (NameVal nv : context) {
            // Pairs with a null name are skipped, so a null name always gives null. When names
            // repeat, the first pair wins.
            if (nv.getName() != null && nv.getName().equals(name))
                return nv.getValue();
        }
        return null;
    }

    public String getValueForAttribute(String name) {
        return getContextValue(name);
    }

    /** @return the full context (the same collection as getContextCollection()). */
    public Collection<NameVal> getAllCollection() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean e) {
        this.enabled = e;
    }

    /**
     * @return true when the pattern has the same attribute name and the same set of context
     *         names (context values are ignored).
     */
    public boolean isMatching(GuiDataEntry pattern) {
        // Example: a context "resId=1, box=2" matches a pattern "box=9, resId=5"; a different or
        // extra key does not match. A null attribute name never matches.
        return attributeName != null && attributeName.equals(pattern.attributeName)
                && contextNames().equals(pattern.contextNames());
    }

    private HashSet<String> contextNames() {
        HashSet<String> names = new HashSet<String>();
        // A set makes order and repeats irrelevant: names "a, a, b" equal names "b, a".
        for (NameVal nv : context)
            names.add(nv.getName());
        return names;
    }

    @Override
    public String toString() {
        return resourceId + ":" + attributeName + "=" + attributeValue + " " + context;
    }
}
