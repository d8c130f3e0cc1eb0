package FrameworkUpgradeMgr.Interf;

/**
 * Configuration-file format upgrades (used by ActionFileUpgrade); lifecycle only in the
 * first commit.
 */
public interface FrameworkUpgradeMgr_IF {

     /**
      * Lifecycle hook; an implementation may do nothing here.
      */
     void initialize();

     void activate();

     void shutdown();
}
