package SytaLor.ConfigurationComponents.AdministrationElement;

import java.util.Collection;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Prompt-language slot node of AdminLanguagePopUp: user object = description; icon
 * (Nonchangable Prompt Icon.PNG when not changeable); context of the slot.
 */
public class AdminLanguageMutableTreeNode extends DefaultMutableTreeNode {

    private final boolean changeable;
    private final Collection<NameVal> context;
    private final Icon icon;

    /**
     * @param description text shown for the slot (the node's user object)
     * @param languageKey language value of the slot (not kept: the context identifies the slot)
     * @param changeable false for the slot whose language cannot be removed
     * @param context context of the slot (languagesLanguageSlots entry)
     */
    public AdminLanguageMutableTreeNode(String description, String languageKey, boolean changeable, Collection<NameVal> context) {
        // The description is the user object, so it is the text the tree shows for the slot.
        super(description);
        this.changeable = changeable;
        this.context = context;
        // The lock icon is loaded only for a fixed slot; getIcon returns null for changeable
        // slots, and callers must allow for that.
        this.icon = changeable ? null
                : new ImageIcon(getClass().getResource("/ImageResources/icons/Nonchangable Prompt Icon.PNG"));
    }

    /** @return the lock icon for a slot that cannot be changed, null otherwise */
    public Icon getIcon() {
        return icon;
    }

    /** @return the context of the slot */
    public Collection<NameVal> getContext() {
        return context;
    }

    /** @return true when the slot's language can be changed or removed */
    public boolean isChangable() {
        return changeable;
    }
}
