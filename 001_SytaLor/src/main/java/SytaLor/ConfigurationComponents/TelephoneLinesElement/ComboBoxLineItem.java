/*
 * Holds a line's name and its context pairs, with toString giving the text shown for that line in
 * lists and combo boxes.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObteTo.BasicDataTypes.NameVal;

import Utils.PropertiesUtils;

import java.util.Collection;

class ComboBoxLineItem{
    
    String name;
    String realName;
    Collection<NameVal> context;

    public ComboBoxLineItem(String name, Integer resId, Collection<NameVal> context){
        this.name = name;
        this.context = context;
        // With no resId the text is the localized value for name; otherwise
        // TelephoneLinesHelper.getUIDisplayName builds it from the context.
        if (resId==null) realName=new PropertiesUtils("TextResources.Internationalization.Phoenix").getValueFromKey(name);
        else realName = TelephoneLinesHelper.getUIDisplayName(resId, context);
    }

    public String getName(){
        return name;
    }
    
    public Collection<NameVal> getContext(){
        return context;
    }

    public String toString(){
        return realName;
    }
}
