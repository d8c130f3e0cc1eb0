package GenericElement.Interf;

import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

/**
 * Lifecycle and UI face of an element, as driven by ActionCloseConfigEditor.java:162-185 and
 * ActionOpenWelvoTor.java:205-262.
 */
public interface GenericElement_IF {

     void initialize();

     void activate();

     void shutdown();

     void createChildrenElements();

     void placeUIInContainer(UIContainer container);

     /**
      * Returns the element's answer on whether it may be shut down now.
      */
     boolean isShutdownAllowed();

     /**
      * The slot handle is the same kind of value Event.getEventSlotHandle gives, passed
      * separately.
      */
     void processEvent(Event event, long eventSlotHandle);
}
