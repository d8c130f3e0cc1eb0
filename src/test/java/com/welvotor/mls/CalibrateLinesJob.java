package com.welvotor.mls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvotor.mls.tasks.ArchiveResultsTask;
import com.welvotor.mls.tasks.CalibrateLineTask;
import com.welvotor.mls.tasks.MLSTask;
import com.welvotor.mls.tasks.RebootTask;
import com.welvotor.mls.tasks.SetConfigFilesTask;
import com.welvotor.mls.tasks.UploadCoefficientsTask;
import com.welvotor.mls.tasks.WaitForReconnectTask;
import com.welvotor.phoenix.data.impl.NewDataManager;
import com.welvotor.util.TFTPThread;

import ValmeRa.SimJobs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/**
 * Run by CalibrateLinesTest in its own JVM, whose working directory holds a copy of the
 * Utilities folder: connects to the simulated system as the Line Optimizer does, starts
 * its TFTP server (port of the setting welvotor.mls.tftpPort) and calibrates line 3 of
 * unit 1 with the program's own tasks, in the order of MLSUtility.calibrateLines; the line
 * is then calibrated and line 4 still not. Prints PASSED; exit status 0 only when every
 * check passed. SetConfigFilesTask builds a dialog, so the JVM needs a display.
 */
public final class CalibrateLinesJob {

    static final String PASSED = "CALIBRATE LINE PASSED";

    private CalibrateLinesJob() {
    }

    public static void main(String[] args) {
        SimJobs.runOrExit(CalibrateLinesJob::run);
        // The parent test requires both this text in the log and exit status 0.
        System.out.println(PASSED);
        System.out.flush();
        // Exits explicitly because the dialog built by SetConfigFilesTask can keep the JVM alive.
        System.exit(0);
    }

    private static void run() throws Exception {
        NewDataManager dataManager = new NewDataManager();
        dataManager.enableAutoDiscovery(2);
        // Takes the first detected system; with none, next() throws NoSuchElementException and the
        // job fails.
        dataManager.connect(dataManager.getDetectedSystems().values().iterator().next());
        TSBox box = TSSystemHelper.getActiveBoxes(dataManager).get(0);
        assertFalse(box.isLineCalibrated(3));

        // The server must run before the tasks, because the unit netboots from it during
        // calibration.
        TFTPThread tftp = new TFTPThread(MLSUtility.tftpDir, MLSUtility.TFTP_PORT);
        tftp.start();
        MLSTask.initialize(dataManager, dataManager, tftp.getTftpServer());
        CalibrateLineArgs line = new CalibrateLineArgs(box, 3);
        Map<TSBox, CalibrateLineArgs[]> tests = Collections.singletonMap(box, new CalibrateLineArgs[] {line});

        runTask(new SetConfigFilesTask(tests, null));
        runTask(new RebootTask(box));
        line.setNetboot(false); // the last line of the unit
        runTask(new CalibrateLineTask(line));
        runTask(new WaitForReconnectTask(tests.keySet()));
        runTask(new UploadCoefficientsTask(3, box));
        runTask(new ArchiveResultsTask(MLSUtility.resultsDir));
        // Stopped only after the archive task, once all TFTP transfers are done.
        tftp.interrupt();

        File results = new File(MLSUtility.resultsDir, "Box1_Line3");
        // ISO-8859-1 maps every byte to one char, so any file content decodes.
        String coefficients = new String(Files.readAllBytes(new File(results, "COEFF").toPath()), StandardCharsets.ISO_8859_1);
        // The file content is the message, so a failure shows what was written.
        assertTrue(coefficients, coefficients.contains("\nCOE="));
        assertTrue(new File(results, "REC_COEFF").isFile());
        // The archive is named from host and port and is written to the working directory.
        assertTrue(new File("127.0.0.1_9393_Calibration_Results.zip").isFile());
        assertTrue(box.isLineCalibrated(3));
        assertFalse(box.isLineCalibrated(4));
        dataManager.disconnect();
    }

    private static void runTask(MLSTask task) {
        task.run();
        // Stops at the first task that did not complete and names it.
        assertTrue(task.getClass().getSimpleName() + " did not complete", task.isComplete());
    }
}
