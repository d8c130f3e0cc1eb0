/*
 * Edits one caller-ID tagging entry in a Swing form: a name tag, a match type with an optional
 * number, and a routing choice. The match type and number live in one hidden text field,
 * registered under callerIdEntryNumber, as an encoded string such as PRIVATE_OR_BLOCKED, 555* for
 * begins-with or *555 for ends-with. actionPerformed and focusLost encode the visible widgets into
 * that field, and insertUpdate decodes it back. Ten more hidden fields carry routing schema
 * labels, which the routing combo's renderer shows in place of the generic schema texts. Before
 * the panel may close, isShutdownAllowed checks that a begins-with or ends-with entry has a number
 * and that no other entry read through the service interface stores the same encoded value.
 */
package SytaLor.ConfigurationComponents.CallerIDTaggingElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialogEx;
import SytaLor.LibraryHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Listens to its own widgets: the match-type combo as ActionListener, the visible number field's
 * focus as FocusListener, and the hidden number field's document as DocumentListener. Each of
 * these writes the other side, so the code detaches itself before writing the combo or the hidden
 * field.
 */
public class CallerIDTaggingPanel extends BaseUIPanel implements ActionListener, DocumentListener, FocusListener
{
	// Class vars
	private Integer resId; 
	/**
	 * Used in isUniqueNumber to fetch stored entry numbers for the duplicate check.
	 */
	private GenericElementServices_IF serviceIF;
	/**
	 * Context of the entry being edited. It must contain a callerIdEntryId pair, which
	 * doContextChangeBorder puts into the title and isUniqueNumber uses to skip this entry's own
	 * row.
	 */
	private Collection<NameVal> uiContext;

	/**
	 * Hidden field, never placed in the layout, that is bound to callerIdEntryNumber and holds the
	 * encoded match type and number.
	 */
	private MyTextField callerIDTypeTextFieldShadow;
	
	//compiled map of shadow JTextFields
	private final HashMap<String,JTextField> map;
	
	/**
	 * One listener instance shared by all ten schema-label documents, kept in a field so shutdown
	 * can remove that same instance.
	 */
	private CIDLabelDocListener cidLabel;

	/**
	 * The steps run in a fixed order. The hidden fields must exist before the map and the
	 * registration table refer to them, and the map must be filled before the renderer below looks
	 * labels up.
	 */
	public CallerIDTaggingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> uiContext)
	{
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.uiContext = uiContext;
		// Must be created before fillRegistrationTable, which registers this instance as the
		// widget for callerIdEntryNumber.
		callerIDTypeTextFieldShadow = new MyTextField();
		map = new HashMap<String,JTextField>();
		

		// Creates every generated widget. The groupNShadow fields are null until this returns, so
		// the map puts below depend on it.
		initComponents();
		// Replaces the plain titled border with one whose title is titleBorderLabel, so
		// doContextChangeBorder can retitle the panel by setting that label's text.
		contentPanel.setBorder(new ComponentTitledBorder(titleBorderLabel, contentPanel, contentPanel.getBorder()));

		//initialize map
		map.put("1",group1Shadow);
		// Keys are the trailing numbers of the USE_ROUTING_SCHEMA_n items, as strings, which lets
		// the renderer go from a split key to its field; key USE_ROUTING_SCHEMA_3 gives "3" and so
		// group3Shadow.
		map.put("2",group2Shadow);
		map.put("3",group3Shadow);
		map.put("4",group4Shadow);
		map.put("5",group5Shadow);
		map.put("6",group6Shadow);
		map.put("7",group7Shadow);
		map.put("8",group8Shadow);
		map.put("9",group9Shadow);
		map.put("10",group10Shadow);
		
		// Restrict allowed characters and number of digits.
		new CustomCharTextComponentFilter(callerIDTypeTextField, new char[]{'(', ')', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'}).addANDMap(new LimitedDigitTextComponentFilter(15));
		// The name tag field gets only the limit filter, with a cap of 14, and no character-set
		// filter.
		new LimitedDigitTextComponentFilter(nameTagTextField, 14);

		// Runs before the listeners are attached, so any item changes it makes to the combos do
		// not reach actionPerformed.
		makeInternational();
		fillRegistrationTable();

		// From here on, a user choice in the match-type combo re-encodes the hidden number field.
		callIDTypeComboBox1.addActionListener(this);

		// Focus loss catches typing in the number field, which the combo listener alone would
		// miss.
		callerIDTypeTextField.addFocusListener(this);
		// Decodes any text put into the hidden field while this listener is attached, updating the
		// combo and the visible field.
		callerIDTypeTextFieldShadow.getDocument().addDocumentListener(this);
	
		cidLabel = new CIDLabelDocListener();	
		// Any edit to a schema label asks the routing combo to lay out again with the label text
		// the renderer now builds.
		group1Shadow.getDocument().addDocumentListener(cidLabel);
		group2Shadow.getDocument().addDocumentListener(cidLabel);
		group3Shadow.getDocument().addDocumentListener(cidLabel);
		group4Shadow.getDocument().addDocumentListener(cidLabel);
		group5Shadow.getDocument().addDocumentListener(cidLabel);
		group6Shadow.getDocument().addDocumentListener(cidLabel);
		group7Shadow.getDocument().addDocumentListener(cidLabel);
		group8Shadow.getDocument().addDocumentListener(cidLabel);
		group9Shadow.getDocument().addDocumentListener(cidLabel);
		group10Shadow.getDocument().addDocumentListener(cidLabel);
		
		// Show routing schema labels in place of the generic "USE_ROUTING_SCHEMA_n" texts
		routingAssignmentComboBox.setRenderer(new BasicComboBoxRenderer() {
            // Renders each routing item from its key. A USE_ROUTING_SCHEMA_n item whose schema has
            // a non-empty label becomes the USE_ROUTING text, a space and that label; every other
            // item shows its own looked-up text.
            @Override
            public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index, boolean isSelected, boolean hasFocus) {

            	// Non-string values return the renderer unchanged, with whatever text and colours
            	// it was last given.
            	if (!(value instanceof String))
            		return this;
          
            	//get key from value
            	String selectedValue = (String)value;
            	// The combo holds displayed values, so the key is recovered first, and every
            	// branch below works on keys.
            	String key = properties.getKeyFromValue(selectedValue);
            	Object object;
            	
            	if (key.startsWith("USE_ROUTING_SCHEMA_"))
            	{
            		//get # from key
            		String[] splitKey = key.split("_"); // keys are like this... "USE_ROUTING_SCHEMA_10"
            		
            		// Element 3 is the schema number: USE_ROUTING_SCHEMA_10 splits into USE,
            		// ROUTING, SCHEMA and 10, which gives "10" and the group10Shadow field.
            		String useRoutingSchemaNumber = splitKey[3];
            		
            		//we have a match on hash now
            		JTextField text = map.get(useRoutingSchemaNumber);
            		
                	// An empty label falls through to the generic translated text, so a schema
                	// with no name still shows something.
                	if (text!=null && text.getText().length() > 0)
                	{
                		String preface = properties.getValueFromKey("USE_ROUTING");
                		
                		// For example, a label of Sales on schema 2 is shown as the USE_ROUTING
                		// text followed by " Sales".
                		String finalValue = preface + " " + text.getText();
                		
                		object = finalValue;
                	}
                	else //that schema has no label so yield the translated "USE_ROUTING..." phrase
                	{
                		String value_translated = properties.getValueFromKey(key);
                		object = value_translated;
                	}
            	}
            	else
            		object = properties.getValueFromKey(key);

                // Selected rows take the list's selection colours. Unselected ones take the list's
                // normal colours and are not opaque, whether they are the closed combo display
                // (index -1) or a popup row.
                if (isSelected)
                {
                    setOpaque(true);
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                }
                else
                {
                    if (index == -1 /*NOT a dropdown item*/)
                    {
                        setOpaque(false);
                        setBackground(list.getBackground());
                        setForeground(list.getForeground());
                    }
                    else /*IS a dropdown item*/
                    {
                        setOpaque(false);
                        setBackground(list.getBackground());
                        setForeground(list.getForeground());
                    }
                }
                setFont(list.getFont());

                Icon icon = null;
                String text = null;

                if (object instanceof Icon)
                {
                    icon = (Icon) object;
                    setIcon(icon);
                }
                else
                {
                    // A null lookup result is shown as an empty string rather than the text
                    // "null".
                    text = (object == null) ? "" : object.toString();
                    setText(text);
                }

                return this;
            }
        });
		
	}


    /**
     * Builds the form: the intro label on top, then a grid holding the name tag, the match type
     * with its number field, and the routing assignment. The ten group shadow fields and
     * titleBorderLabel are created but are not added to any container here.
     */
    @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      titleBorderLabel = new javax.swing.JLabel();
      group1Shadow = new javax.swing.JTextField();
      group2Shadow = new javax.swing.JTextField();
      group3Shadow = new javax.swing.JTextField();
      group4Shadow = new javax.swing.JTextField();
      group5Shadow = new javax.swing.JTextField();
      group6Shadow = new javax.swing.JTextField();
      group7Shadow = new javax.swing.JTextField();
      group8Shadow = new javax.swing.JTextField();
      group9Shadow = new javax.swing.JTextField();
      group10Shadow = new javax.swing.JTextField();
      contentPanel = new javax.swing.JPanel();
      tagPanelLabel = new javax.swing.JLabel();
      fitPanel = new javax.swing.JPanel();
      nameTagLabel = new javax.swing.JLabel();
      nameTagTextField = new javax.swing.JTextField();
      callIDTypeLabel = new javax.swing.JLabel();
      callIDTypeComboBox1 = new javax.swing.JComboBox<>();
      callerIDTypeTextField = new javax.swing.JTextField();
      routingAssignmentLabel = new javax.swing.JLabel();
      routingAssignmentComboBox = new javax.swing.JComboBox<>();

      titleBorderLabel.setForeground(new java.awt.Color(0, 70, 213));
      titleBorderLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      titleBorderLabel.setAlignmentY(0.0F);

      setOpaque(false);
      setPreferredSize(new java.awt.Dimension(550, 170));
      setLayout(new java.awt.GridBagLayout());

      contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
      contentPanel.setName("NO_HELP");
      contentPanel.setOpaque(false);
      contentPanel.setLayout(new java.awt.GridBagLayout());

      // Labels come from this resource bundle. A missing key makes getString throw
      // MissingResourceException while the panel is being built.
      ResourceBundle localStr = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
      tagPanelLabel.setText(localStr.getString("CALLERID_TAGGING_INTRO_TEXT"));
      tagPanelLabel.setPreferredSize(new java.awt.Dimension(400, 40));
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
      contentPanel.add(tagPanelLabel, gridBagConstraints);

      fitPanel.setOpaque(false);
      fitPanel.setPreferredSize(new java.awt.Dimension(550, 90));
      fitPanel.setLayout(new java.awt.GridBagLayout());

      nameTagLabel.setText(localStr.getString("Acronym_Name_CLID_colon"));
      java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
      gridBagConstraints_1.gridx = 0;
      gridBagConstraints_1.gridy = 0;
      gridBagConstraints_1.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints_1.insets = new java.awt.Insets(0, 5, 5, 5);
      fitPanel.add(nameTagLabel, gridBagConstraints_1);

      nameTagTextField.setColumns(15);
      java.awt.GridBagConstraints gridBagConstraints_2 = new java.awt.GridBagConstraints();
      gridBagConstraints_2.gridx = 1;
      gridBagConstraints_2.gridy = 0;
      gridBagConstraints_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_2.insets = new java.awt.Insets(0, 0, 5, 5);
      fitPanel.add(nameTagTextField, gridBagConstraints_2);

      callIDTypeLabel.setText(localStr.getString("CallerID_AlphaTagPanel_OneEntry_Type_label"));
      java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
      gridBagConstraints_3.gridx = 0;
      gridBagConstraints_3.gridy = 1;
      gridBagConstraints_3.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints_3.insets = new java.awt.Insets(0, 5, 5, 5);
      fitPanel.add(callIDTypeLabel, gridBagConstraints_3);

      // Item order matters. isShutdownAllowed treats indices 3 and 4, the ends-with and
      // begins-with items, as the ones that need a number.
      callIDTypeComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SELECT", "CALLERID_PRIVATE_OR_BLOCKED", "CALLERID_OUT_OF_AREA", "CALLERID_NUMBER_ENDS_WITH", "CALLERID_NUMBER_BEGINS_WITH" }));
      java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
      gridBagConstraints_4.gridx = 1;
      gridBagConstraints_4.gridy = 1;
      gridBagConstraints_4.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_4.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_4.insets = new java.awt.Insets(0, 0, 5, 5);
      fitPanel.add(callIDTypeComboBox1, gridBagConstraints_4);

      callerIDTypeTextField.setColumns(11);
      callerIDTypeTextField.setMinimumSize(new java.awt.Dimension(100, 20));
      java.awt.GridBagConstraints gridBagConstraints_5 = new java.awt.GridBagConstraints();
      gridBagConstraints_5.gridx = 2;
      gridBagConstraints_5.gridy = 1;
      gridBagConstraints_5.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_5.weightx = 1.0;
      gridBagConstraints_5.insets = new java.awt.Insets(0, 0, 5, 5);
      fitPanel.add(callerIDTypeTextField, gridBagConstraints_5);

      routingAssignmentLabel.setText(localStr.getString("CallerID_AlphaTagPanel_OneEntry_Assign_label"));
      java.awt.GridBagConstraints gridBagConstraints_6 = new java.awt.GridBagConstraints();
      gridBagConstraints_6.gridx = 0;
      gridBagConstraints_6.gridy = 2;
      gridBagConstraints_6.anchor = java.awt.GridBagConstraints.EAST;
      gridBagConstraints_6.insets = new java.awt.Insets(1, 5, 0, 5);
      fitPanel.add(routingAssignmentLabel, gridBagConstraints_6);

      // These are the keys the custom renderer parses; only the USE_ROUTING_SCHEMA_n items are
      // matched to schema label fields.
      routingAssignmentComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "IGNORE_CALLER_ID", "ALPHA_TAG_ONLY", "USE_ROUTING_SCHEMA_1", "USE_ROUTING_SCHEMA_2", "USE_ROUTING_SCHEMA_3", "USE_ROUTING_SCHEMA_4", "USE_ROUTING_SCHEMA_5", "USE_ROUTING_SCHEMA_6", "USE_ROUTING_SCHEMA_7", "USE_ROUTING_SCHEMA_8", "USE_ROUTING_SCHEMA_9", "USE_ROUTING_SCHEMA_10" }));
      java.awt.GridBagConstraints gridBagConstraints_7 = new java.awt.GridBagConstraints();
      gridBagConstraints_7.gridx = 1;
      gridBagConstraints_7.gridy = 2;
      gridBagConstraints_7.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints_7.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints_7.insets = new java.awt.Insets(0, 0, 0, 5);
      fitPanel.add(routingAssignmentComboBox, gridBagConstraints_7);

      java.awt.GridBagConstraints gridBagConstraints_8 = new java.awt.GridBagConstraints();
      gridBagConstraints_8.gridx = 0;
      gridBagConstraints_8.gridy = 1;
      gridBagConstraints_8.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints_8.weighty = 1.0;
      contentPanel.add(fitPanel, gridBagConstraints_8);

      java.awt.GridBagConstraints gridBagConstraints_9 = new java.awt.GridBagConstraints();
      gridBagConstraints_9.gridx = 0;
      gridBagConstraints_9.gridy = 0;
      gridBagConstraints_9.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints_9.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints_9.weightx = 1.0;
      gridBagConstraints_9.weighty = 1.0;
      gridBagConstraints_9.insets = new java.awt.Insets(0, 5, 0, 0);
      add(contentPanel, gridBagConstraints_9);

   }// </editor-fold>//GEN-END:initComponents

    /**
     * Hands both combos to LibraryHelper. After this, the code treats their items as displayed
     * values and maps them back to keys with getKeyFromValue.
     */
    private void makeInternational()
    {
		LibraryHelper.makeInternational(routingAssignmentComboBox, callIDTypeComboBox1);
    }


    // Setting the Title to reflect the entry ID
    private void doContextChangeBorder()
    {
	// Each %callerIdEntryId% in this template is replaced by the entry id from uiContext, so id 4
	// puts 4 in its place.
	String callerIdTitle = properties.getValueFromKey("CallerID_AlphaTagPanel_OneEntry_title");
	
	ArrayList<NameVal> nameValArray = new ArrayList<NameVal>(uiContext);
	// The search compares against a NameVal built from the name alone. uiContext must contain
	// callerIdEntryId; otherwise indexOf returns -1 and the get below throws.
	int index = nameValArray.indexOf(new NameVal("callerIdEntryId"));

	String newTitle = callerIdTitle.replaceAll("%callerIdEntryId%", nameValArray.get(index).getValue());

	// These need to run on the EDT
	final String _newTitle = newTitle;
	// Only the label change is deferred; the title text itself is built on the calling thread.
	Runnable doLabelUpdate = new Runnable() {
	    public void run()
	    {
		titleBorderLabel.setText(_newTitle);
	    }
	};
	SwingUtilities.invokeLater(doLabelUpdate);
    }

    /**
     * Each context change retitles the border for the new entry id.
     */
    @Override
    public void contextChangeNotification()
    {
	doContextChangeBorder();
    }
    

    /**
     * Binds widgets to data attributes. The name tag, routing combo and hidden number field map to
     * per-entry attributes keyed by callerIdEntryId. Each of the ten schema-label fields maps to
     * callerIdRoutingSchemasLabel for a fixed callerIdRoutingSchemasId from 1 to 10. The visible
     * number field and the match-type combo are not registered and reach the data only through the
     * hidden field.
     */
    @Override
    protected void fillRegistrationTable() {

	// nameTagTextField
	addRegistrationEntry( new WidgetControllerInfo(
	    8,
	    new ControllerDefinition[] { new ControllerDefinition("callerIdEntryId") },
	    new ControllerDefinition[] { new ControllerDefinition("callerIdEntryTag", false, false, false, null, null) },
	    new WidgetInfo( nameTagTextField ) ) );

	// routingAssignmentComboBox
	addRegistrationEntry( new WidgetControllerInfo(
	    2,
	    new ControllerDefinition[] { new ControllerDefinition("callerIdEntryId") },
	    new ControllerDefinition[] { new ControllerDefinition("callerIdEntryRoutingSchemaOption", false, false, false, null, null) },
	    new WidgetInfo( routingAssignmentComboBox ) ) );

	// callerIDTypeTextField
	addRegistrationEntry( new WidgetControllerInfo(
	    8,
	    new ControllerDefinition[] { new ControllerDefinition("callerIdEntryId") },
	    new ControllerDefinition[] { new ControllerDefinition("callerIdEntryNumber", false, false, false, null, null) },
	    new WidgetInfo( callerIDTypeTextFieldShadow ) ) );

	// 1 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "1", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group1Shadow)));

	// 2 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "2", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group2Shadow)));

	// 3 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "3", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group3Shadow)));

	// 4 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "4", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group4Shadow)));

	// 5 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "5", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group5Shadow)));

	// 6 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "6", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group6Shadow)));

	// 7 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "7", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group7Shadow)));

	// 8 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "8", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group8Shadow)));

	// 9 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "9", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group9Shadow)));

	// 10 MapKey
	addRegistrationEntry( new WidgetControllerInfo(8,
		new ControllerDefinition[] { },
		new ControllerDefinition[] { new ControllerDefinition("callerIdRoutingSchemasId", "10", true, false, null), new ControllerDefinition("callerIdRoutingSchemasLabel", false, false, false, null, null)},
		new WidgetInfo(group10Shadow)));	
    }



    // Interface for ActionListener
    @Override
    public void actionPerformed(ActionEvent ae)
    {
	// Events from any other source are ignored.
	if (ae.getSource() == callIDTypeComboBox1)
	{
	    String selectedComboBoxValue = (String)callIDTypeComboBox1.getSelectedItem();
	    // Branches compare keys, not displayed text, so they work whatever language the items are
	    // shown in.
	    String selectedComboBoxLabel = properties.getKeyFromValue(selectedComboBoxValue);
	    
	    String newValueForTextField;

	    // Unlock the callerIDTypeTextField if changing from a static selection to either "Prefix" or "Suffix"
	    // Clear the callerIDTypeTextField and lock it if changing from "Prefix" or "Suffix" to a static selection

	    if (selectedComboBoxLabel.equals("SELECT")) // Blank Value
	    {
		// Fixed choices store a token, then clear and lock the number field; choosing out-of-area,
		// for example, stores OUT_OF_AREA.
		newValueForTextField = "CID_BLANK_VALUE";
		callerIDTypeTextField.setText("");
		callerIDTypeTextField.setEnabled(false);
	    }
	    else if (selectedComboBoxLabel.equals("CALLERID_PRIVATE_OR_BLOCKED"))
	    {
		newValueForTextField = "PRIVATE_OR_BLOCKED";
		callerIDTypeTextField.setText("");
		callerIDTypeTextField.setEnabled(false);
	    }
	    else if (selectedComboBoxLabel.equals("CALLERID_OUT_OF_AREA"))
	    {
		newValueForTextField = "OUT_OF_AREA";
		callerIDTypeTextField.setText("");
		callerIDTypeTextField.setEnabled(false);
	    }
	    else if (selectedComboBoxLabel.equals("CALLERID_NUMBER_BEGINS_WITH"))
	    {
		// The typed number is kept when switching between the two pattern choices: 555 becomes
		// 555* here and *555 in the ends-with branch.
		String callerIDText = callerIDTypeTextField.getText().trim();
		newValueForTextField = callerIDText + "*";
		callerIDTypeTextField.setEnabled(true);
	    }
	    else if (selectedComboBoxLabel.equals("CALLERID_NUMBER_ENDS_WITH"))
	    {
		String callerIDText = callerIDTypeTextField.getText().trim();
		newValueForTextField = "*" + callerIDText;
		callerIDTypeTextField.setEnabled(true);
	    }
	    else return;
	    
	    // With an empty number field, both pattern choices produce just "*", and the hidden field
	    // then keeps its previous value.
	    if (newValueForTextField.equals("*")) return; // Makes no sense to have just a single "*" in the table
	    
	    // We need to update the table now
	    callerIDTypeTextFieldShadow.getDocument().removeDocumentListener(this);	    
	    // Detaching the document listener around this write keeps insertUpdate and removeUpdate
	    // from rewriting the combo and the visible field from the value just encoded.
	    callerIDTypeTextFieldShadow.setText(newValueForTextField);
	    callerIDTypeTextFieldShadow.getDocument().addDocumentListener(this);
	}
    }
    

    // Interface for FocusListener
    // There can be a case where you enter the box view and "tab out" with no update
    // and the field needs to be updated in that case
    @Override
    public void focusGained(FocusEvent arg0) {}

    /**
     * Re-encodes the typed number when the field loses focus, since typing alone changes no hidden
     * value. An empty field leaves the hidden value as it was, and fixed match types are ignored.
     */
    @Override
    public void focusLost(FocusEvent arg0) {
	String callerIDText = callerIDTypeTextField.getText().trim();
	if (callerIDText.length() == 0) return;

	String selectedComboBoxValue = (String)callIDTypeComboBox1.getSelectedItem();
	String selectedComboBoxLabel = properties.getKeyFromValue(selectedComboBoxValue);

	String newValueForTextField;
	
	// For example, begins-with and 0123 store 0123*, while ends-with stores *0123.
	if (selectedComboBoxLabel.equals("CALLERID_NUMBER_BEGINS_WITH"))
	{
	    newValueForTextField = callerIDText + "*";
	}
	else if (selectedComboBoxLabel.equals("CALLERID_NUMBER_ENDS_WITH"))
	{
	    newValueForTextField = "*" + callerIDText;
	}	    
	else return;
	
	// We need to update the table now
	callerIDTypeTextFieldShadow.getDocument().removeDocumentListener(this);	    
	callerIDTypeTextFieldShadow.setText(newValueForTextField);
	callerIDTypeTextFieldShadow.getDocument().addDocumentListener(this);
    }
    

    // Interface for DocumentListener
    @Override
    public void insertUpdate(DocumentEvent de)
    {
	// Decodes the hidden value. Each of the three tokens selects its fixed combo item and locks
	// the number field, a trailing * means begins-with, and anything else is read as ends-with.
	String callerIDTypeString = callerIDTypeTextFieldShadow.getText();

	if (callerIDTypeString.equals("CID_BLANK_VALUE"))
	{
	    // The combo listener is detached so that selecting the item does not run actionPerformed,
	    // which would write the hidden field while its document is still notifying. Swing
	    // documents reject changes made from inside their own notification.
	    callIDTypeComboBox1.removeActionListener(this);
	    callIDTypeComboBox1.setSelectedItem(properties.getValueFromKey("SELECT"));
	    callIDTypeComboBox1.addActionListener(this);

	    callerIDTypeTextField.setEnabled(false);
	}
	else if (callerIDTypeString.equals("OUT_OF_AREA"))
	{
	    callIDTypeComboBox1.removeActionListener(this);
	    callIDTypeComboBox1.setSelectedItem(properties.getValueFromKey("CALLERID_OUT_OF_AREA"));
	    callIDTypeComboBox1.addActionListener(this);

	    callerIDTypeTextField.setEnabled(false);
	}
	else if (callerIDTypeString.equals("PRIVATE_OR_BLOCKED"))
	{
	    callIDTypeComboBox1.removeActionListener(this);
	    callIDTypeComboBox1.setSelectedItem(properties.getValueFromKey("CALLERID_PRIVATE_OR_BLOCKED"));
	    callIDTypeComboBox1.addActionListener(this);

	    callerIDTypeTextField.setEnabled(false);
	}
	else if (callerIDTypeString.endsWith("*"))
	{
	    callIDTypeComboBox1.removeActionListener(this);
	    callIDTypeComboBox1.setSelectedItem(properties.getValueFromKey("CALLERID_NUMBER_BEGINS_WITH"));
	    callIDTypeComboBox1.addActionListener(this);

	    callerIDTypeTextField.setEnabled(true);
	    // Strips the trailing *, so 555* gives 555.
	    callerIDTypeTextField.setText(callerIDTypeString.substring(0, callerIDTypeString.length()-1));
	}
	else // Otherwise the leading "*" of an "ends with" entry is stripped off
	{
	    callIDTypeComboBox1.removeActionListener(this);
	    callIDTypeComboBox1.setSelectedItem(properties.getValueFromKey("CALLERID_NUMBER_ENDS_WITH"));
	    callIDTypeComboBox1.addActionListener(this);

	    callerIDTypeTextField.setEnabled(true);
	    // Drops the first character, so *555 gives 555.
	    callerIDTypeTextField.setText(callerIDTypeString.substring(1));
	}
    }
    

    @Override
    public void removeUpdate(DocumentEvent de)
    {
	// setText on the hidden field replaces its text as a remove followed by an insert. This clear
	// runs first and insertUpdate then refills the field; a change to empty text leaves the field
	// cleared.
	callerIDTypeTextField.setText("");
    }

    @Override
    public void changedUpdate(DocumentEvent de) {}


    /**
     * Overridden method for Dialog check.
     */
    @Override
    public boolean isShutdownAllowed()
    {
	// Returns false and shows an error dialog when a begins-with or ends-with entry has no number,
	// or when another entry already stores the same encoded value. Focus then moves to the widget
	// to correct.
	int selectedIndex = callIDTypeComboBox1.getSelectedIndex();

	// In the model order, indices 3 and 4 are ends-with and begins-with; indices 0 to 2 need no
	// number.
	if (selectedIndex > 2) // Begins with/Ends With/etc.
	{
	    String phoneNumber = callerIDTypeTextField.getText();

	    if (phoneNumber.length() == 0)
	    {
		GenericErrorDialogEx dialog = new GenericErrorDialogEx("ErrorDialog_CallID_Tagging_NoNumber");
		dialog.setVisible(true);

		callerIDTypeTextField.requestFocus();

		return false;
	    }
	}

	ArrayList<String> arrayList = isUniqueNumber(); // This will be empty if no match was returned
	
	if (!arrayList.isEmpty())
	{
	    // The clashing ids become extra dialog text built by generateAdditionalText.
	    String errorMsg = generateAdditionalText(arrayList);
	    
	    GenericErrorDialogEx dialog = new GenericErrorDialogEx("ErrorDialog_CallID_Tagging_Duplicate", errorMsg);
	    dialog.setVisible(true);

	    callIDTypeComboBox1.requestFocus();

	    return false;
	}

	return true;
    }

    
    /**
     * Returns the ids of other entries whose stored number equals this entry's encoded hidden
     * value exactly. An empty list means there is no clash.
     */
    private ArrayList<String> isUniqueNumber()
    {
	ArrayList<String> indexList = new ArrayList<String>();

	String numberTxt = callerIDTypeTextFieldShadow.getText();
	
	GuiDataBunch dataBunch = new GuiDataBunch();
	
	Collection<NameVal> queryContext = new ArrayList<NameVal>();
	// A null id in the query context requests callerIdEntryNumber without naming one entry; each
	// returned row carries its own id in its context.
	queryContext.add(new NameVal("callerIdEntryId", null));

	dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "callerIdEntryNumber", null, queryContext));
	
	for (GuiDataEntry dataEntry : serviceIF.retrieveData(dataBunch).getEntries())
	{
	    String tableEntryTxt = dataEntry.getAttributeValue();
	    
	    // Entries left at SELECT all share CID_BLANK_VALUE and must not count as duplicates of
	    // each other.
	    if (tableEntryTxt.equals("CID_BLANK_VALUE")) continue; // Blank Value for "SELECT"
	    
	    // Matching is on the encoded string, so 555* and *555 do not clash.
	    if (tableEntryTxt.length() > 0 && tableEntryTxt.equals(numberTxt)) // We have a match
	    {
		String valueReturned = dataEntry.getContextValue("callerIdEntryId");

		NameVal nameVal = new NameVal("callerIdEntryId", valueReturned);
	
		// The row for the entry in uiContext is this entry itself, so it is skipped.
		if (!nameVal.containsWithinCollection(uiContext))
		    indexList.add(valueReturned);		
	    }
	}	
	
	return indexList;
    }
    

    /**
     * Puts the ErrorDialog_DuplicateID text first, then joins the ids with commas and closes with
     * </html>. For [3, 7] it gives that text + "3, 7</html>"; an empty list gives an empty string.
     */
    public String generateAdditionalText(ArrayList<String> errorTxtArray)
    {
	String errorTxt = "";
	boolean first = true;
	
	for (int i=0; i<errorTxtArray.size(); i++)
	{
	    if (first)
	    {
		errorTxt += properties.getValueFromKey("ErrorDialog_DuplicateID") + errorTxtArray.get(i);
		first = false;
	    }
	    else
		errorTxt += ", " + errorTxtArray.get(i);
	}
	
	if (!errorTxt.isEmpty())
	    errorTxt += "</html>";	

	return errorTxt;
    }
    
    

    //--------------------------------------------------------------------------
    // Shutdown: Remove listeners
    //--------------------------------------------------------------------------

    @Override
    public void shutdown() {
	// Detaches every listener the constructor added, using the same instances, so the widgets stop
	// calling back into this panel.
	callIDTypeComboBox1.removeActionListener(this);
	callerIDTypeTextField.removeFocusListener(this);
	callerIDTypeTextFieldShadow.getDocument().removeDocumentListener(this);
	
	group1Shadow.getDocument().removeDocumentListener(cidLabel);
	group2Shadow.getDocument().removeDocumentListener(cidLabel);
	group3Shadow.getDocument().removeDocumentListener(cidLabel);
	group4Shadow.getDocument().removeDocumentListener(cidLabel);
	group5Shadow.getDocument().removeDocumentListener(cidLabel);
	group6Shadow.getDocument().removeDocumentListener(cidLabel);
	group7Shadow.getDocument().removeDocumentListener(cidLabel);
	group8Shadow.getDocument().removeDocumentListener(cidLabel);
	group9Shadow.getDocument().removeDocumentListener(cidLabel);
	group10Shadow.getDocument().removeDocumentListener(cidLabel);
    }

    /**
     * setText also fires an action event to any ActionListeners on this field. A plain JTextField
     * fires one only when Enter is pressed.
     */
    private class MyTextField extends JTextField
    {
	@Override
	public void setText(String s)
	{
	    super.setText(s);
	    fireActionPerformed();	    
	}
    }
    
/**
 * Shared by all ten schema-label fields; every kind of document change just revalidates the
 * routing combo.
 */
private class CIDLabelDocListener implements DocumentListener
{
	@Override
	public void insertUpdate(DocumentEvent doc)
	{
		routingAssignmentComboBox.revalidate();
	}

	@Override
	public void removeUpdate(DocumentEvent doc)
	{
		routingAssignmentComboBox.revalidate();
	}

	@Override
	public void changedUpdate(DocumentEvent doc)
	{
		routingAssignmentComboBox.revalidate();
	}
}

   // <editor-fold defaultstate="collapsed" desc="Generated Variables">//GEN-BEGIN:variables
   private javax.swing.JComboBox<String> callIDTypeComboBox1;
   private javax.swing.JLabel callIDTypeLabel;
   private javax.swing.JTextField callerIDTypeTextField;
   private javax.swing.JPanel contentPanel;
   private javax.swing.JPanel fitPanel;
   /**
    * Hidden holders for routing schema labels 1 to 10. They are bound in fillRegistrationTable and
    * read by the routing renderer through map.
    */
   private javax.swing.JTextField group10Shadow;
   private javax.swing.JTextField group1Shadow;
   private javax.swing.JTextField group2Shadow;
   private javax.swing.JTextField group3Shadow;
   private javax.swing.JTextField group4Shadow;
   private javax.swing.JTextField group5Shadow;
   private javax.swing.JTextField group6Shadow;
   private javax.swing.JTextField group7Shadow;
   private javax.swing.JTextField group8Shadow;
   private javax.swing.JTextField group9Shadow;
   private javax.swing.JLabel nameTagLabel;
   private javax.swing.JTextField nameTagTextField;
   private javax.swing.JComboBox<String> routingAssignmentComboBox;
   private javax.swing.JLabel routingAssignmentLabel;
   private javax.swing.JLabel tagPanelLabel;
   private javax.swing.JLabel titleBorderLabel;
   // End of variables declaration//GEN-END:variables
}
