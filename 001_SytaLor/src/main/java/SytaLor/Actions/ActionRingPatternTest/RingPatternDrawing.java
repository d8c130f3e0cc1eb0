package SytaLor.Actions.ActionRingPatternTest;

import Utils.PropertiesUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * JPanel (scroll-pane view) drawing the ring on/off cadence over time from RingItem entries;
 * observable for the dialog.
 * <p>
 * Each entry is a change of the ring state reported by the system with the duration of the
 * state before it (ms). The drawing is a time line: high while the line rings, low while
 * it is silent, from the first entry to the last one (a stop entry ends it). The panel grows
 * with the time line; the observers hear of each entry added (argument: the entry) and of
 * the drawing being cleared (argument: null).
 */
public class RingPatternDrawing extends JPanel {

    /** Horizontal scale: pixels per second. */
    private static final int PIXELS_PER_SECOND = 50;
    private static final int MARGIN = 10;

    private static PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private final List<RingItem> entries = new ArrayList<RingItem>();
    /**
     * java.util.Observable notifies only after setChanged, so each notify marks the change first.
     * Without this the observers would hear nothing.
     */
    private final Observable observable = new Observable() {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    public RingPatternDrawing() {
        setBackground(Color.WHITE);
    }

    public void addObserver(Observer observer) {
        observable.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        observable.deleteObserver(observer);
    }

    public void addEntry(RingItem item) {
        // Every read and write of entries locks it, so entries may be added from another thread
        // while painting copies the list.
        synchronized (entries) {
            entries.add(item);
        }
        // The panel is resized and repainted before the observers hear of the entry.
        timeLineChanged();
        observable.notifyObservers(item);
    }

    public void removeAllEntries() {
        synchronized (entries) {
            entries.clear();
        }
        timeLineChanged();
        observable.notifyObservers(null);
    }

    /** Length of the time line (ms): the durations after the first entry. */
    private long totalDuration() {
        long total = 0;
        synchronized (entries) {
            // The first entry's duration is the time before the line starts and is left out.
            // Durations 0, 2000 and 4000 give 6000 ms.
            for (int i = 1; i < entries.size(); i++) {
                total += entries.get(i).getPrevDuration();
            }
        }
        return total;
    }

    private int x(long millis) {
        // For example, 1500 ms gives 10 + 1500 * 50 / 1000 = 85 px. The product is taken in long
        // before the division; the int cast needs the result to fit.
        return MARGIN + (int) (millis * PIXELS_PER_SECOND / 1000);
    }

    private void timeLineChanged() {
        Dimension size = getPreferredSize();
        // The width is the time line plus a margin on each side, never narrower than the parent,
        // so the panel fills the viewport. The height is kept. The parent is null until the panel
        // is added.
        setPreferredSize(new Dimension(Math.max(x(totalDuration()) + MARGIN, getParent() == null ? 0 : getParent().getWidth()),
                size.height));
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        List<RingItem> items;
        synchronized (entries) {
            // Drawing works on a copy, so the lock is not held while painting.
            items = new ArrayList<RingItem>(entries);
        }
        int high = MARGIN;
        int low = getHeight() - MARGIN;
        // time marks every second
        g.setColor(Color.LIGHT_GRAY);
        // Marks run from 0 to the end of the time line inclusive, so a 3000 ms line gets four
        // marks.
        for (long t = 0; t <= totalDuration(); t += 1000) {
            g.drawLine(x(t), high, x(t), low);
        }
        g.setColor(Color.BLUE);
        long time = 0;
        // The line starts low (silent) before the first entry.
        int level = low;
        for (int i = 0; i < items.size(); i++) {
            RingItem item = items.get(i);
            // The first entry's duration is not drawn, to match totalDuration.
            if (i > 0) {
                long next = time + item.getPrevDuration();
                g.drawLine(x(time), level, x(next), level);
                time = next;
            }
            // Only a RingPatternItem whose state is on raises the line. Off, stop and caller-ID
            // items all put it low.
            int newLevel = (item instanceof RingPatternItem && ((RingPatternItem) item).getState()) ? high : low;
            // The vertical step at each entry has zero length when the level does not change.
            g.drawLine(x(time), level, x(time), newLevel);
            level = newLevel;
        }
    }

    //-------------------------------------------------------------------------
    /**
     * An event of the ring pattern test with the duration (ms) of the state before it.
     */
    public static abstract class RingItem {

        private final int prevDuration;

        protected RingItem(int prevDuration) {
            this.prevDuration = prevDuration;
        }

        public int getPrevDuration() {
            return prevDuration;
        }
    }

    /**
     * The line starts (on) or stops (off) ringing.
     */
    public static class RingPatternItem extends RingItem {

        private final boolean on;

        public RingPatternItem(boolean on, int prevDuration) {
            super(prevDuration);
            this.on = on;
        }

        public boolean getState() {
            return on;
        }
    }

    /**
     * The test stopped.
     */
    public static class RingPatternStopItem extends RingItem {

        public RingPatternStopItem(int prevDuration) {
            super(prevDuration);
        }

        @Override
        public String toString() {
            return properties.getValueFromKey("Ring_Pattern_Stopped");
        }
    }

    /**
     * Caller ID received between two rings.
     */
    public static class RingCIDItem extends RingItem {

        private final String name;
        private final String number;

        public RingCIDItem(int prevDuration, String name, String number) {
            super(prevDuration);
            this.name = name;
            this.number = number;
        }

        @Override
        public String toString() {
            String text = "";
            // The text is split on %, and pieces equal to name or number are swapped in. "From
            // %name% (%number%)" gives the name, then the number in brackets. Other pieces are
            // kept without their % signs, and a null name or number appears as "null".
            for (String bit : properties.getValueFromKey("Ring_Pattern_Caller_ID").split("%")) {
                if (bit.equals("name")) {
                    bit = name;
                } else if (bit.equals("number")) {
                    bit = number;
                }
                text = text + bit;
            }
            return text;
        }
    }
}
