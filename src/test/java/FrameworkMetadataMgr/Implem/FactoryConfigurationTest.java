/*
 * Checks that the default template XML has a value for each metadata attribute along that
 * attribute's path. It loads the metadata manager and the raw attributes properties, then parses
 * the template resource with JDOM. It collects the ids of platform boxes whose operState is not
 * IN_SERVICE. For each attribute that is not an index and not a command, it walks the path one
 * level at a time from the root, gathering the child elements that match. A level that matches
 * fewer elements than the level before is reported, and the leaf records reached are summed so the
 * test also proves that enough values were visited.
 */
package FrameworkMetadataMgr.Implem;

import static org.junit.Assert.assertTrue;

import ObteTo.BasicDataTypes.ElemInfo;
import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

/**
 * The factory configuration (the default template, which also seeds the simulated system)
 * against the attribute metadata: every attribute of FrameworkMetadata/attributes.properties
 * (index attributes and commands aside) has a value in every record of the template that
 * holds its path (the positions present), the records of units out of service aside (they
 * hold what the console reads of every unit).
 */
public class FactoryConfigurationTest {

    @Test
    public void everyAttributeHasAFactoryValueInEveryRecord() throws Exception {
        FrameworkMetadataMgr_2 metadata = FrameworkMetadataMgr_2.getInstance();
        metadata.initialize();
        Properties attributes = new Properties();
        // The properties file supplies only the attribute names; paths come from
        // retrievePathFormat, and any name for which it returns null is skipped below.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(FrameworkMetadataMgr_2.METADATA_RESOURCE)) {
            attributes.load(in);
        }
        Element template = read(ActionOpenNewTemplate.TEMPLATE_RESOURCE).getRootElement();
        Set<String> absentUnits = new HashSet<String>();
        // Any box whose operState is not exactly IN_SERVICE is added, including a box with no
        // operState child at all, because getChildText then returns null.
        for (Object box : template.getChild("platform").getChildren("box")) {
            if (!"IN_SERVICE".equals(((Element) box).getChildText("operState"))) {
                absentUnits.add(((Element) box).getAttributeValue("id"));
            }
        }
        List<String> missing = new ArrayList<String>();
        int checked = 0;
        for (String name : attributes.stringPropertyNames()) {
            ElemInfo[] path = metadata.retrievePathFormat(name);
            if (path == null || metadata.isIndexAttribute(name) || name.endsWith("Command")) {
                continue;
            }
            List<Element> records = new ArrayList<Element>();
            records.add(template);
            String at = "/db";
            // Starts at 1 because path[0] is the root, which the template element itself already
            // stands for.
            for (int i = 1; i < path.length; i++) {
                List<Element> next = new ArrayList<Element>();
                for (Element record : records) {
                    for (Object child : record.getChildren(path[i].getElemName())) {
                        String id = ((Element) child).getAttributeValue("id");
                        // The i > 1 test spares only a box directly under the root; boxes at
                        // deeper levels, such as /db/platform/box at i = 2, are dropped when their
                        // id is out of service.
                        boolean absentUnit = path[i].getElemName().equals("box") && i > 1 && absentUnits.contains(id);
                        // A child matches when having an id attribute agrees with the level: keyed
                        // levels take only children with an id, and unkeyed levels take only
                        // children without one. For example, a keyed localExt level accepts an
                        // element with id 3 but not a bare localExt.
                        if ((path[i].getContextName() == null) == (id == null) && !absentUnit) {
                            next.add((Element) child);
                        }
                    }
                }
                at = at + "/" + path[i].getElemName();
                // Compares total counts only, and reports only at an unkeyed level or at the last
                // level; a drop at an intermediate keyed level is not reported.
                if (next.size() < records.size() && (path[i].getContextName() == null || i == path.length - 1)) {
                    missing.add(name + " " + at);
                }
                records = next;
            }
            // Adds the leaf elements reached; the final assertion needs more than 1000 of them
            // across all attributes.
            checked += records.size();
        }
        assertTrue("attributes without a value in the template: " + missing, missing.isEmpty());
        assertTrue("values checked: " + checked, checked > 1000);
    }

    /**
     * Resolves the resource against this class rather than through the class loader, so a name
     * without a leading slash is looked up relative to this package.
     */
    private Document read(String resource) throws Exception {
        try (InputStream in = getClass().getResourceAsStream(resource)) {
            return new SAXBuilder().build(in);
        }
    }
}
