/*
 * Holds one box's id, IP address, PSTN line count and region, and asks the shared DataManager
 * about that box's lines. getActivePSTNLines builds one connection-state entry per line, fetches
 * them all in a single batch and keeps the lines whose value is "1". isLineCalibrated runs a
 * single calibration-check command for one line and reads back the value it leaves in the entry.
 */
package com.welvotor.mls;

import com.welvotor.phoenix.data.CommandEntry;
import com.welvotor.phoenix.data.DataBunch;
import com.welvotor.phoenix.data.DataEntry;
import com.welvotor.phoenix.data.DataManager;
import com.welvotor.phoenix.data.TSDataAccessException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TSBox {

	private DataManager dataManager;
	private int boxId;
	private int numPSTN;
	private String ipAddress;
	private String region;

	public TSBox(DataManager dataManager, int id, String ip, int numLines, String region) {
		this.dataManager = dataManager;
		boxId = id;
		ipAddress = ip;
		numPSTN = numLines;
		this.region = region;
	}

	public int getBoxId() {
		return boxId;
	}

	public void setBoxId( int boxId ) {
		this.boxId = boxId;
	}

	public String getIPAddress() {
		return ipAddress;
	}

	public InetAddress getInetAddress() {
		try {
			// Resolves the stored address string on each call and returns null when it cannot be
			// resolved.
			return InetAddress.getByName(getIPAddress());
		} catch (UnknownHostException e) {
			return null;
		}
	}

	public void setIpAddress( String ipAddress ) {
		this.ipAddress = ipAddress;
	}

	@Override
	public String toString() {
		return "Box " + boxId;
	}

	public int getNumPSTN() {
		return numPSTN;
	}

	public void setNumPSTN( int numPSTN ) {
		this.numPSTN = numPSTN;
	}

	public Integer[] getActivePSTNLines() {
		List<Integer> activeLines = new ArrayList<Integer>();
		MessageFormat pstnBoxPath = new MessageFormat("/db/PSTN[{0}]/box[{1}]/isConnected");
		DataEntry entry;
		DataBunch bunch = new DataBunch();
		// With a line count of zero, no entries are built and an empty array is returned.
		DataEntry[] lineConnections = new DataEntry[getNumPSTN()];

		for (int i = 0; i < getNumPSTN(); i++) {
			// Lines are numbered from 1 in the path, so for box 2 the first entry is
			// "/db/PSTN[1]/box[2]/isConnected".
			lineConnections[i] = entry = new DataEntry(pstnBoxPath.format(new Integer[] { (i + 1), getBoxId() }));
			bunch.add(entry);
		}
		try {
			// Fetches every line's entry in one request; the array keeps references so each value
			// can be read back by index afterwards.
			dataManager.get(bunch);
		} catch (TSDataAccessException e) {
			// If we can't fetch the value of a line, the line will be considered off
			// and will not be reported as active
		}
		for (int i = 0; i < getNumPSTN(); i++) {
			if ("1".equals(lineConnections[i].getValue())) {
				// since PSTNs are 1-4, add 1 to convert the 0-3 index into
				// number of the PSTN
				activeLines.add(i + 1);
			}
		}
		return activeLines.toArray(new Integer[0]);
	}

	public boolean isLineCalibrated( int line ) {
		MessageFormat pstnBoxPath = new MessageFormat("/db/PSTN[{0}]/box[{1}]/isLineCalibratedCommand");
		CommandEntry entry = new CommandEntry(pstnBoxPath.format(new Integer[] { line, getBoxId() }));
		try {
			dataManager.execute(entry);
		} catch (TSDataAccessException e) {
			// Failure is ignored; the result falls back to the entry's current value
		}
		// Any value other than "0" counts as calibrated, including a null value left by a failed
		// command.
		return !"0".equals(entry.getValue());
	}

	public String getRegion() {
		return region;
	}

	public void setRegion( String region ) {
		this.region = region;
	}

}
