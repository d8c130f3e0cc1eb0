package FrameworkDataDefaultsMgr.Interf;

import ObteTo.BasicDataTypes.GuiDataEntry;

import java.util.Set;

/**
 * Factory defaults per attribute (for the Defaults menu and ActionProbeDefaults); first
 * commit needs only the lifecycle.
 */
public interface FrameworkDataDefaultsMgr_IF {

     /**
      * Loads the factory defaults; before it has run, no attribute has a default.
      */
     void initialize();

     void activate();

     void shutdown();

     /**
      * Returns the factory default of a GUI attribute in one instance.
      * @param entry </br>The GUI attribute and the context of the instance.
      * @return </br>The default value, or null when the attribute has no known default there.
      */
     String retrieveDefaultValue(GuiDataEntry entry);

     /**
      * @return </br>The names of the GUI attributes that have a factory default.
      */
     Set<String> retrieveDefaultAttributes();
}
