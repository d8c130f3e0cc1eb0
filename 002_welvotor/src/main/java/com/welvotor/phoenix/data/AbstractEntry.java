package com.welvotor.phoenix.data;

import java.util.HashMap;
import java.util.Map;

/**
 * A single piece of controller data.<br>
 * Contains a path and any associated parameters.
 * 
 * 
 */
public abstract class AbstractEntry {
	
	/** The value param key. */
	public static final String VALUE_PARAM = "value";
	
	/** The response param key. */
	public static final String RESPONSE_PARAM = "response";
	
	/** The volatile param key. */
	public static final String VOLATILE_PARAM = "isVolatile";
	
	/** The path of this entry. */
	private String path;
	
	/** Map of any parameters relating to this entry (e.g. value, response). */
	private Map<String, String> parameters;
	
	/** Indexes found in the path segments, keyed by the path up to that segment. */
	private Map<String, Integer> context;
	
	/**
	 * Instantiates a new abstract entry.
	 */
	public AbstractEntry(String path) {
		parameters = new HashMap<String, String>();
		context = new HashMap<String, Integer>();
		// setPath comes last because it fills context, which must already exist; a subclass
		// override runs here, before the subclass's own field initializers.
		setPath(path);
	}
	
	/**
	 * Gets the unique id.<br/>
	 * As default, this is the unique path
	 * 
	 * @return the unique id
	 */
	public String getUniqueId() {
		return getPath();
	}
	
	/**
	 * Rebuilds context from path: each bracketed index is stored under the bracket-free path up to
	 * its segment. For "/a/b[2]/c[5]" the result is {"/a/b"=2, "/a/b/c"=5}.
	 */
	private void updateContext() {
		context.clear();
		// A null path leaves context empty.
		if(path==null) return;
		
		String[] segs = path.split("/");
		String parPath = "";
		
		for(String s:segs) {
			// Skips the empty piece that split gives before a leading slash, and any from doubled
			// slashes.
			if("".equals(s)) {
				continue;
			}
			
			int start = s.indexOf("[");
			int end = s.indexOf("]");
			String name = s;
			if(start!=-1) {
				name = s.substring(0, start);
			}
			
			// Keys are built from names only, so no key contains brackets.
			parPath += "/"+name;
			if(start!=-1) {
				// Only the first bracket pair in a segment is read; text that is not an integer
				// makes parseInt throw NumberFormatException out of the constructor.
				String cons = s.substring(start+1, end);
				Integer val = Integer.parseInt(cons);
				context.put(parPath, val);
			}
		}
	}
	
	/**
	 * Takes a bracket-free key such as "/a/b"; returns null when that segment had no index.
	 */
	public Integer getPathContext(String path) {
		return context.get(path);
	}
	
	/**
	 * Get the path.
	 * 
	 * @return the path
	 */
	public String getPath() {
		return path;
	}
	
	/**
	 * Set the path.<br>
	 * Note: To communicate with the system this must be a unique value.
	 * 
	 * @param path
	 *        the new path
	 */
	protected void setPath(String path) {
		this.path = path;
		updateContext();
	}
	
	/**
	 * Get the request type.
	 */
	public abstract int getRequestType();
	
	/**
	 * Get the parameter map.
	 * 
	 * @return the parameters
	 */
	public Map<String, String> getParamters() {
		return parameters;
	}
	
	/**
	 * Set the parameters map.
	 * 
	 * @param parameters
	 *        the parameters to set
	 */
	public void setParameters(Map<String, String> parameters) {
		// Stores the caller's map itself, not a copy.
		this.parameters = parameters;
	}
	
	/**
	 * Get the value.
	 * 
	 * @return the value
	 */
	public String getValue() {
		return parameters.get(VALUE_PARAM);
	}
	
	/**
	 * Set the value.
	 * 
	 * @param value
	 *        the new value
	 */
	public void setValue(String value) {
		parameters.put(VALUE_PARAM, value);
	}
	
	/**
	 * Checks for a value.
	 * 
	 * @return true, if there is a value
	 */
	public boolean hasValue() {
		String ret = getValue();
		if(ret == null || "".equals(ret)) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Get the response.
	 * 
	 * @return the response
	 */
	public String getResponse() {
		return parameters.get(RESPONSE_PARAM);
	}
	
	/**
	 * Checks for a response.
	 * 
	 * @return true, if there is a response
	 */
	public boolean hasResponse() {
		String ret = getResponse();
		if(ret == null || "".equals(ret)) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Is this a volatile entry.
	 * 
	 * @return true if the data is volatile
	 */
	public boolean isVolatile() {
		//if this is a CommandEntry it is ALWAYS volatile!
		int type = getRequestType();
		// 3 is the request type CommandEntry returns.
		if(type==3) {
			return true;
		}
		
		String ret = parameters.get(VOLATILE_PARAM);
		// Any value other than null or "0" counts as volatile.
		if(ret == null || "0".equals(ret)) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return this.getPath().hashCode();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Two entries with equal paths are equal even if they are of different subclasses;
		// parameters are ignored, matching hashCode.
		if(!(o instanceof AbstractEntry)) {
			return false;
		}
		AbstractEntry e = (AbstractEntry)o;
		return this.getPath().equals(e.getPath());
	}
}
