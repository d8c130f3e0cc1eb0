/*
 * Holds the palette of grey constants and the label font that the other schemes share. It is also
 * the singleton fallback scheme: COOL_GREY1 background, COOL_GREY6 stripes and no grid.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import java.awt.Color;
import java.awt.Font;

final class DefaultScheme implements Scheme {

    /**
     * Built from one packed RGB integer, unlike the other constants, which take three components.
     */
    public static final Color COOL_GREY1 = new Color(15262681); // whitish
    public static final Color COOL_GREY2 = new Color(219, 217,
            209); // Alternative white
    public static final Color COOL_GREY3 = new Color(207, 201,
            196);
    public static final Color COOL_GREY4 = new Color(194, 191, 184);
    public static final Color COOL_GREY5 = new Color(184, 179, 173);
    public static final Color COOL_GREY6 = new Color(181, 176, 173);
    public static final Color COOL_GREY7 = new Color(163, 161, 158);
    public static final Color COOL_GREY8 = new Color(150, 148, 145);
    public static final Color COOL_GREY9 = new Color(135, 135, 133);
    public static final Color COOL_GREY10 = new Color(115, 115, 115); // grey
    public static final Color COOL_GREY11 = new Color(102, 99, 102);
    public static final Color LIGHT_GREY = new Color(233, 231, 233);
    public static final Color DARK_GREY = new Color(220, 220, 220);

    /**
     * The dark, light and custom schemes all return this font through getInstance().getFont(), so
     * changing it changes their labels too.
     */
    public static final Font LABEL_FONT = new Font("Arial", Font.BOLD, 8);
    private static final DefaultScheme INSTANCE = new DefaultScheme();

    private DefaultScheme() {
    }

    
    public static DefaultScheme getInstance() {
        return INSTANCE;
    }

    
    @Override
    public final Color getBackGroundColor() {
        return COOL_GREY1;
    }

    
    @Override
    public final Color getStripeColor() {
        return COOL_GREY6;
    }

    
    @Override
    public final boolean showGrid() {
        // False makes Label draw one outline box around each whole label. True would instead
        // outline every shaded band and skip the box.
        return false;
    }

    @Override
    public Font getFont() {
        return LABEL_FONT;
    }

}
