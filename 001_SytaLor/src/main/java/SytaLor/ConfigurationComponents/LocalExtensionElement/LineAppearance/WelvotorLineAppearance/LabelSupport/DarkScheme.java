/*
 * Singleton scheme that pairs a mid grey background with a darker grey stripe from DefaultScheme's
 * palette. It borrows DefaultScheme's font and grid setting.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import java.awt.Color;
import java.awt.Font;

class DarkScheme implements Scheme {

    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private static final DarkScheme INSTANCE = new DarkScheme();

    private DarkScheme() {
    }

    
    public static DarkScheme getInstance() {
        return INSTANCE;
    }

    
    @Override
    public Color getBackGroundColor() {
        return DefaultScheme.COOL_GREY6;
    }

    
    @Override
    public Font getFont() {
        return DefaultScheme.getInstance().getFont();
    }

    
    @Override
    public Color getStripeColor() {
        return DefaultScheme.COOL_GREY11;
    }

    
    @Override
    public boolean showGrid() {
        return DefaultScheme.getInstance().showGrid();
    }
}
