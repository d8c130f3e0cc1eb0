/*
 * Registers RecordingFactory instances under extension-point names and checks what
 * FrameworkElementMgr_2 lists and creates. The factories return null, so only their recorded
 * contexts show that a creation reached them.
 */
package FrameworkElementMgr.Implem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import BaseElement.BaseElement_2;
import FrameworkElementMgr.Interf.ElementFactory;
import ObteTo.BasicDataTypes.NameVal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/**
 * The extension-point registry: implementors in registration order, element creation
 * through the registered factory.
 */
public class FrameworkElementMgr_2Test {

    /** Records the contexts it is asked to create an element with. */
    private static class RecordingFactory implements ElementFactory {
        /**
         * One entry per create call, in call order.
         */
        final List<Collection<NameVal>> contexts = new ArrayList<Collection<NameVal>>();

        public BaseElement_2 create(Collection<NameVal> globalContext) {
            contexts.add(globalContext);
            return null;
        }
    }

    @Test
    public void implementorsAreListedInRegistrationOrder() {
        FrameworkElementMgr_2 registry = new FrameworkElementMgr_2();
        registry.registerImplementor("ResourceSandboxElementExtPt_PhoneLines", "TelephoneLinesElement", new RecordingFactory());
        registry.registerImplementor("ResourceSandboxElementExtPt_PhoneLines", "AnotherLinesElement", new RecordingFactory());
        registry.registerImplementor("ResourceSandboxElementExtPt_About", "AboutElement", new RecordingFactory());
        // Registering TelephoneLinesElement again under the same point neither lists it twice nor
        // moves it to the end.
        registry.registerImplementor("ResourceSandboxElementExtPt_PhoneLines", "TelephoneLinesElement", new RecordingFactory());

        assertArrayEquals(new String[] {"TelephoneLinesElement", "AnotherLinesElement"},
                registry.getImplementors("ResourceSandboxElementExtPt_PhoneLines"));
        assertArrayEquals(new String[] {"AboutElement"}, registry.getImplementors("ResourceSandboxElementExtPt_About"));
        // A point with no implementors gives an empty array, not null.
        assertEquals(0, registry.getImplementors("ResourceSandboxElementExtPt_Email").length);
    }

    @Test
    public void elementsAreCreatedByTheirFactoryWithTheContext() {
        FrameworkElementMgr_2 registry = new FrameworkElementMgr_2();
        RecordingFactory factory = new RecordingFactory();
        registry.registerImplementor("ResourceSandboxElementExtPt_About", "AboutElement", factory);
        List<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("resId", "7"));

        registry.createElement("AboutElement", context);
        assertEquals(1, factory.contexts.size());
        // The factory receives the caller's context list itself, not a copy.
        assertSame(context, factory.contexts.get(0));
        // A name that was never registered yields null.
        assertNull(registry.createElement("UnknownElement", context));
    }
}
