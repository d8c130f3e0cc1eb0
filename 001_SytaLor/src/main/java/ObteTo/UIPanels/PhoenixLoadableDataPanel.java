package ObteTo.UIPanels;

import java.awt.Container;
import javax.swing.JPanel;

/**
 * A panel or dialog whose data is loaded in the background by
 * PhoenixLoadablePanelController.
 */
public interface PhoenixLoadableDataPanel {

     /**
      * Runs on a worker thread, not on the EDT.
      */
     void loadPanelData();

     void cancelLoading();

     void clearTable();

     Container getMainPanel();

     JPanel getDataPanel();

     void validate();
}
