/*
 * Singleton scheme with a light grey background and a grey stripe, taking its font and grid
 * setting from DefaultScheme.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import java.awt.Color;
import java.awt.Font;

class LightScheme implements Scheme {

    private static final LightScheme INSTANCE = new LightScheme();

    private LightScheme() {
    }

    
    public static LightScheme getInstance() {
        return INSTANCE;
    }

    
    @Override
    public Color getBackGroundColor() {
        return DefaultScheme.LIGHT_GREY;
    }

    
    @Override
    public Font getFont() {
        return DefaultScheme.getInstance().getFont();
    }

    
    @Override
    public Color getStripeColor() {
        // DARK_GREY is only slightly darker than LIGHT_GREY, so the alternating stripes differ
        // only a little.
        return DefaultScheme.DARK_GREY;
    }

    
    @Override
    public boolean showGrid() {
        return DefaultScheme.getInstance().showGrid();
    }
    
}
