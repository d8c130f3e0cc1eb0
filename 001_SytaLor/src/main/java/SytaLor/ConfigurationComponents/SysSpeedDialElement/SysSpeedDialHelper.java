package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * This is a class containing utility methods specific to System Speed Dial or,
 * usually at least, like System Speed Dials and Personal Speed Dials.
 *
 */
public class SysSpeedDialHelper {

    /**
     * Display name, first name, last name. {"Sales", "Ann", "Lee"} gives "Sales - Ann Lee", and a
     * null argument prints as "null".
     */
    private final static MessageFormat DISPLAY = new MessageFormat("{0} - {1} {2}");

    /**
     * This is a method that takes in references to the SysSpeedDial resource ID and the
     * generic framework, and gets back a number which is the highest index in
     * the Sys Speed Dial.
     *
     * @param mgrID the SysSpeedDial resource ID.
     * @param gesif the Generic Framework.
     * @return the highest index.
     */
    public static int getLastIndex(Integer mgrID, GenericElementServices_IF gesif) {
        GuiDataBunch send = new GuiDataBunch();
        ArrayList<NameVal> context = new ArrayList<>(); // empty, but there for syntactic convenience.
        send.addGuiDataEntry(new GuiDataEntry(mgrID, "speedDialEntryNumber", null, context));
        GuiDataBunch receive = gesif.retrieveData(send);
        GuiDataEntry[] givenEntries = receive.getEntries();
        // Returns 0 when no entry has a non-blank value.
        int maxIndexSoFar = 0;
        // Keeps the last found id when an entry carries none.
        int nextIdx = 1;
        for (GuiDataEntry gde : givenEntries) {
            String retrievedSSDValue = gde.getAttributeValue();
            Iterator<NameVal> iterContext = gde.getContextCollection().iterator();
            while (iterContext.hasNext()) {
                NameVal nv = iterContext.next();
                if (nv.getName().equals("speedDialEntryId")) {
                    // A non-numeric id throws NumberFormatException.
                    nextIdx = Integer.parseInt(nv.getValue());
                }
            }
            // Blank values mark unused slots and do not count. Entries (3, "*301"), (7, ""), (5,
            // "*305") give 5.
            if ((retrievedSSDValue.trim().length() > 0) && (nextIdx > maxIndexSoFar)) {
                maxIndexSoFar = nextIdx;
            }
        }
        return maxIndexSoFar;
    }

    /**
     * This is a method that takes in references to the SysSpeedDial resource ID and the
     * generic framework, and gets back a SortedSet of the prefixes of the
     * entries in the database.
     *
     * @param mgrID the SysSpeedDial resource ID.
     * @param gesif the Generic Framework.
     * @return a SortedSet of Strings of the prefixes.
     */
    public static SortedSet<String> getSSDPrefixes(Integer mgrID, GenericElementServices_IF gesif) {
        GuiDataBunch send = new GuiDataBunch();
        ArrayList<NameVal> context = new ArrayList<>(); // empty, but there for syntactic convenience.
        send.addGuiDataEntry(new GuiDataEntry(mgrID, "speedDialEntryDisplayName", null, context));
        GuiDataBunch receive = gesif.retrieveData(send);
        // TreeSet drops duplicate names and keeps them in natural String order.
        SortedSet<String> sortedPrefixesFound = new TreeSet<>();
        GuiDataEntry[] toSort = receive.getEntries();
        for (GuiDataEntry gde : toSort) {
            sortedPrefixesFound.add(gde.getAttributeValue());
        }
        return sortedPrefixesFound;
    }

    /**
     * This is a method that helps make the UI Display Name for system speed dials.
     *
     * @param configResourceID the resource ID of the speed dial entry.
     * @param contextList the context of the speed dial entry.
     * @return the text to display.
     */
    public static String getUIDisplayName(Integer configResourceID, ArrayList<NameVal> contextList) {
        GuiDataBunch guidb = new GuiDataBunch();
        String expectedEntryAttrName = "speedDialEntryDisplayName";
        GuiDataEntry expectedEntryAttr = new GuiDataEntry(configResourceID, expectedEntryAttrName, null, contextList);
        String expectedNameAttr = "speedDialEntryFirstName";
        GuiDataEntry expectedNameAttr2 = new GuiDataEntry(configResourceID, expectedNameAttr, null, contextList);
        String expectedNameAttr3 = "speedDialEntryLastName";
        GuiDataEntry expectedNameAttr4 = new GuiDataEntry(configResourceID, expectedNameAttr3, null, contextList);

        guidb.addGuiDataEntry(expectedEntryAttr);
        guidb.addGuiDataEntry(expectedNameAttr2);
        guidb.addGuiDataEntry(expectedNameAttr4);

        // Uses the framework object from EvnoVel_2, not a service passed in by the caller.
        GuiDataBunch response = EvnoVel_2.getFwImplObj().retrieveData(guidb);
        String[] inputArray = new String[]{"", "", ""};
        // Each lookup rebuilds its entry with the same resource ID, attribute name and context as
        // the request so that it matches.
        GuiDataEntry param1 = new GuiDataEntry(configResourceID, expectedEntryAttrName, null, contextList);
        GuiDataEntry matchOne = response.findMatchingGuiDataEntry(param1);
        inputArray[0] = matchOne.getAttributeValue();
        GuiDataEntry matchTwo = response.findMatchingGuiDataEntry(new GuiDataEntry(configResourceID, expectedNameAttr, null, contextList));
        inputArray[1] = matchTwo.getAttributeValue();
        GuiDataEntry matchThree = response.findMatchingGuiDataEntry(new GuiDataEntry(configResourceID, expectedNameAttr3, null, contextList));
        inputArray[2] = matchThree.getAttributeValue();
        return DISPLAY.format(inputArray);
    }
}
