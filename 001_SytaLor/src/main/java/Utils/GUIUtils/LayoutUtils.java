package Utils.GUIUtils;

import java.awt.GridBagConstraints;

/**
 * GridBagConstraints factory: gridx/gridy set (gridy may be GridBagConstraints.RELATIVE),
 * anchor NORTHWEST, small insets, no fill, weight 0.
 */
public final class LayoutUtils {

    public static GridBagConstraints getDefaultConstraints(int gridx, int gridy) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
