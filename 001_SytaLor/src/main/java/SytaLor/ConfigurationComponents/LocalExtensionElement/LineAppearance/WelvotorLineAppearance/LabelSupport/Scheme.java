package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import java.awt.Color;
import java.awt.Font;

/**
 * Colours and font that Label uses to shade the bands and draw the text.
 */
public interface Scheme {

    /**
     * @return the background colour for the label.
     */
    Color getBackGroundColor();

    /**
     * @return the stripe colour for the label.
     */
    Color getStripeColor();

    /**
     * @return true if the stripe grid should be shown.
     */
    boolean showGrid();

    /**
     * Set on the graphics before drawing; the text centring measures with it.
     */
    Font getFont();
    
}
