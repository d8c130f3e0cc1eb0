package ObteTo.UITypes;

import java.awt.Component;

/**
 * Out-parameter of GenericElement_IF.placeUIInContainer: holds the element's root Component.
 */
public class UIContainer {

    private Component uicInstance;

    public UIContainer() {
    }

    /**
     * Replaces any earlier Component; the last call wins.
     */
    public void setUICInstance(Component c) {
        uicInstance = c;
    }

    /** @return the element's root Component, null until placeUIInContainer has set it */
    public Component getUICInstance() {
        return uicInstance;
    }
}
