package ObteTo.UIPanels;

import javax.swing.JPanel;

/**
 * Editable time field that runs as a clock between start() and stop() (model: present
 * JCalendarLabel).
 */
public class PhoenixTimePicker extends JPanel {

    public PhoenixTimePicker() {
        // NOT YET IMPLEMENTED
    }

    public PhoenixTime getTime() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setTime(PhoenixTime time) {
        // NOT YET IMPLEMENTED
    }

    public void start() {
        // NOT YET IMPLEMENTED
    }

    public void stop() {
        // NOT YET IMPLEMENTED
    }
}
