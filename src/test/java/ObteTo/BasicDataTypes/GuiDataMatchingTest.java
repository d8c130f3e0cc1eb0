/*
 * Checks how GuiDataBunch finds a stored answer for a request entry, and how NameVal compares
 * inside lists. Each lookup test builds its bunch with answers(), then searches either by
 * attribute name alone or by attribute name plus context. A context search is expected to match
 * only entries whose context holds the same names, with equal values, and a null request value
 * matching any value. The last test relies on NameVal equals comparing names only, while
 * isIdentical and containsWithinCollection also compare values.
 */
package ObteTo.BasicDataTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimJobs.ctx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Matching of GUI answers: GuiDataBunch by attribute and by context, and NameVal equality by
 * name (the ctx.get(ctx.indexOf(new NameVal("resId"))) idiom of the pages).
 */
public class GuiDataMatchingTest {

    /** Answers as retrieveData gives them: one entry per instance, with its full context. */
    private static GuiDataBunch answers() {
        // The two callbackAutoBoxActive entries differ only in callbackAutoId (1 and 2), so a
        // name-only search cannot tell them apart; the trigger line shares the context of the
        // second.
        GuiDataBunch b = new GuiDataBunch();
        b.addGuiDataEntry(new GuiDataEntry(7, "SystemName", "Office", null));
        b.addGuiDataEntry(new GuiDataEntry(7, "callbackAutoBoxActive", "0", ctx("callbackAutoBoxId", "1", "callbackAutoId", "1")));
        b.addGuiDataEntry(new GuiDataEntry(7, "callbackAutoBoxActive", "1", ctx("callbackAutoBoxId", "1", "callbackAutoId", "2")));
        b.addGuiDataEntry(new GuiDataEntry(7, "callbackAutoBoxTriggerLine", "5", ctx("callbackAutoBoxId", "1", "callbackAutoId", "2")));
        return b;
    }

    @Test
    public void findsAnswerByAttributeNameWhateverTheContext() {
        GuiDataBunch b = answers();
        // The request context resId=7 appears in no stored entry, yet the entry is found, so the
        // name-only search ignores context entirely.
        GuiDataEntry found = b.findMatchingGuiDataEntry(new GuiDataEntry(7, "callbackAutoBoxTriggerLine", null, ctx("resId", "7")));
        assertEquals("5", found.getAttributeValue());
        assertEquals("Office", b.findMatchingGuiDataEntry(new GuiDataEntry(7, "SystemName", null, new ArrayList<NameVal>())).getAttributeValue());
        // An attribute that no entry has gives null rather than an exception.
        assertNull(b.findMatchingGuiDataEntry(new GuiDataEntry(7, "SystemPassword", null, null)));
    }

    @Test
    public void respectingContextPicksTheInstanceWithTheSameContextValues() {
        GuiDataBunch b = answers();
        // Only one trigger-line entry exists, so this returns the callbackAutoId=2 instance, whose
        // context is then reused to pick the matching flag.
        GuiDataEntry trigger = b.findMatchingGuiDataEntry(new GuiDataEntry(7, "callbackAutoBoxTriggerLine", null, null));
        // CallBackMainPanel.java:768: the flag of the same instance as the trigger line
        GuiDataEntry active = b.findMatchingGuiDataEntryRespectingContext(
                new GuiDataEntry(7, "callbackAutoBoxActive", null, trigger.getContextCollection()));
        assertEquals("1", active.getAttributeValue());
        assertEquals("2", active.getContextValue("callbackAutoId"));

        GuiDataEntry first = b.findMatchingGuiDataEntryRespectingContext(
                new GuiDataEntry(7, "callbackAutoBoxActive", null, ctx("callbackAutoBoxId", "1", "callbackAutoId", "1")));
        assertEquals("0", first.getAttributeValue());

        // A callbackAutoId of 3 matches neither stored instance, so the result is null.
        assertNull(b.findMatchingGuiDataEntryRespectingContext(
                new GuiDataEntry(7, "callbackAutoBoxActive", null, ctx("callbackAutoBoxId", "1", "callbackAutoId", "3"))));
    }

    @Test
    public void respectingContextNeedsTheSameContextNamesAndTreatsNullValuesAsAny() {
        GuiDataBunch b = answers();
        // a context key without value matches any value of that key
        List<NameVal> anyId = ctx("callbackAutoBoxId", "1");
        // The name-only NameVal matches both instances (callbackAutoId 1 and 2), and the expected
        // "0" is the entry added first.
        anyId.add(new NameVal("callbackAutoId"));
        assertEquals("0", b.findMatchingGuiDataEntryRespectingContext(
                new GuiDataEntry(7, "callbackAutoBoxActive", null, anyId)).getAttributeValue());
        // a different set of context names is another kind of entry
        assertNull(b.findMatchingGuiDataEntryRespectingContext(
                new GuiDataEntry(7, "callbackAutoBoxActive", null, ctx("callbackAutoBoxId", "1"))));
        // null context and empty context are the same (no context)
        assertEquals("Office", b.findMatchingGuiDataEntryRespectingContext(
                new GuiDataEntry(7, "SystemName", null, new ArrayList<NameVal>())).getAttributeValue());
    }

    @Test
    public void entryKeepsItsOwnNameValContextWhenTheCallersContextChanges() {
        // pages pass their live global context, sometimes as a raw list
        List<Object> global = new ArrayList<Object>();
        global.add(new NameVal("localExtId", "1"));
        // A list element that is not a NameVal; the later assertions expect the entry still to
        // match on localExtId alone.
        global.add("not a NameVal");
        GuiDataEntry request = new GuiDataEntry(7, "localExtFirstName", null, global);
        ((NameVal) global.get(0)).setValue("2");
        global.add(new NameVal("localExtBoxId", "1"));

        GuiDataBunch b = new GuiDataBunch();
        b.addGuiDataEntry(request);
        assertSame(request, b.findMatchingGuiDataEntryRespectingContext(
                new GuiDataEntry(7, "localExtFirstName", null, ctx("localExtId", "1"))));
        assertNull(b.findMatchingGuiDataEntryRespectingContext(
                new GuiDataEntry(7, "localExtFirstName", null, ctx("localExtId", "2"))));
    }

    @Test
    public void nameValEqualityIsByNameSoIndexOfFindsTheContextValue() {
        List<NameVal> context = ctx("resId", "7", "localExtBoxId", "2");
        assertEquals("7", context.get(context.indexOf(new NameVal("resId"))).getValue());
        // The value 99 in the probe is ignored by indexOf, which finds localExtBoxId and returns
        // its stored value, 2.
        assertEquals("2", context.get(context.indexOf(new NameVal("localExtBoxId", "99"))).getValue());
        assertEquals(-1, context.indexOf(new NameVal("PSTNBoxDistId")));
        assertTrue(context.remove(new NameVal("localExtBoxId")));
        // The remaining resId=7 equals a value-less resId, again because equality ignores values.
        assertEquals(Arrays.asList(new NameVal("resId")), context);

        assertFalse(new NameVal("resId", "7").isIdentical(new NameVal("resId", "8")));
        // Unlike indexOf, containsWithinCollection needs the value too: resId=7 is found and
        // resId=8 is not.
        assertTrue(new NameVal("resId", "7").containsWithinCollection(context));
        assertFalse(new NameVal("resId", "8").containsWithinCollection(context));
    }
}
