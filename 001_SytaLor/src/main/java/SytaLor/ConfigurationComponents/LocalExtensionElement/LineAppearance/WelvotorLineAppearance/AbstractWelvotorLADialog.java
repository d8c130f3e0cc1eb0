/*
 * Builds a modal-style Swing dialog for editing the line appearance keys of one extension, where
 * each key row pairs a function combo box with a resource combo box. Building happens in a fixed
 * order: a subclass sets up its components, the shared code creates one function box, resource box
 * and number label per key, the subclass lays them out through layoutKeys, and then the button row
 * is added. Loading fetches the extension, PSTN, VoIP and speed dial resource lists plus the
 * current key assignments, and choosing a function refills its paired resource box from those
 * lists. The OK button turns the rows into a data bunch, validates it and writes it through the
 * service interface, while other buttons load or save XML templates, restore model defaults or
 * print a key label. Combo boxes hold translated display text, so every read converts back to a
 * property key through the shared properties lookup.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigElement;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LATemplateFilter;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceLoadableIF;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport.LabelFactory;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import Utils.PropertiesUtils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * The Class AbstractWelvotorLADialog is partly configurable implementation of
 * the <code>LineAppearanceDialog</code>.
 */
public abstract class AbstractWelvotorLADialog extends BaseDialog implements ItemListener, LineAppearanceLoadableIF, PhoenixLoadableDataPanel {

    /**
     * The properties.
     */
    protected final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
	
	/**
	 * Per-model texts are looked up in this bundle under keys built from the database model name,
	 * such as the model name plus ".title", ".icon", ".helpKey" and ".descriptionKey".
	 */
	private static final ResourceBundle bundle = ResourceBundle
			.getBundle("SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.WelvotorLineAppearance");
	
	/**
     * The Constant logger.
     */
    private static final Logger logger = Logger.getLogger(AbstractWelvotorLADialog.class.getName());
	
	/**
     * The template's file path to the last saved one
     */
    private static final String USER_SETTINGS_LAST_TEMPLATE_PATH = "userSettings/lastTemplatePath";

    /**
     * The box id.
     */
    protected String boxId;

    /**
     * The data panel.
     */
    protected final JPanel dataPanel = new JPanel(new GridBagLayout());

    /**
     * The description key
     */
    protected final String descriptionKey;

    /**
     * The extension's display name
     */
    protected String displayName;

    /**
     * The ext id.
     */
    protected String extId;

    /**
     * The icon location.
     */
    protected final String iconLocation;

    /**
     * The main data panel.
     */
    protected final JPanel mainDataPanel = new JPanel();

    /**
     * The line appearance model dependant maximum number.
     */
    protected final int maxLineAppearances;

    /**
     * The list with number labels
     */
    protected List<JLabel> numberLabels;

    /**
     * The line appearance model dependant maximum number of system reserved key assignments.
     */
    protected final int numberOfReservedKeys;

    /**
     * The line appearance's title.
     */
    protected final String phoneTitle;

    /**
     * The res id.
     */
    protected Integer resId;

    /**
     * The button default.
     */
    private final JButton buttonDefault = new JButton(properties.getValueFromKey("DEFAULT"));

    /**
     * The buttons panel.
     */
    private final JPanel buttonsPanel = new JPanel(new GridBagLayout());

    /**
     * The cancel button.
     */
    private final JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));

    /**
     * The context.
     */
    private Collection<NameVal> context;

    /**
     * The db model name.
     */
    private final String dbModelName;

    /**
     * The ext list.
     */
    private List<WelvotorLineAppearanceResource> extList;

    /**
     * Maps each function combo box to its resource combo box.
     */
    private HashMap<JComboBox,JComboBox> function2ResourceMap;

    /**
     * The functions.
     */
    private List<JComboBox> functions;

    /**
     * The keys, i.e. the current line appearance keys/function/resources assigned to ths user
     */
    private ArrayList<WelvotorLineAppearanceKeyAssignment> keys;

    /**
     * The ok button.
     */
    private final JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));

    /**
     * The open template button.
     */
    private final JButton openTemplateButton = new JButton(properties.getValueFromKey("LINE_APPEARANCE_OPEN_TEMPLATE"));

    /**
     * The print button.
     */
    private final JButton printButton = new JButton(properties.getValueFromKey("Button_PrintLabel"));

    /**
     * The pstn list.
     */
    private List<WelvotorLineAppearanceResource> pstnList;

    /**
     * The resources.
     */
    private List<JComboBox> resources;

    /**
     * The save template button.
     */
    private final JButton saveTemplateButton = new JButton(properties.getValueFromKey("LINE_APPEARANCE_SAVE_AS_TEMPLATE"));

    /**
     * The service IF.
     */
    private GenericElementServices_IF serviceIF;

    /**
     * The voip list.
     */
    private List<WelvotorLineAppearanceResource> voipList;

    /**
     * The speeddial list.
     */
    private List<WelvotorLineAppearanceResource> speedDialList;

    /**
     * Instantiates a new abstract welvotor line appearance dialog.
     *
     * @param resId
     *            the res id
     * @param serviceIF
     *            the service IF
     * @param context
     *            the context
     * @param dbModelName
     *            the db model name
     */
    protected AbstractWelvotorLADialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context, String dbModelName) {
        // The key count is taken from the factory for this model name and passed on to the full
        // constructor, so both constructors end up with the same initialisation.
        this(resId, serviceIF, context, dbModelName, WelvotorLADialogFactory.getMaxLineAppearances(dbModelName));
    }

    /**
     * Instantiates a new abstract welvotor line appearance dialog.
     *
     * @param resId
     *            the res id
     * @param serviceIF
     *            the service IF
     * @param context
     *            the context
     * @param dbModelName
     *            the db model name
     * @param maxLineAppearances
     *            the maximum number of line appearances
     */
    protected AbstractWelvotorLADialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context, String dbModelName, int maxLineAppearances) {
        // The owner frame is null when no framework object is registered, so the dialog can be
        // built without the application frame.
        super(EvnoVel_2.getFwImplObj() == null ? null : EvnoVel_2.getFwImplObj().getApplicationFrame());

        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        function2ResourceMap = new HashMap<JComboBox,JComboBox>();
        this.dbModelName = dbModelName;
        this.maxLineAppearances = maxLineAppearances;
        // Reserved keys occupy the first positions of the key list; initFunctionResourceComponents
        // gives each of them a fixed, disabled function box.
        numberOfReservedKeys = WelvotorLADialogFactory.getNumberOfReservedKeys(dbModelName);
        // ResourceBundle.getString throws MissingResourceException when the bundle has no entry
        // for this model, so every model passed in needs its four bundle entries.
        descriptionKey = bundle.getString(dbModelName + ".descriptionKey");
        iconLocation = bundle.getString(dbModelName + ".icon");

        phoneTitle = bundle.getString(dbModelName + ".title");

        // Closing the window disposes the dialog, which matches what the cancel button does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(phoneTitle);
        setResizable(false);

        String helpFile = bundle.getString(dbModelName + ".helpKey");
        setHelpFile(helpFile);

        boxId = null;
        extId = null;
        displayName = null;

        // Scans the context for the extension id, box id and display name; a name that is absent
        // leaves its field null, and if a name appears more than once the last occurrence wins.
        for (NameVal nv : context) {
            if ("localExtId".equals(nv.getName())) {
                extId = nv.getValue();
            }

            if ("localExtBoxId".equals(nv.getName())) {
                boxId = nv.getValue();
            }

            if ("displayName".equals(nv.getName())) {
                displayName = nv.getValue();
            }
        }
    }

    /**
    * {@inheritDoc}
    */
    public final void cancelLoading() {
        // Only logs; the panel has no background work to stop.
        logger.finest("AbstractWelvotorLADialog.cancelLoading()");
    }

    /**
    * {@inheritDoc}
    */
    public final void clearTable() {
        // Only logs; nothing is cleared because the combo boxes are refilled on the next load.
        logger.finest("AbstractWelvotorLADialog.clearTable()");
    }

    /**
     * {@inheritDoc}
     */
    public final JPanel getDataPanel() {
        return dataPanel;
    }

    /**
    * {@inheritDoc}
    */
    public final Container getMainPanel() {
        return mainDataPanel;
    }

    /**
    * {@inheritDoc}
    */
    public final void itemStateChanged(ItemEvent e) {
        // Reacts only to SELECTED events, and only for function boxes that layoutKeys registered
        // in the map, so reserved boxes or boxes never laid out are ignored.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            JComboBox resourceBox = function2ResourceMap.get(e.getSource());
            if (resourceBox != null) {
                JComboBox functionBox = (JComboBox) e.getSource();
                // The resource box is emptied first so items from the previously selected function
                // never remain; this runs even for functions without a resource.
                resourceBox.removeAllItems();
                String selected = (String) functionBox.getSelectedItem();
                String key = properties.getKeyFromValue(selected);
                // The resource box is usable only for functions that take a resource; for the
                // others it stays empty and disabled.
                resourceBox.setEnabled(WelvotorLineAppearanceUtilities.hasResource(key));

                // Fill the resource box with the resources of every type the function accepts
                if (WelvotorLineAppearanceUtilities.hasResource(key)) {
                    // The internal key is a colon-separated list of resource types, so one
                    // function can offer several kinds, for example PSTN lines followed by VoIP
                    // numbers, appended in the listed order; type names not matched below add
                    // nothing. The lists are those set by loadPanelData, so they must be loaded
                    // before any function is selected.
                    String convertedKey = WelvotorLineAppearanceUtilities.convertKeyToInternal(key);
                    for (String resourceKey : convertedKey.split(":")) {
                        if (WelvotorLineAppearanceResource.ResourceType.CO_TYPE.toString().equals(resourceKey)) {
                            for (WelvotorLineAppearanceResource resource : pstnList) {
                                resourceBox.addItem(resource);
                            }
                        } else if (WelvotorLineAppearanceResource.ResourceType.VOIP_TYPE.toString().equals(resourceKey)) {
                            for (WelvotorLineAppearanceResource resource : voipList) {
                                resourceBox.addItem(resource);
                            }
                        } else if (WelvotorLineAppearanceResource.ResourceType.EXT_TYPE.toString().equals(resourceKey)) {
                            for (WelvotorLineAppearanceResource resource : extList) {
                                resourceBox.addItem(resource);
                            }
                        } else if (WelvotorLineAppearanceResource.ResourceType.SPEEDDIAL_TYPE.toString().equals(resourceKey)) {
                            for (WelvotorLineAppearanceResource resource : speedDialList) {
                                resourceBox.addItem(resource);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
    * {@inheritDoc}
    */
    public final void loadLineAppearanceData() {
        // Hands this panel to the loading controller and only shows the dialog once loadPanel has
        // returned.
        final PhoenixLoadablePanelController c = new PhoenixLoadablePanelController(this);
        c.loadPanel();
        setVisible(true);
    }

    /**
    * {@inheritDoc}
    */
    public final void loadPanelData() {
        // Each list is reloaded from the service for the current resource id; itemStateChanged
        // draws its resource choices from these four lists.
        extList = WelvotorLineAppearanceUtilities.getValidExtensions(resId, serviceIF);
        pstnList = WelvotorLineAppearanceUtilities.getValidPstnLines(resId, serviceIF);
        voipList = WelvotorLineAppearanceUtilities.getValidVoIPNumbers(resId, serviceIF);
        speedDialList = WelvotorLineAppearanceUtilities.getValidSpeedDialEntries(resId, serviceIF);
        // Copies the assignments into a new list; the loop below reads one entry per key by
        // position, so the service must return at least maxLineAppearances entries or get throws
        // IndexOutOfBoundsException.
        keys = new ArrayList<WelvotorLineAppearanceKeyAssignment>(WelvotorLineAppearanceUtilities.getKeyAssignments(resId, serviceIF, context));
        WelvotorLineAppearanceKeyAssignment tlak;
        String selected;
        // Index i in the key list is taken to be key number i + 1 on the phone, the same numbering
        // used by the number labels and the saved key ids.
        for (int i = 0; i < maxLineAppearances; i++) {
            tlak = keys.get(i);
            selected = WelvotorLineAppearanceUtilities.getFunctionFromLA(tlak.getValue());
            String resource = null;
            // The resource part of the stored value is extracted only for functions that take one;
            // otherwise resource stays null and no resource entry can match it.
            if (WelvotorLineAppearanceUtilities.hasResource(selected)) {
                resource = WelvotorLineAppearanceUtilities.getResourceFromLA(tlak.getValue());
            }
            // Selecting the translated function text fires itemStateChanged, which refills the
            // paired resource box, so the search below runs over the resources valid for that
            // function.
            functions.get(i).setSelectedItem(properties.getValueFromKey(selected));
            // Selects the first resource entry that equals the stored resource string; when none
            // matches, the box keeps whatever selection it has after the refill.
            for (int index = 0; index < resources.get(i).getModel().getSize(); index++) {
                if (((WelvotorLineAppearanceResource) resources.get(i).getModel().getElementAt(index)).equals(resource)) {
                    resources.get(i).setSelectedIndex(index);
                    break;
                }
            }
        }

        // Enable now data has been loaded
        okButton.setEnabled(true);
        // These buttons were disabled in initButtonsPanel, so template, OK and default actions
        // cannot run against lists and keys that have not been loaded yet.
        openTemplateButton.setEnabled(true);
        saveTemplateButton.setEnabled(true);
        buttonDefault.setEnabled(true);
    }

    /**
     * Abstract method that needs to be implemented in order to lay out the function and resource combo boxes of the
     * LineAppearance dialog, e.g. by calling <code>layoutKeys</code> for the wanted ranges of keys.
     */
    protected abstract void doColumnLayout();

    /**
     * Gets the number of modules. The number of modules relates to the number of extension modules.
     *
     * @return the number of modules or 0 if the GUI doesn't have the concept of modules
     */
    protected int getNumberOfModules() {
        // The count is passed to the label factory when printing; subclasses with extension
        // modules override it.
        return 0;
    }

    /**
     * Abstract method that must be implemented by the concrete. The initComponent will be called before
     * <code>doColumnLayout()</code>.
     */
    protected abstract void initComponents();

    /**
     * Method which can be optionally implemented by a concrete sublcass. The saveAdditional will be called at the end
     * of the save action as performed on the 'Ok' button. Default the method is empty implemented.
     */
    protected void saveAdditional() {
        // no effect
    }

    /**
     * Adds the function resource entry, i.e. assignes an relation between the two combo boxes.
     *
     * @param function
     *            the function
     * @param resource
     *            the resource
     */
    final void addFunctionResourceEntry(JComboBox function, JComboBox resource) {
        // Registering the pair is what lets itemStateChanged, gatherKeyValues and getBunch find
        // the resource box for a function box; an unregistered function box has no resource box in
        // the map.
        function2ResourceMap.put(function, resource);
    }

    /**
     * Gets the function from the position.
     *
     * @param position the position
     * @return the function at the given position
     */
    final JComboBox getFunction(int position) {
        // Only valid after initFunctionResourceComponents has created the list, so subclasses may
        // call it from doColumnLayout but not from initComponents.
        return functions.get(position);
    }

    /**
     * Gets the resource from the position.
     *
     * @param position the position
     * @return the resource at the given position
     */
    final JComboBox getResource(int position) {
        return resources.get(position);
    }

    /**
     * Layout keys. The method assumes the layout is row wise where the first line is a header line and the remaining
     * rows one per assignement, i.e. line appearance.
     *
     * @param panel the panel to which the layout needs to be attached
     * @param firstLine the first line
     * @param lastLine the last line, one index higher than the last line number, i.e. use lastLine as end position
     */
    final void layoutKeys(JPanel panel, int firstLine, int lastLine) {
        // The subclass calls this from doColumnLayout for each range of keys; every key from 0 to
        // maxLineAppearances - 1 needs to be covered once so that all function boxes get a
        // resource box.
        if (logger.isLoggable(Level.CONFIG)) {
            logger.config("int=" + firstLine + ", int=" + lastLine + " - start");
        }

        // Set general parameters
        panel.setLayout(new GridBagLayout());
        // The panel is made transparent so the dialog background shows through; the template and
        // button panels do the same.
        panel.setOpaque(false);

        // The three header labels take no grid position, so GridBagLayout places them side by side
        // in the first row, above the number, function and resource columns.
        JLabel numberLabel = new JLabel(properties.getValueFromKey("LINE_APPEARANCE_KEY_INDEX"));
        GridBagConstraints gbcNumberLabel = new GridBagConstraints();
        gbcNumberLabel.weighty = 1.0;
        gbcNumberLabel.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        panel.add(numberLabel, gbcNumberLabel);

        JLabel functionLabel = new JLabel(properties.getValueFromKey("LINE_APPEARENCE_FUNCTION"));
        GridBagConstraints gbcfunctionLabel = new GridBagConstraints();
        gbcfunctionLabel.weightx = 1.0;
        gbcfunctionLabel.weighty = 1.0;
        gbcfunctionLabel.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        panel.add(functionLabel, gbcfunctionLabel);

        JLabel resourceLabel = new JLabel(properties.getValueFromKey("LINE_APPEARANCE_RESOURCE"));
        GridBagConstraints gbcResourceLabel = new GridBagConstraints();
        gbcResourceLabel.weightx = 1.0;
        gbcResourceLabel.weighty = 1.0;
        gbcResourceLabel.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        panel.add(resourceLabel, gbcResourceLabel);


        // lastLine is exclusive: firstLine 0 and lastLine 10 lay out keys 0 to 9, shown as numbers
        // 1 to 10.
        for (int i = firstLine; i < lastLine; i++) {
            String number = Integer.toString(i + 1);
            // Number labels are one-based, so the key at index 0 shows "1:".
            numberLabels.get(i).setText(number + ":");

            GridBagConstraints gbcNumber = new GridBagConstraints();
            gbcNumber.gridx = 0;
            // Rows use the absolute key index plus one for the header row, so a panel starting at
            // key 10 puts its first key at grid row 11; GridBagLayout gives rows without
            // components no height.
            gbcNumber.gridy = i + 1;
            gbcNumber.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
            panel.add(numberLabels.get(i), gbcNumber);

            GridBagConstraints gbcFunction = new GridBagConstraints();
            gbcFunction.gridx = 1;
            gbcFunction.gridy = i + 1;
            gbcFunction.fill = GridBagConstraints.HORIZONTAL;
            gbcFunction.weightx = 1.0;
            gbcFunction.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
            getFunction(i).setMinimumSize(WelvotorLADialogFactory.getDefaultSize());
            getFunction(i).setPreferredSize(WelvotorLADialogFactory.getDefaultSize());
            panel.add(getFunction(i), gbcFunction);

            // Each resource box starts disabled and is enabled by itemStateChanged only when the
            // selected function takes a resource.
            getResource(i).setEnabled(false);
            getResource(i).setMinimumSize(WelvotorLADialogFactory.MINIMUM_SIZE);
            getResource(i).setPreferredSize(WelvotorLADialogFactory.getDefaultSize());
            GridBagConstraints gbcResource = new GridBagConstraints();
            gbcResource.gridx = 2;
            gbcResource.gridy = i + 1;
            gbcResource.fill = GridBagConstraints.HORIZONTAL;
            gbcResource.weightx = 1.0;
            gbcResource.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
            panel.add(getResource(i), gbcResource);

            // Pairs the function box with its resource box for this row; without this the row's
            // function changes would not refill any resource box.
            addFunctionResourceEntry(getFunction(i), getResource(i));
        }

        if (logger.isLoggable(Level.CONFIG)) {
            logger.config("end");
        }
    }

    /**
     * Layout page, i.e. initialises the components, lays them out and centres the dialog.
     */
    final void layoutPage() {
        // Builds the dialog in a required order: subclass components first, then the shared key
        // widgets, whose creation calls doColumnLayout, and finally packing and centring once
        // every component exists.
        if (logger.isLoggable(Level.CONFIG)) {
            logger.config("start");
        }

        // initComponents runs before the key lists exist, so only doColumnLayout, called later,
        // may use getFunction and getResource.
        initComponents();
        initFunctionResourceComponents();
        pack();

        centreDialogPosition();

        if (logger.isLoggable(Level.CONFIG)) {
            logger.config("end");
        }
    }

    /**
     * Replaces the first space with a line separator '|'.
     *
     * @param s the s
     * @return the string
     */
    String splitOnSpace(String s) {
        // Replaces only the first space: "Intercom Page" gives "Intercom|Page", and "A B C" gives
        // "A|B C"; text without a space is returned unchanged, and a null string throws
        // NullPointerException.
        if (!s.contains(" ")) {
            return s;
        }
        int idx = s.indexOf(" ");
        return s.substring(0, idx) + "|" + s.substring(idx + 1);
    }

    /**
     * Cancel button action performed.
     */
    private final void cancelButtonActionPerformed() {
        // Disposes without saving; key changes made in the dialog are discarded.
        dispose();
    }

    /**
     * Check keys.
     *
     * @param guiDataBunch
     *            the gui data bunch
     */
    private final boolean checkKeys(GuiDataBunch guiDataBunch) {
        // The validation itself lives in the utility class; okButtonActionPerformed saves only
        // when this returns true.
        return WelvotorLineAppearanceUtilities.checkKeys(guiDataBunch);
    }

    /**
     * Do print.
     *
     * @param printable
     *            the printable
     */
    private final void doPrint(Printable printable) {

        // Build a set of attributes
        PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
        // One portrait colour copy is requested; the user can still change these settings in the
        // print dialog opened below.
        aset.add(OrientationRequested.PORTRAIT);
        aset.add(new Copies(1));
        aset.add(new JobName("TS-Label", null));
        aset.add(Chromaticity.COLOR);

        // Create a print job
        PrinterJob job = PrinterJob.getPrinterJob();
        // The label graphics come from the Printable supplied by the label factory.
        job.setPrintable(printable);

        // Look up the available print services
        PrintService[] services = PrinterJob.lookupPrintServices();

        // Print the job if any print service was found
        if (services.length > 0) {
            // When lookupPrintServices returns an empty array nothing happens and the user gets no
            // message.
            try {
                // The first service found becomes the job's default printer; the print dialog
                // below lets the user choose another one.
                job.setPrintService(services[0]);
                // printDialog returns false when the user cancels, in which case nothing is
                // printed.
                if (job.printDialog(aset)) {
                    job.print(aset);
                }
            } catch (PrinterException e) {
                // A printing failure is written to standard error, not to the class logger, and
                // the dialog stays open.
                System.err.println(e);
            }
        }
    }

    /**
     * Gather key values.
     *
     * @return the ArrayList<String>
     */
    private final List<String> gatherKeyValues() {
        // Builds the text printed for each key, in key order from index 0, including reserved
        // keys; the label factory receives one string per key, so this list always has
        // maxLineAppearances entries.
        List<String> keyValueList = new ArrayList<String>();
        JComboBox functionBox;
        // functions is indexed directly up to maxLineAppearances, which matches its size because
        // initFunctionResourceComponents creates exactly that many boxes.
        for (int index = 0; index < maxLineAppearances; index++) {
            functionBox = functions.get(index);
            final String key =
                    properties.getKeyFromValue((String) functionBox.getSelectedItem());
            // The map lookup assumes layoutKeys registered this box; for an unregistered box
            // resourceBox is null and getSelectedItem throws.
            final JComboBox resourceBox = function2ResourceMap.get(functionBox);
            final WelvotorLineAppearanceResource resource = (WelvotorLineAppearanceResource) resourceBox.getSelectedItem();

            String keyName = "";

            // Empty, user-defined and unmapped functions print a blank label; a null key means the
            // selected text had no matching property key.
            if ("LA_NONE".equals(key) || "HW_NONE".equals(key)
                    || ("LA_KEY_USERDEFINED".equals(key)
                    || "AUTH_None".equals(key))
                    || null == key) {
                keyName = "";
            } else if ("LA_KEY_RESERVED".equals(key)) {
                // Reserved keys print the extension's display name taken from the constructor's
                // context, which is null if the context had no displayName entry.
                keyName = displayName;
            } else if ("LA_KEY_INTERCOM".equals(key)
                    && ("LG-NORTEL-8815".equals(dbModelName) || "LG-NORTEL-8830".equals(dbModelName))) {
                    // For the two model names listed, the intercom key prints the translated
                    // intercom page text split onto two lines.
                    keyName = splitOnSpace(properties.getValueFromKey("LA_KEY_INTERCOM_PAGE"));
            } else if (WelvotorLineAppearanceUtilities.hasResource(key) && resource == null) {
                // A function that needs a resource but has none selected prints blank, so
                // resource.getKeyName below never runs on null.
                keyName = "";
            } else if (WelvotorLineAppearanceUtilities.hasResource(key)) {
                // The resource's key name decides the branch below; only queue functions, LEXT key
                // names and the speed dial functions use the display text.
                keyName = resource.getKeyName();
                if ("LINE_APPEARANCE_QUEUE_APPEARANCE".equals(key)) {

                    // Queue entries print their display text with the first six characters dropped
                    // and a "Q: " prefix; for a display text "Q12345Sales Team" this gives "Q:
                    // Sales|Team". A text of five characters or fewer is printed unchanged.
                    keyName = resource.toString();
                    if (keyName.length() > 5) {
                        keyName = "Q: " + splitOnSpace(keyName.substring(6));
                    }

                } else if (keyName.startsWith("LEXT")) {

                    // LEXT entries likewise drop the first six display characters: "L12345Front
                    // Desk" prints as "Front|Desk".
                    keyName = resource.toString();
                    if (keyName.length() > 5) {
                        keyName = splitOnSpace(keyName.substring(6));
                    }

                } else if ("LINE_APPEARANCE_SPEEDDIAL".equals(key)) {
                    // Both speed dial function keys print the part after the last " - " of the
                    // display text, with its first space turned into a line break.
                    keyName = splitOnSpace(getPrintedValue(resource));

                } else if ("LA_KEY_SPEEDDIAL".equals(key)) {
                    keyName = splitOnSpace(getPrintedValue(resource));
                } else {
                    // Other resource functions print the part after the last " - " of the display
                    // text, kept on one line.
                    keyName = getPrintedValue(resource);
                }
            } else {
                // Functions without a resource print their translated name, split at the first
                // space onto two lines.
                keyName = splitOnSpace(properties.getValueFromKey(key));
            }
            
            
            
            keyValueList.add(keyName);
        }
        
        return keyValueList;
    }

    /**
     * Get value bunch.
     *
     * @return GuiDataBunch that holds the line appearance data to be saved.
     */
    private final GuiDataBunch getBunch() {

        // Builds one data entry per key from the first index below upward; keys that are blank
        // still produce an entry with an empty value.
        if (logger.isLoggable(Level.CONFIG)) {
            logger.config("start");
        }

        // instance counter per key name
        final HashMap<String, Integer> keyMap = new HashMap<String, Integer>();

        // Each entry carries the resource id, the attribute name localExtLineAppearanceKeyValue
        // and a copy of the context extended by the key id.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        JComboBox functionBox;
        // With reserved keys the loop starts at the last reserved key: two reserved keys give a
        // start index of 1, key id 2; with none it starts at index 0.
        for (int index = (numberOfReservedKeys > 0) ? numberOfReservedKeys - 1 : 0; index < functions.size(); index++) {
            functionBox = functions.get(index);
            final String key = properties.getKeyFromValue((String) functionBox.getSelectedItem());
            String keyName = "";
            // Empty functions, an unmapped selection, or a resource function with nothing selected
            // all store an empty value.
            if ("LA_NONE".equals(key) || "HW_NONE".equals(key)
                    || "AUTH_None".equals(key) || null == key
                    || (WelvotorLineAppearanceUtilities.hasResource(key) && function2ResourceMap.get(functionBox).getSelectedItem() == null)) {
                keyName = "";
            } else {
                if (WelvotorLineAppearanceUtilities.hasResource(key)) {
                    final JComboBox resourceBox = function2ResourceMap.get(functionBox);
                    WelvotorLineAppearanceResource resource = (WelvotorLineAppearanceResource) resourceBox.getSelectedItem();
                    // For resource functions the stored value is the resource's key name; other
                    // functions store their property key itself.
                    keyName = resource.getKeyName();
                    // change key name for queue display
                    if ("LINE_APPEARANCE_QUEUE_APPEARANCE".equals(key)) {
                        // The queue key name is split on underscores and the first three
                        // characters of its second and third parts are dropped: "A_abc12_def5"
                        // becomes "QUEUE_LEXT_BOX12_POS5". The key name needs at least three
                        // parts, the second and third of at least three characters, or the
                        // indexing throws.
                        String[] keyArr = keyName.split("_");
                        String boxStr = keyArr[1].substring(3, keyArr[1].length());
                        String displayStr = keyArr[2].substring(3, keyArr[2].length());
                        keyName = "QUEUE_LEXT_BOX" + boxStr + "_POS" + displayStr;
                    }
                    // check that instance needed in value
                    if (WelvotorLineAppearanceUtilities.hasInstances(keyName)) {
                        // Resources that allow several instances get a running suffix per key
                        // name: the first use becomes name_INSTANCE0, the second name_INSTANCE1,
                        // and the map holds the next number to hand out.
                        Integer count = keyMap.get(keyName);
                        if (count != null) {
                            int newValue = count.intValue() + 1;
                            keyMap.put(keyName, new Integer(newValue));
                            keyName = keyName + "_INSTANCE" + String.valueOf(count.intValue());
                        } else {
                            keyMap.put(keyName, new Integer(1));
                            keyName = keyName + "_INSTANCE0";
                        }
                    }
                } else {
                    keyName = key;
                }
            }

            // The shared context is copied so each entry gets its own key id and the field stays
            // unchanged.
            ArrayList<NameVal> contextList = new ArrayList<NameVal>(context);
            contextList.add(new NameVal("localExtLineAppearanceKeyId", Integer.toString(index + 1)));
            // Key ids are one-based, so index 0 is saved as key id 1, matching the numbering in
            // layoutKeys.
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtLineAppearanceKeyValue", keyName, contextList));
        }

        if (logger.isLoggable(Level.CONFIG)) {
            logger.config("end - return value=" + guiDataBunch);
        }

        return guiDataBunch;
    }

    /**
     * Gets the printed value.
     *
     * @param resource
     *            the resource
     * @return the printed value
     */
    private String getPrintedValue(WelvotorLineAppearanceResource resource) {
        // Keeps only the text after the last " - ": "101 - Reception" gives "Reception", and "a -
        // b - c" gives "c"; text without the separator is returned whole.
        String value = resource.toString();
        if (value.contains(" - ")) {
            int pos = value.lastIndexOf(" - ");
            value = value.substring(pos + 3);
        }
        return value;
    }

    /**
     * Inits the buttons panel.
     */
    private final void initButtonsPanel() {
        // Set general parameters
        buttonsPanel.setOpaque(false);

        // Setup the open template button
        openTemplateButton.setEnabled(false);
        // The template buttons, like OK and Default, stay disabled until loadPanelData enables
        // them.
        openTemplateButton.setOpaque(false);
        openTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openTemplateButtonActionPerformed();
            }
        });

        GridBagConstraints gbcOpenTemplateButton = new GridBagConstraints();
        gbcOpenTemplateButton.gridx = 1;
        gbcOpenTemplateButton.gridy = 0;
        gbcOpenTemplateButton.anchor = GridBagConstraints.EAST;
        gbcOpenTemplateButton.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        buttonsPanel.add(openTemplateButton, gbcOpenTemplateButton);

        // Setup the save template button
        saveTemplateButton.setEnabled(false);
        saveTemplateButton.setOpaque(false);
        saveTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveTemplateButtonActionPerformed();
            }
        });

        GridBagConstraints gbcSaveTemplateButton = new GridBagConstraints();
        gbcSaveTemplateButton.gridx = 2;
        gbcSaveTemplateButton.gridy = 0;
        gbcSaveTemplateButton.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        buttonsPanel.add(saveTemplateButton, gbcSaveTemplateButton);

        // OK starts disabled so no bunch can be built and saved before the key data exists.
        okButton.setEnabled(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        });

        // Show the print button only for model types that support label printing
        if (LocalExtensionHelper.hasLabelPrinting(dbModelName)) {
            // The print button is added and wired only for models with label printing, and it is
            // not disabled before loading, unlike the other action buttons.
            GridBagConstraints gbcPrintButton = new GridBagConstraints();
            gbcPrintButton.gridx = 3;
            gbcPrintButton.gridy = 0;
            gbcPrintButton.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
            buttonsPanel.add(printButton, gbcPrintButton);

            printButton.setOpaque(false);
            printButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    printButtonActionPerformed();
                }
            });
        }

        GridBagConstraints gbcOkButton = new GridBagConstraints();
        gbcOkButton.gridx = 4;
        gbcOkButton.gridy = 0;
        gbcOkButton.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        buttonsPanel.add(okButton, gbcOkButton);

        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed();
            }
        });

        GridBagConstraints gbcCancelButton = new GridBagConstraints();
        gbcCancelButton.gridx = 5;
        gbcCancelButton.gridy = 0;
        gbcCancelButton.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        buttonsPanel.add(cancelButton, gbcCancelButton);

        buttonDefault.setEnabled(false);
        buttonDefault.setOpaque(false);
        buttonDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setDefaultValues();
            }
        });

        GridBagConstraints gbcButtonDefault = new GridBagConstraints();
        // The Default button sits in column 0 and takes all spare width; its EAST anchor pushes it
        // right, so it stays next to the other buttons in columns 1 to 5.
        gbcButtonDefault.gridx = 0;
        gbcButtonDefault.gridy = 0;
        gbcButtonDefault.anchor = GridBagConstraints.EAST;
        gbcButtonDefault.weightx = 1;
        gbcButtonDefault.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        buttonsPanel.add(buttonDefault, gbcButtonDefault);

        GridBagConstraints gbcButtonPanel = new GridBagConstraints();
        gbcButtonPanel.gridx = 0;

        // Dialogs with more than ten keys put the button row in content row 2, all others in row
        // 1; the row spans every column.
        if (maxLineAppearances > 10) {
            gbcButtonPanel.gridy = 2;
        } else {
            gbcButtonPanel.gridy = 1;
        }

        gbcButtonPanel.gridwidth = GridBagConstraints.REMAINDER;
        gbcButtonPanel.fill = GridBagConstraints.HORIZONTAL;
        gbcButtonPanel.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        getContentPane().add(buttonsPanel, gbcButtonPanel);

        // Ensure focus on cancel button
        cancelButton.requestFocus();
        // Packs again so the dialog size includes the button row; initFunctionResourceComponents
        // packs once more afterwards.
        pack();
    }

    /**
     * Inits the function resource components.
     */
    private final void initFunctionResourceComponents() {
        // All three lists are sized for maxLineAppearances and filled in index order, reserved
        // keys first, so index i refers to the same key in each list.
        functions = new ArrayList<JComboBox>(maxLineAppearances);
        resources = new ArrayList<JComboBox>(maxLineAppearances);
        numberLabels = new ArrayList<JLabel>(maxLineAppearances);
        JComboBox functionCombo;
        JComboBox resourceCombo;
        // Each reserved key gets a function box holding only the translated reserved text,
        // preselected and disabled, so the user cannot change it.
        for (int i = 0; i < numberOfReservedKeys; i++) {
            final String reserved = properties.getValueFromKey("LA_KEY_RESERVED");
            functionCombo = new JComboBox(new Object[]{reserved});
            functionCombo.setSelectedItem(reserved);
            functionCombo.setEnabled(false);
            resourceCombo = new JComboBox();
            resourceCombo.setEnabled(false);
            functions.add(functionCombo);
            resources.add(resourceCombo);
            numberLabels.add(new JLabel());
        }

        // Now add the remaining keys
        for (int j = numberOfReservedKeys; j < maxLineAppearances; j++) {
            // Non-reserved keys get the function choices that the factory provides for this model
            // name; their texts are still property keys until makeInternational translates them.
            functions.add(new JComboBox(WelvotorLADialogFactory.getFunctionComboBoxModel(dbModelName)));
            resources.add(new JComboBox());
            numberLabels.add(new JLabel());
        }

        // Setup the data panel
        dataPanel.setOpaque(false);

        // Layout the GUI
        doColumnLayout();

        // Add data panel
        GridBagConstraints gbcMainDataPanel = new GridBagConstraints();
        gbcMainDataPanel.fill = GridBagConstraints.BOTH;
        gbcMainDataPanel.weightx = 1.0;
        gbcMainDataPanel.weighty = 1.0;

        // The data panel is added only after doColumnLayout has filled it with the key rows.
        mainDataPanel.add(dataPanel, gbcMainDataPanel);
        // Translation must run after the boxes are created; it also registers the item listener,
        // so selection changes only refill resources from this point on.
        makeInternational(mainDataPanel);
        // The button row is built last, after the key rows and the data panel are in place.
        initButtonsPanel();
        pack();
    }

    /**
     * Make international. As the keys in the combo boxes are o format: KEY_xxx. Hence to get the value this needs to be
     * replaced.
     *
     * @param mainDataPanel
     *            the main data panel
     */
    private final void makeInternational(JPanel mainDataPanel) {
        // Replaces every item text in each function box with its translation, keeping texts that
        // have no translation, then registers this dialog as the box's item listener.
        JComboBox combo;
        for (JComboBox element : functions) {
            combo = element;
            int itemCount = combo.getItemCount();
            String key;
            for (int index = 0; index < itemCount; index++) {
                // Rotates the box: each pass removes the first item and appends its translated
                // text, so after itemCount passes [A, B, C] has become [a, b, c] in the original
                // order.
                key = (String) combo.getItemAt(0);

                // get value from key
                // value is null do not overwrite key
                final String value = properties.getValueFromKey(key);
                if (value != null) {
                    key = value;
                }
                combo.removeItemAt(0);
                combo.addItem(key);
            }
            // The listener is added only after the items are rewritten, so the removals and
            // additions above never trigger itemStateChanged.
            combo.addItemListener(this);
        }
        mainDataPanel.revalidate();
    }

    /**
     * Ok button action performed.
     */
    private final void okButtonActionPerformed() {
        // This method needs to do 3 things:
        // 1. check the key layout, i.e. that there are no duplicate keys
        // 2. tranform the keys to a bindable bunch
        // 3. pass the data object back to the engine
        GuiDataBunch guiDataBunch = getBunch();
        // The data is saved only when the keys pass the check, then saveAdditional runs and the
        // dialog closes; a failed check keeps the dialog open with the user's choices intact.
        if (checkKeys(guiDataBunch)) {
            // if valid bunch then save the data
            saveKeys(guiDataBunch);
            saveAdditional();
            dispose();
        } else {
            // The error dialog is built from a title key; the user then corrects the keys and
            // presses OK again.
            final GenericErrorDialog ed = new GenericErrorDialog("Duplicate_Key_Title");
            ed.setVisible(true);
        }
    }

    /**
     * OpenTemplate button action performed.
     */
    private final void openTemplateButtonActionPerformed() {
        // Needs the framework object to exist, because the last template path is read from and
        // written to its user settings.
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

        // Last used template path
        final DataEntry docDirXMLPath = new DataEntry(USER_SETTINGS_LAST_TEMPLATE_PATH);
        // Both template actions share one user setting, so the chooser opens where the last
        // template was opened or saved; without an entry it starts at the chooser's default
        // location.
        final DataBunch vtList = fw.getFwProjectMgr_IF().getUserSettings(docDirXMLPath);
        DataEntry returnDataEntryDocument = vtList.findMatchingDataEntry(docDirXMLPath);
		String lastUsedTemplatePath = null;
		if (returnDataEntryDocument != null) {
			lastUsedTemplatePath = vtList.findMatchingDataEntry(docDirXMLPath).getValue();
			
		}
		
		// Ask the user for the template file to open
	    JFileChooser fc = new JFileChooser(lastUsedTemplatePath == null ? "" : lastUsedTemplatePath);
	    // Only template files are offered, and only a single file can be chosen.
	    fc.resetChoosableFileFilters();
	    String openTitle = properties.getValueFromKey("LINE_APPEARANCE_OPEN_TEMPLATE");
	    fc.setApproveButtonText(openTitle);
	    fc.setApproveButtonToolTipText(openTitle);
	    fc.setDialogTitle(openTitle);
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fc.setMultiSelectionEnabled(false);
	    fc.setFileFilter(new LATemplateFilter());
	    int returnVal = fc.showOpenDialog(this);
	    
	    // Nothing changes unless the user confirmed a file; on cancel the current key choices stay
	    // as they are.
	    if (returnVal == JFileChooser.APPROVE_OPTION && fc != null && fc.getSelectedFile() != null) {
	        
            // Reset before loading new template
            for (JComboBox c : functions) {
                // Every function box, reserved ones included, is first set to the "none" text, so
                // keys absent from the template end up empty.
                c.setSelectedItem(properties.getValueFromKey("LA_NONE"));
            }
            
            // The chosen path is remembered and the settings saved before the file is read, so it
            // is kept even if reading fails.
            final DataEntry docDirXMLPath2 = new DataEntry(USER_SETTINGS_LAST_TEMPLATE_PATH, fc.getSelectedFile().getPath());
            fw.getFwProjectMgr_IF().setUserSetting(docDirXMLPath2);
            fw.getFwProjectMgr_IF().saveUserSettings();
            
            BufferedInputStream reader;    
            try {
                // The template is XML in the form written by saveTemplateButtonActionPerformed: a
                // root whose children each hold an index and a value element.
                reader = new BufferedInputStream(new FileInputStream(fc.getSelectedFile()));
                // Read the configuration file
                final IPPhoneConfigElement readTree = IPPhoneConfigElement.readTree(reader);
                String indexKey;
                String resourceKey;
                int index;
                // Entries are applied in file order, so if two entries share an index the later
                // one wins.
                for (IPPhoneConfigElement element : readTree.getChildren()) {
                    IPPhoneConfigElement indexField = element.getChildByName("index");
                    IPPhoneConfigElement valueField = element.getChildByName("value");
                    try {
                        // Template indexes are one-based; an index outside 1 to maxLineAppearances
                        // is skipped without a message.
                        index = Integer.parseInt(indexField.getValue()) - 1;
                        if (index < maxLineAppearances && index >= 0) {
                            indexKey = WelvotorLineAppearanceUtilities.getFunctionFromLA(valueField.getValue());
                            String resource = null;
                            if (WelvotorLineAppearanceUtilities.hasResource(indexKey)) {
                                resourceKey = WelvotorLineAppearanceUtilities.getResourceFromLA(valueField.getValue());
                                resource = resourceKey;
                            }
                                // Selecting the function refills its resource box through
                                // itemStateChanged before the matching resource is searched.
                                functions.get(index).setSelectedItem(properties.getValueFromKey(indexKey));
                            for (int i = 0; i < resources.get(index).getModel().getSize(); i++) {
                                if (((WelvotorLineAppearanceResource) resources.get(index).getModel().getElementAt(i)).equals(resource)) {
                                    resources.get(index).setSelectedIndex(i);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A bad entry, such as a non-numeric index or a missing index or value
                        // element, is logged and skipped, and the remaining entries still load.
                        logger.warning("exception ignored - exception: " + e);
                    }
                }
            } catch (FileNotFoundException fnf) {
                   // File and read errors are only logged; keys already reset above stay empty.
                   logger.severe("exception: " + fnf);
           } catch (IOException ioe) {
                   logger.severe("exception: " + ioe);
           } 
	    }
    }

    /**
     * Print button action performed.
     */
    private final void printButtonActionPerformed() {
        // The printed texts come from gatherKeyValues, one per key in key order, and the model
        // name lets the factory choose the label layout.
        final LabelFactory labelFactory = LabelFactory.getInstance();
        List<String> keyValueList = gatherKeyValues();
        Printable[] labels;
        // The factory is expected to return at least one label; an empty array would make
        // labels[0] throw.
        labels = labelFactory.getLabel(dbModelName, keyValueList, getNumberOfModules());
        if (labels.length == 1) {
            doPrint(labels[0]);
        } else {
            // Only the first label is printed
            doPrint(labels[0]);            
        }
    }

    /**
     * Save keys.
     *
     * @param guiDataBunch
     *            the gui data bunch
     */
    private final void saveKeys(GuiDataBunch guiDataBunch) {
        // Writes the whole bunch through the service interface in one call;
        // okButtonActionPerformed calls it only after checkKeys passes.
        serviceIF.setData(guiDataBunch);
    }

    /**
     * SaveTemplate button action performed.
     */
    private final void saveTemplateButtonActionPerformed() {
        // Uses the same last-template setting as opening, so both actions start in the same
        // folder.
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

        // Last used template path
        final DataEntry docDirXMLPath = new DataEntry(USER_SETTINGS_LAST_TEMPLATE_PATH);
        final DataBunch vtList = fw.getFwProjectMgr_IF().getUserSettings(docDirXMLPath);
        DataEntry returnDataEntryDocument = vtList.findMatchingDataEntry(docDirXMLPath);
		String lastUsedTemplatePath = null;
		if (returnDataEntryDocument != null) {
			lastUsedTemplatePath = vtList.findMatchingDataEntry(docDirXMLPath).getValue();
		
		}
		
	    // Ask the user where to save the template
	    JFileChooser fc = new JFileChooser(lastUsedTemplatePath == null ? "" : lastUsedTemplatePath);
	    fc.resetChoosableFileFilters();
	    String saveTitle = properties.getValueFromKey("LINE_APPEARANCE_SAVE_AS_TEMPLATE");
	    fc.setApproveButtonText(saveTitle);
	    fc.setApproveButtonToolTipText(saveTitle);
	    fc.setDialogTitle(saveTitle);
	    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
	    fc.setMultiSelectionEnabled(false);
	    FileFilter filter = new LATemplateFilter();
	    fc.setFileFilter(filter);
	    
	    int returnVal = fc.showSaveDialog(this);
	    
	    if (returnVal == JFileChooser.APPROVE_OPTION && fc != null && fc.getSelectedFile() != null) {
	        String path = null;
	        // When the chosen name does not pass the template filter, ".TEMPLATE" is appended to
	        // the path written to disk.
	        if (filter.accept(fc.getSelectedFile())) {
	            path = fc.getSelectedFile().getPath();
	        } else {
	            path = fc.getSelectedFile().getPath() + ".TEMPLATE";
	        }	        
            // The remembered setting is the path exactly as picked in the chooser, stored before
            // the file is written.
            final DataEntry docDirXMLPath2 = new DataEntry(USER_SETTINGS_LAST_TEMPLATE_PATH, fc.getSelectedFile().getPath());
            fw.getFwProjectMgr_IF().setUserSetting(docDirXMLPath2);
            fw.getFwProjectMgr_IF().saveUserSettings();
	        
            // Get all active values
            IPPhoneConfigElement root = new IPPhoneConfigElement("LineAppearanceTemplate");
            // Every key index is written, reserved keys included, using one-based indexes like the
            // ones openTemplateButtonActionPerformed reads back.
            for (int i = 0; i < maxLineAppearances; i++) {
                final JComboBox comboBox = functions.get(i);
                String key;
                key = properties.getKeyFromValue((String) comboBox.getSelectedItem());
                String value = "";
                // Empty functions and resource functions without a selection are left out of the
                // template, so opening it leaves those keys at the "none" value.
                if ("LA_NONE".equals(key) || "HW_NONE".equals(key)
                        || (WelvotorLineAppearanceUtilities.hasResource(key) && resources.get(i).getSelectedItem() == null)) {
                    value = "";
                } else {
                    if (WelvotorLineAppearanceUtilities.hasResource(key)) {
                        final JComboBox resource = resources.get(i);
                        final WelvotorLineAppearanceResource selected = (WelvotorLineAppearanceResource) resource.getSelectedItem();
                        value = selected.getKeyName();
                        // change key name for queue display
                        if ("LINE_APPEARANCE_QUEUE_APPEARANCE".equals(key)) {
                            // The queue key name gets the same rewrite as in getBunch, so a
                            // template value matches what OK would save.
                            String[] keyArr = value.split("_");
                            String boxStr = keyArr[1].substring(3, keyArr[1].length());
                            String displayStr = keyArr[2].substring(3, keyArr[2].length());
                            value = "QUEUE_LEXT_BOX" + boxStr + "_POS" + displayStr;
                        }
                    } else {
                        value = key;
                    }
                    // An item element is created only for keys with a value.
                    IPPhoneConfigElement child = new IPPhoneConfigElement("LineAppearanceItem");
                    root.addChild(child);
                    child.addChild(new IPPhoneConfigElement("index", "" + (i + 1)));
                    child.addChild(new IPPhoneConfigElement("value", value));
                }
            }
            try {
                // Opening the output file also creates it; a missing folder shows up as
                // FileNotFoundException, which is logged.
                final OutputStream writer = new BufferedOutputStream(new FileOutputStream(path));
                try {
                    root.writeTree(writer);
                } finally {
                    // The stream is closed in finally so the file handle is released even when
                    // writing the tree fails.
                    writer.close();
                }
        } catch (FileNotFoundException fnf) {
                logger.severe("exception: " + fnf);
        } catch (IOException ioe) {
                logger.severe("exception: " + ioe);
        }
	    }
    }

    /**
     * Sets the default values.
     */
    private final void setDefaultValues() {
        // Applies the model's default key layout from the helper to the function and resource
        // boxes, without saving; the user still has to press OK.
        if (logger.isLoggable(Level.CONFIG)) {
            logger.config("start");
        }

        String key;
        int index;
        String resourceKey;
        // The default bunch is built for this resource id, model name and context, then turned
        // into key assignments.
        for (WelvotorLineAppearanceKeyAssignment tlak : WelvotorLineAppearanceUtilities.convertKeyAssignment(LocalExtensionHelper.getDefaultLineAppearanceBunch(resId,
                dbModelName, context))) {
            // This local copy of the assignment's context hides the context field inside the loop.
            List<NameVal> context = new ArrayList<NameVal>(tlak.getContext());
            // The key id is located with indexOf using a NameVal that carries only the name; if no
            // entry is found, indexOf returns -1 and get throws.
            String keyId = context.get(context.indexOf(new NameVal("localExtLineAppearanceKeyId"))).getValue();

            key = WelvotorLineAppearanceUtilities.getFunctionFromLA(tlak.getValue());
            String resource = null;
            if (WelvotorLineAppearanceUtilities.hasResource(key)) {
                resourceKey = WelvotorLineAppearanceUtilities.getResourceFromLA(tlak.getValue());
                resource = resourceKey;
            }
            // Key ids are one-based: key id 1 sets the box at index 0.
            index = Integer.parseInt(keyId) - 1;
            // The first key id beyond the available boxes ends the loop, so any assignments after
            // it are not applied either.
            if (index >= functions.size()) {
                break;
            }

            try {
                    // Selecting the function refills the paired resource box before the matching
                    // resource is looked up, as in loadPanelData.
                    functions.get(index).setSelectedItem(properties.getValueFromKey(key));

                for (int i = 0; i < resources.get(index).getModel().getSize(); i++) {
                    if (((WelvotorLineAppearanceResource) resources.get(index).getModel().getElementAt(i)).equals(resource)) {
                        resources.get(index).setSelectedIndex(i);
                        break;
                    }
                }
            } catch (Exception e) {
                // A failure on one key is logged and the loop goes on with the next default
                // assignment.
                logger.warning("exception ignored - exception: " + e);
            }
        }

        if (logger.isLoggable(Level.CONFIG)) {
            logger.config("end");
        }
    }

    /**
     * Sets the help file.
     *
     * @param helpFile
     *            the new help file
     */
    private final void setHelpFile(String helpFile) {
        // The help file is stored as the HELP_FILE client property of the data panel, its value
        // looked up through properties from the bundle's help key.
        dataPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpFile));
    }
    
}
