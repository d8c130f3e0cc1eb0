/*
 * Loads a line-based metadata resource that maps GUI attributes to device path templates, index
 * ranges and reboot/volatile flags, and answers forward and reverse lookups on it. initialize()
 * clears all five maps and refills them line by line through addMetadataLine, which parses each
 * template with parsePathTemplate and keys the reverse lookup by getSignature. expandContext
 * multiplies a request context over the index ranges of the path's indexed elements.
 * retrieveGuiDataEntry builds the same kind of signature from a DataEntry's element names and "id"
 * attributes to find the attribute and rebuild its context. Every public lookup and initialize
 * synchronize on the singleton, so a reload cannot interleave with a lookup.
 */
package FrameworkMetadataMgr.Implem;

import ObteTo.BasicDataTypes.Attr;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.Elem;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import FrameworkMetadataMgr.Interf.FrameworkMetadataMgr_IF;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton implementation of FrameworkMetadataMgr_IF (EvnoVel_2.java:205 calls
 * getInstance(); no public constructor needed).
 *
 * The metadata is read from the class path resource {@link #METADATA_RESOURCE}: one line
 * <code>attribute=/db/...[contextKey]/...</code> per GUI attribute, plus
 * <code>range.&lt;contextKey&gt;=min-max</code>, <code>reboot.&lt;attribute&gt;</code> and
 * <code>volatile.&lt;attribute&gt;</code> lines.
 */
public class FrameworkMetadataMgr_2 implements FrameworkMetadataMgr_IF {

    /** The class path resource holding the attribute metadata. */
    public static final String METADATA_RESOURCE = "FrameworkMetadata/attributes.properties";

    /** The singleton instance. */
    private static FrameworkMetadataMgr_2 instance = null;

    /** Path format per GUI attribute, in file order. */
    private final Map<String, ElemInfo[]> pathFormats = new LinkedHashMap<String, ElemInfo[]>();
    /** GUI attribute per path signature (element names, "[]" for indexed elements); first one wins. */
    private final Map<String, String> attributesBySignature = new HashMap<String, String>();
    /** Index values per context key. */
    private final Map<String, String[]> ranges = new HashMap<String, String[]>();
    /** Attributes whose saved change needs a reboot. */
    private final Set<String> rebootAttributes = new HashSet<String>();
    /** Attributes always read from the system. */
    private final Set<String> volatileAttributes = new HashSet<String>();

    private static Logger logger = Logger.getLogger(FrameworkMetadataMgr_2.class.getName());

    /**
     * Private so getInstance is the only way to get an instance; lookups return null, empty or
     * false until initialize has loaded the resource.
     */
    private FrameworkMetadataMgr_2() {
    }

    /**
     * Returns the metadata manager singleton.
     * @return </br>The metadata manager.
     */
    public static synchronized FrameworkMetadataMgr_2 getInstance() {
        // The static method is synchronized on the class, so concurrent first calls still create a
        // single instance.
        if (instance == null) {
            instance = new FrameworkMetadataMgr_2();
        }
        return instance;
    }

    /**
     * Loads the metadata file.
     */
    @Override
    public synchronized void initialize() {
        // Clearing first makes a repeated initialize a full reload instead of a merge, and leaves
        // every lookup empty when the resource is missing.
        pathFormats.clear();
        attributesBySignature.clear();
        ranges.clear();
        rebootAttributes.clear();
        volatileAttributes.clear();

        InputStream in = FrameworkMetadataMgr_2.class.getClassLoader().getResourceAsStream(METADATA_RESOURCE);
        if (in == null) {
            logger.severe("Attribute metadata not found on the class path: " + METADATA_RESOURCE);
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the first '=' splits the line, so a value may itself contain '='; separator
                // <= 0 skips lines with no '=' (-1) and lines starting with '=' (empty key).
                line = line.trim();
                int separator = line.indexOf('=');
                if (line.length() == 0 || line.startsWith("#") || separator <= 0) {
                    continue;
                }
                addMetadataLine(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
            }
            reader.close();
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Reading " + METADATA_RESOURCE, ex);
        }
        // The count covers path attributes only, not range, reboot or volatile lines.
        logger.fine("Attribute metadata loaded: " + pathFormats.size() + " attributes");
    }

    @Override
    public void activate() {
    }

    @Override
    public void shutdown() {
    }

    /**
     * Returns the path format of a GUI attribute.
     * @param guiAttributeName </br>The GUI attribute name.
     * @return </br>The elements of the attribute's path (with the context keys of the
     * indexed elements), or null when the attribute is unknown.
     */
    @Override
    public synchronized ElemInfo[] retrievePathFormat(String guiAttributeName) {
        ElemInfo[] pathFormat = pathFormats.get(guiAttributeName);
        // The array is cloned, so callers cannot reorder or replace the stored elements, though
        // the ElemInfo objects themselves are shared.
        return (pathFormat == null ? null : pathFormat.clone());
    }

    @Override
    public synchronized List<Collection<NameVal>> expandContext(String guiAttributeName, Collection<NameVal> context) {
        List<Collection<NameVal>> contexts = new ArrayList<Collection<NameVal>>();
        ElemInfo[] pathFormat = pathFormats.get(guiAttributeName);
        if (pathFormat == null) {
            return contexts;
        }

        // Each NameVal is copied so later setValue calls on expanded instances never change the
        // caller's context; items that are not NameVal are dropped.
        List<NameVal> requestContext = new ArrayList<NameVal>();
        if (context != null) {
            for (Object nameVal : context) {
                if (nameVal instanceof NameVal) {
                    requestContext.add(new NameVal((NameVal) nameVal));
                }
            }
        }
        contexts.add(requestContext);

        // Each indexed element multiplies the instances: for /db/a[keyA]/b[keyB] with
        // range.keyA=1-2, range.keyB=0-2 and an empty context, the list grows from 1 to 2 to 6
        // contexts, ordered keyA=1 keyB=0, keyA=1 keyB=1, and so on.
        for (ElemInfo elemInfo : pathFormat) {
            String key = elemInfo.getContextName();
            if (key == null) {
                continue;
            }
            String[] indexValues = ranges.get(key);
            List<Collection<NameVal>> expanded = new ArrayList<Collection<NameVal>>();
            for (Collection<NameVal> instanceContext : contexts) {
                NameVal present = findNameVal(instanceContext, key);
                // A key that already has a non-null value, or that has no range, leaves the
                // instance unchanged; an empty range (max below min) instead yields no instances
                // at all.
                if ((present != null && present.getValue() != null) || indexValues == null) {
                    expanded.add(instanceContext);
                    continue;
                }
                for (String indexValue : indexValues) {
                    // Every index value gets its own deep copy, so instances never share NameVal
                    // objects; a key present with a null value is filled in rather than added
                    // twice.
                    List<NameVal> copy = new ArrayList<NameVal>();
                    for (NameVal nameVal : instanceContext) {
                        copy.add(new NameVal(nameVal));
                    }
                    NameVal index = findNameVal(copy, key);
                    if (index == null) {
                        copy.add(new NameVal(key, indexValue));
                    } else {
                        index.setValue(indexValue);
                    }
                    expanded.add(copy);
                }
            }
            if (indexValues == null) {
                logger.warning("No index range for context key " + key + " of " + guiAttributeName);
            }
            contexts = expanded;
        }
        return contexts;
    }

    @Override
    public synchronized GuiDataEntry retrieveGuiDataEntry(Integer systemId, DataEntry dataEntry) {
        // The signature is built exactly like getSignature: each element name, plus "[]" when it
        // has an attribute named "id" in any case, whose value is kept at the same position; elems
        // db, a(id=3), b give "/db/a[]/b" and indexes {null, "3", null}.
        Elem[] elems = dataEntry.getAllElems();
        String[] indexes = new String[elems.length];
        StringBuilder signature = new StringBuilder();
        for (int i = 0; i < elems.length; i++) {
            signature.append('/').append(elems[i].getNodeName());
            for (Attr attr : elems[i].getAllElemAttributes()) {
                if ("id".equalsIgnoreCase(attr.getNodeName())) {
                    indexes[i] = attr.getAttrVal();
                    signature.append("[]");
                }
            }
        }

        // When several attributes share a path shape, the first one in file order is returned (see
        // the check in addMetadataLine).
        String attributeName = attributesBySignature.get(signature.toString());
        if (attributeName == null) {
            return null;
        }
        ElemInfo[] pathFormat = pathFormats.get(attributeName);
        List<NameVal> context = new ArrayList<NameVal>();
        // A matching signature implies the same element count, so indexes[i] lines up with
        // pathFormat[i].
        for (int i = 0; i < pathFormat.length; i++) {
            if (pathFormat[i].getContextName() != null) {
                context.add(new NameVal(pathFormat[i].getContextName(), indexes[i]));
            }
        }
        return new GuiDataEntry(systemId, attributeName, dataEntry.getValue(), context);
    }

    @Override
    public synchronized boolean isIndexAttribute(String guiAttributeName) {
        ElemInfo[] pathFormat = pathFormats.get(guiAttributeName);
        // True only when the last element is indexed by the attribute's own name, e.g.
        // x=/db/box[x].
        return (pathFormat != null && pathFormat.length > 0
                && guiAttributeName.equals(pathFormat[pathFormat.length - 1].getContextName()));
    }

    @Override
    public synchronized boolean isRebootRequired(String guiAttributeName) {
        return rebootAttributes.contains(guiAttributeName);
    }

    @Override
    public synchronized boolean isVolatile(String guiAttributeName) {
        return volatileAttributes.contains(guiAttributeName);
    }

    // ====================================================
    // Internal methods
    // ====================================================
    private void addMetadataLine(String key, String value) {
        if (key.startsWith("range.")) {
            // "range.k=2-4" stores {"2","3","4"}; a value without '-' or with a non-number throws,
            // is logged, and stores no range.
            String[] bounds = value.split("-");
            try {
                int min = Integer.parseInt(bounds[0].trim());
                int max = Integer.parseInt(bounds[1].trim());
                String[] indexValues = new String[Math.max(0, max - min + 1)];
                for (int i = 0; i < indexValues.length; i++) {
                    indexValues[i] = Integer.toString(min + i);
                }
                ranges.put(key.substring("range.".length()), indexValues);
            } catch (RuntimeException ex) {
                logger.warning("Bad index range " + key + "=" + value);
            }
        } else if (key.startsWith("reboot.")) {
            // Boolean.parseBoolean accepts only "true" in any case; other values set nothing, and
            // a later false line does not remove an earlier true.
            if (Boolean.parseBoolean(value)) {
                rebootAttributes.add(key.substring("reboot.".length()));
            }
        } else if (key.startsWith("volatile.")) {
            if (Boolean.parseBoolean(value)) {
                volatileAttributes.add(key.substring("volatile.".length()));
            }
        } else {
            // A repeated key replaces its path format, but the signature map keeps its first
            // attribute.
            ElemInfo[] pathFormat = parsePathTemplate(value);
            pathFormats.put(key, pathFormat);
            String signature = getSignature(pathFormat);
            if (!attributesBySignature.containsKey(signature)) {
                attributesBySignature.put(signature, key);
            }
        }
    }

    /**
     * Parses a path template "/db/a[keyA]/b" into its elements.
     */
    private static ElemInfo[] parsePathTemplate(String template) {
        List<ElemInfo> elems = new ArrayList<ElemInfo>();
        // Empty segments from leading or doubled slashes are skipped; "/db/a[keyA]/b" yields db, a
        // with key keyA, b, while "[k]" or a part without a closing ']' stays a plain element
        // named by its whole text.
        for (String part : template.split("/")) {
            if (part.length() == 0) {
                continue;
            }
            int bracket = part.indexOf('[');
            if (bracket > 0 && part.endsWith("]")) {
                elems.add(new ElemInfo(part.substring(0, bracket), part.substring(bracket + 1, part.length() - 1)));
            } else {
                elems.add(new ElemInfo(part, null));
            }
        }
        return elems.toArray(new ElemInfo[elems.size()]);
    }

    private static String getSignature(ElemInfo[] pathFormat) {
        StringBuilder signature = new StringBuilder();
        for (ElemInfo elemInfo : pathFormat) {
            signature.append('/').append(elemInfo.getElemName());
            if (elemInfo.getContextName() != null) {
                signature.append("[]");
            }
        }
        return signature.toString();
    }

    /**
     * Linear search returning the first entry with that name.
     */
    private static NameVal findNameVal(Collection<NameVal> context, String name) {
        for (NameVal nameVal : context) {
            if (name.equals(nameVal.getName())) {
                return nameVal;
            }
        }
        return null;
    }
}
