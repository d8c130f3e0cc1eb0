package SytaLor.Actions;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;

import FrameworkCtrlMgr.Implem.DataHandlingTools;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JMenuItem;

/**
 * ActionLoadAudioFilePopUp(frame, id, title, LOAD_PG, greeting data) for the mailbox given
 * by prefix + context.
 * <p>
 * The greeting data is the system path of the mailbox (the path of the attribute
 * prefix + "BoxId" in the mailbox context): the greeting file is loaded there.
 */
public class ActionLoadPersonalGreeting extends BaseAction {

    private String vmPrefix;
    private Collection<NameVal> mailboxContext;

    public ActionLoadPersonalGreeting(JMenuItem source, String vmPrefix, Collection<NameVal> mailboxContext) {
        super(source);
        this.vmPrefix = vmPrefix;
        this.mailboxContext = mailboxContext;
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        if (systemId != null) {
            GuiDataBunch mailbox = new GuiDataBunch();
            // Only the BoxId attribute is translated. Its db path within the mailbox context is
            // where the greeting goes.
            mailbox.addGuiDataEntry(new GuiDataEntry(systemId, vmPrefix + "BoxId", null, mailboxContext));
            DataBunch paths = DataHandlingTools.translateFromGuiToDb(systemId, mailbox);
            // No path for the mailbox: no dialog opens, only a log line.
            if (paths.size() > 0) {
                // Only the first translated entry is used; its toString(false) form is the single
                // greeting-data element.
                Object[] greetingData = new Object[] { paths.getDataEntry(0).toString(false) };
                new ActionLoadAudioFilePopUp(fw.getApplicationFrame(),
                    systemId,
                    properties.getValueFromKey("VoicemailPanel_MailboxGreeting_title"),
                    ActionLoadAudioFilePopUp.LOAD_PG,
                    greetingData);
            } else {
                logger.severe("ActionLoadPersonalGreeting: no mailbox path for " + vmPrefix);
            }
        }
        actionDone();
    }
}
