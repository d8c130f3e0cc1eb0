package ObteTo.UITypes;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;

/**
 * Link-styled JButton (underlined, hand cursor, no border); click fires ActionListeners, or
 * opens the URL in the desktop browser when one is set.
 */
public class JHyperlink extends JButton {

    private static final Logger logger = Logger.getLogger(JHyperlink.class.getName());

    /** Address opened on a click; null: only the ActionListeners act. */
    private String url;

    public JHyperlink() {
        // No border, fill, focus ring or background, so only the text shows, as a link does.
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /** The text is shown underlined, as a link. */
    @Override
    public void setText(String text) {
        // Html text and null pass through as given. Plain "Help" becomes
        // "<html><u>Help</u></html>".
        super.setText(text == null || text.startsWith("<html>") ? text : "<html><u>" + text + "</u></html>");
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected void fireActionPerformed(ActionEvent event) {
        // The listeners run first. Opening the URL follows only when one is set and Desktop is
        // supported.
        super.fireActionPerformed(event);
        if (url != null && Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception e) {
                // A malformed URI or a failed browse is logged, never thrown to the click handler.
                logger.log(Level.WARNING, "Cannot open " + url, e);
            }
        }
    }
}
