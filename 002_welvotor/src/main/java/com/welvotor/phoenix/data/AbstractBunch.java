package com.welvotor.phoenix.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A collection of AbstractEntry objects.
 * Contains methods for adding and getting data from the collection.
 * 
 * 
 */
public abstract class AbstractBunch<T extends AbstractEntry> {
	
	/** The collection of entries. */
	private Map<String, T> entries;
	
	/** The logger. */
	private Log logger;
	
	/**
	 * Instantiates a new abstract bunch.
	 */
	public AbstractBunch() {
		// Entries are keyed by getUniqueId(), so at most one entry per id is held; a later entry
		// with the same id replaces the earlier one.
		entries = new HashMap<String, T>();
		logger = LogFactory.getLog(DataBunch.class);
	}
	
	/**
	 * Gets the entries.
	 * 
	 * @return the entries
	 */
	public Collection<T> getEntries() {
		// A live view of the map's values in no fixed order; later changes to the bunch show
		// through it.
		return entries.values();
	}
	
	/**
	 * Checks for entries.
	 * 
	 * @return true, if there are entries
	 */
	public boolean hasEntries() {
		return !entries.isEmpty();
	}
	
	/**
	 * Sets the entries.<br/>
	 * This clears the current entries.
	 * 
	 * @param entries
	 *        the new entries
	 */
	public void setEntries(Collection<T> entries) {
		this.entries.clear();
		for(T e:entries) {
			this.entries.put(e.getUniqueId(), e);
		}
	}
	
	/**
	 * Adds an AbstractEntry.<br/>
	 * If the AbstractEntry already exists it will be overwritten.
	 * 
	 * @param entry
	 *        AbstractEntry to add
	 */
	public void add(T entry) {
		add(entry, false);
	}
	
	/**
	 * Adds an AbstractEntry.<br/>
	 * If the AbstractEntry already exists it will be overwritten.
	 * 
	 * @param entry
	 *        the entry
	 * @param ignoreDuplicate
	 *        currently not used
	 */
	public void add(T entry, boolean ignoreDuplicate) {
		entries.put(entry.getUniqueId(), entry);
	}
	
	/**
	 * Adds all entries in the collection to the existing entries.
	 * 
	 * @param entries
	 *        the entries to add
	 */
	public void addAll(Collection<T> entries) {
		for(T e:entries) {
			this.entries.put(e.getUniqueId(), e);
		}
	}
	
	/**
	 * Creates a T object
	 * @param path a String representing the path of the entry
	 * @return a T object given a path
	 */
	public abstract T createEntry(String path);
	
	/**
	 * Get an AbstractEntry by path.
	 * 
	 * @param path
	 *        the path to search for
	 * 
	 * @return the AbstractEntry or <code>null</code> if it cannot be found
	 */
	public T get(String path) {
		// The lookup key is the unique id, which is not always the path: a FileTransferEntry is
		// stored under its path joined with its remote path.
		return entries.get(path);
	}
	
	/**
	 * Get an AbstractEntry by another AbstractEntry.
	 * 
	 * @param e
	 *        the AbstractEntry to search for
	 * 
	 * @return the AbstractEntry or null if it cannot be found
	 */
	public T get(T e) {
		// Finds the stored entry with the same unique id, which may be a different object from e.
		return get(e.getUniqueId());
	}
}
