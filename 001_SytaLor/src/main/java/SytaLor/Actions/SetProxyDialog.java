package SytaLor.Actions;

import ObvoLor.BaseDialog;

/**
 * Proxy unit out of service: lets the user choose another unit (SystemIpConfigProxy); modal.
 */
public class SetProxyDialog extends BaseDialog {

    public SetProxyDialog() {
        // NOT YET IMPLEMENTED
    }
}
