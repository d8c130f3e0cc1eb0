package ObvoLor;

import javax.swing.JComponent;

/**
 * Base of key filters: keeps the filtered component (may be null for AND-chained filters).
 */
public abstract class BaseComponentFilter {

    /**
     * Set only by the constructor here; subclasses read it directly.
     */
    protected JComponent component;

    public BaseComponentFilter(JComponent component) {
        this.component = component;
    }
}
