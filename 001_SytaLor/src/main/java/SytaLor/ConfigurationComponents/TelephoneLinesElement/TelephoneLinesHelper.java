package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;

public class TelephoneLinesHelper {
 
    /**
     * Example: PSTNBoxId 2, PSTNId 3 and PSTNBoxDistId 4 give the key CO_BOX2_POS3_DR4. The result
     * is that key's text plus " - " and the number, or the text alone when no number is stored.
     */
    public static String getUIDisplayName(Integer resId, Collection <NameVal> context) {
        // this method creates telephone line view names such as:  CO#1 - XXX
        // using attributes: PSTNId, PSTNBoxId, PSTNBoxDistId and PSTNBoxDistNumber
        
        ArrayList <NameVal> tmpArray;
        NameVal tmpNameVal = null;
        String PSTNBoxId = null;
        String PSTNId = null;
        String PSTNBoxDistId = null;
        String CO_KEY = null;
        
        tmpArray = new ArrayList <NameVal>(context);
        
        // getting line system numbers in the box
        tmpNameVal = tmpArray.get(tmpArray.indexOf(new NameVal("PSTNBoxId")));
        PSTNBoxId = tmpNameVal.getValue();
        tmpNameVal = tmpArray.get(tmpArray.indexOf(new NameVal("PSTNId")));
        PSTNId = tmpNameVal.getValue();
        tmpNameVal = tmpArray.get(tmpArray.indexOf(new NameVal("PSTNBoxDistId")));
        PSTNBoxDistId = tmpNameVal.getValue();
        
        // assembling user views name key in second string
        CO_KEY = "CO_BOX" + PSTNBoxId + "_POS"+ PSTNId;
        // Distributor "1" adds no suffix, so 2, 3, 1 gives CO_BOX2_POS3.
        if (!PSTNBoxDistId.equals("1")) CO_KEY += "_DR"+PSTNBoxDistId;
        
        // retrieving PSTNBoxDistNumber for adding it to view name key
        GuiDataBunch displayData = new GuiDataBunch();

        displayData.addGuiDataEntry(
            new GuiDataEntry(resId, "PSTNBoxDistNumber", null, tmpArray));

        // Reads through the framework singleton, not through a passed service.
        displayData = EvnoVel_2.getFwImplObj().retrieveData(displayData);
        
        String userViewStr = displayData.findMatchingGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistNumber", null, tmpArray)).getAttributeValue();
        if (userViewStr.length() == 0){ // no PSTNBoxDistNumber available
            PropertiesUtils prop = new PropertiesUtils("TextResources.Internationalization.Phoenix");
            return prop.getValueFromKey(CO_KEY);
        }
        else{
            PropertiesUtils prop = new PropertiesUtils("TextResources.Internationalization.Phoenix");
            return prop.getValueFromKey(CO_KEY) +" - "+userViewStr;
        }
    }
    /**
     * Returns the stored PSTNBoxDistNumber as is, which can be empty. This is the same query
     * getUIDisplayName uses.
     */
    public static String getPSTNNumber(Integer resId, Collection <NameVal> context){
        ArrayList <NameVal> tmpArray;

        tmpArray = new ArrayList <NameVal>(context);
        
        // retrieving PSTNBoxDistNumber for adding it to view name key
        GuiDataBunch displayData = new GuiDataBunch();

        displayData.addGuiDataEntry(
            new GuiDataEntry(resId, "PSTNBoxDistNumber", null, tmpArray));

        displayData = EvnoVel_2.getFwImplObj().retrieveData(displayData);
        return displayData.findMatchingGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistNumber", null, tmpArray)).getAttributeValue();
    }
    
    /**
     * returns a collection of records - each record is an array of Objects consisting of Collection and String objects: 
     * first array element is keys for an active distributor card(PSTNBoxId, PSTNId, PSTNBoxDistId)
     * second array element is a String representing actual number for this card
     */
    public static Collection <Object[]> getActiveOutgoingLines(Integer resId,GenericElementServices_IF serviceIF){
        Collection <Object[]> activeLinesRecords= new ArrayList<Object[]>();
        Collection <NameVal> keysContainer=new ArrayList<NameVal>();
        keysContainer.add(new NameVal("PSTNId", null));
        keysContainer.add(new NameVal("PSTNBoxId", null));
        // Only PSTNBoxDistId has a value, "1". The other two keys are sent as null.
        keysContainer.add(new NameVal("PSTNBoxDistId", "1"));
        
        //first we get all possible cards from the system  
        GuiDataBunch pSTNBoxDistActiveData=new  GuiDataBunch();
        pSTNBoxDistActiveData.addGuiDataEntry(new GuiDataEntry(resId,"PSTNBoxDistActive", null , keysContainer));
        //retrieving data
        pSTNBoxDistActiveData = serviceIF.retrieveData(pSTNBoxDistActiveData);
        //analyzing card records and filtering only ACTIVE cards
        
        for (GuiDataEntry cardEntry : pSTNBoxDistActiveData.getEntries()){
            
            // here we got one outgoing card record, now we should get card number
            if(!cardEntry.getAttributeValue().equals("0")){
            // A card counts as active unless its value is exactly "0".
            Collection<NameVal> cContext =cardEntry.getContextCollection();
            // we will use PSTNBoxDistNumber attribute to get the line number
            GuiDataBunch pstnBoxDistNumberData=new GuiDataBunch();
            pstnBoxDistNumberData.addGuiDataEntry(new GuiDataEntry(resId,"PSTNBoxDistNumber", null , cContext));
            // we are trying to get card line number 
            pstnBoxDistNumberData = serviceIF.retrieveData(pstnBoxDistNumberData);
            for (GuiDataEntry cardNumberEntry : pstnBoxDistNumberData.getEntries()){
                    // Each record pairs the card's context with one number entry. A card that
                    // returns several entries yields several records.
                    Object [] cardRecord = {cContext, cardNumberEntry.getAttributeValue()};
                    activeLinesRecords.add(cardRecord);
              }
            }
        }

        return activeLinesRecords;
    }

    public static boolean hasPSTNOption(Integer resId, String rootOption){
        return validationHasPSTNOption(resId, EvnoVel_2.getFwImplObj(), rootOption);
    }

    /**
     * True as soon as any PSTNBoxOptions value contains rootOption as a substring. No entries
     * gives false.
     */
    public static boolean validationHasPSTNOption(Integer resId, EvnoVel_IF fw, String rootOption){
        boolean hasOption = false;

        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("PSTNId", null));
        context.add(new NameVal("PSTNBoxId", null));

        GuiDataBunch data = new GuiDataBunch();
        data.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxOptions", null, context));
        data = fw.retrieveData(data);

        GuiDataEntry dataEntries[] = data.getEntries();
        for (GuiDataEntry entry : dataEntries){
            if (entry.getAttributeValue().contains(rootOption)){
                hasOption = true;
                break;
            }
        }

        return hasOption;
    }

    public static GuiDataBunch getTeleLines(Integer resId, int posID) {
        GuiDataBunch data = new GuiDataBunch();
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("PSTNId", null));
        context.add(new NameVal("PSTNBoxId", null));
        // posID is sent as text, so 2 becomes "2". The raw PSTNBoxDistActive entries are returned
        // unfiltered, including "0" values.
        context.add(new NameVal("PSTNBoxDistId", "" + posID));
        GuiDataBunch data2 = new GuiDataBunch();
        data2.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistActive", null, context));
        data2 = fw.retrieveData(data2);

        return data2;
    }
}
