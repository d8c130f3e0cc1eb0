package ObteTo.UIPanels;

import Utils.PropertiesUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Month calendar built on the present PhoenixDate: single or multiple selection, highlighted
 * dates (holidays), click listeners; shutdown() releases listeners.
 * <p>
 * Clicking a day of the shown month selects it (single selection: instead of the selected
 * date) or, with multiple selection, toggles it. Every change of the selection, by a click
 * or by a call, is reported to the listeners with the date concerned (dateClicked), so a
 * listener keeps its own list with isDateSelected(date). Selected days are drawn with the
 * selection colours, highlighted days in bold red. The arrows show the previous / next
 * month.
 */
public class PhoenixDatePicker extends JPanel {

    /**
     * Indexed by month - 1, because shownMonth is 1-12.
     */
    private static final String[] MONTH_KEYS = {
        "MonthOfYear_JANUARY", "MonthOfYear_FEBRUARY", "MonthOfYear_MARCH", "MonthOfYear_APRIL",
        "MonthOfYear_MAY", "MonthOfYear_JUNE", "MonthOfYear_JULY", "MonthOfYear_AUGUST",
        "MonthOfYear_SEPTEMBER", "MonthOfYear_OCTOBER", "MonthOfYear_NOVEMBER", "MonthOfYear_DECEMBER"};

    /** Indexed by Calendar.SUNDAY (1) … Calendar.SATURDAY (7). */
    private static final String[] DAY_KEYS = {
        null, "DayOfWeek_SUNDAY", "DayOfWeek_MONDAY", "DayOfWeek_TUESDAY", "DayOfWeek_WEDNESDAY",
        "DayOfWeek_THURSDAY", "DayOfWeek_FRIDAY", "DayOfWeek_SATURDAY"};

    /**
     * Text colour of highlighted days that are not selected. The selection colours take
     * precedence.
     */
    private static final Color HIGHLIGHT_COLOR = new Color(204, 0, 0);

    private final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private final List<PhoenixDatePickerListener> listeners = new ArrayList<PhoenixDatePickerListener>();

    private final List<PhoenixDate> selectedDates = new ArrayList<PhoenixDate>();

    private final List<PhoenixDate> highlightedDates = new ArrayList<PhoenixDate>();

    private boolean singleSelectionOnly = false;

    /** Year and month (1-12) shown. */
    private int shownYear;
    private int shownMonth;

    /**
     * Taken from the default locale once. It sets both the header order and the blank cells before
     * day 1.
     */
    private final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

    private JLabel monthLabel;
    private JButton previousButton;
    private JButton nextButton;
    /**
     * Six rows of seven cells. This fits any month: at most 6 leading blanks plus 31 days is 37
     * cells.
     */
    private final JLabel[] dayLabels = new JLabel[42];
    /** Date of each day label, null for the cells outside the shown month. */
    private final PhoenixDate[] dayDates = new PhoenixDate[42];

    private final ActionListener monthListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Month 0 or 13 is allowed here. showMonth turns it into December of the year before
            // or January of the year after.
            showMonth(shownYear, shownMonth + (e.getSource() == previousButton ? -1 : 1));
        }
    };

    private final MouseListener dayListener = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            for (int i = 0; i < dayLabels.length; i++) {
                // Clicks on blank cells (null date) and clicks while the picker is disabled are
                // ignored.
                if (e.getSource() == dayLabels[i] && dayDates[i] != null && isEnabled()) {
                    PhoenixDate date = dayDates[i];
                    // With single selection a click always selects, so clicking the selected day
                    // changes nothing and fires nothing. Otherwise a click toggles the day.
                    setDateSelected(date, singleSelectionOnly || !isDateSelected(date));
                }
            }
        }
    };

    public PhoenixDatePicker() {
        // Starts on the current month. The grid is filled only after initComponents has created
        // the labels.
        PhoenixDate today = PhoenixDate.getCurrent();
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        initComponents();
        showMonth(shownYear, shownMonth);
    }

    private void initComponents() {
        setLayout(new BorderLayout());

        previousButton = new JButton("<");
        nextButton = new JButton(">");
        for (JButton b : new JButton[] {previousButton, nextButton}) {
            b.setMargin(new Insets(0, 2, 0, 2));
            b.setOpaque(false);
            b.setFocusable(false);
            b.addActionListener(monthListener);
        }
        monthLabel = new JLabel("", SwingConstants.CENTER);

        JPanel header = new JPanel(new BorderLayout());
        header.setOpaque(false);
        header.add(previousButton, BorderLayout.WEST);
        header.add(monthLabel, BorderLayout.CENTER);
        header.add(nextButton, BorderLayout.EAST);
        add(header, BorderLayout.NORTH);

        JPanel days = new JPanel(new GridLayout(7, 7));
        days.setOpaque(false);
        for (int i = 0; i < 7; i++) {
            // Rotates from the locale's first day. For example, with Monday (2) first: i=0 gives
            // 2, and i=6 gives (1+6)%7+1 = 1, Sunday.
            int dayOfWeek = (firstDayOfWeek - 1 + i) % 7 + 1;
            String name = properties.getValueFromKey(DAY_KEYS[dayOfWeek]);
            // Day names longer than two characters are cut to their first two.
            JLabel dayName = new JLabel(name.length() > 2 ? name.substring(0, 2) : name, SwingConstants.CENTER);
            dayName.setFont(dayName.getFont().deriveFont(Font.BOLD));
            days.add(dayName);
        }
        for (int i = 0; i < dayLabels.length; i++) {
            dayLabels[i] = new JLabel("", SwingConstants.CENTER);
            dayLabels[i].addMouseListener(dayListener);
            days.add(dayLabels[i]);
        }
        add(days, BorderLayout.CENTER);
    }

    public synchronized void addDateClickListener(PhoenixDatePickerListener l) {
        // A listener added twice is still told only once per change.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public synchronized void removeDateClickListener(PhoenixDatePickerListener l) {
        listeners.remove(l);
    }

    /** Adds the date to the selection (even with single selection), without telling the listeners. */
    public void addDateSelected(PhoenixDate date) {
        synchronized (this) {
            if (!selectedDates.contains(date)) {
                selectedDates.add(date);
            }
        }
        // Moves the view to the date's month. With single selection, this can leave several dates
        // selected.
        showMonth(date.getYear(), date.getMonth());
    }

    /** Selects the date; same as setDateSelected(date, true). */
    public void setDateSelected(PhoenixDate date) {
        setDateSelected(date, true);
    }

    /**
     * Selects or deselects the date (the callers pass false to take a date out of the
     * selection: SchedModeSettings.dateClicked, purgeStaleDates); with single selection,
     * selecting replaces the selected date and shows its month. The listeners are told of
     * each date whose selection changes (with single selection, also of the date replaced).
     *
     * @param date   the date
     * @param select true to select the date, false to deselect it
     */
    public void setDateSelected(PhoenixDate date, boolean select) {
        // Dates whose selection changed. They are filled under the lock and reported after it is
        // released.
        List<PhoenixDate> changed = new ArrayList<PhoenixDate>();
        synchronized (this) {
            if (select) {
                if (singleSelectionOnly) {
                    // Collected first and removed afterwards: removing from selectedDates while
                    // iterating it would throw ConcurrentModificationException.
                    for (PhoenixDate other : selectedDates) {
                        if (!other.equals(date)) {
                            changed.add(other);
                        }
                    }
                    selectedDates.removeAll(changed);
                }
                // Selecting a date that is already selected changes nothing and fires nothing.
                if (!selectedDates.contains(date)) {
                    selectedDates.add(date);
                    changed.add(date);
                }
            } else if (selectedDates.remove(date)) {
                // Only a date that was actually selected is reported when deselected.
                changed.add(date);
            }
        }
        // showMonth redraws as well, so only one of the two redraws runs.
        if (select && singleSelectionOnly) {
            showMonth(date.getYear(), date.getMonth());
        } else {
            refreshDays();
        }
        // With single selection, the replaced dates are reported first and the newly selected date
        // last.
        for (PhoenixDate d : changed) {
            fireDateClicked(d);
        }
    }

    /** Deselects the date; same as setDateSelected(date, false). */
    public void setDateNotSelected(PhoenixDate date) {
        setDateSelected(date, false);
    }

    public synchronized boolean isDateSelected(PhoenixDate date) {
        return selectedDates.contains(date);
    }

    /** @return a copy of the selected dates, oldest first */
    @SuppressWarnings("unchecked")
    public synchronized List<PhoenixDate> getSelectedDates() {
        List<PhoenixDate> copy = new ArrayList<PhoenixDate>(selectedDates);
        // Sorts by PhoenixDate's natural order. The raw List only silences the generic check.
        Collections.sort((List) copy);
        return copy;
    }

    /** Shows the dates highlighted (added to those already highlighted). */
    public void addHighlightedDates(List<PhoenixDate> dates) {
        synchronized (this) {
            for (PhoenixDate date : dates) {
                // Duplicates are skipped. Dates outside the shown month are kept and drawn when
                // their month is shown.
                if (!highlightedDates.contains(date)) {
                    highlightedDates.add(date);
                }
            }
        }
        refreshDays();
    }

    public void removeHighlightedDates() {
        synchronized (this) {
            highlightedDates.clear();
        }
        refreshDays();
    }

    /** true: a click or a selection replaces the selected date */
    public synchronized void setSingleSelectionOnly(boolean value) {
        // Affects only later selections. Dates already selected stay selected.
        singleSelectionOnly = value;
    }

    /** Releases the listeners (the date listeners and the picker's own). */
    public void shutdown() {
        // Nothing in this class adds these listeners back, so after shutdown clicks and arrows do
        // nothing.
        synchronized (this) {
            listeners.clear();
        }
        previousButton.removeActionListener(monthListener);
        nextButton.removeActionListener(monthListener);
        for (JLabel label : dayLabels) {
            label.removeMouseListener(dayListener);
        }
    }

    //--------------------------------------------------------------------------------------

    private void fireDateClicked(PhoenixDate date) {
        List<PhoenixDatePickerListener> copy;
        synchronized (this) {
            // Copied under the lock, so a listener may add or remove listeners while being called.
            copy = new ArrayList<PhoenixDatePickerListener>(listeners);
        }
        for (PhoenixDatePickerListener l : copy) {
            // Called on whatever thread changed the selection, without the picker's lock held.
            l.dateClicked(date);
        }
    }

    /** Shows the month (1-12; 0 and 13 move to the year before / after). */
    private void showMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clears the current time fields, so only year, month and day 1 remain set.
        calendar.clear();
        // Calendar months are 0-based. The default lenient Calendar rolls month -1 or 12 into the
        // adjacent year.
        calendar.set(year, month - 1, 1);
        synchronized (this) {
            shownYear = calendar.get(Calendar.YEAR);
            shownMonth = calendar.get(Calendar.MONTH) + 1;
            // Blank cells before day 1, where +7 keeps the result non-negative. Example: day 1 on
            // Wednesday (4) with Monday (2) first gives (4-2+7)%7 = 2.
            int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
            int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < dayDates.length; i++) {
                int day = i - offset + 1;
                // Cells before day 1 and after the last day of the month hold null.
                dayDates[i] = (day >= 1 && day <= length) ? new PhoenixDate(shownYear, shownMonth, day) : null;
            }
        }
        refreshDays();
    }

    /** Redraws the month title and the days (on the event thread). */
    private void refreshDays() {
        // Any thread may call this. Off the EDT the redraw is queued and the call returns at once.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    refreshDays();
                }
            });
            return;
        }
        Color selectionBackground = UIManager.getColor("Table.selectionBackground");
        Color selectionForeground = UIManager.getColor("Table.selectionForeground");
        synchronized (this) {
            monthLabel.setText(properties.getValueFromKey(MONTH_KEYS[shownMonth - 1]) + " " + shownYear);
            for (int i = 0; i < dayLabels.length; i++) {
                JLabel label = dayLabels[i];
                PhoenixDate date = dayDates[i];
                boolean selected = date != null && selectedDates.contains(date);
                boolean highlighted = date != null && highlightedDates.contains(date);
                label.setText(date == null ? "" : String.valueOf(date.getDay()));
                // Only selected labels are opaque, so only they paint a background.
                label.setOpaque(selected);
                label.setBackground(selected ? selectionBackground : null);
                label.setForeground(selected ? selectionForeground
                    : highlighted ? HIGHLIGHT_COLOR : UIManager.getColor("Label.foreground"));
                // Bold marks a highlighted day even when it is selected and drawn in the selection
                // colours.
                label.setFont(label.getFont().deriveFont(highlighted ? Font.BOLD : Font.PLAIN));
            }
        }
        repaint();
    }
}
