package ObteTo.UIPanels;

import java.util.List;
import javax.swing.JPanel;

/**
 * Month calendar built on the present PhoenixDate: single or multiple selection, highlighted
 * dates (holidays), click listeners; shutdown() releases listeners.
 */
public class PhoenixDatePicker extends JPanel {

    public PhoenixDatePicker() {
        // NOT YET IMPLEMENTED
    }

    public void addDateClickListener(PhoenixDatePickerListener l) {
        // NOT YET IMPLEMENTED
    }

    public void removeDateClickListener(PhoenixDatePickerListener l) {
        // NOT YET IMPLEMENTED
    }

    public void addDateSelected(PhoenixDate date) {
        // NOT YET IMPLEMENTED
    }

    public void setDateSelected(PhoenixDate date) {
        // NOT YET IMPLEMENTED
    }

    public void setDateSelected(PhoenixDate date, boolean notify) {
        // NOT YET IMPLEMENTED
    }

    public void setDateNotSelected(PhoenixDate date) {
        // NOT YET IMPLEMENTED
    }

    public boolean isDateSelected(PhoenixDate date) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public List<PhoenixDate> getSelectedDates() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void addHighlightedDates(List<PhoenixDate> dates) {
        // NOT YET IMPLEMENTED
    }

    public void removeHighlightedDates() {
        // NOT YET IMPLEMENTED
    }

    public void setSingleSelectionOnly(boolean value) {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }
}
