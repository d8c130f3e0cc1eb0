/*
 * Decides whether handset IDs are out of order and shows a modal Yes/No warning about it. The
 * static isDisplayNotification runs without building the dialog: it reads a user setting that can
 * suppress the warning, then queries extensions of one phone type and groups the handset IDs of
 * those with the owner flag enabled by MAC address. It reports true when any group's sorted IDs do
 * not run 1, 2, 3 and so on without gaps. Both buttons store the hide checkbox through
 * setDisableNotification; Yes also switches the enclosing panel to local extensions and clears
 * result, which isResult exposes once the dialog closes.
 */
package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import Utils.VMActivationValue;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.ResourceBundle;

public class HandSetOrderPopUp extends BaseWarningDialog {

    /**
     * User-setting path that holds "true" or "false"; isDisplayNotification reads this string as
     * whether to show the warning.
     */
    private static final String DISABLE_XPATH = "userSettings/noHandSetOrderWarning";
    /**
     * Starts true and only the Yes button clears it, so closing through No or the window frame
     * leaves it true.
     */
    private boolean result = true;

    /**
     * Creates new form HandSetOrderPopUp
     */
    public HandSetOrderPopUp() {
        // Modal, owned by the application frame; that owner is what getParent returns when Yes
        // searches for the panel to switch.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        initComponents();
        centreDialogPosition();
    }

    /**
     * Returns true only when the stored setting does not suppress the warning and at least one MAC
     * group has a gap, a duplicate or does not start at 1; any exception along the way yields
     * false.
     */
    public static boolean isDisplayNotification() {
        // Retrieve from user setting to determine if the notification is still wanted
        try {
            boolean displayNotification = true;
            EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();

            DataEntry entry = new DataEntry(DISABLE_XPATH);
            DataBunch response = fwImplObj.getFwProjectMgr_IF().getUserSettings(entry);
            String value = null;
            // A missing entry leaves value null, so the warning stays enabled by default.
            if (response.findMatchingDataEntry(entry) != null) {
                value = response.findMatchingDataEntry(entry).getValue();
            }
            // Empty or missing keeps the default true; Boolean.parseBoolean gives false for
            // anything other than "true" in any case, so a stored "yes" suppresses the warning.
            if (value != null && value.length() != 0) {
                displayNotification = Boolean.parseBoolean(value);
            }

            if (!displayNotification) {
                return false;
            }

            // Collect, per MAC address, the handset IDs of RTX-3080 extensions with vmOwner enabled,
            // and report when those IDs are not consecutive starting at 1
            int systemId = fwImplObj.getSystemID();
            // One bulk query with no context; each returned entry carries the extension's context,
            // which the follow-up queries reuse.
            GuiDataBunch localExtensionTypeAttrBunch = new GuiDataBunch();
            localExtensionTypeAttrBunch.addGuiDataEntry(new GuiDataEntry(systemId, "localExtPhoneType", null, null));
            GuiDataBunch localExtensionTypeRespBunch = fwImplObj.retrieveData(localExtensionTypeAttrBunch);
            HashMap<String, ArrayList<Integer>> mapMacAddressToHandsetIdList = new HashMap<String, ArrayList<Integer>>();
            for (GuiDataEntry localExtensionTypeAttrResp : localExtensionTypeRespBunch.getEntries()) {
                if ("RTX-3080".equals(localExtensionTypeAttrResp.getAttributeValue())) {
                    GuiDataBunch localExtensionActivationAttrBunch = new GuiDataBunch();
                    // The activation type is addressed by localVMId and localVMBoxId copied from
                    // the extension's localExtId and localExtBoxId, whereas handset ID and MAC
                    // below reuse the extension's full context collection.
                    GuiDataEntry localVMActivationTypeAttrEntry = new GuiDataEntry(systemId, "localVMActivationType", null, new ArrayList<NameVal>(Arrays.asList(new NameVal("localVMId", localExtensionTypeAttrResp.getContextValue("localExtId")), new NameVal("localVMBoxId", localExtensionTypeAttrResp.getContextValue("localExtBoxId")))));
                    GuiDataEntry localExtHandsetIDAttrEntry = new GuiDataEntry(systemId, "localExtHandsetID", null, localExtensionTypeAttrResp.getContextCollection());
                    GuiDataEntry localExtMacAddressAttrEntry = new GuiDataEntry(systemId, "localExtMacAddress", null, localExtensionTypeAttrResp.getContextCollection());
                    localExtensionActivationAttrBunch.addGuiDataEntry(localVMActivationTypeAttrEntry);
                    localExtensionActivationAttrBunch.addGuiDataEntry(localExtHandsetIDAttrEntry);
                    localExtensionActivationAttrBunch.addGuiDataEntry(localExtMacAddressAttrEntry);

                    // All three attributes for one matching extension come back from a single
                    // retrieveData call and are picked out by matching each request entry.
                    GuiDataBunch localExtensionActivationRespBunch = fwImplObj.retrieveData(localExtensionActivationAttrBunch);
                    GuiDataEntry localVMActivationTypeAttrResp = localExtensionActivationRespBunch.findMatchingGuiDataEntry(localVMActivationTypeAttrEntry);
                    GuiDataEntry localExtHandsetIDAttrResp = localExtensionActivationRespBunch.findMatchingGuiDataEntry(localExtHandsetIDAttrEntry);
                    GuiDataEntry localExtMacAddressAttrResp = localExtensionActivationRespBunch.findMatchingGuiDataEntry(localExtMacAddressAttrEntry);

                    VMActivationValue act = new VMActivationValue(localVMActivationTypeAttrResp.getAttributeValue());
                    if (act.isVmOwnerEnabled()) {
                        String mac = localExtMacAddressAttrResp.getAttributeValue();
                        // A non-numeric handset ID makes parseInt throw NumberFormatException,
                        // which the catch below turns into false for the whole check.
                        int handsetId = Integer.parseInt(localExtHandsetIDAttrResp.getAttributeValue());

                        // Each MAC address gets its own list on first sight, so extensions that
                        // share a MAC accumulate their IDs together.
                        if (!mapMacAddressToHandsetIdList.containsKey(mac)) {
                            mapMacAddressToHandsetIdList.put(mac, new ArrayList<Integer>());
                        }
                        mapMacAddressToHandsetIdList.get(mac).add(handsetId);
                    }
                }
            }

            for (String mac : mapMacAddressToHandsetIdList.keySet()) {
                ArrayList<Integer> handsetIds = mapMacAddressToHandsetIdList.get(mac);
                // Sorts in place ascending so the gap test works whatever order the extensions
                // were retrieved in.
                Collections.sort(handsetIds);
                int previousHandSetId = 0;
                for (int handsetId : handsetIds) {
                    // Example: [1, 2, 3] passes; [2, 3] fails at once because 2 is not 0 + 1; [1,
                    // 3] fails at 3; [1, 1] fails because the second 1 is not 2. The first
                    // offending group ends the method.
                    if (handsetId != previousHandSetId + 1) {
                        return true;
                    }
                    previousHandSetId = handsetId;
                }
            }
        } catch (Exception ignored) {
            // Any failure means no notification is shown
        }

        // Reached when every group is consecutive from 1, when no extension qualifies, or after an
        // exception.
        return false;
    }

    /**
     * Stores disable as the string "true" or "false"; since isDisplayNotification reads it as the
     * display flag, the buttons pass the inverse of the hide checkbox.
     */
    public static void setDisableNotification(boolean disable) {
        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
        DataEntry entry = new DataEntry(DISABLE_XPATH, disable + "");
        fwImplObj.getFwProjectMgr_IF().setUserSetting(entry);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        //<editor-fold defaultstate="collapsed" desc="Generated Code">
        textPanel = new javax.swing.JPanel();
        text = new javax.swing.JLabel();
        buttonPanel1 = new javax.swing.JPanel();
        hideNotificationChkBox = new javax.swing.JCheckBox();
        buttonPanel3 = new javax.swing.JPanel();
        yesButton = new javax.swing.JButton();
        noButton = new javax.swing.JButton();

        // Closing through the window frame only disposes, so the checkbox choice is not saved and
        // result stays true, unlike either button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("CALIBRATION_INFO_TITLE") );
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new java.awt.Dimension(400, 130));
        textPanel.setLayout(new java.awt.GridBagLayout());

        // MessageFormat runs even with no arguments, so the resource text goes through its quoting
        // rules, such as a doubled apostrophe showing as one.
        text.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("HANDSET_OUT_OF_ORDER_TEXT"), new Object[]{}));
        text.setPreferredSize(new java.awt.Dimension(400, 130));
        text.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        textPanel.add(text, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        // REMAINDER spans the text across both columns above the two panels placed in row 2 at
        // columns 0 and 1.
        gridBagConstraints3.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(15, 10, 0, 10);
        getContentPane().add(textPanel, gridBagConstraints3);

        buttonPanel1.setOpaque(false);
        buttonPanel1.setLayout(new java.awt.GridBagLayout());

        hideNotificationChkBox.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("NO_PASSWORD_ENABLE_TEXT"), new Object[]{}));
        hideNotificationChkBox.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        buttonPanel1.add(hideNotificationChkBox, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints6.insets = new java.awt.Insets(5, 10, 10, 10);
        // Checkbox panel sits bottom-left in column 0; the Yes/No panel goes bottom-right in
        // column 1.
        getContentPane().add(buttonPanel1, gridBagConstraints6);

        buttonPanel3.setOpaque(false);
        buttonPanel3.setLayout(new java.awt.GridBagLayout());

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        yesButton.setText(bundle.getString("Button_YES"));
        yesButton.setOpaque(false);
        yesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yesButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel3.add(yesButton, gridBagConstraints7);

        noButton.setText(bundle.getString("Button_No"));
        noButton.setOpaque(false);
        noButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.insets = new java.awt.Insets(5, 0, 5, 0);
        buttonPanel3.add(noButton, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 10, 20, 20);
        getContentPane().add(buttonPanel3, gridBagConstraints9);

        // Sizes the dialog from the preferred sizes, chiefly the 400 by 130 text area.
        pack();
    }//</editor-fold>

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        //This method is intentionally blank
    }

    private void yesButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The hide choice is saved before navigating, so it persists even if the panel switch
        // below fails.
        setDisableNotification(!hideNotificationChkBox.isSelected());

        // Searches the owner's component tree; this step relies on such a panel existing there,
        // because a null result would make the next call throw.
        ResourceSandboxElementUIPanel panel = getResourceSandboxElementUIPanel(getParent().getComponents());
        panel.selectLocalExtensionsPanel();

        // False tells the caller that the user chose Yes.
        result = false;
        dispose();
    }

    private void noButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // No saves the hide choice and leaves result true.
        setDisableNotification(!hideNotificationChkBox.isSelected());
        dispose();
    }

    /**
     * Depth-first search in component order that returns the first match, without descending into
     * it; returns null when no descendant matches.
     */
    private ResourceSandboxElementUIPanel getResourceSandboxElementUIPanel(Component[] components) {
        for (Component component : components) {
            if (component instanceof ResourceSandboxElementUIPanel) {
                return (ResourceSandboxElementUIPanel) component;
            } else if (component instanceof Container) {
                ResourceSandboxElementUIPanel resourceSandboxElementUIPanel = getResourceSandboxElementUIPanel(((Container) component).getComponents());
                if (resourceSandboxElementUIPanel != null) {
                    return resourceSandboxElementUIPanel;
                }
            }
        }

        return null;
    }

    /**
     * True unless Yes was pressed; meaningful after the modal dialog has returned.
     */
    public boolean isResult() {
        return result;
    }
    // Variables declaration
    private javax.swing.JPanel buttonPanel1;
    private javax.swing.JPanel buttonPanel3;
    /**
     * Checked means the warning should not be shown again; the buttons save its inverse as the
     * display flag.
     */
    private javax.swing.JCheckBox hideNotificationChkBox;
    private javax.swing.JButton noButton;
    private javax.swing.JLabel text;
    private javax.swing.JPanel textPanel;
    private javax.swing.JButton yesButton;
    // End of variables declaration
}
