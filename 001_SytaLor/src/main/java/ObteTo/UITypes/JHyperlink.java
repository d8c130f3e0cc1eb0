package ObteTo.UITypes;

import javax.swing.JButton;

/**
 * Link-styled JButton (underlined, hand cursor, no border); click fires ActionListeners, or
 * opens the URL in the desktop browser when one is set.
 */
public class JHyperlink extends JButton {

    public JHyperlink() {
        // NOT YET IMPLEMENTED
    }

    public void setUrl(String url) {
        // NOT YET IMPLEMENTED
    }

    public String getUrl() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
