package ObteTo.TSExceptions;

/**
 * Checked exception thrown by CommunicationMgr.executeCommand on a comm error.
 */
public class TSExceptionCommError extends Exception {

    public TSExceptionCommError(String msg) {
        // NOT YET IMPLEMENTED
    }
}
