package SytaLor.ConfigurationComponents.AdministrationElement;

import java.util.Collection;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Prompt-language slot node of AdminLanguagePopUp: user object = description; icon
 * (Nonchangable Prompt Icon.PNG when not changeable); context of the slot.
 */
public class AdminLanguageMutableTreeNode extends DefaultMutableTreeNode {

    public AdminLanguageMutableTreeNode(String description, String languageKey, boolean changeable, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }

    public Icon getIcon() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Collection<NameVal> getContext() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean isChangable() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
