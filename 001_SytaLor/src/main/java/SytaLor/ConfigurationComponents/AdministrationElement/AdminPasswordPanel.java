/*
 * Swing panel where an administrator edits a system name and a system password. Each text field is
 * bound to a framework data key through the registration table. The constructor builds the layout,
 * attaches input filters and registers the two fields under the SystemName and SystemPassword
 * keys. Before the panel closes, isShutdownAllowed reads the password back from the framework
 * under the same key and refuses a value of one to three characters. After the base shutdown,
 * shutdown refreshes the main window title with the framework's system ID.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import BootUp.MgmtSysMain;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** GUI component for AdminNamePassword
 */
public class AdminPasswordPanel extends BaseUIPanel
{
	// variables declaration
	private JPanel jPanel1;
	/**
	 * Bound to the SystemName key in fillRegistrationTable, and given a filter with the limit
	 * argument 24 in the constructor.
	 */
	private JTextField nameField;
	private JLabel nameLabel;
	/**
	 * Bound to the SystemPassword key, which is also the key isShutdownAllowed queries when
	 * deciding whether the panel may close.
	 */
	private JPasswordField passwordField;
	private JLabel passwordLabel;

	/** Constructor
	 */
	public AdminPasswordPanel()
	{
		// Must run first, because the filters and registration entries below use the fields that
		// initComponents creates and would otherwise receive null.
		initComponents();

		// set field filters
		new LimitedDigitTextComponentFilter(nameField, 24);
		fillRegistrationTable();
		// The filter is given the bounds 0 and 99999999 for the password field.
		new LimitedValueNumberTextComponentFilter(passwordField, 0, 99999999);
		
		// Set the help file parameter name
    	putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Admin_Admin"));
	}


	//region -- GUI generated code --
    private void initComponents()
    {
        jPanel1 = new JPanel();
        nameLabel = new JLabel();
        passwordLabel = new JLabel();
        nameField = new JTextField();
        passwordField = new JPasswordField();

        java.util.ResourceBundle bundle;
        bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setBorder(BorderFactory.createTitledBorder(bundle.getString("ADMIN_Title")));
        setName("administration");
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(350, 100));
        setLayout(new java.awt.GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        nameLabel.setText(bundle.getString("ADMIN_SystemName"));
        // Column 0 holds the right-aligned labels and column 1 the left-aligned fields, so row 0
        // pairs the name label with its field and row 1 the password label with its field.
        jPanel1.add(nameLabel, new java.awt.GridBagConstraints(0, 0, 1, 1, 1, 0, java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 5, 5, 0), 0, 0));

        passwordLabel.setText(bundle.getString("ADMIN_SystemPass"));
        jPanel1.add(passwordLabel, new java.awt.GridBagConstraints(0, 1, 1, 1, 0, 0, java.awt.GridBagConstraints.EAST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 5, 5, 0), 0, 0));

        nameField.setColumns(13);
        jPanel1.add(nameField, new java.awt.GridBagConstraints(1, 0, 1, 1, 1, 0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 5, 5, 5), 0, 0));

        passwordField.setColumns(13);
        jPanel1.add(passwordField, new java.awt.GridBagConstraints(1, 1, 1, 1, 1, 1, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(5, 5, 5, 5), 0, 0));

        add(jPanel1, new java.awt.GridBagConstraints(java.awt.GridBagConstraints.RELATIVE, java.awt.GridBagConstraints.RELATIVE, 1, 1, 1, 1, java.awt.GridBagConstraints.NORTHWEST, java.awt.GridBagConstraints.NONE, new java.awt.Insets(0, 0, 0, 0), 0, 0));
    }
	//endregion

	/** This method fills in the control registration table.
	 */
	protected void fillRegistrationTable ()
	{
		// The two entries differ only in controller name and widget. The SystemPassword name must
		// stay in step with the key queried in isShutdownAllowed.
		addRegistrationEntry (
			new WidgetControllerInfo (
				8,
				null,
				new ControllerDefinition [] {
					new ControllerDefinition ("SystemName")
				},
				new WidgetInfo (nameField)
			)
		);
	
		addRegistrationEntry (
			new WidgetControllerInfo (
				8,
				null,
				new ControllerDefinition [] {
					new ControllerDefinition ("SystemPassword")
				},
				new WidgetInfo (passwordField)
			)
		);
	}

	/** This method allows the shutdown of the panel 
	 * only if the creditials are proper (i.e. password empty or at least 4 characters long).
	 */
	public boolean isShutdownAllowed ()
	{
		GuiDataBunch returnedData = new GuiDataBunch ();
		GuiDataEntry systemPasswordEntry = new GuiDataEntry (
			EvnoVel_2.getFwImplObj ().getSystemID (),
			"SystemPassword",
			null,
			null
		);
		returnedData.addGuiDataEntry (systemPasswordEntry);

		// The password is read from the framework rather than from passwordField, so the check
		// sees whatever value the framework holds for the current system ID.
		returnedData = EvnoVel_2.getFwImplObj ().retrieveData (returnedData);

		try
		{
			// A missing entry or a null value throws here and falls into the catch below, which
			// lets the shutdown go ahead.
			String passwordLength = returnedData.findMatchingGuiDataEntry (systemPasswordEntry).getAttributeValue ();
			// Only lengths 1 to 3 are refused. An empty password (length 0) passes, and so do
			// "abcd" and anything longer. "abc" (length 3) shows the invalid-password dialog,
			// moves focus to the password field and returns false.
			if (passwordLength.length () > 0 && passwordLength.length () < 4)
			{
				new AdminInvalidPasswordDialog ().setVisible (true) ;
				passwordField.requestFocus ();
				return false;
			}
		}

		catch (Exception e)
		{
			// if there is no appropriate entry, we can just return true
		}
		
		return true;
	}
	
	
	/** overridden function that is used to terminate this panel.
	 */
	public void shutdown()
	{
		// The title refresh comes after the base shutdown and uses the system ID the framework
		// reports at that moment.
		super.shutdown();
		// update the system name for header of window
		MgmtSysMain.getMainFrame().updateTitle (EvnoVel_2.getFwImplObj().getSystemID ());
		
		
	}

}
