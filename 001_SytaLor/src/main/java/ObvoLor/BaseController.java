package ObvoLor;

import java.util.Collection;
import java.util.logging.Logger;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

/**
 * Binds one widget to GUI attributes (contract as TableController uses it; see
 * ARCHITECTURE.md §6).
 */
public abstract class BaseController {

    protected static final Logger logger = Logger.getLogger(BaseController.class.getName());

    protected BaseElement_2 baseElement;

    protected Object widgetRef;

    protected Collection<ControllerDefinition> indexList;

    protected Collection<ControllerDefinition> dataList;

    protected volatile boolean loadComplete;

    public BaseController(BaseElement_2 element, Object widgetRef, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs) {
        // NOT YET IMPLEMENTED
    }

    public void initialize() {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }

    public void setLoadComplete(boolean value) {
        // NOT YET IMPLEMENTED
    }

    protected GuiDataBunch getData(Integer transactionId, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
        return null;
    }

    protected boolean preReqsGlobalsOK() {
        // NOT YET IMPLEMENTED
        return false;
    }

    protected boolean setDataGeneric(NameVal dataNameVal) {
        // NOT YET IMPLEMENTED
        return false;
    }

    protected abstract boolean doUpdateCheck(GuiDataEntry entry);

    protected abstract void paintUpdate(GuiDataEntry entry);

    protected abstract boolean checkIdentical(NameVal commandNv, NameVal dataNv);

    protected abstract void paintDefaults();

    protected abstract boolean setData();

    protected abstract void addRegisteredCallbacks();

    protected abstract void removeRegisteredCallbacks();
}
