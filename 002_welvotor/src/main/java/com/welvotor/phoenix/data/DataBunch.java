package com.welvotor.phoenix.data;

/**
 * A collection of DataEntry objects. <br>
 * Contains methods for adding and getting data from the collection.
 * 
 * 
 */
public class DataBunch extends AbstractBunch<DataEntry> {
	
	/* (non-Javadoc)
	 * @see com.welvotor.phoenix.data.AbstractBunch#createEntry(java.lang.String)
	 */
	@Override
	public DataEntry createEntry(String path) {
		// Returns the stored entry when present; a new entry is not added to the bunch.
		if(this.get(path)!=null) {
			return this.get(path);
		} else {
			return new DataEntry(path);
		}
	}
}
