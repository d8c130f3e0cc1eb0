package SytaLor.FrontPageElement;

/**
 * Thread: after startDelay seconds calls callback.searchStart(), then waits up to timeout
 * seconds and calls searchTimeout() unless stopASAP() was called.
 */
public class SearchTimeout extends Thread {

    public SearchTimeout(SearchTimeoutCallback callback, int startDelaySeconds, int timeoutSeconds) {
        // NOT YET IMPLEMENTED
    }

    public void stopASAP() {
        // NOT YET IMPLEMENTED
    }
}
