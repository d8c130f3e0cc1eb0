package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Path-addressed configuration item = ordered Elem list + value; the wire and file form of
 * data.
 * <p>
 * Accepted paths: "/db/platform/box[1]/operState", "db/x", "userSettings/locale"; the leading
 * and trailing '/' are optional and an index may also be written "[@id='1']". An index becomes
 * the attribute id=n of its Elem.
 */
public class DataEntry implements Cloneable {

    /** The path elements, in order. */
    private ArrayList<Elem> elems = new ArrayList<Elem>();
    /** The value; null when none was given. */
    private String value;

    public DataEntry() {
    }

    public DataEntry(String path) {
        this(path, null);
    }

    public DataEntry(String path, String value) {
        // Empty segments from a leading, trailing or doubled '/' are skipped, so "/db/x/", "db/x"
        // and "db//x" all give the same two elems.
        for (String segment : path.split("/")) {
            if (segment.length() > 0)
                elems.add(parseSegment(segment));
        }
        this.value = value;
    }

    /**
     * Builds the entry from a metadata path: each ElemInfo naming a context key takes its
     * [index] from the value of that key in the context; a missing key gives no index.
     */
    public DataEntry(ElemInfo[] pathFormat, Collection<NameVal> context) {
        // Every ElemInfo yields exactly one Elem, indexed or not, so the path has
        // pathFormat.length elements.
        for (ElemInfo info : pathFormat) {
            // The name goes through parseSegment, so an index written in it is kept.
            Elem elem = parseSegment(info.getElemName());
            if (info.getContextName() != null) {
                // The first pair with that name and a non-null value wins; a null value lets a
                // later pair of the same name supply the index.
                for (NameVal nv : context) {
                    if (info.getContextName().equals(nv.getName()) && nv.getValue() != null) {
                        elem.addElemAttribute(new Attr("id", nv.getValue()));
                        break;
                    }
                }
            }
            elems.add(elem);
        }
    }

    /** "name", "name[n]" or "name[@id='n']" → Elem. */
    private static Elem parseSegment(String segment) {
        int open = segment.indexOf('[');
        if (open < 0)
            return new Elem(segment);
        Elem elem = new Elem(segment.substring(0, open));
        // Several brackets are allowed: "box[1][@type='x']" gives id=1 then type=x, in that order.
        while (open >= 0) {
            // Each '[' needs a ']' after it, or substring throws.
            int close = segment.indexOf(']', open);
            String inside = segment.substring(open + 1, close).trim();
            if (inside.startsWith("@")) {
                int eq = inside.indexOf('=');
                // One quote, single or double, is stripped from each end: "[@id='1']" gives id=1.
                elem.addElemAttribute(new Attr(inside.substring(1, eq).trim(),
                        inside.substring(eq + 1).trim().replaceAll("^['\"]|['\"]$", "")));
            } else {
                elem.addElemAttribute(new Attr("id", inside));
            }
            open = segment.indexOf('[', close);
        }
        return elem;
    }

    public void addElem(Elem elem) {
        elems.add(elem);
    }

    public Elem[] getAllElems() {
        return elems.toArray(new Elem[0]);
    }

    /** @return the path as "db/System/password/": no leading '/', a '/' after each element. */
    public String getPath() {
        // Example: elems db and box with id=1 give "db/box[1]/".
        StringBuilder sb = new StringBuilder();
        for (Elem elem : elems)
            appendElem(sb, elem).append('/');
        return sb.toString();
    }

    /** Appends "name" or "name[n]" (n = the id attribute when it has a value). */
    private static StringBuilder appendElem(StringBuilder sb, Elem elem) {
        sb.append(elem.getNodeName());
        // Only id attributes are printed, so entries that differ only in other attributes have
        // equal paths.
        for (Attr attr : elem.getAllElemAttributes()) {
            if ("id".equalsIgnoreCase(attr.getNodeName()) && attr.getAttrVal() != null)
                sb.append('[').append(attr.getAttrVal()).append(']');
        }
        return sb;
    }

    public String getValue() {
        return value;
    }

    public String getMainValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** @return the device path "/db/a/box[1]/b", followed by " = value" when withValue. */
    public String toString(boolean withValue) {
        // Example: db, box with id=1, b and value 5 give "/db/box[1]/b = 5"; a null value prints
        // as "null".
        StringBuilder sb = new StringBuilder();
        for (Elem elem : elems)
            appendElem(sb.append('/'), elem);
        if (withValue)
            sb.append(" = ").append(value);
        return sb.toString();
    }

    @Override
    public String toString() {
        return toString(true);
    }

    /** Equal when the normalised paths are equal (the value is ignored). */
    @Override
    public boolean equals(Object other) {
        // Must stay consistent with hashCode, which hashes the same path string.
        return (other instanceof DataEntry) && toString(false).equals(((DataEntry) other).toString(false));
    }

    @Override
    public int hashCode() {
        return toString(false).hashCode();
    }

    /** @return a copy with its own Elems (Attrs are immutable and shared). */
    @Override
    public DataEntry clone() {
        // Elems are rebuilt because Elem is mutable: a shared Elem would let addElemAttribute on
        // the copy change the original.
        DataEntry copy = new DataEntry();
        for (Elem elem : elems) {
            Elem e = new Elem(elem.getNodeName());
            for (Attr attr : elem.getAllElemAttributes())
                e.addElemAttribute(attr);
            copy.addElem(e);
        }
        copy.value = value;
        return copy;
    }
}
