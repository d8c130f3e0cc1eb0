package FrameworkDataMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;

/**
 * Statistics of a system's pending-change DB; is-a DataBunch of the pending entries
 * (ActionCloseConfigEditor.java:98 assigns it to DataBunch); getDataItemsCount()==0 means
 * nothing to save.
 */
public class DatabaseStats extends DataBunch {

    public DatabaseStats() {
        // Starts empty; FrameworkDataMgr_2 adds copies of the pending entries.
        super();
    }
}
