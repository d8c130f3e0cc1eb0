/*
 * Holds one entry of a combo box, where toString supplies the visible text and getName the raw
 * value. A null line ID marks an entry whose name is a resource key, resolved through the
 * localized properties; otherwise TelephoneLinesHelper builds the display name from the line ID
 * and context.
 */
package SytaLor.Actions.ActionRingPatternTest;

import ObteTo.BasicDataTypes.NameVal;

import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.PropertiesUtils;

import java.util.Collection;

/**********
 ****** This class presents lines in a combo
 **********/

class ComboBoxLineItem
{
	String name;				// If line item - the TS line name value, otherwise the resource key of the displayed name
	String realName;
	Collection<NameVal> context;

// Constructor
//_________________________________________________________________________________________________________________________
	public ComboBoxLineItem(String name, Integer in_lineID, Collection<NameVal> in_context)
	{
		this.name = name;
		this.context = in_context;
		// The display text is fixed here, so later changes to the context do not alter what the
		// combo shows.
		if(in_lineID == null)
		{
			PropertiesUtils resource = new PropertiesUtils("TextResources.Internationalization.Phoenix");
			realName = resource.getValueFromKey(name);
		}
		else
			realName = TelephoneLinesHelper.getUIDisplayName(in_lineID, in_context);
	}

//_________________________________________________________________________________________________________________________
	public String getName()
	{
		return name;
	}

//_________________________________________________________________________________________________________________________
	public Collection<NameVal> getContext()
	{
		return context;
	}

//_________________________________________________________________________________________________________________________
	public String toString()
	{
		// Swing's default combo renderer shows this value, so it is the entry's on-screen label.
		return realName;
	}

}// END CLASS DEFINITION ComboBoxLineItem
