package SytaLor.FrontPageElement;

/**
 * Callback of SearchTimeout (implemented by FrontPageElementUIPanel).
 */
public interface SearchTimeoutCallback {

     /**
      * This is called on the SearchTimeout thread, not on the Swing event thread.
      */
     void searchStart();

     /**
      * This is not called if stopASAP came before the timeout.
      */
     void searchTimeout();
}
