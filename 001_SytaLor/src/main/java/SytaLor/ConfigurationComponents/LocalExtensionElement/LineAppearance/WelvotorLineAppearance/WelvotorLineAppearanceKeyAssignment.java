/*
 * Pairs a key's value with its context collection. toString returns the value, so a Swing list or
 * combo box holding these objects displays the value.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;

public class WelvotorLineAppearanceKeyAssignment {
	
	private Collection<NameVal> context;
	private String value;
	
	public WelvotorLineAppearanceKeyAssignment(Collection<NameVal> context, String value) {
		this.context = context;
		this.value = value;
	}

	/**
	 * @return the context
	 */
	public Collection<NameVal> getContext() {
		return context;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return value;
	}
	
}
