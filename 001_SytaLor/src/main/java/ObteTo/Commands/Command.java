package ObteTo.Commands;

import java.util.List;
import ObteTo.BasicDataTypes.NameObj;

/**
 * Request/answer object passed to TSAccessController_IF.executeCommand and the file jobs.
 */
public class Command {

    public Command(Integer systemID, String name, List<NameObj> input) {
        // NOT YET IMPLEMENTED
    }

    public String getName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Integer getSystemID() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setSystemID(Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public List<NameObj> getInput() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public NameObj getInputByName(String name) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public List<NameObj> getOutput() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public NameObj getOutputByName(String name) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void addOutput(NameObj o) {
        // NOT YET IMPLEMENTED
    }

    public boolean getCommSuccessFlag() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void setCommSuccessFlag(boolean value) {
        // NOT YET IMPLEMENTED
    }
}
