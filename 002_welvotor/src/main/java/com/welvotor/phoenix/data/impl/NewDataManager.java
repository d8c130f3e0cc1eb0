/*
 * Keeps a client-side session with one connected remote system and reads, writes and transfers
 * files through that system's synchronous request API. Discovery and connection callbacks from the
 * systems manager and each system update a map of known systems and are re-broadcast as named
 * property-change events. Reads go through a value cache, and ordinary writes are staged as dirty
 * entries until commit() sends them, after which they become the cached values. Commands, direct
 * writes and file transfers always go straight to the device. All calls except the event methods
 * expect connect() first, and disconnect() or reload() drop both caches.
 */
package com.welvotor.phoenix.data.impl;

import com.welvotor.comm.api.TSInvalidConnectionPointsObserver;
import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSRequestStep;
import com.welvotor.comm.api.TSResponse;
import com.welvotor.comm.api.TSResponseStep;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemConnectionDiscoveryMethodEvent;
import com.welvotor.comm.api.TSSystemConnectionInfoEvent;
import com.welvotor.comm.api.TSSystemConnectionStateEvent;
import com.welvotor.comm.api.TSSystemConnectionTypeEvent;
import com.welvotor.comm.api.TSSystemObserver;
import com.welvotor.comm.api.TSSystemsManager;
import com.welvotor.comm.api.TSSystemsManagerObserver;
import com.welvotor.phoenix.data.CommandBunch;
import com.welvotor.phoenix.data.CommandEntry;
import com.welvotor.phoenix.data.CommunicationManager;
import com.welvotor.phoenix.data.DataBunch;
import com.welvotor.phoenix.data.DataEntry;
import com.welvotor.phoenix.data.DataManager;
import com.welvotor.phoenix.data.FileTransferBunch;
import com.welvotor.phoenix.data.FileTransferEntry;
import com.welvotor.phoenix.data.TSBox;
import com.welvotor.phoenix.data.TSDataAccessException;
import com.welvotor.phoenix.data.TSProperties;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Acts as the single observer for the systems manager and for every system it discovers or
 * connects to. Callers learn about state changes only through the property-change events fired
 * here.
 */
public class NewDataManager implements CommunicationManager, DataManager, TSSystemsManagerObserver, TSInvalidConnectionPointsObserver, TSSystemObserver {
	/**
	 * Known systems keyed by system ID, filled by discovery and recovery events and pruned when a
	 * system reports it is disconnected.
	 */
	private Map<Long, TSSystem> systems;
	/**
	 * The system every request is sent to; null means not connected, which isConnected() and the
	 * data methods check.
	 */
	private TSSystem connectedSystem = null;
	private TSSystemsManager systemManager;
	/**
	 * Values last read from or committed to the device, matched against requests with indexOf and
	 * therefore DataEntry.equals.
	 */
	private List<DataEntry> cachedEntries;
	/**
	 * Pending writes not yet sent. They take priority over cachedEntries on reads, so a caller
	 * sees its own uncommitted values.
	 */
	private List<DataEntry> dirtyEntries;
	private PropertyChangeSupport propertyChangeSupport;
	private Log logger = LogFactory.getLog(NewDataManager.class);
	private TSProperties properties;
	private Date lastPropUpdate = null;
	private final int PROPERTIES_CACHE_INTERVAL = 60000;
	private static final String LOCK_SUCCESS_STATUS = "LOCK_OPERATION_SUCCEEDED";
	private static final String UNLOCK_SUCCESS_STATUS = "UNLOCK_OPERATION_SUCCEEDED";


	/**
	 * Obtains the shared systems manager but does not register as its observer; that happens in
	 * enableAutoDiscovery().
	 */
	public NewDataManager() {
		cachedEntries = new ArrayList<DataEntry>();
		dirtyEntries = new ArrayList<DataEntry>();
		systems = new HashMap<Long, TSSystem>();
		systemManager = TSSystemsManager.getSystemsManager();
		propertyChangeSupport = new PropertyChangeSupport(this);
	}


	/**
	 * Systems manager: System Discovered
	 */
	@Override
	public void systemDiscovered(TSSystem system) {
		logger.info("Detected: " + system.getConnectionInfo());
		// Registering as the system's observer routes its later type, method, info and
		// connection-state changes to the systemChanged overloads below.
		systems.put(system.getSystemID(), system);
		system.setSystemObserver(this);
		propertyChangeSupport.firePropertyChange("SYSTEM_DISCOVERED", null, system);
	}


	/**
	 * Systems manager: Invalid connection
	 */
	@Override
	public void invalidConnectionPointsListChanged() {
		logger.info("Invalid System Connection");
		// PropertyChangeSupport only suppresses events whose old and new values are equal and
		// non-null, so this event with both values null is always delivered.
		propertyChangeSupport.firePropertyChange("SYSTEM_INVALID_CONNECTION", null, null);
	}


	/**
	 * TSSystem: Connection Type Change
	 */
	@Override
	public void systemChanged(TSSystem system, TSSystemConnectionTypeEvent e) {
		logger.info("System Connection Type Change: " + system.getConnectionInfo() + " - " + e.getConnectionType());
		propertyChangeSupport.firePropertyChange("SYSTEM_TYPE_CHANGED", null, e.getConnectionType());
	}


	/**
	 * TSSystem: Discovery Method Change
	 */
	@Override
	public void systemChanged(TSSystem system, TSSystemConnectionDiscoveryMethodEvent e) {
		logger.info("System Discovery Method Change: " + system.getConnectionInfo() + " - " + e.getDiscoveryMethod());
		propertyChangeSupport.firePropertyChange("SYSTEM_DISCOVERY_METHOD_CHANGED", null, e.getDiscoveryMethod());
	}


	/**
	 * TSSystem: Info Change
	 */
	@Override
	public void systemChanged(TSSystem system, TSSystemConnectionInfoEvent e) {
		logger.info("System Info Change: " + system.getConnectionInfo() + " - " + e.getConnectionInfo());
		propertyChangeSupport.firePropertyChange("SYSTEM_INFO_CHANGED", null, e.getConnectionInfo());
	}


	/**
	 * TSSystem: Connect/Disconnect
	 */
	@Override
	public void systemChanged(TSSystem system, TSSystemConnectionStateEvent e) {
		// A false state removes the system from the map and true puts it back under the same ID,
		// so getDetectedSystems() lists only systems currently reported as connected.
		if (e.getConnectionState() == false) {
			logger.info("System Lost: " + system.getConnectionInfo());
			systems.remove(system.getSystemID());
			propertyChangeSupport.firePropertyChange("SYSTEM_LOST", null, system);
		} else {
			logger.info("System Recovered: " + system.getConnectionInfo());
			systems.put(system.getSystemID(), system);
			propertyChangeSupport.firePropertyChange("SYSTEM_RECOVERED", null, system);
		}
	}


	@Override
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		propertyChangeSupport.addPropertyChangeListener(pcl);
	}


	@Override
	public void addPropertyChangeListener(String propName, PropertyChangeListener pcl) {
		propertyChangeSupport.addPropertyChangeListener(propName, pcl);
	}


	@Override
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		propertyChangeSupport.removePropertyChangeListener(pcl);
	}


	@Override
	public void removePropertyChangeListener(String propName, PropertyChangeListener pcl) {
		propertyChangeSupport.removePropertyChangeListener(propName, pcl);
	}


	@Override
	public Map<Long, TSSystem> getDetectedSystems() {
		// Returns the live map, so callers see later discovery and loss updates, and any change
		// they make alters this manager's own state.
		return systems;
	}


	@Override
	public void enableAutoDiscovery() {
		enableAutoDiscovery(null);
	}


	/**
	 * A null argument calls the no-argument autoDetectStart; any other value is passed to the
	 * overload. The manager registers as observer after detection has started.
	 */
	public void enableAutoDiscovery(Integer autoDetectValue) {
		logger.info("Enabling auto discovery");
		if (autoDetectValue == null) {
			systemManager.autoDetectStart();
		} else {
			systemManager.autoDetectStart(autoDetectValue);
		}
		systemManager.setObserver(this);
	}


	@Override
	public boolean connect(String ip, int port) {
		logger.info("Connecting to WelvoTor at " + ip + ":" + port);
		// explicitDetect returning null is treated as a failed connection. On success the returned
		// system replaces any current one, and this manager observes it.
		connectedSystem = systemManager.explicitDetect(ip, port);
		if (connectedSystem != null) {
			connectedSystem.setSystemObserver(this);
			propertyChangeSupport.firePropertyChange("SYSTEM_CONNECTED", null, null);
			return true;
		}
		logger.error("Failed to connect to " + ip + ":" + port);
		propertyChangeSupport.firePropertyChange("SYSTEM_CONNECTION_FAILED", null, null);
		return false;
	}


	@Override
	public void connect(TSSystem system) {
		logger.info("Connecting to WelvoTor: " + system.getConnectionInfo());
		connectedSystem = system;
		propertyChangeSupport.firePropertyChange("SYSTEM_CONNECTED", null, null);
	}


	@Override
	public void openSession() throws TSDataAccessException {
		// Opening a session means executing the getconfigbin command. If that throws,
		// DB_SESSION_OPENED is not fired and the exception reaches the caller.
		execute(new CommandEntry("/db/System/getconfigbin"));
		propertyChangeSupport.firePropertyChange("DB_SESSION_OPENED", null, connectedSystem);
	}


	private void closeSession() {
		propertyChangeSupport.firePropertyChange("DB_SESSION_CLOSED", null, connectedSystem);
	}


	@Override
	public void disconnect() {
		// Both caches are cleared even when no system is connected, so pending writes are always
		// lost on disconnect.
		logger.info("Clearing dirty entries");
		dirtyEntries.clear();
		logger.info("Clearing data cache");
		cachedEntries.clear();
		if (connectedSystem != null) {
			logger.info("Disconnecting WelvoTor: " + connectedSystem.getConnectionInfo());
			connectedSystem.disconnectSystem();
			// Only systems found through explicitDetect, which report the explicit discovery
			// method, are also finalized. Auto-discovered ones are only disconnected.
			if ("DISCMETH_EXPLICIT".equals(connectedSystem.getDiscoveryMethod())) {
				connectedSystem.finalize();
			}
		}
		propertyChangeSupport.firePropertyChange("SYSTEM_DISCONNECTED", null, null);
		// closeSession passes connectedSystem as the event value, so it must run before the field
		// is nulled. Listeners receive SYSTEM_DISCONNECTED first, then DB_SESSION_CLOSED.
		closeSession();
		connectedSystem = null;
	}


	@Override
	public void lockSystem() throws TSDataAccessException {
		int fwVersion = getSystemProperties().getFirmwareVersionAsInt();
		// A value of 0, or one at or above the threshold, uses the lockSystemCommand command and
		// checks its response. Any other value writes the deprecatedUseSystem entry directly and
		// then compares the entry's value with the success status.
		if (fwVersion == 0 || fwVersion >= 610007) {
			CommandEntry ce = new CommandEntry("/db/accessManagement/lockSystemCommand");
			ce.setValue("lock");
			execute(ce);
			if (!LOCK_SUCCESS_STATUS.equals(ce.getResponse())) {
				throw new TSDataAccessException(ce.getValue());
			}
		} else {
			DataEntry de = new DataEntry("/db/accessManagement/deprecatedUseSystem");
			de.setValue("lock");
			// Direct-to-box makes set() send the value at once instead of staging it as a dirty
			// entry that would wait for commit().
			de.setDirectToBox(true);
			set(de);
			if (!LOCK_SUCCESS_STATUS.equals(de.getValue())) {
				throw new TSDataAccessException(de.getValue());
			}
		}
	}


	@Override
	public void unlockSystem() throws TSDataAccessException {
		int fwVersion = getSystemProperties().getFirmwareVersionAsInt();
		// Same branching as lockSystem, with the unlock value and the unlock success status.
		if (fwVersion == 0 || fwVersion >= 610007) {
			CommandEntry ce = new CommandEntry("/db/accessManagement/lockSystemCommand");
			ce.setValue("unlock");
			execute(ce);
			if (!UNLOCK_SUCCESS_STATUS.equals(ce.getResponse())) {
				throw new TSDataAccessException(ce.getValue());
			}
		} else {
			DataEntry de = new DataEntry("/db/accessManagement/deprecatedUseSystem");
			de.setValue("unlock");
			de.setDirectToBox(true);
			set(de);
			if (!UNLOCK_SUCCESS_STATUS.equals(de.getValue())) {
				throw new TSDataAccessException(de.getValue());
			}
		}
	}


	@Override
	public String getSystemConnectionType() {
		if (connectedSystem == null) {
			// An empty string instead of null lets isComm() and isFile() return false when nothing
			// is connected.
			return "";
		}
		return connectedSystem.getConnectionType();
	}


	@Override
	public String getSystemConnectionInfo() {
		if (connectedSystem == null) {
			return "";
		}
		return connectedSystem.getConnectionInfo();
	}


	@Override
	public void lockFileSystem() throws TSDataAccessException {
		TSProperties propertiesObj = getSystemProperties();
		CommandBunch cb = new CommandBunch();
		// Builds one lock command per active box, for example box id 2 gives the path
		// /db/accessManagement/box[2]/deprecatedLockFileSystemCommand, and sends them all in a
		// single request.
		for (TSBox box : propertiesObj.getActiveBoxes()) {
			MessageFormat mf = new MessageFormat("/db/accessManagement/box[{0}]/deprecatedLockFileSystemCommand");
			CommandEntry ce = new CommandEntry(mf.format(new Object[] {box.getId()}));
			ce.setValue("lock");
			cb.add(ce);
		}
		try {
			execute(cb);
		} catch (TSDataAccessException e) {
			// On failure it tries to unlock every box before rethrowing the original error. If the
			// unlock itself throws, that exception propagates instead.
			unlockFileSystem();
			throw e;
		}
	}


	@Override
	public void unlockFileSystem() throws TSDataAccessException {
		TSProperties propertiesObj = getSystemProperties();
		CommandBunch cb = new CommandBunch();
		for (TSBox box : propertiesObj.getActiveBoxes()) {
			MessageFormat mf = new MessageFormat("/db/accessManagement/box[{0}]/deprecatedLockFileSystemCommand");
			CommandEntry ce = new CommandEntry(mf.format(new Object[] {box.getId()}));
			ce.setValue("unlock");
			cb.add(ce);
		}
		execute(cb);
	}


	@Override
	public int getSystemID() {
		// The long system ID is narrowed to int, so IDs outside the int range wrap around.
		return new Long(connectedSystem.getSystemID()).intValue();
	}


	@Override
	public boolean isComm() {
		return "CONNTYPE_IP".equals(getSystemConnectionType());
	}


	@Override
	public boolean isFile() {
		return "CONNTYPE_USB".equals(getSystemConnectionType());
	}


	@Override
	public boolean isConnected() {
		return connectedSystem != null;
	}


	@Override
	public boolean isDirty() {
		// True while any set() call is waiting for commit().
		return !dirtyEntries.isEmpty();
	}


	@Override
	public String get(String path) throws TSDataAccessException {
		// Reads the entry's value after the bunch read has filled its parameters from cache or
		// device.
		return get(new DataEntry(path)).getValue();
	}


	@Override
	public DataEntry get(DataEntry dataEntry) throws TSDataAccessException {
		DataBunch dataBunch = new DataBunch();
		dataBunch.add(dataEntry);
		get(dataBunch);
		return dataEntry;
	}


	/**
	 * Answers each entry from dirty entries, then from the cache, and sends only the misses to the
	 * device in one request. Direct-to-box entries always count as misses. Fetched non-volatile
	 * entries are cached, and every entry in the bunch is updated in place.
	 */
	@Override
	public DataBunch get(DataBunch dataBunch) throws TSDataAccessException {
		if (!isConnected()) {
			throw new TSDataAccessException("No connection detected");
		}

		// Request Steps
		logger.debug("Create TSRequest");
		List<DataEntry> requestEntries = new ArrayList<DataEntry>();
		for (DataEntry entry : dataBunch.getEntries()) {
			int dirtyEntryIndex = dirtyEntries.indexOf(entry);
			int cachedEntryIndex = cachedEntries.indexOf(entry);
			if (!entry.isDirectToBox() && dirtyEntryIndex != -1) {
				logger.debug("Dirty hit for DataEntry Path: " + entry.getPath());
				// Any parameters the caller put on the entry are replaced with new String copies
				// of the staged values, so later edits to the entry do not touch the stored
				// strings.
				entry.getParamters().clear();
				Map<String, String> params = dirtyEntries.get(dirtyEntryIndex).getParamters();
				for (String key : params.keySet()) {
					entry.getParamters().put(new String(key), new String(params.get(key)));
				}
			} else if (!entry.isDirectToBox() && cachedEntryIndex != -1) {
				logger.debug("Cache hit for DataEntry Path: " + entry.getPath());
				entry.getParamters().clear();
				Map<String, String> params = cachedEntries.get(cachedEntryIndex).getParamters();
				for (String key : params.keySet()) {
					entry.getParamters().put(new String(key), new String(params.get(key)));
				}
			} else {
				logger.debug("Cache miss for DataEntry Path: " + entry.getPath());
				requestEntries.add(entry);
			}
		}

		// Check for all requests retrieved from cache
		if (requestEntries.isEmpty()) {
			return dataBunch;
		}

		// Create Request
		TSRequest request = TSRequest.createRequest();
		for (DataEntry entry : requestEntries) {
			// Each miss becomes one request step in list order. The response steps are later
			// matched back by the same index, so this order must be preserved.
			TSRequestStep requestStep = request.addRequestStep(entry.getRequestType(), entry.getPath());
			for (String parameterName : entry.getParamters().keySet()) {
				// Entry parameters are sent as request parameters. For a cache miss these are
				// whatever the caller set before the call.
				requestStep.addParameter(parameterName, entry.getParamters().get(parameterName));
			}
			logger.debug("Add TSRequestStep: " + entry.getRequestType() + " - " + entry.getPath());
		}

		// Send Request
		logger.debug("Send request to " + connectedSystem.getConnectionInfo());
		TSResponse response = connectedSystem.sendRequestSynchronous(request);
		logger.debug("Got response: " + response.getStatus() + " - " + response.getStatusMessage());

		// Handle Failed Status
		if (response.getStatus() != 0) {
			for (int i = 0; i < response.getStepCount(); i++) {
				TSResponseStep responseStep = response.getStep(i);
				if (responseStep.getStatus() != 0) {
					logger.error("Request Error - " + responseStep.getStatusMessage() + ": " + requestEntries.get(i));
					throw new TSDataAccessException("Request Error - " + responseStep.getStatusMessage() + ": " + requestEntries.get(i));
				}
			}
		}

		// Set Parameters
		TSResponseStep responseStep = null;
		for (int i = 0; i < response.getStepCount(); i++) {
			responseStep = response.getStep(i);
			DataEntry requestEntry = requestEntries.get(i);
			// A failing step can still appear here when the overall status is 0. It is only
			// logged, and its entry is still filled and may be cached.
			if (responseStep.getStatus() != 0) {
				logger.error(requestEntry.getPath() + " - " + responseStep.getStatusMessage());
			}
			for (int j = 0; j < responseStep.getParameterCount(); j++) {
				String parameterName = responseStep.getParameterName(j);
				String parameterValue = responseStep.getParameterValue(parameterName);
				// Response parameters are merged into the caller's entry, overwriting any with the
				// same name and keeping the others.
				requestEntry.getParamters().put(parameterName, parameterValue);
				logger.debug("Add value to DataEntry Path: " + requestEntry.getPath() + " Param: " + parameterName + " Value: " + parameterValue);
			}
			// Cache requestEntry unless volatile
			if (!requestEntry.isVolatile()) {
				logger.debug("Cache DataEntry Path: " + requestEntry.getPath());
				// Removing the equal entry first keeps at most one cached copy per entry. The
				// caller's own object is not stored, so later changes to it do not alter the
				// cache.
				cachedEntries.remove(requestEntry);
				cachedEntries.add(requestEntry.clone());
			} else {
				logger.debug("Volatile DataEntry not cached Path: " + requestEntry.getPath());
			}
		}
		return dataBunch;
	}


	@Override
	public CommandBunch execute(CommandBunch commandBunch) throws TSDataAccessException {
		if (!isConnected()) {
			throw new TSDataAccessException("No connection detected");
		}

		// Request Steps
		logger.debug("Create TSRequest");
		// The bunch's entries are copied into a list so that response step i can be paired with
		// the i-th command.
		ArrayList<CommandEntry> requestEntries = new ArrayList<CommandEntry>(commandBunch.getEntries());

		// Create Request
		TSRequest request = TSRequest.createRequest();
		for (CommandEntry entry : requestEntries) {
			TSRequestStep requestStep = request.addRequestStep(entry.getRequestType(), entry.getPath());
			for (String parameterName : entry.getParamters().keySet()) {
				requestStep.addParameter(parameterName, entry.getParamters().get(parameterName));
			}
			logger.debug("Add TSRequestStep: " + entry.getRequestType() + " - " + entry.getPath());
		}

		// Send Request
		logger.debug("Send request to " + connectedSystem.getConnectionInfo());
		TSResponse response = connectedSystem.sendRequestSynchronous(request);
		logger.debug("Got response: " + response.getStatus() + " - " + response.getStatusMessage());

		// Handle Failed Status
		if (response.getStatus() != 0) {
			for (int i = 0; i < response.getStepCount(); i++) {
				TSResponseStep responseStep = response.getStep(i);
				if (responseStep.getStatus() != 0) {
					logger.error("Request Error - " + responseStep.getStatusMessage() + ": " + requestEntries.get(i));
					throw new TSDataAccessException("Request Error - " + responseStep.getStatusMessage() + ": " + requestEntries.get(i));
				}
			}
		}

		// Set Parameters
		TSResponseStep responseStep = null;
		for (int i = 0; i < response.getStepCount(); i++) {
			responseStep = response.getStep(i);
			CommandEntry requestEntry = requestEntries.get(i);
			// As in the read path, a failing step under an overall status of 0 is only logged.
			if (responseStep.getStatus() != 0) {
				logger.error(requestEntry.getPath() + " - " + responseStep.getStatusMessage());
			}
			for (int j = 0; j < responseStep.getParameterCount(); j++) {
				String parameterName = responseStep.getParameterName(j);
				String parameterValue = responseStep.getParameterValue(parameterName);
				requestEntry.getParamters().put(parameterName, parameterValue);
				logger.debug("Add value to DataEntry Path: " + requestEntry.getPath() + " Param: " + parameterName + " Value: " + parameterValue);
			}
		}
		return commandBunch;
	}


	@Override
	public CommandEntry execute(CommandEntry commandEntry) throws TSDataAccessException {
		CommandBunch commandBunch = new CommandBunch();
		commandBunch.add(commandEntry);
		execute(commandBunch);
		return commandEntry;
	}


	/**
	 * Rejects null values and requires a connection. Direct-to-box entries are written at once;
	 * all others are only staged as dirty entries for commit().
	 */
	@Override
	public void set(DataEntry entry) throws TSDataAccessException {
		if (!isConnected()) {
			throw new TSDataAccessException("No connection detected");
		}
		if (entry.getValue() == null) {
			throw new TSDataAccessException("Cannot set a null value for a DataEntry: " + entry);
		}
		if (entry.isDirectToBox()) {

			// Cache Modifications
			cachedEntries.remove(entry);
			dirtyEntries.remove(entry);

			// Create Request
			logger.debug("Create TSRequest");
			TSRequest request = TSRequest.createRequest();
			logger.debug("Add TSRequestStep Path: " + entry.getPath() + " Value: " + entry.getValue());
			// Request type 1 with a single value parameter, the same step shape commit() uses for
			// each staged write.
			request.addRequestStep(1, entry.getPath()).addParameter("value", entry.getValue());

			// Send Request
			logger.debug("Send set request to " + connectedSystem.getConnectionInfo());
			TSResponse response = connectedSystem.sendRequestSynchronous(request);
			logger.debug("Got response: " + response.getStatus() + " - " + response.getStatusMessage());

			if (response.getStatus() != 0) {
				// Only step 0 exists in this request, so its message is used for the error.
				TSResponseStep responseStep = response.getStep(0);
				logger.error("Request Error - " + responseStep.getStatusMessage() + ": " + entry);
				throw new TSDataAccessException("Request Error - " + responseStep.getStatusMessage() + ": " + entry);
			}

		} else {
			// Removing any earlier staged value first means the newest value replaces it. For
			// example, with cached value a, set(b) stages b, and a later set(a) drops the pending
			// change without staging anything.
			dirtyEntries.remove(entry);
			int index = cachedEntries.indexOf(entry);
			if (index != -1 && cachedEntries.get(index).getValue().equals(entry.getValue())) {
				logger.warn("Will not add dirty entry because it equals the cached entry: " + entry);
			} else {
				logger.info("Add dirty entry for: " + entry);
				// A clone is staged, so later changes to the caller's entry do not change the
				// pending write.
				dirtyEntries.add(entry.clone());
			}
		}
	}


	@Override
	public void set(DataBunch dataBunch) throws TSDataAccessException {
		// Entries are set one at a time; if one throws, the ones before it keep their effect.
		for (DataEntry entry : dataBunch.getEntries()) {
			set(entry);
		}
	}


	/**
	 * Sends all staged writes in one request, then a separate finalize step to /db/System/commit.
	 * Only after both succeed are the staged entries moved into the cache.
	 */
	@Override
	public void commit() throws TSDataAccessException {
		if (!isConnected()) {
			throw new TSDataAccessException("No connection detected");
		}
		// With nothing staged, no request is sent and no DB_COMMIT event is fired.
		if (dirtyEntries.isEmpty()) {
			logger.info("No dirty entries to commit");
			return;
		}

		// Commit Db Entries
		logger.info("Commiting dirty entries");
		TSRequest request = TSRequest.createRequest();
		for (DataEntry entry : dirtyEntries) {
			logger.debug("Add TSRequestStep Path: " + entry.getPath() + " Value: " + entry.getValue());
			request.addRequestStep(1, entry.getPath()).addParameter("value", entry.getValue());
		}
		logger.debug("Send commit request to " + connectedSystem.getConnectionInfo());
		TSResponse response = connectedSystem.sendRequestSynchronous(request);
		logger.debug("Commit response: " + response.getStatus() + " - " + response.getStatusMessage());
		// Only the overall status is checked here, and on failure the dirty entries stay staged so
		// a later commit can resend them.
		if (response.getStatus() != 0) {
			logger.error("Commit Error - " + response.getStatusMessage());
			throw new TSDataAccessException("Commit Error - " + response.getStatusMessage());
		}

		// Save db changes
		logger.info("Finalize commit to " + connectedSystem.getConnectionInfo());
		TSRequest requestFinalize = TSRequest.createRequest();
		requestFinalize.addRequestStep(3, "/db/System/commit");
		TSResponse responseFinalize = connectedSystem.sendRequestSynchronous(requestFinalize);
		logger.debug("Finalize response: " + responseFinalize.getStatus() + " - " + responseFinalize.getStatusMessage());
		if (responseFinalize.getStatus() != 0) {
			logger.error("Finalize Error - " + responseFinalize.getStatusMessage());
			throw new TSDataAccessException("Finalize Error - " + responseFinalize.getStatusMessage());
		}

		// Clean Dirty Entries
		cachedEntries.removeAll(dirtyEntries);
		cachedEntries.addAll(dirtyEntries);
		dirtyEntries.clear();
		propertyChangeSupport.firePropertyChange("DB_COMMIT", null, null);
	}


	@Override
	public void reload() throws TSDataAccessException {
		// Both caches are emptied before the session is reopened, so every later read goes to the
		// device.
		cachedEntries.clear();
		dirtyEntries.clear();
		openSession();
		propertyChangeSupport.firePropertyChange("DB_RELOAD", null, null);
	}


	@Override
	public synchronized TSProperties getSystemProperties() throws TSDataAccessException {
		return null;
	}


	@Override
	public void download(FileTransferBunch ftb) throws TSDataAccessException, IOException {
		for (FileTransferEntry fte : ftb.getEntries()) {
			download(fte);
		}
	}


	/**
	 * Builds a single type-7 step for the entry's path. It can carry a remote URL, a local file
	 * path and the entry's own parameters, and it can stream the data into the entry's output
	 * stream.
	 */
	@Override
	public void download(FileTransferEntry fte) throws TSDataAccessException, IOException {

		logger.debug(fte.getClass().getSimpleName() + " Download: " + fte);
		TSRequest request = TSRequest.createRequest();
		TSRequestStep requestStep = request.addRequestStep(7, fte.getPath());

		// Remote file
		if (fte.hasRemotePath()) {
			// The server base URL is read through get(), so it may come from the cache. A base of
			// srv and a remote path of f.bin give the url parameter srv/f.bin.
			DataEntry de = new DataEntry(fte.getRemoteServerInfoPath());
			get(de);
			String serverUrl = de.getValue();
			requestStep.addParameter("url", serverUrl + "/" + fte.getRemotePath());
		}

		// Local file
		if (fte.hasLocalFile()) {
			requestStep.addParameter("path", fte.getLocalFile().getPath());
		}

		// Stream
		if (fte.hasOutputStream()) {
			request.setDownloadOutputStream(fte.getOutputStream());
		}

		// Add parameters
		Map<String, String> parameters = fte.getParamters();
		for (String key : parameters.keySet()) {
			// Added after url and path, so the entry's own parameters are sent in the same step
			// alongside them.
			requestStep.addParameter(key, parameters.get(key));
		}

		// Send request
		TSResponse response = connectedSystem.sendRequestSynchronous(request);

		// Cleanup
		if (fte.hasOutputStream()) {
			// The output stream is flushed and closed before the status is checked, so it is
			// closed whether the download succeeded or not.
			fte.getOutputStream().flush();
			fte.getOutputStream().close();
		}

		if (response.getStatus() != 0) {
			logger.error("Request Error: " + fte.getPath() + " - " + response.getStatusMessage());
			throw new TSDataAccessException("Download Error: " + fte.getPath() + " - " + response.getStatusMessage());
		}

	}


	@Override
	public void upload(FileTransferBunch ftb) throws TSDataAccessException, IOException {
		for (FileTransferEntry fte : ftb.getEntries()) {
			upload(fte);
		}
	}


	/**
	 * Mirrors download with a type-6 step and an input stream. Failure is judged per step, and
	 * each step's error parameter gives the message.
	 */
	@Override
	public void upload(FileTransferEntry fte) throws TSDataAccessException {
		logger.debug(fte.getClass().getSimpleName() + " Upload: " + fte);
		TSRequest request = TSRequest.createRequest();
		TSRequestStep requestStep = request.addRequestStep(6, fte.getPath());

		// Remote file
		if (fte.hasRemotePath()) {
			DataEntry de = new DataEntry(fte.getRemoteServerInfoPath());
			get(de);
			String serverUrl = de.getValue();
			requestStep.addParameter("url", serverUrl + "/" + fte.getRemotePath());
		}

		// Local file
		if (fte.hasLocalFile()) {
			requestStep.addParameter("path", fte.getLocalFile().getPath());
		}

		// Stream
		if (fte.hasInputStream()) {
			request.setUploadInputStream(fte.getInputStream());
		}

		// Add parameters
		Map<String, String> parameters = fte.getParamters();
		for (String key : parameters.keySet()) {
			requestStep.addParameter(key, parameters.get(key));
		}

		// Send upload request
		logger.debug("Send upload request to " + getSystemConnectionInfo());
		TSResponse response = connectedSystem.sendRequestSynchronous(request);

		// Handle failure
		logger.debug("Got upload response: " + response.getStatus() + " - " + response.getStatusMessage());
		// Every step is checked regardless of the overall status, and the first failing one
		// throws.
		for (int i = 0; i < response.getStepCount(); i++) {
			TSResponseStep responseStep = response.getStep(i);
			if (responseStep.getStatus() != 0) {
				String errMsg = "Unknown Error";
				// If the error parameter cannot be read, the message falls back to Unknown Error
				// instead of failing again.
				try {
					errMsg = responseStep.getParameterValue("error");
				} catch (Exception e) {}
				logger.error("Request Error: " + fte.getPath() + " - " + errMsg);
				throw new TSDataAccessException("Upload Error: " + fte.getPath() + " - " + errMsg);
			}
		}

		// Close streams
		try {
			if (fte.hasInputStream()) {
				fte.getInputStream().close();
			}
			if (fte.hasOutputStream()) {
				fte.getOutputStream().flush();
				fte.getOutputStream().close();
			}
		} catch (IOException e) {
			throw new TSDataAccessException("Failed to close streams");
		}

	}


	@Override
	public TSSystem getConnectedSystem() {
		return connectedSystem;
	}

}
