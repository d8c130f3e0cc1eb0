package FrameworkCtrlMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static raw-path access used by code that works on DB paths: translateFromGuiToDb
 * (metadata), getDataFromDb (pending value, else target GET_DATA), setDataToDb (into the
 * pending DB).
 */
public final class DataHandlingTools {

    /** The name of the command parameter holding the data bunch. */
    static final String DATA_BUNCH = "DATA_BUNCH";

    private static Logger logger = Logger.getLogger(DataHandlingTools.class.getName());

    /**
     * Only static methods; no instances.
     */
    private DataHandlingTools() {
    }

    /**
     * Reads one path: the pending change if there is one, else the value of the system.
     * @param systemId </br>The system ID.
     * @param entry </br>The path to read.
     * @return </br>A bunch holding the answer; when the system gave none, a copy of the
     * requested entry.
     */
    public static DataBunch getDataFromDb(Integer systemId, DataEntry entry) {
        DataBunch result = new DataBunch();
        // A pending change wins: when the pending-change database holds the path, the system is
        // not asked.
        DataEntry pending = EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbRetrieveData(systemId, entry);
        if (pending != null) {
            result.addDataEntry(pending);
            return result;
        }

        DataBunch request = new DataBunch();
        request.addDataEntry(entry.clone());
        DataBunch answer = getDataFromTarget(systemId, request);
        // Never returns null. With no pending value and no usable answer, the result holds a clone
        // of the requested entry with whatever value it carried.
        if (answer != null && answer.size() > 0) {
            return answer;
        }
        result.addDataEntry(entry.clone());
        return result;
    }

    /**
     * Stores a change of one path in the system's pending-change database.
     * @param systemId </br>The system ID.
     * @param entry </br>The path and its new value.
     */
    public static void setDataToDb(Integer systemId, DataEntry entry) {
        EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbUpdateData(systemId, entry.clone());
    }

    /**
     * Translates GUI attributes into device paths with their values (attributes without
     * metadata are left out).
     * @param systemId </br>The system ID.
     * @param bunch </br>The GUI attributes.
     * @return </br>The DataEntry of each known attribute, in order.
     */
    public static DataBunch translateFromGuiToDb(Integer systemId, GuiDataBunch bunch) {
        DataBunch result = new DataBunch();
        // Entries without metadata are skipped, so the result can be shorter than bunch and its
        // positions need not match.
        for (GuiDataEntry guiDataEntry : bunch.getEntries()) {
            DataEntry dataEntry = translateFromGuiToDb(guiDataEntry);
            if (dataEntry != null) {
                result.addDataEntry(dataEntry);
            }
        }
        return result;
    }

    // ====================================================
    // Internal framework methods
    // ====================================================
    /**
     * Translates one GUI attribute (with its context and value) into its device path.
     * @return </br>The DataEntry, or null when the attribute has no metadata.
     */
    static DataEntry translateFromGuiToDb(GuiDataEntry guiDataEntry) {
        ElemInfo[] pathFormat = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrievePathFormat(guiDataEntry.getAttributeName());
        // An unknown attribute is logged and gives null; every caller shown skips it.
        if (pathFormat == null) {
            logger.warning("No metadata for the attribute \"" + guiDataEntry.getAttributeName() + "\"");
            return null;
        }
        DataEntry dataEntry = new DataEntry(pathFormat, guiDataEntry.getContextCollection());
        dataEntry.setValue(guiDataEntry.getAttributeValue());
        return dataEntry;
    }

    /**
     * Reads paths from the system (hardware or file) with GET_DATA.
     * @return </br>The answers, or null when the request failed.
     */
    static DataBunch getDataFromTarget(Integer systemId, DataBunch request) {
        try {
            // Any exception is logged and becomes null, the same result as a command that gave no
            // answer bunch.
            return executeCommand(systemId, "GET_DATA", request);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "GET_DATA failed for system " + systemId, ex);
            return null;
        }
    }

    /**
     * Sends a GET_DATA, SET_DATA or CMD_DATA command through the TS access controller.
     * @return </br>The answer bunch of the command, or null when it gave none.
     */
    static DataBunch executeCommand(Integer systemId, String commandName, DataBunch request) throws Exception {
        List<NameObj> input = new ArrayList<NameObj>();
        // The request travels as input DATA_BUNCH, and the answer is read back from the output of
        // the same name.
        input.add(new NameObj(DATA_BUNCH, request));
        Command command = new Command(systemId, commandName, input);
        EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemId, command);
        NameObj output = command.getOutputByName(DATA_BUNCH);
        // A missing output, or one that is not a DataBunch, gives null.
        if (output != null && output.getObject() instanceof DataBunch) {
            return (DataBunch) output.getObject();
        }
        return null;
    }

    /**
     * Finds the answer of the request entry at the given position: answers are matched by
     * position when the system answered every entry, else by path.
     */
    static DataEntry findAnswer(DataBunch request, DataBunch answers, int position) {
        // A failed request gives null for every position.
        if (answers == null) {
            return null;
        }
        // Equal sizes are taken as one answer per request entry, in the same order. Example: with
        // 3 requests and 3 answers, position 2 gets answer 2. With 3 requests and 2 answers, each
        // request is matched by path and at least one gets null.
        if (answers.size() == request.size()) {
            return answers.getDataEntry(position);
        }
        return answers.findMatchingDataEntry(request.getDataEntry(position));
    }
}
