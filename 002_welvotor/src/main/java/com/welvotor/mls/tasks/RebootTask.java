/*
 * Reboots a box so that it netboots once from this PC. First it sends an AT command through the
 * data manager naming the box, the netboot-once flag and both IP addresses. Only if that command's
 * response contains "OK" does it send the reboot command, whose response is checked the same way.
 * Data access failures from either step are caught in run and shown as an error.
 */
package com.welvotor.mls.tasks;

import com.welvotor.mls.TSBox;
import com.welvotor.phoenix.data.CommandEntry;
import com.welvotor.phoenix.data.TSDataAccessException;

import java.text.MessageFormat;

/**
 * Sets the box passed in the constructor to netboot once, then sends it a reboot request.
 */
public class RebootTask extends MLSTask {

	public static final long RESPONSE_TIMEOUT = 5 * 1000l; // Five seconds

	private TSBox box;

	private boolean netBootSet;

	public RebootTask(TSBox box) {
		this.box = box;
	}

	@Override
	public String getTaskName() {
		return getMessage("RebootTask.name");
	}

	@Override
	public void run() {
		try {
			setNetBootOnce();
			// Stays false whenever the first step returns early or gets no "OK", so the reboot
			// command is never sent in that case.
			if (netBootSet) {
				rebootWelvoTor();
			}
		} catch (TSDataAccessException e1) {
			setError(e1);
		}
	}

	private void setNetBootOnce() throws TSDataAccessException {
		setActive();
		MessageFormat atCmdFormat = new MessageFormat("AT|{0}@!{1} {2} {3}");
		String boxId = "" + box.getBoxId();
		String netBootOnce = "1";
		String boxIp = box.getIPAddress();
		String pcIp = getCommManager().getConnectedSystem().getConnectionLocalPointInformation();
		// Without a local address, no command is sent at all.
		if (pcIp == null) {
			setComplete(false);
			setError(new Exception("Could not find a valid PC network interface"));
			return;
		}

		CommandEntry cmd = new CommandEntry("/db/System/at_cmd_with_response");
		String cmdString = atCmdFormat.format(new String[] { boxId, netBootOnce, pcIp, boxIp });
		cmd.setValue(cmdString);
		getDataManager().execute(cmd);
		// The response is checked for presence first, so a command without a response is treated
		// as a failure rather than dereferenced.
		if (cmd.hasResponse() && cmd.getResponse().contains(OK_AT_RESPONSE)) {
			netBootSet = true;
			setComplete(true);
			setDone();
		} else {
			setComplete(false);
			setError(new Exception("Command returned with ERROR response"));
		}
	}

	private void rebootWelvoTor() throws TSDataAccessException {
		setActive();
		CommandEntry rebootCmd = new CommandEntry("/db/System/reboot/rebootNowCommand");
		getDataManager().execute(rebootCmd);
		if (rebootCmd.hasResponse() && rebootCmd.getResponse().contains(OK_AT_RESPONSE)) {
			setComplete(true);
			setDone();
		} else {
			setComplete(false);
			setError(new Exception("Command returned with ERROR response"));
		}
	}
}
