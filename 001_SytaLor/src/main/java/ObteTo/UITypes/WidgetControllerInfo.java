package ObteTo.UITypes;

/**
 * One registration-table row: controller type code, index definitions (or null), data
 * definitions, widget, and either an input filter or an options array ({Boolean sorted[,
 * GlobalContextDefinition]}).
 */
public class WidgetControllerInfo {

    private final int controllerType;

    private final ControllerDefinition[] indexDefs;

    private final ControllerDefinition[] dataDefs;

    private final WidgetInfo widget;

    private final Object[] options;

    private final Object inputFilter;

    public WidgetControllerInfo(int controllerType, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs, WidgetInfo widget) {
        // Neither options nor input filter.
        this(controllerType, indexDefs, dataDefs, widget, null, null);
    }

    public WidgetControllerInfo(int controllerType, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs, WidgetInfo widget, Object inputFilter) {
        this(controllerType, indexDefs, dataDefs, widget, null, inputFilter);
    }

    /** Table form: note the options come before the widget. */
    public WidgetControllerInfo(int controllerType, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs, Object[] options, WidgetInfo widget) {
        this(controllerType, indexDefs, dataDefs, widget, options, null);
    }

    /**
     * Each public constructor passes null for options, inputFilter or both, so the two are never
     * set together.
     */
    private WidgetControllerInfo(int controllerType, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs,
                                 WidgetInfo widget, Object[] options, Object inputFilter) {
        this.controllerType = controllerType;
        // The arrays are kept, not copied, and the getters return the same arrays. Later changes
        // by a caller show through.
        this.indexDefs = indexDefs;
        this.dataDefs = dataDefs;
        this.widget = widget;
        this.options = options;
        this.inputFilter = inputFilter;
    }

    /** @return the controller type code (1 check box, 2 combo box, 5 table, 8 text field, ...) */
    public int getControllerType() {
        return controllerType;
    }

    /** @return the index (context) definitions, or null */
    public ControllerDefinition[] getIndexDefinitions() {
        return indexDefs;
    }

    public ControllerDefinition[] getDataDefinitions() {
        return dataDefs;
    }

    public WidgetInfo getWidgetInfo() {
        return widget;
    }

    /** @return {Boolean sorted[, GlobalContextDefinition]} of a table row, else null */
    public Object[] getOptions() {
        return options;
    }

    /** @return the text filter given with the widget, or null */
    public Object getInputFilter() {
        return inputFilter;
    }
}
