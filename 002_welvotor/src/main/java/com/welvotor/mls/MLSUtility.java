/*
 * Runs a three-step Swing wizard: connect to a phone system, pick the unit lines to calibrate,
 * then run the calibration sequence while its progress is shown. One static data manager is shared
 * by the system list, the connect and cancel handlers and the calibration tasks. main starts the
 * TFTP server, waits until the management software is not running, and only then enables
 * auto-discovery. Calibration runs on a background thread through runTask, which posts each task's
 * component to the task pane on the event thread and stops the sequence on the first task that
 * does not complete. Log output reaches the details pane through appendLogMessage.
 */
package com.welvotor.mls;

import com.welvotor.comm.api.TSSystem;
import com.welvotor.common.BaseJFrame;
import com.welvotor.common.GradientRectPanel;
import com.welvotor.logging.LogAppenderListener;
import com.welvotor.logging.LogPublisherAppender;
import com.welvotor.mls.tasks.ArchiveResultsTask;
import com.welvotor.mls.tasks.CalibrateLineTask;
import com.welvotor.mls.tasks.MLSTask;
import com.welvotor.mls.tasks.RebootTask;
import com.welvotor.mls.tasks.SetConfigFilesTask;
import com.welvotor.mls.tasks.UploadCoefficientsTask;
import com.welvotor.mls.tasks.WaitForReconnectTask;
import com.welvotor.phoenix.data.TSDataAccessException;
import com.welvotor.phoenix.data.impl.NewDataManager;
import com.welvotor.util.FileHelper;
import com.welvotor.util.FormHelper;
import com.welvotor.util.TFTPThread;
import com.welvotor.util.api.TSNativeUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Main entry class for the utility
 * 
 */
public class MLSUtility extends BaseJFrame implements LogAppenderListener {

	/**
	 * Read by getMessage, which returns the key itself when a lookup or format fails.
	 */
	private static final ResourceBundle bundle = ResourceBundle
			.getBundle("TextResources.messages");

	private static final long serialVersionUID = -7010980996027064419L;

	/**
	 * Logger for errors and important program steps.
	 */
	protected static Log logger = LogFactory.getLog(MLSUtility.class);

	public static final String DIRECTORY_PREFIX = "Utilities/";

	/**
	 * Integer.getInteger falls back to 69 when the property is absent or not a number.
	 */
	public static int TFTP_PORT = Integer.getInteger("welvotor.mls.tftpPort", 69);

	/* Utility Directories */
	public static final File tftpDir = new File(DIRECTORY_PREFIX + "tftp");
	/**
	 * These paths are relative, so they resolve against the process's working directory.
	 */
	public static final File baseConfigDir = new File(DIRECTORY_PREFIX + "mls");
	public static final File resultsDir = new File(DIRECTORY_PREFIX + "results");
	public static final String DEFAULT_CONFIG = DIRECTORY_PREFIX
			+ "resources/DEFAULT_CONFIG";

	/**
	 * Takes two arguments, so formatting {1, 3} yields "config1-3".
	 */
	public static final MessageFormat CONFIG_FILE_TEMPLATE = new MessageFormat(
			"config{0}-{1}");

	private static final String TS_SOFTWARE_EXE = "TSManagementSystem.exe";
	/**
	 * Static so that main, the combo model and the task subsystem all use the same connection
	 * state.
	 */
	private static NewDataManager dataManager = new NewDataManager();
	private SystemComboBoxModel welvoTorComboModel = new SystemComboBoxModel(
			dataManager);

	private TFTPThread tftpThread;

	/** Pointer to the main window, used for centering dialog boxes */
	private JFrame mainWindow = this;

	/* Main GUI Components */
	private static final String CONNECT_CARD = "CONNECT_CARD";
	private static final String LINES_CARD = "LINES_CARD";
	private static final String RUNNING_CARD = "RUNNING_CARD";
	private JPanel panel;
	private CardLayout cardLayout;
	/**
	 * Box ids map to array slots as id minus one, so only ids 1 through 4 have a list; any other
	 * id would index out of bounds.
	 */
	private static final int MAX_UNITS = 4;
	private DefaultListModel[] lineListModels = new DefaultListModel[MAX_UNITS];
	private JList[] lineLists = new JList[MAX_UNITS];
	/**
	 * Filled by updateConnectedLines and read again by the calibrate handler to gather selections.
	 */
	private List<TSBox> boxes;
	/**
	 * Set by updateConnectedLines; the connect handlers check it to choose between the lines card
	 * and an error.
	 */
	private boolean hasLines = false;
	private JTextPane detailsPane;
	private JTextPane taskPane;
	private JButton exitBtn;
	private JButton restartBtn;

	/**
	 * Launch the utility
	 */
	public static void main(String[] args) {
		MLSUtility utility = new MLSUtility();
		utility.setVisible(true);

		// Start TFTP
		boolean started = false;

		// Loop until TFTP is started
		while (!started) {
			// A SocketException, for example from a port already in use, sends the loop round
			// again after the user confirms a retry; declining closes the window and ends main.
			try {
				utility.startTFTP();
				started = true;
			} catch (SocketException e) {
				if (!new GenericConfirmationDialog(utility, null,
						"ERROR_DIALOG_TITLE", "TFTP_PORT_ERROR", TFTP_PORT)
						.isConfirmed()) {
					utility.dispose();
					return;
				}
			}
		}

		// Check to ensure the software isn't running
		while (TSNativeUtil.findProcess(TS_SOFTWARE_EXE)) {
			if (!new GenericConfirmationDialog(utility, null,
					"ERROR_DIALOG_TITLE", "SHUT_DOWN_SOFTWARE_FIRST")
					.isConfirmed()) {
				utility.dispose();
				return;
			}
		}

		// Discovery is enabled only after the TFTP server is up and the process check has passed.
		dataManager.enableAutoDiscovery(Integer.valueOf(2));
	}

	/**
	 * Builds the main window
	 */
	public MLSUtility() {
		// The gradient content pane is installed before initComponents, so every card is added on
		// top of it.
		setTitle(getMessage("APPLICATION_TITLE"));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setContentPane(new GradientRectPanel());
		setApplicationLook();
		setIconImages(getApplicationIconImages());
		initComponents();
		setLocationRelativeTo(null);
		setResizable(false);
		// Registration comes after initComponents so detailsPane already exists when the first log
		// message arrives.
		LogPublisherAppender.getLogPublisherAppender("LogPublisherAppender")
				.addListener(this);
	}

	/**
	 * Start the TFTP server
	 * 
	 * @throws SocketException
	 */
	private void startTFTP() throws SocketException {
		// A SocketException raised here propagates to main's retry loop.
		tftpThread = new TFTPThread(tftpDir, TFTP_PORT);
		tftpThread.start();
	}

	/**
	 * Initializes all of the components on the page. Includes static text
	 * components
	 */
	private void initComponents() {
		setLayout(new BorderLayout());

		cardLayout = new CardLayout();
		panel = new JPanel(cardLayout);
		panel.setOpaque(false);
		// CardLayout shows the first card added, so the connect card is what appears at start.
		// Building the cards in this order also creates lineLists, taskPane, detailsPane and the
		// buttons that later handlers use.
		panel.add(createSystemConnectComponent(), CONNECT_CARD);
		panel.add(createLineSelectionComponent(), LINES_CARD);
		panel.add(createTestStatusComponent(), RUNNING_CARD);
		add(panel, BorderLayout.CENTER);

		JLabel label = new JLabel("\u00a9 2010 Example Telecom", SwingConstants.RIGHT);
		label.setBorder(new EmptyBorder(5, 5, 5, 5));

		add(label, BorderLayout.SOUTH);

		// Sizes the window to the largest card, since the window is later made non-resizable.
		pack();
	}

	/**
	 * Changes the main display card
	 * 
	 * @param card
	 *            One of LINES_CARD, CONNECT_CARD, or RUNNING_CARD
	 */
	private void changeCard(String card) {
		cardLayout.show(panel, card);
	}

	/**
	 * 
	 * @return The component that the user uses to connect to a phone
	 *         system. The user may select a system from an auto discovered list
	 *         or specify a specific IP Address and port.
	 */
	private JComponent createSystemConnectComponent() {

		/* Auto discovery connection component */

		JPanel panel = new JPanel(new MigLayout());
		panel.setBorder(FormHelper.createTitledBorder(bundle
				.getString("AUTO_DISCOVERY_TITLE")));
		panel.setOpaque(false);

		final JComboBox systemCombo = new JComboBox(welvoTorComboModel);
		systemCombo.setRenderer(new SystemListRenderer());

		panel.add(systemCombo, "wmin 150");

		JButton button = new JButton(getMessage("CONNECT_BUTTON"));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The handler runs on the event thread, so the connect and line lookup block the
				// UI while the wait cursor is shown.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				TSSystem system = (TSSystem) systemCombo.getSelectedItem();
				// No selection, as with an empty discovery list, shows an error and skips
				// connecting.
				if (system != null) {
					dataManager.connect(system);

					updateConnectedLines();

					if (hasLines)
						changeCard(LINES_CARD);
					else
						new GenericErrorDialog(mainWindow, null,
								"NO_LINES_DETECTED").setVisible(true);
				} else {
					new GenericErrorDialog(mainWindow, null,
							"ENTER_AUTO_CONNECT_INFO").setVisible(true);
				}

				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		panel.add(button);

		/* Explicit connection component */
		JPanel explicitPanel = new JPanel(new MigLayout());
		explicitPanel.setBorder(FormHelper.createTitledBorder(getMessage("EXPLICIT_TITLE")));
		explicitPanel.setOpaque(false);

		final JTextField ipField = new JTextField();
		// The port field starts filled in with 9393.
		final JTextField portField = new JTextField("9393");

		JButton explicitConnectButton = new JButton(getMessage("CONNECT_BUTTON"));
		explicitConnectButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				if (ipField.getText().length() > 0
						&& portField.getText().length() > 0) {
					// parseInt failures and a false return from connect both land in this catch,
					// so each shows COULD_NOT_CONNECT with the typed "ip:port".
					try {
						if (!dataManager.connect(ipField.getText(), Integer
								.parseInt(portField.getText()))) {
							throw new Exception();
						}

						updateConnectedLines();

						if (hasLines)
							changeCard(LINES_CARD);
						else
							new GenericErrorDialog(mainWindow, null,
									"NO_LINES_DETECTED").setVisible(true);
					} catch (Exception e2) {
						logger.error("Failed to open session", e2);

						new GenericErrorDialog(mainWindow, null,
								"COULD_NOT_CONNECT", ipField.getText() + ":"
										+ portField.getText()).setVisible(true);
					}
				} else {
					new GenericErrorDialog(mainWindow, null,
							"ENTER_MANUAL_CONNECT_INFO").setVisible(true);
				}

				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});

		explicitPanel.add(new JLabel(getMessage("IP_LABEL")), "alignx right");
		explicitPanel.add(ipField, "wmin 100, wrap");
		explicitPanel.add(new JLabel(getMessage("PORT_LABEL")), "alignx right");
		explicitPanel.add(portField, "wmin 50");
		explicitPanel.add(explicitConnectButton);

		/* Add both panels to a main panel */
		JPanel contentPanel = new JPanel(new MigLayout("fill, flowy",
				"fill", "[][][growprio 101]"));
		contentPanel.setOpaque(false);
		contentPanel.add(panel);
		contentPanel.add(explicitPanel);

		/* Exit button */
		JButton exitButton = new JButton(getMessage("EXIT_BUTTON"));
		exitButton.setOpaque(false);
		exitButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		contentPanel.add(exitButton,
				"gaptop push, gapbefore push, alignx right, aligny bottom");

		return contentPanel;
	}

	/**
	 * @return The component which a user uses to select which lines they wish
	 *         to calibrate
	 */
	private JComponent createLineSelectionComponent() {
		final JButton calibrateButton = new JButton(
				getMessage("CALIBRATE_BUTTON"));

		/* Line selection panel */
		JPanel panel = new JPanel(
				new MigLayout("", "[grow]", "[grow, fill][]"));
		panel.setOpaque(false);

		for (int i = 0; i < MAX_UNITS; i++) {
			final int unit = i;
			lineListModels[unit] = new DefaultListModel();
			lineLists[unit] = new JList(lineListModels[unit]);
			lineLists[unit].setVisible(true);

			// The title shows unit + 1, so slot 0 is labelled as unit 1.
			lineLists[unit].setBorder(FormHelper.createTitledBorder(MessageFormat.format(bundle.getString("UNIT_LABEL"),unit+1)));
			lineLists[unit].setOpaque(false);
			// Whenever any list changes selection, the calibrate button is enabled only if at
			// least one of the four lists still has a selection.
			lineLists[unit].addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							calibrateButton.setEnabled(false);
							for (JList list : lineLists) {
								if (!list.isSelectionEmpty()) {
									calibrateButton.setEnabled(true);
									break;
								}
							}
						}
					});
			FormHelper.renderAsCheckBoxList(lineLists[unit]);
			// hidemode 3 lets a hidden list take no space, so only units with active boxes fill
			// the row.
			panel.add(lineLists[unit], "wmin 120, sgx 1, growy, growx, hidemode 3");
		}

		/* Components to add to the button panel */
		JButton cancelButton = new JButton(getMessage("CANCEL_BUTTON"));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disconnecting before going back means the next connect starts from a fresh
				// session.
				dataManager.disconnect();
				changeCard(CONNECT_CARD);
			}
		});

		calibrateButton.setOpaque(false);
		calibrateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only boxes with at least one selected line go into the map. Because it is a
				// HashMap, the order in which boxes are calibrated is not fixed.
				final Map<TSBox, CalibrateLineArgs[]> tests = new HashMap<TSBox, CalibrateLineArgs[]>();

				for (TSBox box : boxes) {
					Object[] selected = lineLists[box.getBoxId() - 1]
							.getSelectedValues();
					// getSelectedValues returns Object[]; copyOf retypes it to
					// CalibrateLineArgs[], which works because the models only ever hold
					// CalibrateLineArgs.
					CalibrateLineArgs[] calArgs = Arrays.copyOf(selected,
							selected.length, CalibrateLineArgs[].class);
					if (calArgs.length > 0) {
						tests.put(box, calArgs);
					}
				}

				// Short-circuiting skips the confirmation dialog when nothing is selected.
				if (!tests.isEmpty()
						&& new GenericConfirmationDialog(mainWindow,
								null, "WARNING_DIALOG_TITLE",
								"CALIBRATE_CONFIRMATION").isConfirmed()) {
					for (int unit = 0; unit < MAX_UNITS; unit++) {
						lineLists[unit].setVisible(true);
					}
					changeCard(RUNNING_CARD);

					// Runs the calibration off the event thread so the task pane can repaint while
					// tasks block.
					new Thread(new Runnable() {
						@Override
						public void run() {
							calibrateLines(tests);
						}
					}).start();
				}
			}
		});

		panel.add(calibrateButton, "newline, spanx, split, alignx right");
		panel.add(cancelButton, "alignx right");

		return panel;
	}

	/**
	 * Loads lines from currently connected systems
	 */
	private void updateConnectedLines() {
		// Hides all four lists first; only lists for boxes reported as active are shown again
		// below.
		hasLines = false;

		for (int i = 0; i < MAX_UNITS; i++) {
			lineLists[i].setVisible(false);
		}

		try {
			boxes = TSSystemHelper.getActiveBoxes(dataManager);

			for (TSBox box : boxes) {
				DefaultListModel listModel = lineListModels[box.getBoxId() - 1];
				// Cleared before refilling so a reconnect does not duplicate lines.
				listModel.removeAllElements();

				Integer[] pstnLines = box.getActivePSTNLines();
				for (int i : pstnLines) {
					hasLines = true;
					CalibrateLineArgs calArgs = new CalibrateLineArgs(box, i);
					calArgs.setCalibrated(box.isLineCalibrated(i));

					/* Add the cal args so we can retrieve them later */
					listModel.addElement(calArgs);

					int modelIndex = listModel.indexOf(calArgs);
					if (!calArgs.isCalibrated()) {
						lineLists[box.getBoxId() - 1]
								.addSelectionInterval(modelIndex, modelIndex);
					}
				}

				lineLists[box.getBoxId() - 1].setVisible(true);
			}

		} catch (TSDataAccessException e) {
			// After a data error, hasLines keeps whatever value was reached, so a failure before
			// any line was added leads to the NO_LINES_DETECTED dialog.
			e.printStackTrace();
		}
	}

	/**
	 * @return The component that user uses after calibration has started
	 */
	private JComponent createTestStatusComponent() {
		JPanel panel = new JPanel(new MigLayout("fill"));
		panel.setOpaque(false);

		taskPane = new JTextPane();
		taskPane.setEditable(false);
		detailsPane = new JTextPane();
		detailsPane.setEditable(false);

		final JScrollPane detailsScoll = new JScrollPane(detailsPane);
		// Hidden at first; the details button toggles it and pack resizes the window to match.
		detailsScoll.setVisible(false);
		JButton button = new JButton(getMessage("DETAILS_BUTTON"));
		button.setOpaque(false);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				detailsScoll.setVisible(!detailsScoll.isVisible());
				pack();
			}
		});
		restartBtn = new JButton(
				getMessage("CALIBRATE_ANOTHER_BUTTON"));
		restartBtn.setOpaque(false);
		restartBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hides the details again and disconnects so a later run starts from the connect
				// card with a clean view.
				detailsScoll.setVisible(false);
				pack();
				dataManager.disconnect();
				changeCard(CONNECT_CARD);
			}
		});

		exitBtn = new JButton(getMessage("EXIT_BUTTON"));
		exitBtn.setOpaque(false);
		exitBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dataManager.disconnect();
				dispose();
			}
		});

		panel.add(
				new JScrollPane(taskPane),
				"span, w 400, h 250, growy, growx, wrap");
		panel.add(button, "alignx left, pushx 101");
		panel.add(restartBtn, "alignx right");
		panel.add(exitBtn, "alignx right, wrap");
		panel.add(detailsScoll, "hidemode 3, span, w 400, h 200, growy, growx");

		return panel;
	}

	/**
	 * Perform the actual calibration of the lines
	 */
	private void calibrateLines(final Map<TSBox, CalibrateLineArgs[]> args) {
		// Returns without touching the UI, since nothing would be run.
		if (args.isEmpty())
			return;

		// Resets both panes and locks exit, restart and window close until the sequence ends; the
		// final invokeLater below unlocks them.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				taskPane.removeAll();
				taskPane.setText("");
				detailsPane.setText("");
				restartBtn.setEnabled(false);
				exitBtn.setEnabled(false);
				setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			}
		});

		/* Initialize subsystem */
		MLSTask.initialize(dataManager, dataManager, tftpThread
				.getTftpServer());

		// Clears earlier results so the archive holds only this run.
		FileHelper.recursiveDeleteFile(resultsDir);

		try {

			// Create new configuration files
			runTask(new SetConfigFilesTask(args, mainWindow));

			// For each box: reboot, calibrate each selected line, restore the default config, wait
			// for every system in the map to reconnect, then upload each line's coefficients.
			for (TSBox box : args.keySet()) {

				// Cycle through and calibrate lines
				CalibrateLineArgs[] boxArgs = args.get(box);

				// Reboot the system before calibration begins
				runTask(new RebootTask(box));

				for (int i = 0; i < boxArgs.length; i++) {
					CalibrateLineArgs calLine = boxArgs[i];

					// Every line but the last is set to netboot. For example, three lines give
					// true, true, false.
					if (i == boxArgs.length - 1) {
						calLine.setNetboot(false);
					} else {
						calLine.setNetboot(true);
					}

					runTask(new CalibrateLineTask(calLine));
				}

				copyDefaultConfig();

				// Wait for all systems
				runTask(new WaitForReconnectTask(args.keySet()));

				// Upload coefficient files

				for (CalibrateLineArgs calLine : boxArgs) {
					runTask(new UploadCoefficientsTask(calLine.getLine(), box));
				}
			}

			// Archiving and the success entry are reached only if every earlier task completed,
			// because runTask throws on the first failure.
			runTask(new ArchiveResultsTask(resultsDir));

			runTask(new MLSTask() {
				@Override
				public String getTaskName() {
					return getMessage("CalibrationSuccess.name");
				}

				@Override
				public void run() {
					setComplete(true);
					setDone();
				}
			});
		} catch (Exception e1) {
			// A failed task ends the remaining steps; the failure is logged and the code falls
			// through to cleanup.
			logger.error("Failed to run all tasks", e1);
		}

		// Runs on both success and failure, so the TFTP directory ends up holding the default
		// CONFIG.
		copyDefaultConfig();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Posted to the event thread because this method runs on the background thread.
				restartBtn.setEnabled(true);
				exitBtn.setEnabled(true);

				setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			}
		});
	}

	private void copyDefaultConfig() {
		try {
			File configFile = new File(tftpDir, "CONFIG");
			// Any existing CONFIG is deleted before copying; the delete result is not checked, and
			// a copy failure is only logged.
			configFile.delete();
			FileHelper.copyFile(new File(DEFAULT_CONFIG), configFile);
		} catch (IOException e1) {
			logger.error("Failed to copy default configuration file", e1);

		}
	}

	/**
	 * Run an individual task and check that it completed.
	 * 
	 * @param task
	 *            The task to run
	 * @throws Exception
	 *             Exception will be thrown if the task did not complete
	 */
	private void runTask(final MLSTask task) throws Exception {
		// The task's component is appended on the event thread, after a newline so each task sits
		// on its own line, while the task itself runs on the calling thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				taskPane.setCaretPosition(taskPane.getDocument().getLength());

				try {
					taskPane.getDocument().insertString(
							taskPane.getDocument().getLength(), "\n", null);
				} catch (BadLocationException ble) {

				}

				taskPane.insertComponent(task.getComponent());
				taskPane.setCaretPosition(taskPane.getDocument().getLength());
			}
		});

		// Exceptions from run are handed to the task through setError rather than rethrown.
		try {
			task.run();
		} catch (Exception e) {
			task.setError(e);
		}

		// Success depends only on isComplete, so a task that returns normally without marking
		// itself complete also stops the sequence.
		if (!task.isComplete()) {
			throw new Exception();
		}
	}

	@Override
	public void appendLogMessage(final String message) {
		// Log messages can come from any thread, so the insert into detailsPane is posted to the
		// event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				detailsPane.setCaretPosition(detailsPane.getDocument().getLength());

				try {
					detailsPane.getDocument().insertString(
							detailsPane.getDocument().getLength(), message, null);
				} catch (BadLocationException ble) {

				}

				detailsPane.setCaretPosition(detailsPane.getDocument().getLength());
			}
		});
	}

	@Override
	public void dispose() {
		// Interrupts the TFTP thread; it stays null if the TFTP server was never started.
		if (tftpThread != null)
			tftpThread.interrupt();

		super.dispose();
	}

	public String getMessage(String key, Object... args) {
		try {
			// Any failure, such as a missing key, returns the key itself. For example, an unknown
			// key "FOO" yields "FOO".
			return MessageFormat.format(bundle.getString(key), args);
		} catch (Exception e) {
			return key;
		}
	}
}
