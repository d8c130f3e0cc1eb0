/*
 * Shows the system's language slots as a tree and lets the user add or clear languages. Slot data
 * is read from the element's generic services and rebuilt in getData, which runs at construction
 * and again after every Add or Remove. getData counts the non-empty slots and then calls
 * getSelectedIndex and checkTotalLanguges, which enables Add only while the count is below the
 * hardware limit. The cell renderer is given this dialog, and nodeSelected records the chosen node
 * and enables Remove only for nodes marked changeable. Remove sends an empty-slot command for the
 * chosen node's context, and Add hands a slot index to ActionLoadPromptFile.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionLoadPromptFile;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class AdminLanguagePopUp extends BaseDialog implements AdminLanguageSelectionListener {

    /**
     * Single root node reused across refreshes: getData clears its children rather than replacing
     * it, so the model and tree keep the same root object.
     */
    private DefaultMutableTreeNode root;
    private BaseElement_2 baseElement;
    /**
     * Last node reported through nodeSelected; its context collection addresses the slot that
     * Remove clears.
     */
    private AdminLanguageMutableTreeNode currentSelected; 
    /**
     * Attribute value of the slot whose id is "1", captured during getData.
     */
    private String defaultLanguage;
    /**
     * Value of languagesDefaultLanguage, refreshed by getSelectedIndex at the end of each getData.
     */
    private String selectedLanguage;    
    /**
     * Count of non-empty slots from the last getData; read by Add to pick an index and by
     * checkTotalLanguges to decide whether Add stays enabled.
     */
    private int totalLanguages;  
    /**
     * Creates the language file management dialog
     * @param be element used to retrieve and send the language data
     */
    public AdminLanguagePopUp(BaseElement_2 be) {
       // initComponents must run before the tree is configured, and treeModel must exist before
       // getData, because getData calls treeModel.setRoot.
       super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        baseElement = be;
       
        initComponents();
        // The viewport is made non-opaque too, since a transparent tree alone would still be
        // painted over by the viewport's background.
        jScrollPane1.getViewport().setOpaque(false);
        languageTree.setRowHeight(20);
        root = new AdminLanguageMutableTreeNode("Root","Root",false,null);
        treeModel = new DefaultTreeModel(root);
        languageTree.setModel(treeModel);
        // The renderer is handed this dialog, the AdminLanguageSelectionListener whose
        // nodeSelected drives the Remove button.
        languageTree.setCellRenderer(new AdminLanguageCellRenderer(this));
        getData();
        centreDialogPosition();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

        languageSelectionPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        languageTree = new JTree();
        jLabel1 = new JLabel();
        buttonPanel = new JPanel();
        buttonAdd = new JButton();
        buttonRemove = new JButton();
        buttonOK = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix"); // NOI18N
        setTitle(bundle.getString("Admin_Language_File_Management")); // NOI18N
        setResizable(false);

        languageSelectionPanel.setOpaque(false);
        // The tree area has a fixed preferred size of 350 by 150, and the dialog is not resizable,
        // so pack sizes the window around it.
        languageSelectionPanel.setPreferredSize(new Dimension(350, 150));
        languageSelectionPanel.setRequestFocusEnabled(false);
        languageSelectionPanel.setLayout(new GridBagLayout());

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setOpaque(false);

        languageTree.setOpaque(false);
        jScrollPane1.setViewportView(languageTree);

        // Row 0 of the selection panel holds the scroll pane, which takes all extra space; the
        // informational label sits below it in row 1.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        languageSelectionPanel.add(jScrollPane1, gridBagConstraints);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/Nonchangable Prompt Icon.PNG"))); // NOI18N
        jLabel1.setText(bundle.getString("Admin_Language_Text")); // NOI18N
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
        languageSelectionPanel.add(jLabel1, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
        // Selection panel goes in column 0 of the content pane; the button column is added in
        // column 1 further down.
        getContentPane().add(languageSelectionPanel, gridBagConstraints2);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        buttonAdd.setText(bundle.getString("Button_Add")); // NOI18N
        // Add starts disabled and is only enabled by checkTotalLanguges once the slot count is
        // known.
        buttonAdd.setEnabled(false);
        buttonAdd.setOpaque(false);
        buttonAdd.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                buttonAddActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(buttonAdd, gridBagConstraints3);

        buttonRemove.setText(bundle.getString("Button_Remove")); // NOI18N
        // Remove starts disabled; nodeSelected enables it only when a changeable node is picked.
        buttonRemove.setEnabled(false);
        buttonRemove.setOpaque(false);
        buttonRemove.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                buttonRemoveActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(buttonRemove, gridBagConstraints4);

        buttonOK.setText(bundle.getString("Button_Close")); // NOI18N
        buttonOK.setOpaque(false);
        buttonOK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                buttonOKActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.SOUTH;
        // The vertical weight on Close takes the spare height of the button column, and together
        // with the SOUTH anchor keeps Close at the bottom.
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(buttonOK, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(buttonPanel, gridBagConstraints6);

        pack();
    }

    private void buttonRemoveActionPerformed(ActionEvent evt)
    {

        try
        {
            // Writes PROMPT_EMPTY into the selected slot; getData skips slots with that value, so
            // the cleared language vanishes from the tree.
            Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
            GuiDataBunch guiDataBunchToSend= new GuiDataBunch();
            GuiDataEntry dataToSend=new GuiDataEntry(systemID,
                    "languagesLanguageSlotsClearLanguageCommand", "PROMPT_EMPTY", currentSelected.getContext());
            guiDataBunchToSend.addGuiDataEntry(dataToSend);
            baseElement.getGenericElementServicesIf().executeSystemCommand(systemID,guiDataBunchToSend);
        }
        catch (Exception e)
        {
            // A failed command is only logged; the tree is still reloaded below, so it shows
            // whatever the system now reports.
            Logger.getLogger(AdminLanguagePopUp.class.getName()).log(Level.SEVERE, null, e);
        }
        getData();
    }

    private void buttonAddActionPerformed(ActionEvent evt)
    {
        // Index is one below the current count, clamped at zero: with 2 languages loaded it passes
        // 1, with 0 or 1 it passes 0.
        int lang= (totalLanguages>0? (totalLanguages - 1): 0);
        new ActionLoadPromptFile(null,lang).actionPerformed(evt);
        // Reload so the new language appears and the Add limit is rechecked.
        getData();
    }

    private void buttonOKActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    private synchronized void getSelectedIndex(){
       
            // The system id comes from the resId entry of the global context; if indexOf finds no
            // match it returns -1 and get throws IndexOutOfBoundsException.
            ArrayList<NameVal> globalContext = new ArrayList<NameVal>(baseElement.getGlobalContextCollection());
            Integer sysId = Integer.parseInt((globalContext.get(globalContext.indexOf(new NameVal("resId")))).getValue());
            GuiDataBunch dataToSend=new GuiDataBunch();
            GuiDataEntry requiredData=new GuiDataEntry(sysId,"languagesDefaultLanguage",null,null);
            dataToSend.addGuiDataEntry(requiredData);
            GuiDataBunch answer = baseElement.getGenericElementServicesIf().retrieveData(dataToSend);
            GuiDataEntry answer2 = answer.findMatchingGuiDataEntry(requiredData);
            // Stores the answer entry matching the request.
            selectedLanguage=answer2.getAttributeValue();
    }
    
    private void getData(){
        // Count and children are reset first so a reload never adds to the previous result.
        totalLanguages=0;
        // Root is shown while the children are rebuilt and hidden again at the end, after
        // expandRow(0) has opened it.
        languageTree.setRootVisible(true);
        root.removeAllChildren();
        // Setting the same root again makes the model report a structure change, so the tree drops
        // the removed children.
        treeModel.setRoot(root);
        ArrayList<NameVal> globalContext = new ArrayList<NameVal>(baseElement.getGlobalContextCollection());
        Integer sysId = Integer.parseInt((globalContext.get(globalContext.indexOf(new NameVal("resId")))).getValue());
        GuiDataBunch dataToSend=new GuiDataBunch();
        GuiDataEntry requiredData=new GuiDataEntry(sysId,"languagesLanguageSlotsLanguage",null,null);
        dataToSend.addGuiDataEntry(requiredData);
        GuiDataBunch answer = baseElement.getGenericElementServicesIf().retrieveData(dataToSend);
        for (GuiDataEntry e:answer.getEntries()){
            // Empty slots carry PROMPT_EMPTY and are neither counted nor shown.
            if (e.getAttributeValue().compareTo("PROMPT_EMPTY") !=0){
                totalLanguages++;
                String description;
                try
                {
                    // The display text falls back to the raw attribute value when the lookup
                    // returns null or throws.
                    description = properties.getValueFromKey(e.getAttributeValue());
                    if (description == null)
                    {
                        description = e.getAttributeValue();
                    }
                }
                catch (Exception ee)
                {
                    description = e.getAttributeValue();
                }
                ArrayList<NameVal> contextCollection = new ArrayList<NameVal>(e.getContextCollection());
                String idStr =(contextCollection.get(contextCollection.indexOf(new NameVal("languagesLanguageSlotsId")))).getValue();
                // slot 1 holds the default language, which cannot be removed
                if (idStr.compareTo("1")==0){
                    defaultLanguage=e.getAttributeValue();
                }
                // The node is marked changeable for every slot except id "1", so the default
                // language can never enable Remove.
                root.add(new AdminLanguageMutableTreeNode(description,e.getAttributeValue(),idStr.compareTo("1")==0?false:true,e.getContextCollection()));
            }
        }
        ((DefaultTreeModel) languageTree.getModel()).nodeChanged(root);
        // Runs after the loop so that checkTotalLanguges compares against the finished count.
        getSelectedIndex();
        checkTotalLanguges();
        // Row 0 is the root, visible at this point, so expanding it reveals the slot nodes before
        // the root is hidden.
        languageTree.expandRow(0);
        languageTree.setRootVisible(false);
    }
    
    @Override
    public void nodeSelected(AdminLanguageMutableTreeNode node) {
        // The node is kept for the Remove action, and the button follows its changeable flag.
        currentSelected = node;
        buttonRemove.setEnabled(node.isChangable());
    }

    private void checkTotalLanguges(){
        // Three languages are allowed unless a hardware version below lowers the limit.
        int totalAvaliableLanguges=3;
        ArrayList<NameVal> globalContext = new ArrayList<NameVal>(baseElement.getGlobalContextCollection());
        Integer sysId = Integer.parseInt((globalContext.get(globalContext.indexOf(new NameVal("resId")))).getValue());
        GuiDataBunch dataToSend=new GuiDataBunch();
        GuiDataEntry requiredData=new GuiDataEntry(sysId,"platformBoxHardwareVer",null,null);
        dataToSend.addGuiDataEntry(requiredData);
        GuiDataBunch answer = baseElement.getGenericElementServicesIf().retrieveData(dataToSend);
        GuiDataEntry[] finalData=answer.getEntries();
        // CVA and CA hardware versions allow only two languages
        for (GuiDataEntry g:finalData){
            // The version string is split on underscores and its second part is compared: a value
            // such as "X_CVA_2" yields "CVA" and lowers the limit to 2.
            String[] dataArray=g.getAttributeValue().split("_");
            if (dataArray[1].compareTo("CVA")==0 || dataArray[1].compareTo("CA")==0)
                totalAvaliableLanguges=2;
        }
        // Add is enabled only while the count is below the limit: with a limit of 2 and 2
        // languages loaded it is disabled, with 1 loaded it is enabled.
        buttonAdd.setEnabled(totalAvaliableLanguges>totalLanguages);
    }
    private JPanel buttonPanel;
    private JButton buttonAdd;
    private JButton buttonOK;
    private JButton buttonRemove;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTree languageTree;
    private JPanel languageSelectionPanel;
    /**
     * Model created in the constructor and reused by getData on every reload.
     */
    private DefaultTreeModel treeModel;
}
