/*
 * Picks the line appearance dialog for a phone model by exact, case-sensitive lookup in two fixed
 * model lists. Models in the generic list get a LineAppearanceDialog, and models in the other list
 * are handed to WelvotorLADialogFactory, which chooses its own dialog class.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceLoadableIF;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.WelvotorLADialogFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LineAppearanceDialogFactory {

	private static final List<String> PHONES_WITH_WELVOTOR_LA;
	
	static {
		PHONES_WITH_WELVOTOR_LA = Arrays.asList(new String[] {""
				+ "GTEK-HL-201",
				"GTEK-HL-20x",
				"AASTRA-9133I",
				"AASTRA-9143I",
				"AASTRA-480I",
				"AASTRA-480ICT",
				"LG-NORTEL-8815",
				"LG-NORTEL-8820",
				"LG-NORTEL-8830"});
	}

	private static final List<String> PHONES_WITH_GENERIC_LA;
	
	static {
		PHONES_WITH_GENERIC_LA = Arrays.asList(new String[] {""
				+ "Polycom601",
				"Polycom650",
				"GXP-2000"});
	}


	/**
	 * Checks the generic list first, so a model in both lists would get the generic dialog. An
	 * unknown or null model matches neither list and yields null, so callers must check the
	 * result.
	 */
	public static LineAppearanceLoadableIF getLineAppearanceDialog(Integer lineAppearanceId, GenericElementServices_IF gesServices, Collection<NameVal> context, String phoneModel) {
		if (PHONES_WITH_GENERIC_LA.contains(phoneModel)) {
			return new LineAppearanceDialog(lineAppearanceId, gesServices, context);
		} else if (PHONES_WITH_WELVOTOR_LA.contains(phoneModel)) {
			return WelvotorLADialogFactory.createLineAppearanceDialog(lineAppearanceId, gesServices, context, phoneModel);
		}
		return null;
	}
	
}
