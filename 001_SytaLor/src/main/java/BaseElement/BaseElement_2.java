package BaseElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;
import FrameworkElementMgr.Implem.FrameworkElementMgr_2;
import FrameworkMediationMgr.Interf.FrameworkMediationMgr_IF;
import GenericElement.Interf.GenericElementServices_IF;
import GenericElement.Interf.GenericElement_IF;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.UIContainer;
import ObteTo.UITypes.WidgetControllerInfo;
import ObvoLor.BaseController;
import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.CheckBoxController;
import ObvoLor.Controllers.ComboBoxController;
import ObvoLor.Controllers.IpAddressController;
import ObvoLor.Controllers.ListContentController;
import ObvoLor.Controllers.MultiSelectListController;
import ObvoLor.Controllers.SpinnerController;
import ObvoLor.Controllers.TableController;
import ObvoLor.Controllers.TextFieldController;
import Utils.GUIUtils.HelpBorder;

/**
 * Base of every element: holds the live global context (resId = system id), owns one
 * GenericElement_IF (lifecycle + UI placement) and one GenericElementServices_IF (data
 * access + extension points), builds one controller per registration row of its panels,
 * subscribes to mediator events and forwards them to its panels, runs the context-change
 * cycle.
 * <p>
 * initialize() builds the panels (createUIPanels) and one controller per registration row
 * of every panel: the panels, their childrenPanels and the BaseUIPanels nested in their
 * components; the UI is the only panel, or the panels one under the other. activate()
 * subscribes getSubscribedEvents(), plus 20001 (data changed: the page is re-read as at a
 * context change) when there are controllers.
 * createChildrenElements() creates the registered implementors of every extension point
 * of the UI (descendant JPanel carrying the client property "extensionPoint").
 */
public abstract class BaseElement_2 {

    private static final Logger logger = Logger.getLogger(BaseElement_2.class.getName());

    /**
     * This event is added in activate() for every element that has controllers, whether or not
     * getSubscribedEvents() lists it.
     */
    private static final int EVENT_GUI_DATA_UPDATE = 20001;

    /**
     * This is never null. It is the caller's collection itself, not a copy, so the caller's
     * changes are seen here. Iteration over it locks the collection.
     */
    private final Collection<NameVal> globalContext;

    private final ElementLifecycle lifecycle = new ElementLifecycle();

    private final ElementServices services = new ElementServices();

    /**
     * This is empty until initialize(), so notifications that arrive earlier reach no panel.
     */
    private BaseUIPanel[] uiPanels = new BaseUIPanel[0];

    /**
     * This stays null when there are no panels; placeUIInContainer then passes null on.
     */
    private Component uiComponent;

    /** Controllers and the widget each one owns. */
    private final Map<BaseController, Object> controllers = Collections.synchronizedMap(new LinkedHashMap<BaseController, Object>());

    /** Child elements per extension point. */
    private final Map<String, List<BaseElement_2>> children = new LinkedHashMap<String, List<BaseElement_2>>();

    /**
     * Only the numbers actually registered are kept, so shutdown removes exactly those.
     */
    private final List<Integer> subscribedEvents = new ArrayList<Integer>();

    /**
     * The mediator's dispatcher thread reads this while shutdown may set it from another thread.
     */
    private volatile boolean shutDown = false;

    protected BaseElement_2(Collection<NameVal> globalContext) {
        this.globalContext = (globalContext == null) ? new ArrayList<NameVal>() : globalContext;
    }

    public GenericElement_IF getGenericElementIf() {
        return lifecycle;
    }

    public GenericElementServices_IF getGenericElementServicesIf() {
        return services;
    }

    /** @return the live, mutable global context */
    public Collection<NameVal> getGlobalContextCollection() {
        return globalContext;
    }

    /** @return the live entry of the global context with this name, or null */
    public NameVal getGlobalContextCollectionEntry(String name) {
        // The same lock guards the copy in createChildExtension. The entry returned is live, so
        // setting its value changes the context itself.
        synchronized (globalContext) {
            for (NameVal nv : globalContext) {
                if (nv.getName().equals(name)) {
                    return nv;
                }
            }
        }
        return null;
    }

    /**
     * The global context changed through widgetRef: each panel gets
     * contextChangeNotification(), every other controller reloads, then each panel gets
     * contextLoadedNotification().
     */
    public void processContextChange(Object widgetRef) {
        // Order matters: panels are told before any controller reloads and told again after all
        // have reloaded.
        for (BaseUIPanel p : uiPanels) {
            p.contextChangeNotification();
        }
        for (Map.Entry<BaseController, Object> c : controllerList()) {
            // The controller whose widget made the change already shows the new value, so it is
            // skipped. Passing null, as the 20001 handler does, reloads every controller that has
            // a widget.
            if (c.getValue() != widgetRef) {
                refresh(c.getKey());
            }
        }
        for (BaseUIPanel p : uiPanels) {
            p.contextLoadedNotification();
        }
    }

    /** After a user edit: every controller re-reads its attributes and repaints what changed. */
    public void informPeerPanels() {
        for (Map.Entry<BaseController, Object> c : controllerList()) {
            refresh(c.getKey());
        }
    }

    /** @return the attributes its controllers are bound to, each in the instance it shows */
    public GuiDataBunch getBoundAttributes() {
        GuiDataBunch bound = new GuiDataBunch();
        for (Map.Entry<BaseController, Object> c : controllerList()) {
            for (GuiDataEntry entry : c.getKey().getBoundAttributes(globalContext).getEntries()) {
                bound.addGuiDataEntry(entry);
            }
        }
        return bound;
    }

    /** @return AND over the panels (which ask their childrenPanels) and the child elements */
    public boolean isShutdownAllowed() {
        // This stops at the first panel or child that refuses.
        for (BaseUIPanel p : uiPanels) {
            if (!p.isShutdownAllowed()) {
                return false;
            }
        }
        for (BaseElement_2 child : allChildren()) {
            if (!child.isShutdownAllowed()) {
                return false;
            }
        }
        return true;
    }

    /** The panels of the element's UI (none for an element without UI). */
    protected abstract BaseUIPanel[] createUIPanels();

    /** @return the event numbers subscribed in activate() (none by default) */
    protected int[] getSubscribedEvents() {
        return new int[0];
    }

    /**
     * Mediator event subscribed through getSubscribedEvents(), on the dispatcher thread:
     * passed to every panel by default.
     */
    protected void processEvent(Event event) {
        for (BaseUIPanel p : uiPanels) {
            p.processEvent(event);
        }
    }

    //--------------------------------------------------------------------------------------

    private List<Map.Entry<BaseController, Object>> controllerList() {
        // A synchronizedMap must be locked by hand while it is iterated. The copy is made under
        // the lock, so callers can iterate it, and refresh or shut controllers down, without
        // holding the lock.
        synchronized (controllers) {
            return new ArrayList<Map.Entry<BaseController, Object>>(controllers.entrySet());
        }
    }

    private List<BaseElement_2> allChildren() {
        List<BaseElement_2> all = new ArrayList<BaseElement_2>();
        // The copy is taken under the lock because createChildExtension and
        // removeExtensionImplementors change the map.
        synchronized (children) {
            for (List<BaseElement_2> l : children.values()) {
                all.addAll(l);
            }
        }
        return all;
    }

    private void refresh(BaseController c) {
        // One failing controller is logged and does not stop the others from refreshing.
        try {
            c.refresh();
        } catch (RuntimeException e) {
            logger.log(Level.WARNING, "refresh of a controller failed", e);
        }
    }

    /** The system id of the global context ("resId"), null when it has none. */
    protected Integer getResourceId() {
        NameVal resId = getGlobalContextCollectionEntry("resId");
        // resId must hold a decimal integer. Any other text throws NumberFormatException here.
        return (resId == null || resId.getValue() == null) ? null : Integer.valueOf(resId.getValue());
    }

    /** The UI: nothing, the only panel, or the panels one under the other. */
    private Component buildUI(BaseUIPanel[] panels) {
        if (panels.length == 0) {
            return null;
        }
        if (panels.length == 1) {
            return panels[0];
        }
        JPanel ui = new JPanel(new java.awt.GridBagLayout());
        ui.setOpaque(false);
        for (int i = 0; i < panels.length; i++) {
            // Only the last panel takes the extra height (weighty 1.0); the others keep their
            // preferred height. With three panels, rows 0 and 1 stay fixed and row 2 stretches.
            boolean last = (i == panels.length - 1);
            ui.add(panels[i], new GridBagConstraints(0, i, 1, 1, 1.0, last ? 1.0 : 0.0, GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        return ui;
    }

    /** Every panel once, in order: the panel, its childrenPanels, the BaseUIPanels inside its components. */
    public static void collectPanels(Component c, List<BaseUIPanel> found) {
        if (c instanceof BaseUIPanel) {
            BaseUIPanel p = (BaseUIPanel) c;
            // Identity, not equals(), is checked. A panel reached both as a childrenPanel and as a
            // component is collected once, and its subtree is not walked again.
            for (BaseUIPanel f : found) {
                if (f == p) {
                    return;
                }
            }
            found.add(p);
            for (BaseUIPanel child : p.getChildrenPanels()) {
                collectPanels(child, found);
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collectPanels(child, found);
            }
        }
    }

    /** The elements whose UI is c or below it (client property BaseElement_2.class), added to found. */
    public static List<BaseElement_2> collectElements(Component c, List<BaseElement_2> found) {
        // The element is found through the client property set in initialize(). The walk goes on
        // below it, so elements nested in its UI are collected too.
        if (c instanceof JComponent && ((JComponent) c).getClientProperty(BaseElement_2.class) instanceof BaseElement_2) {
            found.add((BaseElement_2) ((JComponent) c).getClientProperty(BaseElement_2.class));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collectElements(child, found);
            }
        }
        return found;
    }

    /**
     * Shows a write on the widgets bound to it ($DG): every controller of the elements in the
     * application frame that is bound to a written attribute re-reads it and repaints what
     * changed, so that its widget's listeners follow (a panel that ticks its record active
     * again). At once on the EDT, where the writer reads those widgets next; else queued there.
     */
    private static void showWrittenData(final GuiDataBunch written) {
        onEdt(new Runnable() {
            public void run() {
                // Matching is by attribute name only, so a controller showing the same attribute
                // of another instance also refreshes.
                List<String> names = new ArrayList<String>();
                for (GuiDataEntry e : written.getEntries()) {
                    names.add(e.getAttributeName());
                }
                EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
                // Only elements whose UI lies under the frame's content pane are reached.
                for (BaseElement_2 element : collectElements(fw.getFrameworkContentPane(), new ArrayList<BaseElement_2>())) {
                    for (Map.Entry<BaseController, Object> c : element.controllerList()) {
                        for (GuiDataEntry bound : c.getKey().getBoundAttributes(element.globalContext).getEntries()) {
                            if (names.contains(bound.getAttributeName())) {
                                element.refresh(c.getKey());
                                // A controller refreshes once, however many written attributes it
                                // is bound to.
                                break;
                            }
                        }
                    }
                }
            }
        }, false);
    }

    private BaseController createController(WidgetControllerInfo row) {
        Object widget = row.getWidgetInfo().getWidget();
        ControllerDefinition[] ix = row.getIndexDefinitions();
        ControllerDefinition[] data = row.getDataDefinitions();
        // Options take precedence over the input filter. A table gets only the options, which may
        // be null.
        Object extra = (row.getOptions() != null) ? row.getOptions() : row.getInputFilter();
        switch (row.getControllerType()) {
            case 1:  return new CheckBoxController(this, widget, ix, data, extra);
            case 2:  return new ComboBoxController(this, widget, ix, data, extra);
            case 3:  return new ListContentController(this, widget, ix, data, extra);
            case 4:  return new MultiSelectListController(this, widget, ix, data, extra);
            case 5:  return new TableController(this, widget, ix, data, row.getOptions());
            case 8:  return new TextFieldController(this, widget, ix, data, extra);
            case 10: return new IpAddressController(this, widget, ix, data, extra);
            case 11: return new SpinnerController(this, widget, ix, data, extra);
            // Any other type gives no controller, and initialize() skips that row.
            default:
                logger.warning("No controller of type " + row.getControllerType());
                return null;
        }
    }

    /** Descendant JPanel (or root) of c whose client property "extensionPoint" is extPt, or null. */
    private static JPanel findExtensionPanel(Component c, String extPt) {
        // The walk is depth-first and the first match wins; c itself is tested first.
        if (c instanceof JPanel && extPt.equals(((JPanel) c).getClientProperty("extensionPoint"))) {
            return (JPanel) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JPanel found = findExtensionPanel(child, extPt);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectExtensionPoints(Component c, List<String> found) {
        if (c instanceof JPanel && ((JPanel) c).getClientProperty("extensionPoint") instanceof String) {
            found.add((String) ((JPanel) c).getClientProperty("extensionPoint"));
            // The walk does not descend into an extension-point panel. The children's UI placed
            // there holds their own points, which they create themselves.
            return;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collectExtensionPoints(child, found);
            }
        }
    }

    /** Runs r on the EDT, waiting for it unless {@code wait} is false (then it only queues r, in order). */
    private static void onEdt(Runnable r, boolean wait) {
        // Running directly on the EDT is needed because invokeAndWait throws an Error when it is
        // called from the EDT.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        if (!wait) {
            SwingUtilities.invokeLater(r);
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            logger.log(Level.WARNING, "UI update failed", e);
        }
    }

    private static FrameworkElementMgr_2 elementMgr() {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        // This is null when the framework is not up or uses another element manager; callers then
        // do nothing.
        return (fw != null && fw.getFwElementMgr_IF() instanceof FrameworkElementMgr_2)
            ? (FrameworkElementMgr_2) fw.getFwElementMgr_IF() : null;
    }

    //======================================================================================

    /** Lifecycle and UI face of the element (GenericElement_IF); the mediator calls processEvent. */
    protected class ElementLifecycle implements GenericElement_IF {

        public void initialize() {
            BaseUIPanel[] panels = createUIPanels();
            // A null array of panels is read as no panels.
            uiPanels = (panels == null) ? new BaseUIPanel[0] : panels;
            uiComponent = buildUI(uiPanels);
            // The property is how collectElements finds this element from the widget tree, for
            // showWrittenData.
            if (uiComponent instanceof JComponent) {
                ((JComponent) uiComponent).putClientProperty(BaseElement_2.class, BaseElement_2.this);
            }

            List<BaseUIPanel> all = new ArrayList<BaseUIPanel>();
            for (BaseUIPanel p : uiPanels) {
                collectPanels(p, all);
            }
            for (BaseUIPanel p : all) {
                for (WidgetControllerInfo row : p.getRegistrationTable()) {
                    BaseController c = createController(row);
                    if (c != null) {
                        // The widget is kept so processContextChange can skip the controller of
                        // the widget that changed the context.
                        controllers.put(c, row.getWidgetInfo().getWidget());
                    }
                }
            }
            // Controllers are initialised only after all are created. One failing controller is
            // logged and the rest still initialise.
            for (Map.Entry<BaseController, Object> c : controllerList()) {
                try {
                    c.getKey().initialize();
                } catch (RuntimeException e) {
                    logger.log(Level.WARNING, "initialize of a controller failed", e);
                }
            }
        }

        public void activate() {
            List<Integer> events = new ArrayList<Integer>();
            for (int n : getSubscribedEvents()) {
                events.add(n);
            }
            // Elements without controllers get 20001 only if they ask for it, and it is never
            // registered twice.
            if (!controllers.isEmpty() && !events.contains(EVENT_GUI_DATA_UPDATE)) {
                events.add(EVENT_GUI_DATA_UPDATE);
            }
            for (Integer n : events) {
                EvnoVel_2.getFwImplObj().addMediationMgrListener(this, n);
                subscribedEvents.add(n);
            }
        }

        /** Unsubscribes, stops the controllers, shuts the panels and the child elements down. */
        public void shutdown() {
            // Shutdown runs once; later calls return at once.
            if (shutDown) {
                return;
            }
            shutDown = true;
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            for (Integer n : subscribedEvents) {
                fw.removeMediationMgrListener(this, n);
            }
            subscribedEvents.clear();
            // The controllers are stopped from a copy before the map is cleared.
            for (Map.Entry<BaseController, Object> c : controllerList()) {
                c.getKey().shutdown();
            }
            controllers.clear();
            for (BaseUIPanel p : uiPanels) {
                p.shutdown();
            }
            List<String> extPts;
            // The keys are copied under the lock because removeExtensionImplementors removes them
            // from children.
            synchronized (children) {
                extPts = new ArrayList<String>(children.keySet());
            }
            for (String extPt : extPts) {
                // Each child's shutdown repeats this for its own children, so the whole subtree
                // goes down.
                services.removeExtensionImplementors(extPt);
            }
        }

        public void createChildrenElements() {
            List<String> extPts = new ArrayList<String>();
            // An element without a UI finds no extension points and creates no children.
            collectExtensionPoints(uiComponent, extPts);
            for (String extPt : extPts) {
                for (String id : services.retrievePotentialImplementorsPerExtensionPoint(extPt)) {
                    services.createChildExtension(extPt, id, null);
                }
            }
        }

        public void placeUIInContainer(UIContainer container) {
            container.setUICInstance(uiComponent);
        }

        public boolean isShutdownAllowed() {
            return BaseElement_2.this.isShutdownAllowed();
        }

        /**
         * 20001 (data changed: a save, defaults, a dialog's OK) re-reads the page as a context
         * change does, on the EDT (the controllers reload, the panels show again the names
         * they take from the data: a record list, the titles with its name); the subscribed
         * events (all of them for a FrameworkMediationMgr_IF.ALL_EVENTS subscription) go to
         * processEvent(Event).
         */
        public void processEvent(Event event, long eventSlotHandle) {
            if (shutDown) {
                return;
            }
            // 20001 is handled whether or not the subclass subscribed it. An event without a
            // resource id reloads every element; one with an id reloads only elements on that
            // system.
            if (event.getMessageName() == EVENT_GUI_DATA_UPDATE && !controllers.isEmpty()) {
                Integer id = (event.getEventData() == null) ? null : event.getEventData().getResourceID();
                if (id == null || id.equals(getResourceId())) {
                    // The reload is queued on the EDT, so it runs after the mediator call has
                    // returned.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processContextChange(null);
                        }
                    });
                }
            }
            for (int n : getSubscribedEvents()) {
                // A subscription to ALL_EVENTS passes every event on. The return makes sure
                // processEvent gets each event once.
                if (n == event.getMessageName() || n == FrameworkMediationMgr_IF.ALL_EVENTS) {
                    BaseElement_2.this.processEvent(event);
                    return;
                }
            }
        }
    }

    //======================================================================================

    /** Services handed to the panels: data access through EvnoVel_2, extension points. */
    protected class ElementServices implements GenericElementServices_IF {

        public GuiDataBunch retrieveData(GuiDataBunch request) {
            return EvnoVel_2.getFwImplObj().retrieveData(request);
        }

        public GuiDataBunch setData(GuiDataBunch data) {
            // The system is written first. The widgets bound to the attributes of the request are
            // then refreshed, whatever the answer holds.
            GuiDataBunch answer = EvnoVel_2.getFwImplObj().setData(data);
            showWrittenData(data);
            return answer;
        }

        public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch command) {
            return EvnoVel_2.getFwImplObj().executeSystemCommand(systemId, command);
        }

        public EvnoVel_IF getEvnoVelIf() {
            return EvnoVel_2.getFwImplObj();
        }

        public String[] retrievePotentialImplementorsPerExtensionPoint(String extensionPointId) {
            FrameworkElementMgr_2 mgr = elementMgr();
            String[] ids = (mgr == null) ? null : mgr.getImplementors(extensionPointId);
            // The answer is never null: an empty array is returned when there is no manager or no
            // implementor.
            return (ids == null) ? new String[0] : ids;
        }

        /**
         * Creates the implementor with a copy of this element's global context (plus
         * optionalArgs), initialises and activates it, adds its UI to the extension-point
         * panel, then creates its children.
         */
        public void createChildExtension(final String extensionPointId, String implementorId, Collection<NameVal> optionalArgs) {
            FrameworkElementMgr_2 mgr = elementMgr();
            if (mgr == null) {
                return;
            }
            // the page's controllers read it on its build thread while its lists write it on the EDT
            List<NameVal> context = new CopyOnWriteArrayList<NameVal>();
            // The child gets its own list, so entries it adds or removes do not reach this
            // element's context.
            synchronized (globalContext) {
                for (NameVal nv : globalContext) {
                    context.add(new NameVal(nv));
                }
            }
            if (optionalArgs != null) {
                for (NameVal nv : optionalArgs) {
                    // An entry equal to the argument (by NameVal.equals) is removed first, so the
                    // argument overrides it, and the argument is appended at the end.
                    context.remove(nv);
                    context.add(new NameVal(nv));
                }
            }
            BaseElement_2 child = mgr.createElement(implementorId, context);
            if (child == null) {
                logger.warning("No element " + implementorId + " for " + extensionPointId);
                return;
            }
            GenericElement_IF ge = child.getGenericElementIf();
            // The child is initialised and activated before its UI is asked for, so
            // placeUIInContainer hands over the built UI.
            ge.initialize();
            ge.activate();
            UIContainer container = new UIContainer();
            ge.placeUIInContainer(container);
            final Component childUI = container.getUICInstance();
            final int row;
            synchronized (children) {
                List<BaseElement_2> list = children.get(extensionPointId);
                if (list == null) {
                    list = new ArrayList<BaseElement_2>();
                    children.put(extensionPointId, list);
                }
                // The index within its extension point becomes the GridBag row, so children stack
                // in creation order.
                row = list.size();
                list.add(child);
            }
            final JPanel host = findExtensionPanel(uiComponent, extensionPointId);
            // Without a host panel the child stays registered and active, but its UI is not shown.
            if (host == null) {
                logger.warning("No panel for extension point " + extensionPointId);
            } else if (childUI != null) {
                // The call waits, so the child's UI is in place before its own children are
                // created and before this method returns.
                onEdt(new Runnable() {
                    public void run() {
                        host.add(childUI, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                                                 GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                        HelpBorder.infectChildPanels(host); // the help icons of the panels that set HELP_FILE
                        host.revalidate();
                        host.repaint();
                    }
                }, true);
            }
            // Grandchildren are created last, inside the child's own extension points.
            ge.createChildrenElements();
        }

        /** Shuts down the children created for the extension point and removes their UI. */
        public void removeExtensionImplementors(String extensionPointId) {
            List<BaseElement_2> list;
            synchronized (children) {
                // The list is removed under the lock, so a second call for the same point finds
                // nothing.
                list = children.remove(extensionPointId);
            }
            if (list == null) {
                return;
            }
            for (final BaseElement_2 child : list) {
                // Each child is shut down at once, while its UI is removed later on the EDT.
                child.getGenericElementIf().shutdown();
                onEdt(new Runnable() {
                    public void run() {
                        Component ui = child.uiComponent;
                        if (ui != null && ui.getParent() != null) {
                            Container parent = ui.getParent();
                            parent.remove(ui);
                            parent.revalidate();
                            parent.repaint();
                        }
                    }
                }, false); // the caller may hold a lock the EDT needs (MgmtSysMain closing)
            }
        }

        public boolean isExtensionPointShutdownAllowed(String extensionPointId) {
            List<BaseElement_2> list;
            synchronized (children) {
                // The list is copied so the children can be asked outside the lock. A point with
                // no children allows shutdown.
                list = (children.get(extensionPointId) == null) ? new ArrayList<BaseElement_2>()
                                                                : new ArrayList<BaseElement_2>(children.get(extensionPointId));
            }
            for (BaseElement_2 child : list) {
                if (!child.isShutdownAllowed()) {
                    return false;
                }
            }
            return true;
        }
    }
}
