package SytaLor.ConfigurationComponents.AdministrationElement;

/**
 * Callback from AdminLanguageCellRenderer to AdminLanguagePopUp.
 */
public interface AdminLanguageSelectionListener {

     /**
      * Receives the node that was selected in the language tree.
      */
     void nodeSelected(AdminLanguageMutableTreeNode node);
}
