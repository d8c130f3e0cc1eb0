/*
 * Blocks until every box in the given collection appears again among the active boxes, polling the
 * data manager every five seconds.
 */
package com.welvotor.mls.tasks;

import com.welvotor.mls.TSBox;
import com.welvotor.mls.TSSystemHelper;
import com.welvotor.phoenix.data.TSDataAccessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class WaitForReconnectTask extends MLSTask {

	private List<Integer> requiredBoxIds = new ArrayList<Integer>();

	public WaitForReconnectTask(Collection<TSBox> activeBoxes) {
		for (TSBox activeBox : activeBoxes)
			requiredBoxIds.add(activeBox.getBoxId());
		// Sorted so the IDs appear in ascending order in the task name and the log messages.
		Collections.sort(requiredBoxIds);
	}

	public String getTaskName() {
		return getMessage("WaitForReconnectTask.name", requiredBoxIds);
	}

	public void run() {
		setActive();

		while (true) {
			List<Integer> missingBoxes = new ArrayList<Integer>(requiredBoxIds); 
			List<Integer> foundBoxes = new ArrayList<Integer>();
			try {
				// A data access error counts as a failed poll rather than a task failure, and the
				// loop retries after the pause. An empty required list ends on the first
				// successful poll.
				for (TSBox box : TSSystemHelper.getActiveBoxes(getDataManager()))
					foundBoxes.add(Integer.valueOf(box.getBoxId())); 
				missingBoxes.removeAll(foundBoxes);  
				if (missingBoxes.isEmpty()) break;
			} catch (TSDataAccessException e) {}
			logger.info("Waiting for units: " + missingBoxes + ", Found units: " + foundBoxes);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			}
		}
		setComplete(true);
		setDone();
	}
}
