package ObteTo.TSExceptions;

/**
 * Checked exception thrown by CommunicationMgr.executeCommand on a comm error.
 */
public class TSExceptionCommError extends Exception {

    /**
     * Fixed serial version, because Exception is Serializable.
     */
    private static final long serialVersionUID = 1L;

    public TSExceptionCommError(String msg) {
        super(msg);
    }
}
