/*
 * Builds a titled Swing panel with a TS row and four SP rows, each a label and a combo box, where
 * the user picks which VoIP number an extension uses as caller ID. The constructor asks the
 * element through serviceIF for the VoIP numbers. It puts each enabled number's digits into the
 * combo of its provider and its key into a parallel lookup list, then enables, disables or
 * relabels rows by provider state. placeInitialValues reads the stored choice per row and selects
 * it, and applyUserChanges turns the selections back into keys and writes them. Both shift combo
 * indexes by one, because combo item 0 is always the default entry.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.LibraryHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VoipCallerIDPanel extends BasePanelForDialog
{
    /**
     * Resource id placed on every GuiDataEntry this panel sends.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Context naming the extension; each request copies it into a new list before adding
     * localExtCallerIdId, so this panel never modifies the collection itself.
     */
    private Collection<NameVal> context;

    /**
     * Lookup lists parallel to the combos: element i holds the key of combo item i + 1, since
     * combo item 0 is the default. Only putVoIPNumbersInModel fills them, and they must stay
     * aligned with the combo items.
     */
    private Collection<String> spTsList;
    private Collection<String> spOneList;
    private Collection<String> spTwoList;
    private Collection<String> spThreeList;
    private Collection<String> spFourList;

    /** constructor of the VoipCallerIDPanel 
	@param resId the resource id of the extension
	@param serviceIF the interface to use to communicate with the element
	@param context the list of context attributes identifying the extension
    */
    public VoipCallerIDPanel(Integer resId, GenericElementServices_IF serviceIF, 
			     Collection<NameVal> context)
    {
	this.resId = resId;
	this.serviceIF = serviceIF;
	this.context = context;

	spTsList = new ArrayList<String>();
	spOneList = new ArrayList<String>();
	spTwoList = new ArrayList<String>();
	spThreeList = new ArrayList<String>();
	spFourList = new ArrayList<String>();

        // Order matters: initComponents creates the combos the later steps use,
        // putVoIPNumbersInModel adds items to them, and fillServiceProviderNames then enables or
        // disables rows that are already filled. The stored selection is not loaded here;
        // placeInitialValues does that.
        initComponents();
	makeInternational();
	putVoIPNumbersInModel();
	fillServiceProviderNames();
	putClientProperty("HELP_FILE", properties.getValueFromKey("Help_LExtFax_CallerID"));
    }

    /** this is the method to update the changes made by the user to the data model
     */
    public void applyUserChanges()
    {
	GuiDataBunch outgoingDataBunch = new GuiDataBunch();
	String selectedEntry;
	ArrayList<String> array;
	int itemId;

	// A selected index of 0, or -1 when nothing is selected, keeps the default key; otherwise
	// combo index i maps to lookup index i - 1. Example: lookup [VOIPNUM_BOX2_POS0,
	// VOIPNUM_BOX2_POS3] with index 2 selected sends VOIPNUM_BOX2_POS3.
	selectedEntry = "VoIPCallerID_DEFAULT";
	itemId = tsCallerIDPhone.getSelectedIndex();
	if (itemId > 0)
	{
	    // The Collection is copied into an ArrayList only to get positional access.
	    array = new ArrayList<String>(spTsList);
	    selectedEntry = array.get(itemId - 1);
	}
	// A fresh copy per row keeps the added localExtCallerIdId out of the shared context and out of
	// the other rows' requests.
	Collection<NameVal> mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "0"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", selectedEntry, mycontext));

	selectedEntry = "VoIPCallerID_DEFAULT";
	itemId = sp1CallerIDPhone.getSelectedIndex();
	if (itemId > 0)
	{
	    array = new ArrayList<String>(spOneList);
	    selectedEntry = array.get(itemId - 1);
	}
	mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "1"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", selectedEntry, mycontext));
	
	selectedEntry = "VoIPCallerID_DEFAULT";
	itemId = sp1CallerIDPhone.getSelectedIndex();
	if (itemId > 0)
	{
	    array = new ArrayList<String>(spOneList);
	    selectedEntry = array.get(itemId - 1);
	}
	mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "1"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", selectedEntry, mycontext));
	
	selectedEntry = "VoIPCallerID_DEFAULT";
	itemId = sp2CallerIDPhone.getSelectedIndex();
	if (itemId > 0)
	{
	    array = new ArrayList<String>(spTwoList);
	    selectedEntry = array.get(itemId - 1);
	}
	mycontext = new ArrayList<NameVal>(context);
	// Row ids pair with combos in the order TS = 0, SP1 = 1 up to SP4 = 4, the same pairing
	// placeInitialValues uses when reading.
	mycontext.add(new NameVal("localExtCallerIdId", "2"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", selectedEntry, mycontext));

	selectedEntry = "VoIPCallerID_DEFAULT";
	itemId = sp3CallerIDPhone.getSelectedIndex();
	if (itemId > 0)
	{
	    array = new ArrayList<String>(spThreeList);
	    selectedEntry = array.get(itemId - 1);
	}
	mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "3"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", selectedEntry, mycontext));

	selectedEntry = "VoIPCallerID_DEFAULT";
	itemId = sp4CallerIDPhone.getSelectedIndex();
	if (itemId > 0)
	{
	    array = new ArrayList<String>(spFourList);
	    selectedEntry = array.get(itemId - 1);
	}
	mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "4"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", selectedEntry, mycontext));

	// All entries go out in one setData call, so nothing is written until every row has been read.
	serviceIF.setData(outgoingDataBunch);
    }


    /** this method is used to place initial values in the combo boxes and initialize them
     */
    public void placeInitialValues()
    {
	// make call to get initial values and unpack them, fill out the elements
	GuiDataBunch incomingBunch;
	ArrayList<String> array;
	String readval;
	int itemId;

	GuiDataBunch outgoingDataBunch = new GuiDataBunch();

	// The read request mirrors the write: same attribute and row ids, with null in place of a
	// selected key.
	Collection<NameVal> mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "0"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", null, mycontext));
	
	mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "1"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", null, mycontext));
	
	mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "2"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", null, mycontext));

	mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "3"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", null, mycontext));
	
	mycontext = new ArrayList<NameVal>(context);
	mycontext.add(new NameVal("localExtCallerIdId", "4"));
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", null, mycontext));

	// Replies are read by position, so this relies on retrieveData returning entries in request
	// order, with entry k belonging to row id k.
	incomingBunch = serviceIF.retrieveData(outgoingDataBunch);

	readval = incomingBunch.getEntryAt(0).getAttributeValue();
	array = new ArrayList<String>(spTsList);
	// A stored key missing from the lookup list gives -1 and selects the default item 0. This
	// includes a key for a number that was disabled and so never listed. A key found at index n
	// selects combo item n + 1.
	itemId = array.indexOf(readval);
	if (itemId < 0)
	    tsCallerIDPhone.setSelectedIndex(0);
	else
	    tsCallerIDPhone.setSelectedIndex(itemId + 1);

	readval = incomingBunch.getEntryAt(1).getAttributeValue();
	array = new ArrayList<String>(spOneList);
	itemId = array.indexOf(readval);
	if (itemId < 0)
	    sp1CallerIDPhone.setSelectedIndex(0);
	else
	    sp1CallerIDPhone.setSelectedIndex(itemId + 1);
	    
	readval = incomingBunch.getEntryAt(2).getAttributeValue();
	array = new ArrayList<String>(spTwoList);
	itemId = array.indexOf(readval);
	if (itemId < 0)
	    sp2CallerIDPhone.setSelectedIndex(0);
	else
	    sp2CallerIDPhone.setSelectedIndex(itemId + 1);

	readval = incomingBunch.getEntryAt(3).getAttributeValue();
	array = new ArrayList<String>(spThreeList);
	itemId = array.indexOf(readval);
	if (itemId < 0)
	    sp3CallerIDPhone.setSelectedIndex(0);
	else
	    sp3CallerIDPhone.setSelectedIndex(itemId + 1);

	readval = incomingBunch.getEntryAt(4).getAttributeValue();
	array = new ArrayList<String>(spFourList);
	itemId = array.indexOf(readval);
	if (itemId < 0)
	    sp4CallerIDPhone.setSelectedIndex(0);
	else
	    sp4CallerIDPhone.setSelectedIndex(itemId + 1);
    }

    private void makeInternational()
    {
	// pass all the components that need internationalization
	LibraryHelper.makeInternational(callerIdPanel, tsCallerIDPhone, sp1CallerIDPhone,
					sp2CallerIDPhone, sp3CallerIDPhone, sp4CallerIDPhone);
    }

    private void putVoIPNumbersInModel()
    {
	GuiDataBunch outgoingDataBunch = new GuiDataBunch();
	// Both context names go out with null values; each reply entry carries its own context, which
	// the follow-up queries for that number reuse.
	Collection<NameVal> mycontext = new ArrayList<NameVal>();
	mycontext.add(new NameVal("VoIPNumberId", null));
	mycontext.add(new NameVal("VoIPNumberBoxId", null));

	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxServiceProvider", null, mycontext));

	GuiDataBunch incomingBunch = serviceIF.retrieveData(outgoingDataBunch);

	// Staging lists, one per provider row in combo order; the provider tag in each reply's value
	// decides which list a number joins.
	ArrayList<ArrayList<GuiDataEntry>> list = new ArrayList<ArrayList<GuiDataEntry>>();
	list.add(new ArrayList<GuiDataEntry>()); // TS
	list.add(new ArrayList<GuiDataEntry>()); // SP_1
	list.add(new ArrayList<GuiDataEntry>()); // SP_2
	list.add(new ArrayList<GuiDataEntry>()); // SP_3
	list.add(new ArrayList<GuiDataEntry>()); // SP_4

	ArrayList<GuiDataEntry> destlist;

	// For each number, two more round trips follow: one for the enabled flag and one for the
	// digits. Replies with any tag other than SP_TS or SP_1 to SP_4 are skipped before those
	// calls.
	for (GuiDataEntry entry : incomingBunch.getEntries())
	{
	    // This reassignment also addresses the next two requests to this one number.
	    mycontext = entry.getContextCollection();
	    // sort the number into the list of its service provider
	    if (entry.getAttributeValue().equals("SP_TS")) 
		destlist = list.get(0);
	    else if (entry.getAttributeValue().equals("SP_1"))
		destlist = list.get(1);
	    else if (entry.getAttributeValue().equals("SP_2"))
		destlist = list.get(2);
	    else if (entry.getAttributeValue().equals("SP_3"))
		destlist = list.get(3);
	    else if (entry.getAttributeValue().equals("SP_4"))
		destlist = list.get(4);
	    else
		continue;


	    outgoingDataBunch = new GuiDataBunch();
	    outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, mycontext));
	    incomingBunch = serviceIF.retrieveData(outgoingDataBunch);
	    
	    // Only the exact value "0" hides the number; any other value keeps it listed.
	    if (incomingBunch.getEntryAt(0).getAttributeValue().equals("0"))
		continue; // do not make this entry available as it is disabled
			
	    outgoingDataBunch = new GuiDataBunch();
	    outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, mycontext));
	    incomingBunch = serviceIF.retrieveData(outgoingDataBunch);
	    // The digits reply entry is stored, not the provider entry, so its value becomes the combo
	    // text and its context supplies the ids getVoIPNumberKey reads.
	    destlist.add(incomingBunch.getEntryAt(0));

	}

	// Each row ties a combo to its staging list and its lookup list, so one loop fills all five
	// rows.
	Object[][] magicarray = {
	    {tsCallerIDPhone, list.get(0), spTsList},
	    {sp1CallerIDPhone, list.get(1), spOneList},
	    {sp2CallerIDPhone, list.get(2), spTwoList},
	    {sp3CallerIDPhone, list.get(3), spThreeList},
	    {sp4CallerIDPhone, list.get(4), spFourList},
	};
			
	for (Object[] magicrow : magicarray)
	{
	    JComboBox destcombo = (JComboBox)magicrow[0];
	    @SuppressWarnings("unchecked") Collection<GuiDataEntry> inlist = (Collection<GuiDataEntry>)magicrow[1];
	    @SuppressWarnings("unchecked") Collection<String> destlookup = (Collection<String>)magicrow[2];

	    // Key and display text are appended together, keeping lookup index i aligned with combo
	    // item i + 1 after the default item. The lists are appended to, not cleared.
	    for (GuiDataEntry entry : inlist)
	    {
		destlookup.add(getVoIPNumberKey(entry));
		destcombo.addItem(entry.getAttributeValue());	      
	    }
	}
    }

    /**
     * Builds the key stored per row from the number's box id and position. Example:
     * VoIPNumberBoxId 2 and VoIPNumberId 3 give VOIPNUM_BOX2_POS3.
     */
    private String getVoIPNumberKey(GuiDataEntry entry)
    {
	String id, boxid;

	id = entry.getValueForAttribute("VoIPNumberId");
	boxid = entry.getValueForAttribute("VoIPNumberBoxId");

	return "VOIPNUM_BOX" + boxid + "_POS" + id;
    }

    /**
     * Asks for VoIPSysSpActive across providers and walks the replies in order, mapping the nth
     * reply to the nth row through appearpos, not through the provider id. A row whose display
     * name stays empty is disabled along with its label. Otherwise an SP row gets its bundle label
     * plus the provider name in parentheses, while the TS row keeps its label text.
     */
    public void fillServiceProviderNames()
    {
	GuiDataBunch outgoingDataBunch = new GuiDataBunch();
	outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", null, new ArrayList<NameVal>()));

	GuiDataBunch incomingBunch = serviceIF.retrieveData(outgoingDataBunch);

	GuiDataEntry entries[] = incomingBunch.getEntries();
	GuiDataEntry newentry;
	ArrayList<NameVal> mycontext;
	String appearan = "";
	int appearpos = 0;

	for (GuiDataEntry entry : entries)
	{
	    // indexOf looks for the element equal to a NameVal built from the name VoIPSysSpId alone;
	    // if none matches it returns -1 and get throws IndexOutOfBoundsException.
	    mycontext = new ArrayList<NameVal>(entry.getContextCollection());
	    NameVal nameval = new NameVal("VoIPSysSpId"); 
	    nameval = mycontext.get(mycontext.indexOf(nameval));
	    String id = nameval.getValue();
	    
	    if (id.compareTo("0") == 0) // the TS Voice Gateways has an ID of zero but in GUI it needs to be "TS"
		appearan = "SP_TS";
	    else
		appearan = "SP_" + id;
	    
	    String display = "";

	    // only active providers and the TS gateway get a name, the others stay empty and are disabled
	    if (entry.getAttributeValue().compareTo("1") == 0 || 
		appearan.compareTo("SP_TS") == 0)
	    {
		if (appearan.compareTo("SP_TS") == 0)
		    display = "WelvoTor";
		else
		{
		    // The provider name is requested with a context holding only the provider id. The
		    // answer is picked from the reply with findMatchingGuiDataEntry, using an entry built
		    // from the same attribute and context.
		    outgoingDataBunch = new GuiDataBunch();
		    mycontext = new ArrayList<NameVal>();
		    mycontext.add(new NameVal("VoIPSysSpId", id));
		    outgoingDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpProviderName", null, mycontext));
		    incomingBunch = serviceIF.retrieveData(outgoingDataBunch);

		    newentry = new GuiDataEntry(resId, "VoIPSysSpProviderName", null, mycontext);
		    newentry = incomingBunch.findMatchingGuiDataEntry(newentry);
		    display = newentry.getAttributeValue();
		}
	    }
	    
	    // Base label texts come from the same bundle initComponents uses; fetching the base on
	    // each call means repeated calls replace the parenthesised suffix instead of stacking it.
	    ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
	    String labelString;
	    // Example: replies for ids 0, 1, 2 in that order land on TS, SP1, SP2. An appearpos of 5
	    // or more matches no case and is ignored.
	    switch (appearpos)
	    {
	    case 0:
		// The TS row is only enabled or disabled; its label text stays as initComponents set it.
		if (display.isEmpty())
		{
		    tsCallerIDPhoneLabel.setEnabled(false);
		    tsCallerIDPhone.setEnabled(false);
		}
		else
		{
		    tsCallerIDPhoneLabel.setEnabled(true);
		    tsCallerIDPhone.setEnabled(true);
		}		
		break;
	    case 1:
		// A disabled SP row keeps whatever label text it had before.
		if (display.isEmpty())
		{
		    sp1CallerIDPhoneLabel.setEnabled(false);
		    sp1CallerIDPhone.setEnabled(false);
		}
		else
		{
		    labelString = bundle.getString("VoipCallerID_sp1CallerIDPhoneLabel");
		    labelString += "(" + display + ")";
		    sp1CallerIDPhoneLabel.setText(labelString);
		    sp1CallerIDPhoneLabel.setEnabled(true);
		    sp1CallerIDPhone.setEnabled(true);
		}
		break;
	    case 2:
		if (display.isEmpty())
		{
		    sp2CallerIDPhoneLabel.setEnabled(false);
		    sp2CallerIDPhone.setEnabled(false);
		}
		else
		{
		    labelString = bundle.getString("VoipCallerID_sp2CallerIDPhoneLabel");
		    labelString += "(" + display + ")";
		    sp2CallerIDPhoneLabel.setText(labelString);
		    sp2CallerIDPhoneLabel.setEnabled(true);
		    sp2CallerIDPhone.setEnabled(true);
		}
		break;
	    case 3:
		if (display.isEmpty())
		{
		    sp3CallerIDPhoneLabel.setEnabled(false);
		    sp3CallerIDPhone.setEnabled(false);
		}
		else
		{
		    labelString = bundle.getString("VoipCallerID_sp3CallerIDPhoneLabel");
		    labelString += "(" + display + ")";
		    sp3CallerIDPhoneLabel.setText(labelString);
		    sp3CallerIDPhoneLabel.setEnabled(true);
		    sp3CallerIDPhone.setEnabled(true);
		}
		break;
	    case 4:
		if (display.isEmpty())
		{
		    sp4CallerIDPhoneLabel.setEnabled(false);
		    sp4CallerIDPhone.setEnabled(false);
		}
		else
		{
		    labelString = bundle.getString("VoipCallerID_sp4CallerIDPhoneLabel");
		    labelString += "(" + display + ")";
		    sp4CallerIDPhoneLabel.setText(labelString);
		    sp4CallerIDPhoneLabel.setEnabled(true);
		    sp4CallerIDPhone.setEnabled(true);
		}
		break;
	    }
	    // Incremented for every reply, including inactive providers, so rows stay tied to reply
	    // position.
	    appearpos++;
	}
			

    }
    /**
     * contentPanel is a two-column grid, with labels right-aligned in column 0 and combos
     * left-aligned in column 1, on rows 0 to 4 for TS and SP1 to SP4. contentPanel sits top-left
     * inside callerIdPanel, which fills this panel.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
        callerIdPanel = new JPanel();
        contentPanel = new JPanel();
        tsCallerIDPhoneLabel = new JLabel();
        tsCallerIDPhone = new JComboBox<>();
        sp1CallerIDPhoneLabel = new JLabel();
        sp1CallerIDPhone = new JComboBox<>();
        sp2CallerIDPhoneLabel = new JLabel();
        sp2CallerIDPhone = new JComboBox<>();
        sp3CallerIDPhoneLabel = new JLabel();
        sp3CallerIDPhone = new JComboBox<>();
        sp4CallerIDPhoneLabel = new JLabel();
        sp4CallerIDPhone = new JComboBox<>();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setBorder(BorderFactory.createTitledBorder(bundle.getString("VoipCallerID_panel_title")));

        setOpaque(false);
        setLayout(new GridBagLayout());

        callerIdPanel.setOpaque(false);
        callerIdPanel.setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        tsCallerIDPhoneLabel.setText(bundle.getString("VoipCallerID_tsCallerIDPhoneLabel"));
        GridBagConstraints GridBagConstraints1 = new GridBagConstraints();
        GridBagConstraints1.gridx = 0;
        GridBagConstraints1.gridy = 0;
        GridBagConstraints1.anchor = GridBagConstraints.EAST;
        // Only row 0's cells carry weightx, and that is enough to spread spare width over both
        // columns.
        GridBagConstraints1.weightx = 1.0;
        GridBagConstraints1.insets = new Insets(5, 5, 5, 0);
        contentPanel.add(tsCallerIDPhoneLabel, GridBagConstraints1);

        // Each combo starts with the single item VoIPCallerID_DEFAULT, which makes item 0 the
        // default that the index arithmetic elsewhere depends on.
        tsCallerIDPhone.setModel(new DefaultComboBoxModel<>(new String[] {"VoIPCallerID_DEFAULT"}));
        GridBagConstraints GridBagConstraints2 = new GridBagConstraints();
        GridBagConstraints2.gridx = 1;
        GridBagConstraints2.gridy = 0;
        GridBagConstraints2.anchor = GridBagConstraints.WEST;
        GridBagConstraints2.weightx = 1.0;
        GridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(tsCallerIDPhone, GridBagConstraints2);

        sp1CallerIDPhoneLabel.setText(bundle.getString("VoipCallerID_sp1CallerIDPhoneLabel"));
        GridBagConstraints GridBagConstraints3 = new GridBagConstraints();
        GridBagConstraints3.gridx = 0;
        GridBagConstraints3.gridy = 1;
        GridBagConstraints3.anchor = GridBagConstraints.EAST;
        GridBagConstraints3.insets = new Insets(5, 5, 5, 0);
        contentPanel.add(sp1CallerIDPhoneLabel, GridBagConstraints3);

        sp1CallerIDPhone.setModel(new DefaultComboBoxModel<>(new String[] {"VoIPCallerID_DEFAULT"}));
        GridBagConstraints GridBagConstraints4 = new GridBagConstraints();
        GridBagConstraints4.gridx = 1;
        GridBagConstraints4.gridy = 1;
        GridBagConstraints4.anchor = GridBagConstraints.WEST;
        GridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(sp1CallerIDPhone, GridBagConstraints4);

        sp2CallerIDPhoneLabel.setText(bundle.getString("VoipCallerID_sp2CallerIDPhoneLabel"));
        GridBagConstraints GridBagConstraints5 = new GridBagConstraints();
        GridBagConstraints5.gridx = 0;
        GridBagConstraints5.gridy = 2;
        GridBagConstraints5.anchor = GridBagConstraints.EAST;
        GridBagConstraints5.insets = new Insets(5, 5, 5, 0);
        contentPanel.add(sp2CallerIDPhoneLabel, GridBagConstraints5);

        sp2CallerIDPhone.setModel(new DefaultComboBoxModel<>(new String[] {"VoIPCallerID_DEFAULT"}));
        GridBagConstraints GridBagConstraints6 = new GridBagConstraints();
        GridBagConstraints6.gridx = 1;
        GridBagConstraints6.gridy = 2;
        GridBagConstraints6.anchor = GridBagConstraints.WEST;
        GridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(sp2CallerIDPhone, GridBagConstraints6);

        sp3CallerIDPhoneLabel.setText(bundle.getString("VoipCallerID_sp3CallerIDPhoneLabel"));
        GridBagConstraints GridBagConstraints7 = new GridBagConstraints();
        GridBagConstraints7.gridx = 0;
        GridBagConstraints7.gridy = 3;
        GridBagConstraints7.anchor = GridBagConstraints.EAST;
        GridBagConstraints7.insets = new Insets(5, 5, 5, 0);
        contentPanel.add(sp3CallerIDPhoneLabel, GridBagConstraints7);

        sp3CallerIDPhone.setModel(new DefaultComboBoxModel<>(new String[] {"VoIPCallerID_DEFAULT"}));
        GridBagConstraints GridBagConstraints8 = new GridBagConstraints();
        GridBagConstraints8.gridx = 1;
        GridBagConstraints8.gridy = 3;
        GridBagConstraints8.anchor = GridBagConstraints.WEST;
        GridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(sp3CallerIDPhone, GridBagConstraints8);

        sp4CallerIDPhoneLabel.setText(bundle.getString("VoipCallerID_sp4CallerIDPhoneLabel"));
        GridBagConstraints GridBagConstraints9 = new GridBagConstraints();
        GridBagConstraints9.gridx = 0;
        GridBagConstraints9.gridy = 4;
        GridBagConstraints9.anchor = GridBagConstraints.EAST;
        GridBagConstraints9.insets = new Insets(5, 5, 5, 0);
        contentPanel.add(sp4CallerIDPhoneLabel, GridBagConstraints9);

        sp4CallerIDPhone.setModel(new DefaultComboBoxModel<>(new String[] {"VoIPCallerID_DEFAULT"}));
        GridBagConstraints GridBagConstraints10 = new GridBagConstraints();
        GridBagConstraints10.gridx = 1;
        GridBagConstraints10.gridy = 4;
        GridBagConstraints10.anchor = GridBagConstraints.WEST;
        GridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(sp4CallerIDPhone, GridBagConstraints10);

        GridBagConstraints GridBagConstraints11 = new GridBagConstraints();
        GridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        GridBagConstraints11.weightx = 1.0;
        GridBagConstraints11.weighty = 1.0;
        callerIdPanel.add(contentPanel, GridBagConstraints11);

        GridBagConstraints GridBagConstraints12 = new GridBagConstraints();
        GridBagConstraints12.gridx = 0;
        GridBagConstraints12.gridy = 0;
        GridBagConstraints12.fill = GridBagConstraints.BOTH;
        GridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        GridBagConstraints12.weightx = 1.0;
        GridBagConstraints12.weighty = 1.0;
        GridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        add(callerIdPanel, GridBagConstraints12);

    }// </editor-fold>
    
    // Variables declaration                   
    private JPanel callerIdPanel;
    private JPanel contentPanel;
    /**
     * Combo items are Strings: the default entry first, then number digits in the order their keys
     * sit in the matching lookup list.
     */
    private JComboBox sp1CallerIDPhone;
    private JLabel sp1CallerIDPhoneLabel;
    private JComboBox sp2CallerIDPhone;
    private JLabel sp2CallerIDPhoneLabel;
    private JComboBox sp3CallerIDPhone;
    private JLabel sp3CallerIDPhoneLabel;
    private JComboBox sp4CallerIDPhone;
    private JLabel sp4CallerIDPhoneLabel;
    private JComboBox tsCallerIDPhone;
    private JLabel tsCallerIDPhoneLabel;
    // End of variables declaration//GEN-END:variables

}
