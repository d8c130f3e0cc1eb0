package SytaLor.ConfigurationComponents.CommonPanels;

/**
 * Yes/No question with the Phoenix text of messageKey; isOK() true for Yes. Written on the
 * model of the present GenericInfoDialog (GenericMessageDialog; not the 002
 * com.welvotor.mls dialog).
 */
public class GenericConfirmationDialog extends GenericMessageDialog
{
    /** Creates new dialog
     * @param messageKey Phoenix key of the question
     */
    public GenericConfirmationDialog(String messageKey)
    {
        // Yes is button 0 and No button 1.
        super("INFO", "/ImageResources/icons/info.png", messageKey, "Button_YES", "Button_No");
    }

    /** Answer of the user
     * @return true when the user pressed Yes; false for No or when the dialog was closed
     */
    public boolean isOK()
    {
        // Closing the window leaves -1, so it counts as No.
        return getButtonPressed() == 0;
    }
}
