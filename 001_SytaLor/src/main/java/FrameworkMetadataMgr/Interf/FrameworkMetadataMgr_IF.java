package FrameworkMetadataMgr.Interf;

import java.util.Collection;
import java.util.List;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Loads the attribute→path metadata file (see ARCHITECTURE.md §4) and answers
 * retrievePathFormat(attr) (null when unknown) plus the reverse lookup path→(attribute,
 * context) needed for asynchronous answers.
 */
public interface FrameworkMetadataMgr_IF {

     /**
      * Reloads the metadata file; until it has run, every attribute is unknown.
      */
     void initialize();

     void activate();

     void shutdown();

     /**
      * Example: "/db/a[keyA]/b" gives two elements, a with context key keyA and b with none. Null
      * when the attribute is unknown; the array is the caller's own.
      */
     ElemInfo[] retrievePathFormat(String guiAttributeName);

     /**
      * Expands the context keys of the attribute's path that are missing from the
      * given context, or present with a null value, over their index ranges.
      * @param guiAttributeName </br>The GUI attribute name.
      * @param context </br>The context of the request (may be null).
      * @return </br>One full context per instance (a copy of the given context with the
      * index values filled in); empty when the attribute is unknown.
      */
     List<Collection<NameVal>> expandContext(String guiAttributeName, Collection<NameVal> context);

     /**
      * Reverse lookup: the GUI attribute and context a device path belongs to.
      * @param systemId </br>The system ID given to the answer.
      * @param dataEntry </br>The path (and value) to translate.
      * @return </br>The GuiDataEntry with the entry's value, or null when no attribute
      * has this path.
      */
     GuiDataEntry retrieveGuiDataEntry(Integer systemId, DataEntry dataEntry);

     /**
      * Tells whether the attribute only names an index: its path ends with the element
      * indexed by the attribute itself (e.g. platformBoxId), so its value is the index.
      */
     boolean isIndexAttribute(String guiAttributeName);

     /** Tells whether a saved change of the attribute needs a reboot of the system. */
     boolean isRebootRequired(String guiAttributeName);

     /** Tells whether the attribute is always read from the system. */
     boolean isVolatile(String guiAttributeName);
}
