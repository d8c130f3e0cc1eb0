package com.welvotor.phoenix.data;

import java.beans.PropertyChangeListener;
import java.io.IOException;

/**
 * The Database Manager is responsible for providing the application access to the data stored on the Welvotor System.
 *
 * This is accomplished through the use of {@link DataBunch} objects ({@link DataEntry} objects), {@link CommandBunch} objects
 * ({@link CommandEntry} objects), and {@link FileTransferBunch} objects ({@link FileTransferEntry} objects).
 *
 */
public interface DataManager {

	/**
	 * The Events Class Containing various event strings corresponding to types of events.
	 *
	 */
	public class Events {

		/** The db session opened event string. */
		public static final String DB_SESSION_OPENED = "DB_SESSION_OPENED";

		/** The db session closed event string. */
		public static final String DB_SESSION_CLOSED = "DB_SESSION_CLOSED";

		/** The db commit event string. */
		public static final String DB_COMMIT = "DB_COMMIT";

		/** The db reload event string. */
		public static final String DB_RELOAD = "DB_RELOAD";
	}

	/** The Constant COMM_TYPE. */
	public static final String COMM_TYPE = "CONNTYPE_IP";

	/** The Constant USB_TYPE. */
	public static final String USB_TYPE = "CONNTYPE_USB";

	/**
	 * Start a session with the system.<br/>
	 * This method <b>must</b> be called before data is loaded from and saved to the system.
	 * If a session is already open this will simply reopen it.
	 *
	 * @throws TSDataAccessException if the session failed to open
	 */
	void openSession() throws TSDataAccessException;

	/**
	 * Save the database.
	 *
	 * @throws TSDataAccessException
	 *         if the commit failed.
	 */
	void commit() throws TSDataAccessException;

	/**
	 * Returns the text value of the specified RequestPath without pulling any data from the system.
	 *
	 * @param path
	 *        the path of the desired value
	 *
	 * @return the requested value
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	String get(String path) throws TSDataAccessException;

	/**
	 * Load a single entry from the system.
	 *
	 * @param dataEntry the DataEntry to load
	 *
	 * @return the filled DataEntry
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	DataEntry get(DataEntry dataEntry) throws TSDataAccessException;

	/**
	 * Load multiple entries from the system.
	 *
	 * @param dataBunch the DataBunch
	 *
	 * @return the filled DataBunch
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	DataBunch get(DataBunch dataBunch) throws TSDataAccessException;

	/**
	 * Execute multiple Commands.
	 *
	 * @param commandBunch the CommandBunch
	 *
	 * @return the filled CommandBunch
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	CommandBunch execute(CommandBunch commandBunch) throws TSDataAccessException;

	/**
	 * Execute a Command.
	 *
	 * @param commandEntry the CommandEntry
	 *
	 * @return the filled CommandEntry
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	CommandEntry execute(CommandEntry commandEntry) throws TSDataAccessException;

	/**
	 * Save multiple entries to the system.
	 *
	 * @param dataBunch
	 *        the DataBunch
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	void set(DataBunch dataBunch) throws TSDataAccessException;

	/**
	 * Save a single entry to the system.
	 *
	 * @param dataEntry
	 *        the DataEntry
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	void set(DataEntry dataEntry) throws TSDataAccessException;

	/**
	 * Checks if there is unsaved data.
	 *
	 * @return true, if there is unsaved data
	 */
	boolean isDirty();

	/**
	 * Gets the system properties.
	 *
	 * @return the system properties
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	TSProperties getSystemProperties() throws TSDataAccessException;

	/**
	 * Gets the type of connection to the system.<br/>
	 * The return value will be one of {@link #COMM_TYPE}, {@link #USB_TYPE}, or "" if the system is not connected.
	 *
	 * @return the type of connection to the system
	 */
	String getSystemConnectionType();

	/**
	 * Gets the connection info.
	 *
	 * @return "" if not connected <br/>
	 *         IP address if connection type is {@link #COMM_TYPE} <br/>
	 *         COM port if connection type is {@link #USB_TYPE}
	 */
	String getSystemConnectionInfo();

	/**
	 * Locks the file system.<br/>
	 * This must be done before writing to the file system with <code>Priority</code> of
	 * <code>Priority.HIGH</code>
	 *
	 * @throws TSDataAccessException
	 *         if communication failed or locking is not allowed at this time
	 */
	void lockFileSystem() throws TSDataAccessException;

	/**
	 * Unlocks the file system.<br/>
	 * This must be done after writing to the file system with <code>Priority</code> of
	 * <code>Priority.HIGH</code>
	 *
	 * @throws TSDataAccessException if communication failed or unlocking is not allowed at this time
	 */
	void unlockFileSystem() throws TSDataAccessException;

	/**
	 * Reload the database, pulling new values from the system.
	 *
	 * @throws TSDataAccessException if the data manager failed to access the data
	 */
	void reload() throws TSDataAccessException;

	/**
	 * Download multiple FileTransferEntries.
	 *
	 * @param ftBunch the FileTransferBunch
	 *
	 * @throws TSDataAccessException the database access exception
	 * @throws IOException            Signals that an I/O exception has occurred.
	 */
	void download(FileTransferBunch ftBunch) throws TSDataAccessException, IOException;

	/**
	 * Download a single FileTransferEntry.
	 *
	 * @param ftEntry the FileTransferEntry
	 *
	 * @throws TSDataAccessException the database access exception
	 * @throws IOException            Signals that an I/O exception has occurred.
	 */
	void download(FileTransferEntry ftEntry) throws TSDataAccessException, IOException;

	/**
	 * Upload multiple FileTransferEntries.
	 *
	 * @param ftBunch the FileTransferBunch
	 *
	 * @throws TSDataAccessException the database access exception
	 * @throws IOException            Signals that an I/O exception has occurred.
	 */
	void upload(FileTransferBunch ftBunch) throws TSDataAccessException, IOException;

	/**
	 * Upload a single FileTransferEntry.
	 *
	 * @param ftEntry the FileTransferEntry
	 *
	 * @throws TSDataAccessException the database access exception
	 * @throws IOException            Signals that an I/O exception has occurred.
	 */
	void upload(FileTransferEntry ftEntry) throws TSDataAccessException, IOException;

	/**
	 * Adds the property change listener.<br/>
	 *
	 * @param listener
	 *        the listener
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Adds the property change listener.<br/>
	 * See {@link Events}
	 *
	 * @param propertyName
	 *        the event type
	 * @param listener
	 *        the listener
	 */
	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	/**
	 * Removes the property change listener.<br/>
	 *
	 * @param listener
	 *        the listener
	 */
	void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Removes the property change listener.<br/>
	 * See {@link Events}
	 *
	 * @param propertyName
	 *        the event type
	 * @param listener
	 *        the listener
	 */
	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

}
