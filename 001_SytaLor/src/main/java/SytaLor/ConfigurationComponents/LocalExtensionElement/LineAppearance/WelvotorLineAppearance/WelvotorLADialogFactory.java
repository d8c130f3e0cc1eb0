/*
 * Holds the per-model settings for this family of phones and builds the matching dialog. Limits
 * such as the key count, reserved keys, module count and module size come from a resource bundle,
 * keyed by the model name plus a suffix. The function choices for each model are fixed lists.
 * createLineAppearanceDialog maps alias models to a shared model, reads the limits, and chooses
 * between the expansion module, double column and single column dialogs.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class WelvotorLADialogFactory {

	private static final Dimension DEFAULT_SIZE;
    
    static final Dimension DEFAULT_SIZE_ES;
    
    static final Dimension MINIMUM_SIZE;
    
    static final Insets DEFAULT_INSETS = new Insets(5, 5, 5, 5);
    
    /**
     * The bundle is loaded once when the class is first used. If it cannot be found, class
     * initialization fails with MissingResourceException.
     */
    static final ResourceBundle bundle = ResourceBundle.getBundle("SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.WelvotorLineAppearance");    

    static {
    	MINIMUM_SIZE = new Dimension(130, 20);
    	DEFAULT_SIZE = new Dimension(150, 20);
    	DEFAULT_SIZE_ES = new Dimension(180, 20);    	
    }
    
    /**
     * Reads the key "<model>.moduleSize", and a model without that key gets 0.
     */
    static int getExpansionModuleSize(String phoneModel) {
    	String sizeStr = phoneModel+".moduleSize";
    	return bundle.containsKey(sizeStr) ? Integer.parseInt(bundle.getString(sizeStr)) : 0;
    }
    
    static final ComboBoxModel getFunctionComboBoxModel(String phoneModel) {
    	String arr[];
    	
    	// Every model name starting with LG-NORTEL gets this list, which adds a user defined key,
    	// the phonebook and speed dial.
    	if (phoneModel.startsWith("LG-NORTEL")) {
    		arr = new String[] { "LA_NONE", "LA_KEY_USERDEFINED", "LINE_APPEARANCE",
       				"LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL",
       				"LA_KEY_DND", "LA_KEY_INTERCOM", "LA_KEY_PARK", "LA_KEY_UNPARK",	"LA_KEY_PICKUPANY",
       				"LA_KEY_PICKUPEXT", "LA_KEY_OVERHEADPAGE", "LA_KEY_PHONEBOOK", "LA_KEY_SPEEDDIAL"};
    	} else if ("AASTRA-9133I".equals(phoneModel) || "AASTRA-9143I".equals(phoneModel)) {
    		arr = new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL",
    				"LA_KEY_DND", "LA_KEY_INTERCOM", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY",	"LA_KEY_PICKUPEXT", "LA_KEY_OVERHEADPAGE"};    		
    	}  else if ("GTEK-HL-20x".equals(phoneModel)) {
    		arr = new String[] { "LA_NONE", "LA_KEY_USERDEFINED", "LINE_APPEARANCE",
    				"LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL",
    				"LA_KEY_DND", "LA_KEY_INTERCOM", "LA_KEY_PARK", "LA_KEY_UNPARK",	"LA_KEY_PICKUPANY",
    				"LA_KEY_PICKUPEXT", "LA_KEY_OVERHEADPAGE"};
    	} else if ("AASTRA-480I".equals(phoneModel)) {
    		// This list leaves out the intercom key and adds a queue list key.
    		arr = new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL",
    				"LA_KEY_DND", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY",	"LA_KEY_PICKUPEXT", "LA_KEY_OVERHEADPAGE", "LA_KEY_QUEUESHOWLIST"};    		
    	} else {
    		// Any model not matched above gets this default list.
    		arr = new String[] { "LA_NONE", "LINE_APPEARANCE", "LINE_APPEARANCE_EXTENSION_APPEARANCE", "LINE_APPEARANCE_QUEUE_APPEARANCE", "LA_KEY_VOICEMAIL",
					"LA_KEY_DND", "LA_KEY_INTERCOM", "LA_KEY_PARK", "LA_KEY_UNPARK", "LA_KEY_PICKUPANY",	"LA_KEY_PICKUPEXT", "LA_KEY_OVERHEADPAGE"};
    	}
    	return new DefaultComboBoxModel(arr);
    }
    
    /**
     * A model without a "<model>.maxModules" key gets 0, and createLineAppearanceDialog then gives
     * it no module tabs.
     */
    static int getMaxExpansionModules(String phoneModel) {
    	String maxStr = phoneModel+".maxModules";
    	return bundle.containsKey(maxStr) ? Integer.parseInt(bundle.getString(maxStr)) : 0;
    }
    
    /**
     * This key is required, unlike the other lookups. A model without "<model>.maxLineAppearance"
     * makes getString throw MissingResourceException, and a non-numeric value throws
     * NumberFormatException.
     */
    static int getMaxLineAppearances(String phoneModel) {
    	return Integer.parseInt(bundle.getString(phoneModel+".maxLineAppearance"));
    }
    
    static int getNumberOfReservedKeys(String phoneModel) {
    	String reservedStr = phoneModel+".reserved";
    	return bundle.containsKey(reservedStr) ? Integer.parseInt(bundle.getString(reservedStr)) : 0;
    }
    
    /**
     * Returns the 150 pixel wide size when the default locale language is English, and the 180
     * pixel wide size otherwise.
     */
    static Dimension getDefaultSize() {
    	if (requiresMoreSpace()) {
    		return DEFAULT_SIZE;
    	}
    	return DEFAULT_SIZE_ES;
    }
    
    static boolean requiresMoreSpace() {
    	return "en".equals(Locale.getDefault().getLanguage()); 
    }
	
	public static AbstractWelvotorLADialog createLineAppearanceDialog(Integer id, GenericElementServices_IF gesServices, Collection<NameVal> context, 
			String phoneModel) {
		// These models share settings with another model, so the name is replaced before any
		// bundle lookup. The replaced name is also the one passed to the dialog.
		if ("GTEK-HL-201".equals(phoneModel)) {
			phoneModel = "GTEK-HL-20x";
		} else if ("AASTRA-480ICT".equals(phoneModel)) {
			phoneModel = "AASTRA-480I";
		} else if ("AASTRA-9143I".equals(phoneModel)) {
			phoneModel = "AASTRA-9133I";
		}
		int maxLineAppearances = getMaxLineAppearances(phoneModel);
		int numberOfExpansionModules = getMaxExpansionModules(phoneModel);
		// A model with modules always gets the expansion module dialog. Otherwise more than ten
		// keys means two columns, so 12 keys give the double column dialog and 10 keys give the
		// single column one.
		if (numberOfExpansionModules>0) {
	    	int sizeOfExpansionModule = getExpansionModuleSize(phoneModel);
			return new WelvotorExpansionModuleLADialog(id, gesServices, context, phoneModel, numberOfExpansionModules, sizeOfExpansionModule, maxLineAppearances);
			} else {
			if (maxLineAppearances > 10) {
				return new WelvotorDoubleColumnLADialog(id, gesServices, context, phoneModel);
			}
			return new WelvotorSingleColumnLADialog(id, gesServices, context, phoneModel);
		}
	}
	
}
