/*
 * Front-page element: createUIPanels builds the one front-page panel and keeps it, and
 * processEvent hands each of the six subscribed events to a matching handler method on that panel.
 * For every event the resource id and raw payload are read from the event data, with null for both
 * when the event carries none, and the payload is narrowed to the type the handler takes.
 * Framework initialisation (10001) first tries to start autodiscovery, then notifies the panel;
 * events that arrive before the panel exists are dropped.
 */
package SytaLor.FrontPageElement;

import BaseElement.BaseElement_2;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventData;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import ObvoLor.BaseUIPanel;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

//-----------------------------------------------------------------------------
/**
 * Front-page element: UI = new FrontPageElementUIPanel(this); in activate() subscribes
 * 10001, 40001, 40002, 40003, 30001, 30002; on 10001 calls EvnoVel_2.startAutodiscovery()
 * (in try) then panel.FrameworkInitialized_EventHandling(); maps 40001 →
 * SystemDiscovered_EventHandling(id, URI), 40002 → SystemRemoved_, 40003 →
 * SystemPropertyChange_(id, properties), 30001 → FileDiscovered_(id, path), 30002 →
 * FileRemoved_.
 */
public class FrontPageElement extends BaseElement_2 {
    //-------------------------------------------------------------------------
    //Variables.
    private BaseUIPanel panel;
    //-------------------------------------------------------------------------
    //Static Variables:
    private static final int[] SUBSCRIBED_EVENTS = {10001, 40001, 40002, 40003, 30001, 30002};
    private static final Logger logger = Logger.getLogger(FrontPageElement.class.getName());
    //-------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param genAttrib global context (resId "0", reserved for the front page).
     */
    public FrontPageElement(Collection<NameVal> genAttrib) {
        super(genAttrib);
    }
    //-------------------------------------------------------------------------

    /**
     * @return the front page panel.
     */
    @Override
    protected BaseUIPanel[] createUIPanels() {
        // Kept in the field so processEvent can reach the panel; processEvent ignores every event
        // until this has run.
        panel = new FrontPageElementUIPanel(this);
        return new BaseUIPanel[]{panel};
    }
    //-------------------------------------------------------------------------

    @Override
    protected int[] getSubscribedEvents() {
        // Returns a copy so a caller that changes the array cannot alter the subscription list
        // shared by all instances.
        return SUBSCRIBED_EVENTS.clone();
    }
    //-------------------------------------------------------------------------

    /**
     * Hands the subscribed events to the panel (on the event dispatcher thread; the panel
     * moves its UI work to the EDT).
     *
     * @param event the event.
     */
    @Override
    protected void processEvent(Event event) {
        if (panel == null) {
            return;
        }
        EventData eventData = event.getEventData();
        // An event without data gives a null id and null data to the handler, e.g. a 40002 with no
        // data calls SystemRemoved_EventHandling(null).
        Integer id = (eventData == null) ? null : eventData.getResourceID();
        Object data = (eventData == null) ? null : eventData.getData();

        switch (event.getMessageName()) {
            case 10001:
                try {
                    // A failure to start autodiscovery is only logged, so the panel below is still
                    // told that the framework is initialised.
                    EvnoVel_2.getFwImplObj().startAutodiscovery();
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "Auto discovery could not start", ex);
                }
                panel.FrameworkInitialized_EventHandling();
                break;
            case 40001:
                // A payload that is not a URI reaches the handler as null instead of failing the
                // cast.
                panel.SystemDiscovered_EventHandling(id, (data instanceof URI) ? (URI) data : null);
                break;
            case 40002:
                panel.SystemRemoved_EventHandling(id);
                break;
            case 40003:
                panel.SystemPropertyChange_EventHandling(id, getChangedProperties(eventData));
                break;
            case 30001:
                panel.FileDiscovered_EventHandling(id, (data instanceof String) ? (String) data : null);
                break;
            case 30002:
                panel.FileRemoved_EventHandling(id);
                break;
            default:
                break;
        }
    }
    //-------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static ArrayList<NameObj> getChangedProperties(EventData eventData) {
        // Typed property-change data wins; otherwise a raw ArrayList payload is used as is, its
        // element type unchecked; anything else, including null event data, gives an empty list,
        // so the handler never gets null.
        if (eventData instanceof EventDataSystemPropertyChange) {
            return ((EventDataSystemPropertyChange) eventData).getProperties();
        }
        if (eventData != null && eventData.getData() instanceof ArrayList) {
            return (ArrayList<NameObj>) eventData.getData();
        }
        return new ArrayList<NameObj>();
    }
    //-------------------------------------------------------------------------
}
