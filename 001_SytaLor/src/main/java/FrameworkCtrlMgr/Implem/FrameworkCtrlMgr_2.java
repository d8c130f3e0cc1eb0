package FrameworkCtrlMgr.Implem;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.Commands.Command;

/**
 * Implementation of FrameworkCtrlMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkCtrlMgr_2 implements FrameworkCtrlMgr.Interf.FrameworkCtrlMgr_IF {

    public FrameworkCtrlMgr_2() {
        // NOT YET IMPLEMENTED
    }

    public void initialize() {
        // NOT YET IMPLEMENTED
    }

    public void activate() {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }

    public GuiDataBunch retrieveData(GuiDataBunch request) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch request) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch request) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry row, String[] orderCols) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public GuiDataBunch retrieveDefault(GuiDataBunch request) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void retrieveData_scanInit(Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public DataEntry retrieveData_scanNext(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public GuiDataBunch setData(GuiDataBunch bunch) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean setToDefault(GuiDataBunch bunch) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch command) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry command) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry command) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void handleAsynchCommandResponse(Integer systemId, Command command) {
        // NOT YET IMPLEMENTED
    }
}
