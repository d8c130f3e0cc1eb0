package FrameworkDataDefaultsMgr.Implem;

import FrameworkDataDefaultsMgr.Interf.FrameworkDataDefaultsMgr_IF;
import FrameworkMetadataMgr.Interf.FrameworkMetadataMgr_IF;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;

import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Implementation of FrameworkDataDefaultsMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * The factory defaults are the values of the default template (the class path resource
 * ActionOpenNewTemplate.TEMPLATE_RESOURCE, the factory configuration a new configuration
 * starts from): the default of an attribute in an instance is the template's value at the
 * attribute's path in that instance. Volatile attributes are the system's state, always
 * read from the system, and have none; so have the template's description of its units
 * (/db/platform) and the records of its units out of service (it is the configuration of
 * a one-unit system).
 */
public class FrameworkDataDefaultsMgr_2 implements FrameworkDataDefaultsMgr_IF {

    /** Device path of the operating state of a unit. */
    private static final Pattern OPER_STATE = Pattern.compile("/db/platform/box\\[(\\d+)\\]/operState");

    /** Device path of the description of the units. */
    private static final String PLATFORM = "/db/platform/";

    /** The template's values by device path ("/db/a/box[1]/b"). */
    private final Map<String, String> defaults = new LinkedHashMap<String, String>();

    private static Logger logger = Logger.getLogger(FrameworkDataDefaultsMgr_2.class.getName());

    public FrameworkDataDefaultsMgr_2() {
    }

    /**
     * Loads the values of the default template.
     */
    @Override
    public synchronized void initialize() {
        // Clearing first keeps a repeated initialize from mixing in values from an earlier load.
        defaults.clear();
        try (InputStream in = FrameworkDataDefaultsMgr_2.class.getResourceAsStream(ActionOpenNewTemplate.TEMPLATE_RESOURCE)) {
            SAXBuilder builder = new SAXBuilder();
            // External entities are not resolved, so only the resource's own content is parsed.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            collectValues(builder.build(in).getRootElement(), "");
            // Collected in a first pass and removed afterwards: removing keys while iterating the
            // entry set would throw ConcurrentModificationException. Example:
            // "/db/platform/box[2]/operState" = "OUT_OF_SERVICE" adds "/box[2]"; the closing
            // bracket keeps it from also matching "/box[20]".
            Set<String> absentUnits = new HashSet<String>();
            for (Map.Entry<String, String> value : defaults.entrySet()) {
                Matcher operState = OPER_STATE.matcher(value.getKey());
                if (operState.matches() && !"IN_SERVICE".equals(value.getValue())) {
                    absentUnits.add("/box[" + operState.group(1) + "]");
                }
            }
            // This also drops the operState paths themselves, so absentUnits must be filled before
            // this line.
            defaults.keySet().removeIf(path -> path.startsWith(PLATFORM) || absentUnits.stream().anyMatch(path::contains));
        } catch (Exception ex) {
            // A failed load is only logged; retrieveDefaultValue then finds no value and returns
            // null.
            logger.log(Level.SEVERE, "Reading the default template " + ActionOpenNewTemplate.TEMPLATE_RESOURCE, ex);
        }
    }

    @Override
    public void activate() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public synchronized String retrieveDefaultValue(GuiDataEntry entry) {
        FrameworkMetadataMgr_IF metadata = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF();
        ElemInfo[] pathFormat = metadata.retrievePathFormat(entry.getAttributeName());
        // Volatile attributes get no default even when the template holds a value at their path.
        if (pathFormat == null || metadata.isVolatile(entry.getAttributeName())) {
            return null;
        }
        // The key must match the form built by collectValues, e.g. "/db/a/box[1]/b"; a context
        // with no template value gives null.
        return defaults.get(new DataEntry(pathFormat, entry.getContextCollection()).toString(false));
    }

    @Override
    public synchronized Set<String> retrieveDefaultAttributes() {
        FrameworkMetadataMgr_IF metadata = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF();
        Set<String> names = new TreeSet<String>();
        for (String path : defaults.keySet()) {
            // Paths that map to no GUI attribute are skipped; the TreeSet sorts the names and
            // lists an attribute present in several units once.
            GuiDataEntry entry = metadata.retrieveGuiDataEntry(0, new DataEntry(path));
            if (entry != null && !metadata.isVolatile(entry.getAttributeName())) {
                names.add(entry.getAttributeName());
            }
        }
        return names;
    }

    /** Puts the value of every leaf below element (whose parent's path is parentPath) into defaults. */
    private void collectValues(Element element, String parentPath) {
        String id = element.getAttributeValue("id");
        // Example: element "box" with id="1" under "/db/a" gives "/db/a/box[1]"; the root gets "/"
        // plus its own name.
        String path = parentPath + "/" + element.getName() + (id == null ? "" : "[" + id + "]");
        // Only leaves hold values; text of an element with children is ignored.
        if (element.getChildren().isEmpty()) {
            defaults.put(path, element.getText().replace("_x003C_", "<").replace("_x003E_", ">").replace("_x0026_", "&"));
            return;
        }
        for (Object child : element.getChildren()) {
            collectValues((Element) child, path);
        }
    }
}
