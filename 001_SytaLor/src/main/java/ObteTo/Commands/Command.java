package ObteTo.Commands;

import java.util.ArrayList;
import java.util.List;
import ObteTo.BasicDataTypes.NameObj;

/**
 * Request/answer object passed to TSAccessController_IF.executeCommand and the file jobs.
 * Names: GET_DATA, SET_DATA, CMD_DATA, CMD_REG, CMD_DEREG, SCAN_DATA_INIT, SCAN_DATA_NEXT,
 * RELOAD_SYSTEM; file jobs use free names. The output list is live; the success flag starts
 * true and is cleared by the executor on failure.
 */
public class Command {

    private Integer systemID;
    private final String name;
    private final List<NameObj> input;
    private final List<NameObj> output = new ArrayList<NameObj>();
    /**
     * Starts true; only setCommSuccessFlag(false) marks the command as failed.
     */
    private boolean commSuccessFlag = true;

    public Command(Integer systemID, String name, List<NameObj> input) {
        this.systemID = systemID;
        this.name = name;
        // The input list is kept as given, not copied. It may be null, which the lookups allow.
        this.input = input;
    }

    public String getName() {
        return name;
    }

    public Integer getSystemID() {
        return systemID;
    }

    /**
     * The system id can be reassigned after construction; toString and getters read the current
     * value.
     */
    public void setSystemID(Integer systemId) {
        this.systemID = systemId;
    }

    public List<NameObj> getInput() {
        return input;
    }

    public NameObj getInputByName(String name) {
        return findByName(input, name);
    }

    /** @return the live output list (executors add to it). */
    public List<NameObj> getOutput() {
        return output;
    }

    public NameObj getOutputByName(String name) {
        return findByName(output, name);
    }

    public void addOutput(NameObj o) {
        output.add(o);
    }

    public boolean getCommSuccessFlag() {
        return commSuccessFlag;
    }

    public void setCommSuccessFlag(boolean value) {
        this.commSuccessFlag = value;
    }

    /** @return the first NameObj of that name in the list, or null. */
    private static NameObj findByName(List<NameObj> list, String name) {
        if (list != null) {
            for (NameObj n : list) {
                // Null names never match; when names repeat, the first NameObj wins.
                if (n.getName() != null && n.getName().equals(name))
                    return n;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints the input list only, not the output.
        return name + " (system " + systemID + ") " + input;
    }
}
