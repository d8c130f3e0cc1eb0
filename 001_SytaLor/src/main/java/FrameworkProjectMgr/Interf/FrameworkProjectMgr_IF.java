package FrameworkProjectMgr.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

/**
 * User settings (read/write, saved on saveUserSettings) and install settings (read-only)
 * stores addressed as "userSettings/<key>" and "installSettings/<key>"; opened in
 * initialize().
 */
public interface FrameworkProjectMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     boolean openUserSettings();

     /**
      * The store must be opened with openUserSettings first; keys are addressed as
      * "userSettings/<key>".
      */
     DataBunch getUserSettings(DataEntry query);

     boolean setUserSetting(DataEntry entry);

     /**
      * Changes from setUserSetting are kept only once this is called.
      */
     boolean saveUserSettings();

     boolean closeUserSettings();

     boolean openInstallSettings();

     DataBunch getInstallSettings(DataEntry query);

     boolean setInstallSetting(DataEntry entry);

     boolean closeInstallSettings();
}
