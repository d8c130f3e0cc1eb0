// Internals of the stand-in for the maker's closed communication library: simulated
// telephone systems in the program's own JVM (ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api.sim;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;

//-----------------------------------------------------------------------------
/**
 * Configuration database of one simulated system: a committed and a working JDOM
 * document in the {@code <db>} schema the console's ConfigurationFileMgr reads
 * (indexed nodes carry an {@code id} attribute, values escaped as _x003C_ _x003E_ _x0026_).
 * Paths are {@code /db/a/b[2]/c}; {@code b[@id='2']} and a missing leading "/" are accepted.
 * The committed document is loaded from the working folder, else from the factory
 * configuration: the console's default template {@value #SEED} on the class path.
 * Several programs on this PC share the folder: each takes up a committed copy that another
 * one wrote (the file changed) with its own pending SETs on it, and its commit writes
 * those SETs over what the system holds then.
 */
public class ConfigDatabase {
    /** The factory configuration of a one-unit system (the console's default template). */
    private static final String SEED = "/Templates/DefaultTemplate.tsd";
    private static final Pattern SEGMENT = Pattern.compile("([^\\[\\]/]+)(?:\\[(\\d+)\\])?");

    private final File file;
    /** Modification time of the file when this program last read or wrote it, else null. */
    private FileTime loaded;
    private Document committed;
    private Document working;
    /** This program's SETs since the last commit or revert (escaped values by path); null when an upload replaced the working copy. */
    private Map<String, String> pending = new LinkedHashMap<String, String>();

    /** @param host loopback host of the system: a fresh seed gets it as the address of every unit */
    public ConfigDatabase(File file, String host) throws IOException, JDOMException {
        this.file = file;
        if (file.isFile()) {
            loaded = Files.getLastModifiedTime(file.toPath());
            committed = parse(new FileInputStream(file));
        } else {
            InputStream seed = ConfigDatabase.class.getResourceAsStream(SEED);
            if (seed == null) {
                throw new IOException("Factory configuration " + SEED + " not on the classpath");
            }
            committed = parse(seed);
            for (String box : childIds(committed, "/db/System/ipConfig", "box")) {
                element(committed, "/db/System/ipConfig/box[" + box + "]/ipAddress", true).setText(host);
            }
        }
        working = (Document) committed.clone();
    }

    //-------------------------------------------------------------------------
    /** Value of the working copy, or null when there is no such leaf. */
    public synchronized String get(String path) {
        refresh();
        Element e = element(working, path, false);
        return e == null || !e.getChildren().isEmpty() ? null : unescape(e.getText());
    }

    /** Sets the working copy, creating missing nodes. */
    public synchronized void set(String path, String value) {
        element(working, path, true).setText(escape(value));
        if (pending != null) {
            pending.put(normalize(path), escape(value));
        }
    }

    /** Sets working and committed copies and saves (files stored on the system survive a reboot). */
    public synchronized void setPermanent(String path, String value) throws IOException {
        refresh();
        element(working, path, true).setText(escape(value));
        element(committed, path, true).setText(escape(value));
        save();
    }

    /** Ids of the children {@code name} of the node at path in the working copy. */
    public synchronized List<String> childIds(String path, String name) {
        refresh();
        return childIds(working, path, name);
    }

    /** The working copy (this program's SETs on what the system holds now) becomes the committed one. */
    public synchronized void commit() throws IOException {
        refresh();
        committed = (Document) working.clone();
        save();
        pending = new LinkedHashMap<String, String>();
    }

    public synchronized void revert() {
        refresh();
        working = (Document) committed.clone();
        pending = new LinkedHashMap<String, String>();
    }

    public synchronized byte[] workingXml() {
        refresh();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new XMLOutputter(Format.getRawFormat()).output(working, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Replaces the working copy by a {@code <db>} document. */
    public synchronized void replaceWorking(byte[] xml) throws IOException, JDOMException {
        Document doc = parse(new ByteArrayInputStream(xml));
        if (!"db".equals(doc.getRootElement().getName())) {
            throw new JDOMException("Not a <db> configuration");
        }
        working = doc;
        pending = null;
    }

    //-------------------------------------------------------------------------
    /** Leading "/", {@code [@id='n']} written {@code [n]}, no trailing "/". */
    public static String normalize(String path) {
        String p = path.trim().replaceAll("\\[@id='(\\d+)'\\]", "[$1]").replaceAll("/+$", "");
        return p.startsWith("/") ? p : "/" + p;
    }

    /** Parses XML without resolving external entities. */
    public static Document parse(InputStream in) throws IOException, JDOMException {
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        try {
            return builder.build(in);
        } finally {
            in.close();
        }
    }

    /** Writes the committed copy (whole, so that another program never reads half a file). */
    private void save() throws IOException {
        file.getParentFile().mkdirs();
        File written = new File(file.getPath() + ".new");
        try (OutputStream out = new FileOutputStream(written)) {
            new XMLOutputter(Format.getRawFormat()).output(committed, out);
        }
        Files.move(written.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        loaded = Files.getLastModifiedTime(file.toPath());
    }

    /**
     * Takes up the committed copy another program wrote since this one last read or wrote
     * the file; the working copy becomes it with this program's pending SETs on it.
     */
    private void refresh() {
        try {
            if (!file.isFile()) {
                return;
            }
            FileTime modified = Files.getLastModifiedTime(file.toPath());
            if (modified.equals(loaded)) {
                return;
            }
            loaded = modified;
            committed = parse(new FileInputStream(file));
        } catch (IOException | JDOMException e) {
            throw new IllegalStateException("Committed database " + file + " not read", e);
        }
        if (pending != null) {
            working = (Document) committed.clone();
            for (Map.Entry<String, String> change : pending.entrySet()) {
                element(working, change.getKey(), true).setText(change.getValue());
            }
        }
    }

    private static Element element(Document doc, String path, boolean create) {
        String[] parts = normalize(path).substring(1).split("/");
        Element e = doc.getRootElement();
        if (!parts[0].equals(e.getName())) {
            return null;
        }
        for (int i = 1; i < parts.length; i++) {
            Matcher m = SEGMENT.matcher(parts[i]);
            if (!m.matches()) {
                return null;
            }
            Element child = null;
            for (Object o : e.getChildren(m.group(1))) {
                if (m.group(2) == null || m.group(2).equals(((Element) o).getAttributeValue("id"))) {
                    child = (Element) o;
                    break;
                }
            }
            if (child == null) {
                if (!create) {
                    return null;
                }
                child = new Element(m.group(1));
                if (m.group(2) != null) {
                    child.setAttribute("id", m.group(2));
                }
                e.addContent(child);
            }
            e = child;
        }
        return e;
    }

    private static List<String> childIds(Document doc, String path, String name) {
        List<String> ids = new ArrayList<String>();
        Element parent = element(doc, path, false);
        if (parent != null) {
            for (Object o : parent.getChildren(name)) {
                ids.add(((Element) o).getAttributeValue("id"));
            }
        }
        return ids;
    }

    private static String escape(String value) {
        return value.replace("<", "_x003C_").replace(">", "_x003E_").replace("&", "_x0026_");
    }

    private static String unescape(String value) {
        return value.replace("_x003C_", "<").replace("_x003E_", ">").replace("_x0026_", "&");
    }
}
