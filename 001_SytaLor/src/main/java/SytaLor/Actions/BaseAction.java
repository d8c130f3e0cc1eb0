package SytaLor.Actions;

import java.awt.event.ActionListener;
import java.util.logging.Logger;
import javax.swing.JComponent;
import ObteTo.EventTypes.Event;
import Utils.PropertiesUtils;

/**
 * Base of every user job: constructed with the triggering component, registers itself with
 * ActionsMgrElement in the constructor (handleEvent then receives every framework event;
 * RingPatternTestDialog.java:43 relies on it), disables the source while running;
 * actionDone() re-enables it and unregisters.
 */
public abstract class BaseAction implements ActionListener {

    protected static final Logger logger = Logger.getLogger(BaseAction.class.getName());

    protected PropertiesUtils properties;

    protected JComponent source;

    public BaseAction(JComponent source) {
        // NOT YET IMPLEMENTED
    }

    public abstract void handleEvent(Event event);

    public void actionDone() {
        // NOT YET IMPLEMENTED
    }
}
