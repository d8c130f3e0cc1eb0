package FrameworkLoggingMgr.Interf;

/**
 * Logging facade over java.util.logging (info = INFO, minor = FINE).
 */
public interface FrameworkLoggingMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     void info(String msg);

     /**
      * Logged at FINE, so it shows only when the logger level allows FINE.
      */
     void minor(String msg);
}
