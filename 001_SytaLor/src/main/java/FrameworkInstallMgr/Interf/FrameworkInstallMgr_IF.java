package FrameworkInstallMgr.Interf;

/**
 * Install-time tasks; lifecycle only.
 */
public interface FrameworkInstallMgr_IF {

     /**
      * FrameworkInstallMgr_2 implements all three lifecycle calls as no-ops.
      */
     void initialize();

     void activate();

     void shutdown();
}
