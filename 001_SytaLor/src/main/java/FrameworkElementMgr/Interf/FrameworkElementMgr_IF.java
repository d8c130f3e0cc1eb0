package FrameworkElementMgr.Interf;

/**
 * Extension-point registry: extension-point id → ordered implementor ids → element factory.
 * JPF is not used at run time: getElementMgr_PluginManager() returns null.
 */
public interface FrameworkElementMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     /**
      * Callers must handle null: FrameworkElementMgr_2 returns no plugin manager.
      */
     org.java.plugin.PluginManager getElementMgr_PluginManager();
}
