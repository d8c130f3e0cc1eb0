package com.welvotor.phoenix.data;

/**
 * A single piece of controller data from a Command.<br/>
 * Contains a path and any associated parameters.
 * 
 * 
 */
public class CommandEntry extends AbstractEntry {
	
	/**
	 * Instantiates a new command entry.
	 * 
	 * @param path
	 *        the path
	 */
	public CommandEntry(String path) {
		super(path);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welvotor.phoenix.data.AbstractEntry#getRequestType()
	 */
	@Override
	public int getRequestType() {
		// Matches the check in AbstractEntry.isVolatile, so every command entry is volatile.
		return 3;
	}
	
	@Override
	public String toString() {
		// Shows the response rather than the value.
		StringBuilder builder = new StringBuilder(getPath());
		builder.append("=");
		builder.append(getResponse());
		return builder.toString();
	}
}
