package ValmeRa;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.comm.api.TSSystemsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.rules.ExternalResource;

/**
 * Test fixture: boots the framework headless as MgmtSysMain does (new EvnoVel_2(),
 * initialize()) once per JVM, with the simulated telephone systems working in a fresh
 * temporary folder, and records every event the TSAccessController sends; freshSimulator()
 * gives the tests without the framework fresh simulated systems.
 */
public final class SimFramework {

    /** Endpoint of the default simulated system. */
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 9393;

    private static final List<Event> events = new ArrayList<Event>();

    private SimFramework() {
    }

    /**
     * @return the framework, booted on first call
     */
    public static synchronized EvnoVel_2 start() throws Exception {
        if (EvnoVel_2.getFwImplObj() == null) {
            File workdir = Files.createTempDirectory("welvotor-sim-test").toFile();
            System.setProperty("welvotor.sim.workdir", workdir.getPath());
            EvnoVel_2 fw = new EvnoVel_2();
            fw.initialize();
            fw.getTSAccessController_IF().addCommEventObserver(new Observer() {
                public void update(Observable o, Object arg) {
                    if (arg instanceof Event) {
                        synchronized (events) {
                            events.add((Event) arg);
                            events.notifyAll();
                        }
                    }
                }
            });
        }
        return EvnoVel_2.getFwImplObj();
    }

    /**
     * A class rule for the tests that use the simulated systems in their own JVM without the
     * framework (the Line Optimizer's): before the class, the simulated systems are shut down
     * and work in a fresh temporary folder; after it, they are shut down.
     */
    public static ExternalResource freshSimulator() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                TSSystemsManager.shutdown();
                System.setProperty("welvotor.sim.workdir", Files.createTempDirectory("welvotor-sim").toString());
            }

            @Override
            protected void after() {
                TSSystemsManager.shutdown();
            }
        };
    }

    /** The working folder of the simulated systems. */
    public static File workdir() {
        return new File(System.getProperty("welvotor.sim.workdir"));
    }

    /**
     * Waits for an event of that number sent since the mark index.
     * @return the event, or null after timeoutMillis
     */
    public static Event awaitEvent(int mark, int number, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (events) {
            while (true) {
                for (int i = mark; i < events.size(); i++) {
                    if (events.get(i).getMessageName() == number) {
                        return events.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                events.wait(left);
            }
        }
    }

    /** Index of the next event, for awaitEvent. */
    public static int mark() {
        synchronized (events) {
            return events.size();
        }
    }

    /** A command with one input bunch of the given entries. */
    public static Command command(Integer systemId, String name, String bunchName, DataEntry... entries) {
        DataBunch bunch = new DataBunch();
        for (DataEntry e : entries) {
            bunch.addDataEntry(e);
        }
        List<NameObj> input = new ArrayList<NameObj>();
        input.add(new NameObj(bunchName, bunch));
        return new Command(systemId, name, input);
    }

    /** Value of the answer entry of that path in the output bunch, or null. */
    public static String answer(Command command, String bunchName, String path) {
        NameObj out = command.getOutputByName(bunchName);
        if (out == null) {
            return null;
        }
        DataEntry e = ((DataBunch) out.getObject()).findMatchingDataEntry(new DataEntry(path));
        return (e == null ? null : e.getValue());
    }
}
