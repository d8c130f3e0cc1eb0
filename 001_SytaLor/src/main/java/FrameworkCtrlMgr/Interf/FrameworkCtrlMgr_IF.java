package FrameworkCtrlMgr.Interf;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.Commands.Command;

/**
 * GUI↔DB translation and routing: for each GuiDataEntry get ElemInfo[] from the metadata
 * manager, expand missing context keys over the index ranges, read the pending value from
 * the data manager or send GET_DATA/SET_DATA/CMD_DATA/CMD_REG/CMD_DEREG/SCAN_DATA_* through
 * TSAccessController, map answers back to GuiDataEntry (one per instance with its full
 * context), run BaseLogicClass post-processing, and emit event 80001 for asynchronous
 * answers.
 */
public interface FrameworkCtrlMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     GuiDataBunch retrieveData(GuiDataBunch request);

     /**
      * Variant of retrieveData that asks only the target system.
      */
     GuiDataBunch retrieveData_TargetOnly(GuiDataBunch request);

     /**
      * Variant of retrieveData that reads only the database.
      */
     GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch request);

     GuiDataBunch dbRetrieveDataByRow(GuiDataEntry row, String[] orderCols);

     GuiDataBunch retrieveDefault(GuiDataBunch request);

     /**
      * Starts a scan of the system's data that retrieveData_scanNext then steps through, one
      * DataEntry per call.
      */
     void retrieveData_scanInit(Integer systemId);

     DataEntry retrieveData_scanNext(Integer systemId);

     GuiDataBunch setData(GuiDataBunch bunch);

     boolean setToDefault(GuiDataBunch bunch);

     GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch command);

     boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry command);

     boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry command);

     /**
      * Receives the answer to an asynchronous command for the given system.
      */
     void handleAsynchCommandResponse(Integer systemId, Command command);
}
