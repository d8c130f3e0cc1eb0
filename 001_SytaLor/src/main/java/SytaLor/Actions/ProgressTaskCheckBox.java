package SytaLor.Actions;

/**
 * Work-item progress interface (pending/running/done/error).
 */
public interface ProgressTaskCheckBox {

     /**
      * Moves the item from pending to running.
      */
     void notifyStart();

     void notifyComplete();

     void notifyError();
}
