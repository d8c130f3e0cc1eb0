package ObteTo.UITypes;

/**
 * Wrapper of the bound widget (JCheckBox, JComboBox, JList, JTable, JTextField,
 * JPasswordField, JSpinner or Object[4] of JTextField).
 */
public class WidgetInfo {

    public WidgetInfo(Object widget) {
        // NOT YET IMPLEMENTED
    }

    public Object getWidget() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
