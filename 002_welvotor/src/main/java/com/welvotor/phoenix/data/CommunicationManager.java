package com.welvotor.phoenix.data;

import com.welvotor.comm.api.TSSystem;

import java.beans.PropertyChangeListener;
import java.util.Map;

/**
 * The Communication Manager is responsible for handling all communication between the application and the Welvotor system.
 *
 * This manager handles the setup and communication of socket connections, all low-level communication with the Welvotor
 * device, as well as the discovery of new devices on the network (see {@link TSSystem}).
 *
 * Upon discovery of a {@link TSSystem} the manager will fire a Property Change Event, the name of which will be one of the
 * Events defined in this class. The manager will then keep track of the discovered systems internally so the information can
 * be retrieved using <code>getDetectedSystems()</code>.
 *
 *
 *
 * @see TSSystem
 */
public interface CommunicationManager {

	/**
	 * Various event types for this manager.
	 *
	 */
	public class Events {

		/** The system discovered event string. */
		public static final String SYSTEM_DISCOVERED = "SYSTEM_DISCOVERED";

		/** The system connected event string. */
		public static final String SYSTEM_CONNECTED = "SYSTEM_CONNECTED";

		/** The system disconnected event string. */
		public static final String SYSTEM_DISCONNECTED = "SYSTEM_DISCONNECTED";

		/** The system lost event string. */
		public static final String SYSTEM_LOST = "SYSTEM_LOST";

		/** The system recovered event string. */
		public static final String SYSTEM_RECOVERED = "SYSTEM_RECOVERED";

		/** The system info changed event string. */
		public static final String SYSTEM_INFO_CHANGED = "SYSTEM_INFO_CHANGED";

		/** The system type changed event string. */
		public static final String SYSTEM_TYPE_CHANGED = "SYSTEM_TYPE_CHANGED";

		/** The system discovery method changed event string. */
		public static final String SYSTEM_DISCOVERY_METHOD_CHANGED = "SYSTEM_DISCOVERY_METHOD_CHANGED";

		/** The system invalid connection event string. */
		public static final String SYSTEM_INVALID_CONNECTION = "SYSTEM_INVALID_CONNECTION";

		/** The system connection failed event string. */
		public static final String SYSTEM_CONNECTION_FAILED = "SYSTEM_CONNECTION_FAILED";
	}

	/**
	 * Gets the connected system, if there is one.
	 *
	 * @return the connected system, or null if there is none.
	 */
    TSSystem getConnectedSystem();

	/**
	 * Enables the auto discovery of the network. This must be called before <code>getDetectedSystems</code> can return anything.
	 */
	void enableAutoDiscovery();

	/**
	 * Attempt to connect to a {@link TSSystem} with the given address and port. If there is a connected system when this method
	 * is called it will disconnect and close the current socket before connecting to the desired system.
	 *
	 * @param address
	 *        the address of the system to connect to
	 * @param port
	 *        the port of the system to connect to
	 */
	boolean connect(String address, int port);

	/**
	 * Connect to a detected {@link TSSystem} object.
	 *
	 * @param system
	 *        the TSSystem object of the system to connect to
	 */
	void connect(final TSSystem system);

	/**
	 * Disconnects and closes the current socket. This method will take no action if the
	 * socket is unused.
	 */
	void disconnect();

	/**
	 * Gets the system unique id.
	 *
	 * @return the system unique id
	 */
	int getSystemID();

	/**
	 * Gets a map of detected systems with unique ID as the key.
	 *
	 * @return the map of detected systems
	 */
	Map<Long, TSSystem> getDetectedSystems();

	/**
	 * Gets the system connection type.
	 *
	 * @return the system connection type
	 */
	String getSystemConnectionType();

	/**
	 * Gets the connection info that currently being used.
	 *
	 * @return address for IP or Port # if COM
	 */
	String getSystemConnectionInfo();

	/**
	 * Checks if IP connection.
	 *
	 * @return true, if is IP connection, false if is COM connection
	 */
	boolean isComm();

	/**
	 * Checks if is file connection.
	 *
	 * @return true, if is file connection
	 */
	boolean isFile();

	/**
	 * Checks if is connected.
	 *
	 * @return true, if is connected
	 */
	boolean isConnected();

	/**
	 * Locks the file system. This must be done before writing to the file system with <code>Priority</code> of
	 * <code>Priority.HIGH</code>
	 *
	 * @throws TSDataAccessException
	 *         if communication failed or locking is not allowed at this time
	 */
	void lockSystem() throws TSDataAccessException;

	/**
	 * Unlocks the file system. This must be done after writing to the file system with <code>Priority</code> of
	 * <code>Priority.HIGH</code>
	 *
	 * @throws TSDataAccessException
	 *         if communication failed or unlocking is not allowed at this time
	 */
	void unlockSystem() throws TSDataAccessException;

	/**
	 * Adds the property change listener.<br>
	 *
	 * @param listener
	 *        the listener
	 */
	void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Adds the property change listener.<br>
	 * See {@link Events}
	 *
	 * @param propertyName
	 *        the event type
	 * @param listener
	 *        the listener
	 */
	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	/**
	 * Removes the property change listener.<br>
	 *
	 * @param listener
	 *        the listener
	 */
	void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Removes the property change listener.<br>
	 * See {@link Events}
	 *
	 * @param propertyName
	 *        the event type
	 * @param listener
	 *        the listener
	 */
	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

}
