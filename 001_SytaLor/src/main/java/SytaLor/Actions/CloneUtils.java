package SytaLor.Actions;

import javax.swing.JProgressBar;

/**
 * Holder of the clone-progress types of the firmware-update dialog
 * (ActionUpdateFirmwarePopUp refers to CloneUtils.X without import, so CloneUtils is a class
 * of this package with nested types).
 */
public class CloneUtils {

    /**
     * Missing type.
     */
    public interface CloneProgressBarCallback {

         void ProgressUpdate(long fileProgress, long totalProgress, String label);

         void CloneTimeout();
    }

    /**
     * Missing type.
     */
    public interface CloneCheckUI {

         void cloneComplete();

         void cloneFailed();

         boolean checkRead();
    }

    /**
     * Missing type.
     */
    public static class CloneProgressBar implements Runnable {

        public CloneProgressBar(JProgressBar bar, CloneProgressBarCallback cb) {
            // NOT YET IMPLEMENTED
        }

        public void run() {
            // NOT YET IMPLEMENTED
        }

        public void stopActiveThread() {
            // NOT YET IMPLEMENTED
        }
    }

    /**
     * Missing type.
     */
    public static class CloneThread implements Runnable {

        public CloneThread(Integer systemID, CloneCheckUI ui) {
            // NOT YET IMPLEMENTED
        }

        public void run() {
            // NOT YET IMPLEMENTED
        }

        public void stop() {
            // NOT YET IMPLEMENTED
        }
    }

    /**
     * Missing type.
     */
    public static class RebootWaitThread implements Runnable {

        public RebootWaitThread(Integer systemID) {
            // NOT YET IMPLEMENTED
        }

        public void run() {
            // NOT YET IMPLEMENTED
        }

        public void stop() {
            // NOT YET IMPLEMENTED
        }
    }
}
