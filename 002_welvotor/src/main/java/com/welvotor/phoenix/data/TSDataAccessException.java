package com.welvotor.phoenix.data;

/**
 * This is a checked exception that is raised when an issue occurs during access of data in the database.
 * Such issues are most commonly related to problems with the connection to the Welvotor system,
 * such as the connection being closed, lost, or never opened in the first place.
 *
 *
 */
public class TSDataAccessException extends Exception {
	
	/**
	 * Creates a new instance of {@link TSDataAccessException} with the specified detail message.
	 *
	 * @param msg the detail message.
	 */
	public TSDataAccessException(String msg) {
		// Checked, so callers of the manager methods that declare it must catch or rethrow it.
		super(msg);
	}
}
