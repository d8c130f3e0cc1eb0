package BootUp;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

//-----------------------------------------------------------------------------
/**
 * South tool bar with the connection-type label; EvnoVel_2.setSystemID
 * (EvnoVel_2.java:1086-1113) finds it among the content pane children by instanceof and sets
 * the label.
 * <p>
 * Left: a status text (empty at start); right: the connection type, "Discovery" at start
 * (no system is chosen before the front page is left). A locale change shows the connection
 * type again in the new language.
 */
public class MgmtSysStatusBar extends JToolBar implements LocaleChangeListener {
    //-------------------------------------------------------------------------
    //Variables.
    private final JLabel statusLabel;
    /**
     * Both labels exist from construction on. Later text changes go through runOnEDT.
     */
    private final JLabel connectionLabel;
    //-------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param name name of the tool bar.
     */
    public MgmtSysStatusBar(String name) {
        super(name);
        // A fixed bar: it cannot be dragged off, has no rollover borders and does not paint its
        // background.
        setFloatable(false);
        setRollover(false);
        setOpaque(false);

        // The connection label starts with the discovery text from this bundle. Later texts come
        // from setConnectionLabelText.
        PropertiesUtils properties =
            new PropertiesUtils("TextResources/Internationalization/Phoenix");

        // A single space rather than an empty text keeps the label's height when no status shows.
        statusLabel = new JLabel(" ");
        connectionLabel = new JLabel(
            properties.getValueFromKey("StatusBar_ConnectionDiscover_Label"));

        add(Box.createRigidArea(new Dimension(5, 0)));
        add(statusLabel);
        // The glue pushes the separator and the connection label to the right end.
        add(Box.createHorizontalGlue());
        addSeparator();
        add(connectionLabel);
        add(Box.createRigidArea(new Dimension(5, 0)));
        // The bar is registered here, so the manager keeps calling it until shutdown() removes it.
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }
    //-------------------------------------------------------------------------

    /** Shows the connection type in the new locale (EvnoVel_2.setSystemID sets the label). */
    public void localeChanged(Locale oldLocale, Locale newLocale) {
        // Re-applying the current system ID makes EvnoVel_2 set the label again in the new
        // language. This runs on the thread that called setLocale.
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        fw.setSystemID(fw.getSystemID());
    }
    //-------------------------------------------------------------------------

    /**
     * Shows the connection type (discovery, system, configuration file).
     *
     * @param text translated text.
     */
    public void setConnectionLabelText(final String text) {
        // May be called from any thread. Off the event dispatch thread the update is queued and
        // shows up later.
        runOnEDT(new Runnable() {
            public void run() {
                connectionLabel.setText(text);
            }
        });
    }
    //-------------------------------------------------------------------------

    /**
     * Shows a status message at the left of the bar.
     *
     * @param text translated text; null or empty clears it.
     */
    public void setStatusText(final String text) {
        runOnEDT(new Runnable() {
            public void run() {
                // Null or empty becomes a single space, as in the constructor.
                statusLabel.setText(text == null || text.length() == 0 ? " " : text);
            }
        });
    }
    //-------------------------------------------------------------------------

    /**
     * Called when the application closes: the bar stops listening to locale changes.
     */
    public void shutdown() {
        LocaleManager.getInstance().removeLocaleChangeListener(this);
    }
    //-------------------------------------------------------------------------

    private static void runOnEDT(Runnable r) {
        // On the event dispatch thread the change runs at once. Otherwise it runs after the caller
        // has returned.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
    //-------------------------------------------------------------------------
}
