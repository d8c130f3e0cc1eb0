package FrameworkProjectMgr.Implem;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One settings XML file: a root element (e.g. userSettings) whose child elements hold the
 * values, addressed by the element names below the root. Read from the working-directory
 * file if present, else from the defaults on the class path; saved to the working-directory
 * file.
 */
public class SettingsStore {

    /** The name of the root element. */
    private final String rootName;
    /** The settings file in the working directory. */
    private final File file;
    /** The class path resource holding the default settings. */
    private final String defaultResource;
    /** The settings, null while closed. */
    private Document document = null;

    private static Logger logger = Logger.getLogger(SettingsStore.class.getName());

    /**
     * @param rootName </br>The name of the root element.
     * @param file </br>The settings file in the working directory.
     * @param defaultResource </br>The class path resource holding the default settings.
     */
    public SettingsStore(String rootName, File file, String defaultResource) {
        this.rootName = rootName;
        this.file = file;
        this.defaultResource = defaultResource;
    }

    /**
     * Reads the settings: the working-directory file if present, else the defaults, else
     * no settings.
     * @return </br>False when the settings file could not be read.
     */
    public synchronized boolean open() {
        SAXBuilder builder = new SAXBuilder();
        try {
            // A directory at that path counts as no file, and the defaults are read.
            if (file.isFile()) {
                document = builder.build(file);
            } else {
                InputStream in = SettingsStore.class.getClassLoader().getResourceAsStream(defaultResource);
                if (in != null) {
                    document = builder.build(in);
                    in.close();
                } else {
                    // Neither file nor default: an empty root, so setValue and save still work.
                    document = new Document(new Element(rootName));
                }
            }
            return true;
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Reading the settings " + file.getPath(), ex);
            // The store stays open with an empty root: reads return null, and a save writes that
            // root to the file.
            document = new Document(new Element(rootName));
            return false;
        }
    }

    /**
     * Forgets the settings (not saved).
     */
    public synchronized void close() {
        // Unsaved changes are lost; closeUserSettings saves before calling this.
        document = null;
    }

    public synchronized boolean isOpen() {
        return document != null;
    }

    /**
     * Returns a value.
     * @param names </br>The element names from the root, e.g. {"userSettings", "locale"}.
     * @return </br>The value, or null when the setting is not present.
     */
    public synchronized String getValue(String[] names) {
        Element element = findElement(names, false);
        // An empty element gives "" rather than null, so a present but empty setting differs from
        // a missing one.
        return (element == null ? null : element.getText());
    }

    /**
     * Sets a value, adding the setting when it is not present.
     * @param names </br>The element names from the root, e.g. {"userSettings", "locale"}.
     * @param value </br>The new value.
     * @return </br>False when the settings are closed or the names do not start with the root.
     */
    public synchronized boolean setValue(String[] names, String value) {
        Element element = findElement(names, true);
        if (element == null) {
            return false;
        }
        // A null value is stored as empty text; getValue then returns "".
        element.setText(value == null ? "" : value);
        return true;
    }

    /**
     * Writes the settings to the working-directory file.
     * @return </br>False when the settings are closed or the file could not be written.
     */
    public synchronized boolean save() {
        if (document == null) {
            return false;
        }
        try {
            File directory = file.getAbsoluteFile().getParentFile();
            if (directory != null && !directory.isDirectory()) {
                directory.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            // Written in pretty format, so the file's original layout and whitespace are not kept.
            new XMLOutputter(Format.getPrettyFormat()).output(document, out);
            out.close();
            return true;
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Writing the settings " + file.getPath(), ex);
            return false;
        }
    }

    private Element findElement(String[] names, boolean create) {
        // The first name must be the root name and at least one name must follow; the root alone
        // gives null.
        if (document == null || names.length < 2 || !rootName.equals(names[0])) {
            return null;
        }
        Element element = document.getRootElement();
        for (int i = 1; i < names.length; i++) {
            // Takes the first child with that name; later children with the same name are never
            // reached.
            Element child = element.getChild(names[i]);
            if (child == null) {
                if (!create) {
                    return null;
                }
                // With create, the whole missing chain is added; e.g. {"userSettings", "a", "b"}
                // adds a, then b under it.
                child = new Element(names[i]);
                element.addContent(child);
            }
            element = child;
        }
        return element;
    }
}
