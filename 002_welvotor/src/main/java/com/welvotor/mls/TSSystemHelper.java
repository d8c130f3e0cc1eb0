package com.welvotor.mls;

import com.welvotor.phoenix.data.DataBunch;
import com.welvotor.phoenix.data.DataEntry;
import com.welvotor.phoenix.data.DataManager;
import com.welvotor.phoenix.data.TSDataAccessException;

import java.util.ArrayList;
import java.util.List;

public class TSSystemHelper {

	/**
	 * Box numbers in the data paths run from 1 to NUM_BOXES.
	 */
	private static final int NUM_BOXES = 4;

	/**
	 * Gets a list of currently active boxes from the DataManager passed in.
	 */
	public static List<TSBox> getActiveBoxes( DataManager dataManager ) throws TSDataAccessException {
		List<TSBox> activeBoxes = new ArrayList<TSBox>();
		DataBunch firstBunchData = new DataBunch();
		DataEntry[] boxesOperStates = new DataEntry[NUM_BOXES];
		int boxNumber;

		// First, get the operState of all four possible boxes
		for (int i = 0; i < NUM_BOXES; i++) {
			boxNumber = (i + 1);
			String operStatePath = "/db/platform/box[" + boxNumber + "]/operState";
			boxesOperStates[i] = new DataEntry(operStatePath);
			firstBunchData.add(boxesOperStates[i]);
		}
		// All operStates are fetched in one batch. A failure here throws, and no boxes are
		// returned.
		dataManager.get(firstBunchData);

		// Then, for each box that is in service, fetch its extra data and create
		// a TSBox representation, which we will add to the activeBoxes List
		for (int i = 0; i < NUM_BOXES; i++) {
			boxNumber = (i + 1);
			// Only the exact value "IN_SERVICE" counts. Any other state, or null, skips the box.
			if ("IN_SERVICE".equals(boxesOperStates[i].getValue())) {
				// This box is active. Its info can now be requested from the dataManager
				DataBunch activeBoxBunch = new DataBunch();

				// Add the analogTrunks data entry
				String analogTrunksPath = "/db/platform/box[" + boxNumber + "]/analogTrunks";
				DataEntry analogTrunksEntry = new DataEntry(analogTrunksPath);
				activeBoxBunch.add(analogTrunksEntry);

				// Add the IP address data entry
				String boxIpConfigPath = "/db/System/ipConfig/box[" + boxNumber + "]/ipAddress";
				DataEntry ipAddressEntry = new DataEntry(boxIpConfigPath);
				activeBoxBunch.add(ipAddressEntry);

				// Add the Firmware Region data entry
				String firmwareRegionPath = "/db/platform/box[" + boxNumber + "]/firmwareRegion";
				DataEntry firmwareRegionEntry = new DataEntry(firmwareRegionPath);
				activeBoxBunch.add(firmwareRegionEntry);

				// Each active box is fetched in its own batch, so one failing box aborts the whole
				// list.
				dataManager.get(activeBoxBunch);

				// We have now fetched the IP address, the number of PSTN lines and the
				// firmware region of the active box. We can create a representation of
				// the box in the system:
				TSBox activeBox = new TSBox(dataManager, boxNumber, ipAddressEntry.getValue(),
						Integer.parseInt(analogTrunksEntry.getValue()),
						firmwareRegionEntry.getValue().replace("FW_", ""));
				activeBoxes.add(activeBox);
			}
		}

		return activeBoxes;
	}

}
