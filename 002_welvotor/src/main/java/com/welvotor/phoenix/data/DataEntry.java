/*
 * Holds one path-keyed controller value of request type 0. setPath normalises each path before the
 * base class stores it, and clone builds a new entry from the path plus a copy of every parameter.
 */
package com.welvotor.phoenix.data;

/**
 * A single piece of controller data.<br/>
 * Contains a path and any associated parameters.
 * 
 * 
 */
public class DataEntry extends AbstractEntry {
	private boolean			directToBox	= false;							// default
	
	public DataEntry(String path) {
		super(path);
	}
	
	public boolean isDirectToBox() {
		return directToBox;
	}
	
	public void setDirectToBox(boolean directToBox) {
		this.directToBox = directToBox;
	}
	
	/**
	 * Removes every "[]" and adds a missing leading slash, so "a/b[]" becomes "/a/b". A backslash
	 * throws, and a null path fails at contains.
	 */
	protected void setPath(String path) {
		if(path.contains("[]")) {
			path = path.replaceAll("\\[\\]", "");
		}
		if(path.contains("\\")) {
			throw new UnsupportedOperationException("Cannot create DataEntry with '\\' in the path: "+path);
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		super.setPath(path);
	}
	
	@Override
	public int getRequestType() {
		return 0;
	}
	
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(getPath());
		builder.append("=");
		builder.append(getValue());
		return builder.toString();
	}
	
	@Override
	public DataEntry clone() {
		// Rebuilding from the path reruns setPath and the index context; directToBox stays false.
		DataEntry clone = new DataEntry(this.getPath());
		
		for(String s : getParamters().keySet())
		{
			if(getParamters().get(s) != null)
				clone.getParamters().put(new String(s), new String(getParamters().get(s)));
			else
				clone.getParamters().put(new String(s), null);
				
			
		}
		return clone;
	}
	
}
