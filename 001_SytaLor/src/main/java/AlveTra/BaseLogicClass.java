package AlveTra;

import java.util.Collection;
import EvnoVel.Interf.EvnoVel_IF;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Base of the per-category business-rule classes the control manager runs after GET/SET
 * (LogicClass_localExt is the only present subclass); its protected methods answer call-
 * handling checks, box filtering, max extensions per box, hunt-group-80 rules.
 */
public abstract class BaseLogicClass {

    public void dataUpdatesPostProcessing(GuiDataEntry entry) {
        // NOT YET IMPLEMENTED
    }

    public GuiDataEntry filterGetOperationResults(GuiDataEntry entry) {
        // NOT YET IMPLEMENTED
        return null;
    }

    protected String[] getOrderedContext(String[] contextOrder) {
        // NOT YET IMPLEMENTED
        return null;
    }

    protected boolean anyCallHandlingProblems(GuiDataEntry entry) {
        // NOT YET IMPLEMENTED
        return false;
    }

    protected GuiDataEntry filterBox(GuiDataEntry entry, String category) {
        // NOT YET IMPLEMENTED
        return null;
    }

    protected int getMaxExtensions(Integer systemId, int box) {
        // NOT YET IMPLEMENTED
        return 0;
    }

    protected void postProcessCallHandlingGroup(EvnoVel_IF framework, GuiDataEntry entry, String category, String callState, Collection<NameVal> context, String defaultAction) {
        // NOT YET IMPLEMENTED
    }

    protected GuiDataEntry filterHg80EnforceRules(GuiDataEntry entry) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
