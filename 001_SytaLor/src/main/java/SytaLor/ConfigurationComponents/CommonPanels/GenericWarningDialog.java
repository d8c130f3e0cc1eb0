package SytaLor.ConfigurationComponents.CommonPanels;

/**
 * Warning variant of GenericInfoDialog (assigned to JDialog by ActionOpenWelvoTor): modal
 * warning with the Phoenix text of messageKey and Close (GenericMessageDialog).
 */
public class GenericWarningDialog extends GenericMessageDialog
{
    /** Creates new dialog
     * @param messageKey Phoenix key of the message (a text that is no key is shown as is)
     */
    public GenericWarningDialog(String messageKey)
    {
        // Same title key and icon as MessageBoxDialog's warning boxes. With one button,
        // getButtonPressed gives 0 or -1.
        super("WARNING", "/ImageResources/icons/exclamation.png", messageKey, "Button_Close");
    }
}
