/*
 * Menu action that asks an external updater program to shut down, waits half a second, then starts
 * it again in check mode; any launch error is logged and the action is still marked done.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import com.welvotor.util.api.TSNativeUtil;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

public class ActionCheckForUpdates extends BaseAction
{
    public ActionCheckForUpdates(JMenuItem item)
    {
        super(item);
    }

    @Override
    public synchronized void actionPerformed(ActionEvent e)
    {
        try
        {
            TSNativeUtil.shellExecute("open", "TSAutoUpdate.exe", "-shutdown", "");
            // Gives the shutdown request time to take effect before the check starts.
            Thread.sleep(500);
            TSNativeUtil.shellExecute("open", "TSAutoUpdate.exe", "-check", "");
        }
        catch (Exception ex)
        {
            Logger.getLogger(ActionCheckForUpdates.class.getName()).log(Level.SEVERE, null, ex);
        }

        this.actionDone();
    }

    @Override
    public void handleEvent(Event e)
    {
    }
}
