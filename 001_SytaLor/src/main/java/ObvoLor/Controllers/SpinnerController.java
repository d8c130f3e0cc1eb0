package ObvoLor.Controllers;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObvoLor.BaseController;

/**
 * Controller type 11: a JSpinner editing a time of day bound to one attribute. A spinner
 * without a date model gets one (minute steps, editor "HH:mm": the 24-hour time fits the
 * narrow spinners of the pages, where "hh:mm a" is cut). The value is parsed with the first
 * pattern that fits ("hh:mm a", "HH:mm", "HH:mm:ss") and written back with the pattern the
 * device used last.
 */
public class SpinnerController extends BaseController implements ChangeListener {

    private static final String[] PATTERNS = {"hh:mm a", "HH:mm", "HH:mm:ss"};

    private final JSpinner spinner;

    /**
     * Stays the 12-hour pattern until a value has been parsed. format uses it both for the
     * comparison and for the value written.
     */
    private String devicePattern = PATTERNS[0];

    public SpinnerController(BaseElement_2 element, Object widget, ControllerDefinition[] indexDefs,
                             ControllerDefinition[] dataDefs, Object extra) {
        super(element, widget, indexDefs, dataDefs);
        spinner = (JSpinner) widget;
        // A date model set by the page is kept together with its editor.
        if (!(spinner.getModel() instanceof SpinnerDateModel)) {
            Calendar midnight = Calendar.getInstance();
            // A fixed day, the same one parse produces, so that values differ only in their time
            // of day.
            midnight.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            spinner.setModel(new SpinnerDateModel(midnight.getTime(), null, null, Calendar.MINUTE));
            spinner.setEditor(new JSpinner.DateEditor(spinner, PATTERNS[1]));
        }
    }

    @Override
    protected boolean doUpdateCheck(GuiDataEntry entry) {
        // parse runs before format, so both sides are formatted in the pattern of this value.
        // Differences finer than the pattern, such as seconds under "HH:mm", do not repaint.
        Date time = isBoundAttribute(entry) ? parse(entry.getAttributeValue()) : null;
        return time != null && !format(time).equals(format((Date) spinner.getValue()));
    }

    @Override
    protected void paintUpdate(GuiDataEntry entry) {
        spinner.setValue(parse(entry.getAttributeValue()));
    }

    @Override
    protected boolean checkIdentical(NameVal commandNv, NameVal dataNv) {
        return commandNv.isIdentical(dataNv);
    }

    @Override
    protected void paintDefaults() {
    }

    @Override
    protected boolean setData() {
        return setAttributeValue(format((Date) spinner.getValue()));
    }

    @Override
    protected void addRegisteredCallbacks() {
        spinner.addChangeListener(this);
    }

    @Override
    protected void removeRegisteredCallbacks() {
        spinner.removeChangeListener(this);
    }

    public void stateChanged(ChangeEvent e) {
        userEdit();
    }

    /** @return the time of value on 1 January 2000, or null; remembers the pattern that fitted */
    private Date parse(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            // The English locale makes the "a" marker read and write AM/PM whatever the default
            // locale is.
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Strict parsing, so "25:00" is rejected instead of rolling into the next day.
            f.setLenient(false);
            try {
                ParsePosition pos = new ParsePosition(0);
                Date time = f.parse(value.trim(), pos);
                // A pattern must use up the whole trimmed value. Otherwise "13:45:10" would parse
                // as "HH:mm" and lose its seconds.
                if (time == null || pos.getIndex() != value.trim().length()) {
                    throw new ParseException(value, Math.max(pos.getErrorIndex(), pos.getIndex()));
                }
                Calendar c = Calendar.getInstance();
                c.setTime(time);
                // Only the year, month and day are replaced; the parsed time of day stays.
                c.set(2000, Calendar.JANUARY, 1);
                // Set only on success, so a value that fits no pattern leaves the previous pattern
                // in use.
                devicePattern = pattern;
                return c.getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        logger.fine("SpinnerController: not a time: " + value);
        return null;
    }

    private String format(Date time) {
        return new SimpleDateFormat(devicePattern, Locale.ENGLISH).format(time);
    }
}
