package com.welvotor.phoenix.data;

/**
 * A collection of CommandEntry objects.<br/>
 * Contains methods for adding and getting data from the collection.
 * 
 * 
 */
public class CommandBunch extends AbstractBunch<CommandEntry> {

	/* (non-Javadoc)
	 * @see com.welvotor.phoenix.data.AbstractBunch#createEntry(java.lang.String)
	 */
	@Override
	public CommandEntry createEntry(String path) {
		// Returns the stored entry when present; a new entry is not added to the bunch.
		if(this.get(path)!=null) {
			return this.get(path);
		} else {
			return new CommandEntry(path);
		}
	}
}
