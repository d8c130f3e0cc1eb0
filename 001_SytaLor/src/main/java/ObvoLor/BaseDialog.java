package ObvoLor;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;
import javax.swing.JDialog;
import javax.swing.WindowConstants;
import EvnoVel.Implem.EvnoVel_2;
import Utils.PropertiesUtils;

/**
 * Base dialog: Phoenix texts, modal by default (callers read results right after
 * setVisible(true)), centring on the main frame, shutdown() hook called when disposed.
 * <p>
 * The content pane has a GridBagLayout (subclasses add their panels with
 * GridBagConstraints); closing the window disposes it.
 */
public class BaseDialog extends JDialog {

    /** Phoenix texts; set before the subclass constructor body runs. */
    protected PropertiesUtils properties;

    private boolean shutdownDone = false;

    /** Modal dialog owned by the application frame. */
    public BaseDialog() {
        this(getMainFrame(), true);
    }

    /** Modal dialog. */
    public BaseDialog(Frame owner) {
        this(owner, true);
    }

    public BaseDialog(Frame owner, boolean modal) {
        super(owner, modal);
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        getContentPane().setLayout(new GridBagLayout());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * Centres the dialog on its owner, or on the application frame when the owner is not
     * shown (on the screen when neither is).
     */
    public void centreDialogPosition() {
        Component reference = getOwner();
        if (reference == null || !reference.isShowing()) {
            reference = getMainFrame();
        }
        if (reference != null && !reference.isShowing()) {
            reference = null;
        }
        setLocationRelativeTo(reference);
    }

    /**
     * Hook called once when the dialog is disposed (stop timers, remove observers...).
     * Nothing to do here.
     */
    public void shutdown() {
    }

    /** Calls shutdown() the first time, then disposes the window. */
    @Override
    public void dispose() {
        if (shutdownDone) {
            super.dispose();
            return;
        }
        shutdownDone = true;
        try {
            shutdown();
        } finally {
            super.dispose();
        }
    }

    private static Frame getMainFrame() {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        return (framework == null) ? null : framework.getApplicationFrame();
    }
}
