package FrameworkMetadataMgr.Interf;

import ObteTo.BasicDataTypes.ElemInfo;

/**
 * Loads the attribute→path metadata file (see ARCHITECTURE.md §4) and answers
 * retrievePathFormat(attr) (null when unknown) plus the reverse lookup path→(attribute,
 * context) needed for asynchronous answers.
 */
public interface FrameworkMetadataMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     ElemInfo[] retrievePathFormat(String guiAttributeName);
}
