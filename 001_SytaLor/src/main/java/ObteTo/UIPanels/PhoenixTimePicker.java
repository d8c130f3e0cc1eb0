package ObteTo.UIPanels;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Editable time field that runs as a clock between start() and stop() (model: present
 * JCalendarLabel).
 * <p>
 * A spinner showing h:mm:ss AM/PM. While started, the time advances by one second every
 * second; the clock stops by itself as soon as the user edits the time (typing in the
 * field or using the arrows), so getTime() returns what the user set.
 */
public class PhoenixTimePicker extends JPanel {

    /**
     * The value is a full Date; the default model starts at the current date and time. Only the
     * time part is shown.
     */
    private final SpinnerDateModel model = new SpinnerDateModel();

    private final JSpinner spinner = new JSpinner(model);

    private final Timer clock;

    /** true while the picker itself changes the value (clock tick, setTime) */
    private boolean programmaticChange = false;

    public PhoenixTimePicker() {
        super(new BorderLayout());
        setOpaque(false);
        // 12-hour display with AM/PM. getTime still returns hours 0-23.
        spinner.setEditor(new JSpinner.DateEditor(spinner, "h:mm:ss a"));
        add(spinner, BorderLayout.CENTER);

        clock = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Adds 1000 ms to the shown value rather than reading the system clock, so the
                // clock runs on from whatever time was set.
                setValue(new Date(model.getDate().getTime() + 1000));
            }
        });
        model.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Any change not made through setValue, such as the arrows or a committed edit,
                // stops the clock.
                if (!programmaticChange) {
                    stop();
                }
            }
        });
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Typing stops the clock before the text is committed, so later ticks cannot
                // replace what is being typed.
                stop();
            }
        });
    }

    /** @return the time shown (a time being typed is taken if it is valid) */
    public PhoenixTime getTime() {
        try {
            // Invalid text throws and leaves the model as it was. A valid edit changes the model,
            // which also stops the clock.
            spinner.commitEdit();
        } catch (ParseException e) {
            // keep the last valid time
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(model.getDate());
        return PhoenixTime.convertCalendar(calendar);
    }

    /** Shows the time (today's date is kept with it for the spinner). */
    public void setTime(PhoenixTime time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        calendar.set(Calendar.SECOND, time.getSecond());
        // Milliseconds are zeroed so each tick lands on a whole second.
        calendar.set(Calendar.MILLISECOND, 0);
        final Date value = calendar.getTime();
        if (SwingUtilities.isEventDispatchThread()) {
            setValue(value);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setValue(value);
                }
            });
        }
    }

    /** The time advances every second from now on. */
    public void start() {
        clock.start();
    }

    /** The time stops advancing. */
    public void stop() {
        clock.stop();
    }

    private void setValue(Date value) {
        // The flag is true only around model.setValue. finally clears it even if a change listener
        // throws.
        programmaticChange = true;
        try {
            model.setValue(value);
        } finally {
            programmaticChange = false;
        }
    }
}
