package FrameworkDataDefaultsMgr.Interf;

/**
 * Factory defaults per attribute (for the Defaults menu and ActionProbeDefaults); first
 * commit needs only the lifecycle.
 */
public interface FrameworkDataDefaultsMgr_IF {

     void initialize();

     void activate();

     void shutdown();
}
