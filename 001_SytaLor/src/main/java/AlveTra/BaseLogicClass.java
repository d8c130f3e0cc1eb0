package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import Utils.VMActivationValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the per-category business-rule classes the control manager runs after GET/SET
 * (LogicClass_localExt is the only present subclass); its protected methods answer call-
 * handling checks, box filtering, max extensions per box, hunt-group-80 rules.
 * <p>
 * The units of a system are those its properties (TSProperties) list: the units in service,
 * with their number of extensions (/db/platform/box[N]/extensions). A call-handling action
 * routes a call to a destination written as the system writes it (LEXT_BOX1_POS3, RG_POS2,
 * AA_POS1, LVM_BOX1_POS3, ...); a change that switches a destination off leaves the actions
 * routed to it without target.
 */
public abstract class BaseLogicClass {

    /**
     * How long (ms) the units read from the system are reused: one change or page runs the
     * rules on thousands of instances, each reading the system's properties would cost two
     * requests to the system.
     */
    private static final long UNITS_LIFETIME_MS = 5000;

    /**
     * The records held per unit besides the local extensions and their mailboxes: the context
     * key kind + "BoxId" of an instance gives its unit.
     */
    private static final String[] UNIT_RECORDS = {"PSTN", "VoIPNumber", "callbackAuto", "remoteExt", "remoteVM", "generalVM"};

    /** The system properties (units in service) last read, per system id. */
    private final Map<Integer, TSProperties> units = new ConcurrentHashMap<Integer, TSProperties>();

    /** When they were read, per system id. */
    private final Map<Integer, Long> unitsReadAt = new ConcurrentHashMap<Integer, Long>();

    /**
     * Runs the business rules of a stored change (default: none).
     */
    public void dataUpdatesPostProcessing(GuiDataEntry entry) {
    }

    /**
     * @return the answer to keep (possibly changed), null to drop it (default: unchanged)
     */
    public GuiDataEntry filterGetOperationResults(GuiDataEntry entry) {
        // Returning null removes the answer from what the page is shown; any other value replaces
        // it.
        return entry;
    }

    /**
     * @return the answer, or null when it is an instance of a record held per unit (lines,
     *         VoIP numbers, call-back entries, remote extensions and their mailboxes, general
     *         mailboxes) on a unit not in service, or of a telephone line beyond the lines of
     *         its unit: the system answers for every position of every unit
     */
    public GuiDataEntry filterUnitRecords(GuiDataEntry entry) {
        // A kind counts only when the instance carries its key kind + "BoxId". One such kind on a
        // unit not in service, or with a box id that is not a number, drops the whole answer.
        for (String kind : UNIT_RECORDS) {
            if (entry.getContextValue(kind + "BoxId") != null && filterBox(entry, kind) == null) {
                return null;
            }
        }
        // A telephone line is kept only up to its unit's number of analog trunks. For example,
        // with 4 trunks on box 1, PSTNId 1 to 4 stay and PSTNId 5 is dropped.
        String line = entry.getContextValue("PSTNId");
        String box = entry.getContextValue("PSTNBoxId");
        if (line != null && box != null && Integer.parseInt(line) > getBox(entry.getResourceId(), Integer.parseInt(box)).getAnalogTrunks()) {
            return null;
        }
        return entry;
    }

    /**
     * @return the context keys identifying an instance of the category, in order (default:
     *         the keys given)
     */
    protected String[] getOrderedContext(String[] contextOrder) {
        return contextOrder;
    }

    /**
     * @return true when the change switches off a destination of call-handling actions
     */
    protected boolean anyCallHandlingProblems(GuiDataEntry entry) {
        // A change that switches nothing off, including one with a null name or value, never
        // reports a problem.
        return !getLostDestinations(entry).isEmpty();
    }

    /**
     * @param category the attribute prefix, whose context key category + "BoxId" gives the unit
     * @return the entry when that unit is in service on its system, else null
     */
    protected GuiDataEntry filterBox(GuiDataEntry entry, String category) {
        // A missing box id and one that is not a number both drop the entry, so only a numeric id
        // of a unit in service keeps it.
        String boxId = entry.getContextValue(category + "BoxId");
        try {
            return (boxId != null && getBox(entry.getResourceId(), Integer.parseInt(boxId)) != null) ? entry : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * @return the number of extensions of the unit, 0 when the unit is not in service
     */
    protected int getMaxExtensions(Integer systemId, int box) {
        TSBox tsBox = getBox(systemId, box);
        // "Not in service" and "in service with 0 extensions" give the same answer. PreSaveLogic
        // relies on 0 to redirect every action aimed at the unit.
        return (tsBox == null) ? 0 : tsBox.getAnalogExt();
    }

    /**
     * Reads the actions category + callState + "Action" of the context (a key with a null value
     * stands for every step) and replaces those routed to a destination the change entry
     * switched off by defaultAction.
     */
    protected void postProcessCallHandlingGroup(EvnoVel_IF framework, GuiDataEntry entry, String category, String callState, Collection<NameVal> context, String defaultAction) {
        // The system is not read at all when the change switched nothing off.
        List<String> lostDestinations = getLostDestinations(entry);
        if (lostDestinations.isEmpty()) {
            return;
        }
        GuiDataBunch request = new GuiDataBunch();
        // The null value asks for the action of every instance matching the context, in one
        // request.
        request.addGuiDataEntry(new GuiDataEntry(entry.getResourceId(), category + callState + "Action", null, context));
        GuiDataBunch changes = new GuiDataBunch();
        for (GuiDataEntry action : framework.retrieveData(request).getEntries()) {
            // Only an exact match of the whole destination string counts, for example
            // "LEXT_BOX1_POS3".
            if (lostDestinations.contains(action.getAttributeValue())) {
                // The copy keeps the attribute name and context of the action read, so only its
                // value is rewritten.
                GuiDataEntry fixedAction = new GuiDataEntry(action);
                fixedAction.setAttributeValue(defaultAction);
                changes.addGuiDataEntry(fixedAction);
            }
        }
        // Every redirected action goes out in one write, and nothing is written when no action
        // pointed at a lost destination.
        if (changes.size() > 0) {
            framework.setData(changes);
        }
    }

    /**
     * The hunt-group-80 setting ("1" on, "0" off) exists only where the system holds a value:
     * an empty answer is read as "0" and disabled, so that it cannot be switched on.
     */
    protected GuiDataEntry filterHg80EnforceRules(GuiDataEntry entry) {
        String value = entry.getAttributeValue();
        // A blank or whitespace-only value counts as empty. Any value the system gives, "0"
        // included, is left as it is and stays enabled.
        if (value == null || value.trim().isEmpty()) {
            entry.setAttributeValue("0");
            entry.setEnabled(false);
        }
        return entry;
    }

    //----------------------------------------------------------------------------------------
    /**
     * @return the unit when it is in service on the system, else null
     */
    private TSBox getBox(Integer systemId, int box) {
        // Without a system id or a framework there is nothing to read, and nothing is cached.
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        if (systemId == null || fw == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        TSProperties properties = units.get(systemId);
        Long readAt = unitsReadAt.get(systemId);
        // The cache is per instance and per system. Properties read at t = 0 ms are reused up to t
        // = 5000 ms and read again from t = 5001 ms.
        if (properties == null || readAt == null || now - readAt > UNITS_LIFETIME_MS) {
            properties = fw.getSystemProperties(systemId);
            // A failed read is not cached: the caller gets null and the next call tries the system
            // again.
            if (properties == null) {
                return null;
            }
            units.put(systemId, properties);
            unitsReadAt.put(systemId, now);
        }
        // This is null when the properties list no unit with this number.
        return properties.getBox(box);
    }

    /**
     * @return the destinations (as call-handling actions write them) the change switches off:
     *         a disabled extension or mailbox, an inactive remote extension, ring group or auto
     *         attendant; empty for any other change
     */
    private static List<String> getLostDestinations(GuiDataEntry entry) {
        List<String> lost = new ArrayList<String>();
        String name = entry.getAttributeName();
        String value = entry.getAttributeValue();
        // A change with a null name or value switches nothing off.
        if (name == null || value == null) {
            return lost;
        }
        if (name.equals("localVMActivationType") || name.equals("remoteVMActivationType") || name.equals("generalVMActivationType")) {
            // Stripping "ActivationType" gives the context prefix. For "localVMActivationType",
            // kind = "localVM", letter = "L", and with localVMBoxId 1 and localVMId 3 the suffix
            // is "_BOX1_POS3".
            String kind = name.substring(0, name.length() - "ActivationType".length());
            String letter = kind.substring(0, 1).toUpperCase();
            String boxPos = "_BOX" + entry.getContextValue(kind + "BoxId") + "_POS" + entry.getContextValue(kind + "Id");
            VMActivationValue activation = new VMActivationValue(value);
            // When the owner extension is disabled, actions that call it are lost. Only a local
            // extension also has a queue destination (QUEUE-EXT_BOX1_POS3).
            if (!activation.isVmOwnerEnabled()) {
                lost.add(letter + "EXT" + boxPos);
                if (letter.equals("L")) {
                    lost.add("QUEUE-EXT" + boxPos);
                }
            }
            // When the mailbox is disabled, both its mailbox and its announcement destinations are
            // lost, for example LVM_BOX1_POS3 and LANN_BOX1_POS3.
            if (!activation.isVmEnabled()) {
                lost.add(letter + "VM" + boxPos);
                lost.add(letter + "ANN" + boxPos);
            }
        } else if (value.equals("0")) {
            if (name.equals("remoteExtActive")) {
                lost.add("REXT_BOX" + entry.getContextValue("remoteExtBoxId") + "_POS" + entry.getContextValue("remoteExtId"));
            } else if (name.equals("ringGroupActive")) {
                // A ring group is reached both directly and through its queue, so both forms are
                // lost.
                lost.add("RG_POS" + entry.getContextValue("ringGroupId"));
                lost.add("QUEUE-RG_POS" + entry.getContextValue("ringGroupId"));
            } else if (name.equals("autoAttendantActive")) {
                lost.add("AA_POS" + entry.getContextValue("autoAttendantId"));
            }
        }
        return lost;
    }
}
