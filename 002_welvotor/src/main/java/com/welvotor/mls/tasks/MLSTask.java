package com.welvotor.mls.tasks;

import com.welvotor.phoenix.data.CommunicationManager;
import com.welvotor.phoenix.data.DataManager;
import com.welvotor.util.TFTPServerApp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * An abstract class defining a single step in the MLS calibration process.
 * 
 * This class implements Runnable. An MLSTask does a single unique action. This could include creating a file,
 * saving data on the WelvoTor, or other various calibration related tasks.
 * <p>
 * All MLSTasks share these same 5 properties:
 * <ol>
 * <li>Task Name - a human readable name for what the Task is doing</li>
 * <li>Status Icon - the icon that will be displayed on the progress dialog to indicate the task's status</li>
 * <li>Task Status (Waiting, Active, or Done)- the task will be in one of these states. It starts as "Waiting"
 * 		then moves to "Active" when the {@link #run()} method is called, and ends as "Done" when run() finishes</li>
 * <li>Completion Method (Complete/Not Complete) - MLSTasks know whether they were successfully completed. In
 * case of an error or incorrect result</li>
 * <li>Error Status - this indicates that an Exception occurred during the task's run() method</li>
 * </ol>
 * </p>
 * <p>
 * The {@link #setComplete(boolean)} method is used by subclasses to inform their parent MLSTasks of whether or not they were successfully
 * completed.
 * </p>
 * 
 */
// TODO: add an internationalized time estimate
public abstract class MLSTask implements Runnable {
	
	/**
	 * The bundle loads when the class initializes. If it is missing, the class fails to load.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("TextResources.messages");

	protected static Log logger = LogFactory.getLog(MLSTask.class);
	
	public static final String CONFIG_FILE = "CONFIG";
	public static final String FIRMWARE_FILE = "TSBOOT";
	public static final String MLS_FILE = "MLS";
	public static final String RESULT_FILE = "REC";
	public static final String COEFF_FILE = "COEFF";

	public static final MessageFormat RESULT_DIR_FORMAT = new MessageFormat("Box{0}_Line{1}");
	public static final MessageFormat ZIP_FILE_FORMAT = new MessageFormat("{0}_Calibration_Results.zip");

	public static final String OK_AT_RESPONSE = "OK";
	
	/**
	 * These are shared by every task. initialize must run first, or the getters return null.
	 */
	private static DataManager dataManager;
	private static CommunicationManager commManager;
	private static TFTPServerApp tftpThread;

	private JLabel status = new JLabel();
	private JLabel label = new JLabel();
	/**
	 * Starts false, so a task that never calls setComplete(true) counts as failed in
	 * CalibrateLineTask.
	 */
	private boolean complete = false;
	private JPanel panel = null;

	private ImageIcon WAIT = new ImageIcon(getClass().getResource("/ImageResources/icons/blank.png"));
	private ImageIcon ACTIVE = new ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif"));
	private ImageIcon DONE = new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png"));
	private ImageIcon ERROR = new ImageIcon(getClass().getResource("/ImageResources/icons/cross.png"));

	/**
	 * Sets the shared managers for all tasks. Each call replaces the earlier values.
	 */
	public static void initialize( DataManager db, CommunicationManager cm, TFTPServerApp t ) {
		dataManager = db;
		commManager = cm;
		tftpThread = t;
	}

	/**
	 * @return A human readable name for what the MLSTask is currently doing for use in the progress dialog.
	 */
	public abstract String getTaskName();

	/**
	 * Creates the panel for the progress dialog so it doesn't have to be allocated every time a method wants to access
	 * the panel.
	 * 
	 * @return the JComponent of the panel
	 */
	public JComponent createComponent() {
		this.panel = new JPanel(new BorderLayout(5, 5));
		panel.setOpaque(false);

		status.setIcon(WAIT);
		panel.add(status, BorderLayout.LINE_START);
		this.label.setText(getTaskName());
		panel.add(label, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Returns the component of this MLSTask so it can be added to the Progress Dialog.
	 * 
	 * @return the MLSTasks JPanel
	 */
	public JComponent getComponent() {
		if (this.panel == null) {
			createComponent();
		}
		return panel;
	}

	/**
	 * A thread-safe method which will update the status icon in the dialog according to the status.
	 */
	private void updateIcon( final ImageIcon icon ) {
		// Tasks run off the Swing thread, so icon changes are queued onto it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (status != null) {
					status.setIcon(icon);
				}
			}
		});
	}

	protected void setWait() {
		logger.info(getClass().getSimpleName() + " Waiting: " + getTaskName());
		updateIcon(WAIT);
	}

	protected void setActive() {
		logger.info(getClass().getSimpleName() + " Active: " + getTaskName());
		updateIcon(ACTIVE);
	}

	protected void setDone() {
		logger.info(getClass().getSimpleName() + " Finished: " + getTaskName());
		updateIcon(DONE);
	}

	/**
	 * Sets the error status to display on the GUI, and logs the exception.
	 * 
	 * @param e
	 *            the exception which occurred during the MLSTask's run method.
	 */
	public void setError( Exception e ) {
		logger.error(getClass().getSimpleName() + " Failed: " + getTaskName(), e);
		updateIcon(ERROR);
		this.label.setForeground(new Color(255, 0, 0));
	}

	/**
	 * Updates the label of the task's icon to show updated information
	 */
	public void updateLabel( final String newLabel ) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (label != null) {
					label.setText(newLabel);
				}
			}
		});
	}

	/**
	 * Specified by sub classes through calls to {@link #setComplete(boolean)}, this method determines whether or
	 * not an MLSTask was completed successfully or not.
	 * 
	 * @return true if this task completed without error. False otherwise. This can be used to indicate whether or
	 *         not to continue the calibration sequence
	 */
	public boolean isComplete() {
		return this.complete;
	}

	/**
	 * Sets whether or not the MLSTask finished successfully.
	 * 
	 * @param comp
	 *            true if complete or false if not finished or errors occurred.
	 */
	protected void setComplete( boolean comp ) {
		this.complete = comp;
	}

	protected TFTPServerApp getTftpThread() {
		return tftpThread;
	}
	
	public DataManager getDataManager() {
		return MLSTask.dataManager;
	}

	public CommunicationManager getCommManager() {
		return MLSTask.commManager;
	}

	/**
	 * Marks the given file as received if it is one of the keys in the map, then checks whether all the
	 * parts have been received.
	 * 
	 * @return 'false' if any of the entries in the 'parts' map are false.
	 *         'true' otherwise.
	 */
	protected boolean areAllReceived( Map<String, Boolean> parts, String file ) {
		// Unknown file names are ignored. An empty map returns true. For example, {A=true,
		// B=false} with file "B" returns true.
		if (parts.containsKey(file)) {
			parts.put(file, true);
		}
		return !parts.containsValue(false);
	}
	
	
	public String getMessage( String key, Object... args) {
		// A missing key shows the key itself. In found patterns, single quotes act as
		// MessageFormat escapes.
		String resource = bundle.containsKey( key ) ? bundle.getString( key ) : null;
		if ( resource == null ) {
			return key;
		}
		return MessageFormat.format( resource, args );
	}
}
