/*
 * Builds the main menu bar (File, Tools, Options, Troubleshooting, Help) and routes each menu
 * click to an action object. Every item is a MenuItemCtrl that carries a localized label, a list
 * of state numbers and an action command, and each one gets this bar as its action listener.
 * MenuItemMgr holds a single current state that the bar sets and that the click handler reads.
 * Clicks arrive in actionPerformed, which matches the command string, builds the matching
 * BaseAction from the clicked item and runs it. Because the bar is registered with LocaleManager,
 * a locale change empties it and rebuilds every menu from freshly looked-up labels until shutdown
 * unregisters it.
 */
package BootUp;

import ObteTo.MenuRes.MenuItemCtrl;
import ObteTo.MenuRes.MenuItemCtrlExtensionsIp;
import ObteTo.MenuRes.MenuItemCtrlSyslogOutput;
import ObteTo.MenuRes.MenuItemCtrlVoIPTroubleshooting;
import ObteTo.MenuRes.MenuItemCtrlVoIPTrunking;
import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionAutoUpdate;
import SytaLor.Actions.ActionCallLoggingOutput;
import SytaLor.Actions.ActionCaptureLogs.ActionCaptureLogs;
import SytaLor.Actions.ActionChangeDateTime.ActionChangeDateTime;
import SytaLor.Actions.ActionCheckForUpdates;
import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditor;
import SytaLor.Actions.ActionEnableLogging;
import SytaLor.Actions.ActionExitApplication;
import SytaLor.Actions.ActionFileUpgrade.ActionFileUpgrade;
import SytaLor.Actions.ActionFirmwareUpdates;
import SytaLor.Actions.ActionHelpAbout.ActionHelpAbout;
import SytaLor.Actions.ActionHelpTopics.ActionHelpTopics;
import SytaLor.Actions.ActionImportSettingsFromFile.ActionImportSettingsFromFile;
import SytaLor.Actions.ActionMemoryManager;
import SytaLor.Actions.ActionOnlineHelp.ActionOnlineHelp;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionOpenConsole;
import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.ActionOpenTemplate;
import SytaLor.Actions.ActionOptionsAudio;
import SytaLor.Actions.ActionOptionsCallBack;
import SytaLor.Actions.ActionOptionsCallReminders;
import SytaLor.Actions.ActionOptionsClockPrefs;
import SytaLor.Actions.ActionOptionsInternalCalls;
import SytaLor.Actions.ActionOptionsTransferPrefs;
import SytaLor.Actions.ActionOptionsVoIP;
import SytaLor.Actions.ActionRebootSystem;
import SytaLor.Actions.ActionReloadSystemConfig.ActionReloadSystemConfig;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.ActionSaveConfigToFile.ActionSaveConfigFileToFile;
import SytaLor.Actions.ActionSaveConfigToFile.ActionSaveConfigToFile;
import SytaLor.Actions.ActionSaveConfigToWelvoTor.ActionSaveConfigToWelvoTor;
import SytaLor.Actions.ActionSetConfigToDefault.ActionSetConfigToDefault;
import SytaLor.Actions.ActionSetPageConfigToDefault.ActionSetPageConfigToDefault;
import SytaLor.Actions.ActionSyslogOutput;
import SytaLor.Actions.ActionTestFirewall.ActionTestFirewall;
import SytaLor.Actions.ActionTroubleshootingAutoAttendants.ActionTroubleshootingAutoAttendants;
import SytaLor.Actions.ActionTroubleshootingFaxDetection;
import SytaLor.Actions.ActionTroubleshootingIpExtensions;
import SytaLor.Actions.ActionTroubleshootingRegularAnalogExt;
import SytaLor.Actions.ActionTroubleshootingTelephoneLinesAudio;
import SytaLor.Actions.ActionTroubleshootingTelephoneLinesDetectionAndTimers;
import SytaLor.Actions.ActionTroubleshootingVoIP;
import SytaLor.Actions.ActionUpdateFirmware;
import SytaLor.Actions.ActionVMManagerDeletePassword;
import SytaLor.Actions.ActionVMManagerResetMailBoxes;
import SytaLor.Actions.ActionVoicemailStatus;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.StatusBarAction;
import SytaLor.Actions.ToolbarAction;

import Utils.PropertiesUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

// Menu states: 101 = startup, 102 = editing a config file, 103 = connected to a system, 100 = rebuilding
@SuppressWarnings({"UnusedDeclaration"})
public class MgmtSysMenuBar extends JMenuBar implements ActionListener, LocaleChangeListener {

    // Source of every menu label, looked up by key. init replaces it on each build, so a rebuild
    // after a locale change reads all labels through a new instance rather than reusing the old
    // one.
    private PropertiesUtils properties;

    // Registers for locale changes before building the menus. From then on, each locale change
    // triggers a full rebuild through localeChanged until shutdown is called.
    public MgmtSysMenuBar() {
        super();
        // LocaleManager is a shared singleton, so it keeps a reference to this bar and keeps
        // calling localeChanged on it until the listener is removed.
        LocaleManager.getInstance().addLocaleChangeListener(this);
        init();
    }

    // Package-private teardown. Without it, the singleton LocaleManager keeps the bar reachable
    // and keeps rebuilding its menus after the window that held it is gone.
    void shutdown(){
        LocaleManager.getInstance().removeLocaleChangeListener(this);
    }

    // Shared by the constructor and localeChanged. It assumes the bar is empty, because each call
    // adds a complete new set of top-level menus.
    private void init() {
        // The resource base name is fixed, and labels are fetched again on each build, so text
        // always comes from the lookup made at build time.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        // The order of these add calls is the left-to-right order of the menus on the bar.
        add(getFileMenu());
        add(getToolsMenu());
        add(getOptionsMenu());
        add(getTroubleshootingMenu());
        add(getApplicationHelpMenu());
        // The state is set only after every item exists. Each build therefore ends in state 101,
        // the state the class comment gives for startup.
        MenuItemMgr.setState(101);
    }

    // Called by LocaleManager with both locales. The locales are not read; only the rebuild
    // matters.
    @Override
    public void localeChanged(Locale oldLocale, Locale newLocale) {
        // Drops every old menu so that init, which only adds, does not leave two copies of each
        // menu on the bar.
        removeAll();
        // State 100 is set before new items are created, and init ends by setting 101. A rebuild
        // therefore passes through 100 and always comes back as 101, whatever state was active
        // before the locale change.
        MenuItemMgr.setState(100);
        init();
        // Components added after removeAll need a repaint so that the new labels appear.
        repaint();
        // getRootPane returns null while the bar is not yet placed in a window. In that case there
        // is nothing to lay out again, and the null check avoids a NullPointerException.
        if (getRootPane() != null){
            getRootPane().revalidate();
        }
    }

    // Each item follows one pattern: a label from its key, the list of states it is registered
    // for, an action command, and this bar as its listener. The action command, not the label, is
    // the key that actionPerformed matches.
    private JMenu getFileMenu() {
        JMenu menu = new JMenu(properties.getValueFromKey("MenuItem_File")); // NON-NLS
        menu.setMnemonic(KeyEvent.VK_F);
        // Registered only for state 101. The command string must match the first branch of
        // actionPerformed exactly, because the comparison is case-sensitive.
        MenuItemCtrl menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_NewTemplate"), new int[]{101}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_NewTemplate"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menu.add(new JSeparator());
        // The Open submenu groups two ways of opening a configuration: from the system and from a
        // file.
        JMenu subMenuOpen = new JMenu(properties.getValueFromKey("MenuItem_Open")); // NON-NLS
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_OpenWelvoTor"), new int[]{101}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_OpenWelvoTor"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuOpen.add(menuItemCtrl);
        // The label key differs from the action command here. actionPerformed matches
        // "MenuItem_OpenFile", so renaming the command without changing the dispatcher leaves the
        // item doing nothing.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_OpenConfigFile"), new int[]{101, 103}, subMenuOpen); // NON-NLS
        // This command leads to the file-selection and upgrade path in actionPerformed. That path
        // then picks between opening the file and importing it, based on whether the state is 101
        // or 103.
        menuItemCtrl.setActionCommand("MenuItem_OpenFile"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuOpen.add(menuItemCtrl);
        menu.add(subMenuOpen);
        menu.add(new JSeparator());
        // Registered for states 102 and 103. The Save handler builds the same action whichever of
        // the two is active.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_Save"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_Save"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        JMenu subMenuSaveTo = new JMenu(properties.getValueFromKey("MenuItem_SaveTo")); // NON-NLS
        // Registered for states 103 and 102. The dispatcher chooses a different save-to-file
        // action for each of these two states, so every state listed here needs a branch in
        // actionPerformed.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_SaveToFile"), new int[]{103, 102}, subMenuSaveTo); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_SaveToFile"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuSaveTo.add(menuItemCtrl);
        // Registered only for state 102, while the other Save To item also lists 103.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_SaveToWelvoTor"), new int[]{102}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_SaveToWelvoTor"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuSaveTo.add(menuItemCtrl);
        menu.add(subMenuSaveTo);
        menu.add(new JSeparator());
        // Reload is registered only for state 103.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_Reload"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_Reload"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menu.add(new JSeparator());
        // Close is registered for states 102 and 103. Its handler reads the system ID at click
        // time.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_Close"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_Close"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menu.add(new JSeparator());
        // Exit is registered for all three working states, 101, 102 and 103.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_ExitApplication"), new int[]{101, 102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_ExitApplication"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        return menu;
    }

    // Most Tools items are registered only for state 103. The exceptions are the two Defaults
    // items (102 and 103), Check For Updates (all three states) and Firmware Updates (none).
    private JMenu getToolsMenu() {
        JMenu menu = new JMenu(properties.getValueFromKey("MenuItem_Tools")); // NON-NLS
        menu.setMnemonic(KeyEvent.VK_T);
        MenuItemCtrl menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_MemoryUsage"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_MemoryUsage"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        // The Voicemail Manager submenu holds three items, each registered only for state 103.
        JMenu subMenuVoicemailManager = new JMenu(properties.getValueFromKey("MenuItem_VoicemailManager")); // NON-NLS
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_VoicemailManagerMailboxStatus"), new int[]{103}, subMenuVoicemailManager); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_VoicemailManagerMailboxStatus"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuVoicemailManager.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_VoicemailManagerDeleteMailboxPassword"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_VoicemailManagerDeleteMailboxPassword"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuVoicemailManager.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_VoicemailManagerResetMailboxes"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_VoicemailManagerResetMailboxes"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuVoicemailManager.add(menuItemCtrl);
        menu.add(subMenuVoicemailManager);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_TerminalWindow"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_TerminalWindow"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        // This item is built with an empty state list. It is the only item in the bar that lists
        // no state.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_FirmwareUpdates"), new int[]{}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_FirmwareUpdates"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        // Built with the MenuItemCtrlSyslogOutput subclass instead of the plain MenuItemCtrl, but
        // wired with the same command-and-listener pattern.
        menuItemCtrl = new MenuItemCtrlSyslogOutput(properties.getValueFromKey("MenuItem_SyslogOutput"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_SyslogOutput"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_CallLoggingOutput"), new int[]{103});
        menuItemCtrl.setActionCommand("MenuItem_CallLoggingOutput");
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        // The Defaults submenu offers two resets, one for the whole configuration and one for the
        // current page, both registered for states 102 and 103.
        JMenu subMenuDefaults = new JMenu(properties.getValueFromKey("MenuItem_Defaults")); // NON-NLS
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_AllDefaults"), new int[]{102, 103}, subMenuDefaults); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_AllDefaults"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuDefaults.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_PageDefaults"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_PageDefaults"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuDefaults.add(menuItemCtrl);
        menu.add(subMenuDefaults);
        menu.add(new JSeparator());
        // Check For Updates is registered for all three states, like Exit and the Help items.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_CheckForUpdates"), new int[]{101, 102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_CheckForUpdates"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_UpdateFirmware"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_UpdateFirmware"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_RebootWelvoTor"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_RebootWelvoTor"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        return menu;
    }

    // Every Options item except Set Time/Date is registered for states 102 and 103. Set Time/Date
    // lists only 103 and, when clicked, reads the system ID.
    private JMenu getOptionsMenu() {
        JMenu menu = new JMenu(properties.getValueFromKey("MenuItem_Options")); // NON-NLS
        menu.setMnemonic(KeyEvent.VK_O);
        // The label and command key is PAOutput, but actionPerformed maps it to
        // ActionOptionsAudio.
        MenuItemCtrl menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_PAOutput"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_PAOutput"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_TransferPreferences"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_TransferPreferences"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_CallReminders"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_CallReminders"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        // Built with the MenuItemCtrlVoIPTrunking subclass. Its command dispatches to
        // ActionOptionsVoIP.
        menuItemCtrl = new MenuItemCtrlVoIPTrunking(properties.getValueFromKey("MenuItem_VoIPTrunking"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_VoIPTrunking"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_ClockPreferences"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_ClockPreferences"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_InternalCalls"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_InternalCalls"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_CallBack"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_CallBack"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_SetTimeDate"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_SetTimeDate"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        return menu;
    }

    // Troubleshooting items are registered for states 102 and 103, except Test Ports and Enable
    // Logging (103 only) and the email-logs item (all three states).
    private JMenu getTroubleshootingMenu() {
        JMenu menu = new JMenu(properties.getValueFromKey("MenuItem_Troubleshooting")); // NON-NLS
        menu.setMnemonic(KeyEvent.VK_T);
        MenuItemCtrl menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_AutoAttendants"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_AutoAttendants"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        JMenu subMenuExtensions = new JMenu(properties.getValueFromKey("MenuItem_Extensions")); // NON-NLS
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_ExtensionsRegularAnalog"), new int[]{102, 103}, subMenuExtensions); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_ExtensionsRegularAnalog"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuExtensions.add(menuItemCtrl);
        // Built with the MenuItemCtrlExtensionsIp subclass and placed in the same submenu as the
        // analog-extensions item.
        menuItemCtrl = new MenuItemCtrlExtensionsIp(properties.getValueFromKey("MenuItem_ExtensionsIp"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_ExtensionsIp"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuExtensions.add(menuItemCtrl);
        menu.add(subMenuExtensions);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_FaxDetection"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_FaxDetection"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        JMenu subMenuTelephoneLines = new JMenu(properties.getValueFromKey("MenuItem_TelephoneLines")); // NON-NLS
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_TelephoneLinesAudio"), new int[]{102, 103}, subMenuTelephoneLines); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_TelephoneLinesAudio"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuTelephoneLines.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_TelephoneLinesDetectionAndTimers"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_TelephoneLinesDetectionAndTimers"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuTelephoneLines.add(menuItemCtrl);
        menu.add(subMenuTelephoneLines);
        // Built with the MenuItemCtrlVoIPTroubleshooting subclass. Its command dispatches to
        // ActionTroubleshootingVoIP.
        menuItemCtrl = new MenuItemCtrlVoIPTroubleshooting(properties.getValueFromKey("MenuItem_VoIPTroubleshooting"), new int[]{102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_VoIPTroubleshooting"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        // Built with the same subclass as the VoIP item above, but with its own command, which
        // dispatches to ActionTestFirewall.
        menuItemCtrl = new MenuItemCtrlVoIPTroubleshooting(properties.getValueFromKey("MenuItem_TestPorts"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_TestPorts"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        // The Support submenu holds logging-related items: enabling logging and emailing logs.
        JMenu subMenuSupport = new JMenu(properties.getValueFromKey("MenuItem_Support")); // NON-NLS
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_EnableLogging"), new int[]{103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_EnableLogging"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuSupport.add(menuItemCtrl);
        // The label key is EmailLogs, but the command is "MenuItem_Support", and actionPerformed
        // maps that command to ActionCaptureLogs.
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_EmailLogs"), new int[]{101, 102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_Support"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        subMenuSupport.add(menuItemCtrl);
        menu.add(subMenuSupport);
        return menu;
    }

    // Every Help item is registered for all three states, 101, 102 and 103.
    private JMenu getApplicationHelpMenu() {
        JMenu menu = new JMenu(properties.getValueFromKey("MenuItem_Help")); // NON-NLS
        menu.setMnemonic(KeyEvent.VK_H);
        MenuItemCtrl menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_HelpTopics"), new int[]{101, 102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_HelpTopics"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_OnlineHelp"), new int[]{101, 102, 103});
        menuItemCtrl.setActionCommand("MenuItem_OnlineHelp"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        menuItemCtrl = new MenuItemCtrl(properties.getValueFromKey("MenuItem_HelpAbout"), new int[]{101, 102, 103}); // NON-NLS
        menuItemCtrl.setActionCommand("MenuItem_HelpAbout"); // NON-NLS
        menuItemCtrl.addActionListener(this);
        menu.add(menuItemCtrl);
        return menu;
    }

    // A single handler for every item in the bar. It assumes the event source is a JMenuItem,
    // because each branch casts e.getSource() to one, and any other source would throw
    // ClassCastException. At most one branch runs, and an unknown command leaves action null, so
    // the click does nothing.
    @Override
    public void actionPerformed(ActionEvent e) {
        // Stays null for commands that handle themselves, for unmatched commands, and for open or
        // save-to-file clicks made in a state that has no branch.
        BaseAction action = null;
        // Every item built here sets its own command, so this is the key given to setActionCommand
        // rather than the localized label text. This lets dispatch work the same in any locale.
        final String actionCommand = e.getActionCommand();
        if (actionCommand.equals("MenuItem_NewTemplate")) { // NON-NLS
            action = new ActionOpenNewTemplate((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_OpenFile")) { // NON-NLS
            // Asks for a file first. The rest of the open path runs only when a file name comes
            // back.
            final String filename = ActionOpenConfigFile.selectFileToOpen();
            // A null file name means no file was selected, so the method returns without an
            // upgrade or an open.
            if (filename == null)
                return;
            // The upgrade step runs synchronously on the chosen file before any open or import,
            // and the same event is passed through to it.
            final ActionFileUpgrade upgrade = new ActionFileUpgrade((JMenuItem) e.getSource(), filename);
            upgrade.actionPerformed(e);
            // If the upgrade reports failure, the method stops here, so the file is never opened
            // or imported.
            if (!upgrade.fileUpgradeSuccessful())
                return;
            // The state read here picks how the file is used. In 101 the file is opened as a
            // configuration; in 103 its settings are imported into the connected system; in any
            // other state action stays null and nothing more happens.
            if (MenuItemMgr.getState() == 101) {
                action = new ActionOpenConfigFile((JMenuItem) e.getSource(), filename);
            } else if (MenuItemMgr.getState() == 103) {
                action = new ActionImportSettingsFromFile((JMenuItem) e.getSource(), filename);
            }
        } else if (actionCommand.equals("MenuItem_OpenWelvoTor")) { // NON-NLS
            // This branch works through a static dialog call instead of an action object. action
            // stays null, so the final run step is skipped.
            action = null;
            ActionOpenWelvoTor.displayExplicitDetectionDialog();
        } else if (actionCommand.equals("MenuItem_OpenConfigTemplate")) { // NON-NLS
            action = new ActionOpenTemplate((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_Save")) { // NON-NLS
            // Save builds the same action in every state, with null as its second argument.
            action = new ActionSaveConfig((JMenuItem) e.getSource(), null);
        } else if (actionCommand.equals("MenuItem_SaveToFile")) { // NON-NLS
            // The state chooses between two save actions. 102 saves the open configuration file to
            // a file, 103 saves the system configuration to a file, and any other state does
            // nothing.
            if (MenuItemMgr.getState() == 102) {
                action = new ActionSaveConfigFileToFile((JMenuItem) e.getSource());
            } else if (MenuItemMgr.getState() == 103) {
                action = new ActionSaveConfigToFile((JMenuItem) e.getSource());
            }
        } else if (actionCommand.equals("MenuItem_SaveToWelvoTor")) { // NON-NLS
            action = new ActionSaveConfigToWelvoTor((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_Close")) { // NON-NLS
            // The system ID is read from EvnoVel_2 at click time, not when the menu is built, so
            // the action gets whichever system is current at that moment.
            action = new ActionCloseConfigEditor((JMenuItem) e.getSource(), EvnoVel_2.getFwImplObj().getSystemID());
        } else if (actionCommand.equals("MenuItem_ExitApplication")) { // NON-NLS
            action = new ActionExitApplication((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_ToolBar")) { // NON-NLS
            action = new ToolbarAction((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_StatusBar")) { // NON-NLS
            action = new StatusBarAction((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_MemoryUsage")) { // NON-NLS
            action = new ActionMemoryManager((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_VoicemailManagerMailboxStatus")) { // NON-NLS
            // A help key string is passed along with the source item.
            action = new ActionVoicemailStatus((JMenuItem) e.getSource(), "Help_VMPrefer_ViewVM"); // NON-NLS
        } else if (actionCommand.equals("MenuItem_VoicemailManagerDeleteMailboxPassword")) { // NON-NLS
            action = new ActionVMManagerDeletePassword((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_VoicemailManagerResetMailboxes")) { // NON-NLS
            action = new ActionVMManagerResetMailBoxes((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_TerminalWindow")) { // NON-NLS
            action = new ActionOpenConsole((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_AutoUpdate")) { // NON-NLS
            action = new ActionAutoUpdate((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_SetTimeDate")) { // NON-NLS
            // Like Close, this action is given the system ID read from EvnoVel_2 at the moment of
            // the click.
            action = new ActionChangeDateTime((JMenuItem) e.getSource(), EvnoVel_2.getFwImplObj().getSystemID());
        } else if (actionCommand.equals("MenuItem_FirmwareUpdates")) { // NON-NLS
            action = new ActionFirmwareUpdates((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_SyslogOutput")){
            action = new ActionSyslogOutput((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_CallLoggingOutput")){
            action = new ActionCallLoggingOutput((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_AllDefaults")) { // NON-NLS
            action = new ActionSetConfigToDefault((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_PageDefaults")) { // NON-NLS
            action = new ActionSetPageConfigToDefault((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_Reload")) { // NON-NLS
            action = new ActionReloadSystemConfig((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_CheckForUpdates")) { // NON-NLS
            action = new ActionCheckForUpdates((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_UpdateFirmware")) { // NON-NLS
            action = new ActionUpdateFirmware((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_RebootWelvoTor")) { // NON-NLS
            action = new ActionRebootSystem((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_PAOutput")) { // NON-NLS
            action = new ActionOptionsAudio((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_TransferPreferences")) { // NON-NLS
            action = new ActionOptionsTransferPrefs((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_CallReminders")) { // NON-NLS
            action = new ActionOptionsCallReminders((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_VoIPTrunking")) { // NON-NLS
            action = new ActionOptionsVoIP((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_ClockPreferences")) { // NON-NLS
            action = new ActionOptionsClockPrefs((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_InternalCalls")) { // NON-NLS
            action = new ActionOptionsInternalCalls((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_CallBack")) { // NON-NLS
            action = new ActionOptionsCallBack((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_AutoAttendants")) { // NON-NLS
            action = new ActionTroubleshootingAutoAttendants((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_ExtensionsRegularAnalog")) { // NON-NLS
            action = new ActionTroubleshootingRegularAnalogExt((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_ExtensionsIp")) { // NON-NLS
            action = new ActionTroubleshootingIpExtensions((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_FaxDetection")) { // NON-NLS
            action = new ActionTroubleshootingFaxDetection((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_TelephoneLinesAudio")) { // NON-NLS
            action = new ActionTroubleshootingTelephoneLinesAudio((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_TestPorts")) { // NON-NLS
            action = new ActionTestFirewall((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_TelephoneLinesDetectionAndTimers")) { // NON-NLS
            action = new ActionTroubleshootingTelephoneLinesDetectionAndTimers((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_VoIPTroubleshooting")) { // NON-NLS
            action = new ActionTroubleshootingVoIP((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_Support")) { // NON-NLS
            action = new ActionCaptureLogs((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_EnableLogging")) { // NON-NLS
            action = new ActionEnableLogging((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_HelpTopics")) { // NON-NLS
            action = new ActionHelpTopics((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_OnlineHelp")) { // NON-NLS
            action = new ActionOnlineHelp((JMenuItem) e.getSource());
        } else if (actionCommand.equals("MenuItem_HelpAbout")) { // NON-NLS
            action = new ActionHelpAbout((JMenuItem) e.getSource());
        }
        // Only branches that built an object get here. Each action receives the original event, so
        // it can read the same source and command.
        if (action != null) {
            action.actionPerformed(e);
        }
    }
}
