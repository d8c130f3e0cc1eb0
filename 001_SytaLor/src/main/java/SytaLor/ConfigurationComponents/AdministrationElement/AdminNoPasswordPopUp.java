/*
 * Warning dialog telling the user that the admin level has no password, with an option to stop
 * showing it. The static isNoPasswordNotification decides whether the dialog is needed. It first
 * reads the noAdminPassword user setting, then asks the framework for the system password, and
 * answers true only when the notice is enabled and the password is empty. Yes and No both save the
 * inverse of the checkbox through setNoPasswordNotification. Yes also searches the parent's
 * component tree for a ResourceSandboxElementUIPanel, selects its admin panel and clears result,
 * which callers read through isResult.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import ObvoLor.BaseWarningDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Class to show a popup indicating that the admin level in the system is not password protected 
 * 
 */
public class AdminNoPasswordPopUp extends BaseWarningDialog {

    /**
     * Stays true unless Yes is pressed; closing by No or the window frame leaves it true.
     */
    private boolean result = true;
    private JPanel buttonPanel1;
    private JPanel buttonPanel3;
    private JCheckBox hideNotificationChkBox;
    private JButton noButton;
    private JLabel text;
    private JPanel textPanel;
    private JButton yesButton;
    
    /** Creates new form NoPasswordPopUp */
    public AdminNoPasswordPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        initComponents();
        centreDialogPosition();
    }
    
    /**
     * Method to check if the window should be shown (it depends of a setting and of the system password)
     * @return True (notification enabled and no system password set); False otherwise, also on error
      */
    public static boolean isNoPasswordNotification() {
      // Any exception while reading the setting or the password makes the method answer false, so
      // the dialog is not shown.
      try{  
          // A missing or empty setting counts as enabled.
          boolean value=true;
          EvnoVel_2 fw=EvnoVel_2.getFwImplObj();
          DataEntry dataToRetrive=new DataEntry("userSettings/noAdminPassword");
          DataBunch passwordCheckFlag = fw.getFwProjectMgr_IF().getUserSettings(dataToRetrive);
          String dataRetrived=null;
          // Guards against a missing entry before reading its value.
          if((passwordCheckFlag.findMatchingDataEntry(dataToRetrive))!=null)
                dataRetrived = passwordCheckFlag.findMatchingDataEntry(dataToRetrive).getValue();
          if((dataRetrived!=null) && (dataRetrived.length()!=0))  {
              // Boolean.parseBoolean is true only for "true" in any letter case; "TRUE" enables
              // the notice, while "yes" or "1" disable it.
              value=Boolean.parseBoolean(dataRetrived);
          }       

        // When the notice is disabled, the password query is skipped entirely.
        if (value==false)
            return false;

        GuiDataBunch dataToSend=new GuiDataBunch();
        GuiDataEntry requiredData=new GuiDataEntry(fw.getSystemID(),"SystemPassword",null,null);
        dataToSend.addGuiDataEntry(requiredData);
        GuiDataBunch answer = fw.retrieveData(dataToSend);
        GuiDataEntry passwordResult = answer.findMatchingGuiDataEntry(requiredData);
        // Any non-empty password means the admin level is protected, so no warning. A null
        // attribute value throws here and ends in the catch, which also returns false.
        if (passwordResult.getAttributeValue().length()!=0){
                return false;
            }
       
        return true;
      }
      catch(Exception e)
      {
          return false; 
      }
        
    }


    /**
     * Method to set the window setting
     * 
     */
    public static void setNoPasswordNotification(boolean value) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        // Stored as the text "true" or "false", which is the form isNoPasswordNotification parses
        // back.
        DataEntry lResults = new DataEntry("userSettings/noAdminPassword", "" + value);
        fw.getFwProjectMgr_IF().setUserSetting(lResults);
    }

   /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        textPanel = new JPanel();
        text = new JLabel();
        buttonPanel1 = new JPanel();
        hideNotificationChkBox = new JCheckBox();
        buttonPanel3 = new JPanel();
        yesButton = new JButton();
        noButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

            ResourceBundle bundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");// NOI18N

            setTitle(bundle.getString("CALIBRATION_INFO_TITLE")); // NOI18N
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosed(java.awt.event.WindowEvent evt)
            {
                formWindowClosed(evt);
            }
        });

        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new Dimension(275, 80));
        textPanel.setLayout(new GridBagLayout());

            // MessageFormat with no arguments still processes quote characters, so a single
            // apostrophe in the resource text is dropped unless it is doubled.
            text.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("NO_PASSWORD_TEXT"), new Object[] {})); // NOI18N
        text.setPreferredSize(new Dimension(275, 80));
        text.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        textPanel.add(text, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // The message spans the whole first row above both lower panels.
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(15, 10, 0, 10);
        getContentPane().add(textPanel, gridBagConstraints1);

        buttonPanel1.setOpaque(false);
        buttonPanel1.setLayout(new GridBagLayout());

        hideNotificationChkBox.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("NO_PASSWORD_ENABLE_TEXT"), new Object[] {})); // NOI18N
        hideNotificationChkBox.setOpaque(false);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        buttonPanel1.add(hideNotificationChkBox, gridBagConstraints2);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints4.insets = new Insets(5, 10, 10, 10);
        // The checkbox panel sits in row 2, column 0, while the Yes/No buttons go in row 1, column
        // 1.
        getContentPane().add(buttonPanel1, gridBagConstraints4);

        buttonPanel3.setOpaque(false);
        buttonPanel3.setLayout(new GridBagLayout());

        ResourceBundle bundle3 = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N

        yesButton.setText(bundle3.getString("Button_YES")); // NOI18N
        yesButton.setOpaque(false);
        yesButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                yesButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        buttonPanel3.add(yesButton, gridBagConstraints6);

        noButton.setText(bundle3.getString("Button_No")); // NOI18N
        noButton.setOpaque(false);
        noButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                noButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.insets = new Insets(5, 0, 5, 5);
        buttonPanel3.add(noButton, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints9.insets = new Insets(20, 10, 0, 20);
        getContentPane().add(buttonPanel3, gridBagConstraints9);

        pack();
    }

    /**
     * Nothing happens on close; result keeps whatever value the buttons left.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt)
    {
    }

    private void yesButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // A ticked checkbox means hide, so it stores false and later calls to
        // isNoPasswordNotification return false.
        setNoPasswordNotification(!hideNotificationChkBox.isSelected());
        // The search starts from the components of the parent window.
        ResourceSandboxElementUIPanel panel=  getResourceSandboxElementUIPanel(getParent().getComponents());
        panel.selectAdminPanel();
        // result is set before dispose so that a caller reading isResult after the dialog closes
        // sees false.
        result = false;
        dispose();
    }

    private void noButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // No only saves the checkbox choice; result stays true.
        setNoPasswordNotification(!hideNotificationChkBox.isSelected());
        dispose();
    }

    /**
     * Depth-first search through nested containers that returns the first
     * ResourceSandboxElementUIPanel found, or null if none exists.
     */
    private ResourceSandboxElementUIPanel getResourceSandboxElementUIPanel(Component[] comps)
    {
        ResourceSandboxElementUIPanel result = null;
        for (Component comp : comps)
        {
            // Checked before the Container test, so a matching panel is returned itself rather
            // than searched inside.
            if (comp instanceof ResourceSandboxElementUIPanel)
            {
                result = (ResourceSandboxElementUIPanel) comp;     
                break;
            }
            if (comp instanceof Container)
            {
                result= getResourceSandboxElementUIPanel(((Container) comp).getComponents());
                // Stop at the first hit found in a subtree; otherwise continue with the next
                // sibling.
                if (result!=null)
                {
                    break;
                }
            }
        }
        return result;
    }    

    /**
     * Method to check the result of the dialog
     * @return False (If Yes was selected); True otherwise
     */
    public boolean isResult() {
        // Read after the dialog closes to learn whether Yes was chosen.
        return result;
    }
}
