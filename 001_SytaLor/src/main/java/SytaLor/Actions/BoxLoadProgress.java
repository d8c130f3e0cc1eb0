package SytaLor.Actions;

/**
 * Unit-tree node progress interface of the firmware dialog.
 */
public interface BoxLoadProgress {

     /**
      * stopLoad ends both loading and cloning. There is no separate call to stop a clone.
      */
     void startLoad();

     void stopLoad();

     void TxClone();

     void RxClone();
}
