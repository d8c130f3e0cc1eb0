package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cross-page consistency fixes applied before a save; returns the GuiDataBunch of extra
 * changes to write for target system (source = target for a plain save, file id -> system id
 * for Save-to-system).
 * <p>
 * The edit-time rules (LogicClass_localExt) keep the call-handling actions of the local
 * extensions off destinations that are switched off; a destination also has to exist on the
 * units of the system the configuration is written to, which a configuration saved to a
 * system with fewer units or extensions than its source breaks. Such actions are redirected to
 * HUP, as the edit-time rules do.
 */
public class PreSaveLogic {

    /** The call states of the local extensions' call handling. */
    private static final String[] CALL_STATES = { "Busy", "NoAnswer", "Answered", "Dnd" };

    /** A destination on a unit: kind, unit, position (LEXT_BOX1_POS3, REXT_BOX2_POS1, ...). */
    private static final Pattern UNIT_DESTINATION = Pattern.compile("([A-Z-]+)_BOX(\\d+)_POS(\\d+)");

    /** Reaches the unit rules of BaseLogicClass. */
    private static class Units extends BaseLogicClass {
    }

    /**
     * The actions are read from the source and written under the same name and context to the
     * target. The answer is null, not an empty bunch, when nothing needs redirecting.
     */
    public static GuiDataBunch performPreSaveLogic(Integer sourceSystemId, Integer targetSystemId) {
        GuiDataBunch request = new GuiDataBunch();
        for (String callState : CALL_STATES) {
            request.addGuiDataEntry(new GuiDataEntry(sourceSystemId, "localExt" + callState + "Action", null, null));
        }
        Units units = new Units();
        GuiDataBunch changes = new GuiDataBunch();
        for (GuiDataEntry action : EvnoVel_2.getFwImplObj().retrieveData(request).getEntries()) {
            // A null value reads as "null", and matches() needs the whole string. So HUP, RG_POS2,
            // AA_POS1 and other destinations without a unit are skipped.
            Matcher destination = UNIT_DESTINATION.matcher(String.valueOf(action.getAttributeValue()));
            if (!destination.matches()) {
                continue;
            }
            String kind = destination.group(1);
            int extensions = units.getMaxExtensions(targetSystemId, Integer.parseInt(destination.group(2)));
            // a local extension (or its mailbox, announcement, queue) is one of the unit's extensions
            boolean local = kind.startsWith("L") || kind.equals("QUEUE-EXT");
            // Example, with target box 1 holding 8 extensions: LEXT_BOX1_POS9 goes to HUP, but
            // REXT_BOX1_POS9 is kept, because only local positions are bounded by the unit's
            // extensions. Any destination on box 3 goes to HUP when box 3 is not in service.
            if (extensions == 0 || (local && Integer.parseInt(destination.group(3)) > extensions)) {
                changes.addGuiDataEntry(new GuiDataEntry(targetSystemId, action.getAttributeName(), "HUP", action.getContextCollection()));
            }
        }
        return (changes.size() > 0) ? changes : null;
    }
}
