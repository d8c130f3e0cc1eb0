/*
 * Serves the framework's reads, writes and commands on GUI attributes, turning each attribute into
 * a device path through the metadata manager before routing it. Reads all pass through retrieve:
 * each request entry is expanded into instances, index attributes are answered from their own
 * context, pending values come from the data manager, and the rest is batched into one GET_DATA
 * per system. Results can then be filtered by the local-extension rules. Writes go into the
 * pending-change database and then run those rules; commands leave through DataHandlingTools or
 * the TS access controller. localExtLogic exists only after initialize, and every other manager is
 * fetched from EvnoVel_2.getFwImplObj() at call time.
 */
package FrameworkCtrlMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataAsynchCommandResponse;

import FrameworkCtrlMgr.Interf.FrameworkCtrlMgr_IF;
import FrameworkDataMgr.Interf.FrameworkDataMgr_IF;
import FrameworkMetadataMgr.Interf.FrameworkMetadataMgr_IF;

import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import AlveTra.BaseLogicClass;
import AlveTra.LogicClass_localExt;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of FrameworkCtrlMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * Reads go to the pending-change database of FrameworkDataMgr first, then to the system
 * (GET_DATA through TSAccessController_IF); writes go to the pending-change database;
 * commands (CMD_DATA) and asynchronous commands (CMD_REG/CMD_DEREG) go to the system.
 */
public class FrameworkCtrlMgr_2 implements FrameworkCtrlMgr_IF {

    /** Read the pending change, else the system. */
    private static final int READ_ALL = 0;
    /** Read the system only. */
    private static final int READ_TARGET_ONLY = 1;
    /** Read the pending changes only. */
    private static final int READ_DATABASE_ONLY = 2;

    /** The business rules of the local extension attributes. */
    private BaseLogicClass localExtLogic = null;

    private static Logger logger = Logger.getLogger(FrameworkCtrlMgr_2.class.getName());

    public FrameworkCtrlMgr_2() {
    }

    @Override
    public void initialize() {
        // Until this runs localExtLogic is null, so retrieve and setData apply no business rule at
        // all; calling it again replaces the rules object.
        localExtLogic = new LogicClass_localExt();
    }

    /**
     * Nothing to activate or release: the only state kept is localExtLogic.
     */
    @Override
    public void activate() {
    }

    @Override
    public void shutdown() {
    }

    // ====================================================
    // Reads
    // ====================================================
    /**
     * Reads GUI attributes: context keys missing from an entry (or null) are expanded over
     * their index ranges, one answer per instance with its full context; the value is the
     * pending change if any, else the value of the system. Instances the system's units do
     * not have (BaseLogicClass.filterUnitRecords, local extensions) are left out.
     */
    @Override
    public GuiDataBunch retrieveData(GuiDataBunch request) {
        // Only this read mode sets postProcess, so only retrieveData and dbRetrieveDataByRow apply
        // the local-extension and unit filters.
        return retrieve(request, READ_ALL, true);
    }

    @Override
    public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch request) {
        // readPending is false in this mode, so every non-index instance is asked of the system
        // even when a change is pending.
        return retrieve(request, READ_TARGET_ONLY, false);
    }

    @Override
    public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch request) {
        // Instances with no pending value are dropped rather than asked of the system; volatile
        // attributes are never read from the database, so only their index instances can come
        // back.
        return retrieve(request, READ_DATABASE_ONLY, false);
    }

    /**
     * Reads the attributes orderCols of the instance given by the row's context.
     */
    @Override
    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry row, String[] orderCols) {
        // With no column list the row itself is the request; otherwise each column is read with
        // the row's context, e.g. row with context id=3 and orderCols {a,b} gives requests a@id=3
        // and b@id=3 with null values.
        GuiDataBunch request = new GuiDataBunch();
        if (orderCols == null) {
            request.addGuiDataEntry(row);
        } else {
            for (String attributeName : orderCols) {
                request.addGuiDataEntry(new GuiDataEntry(row.getResourceId(), attributeName, null, row.getContextCollection()));
            }
        }
        // Through retrieveData, so pending values win over the system and the business rules
        // filter the answers.
        return retrieveData(request);
    }

    /**
     * Answers the factory defaults of the attributes, one entry per instance (context keys
     * missing from an entry expanded over their ranges) that has a default.
     */
    @Override
    public GuiDataBunch retrieveDefault(GuiDataBunch request) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        GuiDataBunch result = new GuiDataBunch();
        for (GuiDataEntry entry : request.getEntries()) {
            for (Collection<NameVal> context : fw.getFwMetadataMgr_IF().expandContext(entry.getAttributeName(), entry.getContextCollection())) {
                GuiDataEntry instance = new GuiDataEntry(entry.getResourceId(), entry.getAttributeName(), null, context);
                // Instances whose default is null are left out below, so the result can be shorter
                // than the expansion; setToDefault relies on this to spot attributes with no
                // default.
                instance.setAttributeValue(fw.getFwDataDefaultsMgr_IF().retrieveDefaultValue(instance));
                if (instance.getAttributeValue() != null) {
                    result.addGuiDataEntry(instance);
                }
            }
        }
        return result;
    }

    @Override
    public void retrieveData_scanInit(Integer systemId) {
        TSAccessController_IF accessController = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
        // Only configuration files can be scanned; for any other system nothing is sent and the
        // call returns after a warning.
        if (!accessController.isFile(systemId)) {
            logger.warning("retrieveData_scanInit: only configuration files can be scanned, not " + systemId);
            return;
        }
        try {
            accessController.executeCommand(systemId, new Command(systemId, "SCAN_DATA_INIT", new ArrayList<NameObj>()));
        } catch (Exception ex) {
            // Failures are logged, not thrown, so the caller gets no sign that the scan was not
            // started.
            logger.log(Level.SEVERE, "retrieveData_scanInit", ex);
        }
    }

    @Override
    public DataEntry retrieveData_scanNext(Integer systemId) {
        TSAccessController_IF accessController = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
        // A non-file system gives null here, just as a failed command or a missing DATA_ENTRY
        // output does below.
        if (!accessController.isFile(systemId)) {
            return null;
        }
        Command command = new Command(systemId, "SCAN_DATA_NEXT", new ArrayList<NameObj>());
        try {
            accessController.executeCommand(systemId, command);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "retrieveData_scanNext", ex);
            return null;
        }
        NameObj output = command.getOutputByName("DATA_ENTRY");
        return (output == null ? null : (DataEntry) output.getObject());
    }

    // ====================================================
    // Writes
    // ====================================================
    /**
     * Stores the attribute values in the pending-change database of their system, then
     * runs the business rules of the changes.
     * @return </br>The stored entries.
     */
    @Override
    public GuiDataBunch setData(GuiDataBunch bunch) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        GuiDataBunch stored = new GuiDataBunch();
        for (GuiDataEntry entry : bunch.getEntries()) {
            // Index attributes only name instances and are rebuilt from the context when read, so
            // they are never stored and are left out of the returned bunch.
            if (fw.getFwMetadataMgr_IF().isIndexAttribute(entry.getAttributeName())) {
                continue;
            }
            DataEntry dataEntry = DataHandlingTools.translateFromGuiToDb(entry);
            // Attributes without metadata are skipped; translateFromGuiToDb has already logged
            // them.
            if (dataEntry == null) {
                continue;
            }
            // The resource id of each entry is its system, so one bunch may write into several
            // systems' pending databases.
            fw.getFwDataMgr_IF().dbUpdateData(entry.getResourceId(), dataEntry);
            stored.addGuiDataEntry(new GuiDataEntry(entry));
        }
        // The rules run only after every entry has been stored, so each rule already finds the
        // whole batch in the pending database.
        if (localExtLogic != null) {
            for (GuiDataEntry entry : stored.getEntries()) {
                localExtLogic.dataUpdatesPostProcessing(entry);
            }
        }
        return stored;
    }

    /**
     * Sets the attributes (every instance when context keys are missing) to their factory
     * defaults.
     * @return </br>True when every attribute had a default.
     */
    @Override
    public boolean setToDefault(GuiDataBunch bunch) {
        // A request entry counts as defaulted when defaults holds a match for it, e.g. request a
        // and b where only a has a default: a's instances are still written but false is returned.
        GuiDataBunch defaults = retrieveDefault(bunch);
        boolean allDefaulted = true;
        for (GuiDataEntry entry : bunch.getEntries()) {
            if (defaults.findMatchingGuiDataEntry(entry) == null) {
                allDefaulted = false;
            }
        }
        // Written through setData, so the defaults go to the pending database and trigger the
        // business rules; an empty bunch writes nothing.
        if (defaults.size() > 0) {
            setData(defaults);
        }
        return allDefaulted;
    }

    // ====================================================
    // Commands
    // ====================================================
    /**
     * Sends the entries as commands (CMD_DATA, value = command argument) to the system.
     * @return </br>One entry per answered command, its value being the system's response.
     */
    @Override
    public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch command) {
        GuiDataBunch result = new GuiDataBunch();
        List<GuiDataEntry> sent = new ArrayList<GuiDataEntry>();
        DataBunch request = new DataBunch();
        // sent and request grow together, so position i in sent is the command at position i in
        // request, which findAnswer depends on.
        for (GuiDataEntry entry : command.getEntries()) {
            DataEntry dataEntry = DataHandlingTools.translateFromGuiToDb(entry);
            if (dataEntry != null) {
                sent.add(entry);
                request.addDataEntry(dataEntry);
            }
        }
        // When no entry could be translated the system is not contacted.
        if (request.size() == 0) {
            return result;
        }

        DataBunch answers;
        try {
            answers = DataHandlingTools.executeCommand(systemId, "CMD_DATA", request);
        } catch (Exception ex) {
            // A failed command yields an empty result, the same as a command with no answers.
            logger.log(Level.SEVERE, "executeSystemCommand failed for system " + systemId, ex);
            return result;
        }
        for (int i = 0; i < sent.size(); i++) {
            // Matched by position when the system answered every entry, else by path; a command
            // with no answer gives no result entry.
            DataEntry answer = DataHandlingTools.findAnswer(request, answers, i);
            if (answer != null) {
                GuiDataEntry entry = sent.get(i);
                // The result carries the systemId argument as its resource id, whatever resource
                // id the request entry had.
                result.addGuiDataEntry(new GuiDataEntry(systemId, entry.getAttributeName(), answer.getValue(), entry.getContextCollection()));
            }
        }
        return result;
    }

    /**
     * Starts an asynchronous command (CMD_REG); its answers arrive as event 80001.
     */
    @Override
    public boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry command) {
        Command asynchCommand = createAsynchCommand(systemId, "CMD_REG", command);
        // An attribute without metadata is refused before the system is contacted.
        if (asynchCommand == null) {
            return false;
        }
        try {
            return EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeSystemAsynchCommand(systemId, asynchCommand);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "executeSystemAsynchCommand", ex);
            return false;
        }
    }

    /**
     * Stops an asynchronous command (CMD_DEREG).
     */
    @Override
    public boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry command) {
        Command asynchCommand = createAsynchCommand(systemId, "CMD_DEREG", command);
        // Built like the CMD_REG command, so the system can match it to the registration it stops.
        if (asynchCommand == null) {
            return false;
        }
        try {
            return EvnoVel_2.getFwImplObj().getTSAccessController_IF().interruptSystemAsynchCommand(systemId, asynchCommand);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "interruptSystemAsynchCommand", ex);
            return false;
        }
    }

    /**
     * Translates the data of an asynchronous answer into GUI attributes and posts them as
     * event 80001. Called on the system's worker thread: it only translates and enqueues.
     */
    @Override
    public void handleAsynchCommandResponse(Integer systemId, Command command) {
        FrameworkMetadataMgr_IF metadata = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF();
        GuiDataBunch answers = new GuiDataBunch();
        // Each output may hold a whole DataBunch or a single DataEntry; outputs holding anything
        // else are ignored.
        for (NameObj output : command.getOutput()) {
            List<DataEntry> entries = new ArrayList<DataEntry>();
            if (output.getObject() instanceof DataBunch) {
                for (DataEntry entry : ((DataBunch) output.getObject()).getAllDataEntries()) {
                    entries.add(entry);
                }
            } else if (output.getObject() instanceof DataEntry) {
                entries.add((DataEntry) output.getObject());
            }
            for (DataEntry entry : entries) {
                GuiDataEntry answer = metadata.retrieveGuiDataEntry(systemId, entry);
                if (answer != null) {
                    answers.addGuiDataEntry(answer);
                } else {
                    logger.fine("handleAsynchCommandResponse: no attribute for " + entry.toString(true));
                }
            }
        }
        // No event is posted when nothing could be translated.
        if (answers.size() > 0) {
            Event event = new Event(80001, new EventDataAsynchCommandResponse(systemId, answers), false);
            EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(event);
        }
    }

    // ====================================================
    // Internal methods
    // ====================================================
    /** One instance of a requested attribute. */
    private static class Answer {
        private final GuiDataEntry entry;
        /**
         * Starts true; only the GET_DATA loop clears it, so pending and index answers always count
         * as answered.
         */
        private boolean answered = true;

        private Answer(GuiDataEntry entry) {
            this.entry = entry;
        }
    }

    private GuiDataBunch retrieve(GuiDataBunch request, int readMode, boolean postProcess) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        FrameworkMetadataMgr_IF metadata = fw.getFwMetadataMgr_IF();
        FrameworkDataMgr_IF dataMgr = fw.getFwDataMgr_IF();

        // answers keeps request order over all systems; the two maps, keyed by system in
        // first-seen order, hold parallel lists where entry i of a system's DataBunch fills Answer
        // i of its list.
        List<Answer> answers = new ArrayList<Answer>();
        Map<Integer, List<Answer>> targetAnswers = new LinkedHashMap<Integer, List<Answer>>();
        Map<Integer, DataBunch> targetRequests = new LinkedHashMap<Integer, DataBunch>();

        for (GuiDataEntry entry : request.getEntries()) {
            String attributeName = entry.getAttributeName();
            ElemInfo[] pathFormat = metadata.retrievePathFormat(attributeName);
            // An attribute without metadata is dropped whole, with none of its instances answered.
            if (pathFormat == null) {
                logger.warning("No metadata for the attribute \"" + attributeName + "\"");
                continue;
            }
            Integer systemId = entry.getResourceId();
            boolean indexAttribute = metadata.isIndexAttribute(attributeName);
            // Volatile attributes are never read from the pending database, only from the system.
            boolean readPending = (readMode != READ_TARGET_ONLY) && !metadata.isVolatile(attributeName);

            // Context keys missing from the entry are expanded over their ranges, e.g. one missing
            // key spanning three indexes gives three Answers with full contexts.
            for (Collection<NameVal> context : metadata.expandContext(attributeName, entry.getContextCollection())) {
                Answer answer = new Answer(new GuiDataEntry(systemId, attributeName, null, context));
                // An index attribute's value is its own context value, so it needs no read at all.
                if (indexAttribute) {
                    answer.entry.setAttributeValue(answer.entry.getContextValue(attributeName));
                    answers.add(answer);
                    continue;
                }
                DataEntry dataEntry = new DataEntry(pathFormat, context);
                DataEntry pending = (readPending ? dataMgr.dbRetrieveData(systemId, dataEntry) : null);
                if (pending != null) {
                    answer.entry.setAttributeValue(pending.getValue());
                    answers.add(answer);
                } else if (readMode != READ_DATABASE_ONLY) {
                    if (!targetRequests.containsKey(systemId)) {
                        targetRequests.put(systemId, new DataBunch());
                        targetAnswers.put(systemId, new ArrayList<Answer>());
                    }
                    targetRequests.get(systemId).addDataEntry(dataEntry);
                    targetAnswers.get(systemId).add(answer);
                    answers.add(answer);
                }
            }
        }

        // One GET_DATA per system for everything not pending
        for (Integer systemId : targetRequests.keySet()) {
            DataBunch targetRequest = targetRequests.get(systemId);
            // When GET_DATA fails this is null, findAnswer then gives null for each position, and
            // all of this system's instances are dropped.
            DataBunch targetAnswer = DataHandlingTools.getDataFromTarget(systemId, targetRequest);
            List<Answer> waiting = targetAnswers.get(systemId);
            for (int i = 0; i < waiting.size(); i++) {
                DataEntry value = DataHandlingTools.findAnswer(targetRequest, targetAnswer, i);
                if (value == null) {
                    waiting.get(i).answered = false;
                } else {
                    waiting.get(i).entry.setAttributeValue(value.getValue());
                }
            }
        }

        GuiDataBunch result = new GuiDataBunch();
        for (Answer answer : answers) {
            if (!answer.answered) {
                continue;
            }
            GuiDataEntry entry = answer.entry;
            // A localExt entry is replaced by the filter's result; a null result drops it.
            if (postProcess && localExtLogic != null && entry.getAttributeName().startsWith("localExt")) {
                entry = localExtLogic.filterGetOperationResults(entry);
            } else if (postProcess && localExtLogic != null && entry.getAttributeName().startsWith("localVM")
                       && localExtLogic.filterGetOperationResults(asLocalExtension(entry)) == null) {
                // the mailbox of a local extension exists where the extension does
                entry = null;
            }
            // Every entry still present, whatever its attribute, must also pass the unit filter; a
            // null return drops it.
            if (postProcess && localExtLogic != null && entry != null) {
                entry = localExtLogic.filterUnitRecords(entry);
            }
            if (entry != null) {
                result.addGuiDataEntry(entry);
            }
        }
        return result;
    }

    /** The answer of a local mailbox in the context of its extension (localVM keys as localExt keys). */
    private static GuiDataEntry asLocalExtension(GuiDataEntry mailboxEntry) {
        // Only the two mailbox keys are carried over, renamed to the extension's keys; other
        // context keys and the localVM attribute name are kept out of or left as they are.
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("localExtBoxId", mailboxEntry.getContextValue("localVMBoxId")));
        context.add(new NameVal("localExtId", mailboxEntry.getContextValue("localVMId")));
        return new GuiDataEntry(mailboxEntry.getResourceId(), mailboxEntry.getAttributeName(), mailboxEntry.getAttributeValue(), context);
    }

    private Command createAsynchCommand(Integer systemId, String commandName, GuiDataEntry command) {
        DataEntry dataEntry = DataHandlingTools.translateFromGuiToDb(command);
        if (dataEntry == null) {
            return null;
        }
        List<NameObj> input = new ArrayList<NameObj>();
        // The command input is named after the attribute and carries the translated path and
        // value.
        input.add(new NameObj(command.getAttributeName(), dataEntry));
        return new Command(systemId, commandName, input);
    }
}
