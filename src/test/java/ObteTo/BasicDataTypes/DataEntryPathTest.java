/*
 * Checks how DataEntry parses and prints data paths, how it builds a path from an ElemInfo format
 * plus a context list, and how DataBunch finds entries. Paths are accepted with or without leading
 * and trailing slashes. Bracketed indexes become an id attribute on their element. toString(false)
 * gives the form that starts with a slash, while getPath() drops the leading slash and adds a
 * trailing one. The bunch test builds entries element by element and finds them through paths
 * written in several forms.
 */
package ObteTo.BasicDataTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * DataEntry paths: parsing of indexed paths, the getPath() and toString(false) forms, entries
 * built from metadata (ElemInfo[] + context) and DataBunch lookup on normalised paths.
 */
public class DataEntryPathTest {

    @Test
    public void indexedPathGivesDevicePathAndPathForm() {
        DataEntry e = new DataEntry("/db/PSTN[2]/box[3]/dist[1]/number", "5551234");
        assertEquals("/db/PSTN[2]/box[3]/dist[1]/number", e.toString(false));
        assertEquals("/db/PSTN[2]/box[3]/dist[1]/number = 5551234", e.toString(true));
        // The getPath form has no leading slash and ends with a slash, unlike toString.
        assertEquals("db/PSTN[2]/box[3]/dist[1]/number/", e.getPath());

        Elem[] elems = e.getAllElems();
        assertEquals(5, elems.length);
        assertEquals("box", elems[2].getNodeName());
        // [3] is parsed into an attribute named id with value 3 on the box element; the leaf
        // element carries no attributes.
        assertEquals("id", elems[2].getAllElemAttributes()[0].getNodeName());
        assertEquals("3", elems[2].getAllElemAttributes()[0].getAttrVal());
        assertEquals(0, elems[4].getAllElemAttributes().length);
    }

    @Test
    public void pathsWithoutLeadingSlashAndSettingsPaths() {
        // ConfigurationFileMgr scan entries; ActionSaveConfigToWelvoTor.java:226 compares getPath()
        assertEquals("db/System/password/", new DataEntry("db/System/password").getPath());
        // Both spellings normalise to the same getPath string, so comparisons on getPath ignore
        // how the slashes were written.
        assertEquals("db/System/password/", new DataEntry("/db/System/password/").getPath());
        assertEquals("/db/localExt[4]/box[1]/firstName", new DataEntry("db/localExt[4]/box[1]/firstName").toString(false));
        // A path without a leading slash is still printed with one, and roots other than db, such
        // as userSettings, work the same way.
        assertEquals("/userSettings/locale", new DataEntry("userSettings/locale", "fr_CA").toString(false));
        // An entry built from a path alone has a null value.
        assertNull(new DataEntry("/db/System/commit").getValue());
    }

    @Test
    public void entryFromMetadataTakesIndexesFromTheContext() {
        ElemInfo[] format = { new ElemInfo("db", null), new ElemInfo("localExt", "localExtId"),
                new ElemInfo("box", "localExtBoxId"), new ElemInfo("firstName", null) };
        List<NameVal> ctx = new ArrayList<NameVal>();
        ctx.add(new NameVal("resId", "3"));
        ctx.add(new NameVal("localExtBoxId", "2"));
        ctx.add(new NameVal("localExtId", "12"));
        assertEquals("/db/localExt[12]/box[2]/firstName", new DataEntry(format, ctx).toString(false));

        // Removal works by name alone: the entry here carries no value, yet it removes the
        // localExtBoxId pair that holds 2.
        ctx.remove(new NameVal("localExtBoxId"));
        DataEntry noBox = new DataEntry(format, ctx);
        // A level whose key is missing from the context is printed without an index and gets no id
        // attribute; building the entry does not fail.
        assertEquals("/db/localExt[12]/box/firstName", noBox.toString(false));
        assertEquals(0, noBox.getAllElems()[2].getAllElemAttributes().length);
    }

    @Test
    public void bunchFindsEntryOnNormalisedPathKeepingIndexesApart() {
        DataBunch answers = new DataBunch();
        for (int box = 1; box <= 2; box++) {
            // as ConfigurationFileMgr.getElementEntry builds it from the XML nodes
            DataEntry fromXml = new DataEntry();
            fromXml.addElem(new Elem("db"));
            fromXml.addElem(new Elem("platform"));
            Elem boxElem = new Elem("box");
            boxElem.addElemAttribute(new Attr("id", Integer.toString(box)));
            fromXml.addElem(boxElem);
            fromXml.addElem(new Elem("operState"));
            fromXml.setValue(box == 1 ? "IN_SERVICE" : "OUT_OF_SERVICE");
            answers.addDataEntry(fromXml);
        }
        // The bracketed index form, a path with trailing and no leading slash, and the [@id='2']
        // form all find the right entry, and boxes 1 and 2 stay apart.
        assertEquals("IN_SERVICE", answers.findMatchingDataEntry(new DataEntry("/db/platform/box[1]/operState")).getValue());
        assertEquals("OUT_OF_SERVICE", answers.findMatchingDataEntry(new DataEntry("db/platform/box[2]/operState/")).getValue());
        assertEquals("OUT_OF_SERVICE", answers.findMatchingDataEntry(new DataEntry("/db/platform/box[@id='2']/operState")).getValue());
        // An index that was never added, or a path with its index left out, finds nothing: an
        // unindexed box does not match every box.
        assertNull(answers.findMatchingDataEntry(new DataEntry("/db/platform/box[3]/operState")));
        assertNull(answers.findMatchingDataEntry(new DataEntry("/db/platform/box/operState")));
        // getDataEntry keeps insertion order, so index 0 is the box 1 entry.
        assertEquals("IN_SERVICE", answers.getDataEntry(0).getValue());
    }
}
