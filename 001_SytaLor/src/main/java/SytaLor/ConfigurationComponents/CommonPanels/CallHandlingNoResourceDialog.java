package SytaLor.ConfigurationComponents.CommonPanels;

import java.text.MessageFormat;

/**
 * Error message box (MessageBoxDialog): no resource of the chosen type is available.
 * messageKey is the key of the chosen call-handling action ("AA", "RG", "VM", ...); its
 * text fills {0} of ErrorDialog_CallHandling_NoResource.
 */
public class CallHandlingNoResourceDialog extends MessageBoxDialog {

    /** Creates new form CallHandlingNoResourceDialog */
    public CallHandlingNoResourceDialog(String messageKey) {
        // The message key is null, so the box starts with an empty message and the real text is
        // set just below.
        super(ERROR_TITLE, ERROR_ICON, null);

        // messageKey is translated too, so {0} receives the action's text, not its key.
        setMessage(MessageFormat.format(properties.getValueFromKey("ErrorDialog_CallHandling_NoResource"),
                new Object[]{properties.getValueFromKey(messageKey)}));
    }
}
