package SytaLor.Actions.ActionOpenWelvoTor;

import java.awt.Frame;
import ObvoLor.BaseDialog;

/**
 * Explicit connection dialog (IP/host + port 9393, or USB): shows itself in the constructor;
 * on OK runs EvnoVel_2.explicitDiscovery(host, port) and starts new
 * ActionOpenWelvoTor(systemId); shows InvalidIP_ErrMsg on failure.
 */
public class ActionOpenWelvoTorPopUp extends BaseDialog {

    public ActionOpenWelvoTorPopUp(Frame owner, boolean modal) {
        // NOT YET IMPLEMENTED
    }
}
