package SytaLor.ConfigurationComponents.CommonPanels;

/**
 * Modal error with the Phoenix text of messageKey (an already built text is shown as is) and
 * Close; model: the present GenericInfoDialog with the error icon (GenericMessageDialog).
 */
public class GenericErrorDialog extends GenericMessageDialog
{
    /** Creates new dialog
     * @param messageKey Phoenix key of the message (a text that is no key is shown as is)
     */
    public GenericErrorDialog(String messageKey)
    {
        // No detail: the message is shown alone.
        this(messageKey, null);
    }

    /** Creates new dialog whose message is followed by a detail line (used by GenericErrorDialogEx)
     * @param messageKey Phoenix key of the message (a text that is no key is shown as is)
     * @param detail Text shown on a line after the message; may carry html and may end with "</html>"; null for none
     */
    protected GenericErrorDialog(String messageKey, String detail)
    {
        // The base class sets the translated message first; the detail is appended to it
        // afterwards.
        super("ERROR_TITLE", "/ImageResources/icons/error.png", messageKey, "Button_Close");

        // Append the detail line to the message
        if (detail != null && detail.length() > 0)
        {
            // Example: "<html>Bad</html>" with detail "x" gives "<html>Bad<br>x</html>"; plain
            // "Bad" gives the same. A detail ending in "</html>" closes the text itself.
            String text = getMessage();
            if (text.endsWith("</html>"))
            {
                text = text.substring(0, text.length() - "</html>".length());
            }
            if (!text.startsWith("<html>"))
            {
                text = "<html>" + text;
            }
            text = text + "<br>" + detail;
            if (!detail.endsWith("</html>"))
            {
                text = text + "</html>";
            }
            setMessage(text);
        }
    }
}
