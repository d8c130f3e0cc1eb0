package FrameworkDataDefaultsMgr.Interf;

/**
 * Factory defaults per attribute (for the Defaults menu and ActionProbeDefaults); first
 * commit needs only the lifecycle.
 */
public interface FrameworkDataDefaultsMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     /**
      * Returns the factory default of a GUI attribute.
      * @param guiAttributeName </br>The GUI attribute name.
      * @return </br>The default value, or null when the attribute has no known default.
      */
     String retrieveDefaultValue(String guiAttributeName);
}
