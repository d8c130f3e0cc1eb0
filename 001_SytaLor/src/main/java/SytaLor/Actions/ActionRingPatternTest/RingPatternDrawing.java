package SytaLor.Actions.ActionRingPatternTest;

import java.util.Observer;
import javax.swing.JPanel;

/**
 * JPanel (scroll-pane view) drawing the ring on/off cadence over time from RingItem entries;
 * observable for the dialog.
 */
public class RingPatternDrawing extends JPanel {

    public RingPatternDrawing() {
        // NOT YET IMPLEMENTED
    }

    public void addObserver(Observer observer) {
        // NOT YET IMPLEMENTED
    }

    public void removeObserver(Observer observer) {
        // NOT YET IMPLEMENTED
    }

    public void addEntry(RingItem item) {
        // NOT YET IMPLEMENTED
    }

    public void removeAllEntries() {
        // NOT YET IMPLEMENTED
    }

    /**
     * Missing type.
     */
    public static abstract class RingItem {

        protected RingItem(int prevDuration) {
            // NOT YET IMPLEMENTED
        }

        public int getPrevDuration() {
            // NOT YET IMPLEMENTED
            return 0;
        }
    }

    /**
     * Missing type.
     */
    public static class RingPatternItem extends RingItem {

        public RingPatternItem(boolean on, int prevDuration) {
            super(prevDuration);
            // NOT YET IMPLEMENTED
        }

        public boolean getState() {
            // NOT YET IMPLEMENTED
            return false;
        }
    }

    /**
     * Missing type.
     */
    public static class RingPatternStopItem extends RingItem {

        public RingPatternStopItem(int prevDuration) {
            super(prevDuration);
            // NOT YET IMPLEMENTED
        }
    }

    /**
     * Missing type.
     */
    public static class RingCIDItem extends RingItem {

        public RingCIDItem(int prevDuration, String name, String number) {
            super(prevDuration);
            // NOT YET IMPLEMENTED
        }
    }
}
