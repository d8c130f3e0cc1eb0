package ObvoLor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Logger;
import javax.swing.SwingUtilities;
import BaseElement.BaseElement_2;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

/**
 * Binds one widget to GUI attributes (contract as TableController uses it; see
 * ARCHITECTURE.md §6).
 * <p>
 * Context of every request: the index definitions, valued from the global context of the
 * element (or their own fixed value), plus the fixed-value index definitions found among the
 * data definitions ({@code (ctxKey, fixedValue, true, false, null)} pins). An index
 * definition among the data definitions without a value (a titled row-index column of a
 * table, e.g. VoIPSysSpId) joins indexList but not the request: the answers' contexts value
 * it. The other data definitions are the bound attributes, dataList. Widget listeners are
 * registered only while the controller is loaded, and are detached while it repaints, so
 * painting never writes.
 */
public abstract class BaseController {

    protected static final Logger logger = Logger.getLogger(BaseController.class.getName());

    protected BaseElement_2 baseElement;

    protected Object widgetRef;

    protected Collection<ControllerDefinition> indexList;

    protected Collection<ControllerDefinition> dataList;

    protected volatile boolean loadComplete;

    /** Fixed context values: index definitions given with a value when the row was built. */
    private final Collection<NameVal> pinnedContext = new ArrayList<NameVal>();

    /** Set while refresh() runs: a refresh caused by its own painting is skipped. */
    private boolean refreshing = false;

    /**
     * Set by a refresh asked for before the first load ended (a context change on the event
     * thread while the page is built): the first load may have read the former context, so
     * initialize() loads again before it registers the callbacks. Guarded by loadState.
     */
    private boolean refreshMissed = false;

    /** Guards the end of the first load against a refresh asked for meanwhile. */
    private final Object loadState = new Object();

    /** The index definitions given as such: prerequisites and context of every request. */
    private final Collection<ControllerDefinition> contextList;

    public BaseController(BaseElement_2 element, Object widgetRef, ControllerDefinition[] indexDefs, ControllerDefinition[] dataDefs) {
        this.baseElement = element;
        this.widgetRef = widgetRef;
        // A null indexDefs counts as none. The copy is needed because the list returned by
        // Arrays.asList has a fixed size, and index definitions from the data definitions are
        // added to it below.
        this.indexList = new ArrayList<ControllerDefinition>(indexDefs == null ? new ArrayList<ControllerDefinition>() : Arrays.asList(indexDefs));
        // Copied before those additions, so unvalued index columns are never prerequisites or
        // request context.
        this.contextList = new ArrayList<ControllerDefinition>(indexList);
        this.dataList = new ArrayList<ControllerDefinition>();
        for (ControllerDefinition d : indexList) {
            if (d.getElemNameValObj().getValue() != null) {
                pinnedContext.add(new NameVal(d.getElemNameValObj()));
            }
        }
        // A null dataDefs counts as none. The checks run in order: a valued index becomes a pin,
        // an unvalued index goes to indexList, and everything else goes to dataList.
        for (ControllerDefinition d : (dataDefs == null) ? new ControllerDefinition[0] : dataDefs) {
            if (d.isIndex() && d.getElemNameValObj().getValue() != null) {
                pinnedContext.add(new NameVal(d.getElemNameValObj()));
            } else if (d.isIndex()) {
                indexList.add(d);
            } else {
                dataList.add(d);
            }
        }
    }

    /**
     * Loads the widget (paintUpdate of each answer that passes doUpdateCheck, paintDefaults
     * when the context is incomplete or nothing answers), then registers the widget callbacks.
     */
    public void initialize() {
        setLoadComplete(false);
        load(true);
        while (true) {
            // The callbacks are registered and loadComplete is set under the same lock that
            // refresh() checks. A refresh therefore either sees the load complete and runs itself,
            // or sets refreshMissed first and is handled here.
            synchronized (loadState) {
                if (!refreshMissed) {
                    addRegisteredCallbacks();
                    setLoadComplete(true);
                    return;
                }
                refreshMissed = false;
            }
            // Loads again outside the lock, as a later load, comparing with what is shown. This
            // repeats until no refresh arrives during a load.
            load(false);
        }
    }

    /**
     * Re-reads the attributes in the current global context and repaints what changed,
     * callbacks detached (context change, informPeerPanels, event 20001). No-op while it
     * already runs; before the first load ended, left to initialize().
     */
    public void refresh() {
        // Pairs with the locked check in initialize(), so a refresh during the first load is never
        // lost.
        synchronized (loadState) {
            if (!loadComplete) {
                refreshMissed = true;
                return;
            }
        }
        // Stops a refresh caused by this refresh's own painting on the same thread.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Detached so that painting does not fire userEdit writes.
        removeRegisteredCallbacks();
        try {
            load(false);
        } finally {
            // Reattached in finally, even when load throws.
            addRegisteredCallbacks();
            refreshing = false;
        }
    }

    /** Unregisters the widget callbacks; the controller is no longer loaded. */
    public void shutdown() {
        // Callbacks exist only while loaded, so they are removed only then.
        if (loadComplete) {
            removeRegisteredCallbacks();
        }
        loadComplete = false;
    }

    public void setLoadComplete(boolean value) {
        loadComplete = value;
    }

    /**
     * @param transactionId unused (kept for the callers)
     * @param context       the global context the index values are read from
     * @return the answers of one GuiDataEntry(resId, attribute, null, context) per attribute
     */
    protected GuiDataBunch getData(Integer transactionId, Collection<NameVal> context) {
        GuiDataBunch request = getBoundAttributes(context);
        // No bound attributes: the empty request is returned and the services are never called.
        if (request.size() == 0) {
            return request;
        }
        GuiDataBunch answer = services().retrieveData(request);
        // A null answer counts as empty, so load paints the defaults.
        return (answer == null) ? new GuiDataBunch() : answer;
    }

    /**
     * @param context the global context the index values are read from
     * @return one GuiDataEntry(resId, attribute, null, context of the instance) per bound attribute
     */
    public GuiDataBunch getBoundAttributes(Collection<NameVal> context) {
        GuiDataBunch request = new GuiDataBunch();
        Collection<NameVal> requestContext = buildContext(context);
        for (ControllerDefinition d : dataList) {
            request.addGuiDataEntry(new GuiDataEntry(getResourceId(), d.getName(), null, requestContext));
        }
        return request;
    }

    /** @return true when every index definition without a fixed value has a value in the global context */
    protected boolean preReqsGlobalsOK() {
        for (ControllerDefinition d : contextList) {
            if (pinnedContext.contains(d.getElemNameValObj())) {
                continue;
            }
            NameVal global = baseElement.getGlobalContextCollectionEntry(d.getName());
            // A missing key and a null value both count as a missing prerequisite.
            if (global == null || global.getValue() == null) {
                return false;
            }
        }
        return true;
    }

    /** Writes dataNameVal (pending DB) in the current context; false if a prerequisite is missing. */
    protected boolean setDataGeneric(NameVal dataNameVal) {
        if (!preReqsGlobalsOK()) {
            return false;
        }
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(getResourceId(), dataNameVal.getName(), dataNameVal.getValue(),
                                               buildContext(baseElement.getGlobalContextCollection())));
        services().setData(bunch);
        return true;
    }

    /** @return the first bound attribute (data definition that is not a context pin), or null */
    protected ControllerDefinition getAttributeDefinition() {
        return dataList.isEmpty() ? null : dataList.iterator().next();
    }

    /** @return true when the entry answers the bound attribute */
    protected boolean isBoundAttribute(GuiDataEntry entry) {
        ControllerDefinition d = getAttributeDefinition();
        return d != null && d.getName().equals(entry.getAttributeName());
    }

    /** Writes value into the bound attribute (setData helper of the widget controllers). */
    protected boolean setAttributeValue(String value) {
        ControllerDefinition d = getAttributeDefinition();
        if (d == null || !preReqsGlobalsOK()) {
            return false;
        }
        // The shared NameVal gets the value before the write, so the definition holds it even when
        // setDataGeneric returns false.
        d.getElemNameValObj().setValue(value);
        return setDataGeneric(d.getElemNameValObj());
    }

    /** Widget callback of a user edit: write, then let the element re-read dependent widgets. */
    protected void userEdit() {
        // Edits during the first load or after shutdown are neither written nor passed on. Peers
        // are informed only when setData reports a write.
        if (loadComplete && setData()) {
            baseElement.informPeerPanels();
        }
    }

    protected abstract boolean doUpdateCheck(GuiDataEntry entry);

    protected abstract void paintUpdate(GuiDataEntry entry);

    protected abstract boolean checkIdentical(NameVal commandNv, NameVal dataNv);

    protected abstract void paintDefaults();

    protected abstract boolean setData();

    protected abstract void addRegisteredCallbacks();

    protected abstract void removeRegisteredCallbacks();

    //--------------------------------------------------------------------------------------

    /**
     * Reads the attributes (on the calling thread), then paints on the event dispatch thread,
     * waiting for it: the widget, its model listeners and what they paint in turn are Swing.
     *
     * @param firstLoad true from initialize(): an answer for an instance the request did not
     *                  name (context keys beyond the request's: a table row) is not shown yet,
     *                  so it is painted without doUpdateCheck, which compares with what is shown
     */
    private void load(final boolean firstLoad) {
        if (!preReqsGlobalsOK()) {
            paint(null, null, firstLoad);
            return;
        }
        // Built before the read, so the answers' contexts can be compared with what was asked.
        Collection<NameVal> requested = buildContext(baseElement.getGlobalContextCollection());
        GuiDataBunch answers = getData(null, baseElement.getGlobalContextCollection());
        // An empty answer is passed as null, which paints the defaults.
        paint(answers.size() == 0 ? null : answers, requested, firstLoad);
    }

    /** Paints the answers, or the defaults when there are none, on the event dispatch thread. */
    private void paint(final GuiDataBunch answers, final Collection<NameVal> requested, final boolean firstLoad) {
        Runnable painting = new Runnable() {
            public void run() {
                if (answers == null) {
                    paintDefaults();
                    return;
                }
                for (GuiDataEntry e : answers.getEntries()) {
                    // Example: requested {A=1}, answer context {A=1, VoIPSysSpId=3}. The answer
                    // holds a key that was not requested, so on the first load it is painted
                    // without doUpdateCheck.
                    if ((firstLoad && !requested.containsAll(e.getContextCollection())) || doUpdateCheck(e)) {
                        paintUpdate(e);
                    }
                }
            }
        };
        // invokeAndWait throws when called on the event dispatch thread itself, so the painting
        // runs directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            painting.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(painting);
        } catch (InterruptedException e) {
            // The painting may still run later. The interrupt flag is restored for the caller.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            // Exceptions thrown while painting are rethrown on the calling thread, unwrapped.
            // Checked ones are wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private Collection<NameVal> buildContext(Collection<NameVal> globalContext) {
        Collection<NameVal> context = new ArrayList<NameVal>();
        // A null global context counts as empty.
        ArrayList<NameVal> global = new ArrayList<NameVal>(globalContext == null ? new ArrayList<NameVal>() : globalContext);
        for (ControllerDefinition d : contextList) {
            if (pinnedContext.contains(d.getElemNameValObj())) {
                continue;
            }
            int i = global.indexOf(d.getElemNameValObj());
            // Global entries with a null value are left out of the context.
            if (i >= 0 && global.get(i).getValue() != null) {
                context.add(new NameVal(global.get(i)));
            }
        }
        // The pins always go in, after the global values.
        for (NameVal pin : pinnedContext) {
            context.add(new NameVal(pin));
        }
        return context;
    }

    protected Integer getResourceId() {
        NameVal resId = baseElement.getGlobalContextCollectionEntry("resId");
        // A missing or null resId gives null. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        return (resId == null || resId.getValue() == null) ? null : Integer.valueOf(resId.getValue());
    }

    protected GenericElementServices_IF services() {
        return baseElement.getGenericElementServicesIf();
    }
}
