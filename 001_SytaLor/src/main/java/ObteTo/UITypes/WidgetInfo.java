package ObteTo.UITypes;

/**
 * Wrapper of the bound widget (JCheckBox, JComboBox, JList, JTable, JTextField,
 * JPasswordField, JSpinner or Object[4] of JTextField).
 */
public class WidgetInfo {

    /**
     * Typed Object so that the Object[4] text-field form fits beside the Swing widgets.
     */
    private final Object widget;

    public WidgetInfo(Object widget) {
        this.widget = widget;
    }

    public Object getWidget() {
        return widget;
    }
}
