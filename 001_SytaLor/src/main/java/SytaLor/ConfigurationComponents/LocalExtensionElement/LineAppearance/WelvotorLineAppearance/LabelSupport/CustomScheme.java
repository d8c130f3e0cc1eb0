/*
 * Builds a label scheme from a text setting of one or two colours separated by "|". The first
 * colour is the background and the second is the stripe colour. The font and grid setting come
 * from DefaultScheme.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import java.awt.Color;
import java.awt.Font;

public class CustomScheme implements Scheme {
    
    private final Color darkColour;
    private final Color lightColour;
    
    public CustomScheme(String colours) {
        String [] split = colours.split("\\|");
        lightColour = parseColour(split[0]);
        // With no "|", the stripe reuses the background colour, so "200,200,200" gives labels in
        // one colour.
        darkColour = split.length > 1 ? parseColour(split[1]) : lightColour;
        
    }

    /**
     * Accepts a "0x"-prefixed value passed to Color.decode, or three decimal parts "r,g,b". Fewer
     * than three parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    private static Color parseColour(String colour) {
        if (colour.startsWith("0x")) {
            return Color.decode(colour);
        } else {
            String[] rgb = colour.split(",");
            int r = Integer.parseInt(rgb[0]);
            int g = Integer.parseInt(rgb[1]);
            int b = Integer.parseInt(rgb[2]);
            return new Color(r, g, b);
        }
    }
    
    @Override
    public Color getBackGroundColor() {
        return lightColour;
    }

    @Override
    public Font getFont() {
        return DefaultScheme.getInstance().getFont();
    }

    @Override
    public Color getStripeColor() {
        return darkColour;
    }

    @Override
    public boolean showGrid() {
        return DefaultScheme.getInstance().showGrid();
    }
    
}
