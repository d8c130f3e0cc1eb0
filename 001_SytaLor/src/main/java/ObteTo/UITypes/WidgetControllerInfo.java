package ObteTo.UITypes;

/**
 * One registration-table row: controller type code, index definitions (or null), data
 * definitions, widget, and either an input filter or an options array ({Boolean sorted[,
 * GlobalContextDefinition]}).
 */
public class WidgetControllerInfo {

    public WidgetControllerInfo(int controllerType, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs, WidgetInfo widget) {
        // NOT YET IMPLEMENTED
    }

    public WidgetControllerInfo(int controllerType, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs, WidgetInfo widget, Object inputFilter) {
        // NOT YET IMPLEMENTED
    }

    public WidgetControllerInfo(int controllerType, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs, Object[] options, WidgetInfo widget) {
        // NOT YET IMPLEMENTED
    }

    public int getControllerType() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public ControllerDefinition[] getIndexDefinitions() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public ControllerDefinition[] getDataDefinitions() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public WidgetInfo getWidgetInfo() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Object[] getOptions() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Object getInputFilter() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
