package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Data structure representing GUI data entries bunches.
 *
 *
 */
public class GuiDataBunch {

    /** The array list of GUI Data entries: the actual storage of GUI data. */
    private ArrayList<GuiDataEntry>        entries;

    /** The hashmap with GUI data entries: for quickly searching a particular attribute name */
	private HashMap<String, GuiDataEntry>   hashEntries;
	
    /** Default Constructor. */
    public GuiDataBunch() {
        entries = new ArrayList<GuiDataEntry>();
        hashEntries = new HashMap<String, GuiDataEntry>();
    }

    public boolean addGuiDataEntry(GuiDataEntry entry) {
    	// With a duplicate attribute name, the map keeps only the latest entry while the list
    	// keeps both. Lookups by name then find the latest one, and iteration sees every entry.
    	hashEntries.put(entry.getAttributeName(), entry);
        return entries.add(entry);
    }

    public boolean addGuiDataBunch(GuiDataBunch bunch) {
    	for (GuiDataEntry entry: bunch.getEntries()) {
            addGuiDataEntry(entry);
    	}
    	return true;
    }

    /**
     * Only an index past the end gives null; a negative index reaches ArrayList.get. The result is
     * a new GuiDataEntry built from the stored one, not the stored instance.
     */
    public GuiDataEntry getEntryAt(int i) {
    	if (i >= entries.size())
    		return null;
    	return new GuiDataEntry(entries.get(i));
    }
    
    /**
     * The array is new, so resizing or reordering it leaves the bunch unchanged, but it holds the
     * same entry objects as the list.
     */
    public GuiDataEntry[] getEntries() {
    	Collection<GuiDataEntry> collection = new ArrayList<GuiDataEntry>();
    	for (GuiDataEntry entry: entries) {
    		collection.add(entry);
    	}
        return collection.toArray(new GuiDataEntry[0]);
    }

    public int size() {
        return entries.size();
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash use the list only, so order and duplicates count.
        return (other instanceof GuiDataBunch) && entries.equals(((GuiDataBunch) other).entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Each entry is followed by a newline; an empty bunch gives "".
        String resp = "";
        for (GuiDataEntry entry: entries) {
            resp += entry.toString() + "\n";
        }
        return resp;
    }
    
    public GuiDataEntry findMatchingGuiDataEntry(GuiDataEntry pattern) {
    	// Matches on attribute name alone and ignores context; null when no entry has that name.
    	return hashEntries.get(pattern.getAttributeName());
    }

    /** Attempt to find an equivalent data entry in the bunch, trying to respect the context */
    public GuiDataEntry findMatchingGuiDataEntryRespectingContext(GuiDataEntry pattern) {
        // Returns the first qualifying entry in insertion order.
        for (GuiDataEntry entry: entries) {
            //Find all entries that are matching ignoring the contexts values (but not names)
            if (entry.isMatching(pattern)) {
                //Now pick only those entries that are really matching the contexts
                boolean matched = true;
                for (NameVal val: pattern.getContextCollection()) {
                	//If the original entry is not in a certain context, it will match with anything
                	//in the current context (or no context at all...)
                	if ((val.getValue() != null) && !val.getValue().equals(entry.getContextValue(val.getName())))
                		matched = false;
                }
                if (matched)
                    return entry;
            }
        }
        //No proper match found...
        return null;
    }

    //Get the resource id of the GUI Data Entries.
    public Integer getResourceId() 
    {
    	//Catch the first entry
    	GuiDataEntry guiDataEntry = entries.isEmpty() ? null : entries.get(0);
    	// An empty bunch reports resource id 0.
    	return guiDataEntry == null? 0: guiDataEntry.getResourceId();
    }
}
