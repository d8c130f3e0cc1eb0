/*
 * Turns the recorded MLS results for one box and line into PSTN coefficients by running a chain of
 * external programs in that line's results directory. With two config files, it analyses each
 * recording, renames the fixed-name outputs so the next run cannot overwrite them, computes a
 * difference response and then a deconvolved one, doubles its rate, and derives the coefficients.
 * With one config file, it only analyses the single recording. The execute helper starts each
 * program, drains its output, waits for it, and throws on a non-zero exit status, so one failing
 * step stops the chain and leaves the task incomplete.
 */
package com.welvotor.mls.tasks;

import com.welvotor.mls.CalibrateLineArgs;
import com.welvotor.mls.MLSUtility;
import com.welvotor.mls.TSBox;
import com.welvotor.util.FileHelper;
import com.welvotor.util.StreamConsumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs several command line programs in order to calculate the PSTN coefficients for a particular line based
 * on MLS results.
 * 
 * @see CalibrateLineTask
 * 
 */
public class CalculateCoefficientsTask extends MLSTask {

	private static final String ANALYZE_COMMAND = "Utilities/resources/exec/MLSAnalysis.exe";
	private static final String DECONVOLVE_COMMAND = "Utilities/resources/exec/ImpulseResponseDeconvolution.exe";
	private static final String RATE_DOUBLE_COMMAND = "Utilities/resources/exec/RateDouble.exe";
	private static final String IMP2COEFF_COMMAND = "Utilities/resources/exec/ImpulseResponsetoCoefficients.exe";

	private int line;
	private File[] configFiles;
	private TSBox box;

	public CalculateCoefficientsTask(CalibrateLineArgs args) {
		this.box = args.getBox();
		this.line = args.getLine();
		this.configFiles = args.getConfigFiles();
	}

	public CalculateCoefficientsTask(File configFile, CalibrateLineArgs args) {
		this.box = args.getBox();
		this.line = args.getLine();
		this.configFiles = new File[] { configFile };
	}

	@Override
	public String getTaskName() {
		return getMessage("CalculateCoefficientsTask.name", line);
	}

	@Override
	public void run() {
		setActive();

		File tempResultsDir = new File(MLSUtility.resultsDir, RESULT_DIR_FORMAT.format(new Object[] { box.getBoxId(),
				line }));

		try {
			if (configFiles.length == 2) {
				// Names for the MLS generated files
				String suffix1 = "_" + configFiles[0].getName();
				String suffix2 = "_" + configFiles[1].getName();
				String fatREC1 = RESULT_FILE + suffix1;
				String fatREC2 = RESULT_FILE + suffix2;
				String impulseFile1 = "impulse" + suffix1;
				String impulseFile2 = "impulse" + suffix2;
				String magnitudeFile1 = "magnitude" + suffix1;
				String magnitudeFile2 = "magnitude" + suffix2;
				String phaseFile1 = "phase" + suffix1;
				String phaseFile2 = "phase" + suffix2;

				// Extract the impulse response from REC
				execute(tempResultsDir, ANALYZE_COMMAND, 13, MLS_FILE, fatREC1);
				// The analyser always writes impulse.dat, magnitude.dat and phase.dat, so they
				// must be moved before the second analysis overwrites them.
				FileHelper.moveFile(new File(tempResultsDir, "impulse.dat"),
						new File(tempResultsDir, impulseFile1));
				FileHelper.moveFile(new File(tempResultsDir, "magnitude.dat"), new File(tempResultsDir,
						magnitudeFile1));
				FileHelper.moveFile(new File(tempResultsDir, "phase.dat"), new File(
						tempResultsDir, phaseFile1));

				// Extract the impulse response from REC
				execute(tempResultsDir, ANALYZE_COMMAND, 13, MLS_FILE, fatREC2);
				FileHelper.moveFile(new File(tempResultsDir, "impulse.dat"),
						new File(tempResultsDir, impulseFile2));
				FileHelper.moveFile(new File(tempResultsDir, "magnitude.dat"), new File(tempResultsDir,
						magnitudeFile2));
				FileHelper.moveFile(new File(tempResultsDir, "phase.dat"), new File(
						tempResultsDir, phaseFile2));

				// Calculate difference impulse response
				execute(tempResultsDir, DECONVOLVE_COMMAND, 30, 0, 1, impulseFile1, impulseFile2);
				FileHelper.moveFile(new File(tempResultsDir, "impulse.dat"), new File(
						tempResultsDir, "impulse-diff-8KHz"));
				FileHelper.moveFile(new File(tempResultsDir, "magnitude.dat"), new File(
						tempResultsDir, "magnitude-diff-8KHz"));
				FileHelper.moveFile(new File(tempResultsDir, "phase.dat"), new File(
						tempResultsDir, "phase-diff-8KHz"));

				// Calculate deconvolved impulse response
				execute(tempResultsDir, DECONVOLVE_COMMAND, 30, 0, 0, impulseFile1, "impulse-diff-8KHz");
				FileHelper.moveFile(new File(tempResultsDir, "impulse.dat"), new File(
						tempResultsDir, "impulse-deconv-8KHz"));
				FileHelper.moveFile(new File(tempResultsDir, "magnitude.dat"), new File(
						tempResultsDir, "magnitude-deconv-8KHz"));
				FileHelper.moveFile(new File(tempResultsDir, "phase.dat"), new File(
						tempResultsDir, "phase-deconv-8KHz"));

				// Double deconvolved rate
				execute(tempResultsDir, RATE_DOUBLE_COMMAND, "impulse-deconv-8KHz", "impulse-deconv-up16KHz");

				// Calculate the coefficients
				execute(tempResultsDir, IMP2COEFF_COMMAND, 59, configFiles[0].getName(), "impulse-deconv-up16KHz",
						"COEFF");
			} else if (configFiles.length == 1) {
				// Gives "REC_COEFF", the recording made with the generated coefficients.
				String fatREC1 = RESULT_FILE + "_" + COEFF_FILE;
				String impulseFile1 = "impulse-B" + box.getBoxId() + "-L" + line;
				String magnitudeFile1 = "magnitude-B" + box.getBoxId() + "-L" + line;
				String phaseFile1 = "phase-B" + box.getBoxId() + "-L" + line;

				// Extract the impulse response from REC
				execute(tempResultsDir, ANALYZE_COMMAND, 13, MLS_FILE, fatREC1);
				FileHelper.moveFile(new File(tempResultsDir, "impulse.dat"),
						new File(tempResultsDir, impulseFile1));
				FileHelper.moveFile(new File(tempResultsDir, "magnitude.dat"), new File(tempResultsDir,
						magnitudeFile1));
				FileHelper.moveFile(new File(tempResultsDir, "phase.dat"), new File(
						tempResultsDir, phaseFile1));
			}
			// Reached only if every program exited with status 0 and every move succeeded; with
			// any config count other than one or two, no program runs and the task is still marked
			// complete.
			setComplete(true);
		} catch (IOException e) {
			setError(e);
		} catch (InterruptedException e) {
			setError(e);
		} catch (CommandFailedException e) {
			setError(e);
		}
		// Runs after an error too, but the completion flag then stays false, and callers check
		// that flag.
		setDone();
	}

	private void execute( File dir, String command, Object... args ) throws IOException, InterruptedException,
	CommandFailedException {
		StreamConsumer so, se;
		Process p;

		List<String> cmdBuilder = new ArrayList<String>();
		// An existing file at the given path is run directly by its absolute path.
		if (new File(command).isFile()) {
			cmdBuilder.add(new File(command).getAbsolutePath());
		} else { // no Windows program here: its stand-in main class com.welvotor.dsp.<name>, class path made absolute
			String classPath = "";
			for ( String entry : System.getProperty("java.class.path").split(File.pathSeparator) ) {
				// Each class path entry is made absolute because the child runs in a different
				// working directory, where relative entries would no longer resolve.
				classPath += (classPath.isEmpty() ? "" : File.pathSeparator) + new File(entry).getAbsolutePath();
			}
			cmdBuilder.addAll(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					classPath, "com.welvotor.dsp." + new File(command).getName().replace(".exe", "")));
		}
		for ( Object arg : args ) {
			// Numbers become decimal strings, so 13 is passed as "13".
			cmdBuilder.add(String.valueOf(arg));
		}
		logger.info("Execute: " + cmdBuilder.toString());

		// Start the process and wrap its input/output streams
		p = new ProcessBuilder(cmdBuilder).directory(dir).start();
		// Both output streams are drained on their own threads so the child cannot block on a full
		// pipe while waitFor is pending.
		so = new StreamConsumer(p.getInputStream(), System.out);
		se = new StreamConsumer(p.getErrorStream(), System.err);
		so.start();
		se.start();

		// Wait for process to finish then check the return status
		int returnValue = p.waitFor();
		logger.info("Command Return Status: " + returnValue);
		if (returnValue != 0) {
			// The message carries the whole argument list, so the log shows exactly which command
			// failed.
			throw new CommandFailedException(cmdBuilder.toString());
		}
	}

	private class CommandFailedException extends Exception {

		public CommandFailedException( String command ) {
			super("Failed to run command: " + command);
		}
	}

}
