package GalneTix.Implem.CustomFileLoaders;

import java.util.Observable;
import java.util.Observer;
import ObteTo.Commands.Command;

/**
 * Observes TSAccessController; forwards the 50002/50003/50004 events whose data is its
 * Command to its observers (the loader) and unsubscribes after the final one or a timeout.
 */
public class FileLoaderObserver extends Observable implements Runnable, Observer {

    public FileLoaderObserver(Integer systemId, Command command) {
        // NOT YET IMPLEMENTED
    }

    public void run() {
        // NOT YET IMPLEMENTED
    }

    public void update(Observable o, Object a) {
        // NOT YET IMPLEMENTED
    }
}
