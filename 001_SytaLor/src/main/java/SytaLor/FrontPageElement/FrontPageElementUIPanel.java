/*
 * Builds the opening screen: a column of language toggle buttons read from a region XML file, a
 * card area that shows the state of automatic system discovery, and a row of action buttons that
 * changes with that state. The constructor loads the locale table, works out which languages the
 * installed region offers, builds the Swing tree, adds one toggle per language and restores the
 * locale saved in user settings. Discovery is a small state machine kept in discoveryState.
 * startSearch launches a SearchTimeout with this panel as its callback, and searchStart and
 * searchTimeout move the state to searching or not-found. Framework events move it to found or
 * restart the search, and are ignored until initializationDone is set. Every state change queues
 * prepareStateSpecificGraphics on the event thread, which flips the two CardLayouts to match.
 */
package SytaLor.FrontPageElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import BootUp.LocaleChangeListener;
import BootUp.LocaleManager;
import BootUp.MgmtSysMain;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;

import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigElement;
import ValmeRa.TSAccessController.Implem.TSProperties;

import SeldeTro.Implem.InvalidIpEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionLoadPromptFile;
import SytaLor.Actions.ActionOpenConsole;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.ActionRebootSystem;
import SytaLor.Actions.ActionUpdateFirmware;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * The panel serves three roles: ActionListener for the language toggles, LocaleChangeListener so
 * labels and button images follow locale changes, and SearchTimeoutCallback so the timer it
 * creates in startSearch can report the start and the expiry of a search.
 */
public class FrontPageElementUIPanel extends BaseUIPanel implements ActionListener, LocaleChangeListener, SearchTimeoutCallback
{	
    /**
     * Only read in formComponentHidden, which interrupts and joins it when it is non-null and
     * alive at the moment the panel is hidden.
     */
    private Thread searchThread = null;
    /**
     * The current search timer. startSearch stops and replaces any previous one, so only the
     * newest instance is kept here. enterTsFoundMode stops it and clears it, so a search that has
     * already succeeded is not later turned into a not-found result.
     */
    private SearchTimeout timeoutThread;
    /**
     * Written on the event thread by the runnable in prepareStateSpecificGraphics, and read by
     * handleConnectAttempt. A value above 1 opens the selection dialog. Any other value opens
     * localSystemID directly.
     */
    private int systemsFound = 0;
    /**
     * Always one of the three strings in the trailing comment. It is assigned only inside the
     * synchronized enter* methods, and read by the queued UI runnable and by the retry/connect
     * button handler, always through equals.
     */
    private String discoveryState = "CONN_STATE_SEARCHING"; // ("CONN_STATE_TS_FOUND", "CONN_STATE_TS_NOT_FOUND", "CONN_STATE_SEARCHING")
    /**
     * Gate for the system event handlers: until it is true they log a SKIP line and return. It is
     * set by FrameworkInitialized_EventHandling, or directly in the constructor when an earlier
     * instance has already been built.
     */
    private boolean initializationDone = false;
    /**
     * Maps a locale name from region.xml (for example "en_GB" or "fr") to its LanguageItem. The
     * constructor resolves the region's language list through it, so names that are missing here
     * are dropped from the picker.
     */
    private HashMap<String, LanguageItem> langMap;
    
    /**
     * The logger is named after FrontPageElement rather than this panel, so the discovery log
     * lines appear under that class's logger name.
     */
    private static Logger logger = Logger.getLogger(FrontPageElement.class.getName());

	/** Creates the front page panel */
	public FrontPageElementUIPanel(BaseElement_2 elem)
	{        
        // Kept in the baseElem field declared at the bottom of the class.
        this.baseElem = elem; 
		// Stays null until getListOfConnectedAutodiscoveredSystems finds a connected
		// auto-discovered system.
		localSystemID = null;
        langMap = new HashMap<String, LanguageItem>();
        // Must run before the region lookup below, because that loop turns locale names into
        // LanguageItems by looking them up in langMap.
        loadLanguageHash();
        ArrayList<LanguageItem> availLanguages = new ArrayList<LanguageItem>();
        try {
            Object obj = null;

            // The install settings hold the region name. That name selects which branch of
            // region.xml lists the languages to offer.
            DataEntry query = new DataEntry("installSettings/regionLocale");
            DataBunch answer = EvnoVel_2.getFwImplObj().getInstallSettings(query);
            DataEntry result = answer.findMatchingDataEntry(query);
            // If no matching entry comes back, result is null and this line throws. The catch
            // block below then supplies the default languages.
            String regionName = result.getValue();

            IPPhoneConfigElement lap = IPPhoneConfigElement.readTree(
                new BufferedInputStream(
                    new FileInputStream("ApplicationFiles/Region/region.xml")
                )
            );

            // The path is built from the region name: a region value R gives
            // "WelvoTor.Region/RegionData/R/languages". If the lookup finds nothing, the cast and
            // the getChildren call fail and the catch block takes over.
            obj = IPPhoneConfigElement.pathLookup("WelvoTor.Region/RegionData/" + regionName + "/languages", lap);

            // Children are read in file order, and that order becomes the top-to-bottom order of
            // the toggle buttons. The first entry that resolves becomes the initial locale.
            for (IPPhoneConfigElement e : ((IPPhoneConfigElement) obj).getChildren()) {
                IPPhoneConfigElement locEl = e.getChildByName("locale");
                // Children without a locale element, and locale names that are not keys in
                // langMap, are skipped without a message.
                if (locEl != null)
                    {
                        // The list holds the same LanguageItem objects that are stored in langMap.
                        // setButton later attaches each item's toggle to the shared object.
                        LanguageItem item = langMap.get(locEl.getValue());
                        if (item != null)
                            availLanguages.add(item);
                    }
            }

        } 
        catch (Exception ex) {
            // Any failure while reading the settings or the file lands here. Items already added
            // before the failure stay in the list, and the three defaults are appended after them.
            loadDefaultLanguages(availLanguages);     
        }
        // Registered before the button loop calls setLocale, so this panel is already a listener
        // when the first locale is applied.
        LocaleManager.getInstance().addLocaleChangeListener(this);
        
        // Creates every widget field. Everything below that touches versionField, localePanel, the
        // buttons or the labels depends on this call having run first.
        initComponents();
        // A protected hook that is empty in this class. The constructor calls it after the widgets
        // exist.
        fillRegistrationTable();
        
        // instanceNo is static and counts constructions. On the first construction the search
        // waits for FrameworkInitialized_EventHandling. On any later one, the framework is treated
        // as ready, so the search starts at once.
        if (instanceNo > 0) {
            // It was already initialized once.
            initializationDone = true;
            startSearch();
        }
		
        Package pkg = this.getClass().getPackage();
        // Joins the manifest specification and implementation versions with a dot: "2.1" and "305"
        // display as "2.1.305". If the manifest lacks either attribute, the text "null" appears in
        // its place.
        versionField.setText(pkg.getSpecificationVersion() + "." + pkg.getImplementationVersion());
		// Incremented after the check above, so the first instance sees 0 there and the second
		// sees 1.
		instanceNo++;
        int i = 0;
        for (LanguageItem item : availLanguages) {
            // The second argument preselects only the first button. The ButtonGroup then keeps
            // that selection exclusive.
            JToggleButton btn = new JToggleButton("",(i == 0));
            if (i == 0) {
                // Applies the first offered language as the starting locale. The saved user
                // locale, restored at the end of the constructor, can replace it.
                LocaleManager.getInstance().setLocale(item.getLocale());
            }
            item.setButton(btn);
            Locale loc = item.getLocale();
            
            // Icon paths are classpath resources taken from the LanguageItem. A path that does not
            // resolve leaves getResource null, and the ImageIcon constructor then fails.
            ImageIcon activeIcon = new ImageIcon(getClass().getResource(item.getActive()));  //NOI18N
            ImageIcon inactiveIcon = new ImageIcon(getClass().getResource(item.getInactive()));
            // gridx 0 with gridy RELATIVE places the buttons in one column, in list order.
            // NORTHEAST pins each one to the top-right of its cell.
            GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0,GridBagConstraints.RELATIVE);
            gbc.anchor = GridBagConstraints.NORTHEAST;
            // The button's Locale property carries its language. actionPerformed reads it back
            // from the event source to know which locale was chosen.
            btn.setLocale(loc);
            btn.setBorder(null);
            btn.setContentAreaFilled(false);
            btn.setFocusable(false); 
            // The inactive image is shown normally. The active image is shown while the button is
            // pressed and while it is selected, so the chosen language stays highlighted.
            btn.setIcon(inactiveIcon);  //NOI18N
            btn.setPressedIcon(activeIcon);  //NOI18N
            btn.setSelectedIcon(activeIcon);  //NOI18N
            toggleButtonGroup.add(btn);
            btn.setCursor(new Cursor (Cursor.HAND_CURSOR));
            localePanel.add(btn, gbc);
            i++;
            
            // The listener is attached after setup, so the preselection at construction fires no
            // event. The saved-locale block below calls actionPerformed explicitly instead.
            btn.addActionListener(this);        
        }
        JComponent [] btnList = {
            searchRetryTsButton, 
            searchConnectTsButton, 
            fileOrTemplateButton1,
            autodiscoveredTsButton,
            explicitTsButton,
            fileOrTemplateButton2,
            notFoundRetryTsButton,
            notFoundConnectTsButton,
            fileOrTemplateButton3
        };
        // All nine discovery action buttons, across the three button cards, get the hand cursor,
        // just like the language toggles.
        for(JComponent b : btnList)
            b.setCursor(new Cursor (Cursor.HAND_CURSOR));
        
        GridBagLayout layout = (GridBagLayout) localePanel.getLayout();
        JComponent topLang, botLang;
        topLang = (JComponent)localePanel.getComponent(0);
        // With an empty language list this index is -1 and getComponent(0) above already throws,
        // so construction needs at least one language. With a single language, topLang and botLang
        // are the same button and receive both weights.
        botLang = (JComponent)localePanel.getComponent(availLanguages.size()-1);
        
        // GridBagLayout.getConstraints returns a copy. The changes below only take effect through
        // the setConstraints calls.
        GridBagConstraints constraints = layout.getConstraints(topLang);
        constraints = layout.getConstraints(topLang);
        // weightx on the first button and weighty on the last make those cells absorb the spare
        // width and height. With NORTHEAST anchors, this keeps the whole column in the panel's
        // top-right corner.
        constraints.weightx = 1.0;
        layout.setConstraints(topLang, constraints);
        constraints = layout.getConstraints(botLang);
        constraints.weighty = 1.0;
        layout.setConstraints(botLang, constraints);
        
        // select user's last set locale
        // Get info from User Settings
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        // Reads the locale the user last picked. actionPerformed writes it under the same key.
        DataEntry query = new DataEntry("userSettings/locale");
        DataBunch answer = fw.getFwProjectMgr_IF().getUserSettings(query);
        DataEntry result = answer.findMatchingDataEntry(query);
     
        Locale current;
        // With no saved entry, the first offered language selected in the loop stays in effect.
        if (result != null) {
            // Reverses Locale.toString, which actionPerformed uses when saving: "fr" becomes new
            // Locale("fr") and "en_US" becomes new Locale("en", "US"). Any third part is ignored.
            String[] lang = result.getValue().split("_");
            if (lang.length == 1) 
                current = new Locale(lang[0]);
            else
                current = new Locale(lang[0], lang[1]);
                
        
            // Only the first item whose locale equals the saved one is used. If none matches,
            // because the region no longer offers that language, the first button stays selected.
            for (LanguageItem item : availLanguages) {
                if (item.getLocale().equals(current)) {
                    JToggleButton button = item.getButton();
                    button.setSelected(true);
                    // A synthetic event on the matching button runs the normal selection path: it
                    // sets the locale, relabels and saves the setting again.
                    actionPerformed(new ActionEvent(button, 0, ""));
                    break;
                }
            }
        }
	}

    /**
     * Called once the framework is ready. It opens the event gate first, so that system events
     * arriving after the search starts are handled.
     */
    public void FrameworkInitialized_EventHandling() {
        initializationDone = true;
        startSearch();
    }
    
    /**
     * Not synchronized. It is called from the constructor, the button handler and the synchronized
     * event handlers, and always replaces the timer rather than adding a second one.
     */
    private void startSearch() {
        logger.info("  Start searching for autodiscovered systems");
        if (timeoutThread != null) {
            // The old timer is told to stop before a new one is created, so a stale timer cannot
            // report a timeout for the new search.
            timeoutThread.stopASAP();
            timeoutThread = null;
        }
        
        // The panel passes itself as the callback, so this timer's notifications arrive at
        // searchStart and searchTimeout.
        timeoutThread = new SearchTimeout(this, 1, 20);
        timeoutThread.start();
    }
    
    /**
     * Shows the searching card, then checks for auto-discovered systems that are already
     * connected. If there are any, it moves straight to found with that list, so a system that
     * connected before the search began is not missed. The nested synchronized call re-enters the
     * same monitor.
     */
    private synchronized void enterTsSearchingMode() {
        discoveryState = "CONN_STATE_SEARCHING";
        logger.info("  Searching for autodiscovered systems: " + discoveryState);
        // This call only queues a runnable. The card actually shown depends on discoveryState at
        // the moment the runnable runs, which may already be found.
        prepareStateSpecificGraphics(null);
        
        // Calling this also updates localSystemID, as a side effect of the helper.
        ArrayList<Integer> systemList = getListOfConnectedAutodiscoveredSystems();
        if(systemList.size() > 0) {
            enterTsFoundMode(systemList);
        }
    }

    
    /**
     * Given a list, the runnable counts it directly. Given null, as from the event handlers, the
     * runnable recomputes the list on the event thread.
     */
    private synchronized void enterTsFoundMode(ArrayList<Integer> connectedDiscoveredSystems) {
        discoveryState = "CONN_STATE_TS_FOUND";
        logger.info("  Searching for autodiscovered systems: " + discoveryState);
        
        if (timeoutThread != null) {
            // Stopping the timer here prevents a later searchTimeout from overwriting a successful
            // discovery with the not-found state.
            timeoutThread.stopASAP();
            timeoutThread = null;
        }
        prepareStateSpecificGraphics(connectedDiscoveredSystems);
    }
    
    /**
     * Reached only from searchTimeout. The timer is left as it is, and the retry buttons start a
     * new search through startSearch.
     */
    private synchronized void enterTsNotFoundMode() {
        discoveryState = "CONN_STATE_TS_NOT_FOUND";
        logger.info("  Searching for autodiscovered systems: " + discoveryState);
        prepareStateSpecificGraphics(null);
    }
    
    /**
     * Swing components must be touched on the event thread, so all the card switching is queued
     * here. The runnable reads discoveryState when it runs, so if several runnables are queued
     * close together, they all show the latest state. The list parameter is final so the anonymous
     * class can capture it.
     */
    private void prepareStateSpecificGraphics(final ArrayList<Integer> connectedDiscoveredSystems) {
        SwingUtilities.invokeLater(
            new Runnable() {
            public void run() {                              
                // Not-found state: the timeout card shows any invalid-address details, and the
                // bottom row switches to retry, connect and open-file.
                if (discoveryState.equals("CONN_STATE_TS_NOT_FOUND")) {
                    String invIpMsg = getInvalidIpMessage();
                    // When there are no invalid entries, timeoutLabel keeps its current text: the
                    // plain timeout message set by initComponents or actionPerformed, or an
                    // earlier composed message.
                    if (invIpMsg != null)
                        timeoutLabel.setText("<html>" + properties.getValueFromKey("AUTO_SEARCH_TIMEOUT") + "<br>" + invIpMsg + "</html>");
                    // move panel 
                    ((CardLayout)cardPanel.getLayout()).show(cardPanel, "tsTimeoutPanel");
                    // switch button panel
                    ((CardLayout)bottomPanel.getLayout()).show(bottomPanel, "notFoundButtonCard");
                }
                // Found state: the bottom row switches first. The upper card then depends on how
                // many connected auto-discovered systems there are.
                if (discoveryState.equals("CONN_STATE_TS_FOUND")) {
                    ((CardLayout)bottomPanel.getLayout()).show(bottomPanel, "foundButtonCard");
                   
                    // set how many systems were found
                    if (connectedDiscoveredSystems == null)
                        systemsFound = getListOfConnectedAutodiscoveredSystems().size();
                    else
                        systemsFound = connectedDiscoveredSystems.size();

                    // Several systems, for example 3: the multi card shows the found label next to
                    // "3", and the button handler will offer a selection dialog.
                    if (systemsFound > 1) {
                        // move panel 
                        String label = properties.getValueFromKey("SYSTEM_FOUND_LABEL");
                        foundLabel.setText(label);
                        foundField.setText("" + systemsFound);
                        ((CardLayout)cardPanel.getLayout()).show(cardPanel, "tsFoundPanel");
                    }
                    else {
                        // Exactly one system: the card depends on how localSystemID is connected.
                        // CONNTYPE_USB shows the USB card, and every other value shows the IP
                        // card, with unknown values also written to stderr.
                        if (systemsFound > 0) {
                            String connTypeStr = EvnoVel_2.getFwImplObj().getSystemConnectionType(localSystemID);
                            String singleLabel = properties.getValueFromKey("SYSTEM_FOUND_LABEL");
                            if (connTypeStr.equals("CONNTYPE_IP")) {
                                ((CardLayout)cardPanel.getLayout()).show(cardPanel, "ipCard");
                            }
                            else {
                                if (connTypeStr.equals("CONNTYPE_USB")) {
                                    ((CardLayout)cardPanel.getLayout()).show(cardPanel, "usbCard");
                                }
                                else {
                                    ((CardLayout)cardPanel.getLayout()).show(cardPanel, "ipCard");
                                    System.err.println("Bad Conn Type " + connTypeStr);
                                }
                            }
                        }
                        else {
                            // Found state with no connected system, which happens when a discovery
                            // event arrives for a system that is not yet connected. Both labels
                            // read "Error", but cardPanel is not switched, so the error text is
                            // visible only if the multi card is already showing.
                            foundLabel.setText("Error");
                            foundField.setText("Error");
                        }
                    }
                }

                // Searching state: shows the spinner card and the button row whose retry button is
                // disabled.
                if (discoveryState.equals("CONN_STATE_SEARCHING")) {
                    // move panel
                    ((CardLayout)cardPanel.getLayout()).show(cardPanel, "tsSearchPanel");
                    // switch button panel
                    ((CardLayout)bottomPanel.getLayout()).show(bottomPanel, "searchButtonCard");
                }
            }
        });
    }
    
    /**
     * Builds the extra text for the timeout card: a prefix message, then each invalid address
     * followed by its error name in parentheses and a space. Two entries give "prefix A (e1) B
     * (e2) ". It returns null when the list is empty or could not be fetched.
     */
    private String getInvalidIpMessage() {
        InvalidIpEntry [] invalid = null;
        
        StringBuffer sb = new StringBuffer();
        
        try {
            invalid = EvnoVel_2.getFwImplObj().getInvalidSystems();
        }
        catch(Exception ae) {
            // A failed fetch is logged at SEVERE and then treated the same as having no invalid
            // entries.
            Logger.getLogger(FrontPageElementUIPanel.class.getName()).log(Level.SEVERE, null, ae);
        }
        
        if (invalid != null && invalid.length != 0) {
        
            sb.append(properties.getValueFromKey("InvalidIP_ErrMsg"));
            for(InvalidIpEntry invalidIpInfo : invalid) {
                String errName = getErrorName(invalidIpInfo.getError());
                // getErrorName always returns a property lookup. The bare-address form is used
                // only if that lookup yields null.
                if (errName != null)
                    sb.append(invalidIpInfo.getIP() + " (" + errName + ") ");
                else
                    sb.append(invalidIpInfo.getIP() + " ");
            }
            return sb.toString();
        }
        return null;
    }
    
    private String getMacAddrForInvalidIp() {
        return "MAC";
    }
    
    /**
     * Three specific error codes each have their own message key. Every other value, including 0
     * and negative values, uses the Unknown key.
     */
    private String getErrorName(int errorVal) {
        switch(errorVal) {
            case 10054:
                return properties.getValueFromKey("InvalidIP_ErrMsg_10054");
            case 10060:
                return properties.getValueFromKey("InvalidIP_ErrMsg_10060");
            case 10061:
                return properties.getValueFromKey("InvalidIP_ErrMsg_10061");
            default:
               return properties.getValueFromKey("InvalidIP_ErrMsg_Unknown");                
        }
    }
    
    /**
     * Asks the framework for every discovered system and keeps those found by automatic discovery
     * whose CONNECTION_STATE property is "1". A null connection method or null properties exclude
     * the system.
     */
    private ArrayList<Integer> getListOfConnectedAutodiscoveredSystems() {
        ArrayList<Integer> systems = new ArrayList<Integer>();
        ArrayList<Integer> listSystems = new ArrayList<Integer>();
        // The framework fills the list passed in, instead of returning a new one.
        EvnoVel_2.getFwImplObj().getDiscoveredSystems(listSystems);
        for (Integer sysID : listSystems) {
            String discMeth = EvnoVel_2.getFwImplObj().getSystemConnectionMethod(sysID);
            if (discMeth != null && discMeth.equals("DISCMETH_AUTO")) {
                TSProperties props = EvnoVel_2.getFwImplObj().getSystemProperties(sysID);
                if (props != null && props.getProperty("CONNECTION_STATE").equals("1")) {
                    // Side effect: localSystemID ends up as the last matching ID in framework
                    // order. When nothing matches, it keeps whatever value it held before.
                    localSystemID = sysID;
                    systems.add(sysID);
                }
            }
        }
        return systems;
    }
    
    /**
     * File events are accepted and ignored. Only system events affect this page.
     */
    public synchronized void FileDiscovered_EventHandling(Integer fileID, String fileTypeIn)
    {}

    public synchronized void FileRemoved_EventHandling(Integer fileID)
    {}
    
    public synchronized void FilePropertyChange_EventHandling(Integer fileID, ArrayList<NameObj> pairList) 
    {
    }

    /**
     * Runs on whatever thread delivers framework events. Being synchronized, it is ordered against
     * the other enter* transitions on this panel.
     */
    public synchronized void SystemDiscovered_EventHandling(Integer sysID, URI baseURI)
    {        
        // Events that arrive before the gate opens are logged and dropped. The search started
        // later re-reads the current systems through enterTsSearchingMode.
        if (!initializationDone) {
            // Skip events up until initialization is over
            logger.info("  Searching for autodiscovered systems: SKIP SystemDiscovered_EventHandling. SysID=" + sysID.toString() + " Crt state: " + discoveryState);
            return;
        }
        logger.info("  Searching for autodiscovered systems: SystemDiscovered_EventHandling. SysID=" + sysID.toString() + " Crt state: " + discoveryState);

        String discMeth = EvnoVel_2.getFwImplObj().getSystemConnectionMethod(sysID);
        // A system without a recorded connection method is ignored, unlike in
        // SystemPropertyChange_EventHandling, which restarts the search in that case.
        if (discMeth == null)
            return;               
        if (discMeth.equals("DISCMETH_AUTO")) {
            // Any auto-discovered system moves the page to found, even one that is not yet
            // connected. The runnable then counts only connected systems, so a count of zero shows
            // the Error labels.
            enterTsFoundMode(null);
        }
    }   
    
    /**
     * Removal is ignored: the page stays in its current state until a property change or a retry.
     */
    public synchronized void SystemRemoved_EventHandling(Integer sysID)
    {
    }
    
    /**
     * Reacts to connection-state changes of auto-discovered systems. Changes to systems discovered
     * any other way have no effect.
     */
    public synchronized void SystemPropertyChange_EventHandling(Integer sysID, ArrayList<NameObj> pairList)
    {
        if (!initializationDone) {
            // Skip events up until initialization is over
            logger.info("  Searching for autodiscovered systems: SKIP SystemPropertyChange_EventHandling. SysID=" + sysID.toString() + " Crt state: " + discoveryState);
            return;
        }        
        logger.info("  Searching for autodiscovered systems: SystemPropertyChange_EventHandling. SysID=" + sysID.toString() + " Crt state: " + discoveryState);
        
        String discMeth = EvnoVel_2.getFwImplObj().getSystemConnectionMethod(sysID);
        // Without a connection method the system cannot be classified, so discovery starts over.
        if (discMeth == null) {
            startSearch();
            return;            
        }        
        if (discMeth.equals("DISCMETH_AUTO")) {
            for (NameObj nobj : pairList) {
                // Only the first CONNECTION_STATE pair in the list counts. Other property names
                // are skipped.
                if (nobj.getName().equals("CONNECTION_STATE")) {
                    // The value is cast to String, so a non-String object in this pair throws a
                    // ClassCastException here.
                    String value = (String) nobj.getObject() ;                                  
                    // "1" means connected and moves the page to found. Any other value restarts
                    // the search, which shows the searching card again via searchStart.
                    if (value.equals("1")) {
                        enterTsFoundMode(null);
                    }
                    else {
                        startSearch();
                    }
                    break;
                }
            }                           
        }
    }
    
    /**
     * Fills langMap from the LocaleList section of region.xml. Each child supplies a name key, a
     * language, an optional country and the two icon paths. A child named "fr" with language "fr"
     * and no country maps to new Locale("fr").
     */
    private void loadLanguageHash() {
        try {
            IPPhoneConfigElement e = IPPhoneConfigElement.readTree(
                new BufferedInputStream(
                    new FileInputStream("ApplicationFiles/Region/region.xml")
                )
            );
            
            IPPhoneConfigElement first = IPPhoneConfigElement.pathLookup("WelvoTor.Region/LocaleList", e);
            for (IPPhoneConfigElement el : first.getChildren()) {
                String country = null;
                try {
                    // If the country child or its value cannot be read, the exception is swallowed
                    // and country stays null, which selects the language-only Locale below.
                    country = el.getChildByName("country").getValue();
                }
                catch(Exception ece) {}
                // A missing name, language or icon child is not caught per entry. It aborts the
                // whole loop into the outer catch, and entries parsed before the failure stay in
                // the map.
                langMap.put(el.getChildByName("name").getValue(),
                            new LanguageItem(
                                country == null ? new Locale(el.getChildByName("language").getValue())
                                                : new Locale(el.getChildByName("language").getValue(), country) 
                                                ,
                                el.getChildByName("activeIcon").getValue(),
                                el.getChildByName("inactiveIcon").getValue()));
                
            }
        }
        catch(Exception efe) {
            // Fallback table. The keys use the same name format as region.xml, so a region list
            // that was read can still resolve against it. The three English variants share one
            // pair of icons.
            langMap.put("en_GB",new LanguageItem(new Locale("en", "GB"), "/ImageResources/icons/openingPage/English_active.png", "/ImageResources/icons/openingPage/English_inactive.png"));
            langMap.put("en_AU",new LanguageItem(new Locale("en", "AU"), "/ImageResources/icons/openingPage/English_active.png", "/ImageResources/icons/openingPage/English_inactive.png"));           
            langMap.put("en_US",new LanguageItem(new Locale("en", "US"), "/ImageResources/icons/openingPage/English_active.png", "/ImageResources/icons/openingPage/English_inactive.png"));
            langMap.put("fr",new LanguageItem(new Locale("fr"), "/ImageResources/icons/openingPage/Francais_active.png", "/ImageResources/icons/openingPage/Francais_inactive.png"));
            langMap.put("es",new LanguageItem(new Locale("es"), "/ImageResources/icons/openingPage/Espanol_active.png", "/ImageResources/icons/openingPage/Espanol_inactive.png"));        
        }
    }
    
    /**
     * Used only when the region language list cannot be read. en_US comes first, so it becomes the
     * initial locale unless a saved setting overrides it.
     */
    private void loadDefaultLanguages(ArrayList<LanguageItem> listOfLanguages) {
        listOfLanguages.add(new LanguageItem(new Locale("en", "US"), "/ImageResources/icons/openingPage/English_active.png", "/ImageResources/icons/openingPage/English_inactive.png"));
        listOfLanguages.add(new LanguageItem(new Locale("fr"), "/ImageResources/icons/openingPage/Francais_active.png", "/ImageResources/icons/openingPage/Francais_inactive.png"));
        listOfLanguages.add(new LanguageItem(new Locale("es"), "/ImageResources/icons/openingPage/Espanol_active.png", "/ImageResources/icons/openingPage/Espanol_inactive.png"));
    }
         
	/** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // The popup menu items are created and wired to their handlers below. Their texts are
        // refreshed in localeChanged.
        SystemPopupMenu = new javax.swing.JPopupMenu();
        UpdateFW = new javax.swing.JMenuItem();
        LoadPromptFile = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        Reboot = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        editConfig = new javax.swing.JMenuItem();
        Remove = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        console = new javax.swing.JMenuItem();
        toggleButtonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        shadeLabel1 = new Utils.GUIUtils.ShadeLabel();
        mainPanel = new javax.swing.JPanel();
        firstPanel = new javax.swing.JPanel();
        iconsPanel = new javax.swing.JPanel();
        tsLogoHolder = new javax.swing.JLabel();
        configSoftwareLabel = new javax.swing.JLabel();
        versionLabel = new javax.swing.JLabel();
        versionField = new javax.swing.JLabel();
        localePanel = new javax.swing.JPanel();
        secondPanel = new javax.swing.JPanel();
        tsSearchingPanel = new javax.swing.JPanel();
        cardPanel = new javax.swing.JPanel();
        tsSearchPanel = new javax.swing.JPanel();
        searchingLabel = new javax.swing.JLabel();
        tsFoundMultiPanel = new javax.swing.JPanel();
        foundLabel = new javax.swing.JLabel();
        foundField = new javax.swing.JLabel();
        tsTimeoutPanel = new javax.swing.JPanel();
        timeoutLabel = new javax.swing.JLabel();
        tsFoundIPPanel = new javax.swing.JPanel();
        IPDiscoveryLabel = new javax.swing.JLabel();
        tsFoundUSBPanel = new javax.swing.JPanel();
        USBDiscoveryLabel = new javax.swing.JLabel();
        bottomPanel = new javax.swing.JPanel();
        searchButtonsPanel = new javax.swing.JPanel();
        searchRetryTsButton = new javax.swing.JButton();
        searchConnectTsButton = new javax.swing.JButton();
        fileOrTemplateButton1 = new javax.swing.JButton();
        foundButtonsPanel = new javax.swing.JPanel();
        autodiscoveredTsButton = new javax.swing.JButton();
        explicitTsButton = new javax.swing.JButton();
        fileOrTemplateButton2 = new javax.swing.JButton();
        notFoundButtonsPanel = new javax.swing.JPanel();
        notFoundRetryTsButton = new javax.swing.JButton();
        notFoundConnectTsButton = new javax.swing.JButton();
        fileOrTemplateButton3 = new javax.swing.JButton();
        backgroundPanel = new javax.swing.JPanel();
        backgroundImageLabel = new javax.swing.JLabel();

        // The initial texts come from the bundle for the default locale. localeChanged and
        // actionPerformed replace them once a language is chosen.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        UpdateFW.setText(bundle.getString("UpdateFW"));
        UpdateFW.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UpdateFWActionPerformed(evt);
            }
        });

        // Menu order: firmware update, prompt file, separator, reboot, separator, edit
        // configuration, remove, separator, console.
        SystemPopupMenu.add(UpdateFW);

        LoadPromptFile.setText(bundle.getString("LOADPROMPTFILE"));
        LoadPromptFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LoadPromptFileActionPerformed(evt);
            }
        });

        SystemPopupMenu.add(LoadPromptFile);

        SystemPopupMenu.add(jSeparator2);

        Reboot.setText(bundle.getString("UpdateFW_Reboot"));
        Reboot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RebootActionPerformed(evt);
            }
        });

        SystemPopupMenu.add(Reboot);

        SystemPopupMenu.add(jSeparator1);

        editConfig.setText(bundle.getString("EDIT_CONFIG"));
        editConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editConfigActionPerformed(evt);
            }
        });

        SystemPopupMenu.add(editConfig);

        Remove.setText(bundle.getString("REMOVE"));
        SystemPopupMenu.add(Remove);

        SystemPopupMenu.add(jSeparator3);

        console.setText(bundle.getString("CONSOLE"));
        console.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                consoleActionPerformed(evt);
            }
        });

        SystemPopupMenu.add(console);

        // The panel and most child panels are non-opaque, so the background image placed later
        // shows through them.
        setOpaque(false);
        // Hiding the page triggers formComponentHidden, which stops searchThread.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentHidden(java.awt.event.ComponentEvent evt) {
                formComponentHidden(evt);
            }
        });

        setLayout(new java.awt.GridBagLayout());

        // contentPanel holds a shaded header row at the top and mainPanel below it. mainPanel
        // holds the logo, version and language column, then the discovery area.
        contentPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        shadeLabel1.setPreferredSize(new java.awt.Dimension(30, 24));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        contentPanel.add(shadeLabel1, gridBagConstraints1);

        mainPanel.setOpaque(false);
        mainPanel.setLayout(new java.awt.GridBagLayout());

        firstPanel.setOpaque(false);
        firstPanel.setLayout(new java.awt.GridBagLayout());

        iconsPanel.setOpaque(false);
        iconsPanel.setLayout(new java.awt.GridBagLayout());

        // The logo and product images at the top left. configSoftwareLabel's image is replaced per
        // language in actionPerformed.
        tsLogoHolder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/WelvoTor_logo.png")));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        iconsPanel.add(tsLogoHolder, gridBagConstraints3);

        configSoftwareLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/config-software_eng.png")));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        iconsPanel.add(configSoftwareLabel, gridBagConstraints4);

        // Font size is derived from the current font plus two points, rather than set as an
        // absolute size, so it follows the look and feel.
        versionLabel.setFont(versionLabel.getFont().deriveFont(versionLabel.getFont().getSize()+2f));
        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        versionLabel.setText(bundle1.getString("UpdateFW_Version"));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints5.insets = new java.awt.Insets(7, 5, 7, 5);
        iconsPanel.add(versionLabel, gridBagConstraints5);

        versionField.setFont(versionField.getFont().deriveFont(versionField.getFont().getSize()+2f));
        // Placeholder text. The constructor replaces it with the package version right after
        // initComponents returns.
        versionField.setText("x.xx.xxx");
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints6.insets = new java.awt.Insets(7, 5, 7, 5);
        iconsPanel.add(versionField, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        firstPanel.add(iconsPanel, gridBagConstraints7);

        localePanel.setOpaque(false);
        // Left empty here. The constructor adds one toggle button per offered language.
        localePanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
        firstPanel.add(localePanel, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        mainPanel.add(firstPanel, gridBagConstraints9);

        secondPanel.setOpaque(false);
        secondPanel.setLayout(new java.awt.GridBagLayout());

        tsSearchingPanel.setOpaque(false);
        tsSearchingPanel.setLayout(new java.awt.GridBagLayout());

        cardPanel.setOpaque(false);
        // The card names registered below, tsSearchPanel, tsFoundPanel, tsTimeoutPanel, ipCard and
        // usbCard, are the strings used in prepareStateSpecificGraphics. Renaming a card requires
        // changing both places. CardLayout shows the first card added, the searching card, until a
        // state change.
        cardPanel.setLayout(new java.awt.CardLayout());

        tsSearchPanel.setName("search");
        tsSearchPanel.setOpaque(false);
        tsSearchPanel.setLayout(new java.awt.GridBagLayout());

        searchingLabel.setFont(searchingLabel.getFont().deriveFont(searchingLabel.getFont().getStyle() | java.awt.Font.ITALIC | java.awt.Font.BOLD, searchingLabel.getFont().getSize()+2));
        searchingLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/searching_black.gif")));
        searchingLabel.setText(bundle.getString("FrontPage.SearchingForTSUnits"));
        searchingLabel.setIconTextGap(5);
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(5, 10, 5, 10);
        tsSearchPanel.add(searchingLabel, gridBagConstraints10);

        // The first card, so the searching view is shown before any discovery state has been
        // applied.
        cardPanel.add(tsSearchPanel, "tsSearchPanel");

        tsFoundMultiPanel.setName("found");
        tsFoundMultiPanel.setOpaque(false);
        tsFoundMultiPanel.setLayout(new java.awt.GridBagLayout());

        foundLabel.setFont(foundLabel.getFont().deriveFont(foundLabel.getFont().getStyle() | java.awt.Font.ITALIC | java.awt.Font.BOLD, foundLabel.getFont().getSize()+2));
        foundLabel.setText(bundle1.getString("SYSTEM_FOUND_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(5, 10, 5, 10);
        tsFoundMultiPanel.add(foundLabel, gridBagConstraints11);

        foundField.setFont(foundField.getFont().deriveFont(foundField.getFont().getStyle() | java.awt.Font.BOLD, foundField.getFont().getSize()+2));
        foundField.setForeground(new java.awt.Color(0, 51, 255));
        // Initial count text. It is overwritten with systemsFound whenever the multi card is
        // shown.
        foundField.setText("1");
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
        tsFoundMultiPanel.add(foundField, gridBagConstraints12);

        cardPanel.add(tsFoundMultiPanel, "tsFoundPanel");

        tsTimeoutPanel.setName("timeout");
        tsTimeoutPanel.setOpaque(false);
        tsTimeoutPanel.setLayout(new java.awt.GridBagLayout());

        timeoutLabel.setFont(timeoutLabel.getFont().deriveFont(timeoutLabel.getFont().getStyle() | java.awt.Font.ITALIC |  java.awt.Font.BOLD, timeoutLabel.getFont().getSize()+2));
        timeoutLabel.setForeground(new java.awt.Color(173, 0, 0));
        timeoutLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/info_small.png")));
        // The default timeout message. prepareStateSpecificGraphics may replace it with an HTML
        // version that lists invalid addresses.
        timeoutLabel.setText(bundle1.getString("AUTO_SEARCH_TIMEOUT"));
        timeoutLabel.setIconTextGap(5);
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(5, 10, 5, 10);
        tsTimeoutPanel.add(timeoutLabel, gridBagConstraints13);

        cardPanel.add(tsTimeoutPanel, "tsTimeoutPanel");

        tsFoundIPPanel.setOpaque(false);
        tsFoundIPPanel.setLayout(new java.awt.GridBagLayout());

        IPDiscoveryLabel.setFont(IPDiscoveryLabel.getFont().deriveFont(IPDiscoveryLabel.getFont().getStyle() | java.awt.Font.ITALIC | java.awt.Font.BOLD, IPDiscoveryLabel.getFont().getSize()+2));
        IPDiscoveryLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/accept.png")));
        IPDiscoveryLabel.setText(bundle1.getString("IP_DISCOVERY_TEXT"));
        IPDiscoveryLabel.setIconTextGap(5);
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.ipadx = 5;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(5, 10, 5, 10);
        tsFoundIPPanel.add(IPDiscoveryLabel, gridBagConstraints14);

        cardPanel.add(tsFoundIPPanel, "ipCard");

        tsFoundUSBPanel.setOpaque(false);
        tsFoundUSBPanel.setLayout(new java.awt.GridBagLayout());

        USBDiscoveryLabel.setFont(USBDiscoveryLabel.getFont().deriveFont(USBDiscoveryLabel.getFont().getStyle() | java.awt.Font.ITALIC | java.awt.Font.BOLD, USBDiscoveryLabel.getFont().getSize()+2));
        USBDiscoveryLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/accept.png")));
        USBDiscoveryLabel.setText(bundle1.getString("USB_DISCOVERY_TEXT"));
        USBDiscoveryLabel.setIconTextGap(5);
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(5, 10, 5, 10);
        tsFoundUSBPanel.add(USBDiscoveryLabel, gridBagConstraints15);

        cardPanel.add(tsFoundUSBPanel, "usbCard");

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
        tsSearchingPanel.add(cardPanel, gridBagConstraints16);

        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
        secondPanel.add(tsSearchingPanel, gridBagConstraints17);

        bottomPanel.setOpaque(false);
        // Three button cards, named searchButtonCard, foundButtonCard and notFoundButtonCard, are
        // shown by name in prepareStateSpecificGraphics, like the upper cards.
        bottomPanel.setLayout(new java.awt.CardLayout());

        searchButtonsPanel.setOpaque(false);
        searchButtonsPanel.setLayout(new java.awt.GridBagLayout());

        searchRetryTsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Retry-auto-discovery_eng.png")));
        searchRetryTsButton.setBorder(null);
        searchRetryTsButton.setContentAreaFilled(false);
        // Disabled while searching. Its handler would do nothing in the searching state anyway,
        // since that handler acts only on found and not-found.
        searchRetryTsButton.setEnabled(false);
        searchRetryTsButton.setFocusable(false);
        searchRetryTsButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Retry-auto-discovery_eng_rollover.png")));
        searchRetryTsButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Retry-auto-discovery_eng_rollover.png")));
        // The retry buttons and the configure button share one handler, and the current discovery
        // state decides whether it connects or searches again.
        searchRetryTsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autodiscoveredTsButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new java.awt.Insets(5, 5, 5, 5);
        searchButtonsPanel.add(searchRetryTsButton, gridBagConstraints18);

        // Icon paths here are the English images. localeChanged swaps all nine buttons to the
        // images named in the locale's properties.
        searchConnectTsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-system_eng.png")));
        searchConnectTsButton.setBorder(null);
        searchConnectTsButton.setContentAreaFilled(false);
        searchConnectTsButton.setFocusable(false);
        searchConnectTsButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-system_eng_rollover.png")));
        searchConnectTsButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-system_eng_rollover.png")));
        // Both connect buttons open the explicit connection dialog, whatever the discovery state.
        searchConnectTsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                explicitTsButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new java.awt.Insets(5, 5, 5, 5);
        searchButtonsPanel.add(searchConnectTsButton, gridBagConstraints19);

        fileOrTemplateButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng.png")));
        fileOrTemplateButton1.setBorder(null);
        fileOrTemplateButton1.setContentAreaFilled(false);
        fileOrTemplateButton1.setDefaultCapable(false);
        fileOrTemplateButton1.setFocusable(false);
        fileOrTemplateButton1.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng_rollover.png")));
        fileOrTemplateButton1.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng_rollover.png")));
        fileOrTemplateButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileOrTemplate_actionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 2;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new java.awt.Insets(5, 5, 5, 5);
        searchButtonsPanel.add(fileOrTemplateButton1, gridBagConstraints20);

        // The card for the searching state.
        bottomPanel.add(searchButtonsPanel, "searchButtonCard");

        foundButtonsPanel.setOpaque(false);
        foundButtonsPanel.setLayout(new java.awt.GridBagLayout());

        autodiscoveredTsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Configure-auto-detected_eng.png")));
        autodiscoveredTsButton.setBorder(null);
        autodiscoveredTsButton.setContentAreaFilled(false);
        autodiscoveredTsButton.setFocusable(false);
        autodiscoveredTsButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Configure-auto-detected_eng_rollover.png")));
        autodiscoveredTsButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Configure-auto-detected_eng_rollover.png")));
        autodiscoveredTsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autodiscoveredTsButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.insets = new java.awt.Insets(5, 5, 5, 5);
        foundButtonsPanel.add(autodiscoveredTsButton, gridBagConstraints21);

        explicitTsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-different_eng.png")));
        explicitTsButton.setBorder(null);
        explicitTsButton.setContentAreaFilled(false);
        explicitTsButton.setFocusable(false);
        explicitTsButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-different_eng_rollover.png")));
        explicitTsButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-different_eng_rollover.png")));
        explicitTsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                explicitTsButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.insets = new java.awt.Insets(5, 5, 5, 5);
        foundButtonsPanel.add(explicitTsButton, gridBagConstraints22);

        fileOrTemplateButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng.png")));
        fileOrTemplateButton2.setBorder(null);
        fileOrTemplateButton2.setContentAreaFilled(false);
        fileOrTemplateButton2.setDefaultCapable(false);
        fileOrTemplateButton2.setFocusable(false);
        fileOrTemplateButton2.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng_rollover.png")));
        fileOrTemplateButton2.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng_rollover.png")));
        fileOrTemplateButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileOrTemplate_actionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridx = 2;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.insets = new java.awt.Insets(5, 5, 5, 5);
        foundButtonsPanel.add(fileOrTemplateButton2, gridBagConstraints23);

        // The card for the found state.
        bottomPanel.add(foundButtonsPanel, "foundButtonCard");

        notFoundButtonsPanel.setOpaque(false);
        notFoundButtonsPanel.setLayout(new java.awt.GridBagLayout());

        notFoundRetryTsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Retry-auto-discovery_eng.png")));
        notFoundRetryTsButton.setBorder(null);
        notFoundRetryTsButton.setContentAreaFilled(false);
        notFoundRetryTsButton.setFocusable(false);
        notFoundRetryTsButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Retry-auto-discovery_eng_rollover.png")));
        notFoundRetryTsButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Retry-auto-discovery_eng_rollover.png")));
        notFoundRetryTsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autodiscoveredTsButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.weightx = 1.0;
        gridBagConstraints24.insets = new java.awt.Insets(5, 5, 5, 5);
        notFoundButtonsPanel.add(notFoundRetryTsButton, gridBagConstraints24);

        notFoundConnectTsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-system_eng.png")));
        notFoundConnectTsButton.setBorder(null);
        notFoundConnectTsButton.setContentAreaFilled(false);
        notFoundConnectTsButton.setFocusable(false);
        notFoundConnectTsButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-system_eng_rollover.png")));
        notFoundConnectTsButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Connect-to-a-system_eng_rollover.png")));
        notFoundConnectTsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                explicitTsButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 0;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.insets = new java.awt.Insets(5, 5, 5, 5);
        notFoundButtonsPanel.add(notFoundConnectTsButton, gridBagConstraints25);

        fileOrTemplateButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng.png")));
        fileOrTemplateButton3.setBorder(null);
        fileOrTemplateButton3.setContentAreaFilled(false);
        fileOrTemplateButton3.setDefaultCapable(false);
        fileOrTemplateButton3.setFocusable(false);
        fileOrTemplateButton3.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng_rollover.png")));
        fileOrTemplateButton3.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/openingPage/Open-a-config-file_eng_rollover.png")));
        fileOrTemplateButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileOrTemplate_actionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
        gridBagConstraints26.gridx = 2;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.weightx = 1.0;
        gridBagConstraints26.insets = new java.awt.Insets(5, 5, 5, 5);
        notFoundButtonsPanel.add(fileOrTemplateButton3, gridBagConstraints26);

        // The card for the not-found state.
        bottomPanel.add(notFoundButtonsPanel, "notFoundButtonCard");

        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 1;
        gridBagConstraints27.insets = new java.awt.Insets(5, 5, 5, 5);
        secondPanel.add(bottomPanel, gridBagConstraints27);

        java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints28.weightx = 1.0;
        gridBagConstraints28.weighty = 1.0;
        mainPanel.add(secondPanel, gridBagConstraints28);

        java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 1;
        gridBagConstraints29.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints29.weightx = 1.0;
        gridBagConstraints29.weighty = 1.0;
        contentPanel.add(mainPanel, gridBagConstraints29);

        java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
        gridBagConstraints30.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints30.weightx = 1.0;
        gridBagConstraints30.weighty = 1.0;
        // contentPanel is added at the first free cell, (0,0), where backgroundPanel is also
        // placed below. Being added first, it sits above the background in the z-order, and since
        // it is non-opaque the image still shows through.
        add(contentPanel, gridBagConstraints30);

        backgroundPanel.setOpaque(false);
        backgroundPanel.setLayout(new java.awt.GridBagLayout());

        backgroundImageLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        backgroundImageLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/Backgrounds/OpeningPageBackground.png")));
        backgroundImageLabel.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.weighty = 1.0;
        backgroundPanel.add(backgroundImageLabel, gridBagConstraints31);

        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 0;
        // The background image fills spare space toward the bottom-right, behind the content.
        gridBagConstraints32.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        add(backgroundPanel, gridBagConstraints32);

    }//GEN-END:initComponents

    /**
     * Runs when the page is hidden. join blocks the event thread until the interrupted thread
     * finishes, and an interrupt during the join is ignored.
     */
    private void formComponentHidden(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentHidden
        // Kill the thread if need be
        try {
            if (searchThread != null && searchThread.isAlive()) {
                    searchThread.interrupt();
                    searchThread.join();
            }
        } catch (InterruptedException ex) {
        }
    }//GEN-LAST:event_formComponentHidden

    /**
     * Opens the dialog for connecting to a system by explicit address. Nothing on this page
     * changes state as a result.
     */
    private void explicitTsButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_explicitTsButton_ActionPerformed
        ActionOpenWelvoTor.displayExplicitDetectionDialog();
    }//GEN-LAST:event_explicitTsButton_ActionPerformed

    /**
     * In the found state it opens the discovered system or systems. In the not-found state it
     * starts a new search. In the searching state it does nothing.
     */
    private void autodiscoveredTsButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autodiscoveredTsButton_ActionPerformed
        // Behaviour changes depending on whether we found anything or not
        if (discoveryState.equals("CONN_STATE_TS_FOUND"))
            handleConnectAttempt();
        if (discoveryState.equals("CONN_STATE_TS_NOT_FOUND")) {
            // User requested a new retry.          
            startSearch();
        }
    }//GEN-LAST:event_autodiscoveredTsButton_ActionPerformed

    /**
     * Synchronized with the event handlers, so the state cannot change through them while the
     * choice is made. systemsFound itself is written on the event thread by the display runnable.
     */
    private synchronized void handleConnectAttempt() {
        if (systemsFound > 1) {
            // Several systems found, let the user pick one
            SelectSystemDialog ssd = new SelectSystemDialog();
            // The selection is read immediately after setVisible(true) returns, and a system is
            // opened only if the dialog reports a valid choice.
            ssd.setVisible(true);
            if (ssd.isValidSelect()) {
                Integer selectedSystem = ssd.getSelectedSystem();
                new ActionOpenWelvoTor(selectedSystem);
            }
        } else {
            // With zero or one counted system, localSystemID is used. It holds the last connected
            // auto-discovered ID that was seen, and is null if none has ever been found.
            new ActionOpenWelvoTor(localSystemID);
        }
    }
    
	private void consoleActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_consoleActionPerformed
	{//GEN-HEADEREND:event_consoleActionPerformed
		// Each popup handler hides the menu first, then runs an action object built with the
		// UpdateFW menu item as its argument, passing on the same event.
		SystemPopupMenu.setVisible(false);
		new ActionOpenConsole(UpdateFW).actionPerformed(evt);
	}//GEN-LAST:event_consoleActionPerformed

	private void LoadPromptFileActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_LoadPromptFileActionPerformed
	{//GEN-HEADEREND:event_LoadPromptFileActionPerformed
		SystemPopupMenu.setVisible(false);
		// The second constructor argument is fixed at 0 for this entry.
		new ActionLoadPromptFile(UpdateFW, 0).actionPerformed(evt);
	}//GEN-LAST:event_LoadPromptFileActionPerformed

	private void RebootActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_RebootActionPerformed
	{//GEN-HEADEREND:event_RebootActionPerformed        
		SystemPopupMenu.setVisible(false);
		new ActionRebootSystem(UpdateFW).actionPerformed(evt);
	}//GEN-LAST:event_RebootActionPerformed

	private void UpdateFWActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_UpdateFWActionPerformed
	{//GEN-HEADEREND:event_UpdateFWActionPerformed        
		SystemPopupMenu.setVisible(false);
		new ActionUpdateFirmware(UpdateFW).actionPerformed(evt);
	}//GEN-LAST:event_UpdateFWActionPerformed
	
	private void editConfigActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_editConfigActionPerformed
	{//GEN-HEADEREND:event_editConfigActionPerformed
		// This entry only closes the menu.
		SystemPopupMenu.setVisible(false);
	}//GEN-LAST:event_editConfigActionPerformed

    private void fileOrTemplate_actionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileOrTemplate_actionPerformed
        EvnoVel_2.getFwImplObj().getSystemID();
        // The dialog is owned by the frame that contains this panel. The second argument is passed
        // as true.
        ChooseFileOrTemplateDialog cftd = new ChooseFileOrTemplateDialog(JOptionPane.getFrameForComponent(this), true);
        cftd.setVisible(true);
    }//GEN-LAST:event_fileOrTemplate_actionPerformed
	
	/**
	 * Empty in this class. Being protected, it can be overridden, and the constructor calls it
	 * once after the widgets are built.
	 */
	protected void fillRegistrationTable()
	{}

    /**
     * Rebuilds the properties object for the new locale, then relabels the popup items, the IP and
     * USB cards, the searching label and the window title, and reloads the three images of every
     * discovery button. The version, found, timeout and product labels are set separately, in
     * actionPerformed.
     */
    public void localeChanged(Locale oldLocale, Locale newLocale) {
        // We must update all strings
        properties = new PropertiesUtils("TextResources.Internationalization.Phoenix", newLocale); 
        UpdateFW.setText(properties.getValueFromKey("UpdateFW"));
        LoadPromptFile.setText(properties.getValueFromKey("LOADPROMPTFILE"));
        Reboot.setText(properties.getValueFromKey("UpdateFW_Reboot"));
        editConfig.setText(properties.getValueFromKey("EDIT_CONFIG"));		
        Remove.setText(properties.getValueFromKey("REMOVE"));
        console.setText(properties.getValueFromKey("CONSOLE"));
        IPDiscoveryLabel.setText(properties.getValueFromKey("IP_DISCOVERY_TEXT"));
        USBDiscoveryLabel.setText(properties.getValueFromKey("USB_DISCOVERY_TEXT"));
    
        MgmtSysMain.getMainFrame().setDefaultTitle(properties.getValueFromKey("ApplicationTitle"));
        String variant = "";
        if (newLocale.getCountry().length() > 0) {
            variant = newLocale.getLanguage() + "_" + newLocale.getCountry();
        }
        else {
            variant = newLocale.getLanguage();
        }
        
        // The property values are classpath paths. A key whose path does not resolve leaves
        // getResource null, and building the icon fails.
        fileOrTemplateButton1.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFile"))));  //NOI18N
        fileOrTemplateButton1.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFileRollover"))));  //NOI18N
        fileOrTemplateButton1.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFileRollover"))));  //NOI18N
        fileOrTemplateButton2.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFile"))));  //NOI18N
        fileOrTemplateButton2.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFileRollover"))));  //NOI18N
        fileOrTemplateButton2.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFileRollover"))));  //NOI18N
        fileOrTemplateButton3.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFile"))));  //NOI18N
        fileOrTemplateButton3.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFileRollover"))));  //NOI18N
        fileOrTemplateButton3.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_OpenFileRollover"))));  //NOI18N

        notFoundConnectTsButton.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnect"))));
        notFoundConnectTsButton.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnectRollover"))));
        notFoundConnectTsButton.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnectRollover"))));
        

        explicitTsButton.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnect"))));
        explicitTsButton.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnectRollover"))));
        explicitTsButton.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnectRollover"))));

        searchConnectTsButton.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnect"))));
        searchConnectTsButton.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnectRollover"))));
        searchConnectTsButton.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_ExplicitConnectRollover"))));

        
        notFoundRetryTsButton.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_SearchRetry"))));
        notFoundRetryTsButton.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_SearchRetryRollover"))));
        notFoundRetryTsButton.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_SearchRetryRollover"))));

        autodiscoveredTsButton.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_AutoDiscovered"))));
        autodiscoveredTsButton.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_AutoDiscoveredRollover"))));
        autodiscoveredTsButton.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_AutoDiscoveredRollover"))));

        searchRetryTsButton.setIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_SearchRetry"))));
        searchRetryTsButton.setRolloverIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_SearchRetryRollover"))));
        searchRetryTsButton.setPressedIcon(new ImageIcon(getClass().getResource(properties.getValueFromKey("FrontPage_SearchRetryRollover"))));
        
        searchingLabel.setText(properties.getValueFromKey("FrontPage.SearchingForTSUnits"));
    }

    /**
     * Handles a click on a language toggle, and the synthetic event from the constructor. It
     * applies the button's locale, refreshes four labels and the product image, and persists the
     * choice.
     */
    public void actionPerformed(ActionEvent e)
    {
        // The Locale was stored on the button in the constructor, so any AbstractButton source
        // carries its own language.
        Locale curSelLoc = ((AbstractButton)e.getSource()).getLocale();

        // The locale is set through the shared manager first. The local properties object is then
        // pointed at the same locale for the lookups below.
        LocaleManager.getInstance().setLocale(curSelLoc);

        properties.setLocale(curSelLoc); 

        versionLabel.setText(properties.getValueFromKey("UpdateFW_Version"));
        foundLabel.setText(properties.getValueFromKey("SYSTEM_FOUND_LABEL"));
        searchingLabel.setText(properties.getValueFromKey("FrontPage.SearchingForTSUnits"));
        timeoutLabel.setText(properties.getValueFromKey("AUTO_SEARCH_TIMEOUT"));
        String temp = properties.getValueFromKey("FrontPage_Label");
        // update the Language setting
        EvnoVel_2.getFwImplObj().setUserSetting(new DataEntry("userSettings/locale", curSelLoc.toString()));
        EvnoVel_2.getFwImplObj().saveUserSettings();
        // FrontPage_Label names a classpath image for the product label, one per language.
        ImageIcon icon = new ImageIcon(getClass().getResource(temp));
        configSoftwareLabel.setIcon(icon);
    }   

    /**
     * Timer callback for an expired search. It shows the not-found card and buttons.
     */
    public void searchTimeout()
    {
        enterTsNotFoundMode();
    }
    /**
     * Timer callback for a search start. It shows the searching card, or jumps to found when a
     * connected system already exists.
     */
    public void searchStart() {
        enterTsSearchingMode();
    }
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel IPDiscoveryLabel;
	private javax.swing.JMenuItem LoadPromptFile;
	private javax.swing.JMenuItem Reboot;
	private javax.swing.JMenuItem Remove;
	/**
	 * Holds the firmware, prompt-file, reboot, edit, remove and console entries built in
	 * initComponents.
	 */
	private javax.swing.JPopupMenu SystemPopupMenu;
	private javax.swing.JLabel USBDiscoveryLabel;
	/**
	 * Its text is refreshed in localeChanged, and it is the argument passed to every popup action
	 * object.
	 */
	private javax.swing.JMenuItem UpdateFW;
	private javax.swing.JButton autodiscoveredTsButton;
	private javax.swing.JLabel backgroundImageLabel;
	private javax.swing.JPanel backgroundPanel;
	/**
	 * CardLayout container for the three button rows.
	 */
	private javax.swing.JPanel bottomPanel;
	/**
	 * CardLayout container for the five discovery status cards.
	 */
	private javax.swing.JPanel cardPanel;
	private javax.swing.JLabel configSoftwareLabel;
	private javax.swing.JMenuItem console;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JMenuItem editConfig;
	private javax.swing.JButton explicitTsButton;
	private javax.swing.JButton fileOrTemplateButton1;
	private javax.swing.JButton fileOrTemplateButton2;
	private javax.swing.JButton fileOrTemplateButton3;
	private javax.swing.JPanel firstPanel;
	private javax.swing.JPanel foundButtonsPanel;
	private javax.swing.JLabel foundField;
	private javax.swing.JLabel foundLabel;
	private javax.swing.JPanel iconsPanel;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator2;
	private javax.swing.JSeparator jSeparator3;

	/**
	 * Holds only the language toggles. The constructor reads its first and last child to set the
	 * layout weights.
	 */
	private javax.swing.JPanel localePanel;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JPanel notFoundButtonsPanel;
	private javax.swing.JButton notFoundConnectTsButton;
	private javax.swing.JButton notFoundRetryTsButton;
	private javax.swing.JPanel searchButtonsPanel;
	private javax.swing.JButton searchConnectTsButton;
	private javax.swing.JButton searchRetryTsButton;
	private javax.swing.JLabel searchingLabel;
	private javax.swing.JPanel secondPanel;
	private Utils.GUIUtils.ShadeLabel shadeLabel1;
	/**
	 * Shows the plain timeout text, or the HTML text extended with invalid addresses.
	 */
	private javax.swing.JLabel timeoutLabel;
	/**
	 * Keeps exactly one language toggle selected at a time.
	 */
	private javax.swing.ButtonGroup toggleButtonGroup;
	private javax.swing.JPanel tsFoundIPPanel;
	private javax.swing.JPanel tsFoundMultiPanel;
	private javax.swing.JPanel tsFoundUSBPanel;
	private javax.swing.JLabel tsLogoHolder;
	private javax.swing.JPanel tsSearchPanel;
	private javax.swing.JPanel tsSearchingPanel;
	private javax.swing.JPanel tsTimeoutPanel;
	private javax.swing.JLabel versionField;
	private javax.swing.JLabel versionLabel;
	// End of variables declaration//GEN-END:variables

    private class LanguageItem {
        /**
         * Classpath path of the image shown while the language is pressed or selected.
         */
        private String active;
        /**
         * Classpath path of the image shown while the language is not selected.
         */
        private String inactive;
        private Locale locale;
        /**
         * null until the constructor loop creates the toggle. The saved-locale lookup reads it
         * afterwards, when every listed item has one.
         */
        private JToggleButton button;

        public LanguageItem(Locale locale, String active, String inactive) {
            this.locale = locale;
            this.active = active;
            this.inactive = inactive;
            button = null;
        }

        public void setButton(JToggleButton button) {
            this.button = button;
        }

        public JToggleButton getButton() {
            return button;
        }
        public Locale getLocale() {
            return locale;
        }
        public String getActive() {
            return active;
        }
        public String getInactive() {
            return inactive;
        }
    }
    
    /**
     * Shared by all instances and only incremented, never reset, so every construction after the
     * first starts searching at once.
     */
    private static int instanceNo = 0;
    /**
     * The element passed to the constructor.
     */
    private BaseElement_2 baseElem;
    /**
     * Set only by getListOfConnectedAutodiscoveredSystems. It is read for the connection-type
     * choice when one system is counted, and for the direct open in handleConnectAttempt.
     */
    private Integer localSystemID;
    
}
