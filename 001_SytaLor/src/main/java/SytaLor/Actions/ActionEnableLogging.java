/*
 * Menu action that opens the logging dialog on a new thread, parented to the frame that holds the
 * framework content pane.
 */
package SytaLor.Actions;

import BootUp.MgmtSysContentBar;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/******************************************************************************
*   ACTION HANDLER FOR ENABLING TROUBLESHOOT LOGS FROM THE UI
******************************************************************************/
public class ActionEnableLogging extends BaseAction
{
    /**
     * Refers to the most recently opened dialog; each action replaces it.
     */
    private ActionEnableLoggingDialog aboutDlg;

    public ActionEnableLogging(JMenuItem item)
    {
        super(item);
    }

    @Override
    public void handleEvent(Event e)
    {
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                MgmtSysContentBar pane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
                aboutDlg = new ActionEnableLoggingDialog(JOptionPane.getFrameForComponent(pane));
                aboutDlg.setVisible(true);
            }
        };
        // Built off the calling thread, since the dialog constructor queries the connected system
        // before it is shown.
        new Thread(r).start();
    }
}
