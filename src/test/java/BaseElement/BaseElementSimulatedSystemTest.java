/*
 * Drives real BaseElement_2 pages against a simulated system that is started and connected once
 * per JVM, with its id cached in a static field. Each test builds an anonymous PageElement whose
 * createUIPanels returns the panels under test. It runs that element through start and then
 * searches the resulting Swing tree with findAll. The admin test compares the pending store with
 * the device value through read and then pushes event 20001. The extension test registers a
 * factory with FrameworkElementMgr_2 and checks that the host panel is filled, emptied and filled
 * again.
 */
package BaseElement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimJobs.findAll;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import EvnoVel.Implem.EvnoVel_2;
import FrameworkElementMgr.Implem.FrameworkElementMgr_2;
import FrameworkElementMgr.Interf.ElementFactory;
import GenericElement.Interf.GenericElementServices_IF;
import GenericElement.Interf.GenericElement_IF;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;
import ObteTo.UIPanels.IpAddressPanel;
import ObteTo.UITypes.UIContainer;
import ObvoLor.BaseUIPanel;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminPasswordPanel;
import SytaLor.ConfigurationComponents.IPConfigurationElement.IPSettingsPanel;
import ValmeRa.SimFramework;
import ValmeRa.SimJobs;

/**
 * Elements built on first-commit pages against the simulated system 127.0.0.1:9393, joined
 * as the program joins it (EvnoVel_2 → … → com.welvotor.comm.api): the widgets show the
 * seed's values, a user edit lands in the pending store, event 20001 repaints, and an
 * extension point receives the element registered for it.
 */
public class BaseElementSimulatedSystemTest {

    /**
     * Null until the first connect; after that every test in this JVM reuses the same simulated
     * system.
     */
    private static Integer systemId;

    /** The simulated system, discovered and connected once. */
    private static synchronized Integer connect() throws Exception {
        // The null check runs under the class lock, so only the first caller starts the simulator.
        // If start or connect throws, the field stays null and the next test tries again.
        if (systemId == null) {
            systemId = SimJobs.connectSimulatedSystem(SimFramework.start());
        }
        return systemId;
    }

    /** Page element of the program's kind: panels built from its context and services. */
    abstract static class PageElement extends BaseElement_2 {
        PageElement(Collection<NameVal> context) {
            super(context);
        }

        /**
         * Parses the "resId" entry of the global context. The entry must be present and numeric,
         * which context() guarantees for pages built here.
         */
        Integer resId() {
            return Integer.valueOf(getGlobalContextCollectionEntry("resId").getValue());
        }
    }

    /**
     * The only entry is "resId", holding the system id as a string; elements created for an
     * extension point receive this same context.
     */
    private static Collection<NameVal> context(Integer id) {
        Collection<NameVal> ctx = new ArrayList<NameVal>();
        ctx.add(new NameVal("resId", String.valueOf(id)));
        return ctx;
    }

    /**
     * Calls initialize, activate, placeUIInContainer and createChildrenElements in that order. The
     * panels are therefore already in the container when children are created for extension points
     * such as the host panel below. Returns the root Swing component that findAll searches.
     */
    private static Component start(BaseElement_2 element) {
        GenericElement_IF ge = element.getGenericElementIf();
        ge.initialize();
        ge.activate();
        UIContainer ui = new UIContainer();
        ge.placeUIInContainer(ui);
        ge.createChildrenElements();
        return ui.getUICInstance();
    }

    /**
     * Sends a one-entry request with null value and context. deviceOnly selects
     * retrieveData_TargetOnly, which returns the device value, instead of retrieveData, which also
     * sees pending edits. After an edit of "Front Office", the two calls return "Front Office" and
     * "TS System".
     */
    private static String read(Integer id, String attribute, boolean deviceOnly) {
        GuiDataBunch bunch = new GuiDataBunch();
        GuiDataEntry entry = new GuiDataEntry(id, attribute, null, null);
        bunch.addGuiDataEntry(entry);
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        bunch = deviceOnly ? fw.retrieveData_TargetOnly(bunch) : fw.retrieveData(bunch);
        return bunch.findMatchingGuiDataEntry(entry).getAttributeValue();
    }

    //--------------------------------------------------------------------------------------

    @Test
    public void adminPageShowsTheSeedAndAnEditGoesToThePendingStore() throws Exception {
        final Integer id = connect();
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Component ui = start(new PageElement(context(id)) {
            @Override
            protected BaseUIPanel[] createUIPanels() {
                return new BaseUIPanel[]{new AdminPasswordPanel()};
            }
        });
        final JTextField name = findAll(ui, JTextField.class).get(0);
        JPasswordField password = findAll(ui, JPasswordField.class).get(0);
        assertEquals("TS System", name.getText());
        assertEquals("", new String(password.getPassword()));
        // A baseline count, so the assertion below only needs the count to grow, not an exact
        // number.
        int pending = fw.dbRetrieveDatabaseStats(id).getDataItemsCount();

        // The edit runs on the EDT through invokeAndWait, and the pending-store assertion right
        // after it relies on the write having happened when invokeAndWait returns.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                name.setText("Front Office");
            }
        });

        assertTrue("the edit is pending", fw.dbRetrieveDatabaseStats(id).getDataItemsCount() > pending);
        assertEquals("Front Office", read(id, "SystemName", false));
        assertEquals("the device keeps its value until saved", "TS System", read(id, "SystemName", true));

        // 20001 (as after a save) repaints the widget with the current value
        GuiDataBunch bunch = new GuiDataBunch();
        // The value is stored first with setData, and then event 20001 carries the same entry so
        // the controller repaints from the current value.
        GuiDataEntry changed = new GuiDataEntry(id, "SystemName", "Back Office", null);
        bunch.addGuiDataEntry(changed);
        fw.setData(bunch);
        fw.sendEvent(new Event(20001, new EventGuiDataUpdate(id, changed), false));
        // The repaint may arrive later, so the text is polled every 50 ms for up to 5 s. On
        // timeout the final assertEquals reports what the field shows.
        long end = System.currentTimeMillis() + 5000;
        while (!"Back Office".equals(name.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals("Back Office", name.getText());
    }

    @Test
    public void ipSettingsShowTheAddressOfUnitOne() throws Exception {
        final Integer id = connect();
        Component ui = start(new PageElement(context(id)) {
            @Override
            protected BaseUIPanel[] createUIPanels() {
                return new BaseUIPanel[]{new IPSettingsPanel(resId(), getGenericElementServicesIf(), getGlobalContextCollection())};
            }
        });
        List<String> addresses = new ArrayList<String>();
        for (IpAddressPanel p : findAll(ui, IpAddressPanel.class)) {
            addresses.add(p.getTextField1().getText() + "." + p.getTextField2().getText() + "."
                          + p.getTextField3().getText() + "." + p.getTextField4().getText());
        }
        assertTrue(addresses.toString(), addresses.contains("127.0.0.1"));
    }

    @Test
    public void theExtensionPointGetsTheRegisteredElement() throws Exception {
        final Integer id = connect();
        FrameworkElementMgr_2 mgr = (FrameworkElementMgr_2) EvnoVel_2.getFwImplObj().getFwElementMgr_IF();
        // Collects every element the factory builds, so the counts show one creation during start
        // and a second one from createChildExtension.
        final List<BaseElement_2> created = new ArrayList<BaseElement_2>();
        mgr.registerImplementor("TestExtPt_Admin", "AdminTestElement", new ElementFactory() {
            // The factory uses the context it is handed, so the resId check below proves the
            // parent's context reached the new element.
            public BaseElement_2 create(Collection<NameVal> globalContext) {
                BaseElement_2 child = new PageElement(globalContext) {
                    @Override
                    protected BaseUIPanel[] createUIPanels() {
                        return new BaseUIPanel[]{new IPSettingsPanel(resId(), getGenericElementServicesIf(), getGlobalContextCollection())};
                    }
                };
                created.add(child);
                return child;
            }
        });
        final JPanel host = new JPanel(new java.awt.GridBagLayout());
        // The client property names the extension point this panel hosts; the assertions below
        // expect the implementor's UI to land in it.
        host.putClientProperty("extensionPoint", "TestExtPt_Admin");
        BaseElement_2 parent = new PageElement(context(id)) {
            @Override
            protected BaseUIPanel[] createUIPanels() {
                // Registers no widgets; this page exists only to hold the host panel.
                BaseUIPanel page = new BaseUIPanel() {
                    @Override
                    protected void fillRegistrationTable() {
                    }
                };
                page.add(host);
                return new BaseUIPanel[]{page};
            }
        };

        start(parent);

        assertEquals(1, created.size());
        assertEquals(String.valueOf(id), created.get(0).getGlobalContextCollectionEntry("resId").getValue());
        assertEquals(1, host.getComponentCount());
        assertTrue(host.getComponent(0) instanceof IPSettingsPanel);
        GenericElementServices_IF services = parent.getGenericElementServicesIf();
        assertEquals("AdminTestElement", services.retrievePotentialImplementorsPerExtensionPoint("TestExtPt_Admin")[0]);
        assertTrue(services.isExtensionPointShutdownAllowed("TestExtPt_Admin"));

        services.removeExtensionImplementors("TestExtPt_Admin");
        // The empty runnable returns only after the EDT has run everything queued before it,
        // including the removal.
        javax.swing.SwingUtilities.invokeAndWait(() -> { }); // the removal is queued on the EDT
        assertEquals(0, host.getComponentCount());

        // as the navigator does it: create the implementor of a point on demand
        services.createChildExtension("TestExtPt_Admin", "AdminTestElement", null);
        // A second factory call, whose UI is again placed inside host.
        assertEquals(2, created.size());
        assertSame(host, host.getComponent(0).getParent());
    }
}
