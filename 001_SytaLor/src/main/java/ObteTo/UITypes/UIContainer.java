package ObteTo.UITypes;

import java.awt.Component;

/**
 * Out-parameter of GenericElement_IF.placeUIInContainer: holds the element's root Component.
 */
public class UIContainer {

    public UIContainer() {
        // NOT YET IMPLEMENTED
    }

    public void setUICInstance(Component c) {
        // NOT YET IMPLEMENTED
    }

    public Component getUICInstance() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
