package Utils.GUIUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints factory: gridx/gridy set (gridy may be GridBagConstraints.RELATIVE),
 * anchor NORTHWEST, small insets, no fill, weight 0.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static GridBagConstraints getDefaultConstraints(int gridx, int gridy) {
        // Returns a new object on every call, so callers can change fill and weights freely.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Two pixels on each side between cells.
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.fill = GridBagConstraints.NONE;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        return constraints;
    }
}
