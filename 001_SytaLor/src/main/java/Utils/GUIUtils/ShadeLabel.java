package Utils.GUIUtils;

import java.awt.Color;
import javax.swing.JLabel;

/**
 * JLabel painted with a vertical gradient between light and dark shade (section headers).
 */
public class ShadeLabel extends JLabel {

    public ShadeLabel() {
        // NOT YET IMPLEMENTED
    }

    public void setDarkShade(Color color) {
        // NOT YET IMPLEMENTED
    }

    public void setLightShade(Color color) {
        // NOT YET IMPLEMENTED
    }
}
