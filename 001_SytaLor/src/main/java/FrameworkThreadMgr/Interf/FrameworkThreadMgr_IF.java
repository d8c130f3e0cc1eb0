package FrameworkThreadMgr.Interf;

/**
 * Named thread factory; tracks created threads and interrupts them in shutdown().
 */
public interface FrameworkThreadMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     /**
      * The returned thread is already started; thread names need not be unique.
      */
     Thread createDedicatedThread(Runnable task, String name);
}
