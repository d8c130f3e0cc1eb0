package Utils.GUIUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.border.Border;

import SytaLor.Actions.ActionHtmlDialogPopup;

/**
 * Titled border with a help icon that opens the help page named by the panel's HELP_FILE
 * client property; infectChildPanels(root) installs it on every descendant carrying
 * HELP_FILE (skips components named NO_HELP).
 * <p>
 * The border wraps the border the panel had (titled with the given text when one is given)
 * and paints the help icon at its top right corner. The help page is opened in the desktop
 * browser, or in the program's own ActionHtmlDialogPopup where there is none: HELP_FILE is a
 * URI, or a file path relative to the working directory (the pages are in help/ there); a
 * page that does not exist is only logged.
 */
public class HelpBorder implements Border {

    private static final Logger logger = Logger.getLogger(HelpBorder.class.getName());

    private static final String HELP_PROPERTY = "HELP_FILE";

    private static final String NO_HELP_NAME = "NO_HELP";

    /** Distance of the icon from the right edge. */
    private static final int ICON_GAP = 4;

    private final Border border;

    private final ImageIcon icon;

    /** Where the icon was last painted, in panel coordinates. */
    private Rectangle iconRect;

    /**
     * @param panel the panel the border is set on; its help page is its HELP_FILE property
     * @param title title of the border (the callers pass a text), or null to keep the
     *              panel's border as it is
     */
    public HelpBorder(final JComponent panel, String title) {
        // The panel's border is wrapped, not replaced. A title puts a titled border around it.
        // With neither title nor border, an empty border is used so there is always one to
        // delegate to.
        Border inner = panel.getBorder();
        if (title != null) {
            inner = (inner == null) ? BorderFactory.createTitledBorder(title) : BorderFactory.createTitledBorder(inner, title);
        } else if (inner == null) {
            inner = BorderFactory.createEmptyBorder();
        }
        border = inner;
        icon = new ImageIcon(HelpBorder.class.getResource("/ImageResources/icons/info_small.png"));

        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The property is read at click time, so a later change to HELP_FILE takes effect.
                // Clicks outside the icon are ignored.
                if (isOnIcon(e)) {
                    openHelp((String) panel.getClientProperty(HELP_PROPERTY));
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                // A null cursor makes the panel use its parent's cursor again away from the icon.
                panel.setCursor(isOnIcon(e) ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null);
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
    }

    /**
     * Sets a HelpBorder (keeping the existing border) on every component under root that
     * has a HELP_FILE property, except those named NO_HELP and those that already have one.
     */
    public static void infectChildPanels(JComponent root) {
        for (Component child : root.getComponents()) {
            if (child instanceof JComponent) {
                JComponent component = (JComponent) child;
                // Components that already have a HelpBorder are skipped, so repeated calls do not
                // stack borders and listeners.
                if (component.getClientProperty(HELP_PROPERTY) != null
                    && !NO_HELP_NAME.equals(component.getName())
                    && !(component.getBorder() instanceof HelpBorder)) {
                    component.setBorder(new HelpBorder(component, null));
                }
                // Recurses into every JComponent, including skipped and NO_HELP ones, so nested
                // panels with HELP_FILE still get a border.
                infectChildPanels(component);
            }
        }
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        border.paintBorder(c, g, x, y, width, height);
        // The icon sits at the top right, ICON_GAP from the right edge. Example: width 300 and
        // icon width 16 give x + 280.
        iconRect = new Rectangle(x + width - icon.getIconWidth() - ICON_GAP, y, icon.getIconWidth(), icon.getIconHeight());
        icon.paintIcon(c, g, iconRect.x, iconRect.y);
    }

    public Insets getBorderInsets(Component c) {
        Insets insets = border.getBorderInsets(c);
        // The top inset is at least the icon height, so the icon does not cover the content.
        return new Insets(Math.max(insets.top, icon.getIconHeight()), insets.left, insets.bottom, insets.right);
    }

    public boolean isBorderOpaque() {
        return false;
    }

    private boolean isOnIcon(MouseEvent e) {
        return iconRect != null && iconRect.contains(e.getPoint());
    }

    /**
     * Shows a help page (also for Help topics and Online help).
     * @param helpFile a URI, or a file path relative to the working directory
     */
    public static void openHelp(String helpFile) {
        // With no property or an empty one there is nothing to open.
        if (helpFile == null || helpFile.length() == 0) {
            return;
        }
        try {
            URI page;
            // A scheme of two or more characters followed by ':' makes a URI; anything else is
            // taken as a file path.
            if (helpFile.matches("[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
                page = new URI(helpFile);   // a URI (a scheme of one letter would be a drive)
            } else {
                File file = new File(helpFile);
                // A relative path is resolved against the working directory.
                if (!file.exists()) {
                    logger.warning("Help page not found: " + file.getAbsolutePath());
                    return;
                }
                page = file.toURI();
            }
            // Where no desktop browser can browse, the page opens in the program's own dialog.
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                new ActionHtmlDialogPopup(null, page.toString()).setVisible(true);
            } else {
                Desktop.getDesktop().browse(page);
            }
        } catch (Exception e) {
            // Any failure, such as bad URI syntax or a browse error, is only logged; the caller
            // gets no exception.
            logger.log(Level.WARNING, "Cannot open the help page " + helpFile, e);
        }
    }
}
