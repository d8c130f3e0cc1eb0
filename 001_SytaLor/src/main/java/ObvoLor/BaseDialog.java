package ObvoLor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.WindowConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;
import EvnoVel.Implem.EvnoVel_2;
import Utils.PropertiesUtils;
import Utils.GUIUtils.HelpBorder;

/**
 * Base dialog: Phoenix texts, modal by default (callers read results right after
 * setVisible(true)), centring on the main frame, shutdown() hook called when disposed.
 * <p>
 * The content pane has a GridBagLayout (subclasses add their panels with
 * GridBagConstraints); closing the window disposes it.
 * <p>
 * A message is shown whole with setWrappedText (the label wraps it at a width and is as
 * high as its lines) in a panel sized by setPanelSize (its width, and the height its
 * content needs).
 * <p>
 * When shown, the panels that name their help page (HELP_FILE) get the help icon.
 */
public class BaseDialog extends JDialog {

    /** Phoenix texts; set before the subclass constructor body runs. */
    protected PropertiesUtils properties;

    private boolean shutdownDone = false;

    /** Modal dialog owned by the application frame. */
    public BaseDialog() {
        // Without a framework the owner is null and the dialog has no application owner.
        this(getMainFrame(), true);
    }

    /** Modal dialog. */
    public BaseDialog(Frame owner) {
        this(owner, true);
    }

    public BaseDialog(Frame owner, boolean modal) {
        super(owner, modal);
        // Set in the base constructor, so subclass constructors and field initializers can use it.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        getContentPane().setLayout(new GridBagLayout());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Centres the dialog on its owner, or on the application frame when the owner is not
     * shown (on the screen when neither is).
     */
    public void centreDialogPosition() {
        Component reference = getOwner();
        if (reference == null || !reference.isShowing()) {
            reference = getMainFrame();
        }
        // Falls back in order: the owner, then the application frame, then the screen (null
        // reference).
        if (reference != null && !reference.isShowing()) {
            reference = null;
        }
        setLocationRelativeTo(reference);
    }

    /** Shows the dialog with the help icons of the panels that set HELP_FILE (its panels are built then). */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Before super.setVisible: for a modal dialog, setVisible(true) blocks until the
            // dialog closes.
            HelpBorder.infectChildPanels(getRootPane());
        }
        super.setVisible(visible);
    }

    /**
     * Hook called once when the dialog is disposed (stop timers, remove observers...).
     * Nothing to do here.
     */
    public void shutdown() {
    }

    /** Calls shutdown() the first time, then disposes the window. */
    @Override
    public void dispose() {
        // Later calls only dispose; shutdown() has already run.
        if (shutdownDone) {
            super.dispose();
            return;
        }
        // Set before shutdown(), so a dispose() called from inside shutdown does not run it again.
        // The finally block disposes even when shutdown throws.
        shutdownDone = true;
        try {
            shutdown();
        } finally {
            super.dispose();
        }
    }

    /**
     * Shows the text in the label as html wrapped at the width, and makes that width and the
     * height of the wrapped lines (or of the icon, when it is higher) the label's preferred
     * size. Set the label's icon and font first.
     * @param label the label
     * @param text the text, plain or html
     * @param width the width of the label, its icon included
     */
    public static void setWrappedText(JLabel label, String text, int width) {
        label.setPreferredSize(null);
        // BasicHTML builds the View read below only for text starting with <html>; without it the
        // view is null.
        label.setText(text.startsWith("<html>") ? text : "<html>" + text + "</html>");
        Icon icon = label.getIcon();
        Insets insets = label.getInsets();
        // Example: width 300, insets 2 and 2, a 16-pixel icon and a gap of 4 leave 276 pixels for
        // the text.
        int textWidth = width - insets.left - insets.right
                - ((icon == null) ? 0 : icon.getIconWidth() + label.getIconTextGap());
        View view = (View) label.getClientProperty(BasicHTML.propertyKey);
        // A height of 0 makes the view lay out its lines at that width. Rounding up keeps the last
        // line from being clipped.
        view.setSize(textWidth, 0);
        int height = (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS));
        if (icon != null) {
            height = Math.max(height, icon.getIconHeight());
        }
        label.setPreferredSize(new Dimension(width, height + insets.top + insets.bottom));
    }

    /**
     * Gives the panel the width and the height its content needs, at least minHeight.
     * @param panel the panel, its content added
     * @param width its width
     * @param minHeight its least height
     */
    public static void setPanelSize(JComponent panel, int width, int minHeight) {
        // Cleared first so getPreferredSize returns what the layout needs, not an earlier fixed
        // size. Example: minHeight 100 and content needing 140 give 140; content needing 60 gives
        // 100.
        panel.setPreferredSize(null);
        panel.setPreferredSize(new Dimension(width, Math.max(minHeight, panel.getPreferredSize().height)));
    }

    private static Frame getMainFrame() {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        return (framework == null) ? null : framework.getApplicationFrame();
    }
}
