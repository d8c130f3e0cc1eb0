package com.welvotor.mls.tasks;

import com.welvotor.mls.CalibrateLineArgs;
import com.welvotor.mls.MLSUtility;

import java.io.File;

/**
 * This task pulls together the rest of the MLSTasks in order to begin and manage the calibration sequence from
 * start to finish for a single line.
 * <p>
 * Intended order of sub tasks performed:
 * <ol>
 * <li>For each config file:
 * <ol>
 * <li>ConfigFileTask (with netboot)</li>
 * <li>SendFirmwareTask</li>
 * <li>ReceiveResultsTask</li>
 * </ol>
 * </li>
 * <li>CalculateCoefficientsTask</li>
 * <li>With the generated coefficients:
 * <ol>
 * <li>ConfigFileTask</li>
 * <li>SendFirmwareTask</li>
 * <li>ReceiveResultsTask</li>
 * <li>CalculateCoefficientsTask</li>
 * </ol>
 * </li>
 * </ol>
 * </p>
 * 
 */
public class CalibrateLineTask extends MLSTask {

	private CalibrateLineArgs args;

	public CalibrateLineTask( CalibrateLineArgs args ) {
		this.args = args;
	}

	@Override
	public String getTaskName() {
		return getMessage("CalibrateLineTask.name", args.getBox().getBoxId(), args.getLine());
	}

	@Override
	public void run() {
		setActive();

		try {
			// Perform each measurement stage with netboot enabled
			for ( File conf : args.getConfigFiles() ) {
				runTask(new ConfigFileTask(conf, args, true));
				runTask(new SendFirmwareTask(args));
				runTask(new ReceiveResultsTask(conf, args));
			}
			runTask(new CalculateCoefficientsTask(args));

			// Perform the stages again using the generated coefficients
			File netBootDir = new File(MLSUtility.resultsDir, RESULT_DIR_FORMAT.format(new Object[] {
					args.getBox().getBoxId(), args.getLine() }));
			File coeffDir = new File(netBootDir, COEFF_FILE);

			// Unlike the first pass, netboot here follows args.isNetboot() instead of being forced
			// on.
			runTask(new ConfigFileTask(coeffDir, args));
			runTask(new SendFirmwareTask(args));
			runTask(new ReceiveResultsTask(coeffDir, args));

			// The single-file constructor selects the check-pass branch.
			runTask(new CalculateCoefficientsTask(coeffDir, args));
			setDone();
			setComplete(true);
		} catch (Exception e) {
			setError(e);
		}
	}

	/**
	 * A subtask that does not mark itself complete throws here, which skips every later subtask.
	 */
	private void runTask( MLSTask task ) throws Exception {
		try {
			task.run();
		} catch (Exception e) {
			setError(e);
		}
		if (!task.isComplete()) {
			throw new Exception("Task did not complete");
		}
	}

}
