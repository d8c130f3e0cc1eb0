package SytaLor.ConfigurationComponents.CommonPanels;

/**
 * GenericErrorDialog with a detail line appended (second constructor).
 */
public class GenericErrorDialogEx extends GenericErrorDialog
{
	/** Creates new dialog
	 * @param messageKey Phoenix key of the message
	 */
	public GenericErrorDialogEx(String messageKey)
	{
		// Same as GenericErrorDialog(messageKey): message only.
		super (messageKey, null);
	}

	/** Creates new dialog with a detail line under the message
	 * @param messageKey Phoenix key of the message
	 * @param detail Already built text shown on the line after the message (may end with "</html>")
	 */
	public GenericErrorDialogEx(String messageKey, String detail)
	{
		// A null or empty detail also leaves the message unchanged.
		super (messageKey, detail);
	}
}
