/*
 * Runs a calibration command on each queued telephone line in turn and reports progress and a
 * localized PASS or FAIL for each line to a ProgressDisplay. Each item gets two progress ticks
 * around a half-second pause. A one-entry GuiDataBunch asking for PSTNBoxCalibrateCommand with the
 * item's context is then sent through the service interface, or through the framework singleton
 * when no interface was given. After the loop it prints the completion text, sets the final
 * progress value and calls notifyComplete.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.util.Iterator;
import java.util.Vector;

class CalibrationThread implements Runnable{

    ProgressDisplay ui;
    
    PropertiesUtils properties;
    Vector<ComboBoxLineItem> jobs;
    private Integer resId;
    private GenericElementServices_IF serviceIF;

    public CalibrationThread(ProgressDisplay progressUI, Vector <ComboBoxLineItem> jobCollection, Integer resId, GenericElementServices_IF serviceIF) {
        
        this.ui = progressUI;
        this.jobs = jobCollection;
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
    }
    
    /**
     * Synchronized because wait(500) below must hold this object's monitor; without it, wait
     * throws IllegalMonitorStateException.
     */
    public synchronized void run(){
       
        Iterator i = jobs.iterator();
        ComboBoxLineItem current;
        GuiDataBunch result;
        String calibrateResult = "";
        
        // two progress steps per line
        int progressTotal = jobs.size() * 2;
        // With three lines progressTotal is 6: the ticks are 0,1 then 2,3 then 4,5, and the call
        // after the loop shows 6 of 6.
        int progressValue = 0;
        ui.setProgressInfo(properties.getValueFromKey("TESTING_LINE") + "\n");
        
        while (i.hasNext()){
            try{
                current = (ComboBoxLineItem) i.next();
                ui.setProgressValue(progressValue++, progressTotal);

                try{
                    // A timed wait gives a 500 ms pause per line; an interrupt is only printed,
                    // and the line is still calibrated.
                    this.wait(500);
                } catch (InterruptedException ex){
                    ex.printStackTrace();
                }

                ui.setProgressValue(progressValue++, progressTotal);

                ui.setProgressInfo(current.toString() + "...");
                GuiDataEntry entry = new GuiDataEntry (resId,"PSTNBoxCalibrateCommand", "1", current.getContext());
                GuiDataBunch guiDataToSend=new GuiDataBunch();
                guiDataToSend.addGuiDataEntry(entry);
                try{
                    if (this.serviceIF!=null) {
                        result = this.serviceIF.executeSystemCommand(resId, guiDataToSend);
                    }
                    else {
                        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
                        result = fw.executeSystemCommand(resId, guiDataToSend);
                        result.findMatchingGuiDataEntry(new GuiDataEntry (resId,"PSTNBoxCalibrateCommand", "1", current.getContext())).getAttributeValue();
                    }
                    calibrateResult = result.findMatchingGuiDataEntry(new GuiDataEntry (resId,"PSTNBoxCalibrateCommand", "1", current.getContext())).getAttributeValue();
                    // An empty reply or ERROR becomes FAIL, OK becomes PASS, and any other reply
                    // is used unchanged as the property key for the shown text.
                    if (calibrateResult.length()==0 || calibrateResult.equals("ERROR")) calibrateResult = "FAIL";
                    else if (calibrateResult.equals("OK")) calibrateResult = "PASS";
                    ui.setProgressInfo(" " + properties.getValueFromKey(calibrateResult) + "\n");
                }catch (Exception ex){
                    // Any exception while sending the command or reading the reply shows FAIL for
                    // this line, and the loop goes on to the next item.
                    ui.setProgressInfo(" " + properties.getValueFromKey("FAIL") + "\n");
                }
            }catch(Exception ex){
                // This outer catch covers failures in next() or in the progress calls, so one bad
                // item does not stop the rest.
                ui.setProgressInfo(" " + properties.getValueFromKey("FAIL") + "\n");
            }
        }
        
        ui.setProgressInfo(properties.getValueFromKey("TEST_COMPLETE"));
        
        ui.setProgressValue(progressValue, progressTotal);

        ui.notifyComplete();
    }

}
