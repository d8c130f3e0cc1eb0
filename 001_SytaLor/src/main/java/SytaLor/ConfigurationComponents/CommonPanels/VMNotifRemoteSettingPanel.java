/*
 * Edits one remote notification setting whose target is either voicemail or not-available, going
 * through the generic element service. placeInitialValues reads the setting into two grouped radio
 * buttons, and applyUserChanges writes the chosen one back. Both use the same resource id and
 * context, and the same attribute name: the constructor's prefix plus NotifSettingsAction. This
 * lets one panel class serve several settings that differ only by prefix or context.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Helpers panel for getting remote notifiction settings (voicemail/not_avail)
 * from the service
 */
public class VMNotifRemoteSettingPanel extends BasePanelForDialog {

    /**
     * Resource id placed in every entry read or written.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Passed unchanged with both the read and the write, so both address the same setting.
     */
    private Collection<NameVal> context;
    /**
     * Prepended to NotifSettingsAction to form the attribute name; for example, prefix VM gives
     * VMNotifSettingsAction.
     */
    private String prefixString;

    public VMNotifRemoteSettingPanel(Integer resId, GenericElementServices_IF serviceIF,
            Collection<NameVal> context, String prefixString) {

        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.prefixString = prefixString;

        // init GUI
        initComponents();
    }

    /*
     * (non-Javadoc)
     * @see ObvoLor.BasePanelForDialog#placeInitialValues()
     */
    @Override
    public void placeInitialValues() {

        // Only the first entry of the reply is read, so the service must return at least one
        // entry.
        GuiDataEntry guiDataEntry = new GuiDataEntry(this.resId, prefixString
                + "NotifSettingsAction", null, context);

        GuiDataBunch myBunch = new GuiDataBunch();
        myBunch.addGuiDataEntry(guiDataEntry);

        GuiDataBunch afterExecutionBunch = serviceIF.retrieveData(myBunch);

        // place service initial values in the gui
        notifSettingVoicemailRadio.setSelected(afterExecutionBunch.getEntryAt(0).getAttributeValue().equals(
                "TARGET_VOICEMAIL"));
        // Voicemail is set first, then not-available. Calling setSelected(false) on a grouped
        // radio does not clear the group, so if the value is neither constant, the current choice
        // stays selected (voicemail after initComponents).
        notifSettingNotAvailableRadio.setSelected(afterExecutionBunch.getEntryAt(0).getAttributeValue().equals(
                "TARGET_NOT_AVAIL"));
    }

    /*
     * (non-Javadoc)
     * @see ObvoLor.BasePanelForDialog#applyUserChanges()
     */
    @Override
    public void applyUserChanges() {

        // Any state other than voicemail selected is written as TARGET_NOT_AVAIL.
        String attributeValue = notifSettingVoicemailRadio.isSelected() ? "TARGET_VOICEMAIL" : "TARGET_NOT_AVAIL";

        GuiDataEntry guiDataEntry = new GuiDataEntry(this.resId, prefixString
                + "NotifSettingsAction", attributeValue, context);

        GuiDataBunch myBunch = new GuiDataBunch();
        myBunch.addGuiDataEntry(guiDataEntry);
        // Writes the value back under the same name and context that placeInitialValues reads.
        serviceIF.setData(myBunch);
    }

    /**
     * Lays out a content panel with a preferred size of 450 by 200 and four stacked rows: an
     * introductory note, the voicemail radio, the not-available radio and a closing note.
     */
    private void initComponents() {
        notifSettingsButtonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        notifNote = new JLabel();
        notifSettingVoicemailRadio = new JRadioButton();
        notifSettingNotAvailableRadio = new JRadioButton();
        notifNote1 = new JLabel();

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new java.awt.Dimension(450, 200));
        contentPanel.setLayout(new GridBagLayout());

        ResourceBundle mes = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        notifNote.setText(mes.getString("DialedNotificaiton_NotifSettings_NotifNote"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(notifNote, gridBagConstraints1);

        this.notifSettingsButtonGroup.add(notifSettingVoicemailRadio);
        // Voicemail stays the default until placeInitialValues reads the stored setting.
        notifSettingVoicemailRadio.setSelected(true);
        notifSettingVoicemailRadio.setText(mes.getString("DialedNotificaiton_NotifSettings_NotifVoicemail"));
        notifSettingVoicemailRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        notifSettingVoicemailRadio.setMargin(new Insets(0, 0, 0, 0));
        notifSettingVoicemailRadio.setOpaque(false);
        notifSettingVoicemailRadio.setRequestFocusEnabled(false);
        notifSettingVoicemailRadio.setVerticalTextPosition(SwingConstants.TOP);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(notifSettingVoicemailRadio, gridBagConstraints1);

        this.notifSettingsButtonGroup.add(notifSettingNotAvailableRadio);
        notifSettingNotAvailableRadio.setText(mes.getString("DialedNotificaiton_NotifSettings_NotifNotAvailable"));
        notifSettingNotAvailableRadio.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        notifSettingNotAvailableRadio.setMargin(new Insets(0, 0, 0, 0));
        notifSettingNotAvailableRadio.setOpaque(false);
        notifSettingNotAvailableRadio.setRequestFocusEnabled(false);
        notifSettingNotAvailableRadio.setVerticalTextPosition(SwingConstants.TOP);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // Only the not-available row takes extra vertical space, so spare height opens up between
        // it and the closing note.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(notifSettingNotAvailableRadio, gridBagConstraints1);

        notifNote1.setText(mes.getString("DialedNotificaiton_NotifSettings_Note"));

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(notifNote1, gridBagConstraints1);

        // The content panel is added without fill and anchored NORTHWEST, so it keeps its
        // preferred size at the top-left corner of this panel.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(contentPanel, gridBagConstraints1);
    }

    private JPanel contentPanel;
    private JLabel notifNote;
    private JLabel notifNote1;
    private JRadioButton notifSettingNotAvailableRadio;

    private JRadioButton notifSettingVoicemailRadio;
    private ButtonGroup notifSettingsButtonGroup;


}
