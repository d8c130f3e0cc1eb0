package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): file job started (never constructed in the first
 * commit); becomes event 50001.
 */
public class CommunicationMgrFileStartEvent extends CommunicationMgrCommandEvent {

    public CommunicationMgrFileStartEvent(Command command, Integer systemId) {
        super(command, systemId);
    }
}
