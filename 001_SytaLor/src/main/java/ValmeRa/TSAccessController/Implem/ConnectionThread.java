package ValmeRa.TSAccessController.Implem;

/**
 * Runs one explicit discovery and returns the internal id or null.
 */
public abstract class ConnectionThread {

    /**
     * Not a Thread: the caller waits for the result, and null means nothing was found.
     */
    public abstract Integer doConnect();
}
