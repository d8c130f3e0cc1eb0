package com.welvotor.common;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * Overrides behavior of Swing's default list selection model click and drag functions.
 * Instead it toggles (selects || deselects).
 */
public class ToggleListSelectionModel extends DefaultListSelectionModel {
	/**
	 * Listeners are registered at once. The array may be empty but not null.
	 */
	public ToggleListSelectionModel( ListSelectionListener [] listeners ) {
		for( ListSelectionListener listener : listeners ) {
			addListSelectionListener( listener );
		}
	}
	
	@Override
	public void setSelectionInterval(int index0, int index1) {
        // Only index0 decides. If it is selected, the whole range is removed, otherwise the whole
        // range is added.
        if(isSelectedIndex(index0))
            super.removeSelectionInterval(index0, index1);
        else
            super.addSelectionInterval(index0, index1); 
	}
}
