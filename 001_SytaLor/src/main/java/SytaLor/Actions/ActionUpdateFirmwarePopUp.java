/*
 * Runs a firmware update for one system from a dialog. The user picks a firmware file, and the
 * dialog shows the system's boxes in a tree. Each button click becomes an event handed to the
 * state object in uiState. Any state it returns is installed by handleStateChange, which runs the
 * old state's exit action and then the new state's entry action. Loader and clone callbacks then
 * fill a task list indexed by fileCount, drive the progress bar, and stop the box animations. The
 * run ends with either an automatic reboot or a manual one chosen from the reboot tab.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import GalneTix.Implem.CustomFileLoaders.TFLLoader;
import GalneTix.Interf.FileLoaderProgressIndication;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The firmware update dialog that allows the user to choose the file and attempt updating the system.  It proceeds through 
 * various states as it does so.
 */

public class ActionUpdateFirmwarePopUp extends BaseDialog implements UpdateFirmwareUI,FileLoaderProgressIndication, CloneUtils.CloneProgressBarCallback, CloneUtils.CloneCheckUI, PhoenixLoadableDataPanel {
	/**
	 * Relative folder, resolved against the working directory. getLatestFirmwarePath scans it when
	 * there is no installed firmware path or that path's folder does not exist.
	 */
	private static final String DEFAULT_FIRMWARE_DIR = "ApplicationFiles" + File.separator + "Firmware" + File.separator;
	
	/**
	 * Padding in pixels used for most GridBag insets in initComponents.
	 */
	private static final int boarderSize = 5;
	
	/**
	 * fileCount is the zero-based index into list of the task now loading. It starts at 0 and only
	 * notifyFileComplete advances it.
	 */
	private int detailsButtonSize, detailsPanelSize, fileCount;
	/**
	 * The system being updated. browseButtonPressed opens no chooser while this is null.
	 */
	private Integer systemID;
	
	/**
	 * Path of the firmware file last accepted by updateSelectedFile, or null after an invalid
	 * choice. doUpdate passes it to uploadTFL.
	 */
	private String tflPath;

	/**
	 * Clone progress animation. startClone creates it; stopClone and notifyFail stop it.
	 */
	private CloneUtils.CloneProgressBar cProgress;
	private Frame main;
	/**
	 * Tree node of the box whose ID equals the connected box ID. It gets startLoad for each work
	 * item and TxClone during a clone, while every other box gets RxClone.
	 */
	private BoxLoadProgress proxyProgress;
	/**
	 * One entry per box, in the order getData received them, so all boxes can be stopped together.
	 */
	private ArrayList<BoxLoadProgress> boxLoadList;
	/**
	 * Task check boxes in the order notifyWorkItem received them. The same objects are added to
	 * the taskList model, so row index equals list index.
	 */
	private ArrayList<ProgressTaskCheckBox> list;

	/**
	 * Current state. Only the constructor and handleStateChange assign it, apart from the direct
	 * WaitingReboot transition in notifyCloneComplete, which also goes through handleStateChange.
	 */
	private UpdateFirmwareState uiState;
	
	/**
	 * Both flags only ever become true. doReboot sets rebootStarted; cancel, notifyFail and
	 * notifyUserAbort set cancelPressed.
	 */
	private boolean rebootStarted, cancelPressed;
	
	/**
	 * Clone check runnable. startClone sets it; stopClone and notifyFail stop it.
	 */
	CloneUtils.CloneThread ct;
	/**
	 * Reboot wait runnable, stopped by notifyFail when it is non-null.
	 */
	CloneUtils.RebootWaitThread rt;

	/**
	 * Creates the firmware update dialog and shows it.
	 *
	 * @param systemID ID of system to update for
	 */
	public ActionUpdateFirmwarePopUp(Frame main, Integer systemID, EvnoVel_IF gfImpl) {
        // BaseDialog receives the owner frame before any widget exists.
        super(main);

		// Must run first, because every widget field used below, including reboot, is created
		// there.
		initComponents();

		reboot.setVisiblePanels();
		
		tflPath = null;
		ct = null;
		rt = null;

		this.main = main;
		this.fileCount = 0;
		this.systemID = systemID;
		list = new ArrayList<ProgressTaskCheckBox>();
		boxLoadList = new  ArrayList<BoxLoadProgress>();
		// notifyWorkItem casts the model back to ProgressTaskListModel, so the model must stay of
		// this type.
		taskList.setModel(new ProgressTaskListModel());
		taskList.setFixedCellHeight(20);

		// Sizes are read after the pack() at the end of initComponents but before the dialog is
		// shown.
		detailsButtonSize = (int) detailsButton.getSize().getHeight();
		detailsPanelSize = (int) detailsTabbedPane.getSize().getHeight();

		autoReboot.setSelected(false);
		
		this.cProgress = null;

		// The state machine must exist before updateSelectedFile below, which passes a
		// file-selected event to uiState.
		uiState = UpdateFirmwareState.initFSM(this);
		EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();

		String installedPath = null;
		DataEntry entry = new DataEntry("installSettings/installedFirmwarePath");
		// The install setting holds a path relative to the working directory. When the entry is
		// absent, installedPath stays null and the default firmware folder is scanned instead.
		DataBunch installSettings = fwImplObj.getFwProjectMgr_IF().getInstallSettings(entry);
		if(installSettings.findMatchingDataEntry(entry) != null) {
			installedPath = System.getProperty("user.dir") + File.separator + installSettings.findMatchingDataEntry(entry).getValue();
		}
		
		// For example, with installedPath null the newest file in DEFAULT_FIRMWARE_DIR is chosen.
		// If none is found, null is returned.
		String latestFirmwarePath = getLatestFirmwarePath(installedPath);		
		// Runs the same check as a browsed file. A valid file fires the valid-file event; a null
		// path leaves the version label showing the invalid-firmware text and fires the invalid
		// event.
		updateSelectedFile(latestFirmwarePath);
		// fitString ignores null, so RecentFWPath stays empty when no firmware was found.
		fitString(RecentFWPath, latestFirmwarePath);
		
		detectedFWPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Tools_UpdateFirmware")); 
		fileFWPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Tools_UpdateFirmware"));

		// Progress, the details tabs and the details button start hidden; later states show them
		// through the UpdateFirmwareUI hooks.
		hideProgress();
		hideDetails();
		hideDetailsButton();

		// Removes the root pane's ESCAPE action, so that entry in this pane's own action map no
		// longer runs.
		getRootPane().getActionMap().remove("ESCAPE");
		// Replaces the DO_NOTHING_ON_CLOSE set in initComponents, so closing the window disposes
		// the dialog.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// The controller receives this dialog as its PhoenixLoadableDataPanel. loadPanelData below
		// is the hook that fills the tree through getData.
		new PhoenixLoadablePanelController(this).loadPanel();
		
		centreDialogPosition();
		
		// Moves the centred dialog up 100 pixels, clamped at the top edge. A centred y of 300
		// becomes 200, and a y of 80 becomes 0.
		setLocation(getLocation().x, (getLocation().y-100) > 0 ? (getLocation().y-100) : 0 );

		setVisible(true);
		cancel.requestFocus();

	}



	/**
	 * This function will get the latest firmware version and retrieves it's path
	 * 
	 */
	private String getLatestFirmwarePath(String firmwarePath) {
		// Returns the file in the chosen folder whose getFirmwareVersion string parses to the
		// largest integer, or null when no folder exists or no file yields a version.
		final File additionalPath = new File(DEFAULT_FIRMWARE_DIR);
		File path;
		
		if(firmwarePath != null) {
			// Scans the folder that holds the installed firmware, not just the installed file
			// itself.
			path = new File(firmwarePath).getParentFile();
		}
		else {
			path = additionalPath;
		}

		// Falls back to the default folder when the chosen folder is missing, and gives up with
		// null when that is missing too.
		if(!path.exists()) {
			if(additionalPath.exists()) {
				path = additionalPath;
			}
			else {
				return null;
			}
		}
				
		String fwCurrentPath = null;
		// Starting at 0 means only versions above 0 can win. Ties keep the first file listed, so
		// versions 120, 135, 135 select the first 135 file.
		int fwCurrent = 0;
		
		for(String s: path.list()) {
			String currentFile = path.getAbsolutePath() + File.separator + s;
			// Files that getFirmwareVersion cannot read return null and are skipped.
			String tempFWStr =  TFLLoader.getFirmwareVersion(currentFile);
			
			if(tempFWStr != null) {
				// Versions are compared as integers, so the text must be all digits; otherwise
				// parseInt throws NumberFormatException.
				int firmware = Integer.parseInt(tempFWStr);
										
				if(firmware > fwCurrent) {
					fwCurrentPath = currentFile;
					fwCurrent = firmware;
				}						
			}
		}
		return fwCurrentPath;
	}


	/**
	 * get the information about the system
	 */
	private void  getData() {
		// Builds the system tree: one root node for the system and one BoxNode per box. It also
		// records each box for progress display and shows the firmware version the system reports.
		EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();        
		TSProperties systemProperties = null;
		// On failure the stack trace is printed and the method returns early. The tree, the
		// "yyyyy" label, boxLoadList and proxyProgress are then left as they were.
		try
		{
			systemProperties = fwImplObj.getSystemProperties(systemID);
		}
		catch(Exception e)
		{
			
			e.printStackTrace();
			return;
		}

		// The JTree has the system as root and one child node per box
		ArrayList<WelvoTorNode> nodeList = new ArrayList<WelvoTorNode>();

		DefaultMutableTreeNode systemNode =new SystemNode(systemProperties.getSystemName());
		DefaultTreeModel tree;
		
		DetectedFWField.setText(systemProperties.getFirmwareVersion());
		
		// Reset before the loop, so it stays null when no box ID matches the connected box.
		proxyProgress = null;
		for(TSBox b : systemProperties.getBoxes()) {
			// Each label is the box ID, four spaces, then the hardware type with underscores shown
			// as spaces.
			String tempType = b.getHardwareType().replace("_", " ");
			BoxNode tempNode = new BoxNode(b.getBoxID() + "    " + tempType);
			// The same node object serves as both tree child and progress entry, so progress calls
			// change what the tree draws.
			boxLoadList.add(tempNode);
			
			if(b.getBoxID() == systemProperties.getBoxConnected())
				proxyProgress = tempNode;
			
			systemNode.add(tempNode);
		}

		// refreshDialog casts this model to DefaultTreeModel, so it must remain one.
		tree = new DefaultTreeModel(systemNode);
		TSSystemTree.setModel(tree);
		
		TSSystemTree.setCellRenderer(new WelvoTorCellRenderer());		
		taskList.setCellRenderer(new WelvoTorListCellRenderer());

	}

	/**
	 * This method is called from within the constructor to initialize the
	 * dialog.
	 */
	private void initComponents() {
		// Creates every widget and lays them out with GridBagLayout. The content pane holds
		// mainPanel with the system and file panels, then the details tabs (Tasks, Error, Log),
		// then the control row with progress, buttons and the auto-reboot box. rebootPanel is
		// built here but added as a tab only by openRebootOptions. The closing pack() fixes the
		// sizes the constructor reads.
		GridBagConstraints gridBagConstraints;

		rebootPanel = new JPanel();
		reboot = new RebootOptionsPanel();
		rebootButton = new JButton();
		mainPanel = new JPanel();
		dataPanel = new JPanel();
		info = new JPanel();
		fileFWPanel = new JPanel();
		fileFWLabelPanel = new JPanel();
		SelectedFirmwareVersion = new JLabel();
		FileFWLabel = new JLabel();
		mostRecentPanel = new JPanel();
		RecentFWPath = new JTextField();
		selectedPanel = new JPanel();
		Browse = new JButton();
		SelectedFWPath = new JTextField();
		detectedFWPanel = new JPanel();
		DetectedFWTextPanel = new JPanel();
		DetectedFWField = new JLabel();
		DetectedFWLabel = new JLabel();
		Units = new JScrollPane();
		TSSystemTree = new JTree();
		detailsTabbedPane = new JTabbedPane();
		taskListPane = new JScrollPane();
		taskList = new JList<ProgressTaskCheckBox>();
		ErrorPane = new JScrollPane();
		ErrorArea = new JTextArea();
		LogPane = new JScrollPane();
		LogText = new JTextArea();
		control = new JPanel();
		ProgressPanel = new JPanel();
		progress = new JProgressBar();
		labelPanel = new JPanel();
		fileIndex = new JLabel();
		filename = new JLabel();
		percentage = new JLabel();
		taskLabel = new JLabel();
		buttons = new JPanel();
		detailsButton = new JButton();
		cancel = new JButton();
		Update = new JButton();
		autoRebootPanel = new JPanel();
		autoReboot = new JCheckBox();

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		// Top inset of 10 instead of boarderSize gives the reboot options extra space above.
		gridBagConstraints.insets = new Insets(10, boarderSize, boarderSize, boarderSize);
		
		rebootPanel.setOpaque(false);
		rebootPanel.setLayout(new GridBagLayout());
		rebootPanel.add(reboot, gridBagConstraints);
		
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
		
		rebootButton.setText(bundle.getString("UpdateFW_Reboot"));
		rebootButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rebootButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		rebootPanel.add(rebootButton, gridBagConstraints);
		
		
		// Overridden later by the constructor's DISPOSE_ON_CLOSE.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	
		bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		setTitle(bundle.getString("UpdateFW_WELVOTOR_FW_UPDATE"));
		
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setResizable(false);
		mainPanel.setOpaque(false);
		// Preferred size 600x250 for the upper part of the dialog.
		mainPanel.setPreferredSize(new Dimension(600, 250));
		mainPanel.setRequestFocusEnabled(false);
		mainPanel.setLayout(new GridBagLayout());

		dataPanel.setOpaque(false);
		dataPanel.setLayout(new GridBagLayout());

		info.setBorder(BorderFactory.createEtchedBorder());
		info.setMinimumSize(new Dimension(500, 400));
		info.setOpaque(false);
		info.setLayout(new GridBagLayout());

		fileFWPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("UpdateFW_WELVOTOR_FILE_INFO")));
		fileFWPanel.setMinimumSize(new Dimension(199, 83));
		fileFWPanel.setOpaque(false);
		fileFWPanel.setLayout(new GridBagLayout());

		fileFWLabelPanel.setOpaque(false);
		fileFWLabelPanel.setLayout(new GridBagLayout());

		SelectedFirmwareVersion.setFont(new Font("Tahoma", Font.BOLD, 11));
		SelectedFirmwareVersion.setForeground(new Color(0, 0, 255));
		// Placeholder text; updateSelectedFile replaces it in the constructor.
		SelectedFirmwareVersion.setText("xxxxx");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		fileFWLabelPanel.add(SelectedFirmwareVersion, gridBagConstraints);

		FileFWLabel.setText(bundle.getString("UpdateFW_FILE_FW"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		fileFWLabelPanel.add(FileFWLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		fileFWPanel.add(fileFWLabelPanel, gridBagConstraints);

		mostRecentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("UpdateFW_MostRecentFW")));
		mostRecentPanel.setName("NO_HELP");
		mostRecentPanel.setOpaque(false);
		mostRecentPanel.setLayout(new GridBagLayout());

		RecentFWPath.setColumns(25);
		// Display only. fitString shortens the text to this field's width.
		RecentFWPath.setEnabled(false);
		RecentFWPath.setMinimumSize(new Dimension(170, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		mostRecentPanel.add(RecentFWPath, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		fileFWPanel.add(mostRecentPanel, gridBagConstraints);

		selectedPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("UpdateFW_SelectedFW")));
		selectedPanel.setMinimumSize(new Dimension(120, 70));
		selectedPanel.setName("NO_HELP");
		selectedPanel.setOpaque(false);
		selectedPanel.setLayout(new GridBagLayout());

		Browse.setText(bundle.getString("Button_Browse"));
		Browse.setOpaque(false);
		Browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				BrowseActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		selectedPanel.add(Browse, gridBagConstraints);

		SelectedFWPath.setColumns(25);
		// Display only; the selection changes only through Browse or the constructor's initial
		// pick.
		SelectedFWPath.setEnabled(false);
		SelectedFWPath.setMinimumSize(new Dimension(170, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		selectedPanel.add(SelectedFWPath, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		fileFWPanel.add(selectedPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 5.0;
		gridBagConstraints.weighty = 1.0;
		// weightx 5 against the system panel's 1 gives the file panel most of the extra width.
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		info.add(fileFWPanel, gridBagConstraints);

		detectedFWPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("UpdateFW_WelvoTor_System_Info")));
		detectedFWPanel.setOpaque(false);
		detectedFWPanel.setLayout(new GridBagLayout());

		DetectedFWTextPanel.setOpaque(false);
		DetectedFWTextPanel.setLayout(new GridBagLayout());

		DetectedFWField.setFont(new Font("Tahoma", Font.BOLD, 11));
		DetectedFWField.setForeground(new Color(255, 0, 51));
		// Placeholder text that getData replaces once system properties load.
		DetectedFWField.setText("yyyyy");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		DetectedFWTextPanel.add(DetectedFWField, gridBagConstraints);

		DetectedFWLabel.setText(bundle.getString("UpdateFW_DETECTED_FW"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		DetectedFWTextPanel.add(DetectedFWLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weightx = 1.0;
		detectedFWPanel.add(DetectedFWTextPanel, gridBagConstraints);

		Units.setPreferredSize(new Dimension(88, 180));

		TSSystemTree.setBorder(BorderFactory.createEtchedBorder());
		TSSystemTree.setFont(new Font("Tahoma", Font.BOLD, 12));
		// The tree is display only; 32-pixel rows leave room for the box renderer.
		TSSystemTree.setEnabled(false);
		TSSystemTree.setExpandsSelectedPaths(false);
		TSSystemTree.setRowHeight(32);

		Units.setViewportView(TSSystemTree);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		detectedFWPanel.add(Units, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		info.add(detectedFWPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		dataPanel.add(info, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		mainPanel.add(dataPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(mainPanel, gridBagConstraints);

		detailsTabbedPane.setName(""); // NOI18N

		// Tab order matters: Tasks is index 0, Error is index 1 (selected by notifyFail), Log is
		// index 2, and the reboot tab later becomes index 3.
		taskListPane.setViewportView(taskList);

		detailsTabbedPane.addTab(bundle.getString("UpdateFW_Tasks"), new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png"))
		, taskListPane);

		ErrorArea.setColumns(20);
		ErrorArea.setEditable(false);
		ErrorArea.setFont(new Font("DialogInput", Font.PLAIN, 11));
		ErrorArea.setForeground(new Color(255, 0, 0));
		ErrorArea.setRows(5);
		ErrorPane.setViewportView(ErrorArea);

		detailsTabbedPane.addTab(bundle.getString("UpdateFW_Error"), new ImageIcon(getClass().getResource("/ImageResources/icons/exclamation.png"))
		, ErrorPane);

		LogPane.setAutoscrolls(true);

		LogText.setColumns(20);
		LogText.setEditable(false);
		LogText.setFont(new Font("DialogInput", Font.PLAIN, 11));
		LogText.setForeground(new Color(0, 51, 204));
		LogText.setRows(5);
		LogPane.setViewportView(LogText);

		detailsTabbedPane.addTab(bundle.getString("UpdateFW_Log"), new ImageIcon(getClass().getResource("/ImageResources/icons/attach.png"))
		, LogPane);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		getContentPane().add(detailsTabbedPane, gridBagConstraints);

		control.setOpaque(false);
		control.setLayout(new GridBagLayout());

		// Hidden by the constructor until a state calls showProgress.
		ProgressPanel.setEnabled(false);
		ProgressPanel.setOpaque(false);
		ProgressPanel.setLayout(new GridBagLayout());

		progress.setFont(new Font("Tahoma", Font.BOLD, 12));
		progress.setForeground(new Color(102, 153, 255));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		ProgressPanel.add(progress, gridBagConstraints);

		labelPanel.setOpaque(false);
		labelPanel.setLayout(new GridBagLayout());

		fileIndex.setFont(fileIndex.getFont().deriveFont(fileIndex.getFont().getStyle() | Font.BOLD));
		fileIndex.setText("index");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		labelPanel.add(fileIndex, gridBagConstraints);

		filename.setFont(filename.getFont().deriveFont(filename.getFont().getStyle() | Font.BOLD));
		filename.setText("filename");
		filename.setAutoscrolls(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		labelPanel.add(filename, gridBagConstraints);

		percentage.setFont(new Font("Tahoma", Font.BOLD, 11)); 
		percentage.setHorizontalTextPosition(SwingConstants.RIGHT);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		labelPanel.add(percentage, gridBagConstraints);

		taskLabel.setFont(taskLabel.getFont().deriveFont(taskLabel.getFont().getStyle() | Font.BOLD));
		taskLabel.setText(bundle.getString("TASK_LABEL"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 10);
		labelPanel.add(taskLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		ProgressPanel.add(labelPanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		// The huge weightx against the button panel's 1.0 gives the progress panel nearly all
		// spare width.
		gridBagConstraints.weightx = 10000.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		control.add(ProgressPanel, gridBagConstraints);

		buttons.setOpaque(false);
		buttons.setPreferredSize(new Dimension(140, 99));
		buttons.setLayout(new GridBagLayout());

		detailsButton.setText(bundle.getString("UpdateFW_Details"));
		detailsButton.setOpaque(false);
		detailsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				detailsButtonActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		buttons.add(detailsButton, gridBagConstraints);

		cancel.setText(bundle.getString("Button_Cancel"));
		// Cancel, Update and auto-reboot start disabled; loadPanelData enables them after the
		// system data loads.
		cancel.setEnabled(false);
		cancel.setOpaque(false);
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		buttons.add(cancel, gridBagConstraints);

		Update.setText(bundle.getString("Button_Update"));
		Update.setEnabled(false);
		Update.setOpaque(false);
		Update.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				UpdateActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);
		buttons.add(Update, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.weightx = 1.0;
		control.add(buttons, gridBagConstraints);

		autoRebootPanel.setOpaque(false);
		autoRebootPanel.setLayout(new GridBagLayout());

		autoReboot.setText(bundle.getString("FWLoad_AutoReboot"));
		autoReboot.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		autoReboot.setEnabled(false);
		autoReboot.setHorizontalAlignment(SwingConstants.TRAILING);
		autoReboot.setMargin(new Insets(0, 0, 0, 0));
		autoReboot.setOpaque(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, 10);
		autoRebootPanel.add(autoReboot, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// Spans both columns, so the auto-reboot box sits above the progress panel and the
		// buttons.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		control.add(autoRebootPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.insets = new Insets(boarderSize, boarderSize, boarderSize, boarderSize);

		getContentPane().add(control, gridBagConstraints);

		// Sizes must be final here, because the constructor reads widget heights right after this
		// returns.
		pack();
	}
 

	/**
	 * The state change runs before the flag is set, so exit and entry actions triggered here still
	 * see cancelPressed() return false.
	 */
	private void cancelActionPerformed(ActionEvent evt) {
		handleStateChange(uiState.handleEvent(new UpdateFirmwareCancelPressed()));
		cancelPressed = true;
	}

	public boolean rebootStarted() {
		return rebootStarted;
	}

	public boolean cancelPressed() {
		return cancelPressed;
	}

	/**
	 * The state machine decides whether the details open or close; the press is also written to
	 * the log tab.
	 */
	private void detailsButtonActionPerformed(ActionEvent evt) {
		logEvent(this.detailsButton.getText() + " " + ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_Pressed"));

		handleStateChange(uiState.handleEvent(new UpdateFirmwareDetailsPressed()));
	}


	@Override
	public void doUpdate() {
		// The logged message comes first so it precedes loader output in the log tab.
		logEvent(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_FirmwareUpdateStarted"));

		// Starts the upload of tflPath, with this dialog as the progress receiver. Loader
		// callbacks then arrive through notifyWorkItem, ProgressUpdate, notifyFileComplete,
		// notifyComplete and notifyFail.
		EvnoVel_2.getFwImplObj().getGalneTix_IF().uploadTFL(systemID, tflPath, this);
	}

	private void UpdateActionPerformed(ActionEvent evt) {
		logEvent(Update.getText() + " " + ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_Pressed"));
		handleStateChange(uiState.handleEvent(new UpdateFirmwareUpdatePressed()));
	}

	private void BrowseActionPerformed(ActionEvent evt) {
		logEvent(Browse.getText() + " " + ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_Pressed"));
		// The returned state is discarded, so this click causes no transition here. A chosen file
		// takes effect through updateSelectedFile in browseButtonPressed.
		uiState.handleEvent(new UpdateFirmwareBrowseButtonPressed());
	}
	
	@Override
	public void browseButtonPressed() {
		if (systemID == null)
			return;

		EvnoVel_2 fmw = EvnoVel_2.getFwImplObj();
		
		DataBunch db = fmw.getFwProjectMgr_IF().getUserSettings(new DataEntry("userSettings/lastOpenFirmwarePath"));
		DataEntry temp = db.findMatchingDataEntry(new DataEntry("userSettings/lastOpenFirmwarePath"));
		String lastPath = null;
		if (temp!=null)
		{
			lastPath = temp.getValue();
		}

		// Opens the chooser in the last saved folder when the user settings hold one.
		JFileChooser c = new JFileChooser(lastPath == null ? "" : lastPath);
		
		c.resetChoosableFileFilters();
		c.setApproveButtonText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFWOpenFirmware"));
		c.setApproveButtonToolTipText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFWOpenFirmware"));
		c.setDialogTitle(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFWOpenFirmware") + "...");
		c.setFileSelectionMode(JFileChooser.FILES_ONLY);
		c.setMultiSelectionEnabled(false);

		c.setFileFilter(new TFLFilter());

		int returnVal = c.showOpenDialog(this);
		// Closing or cancelling the chooser leaves the current selection unchanged.
		if(returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}

		if(c != null && c.getSelectedFile() != null) {
			// The path is stored and saved even if it later proves to be an invalid firmware file;
			// updateSelectedFile then marks it invalid.
			tflPath = new String(c.getSelectedFile().getAbsolutePath());
			fmw=EvnoVel_2.getFwImplObj();
			//Remember the chosen path in the user settings
			DataEntry dataEntry = new DataEntry("userSettings/lastOpenFirmwarePath",tflPath);
			fmw.getFwProjectMgr_IF().setUserSetting(dataEntry);
			fmw.getFwProjectMgr_IF().saveUserSettings();
			updateSelectedFile(tflPath);
		}
	}

	private void rebootButtonActionPerformed(ActionEvent evt) {
		// The dialog is disposed first; doReboot then starts the reboot thread and disposes again.
		dispose();
		doReboot();
	}

	/*
	 * Shows the text in the field, cutting off its start with "..." if it is too wide
	 */
	private void fitString(JTextField dispField, String newStr) {
		if(newStr!=null)
		{
			dispField.setText(newStr);
			int tempSize = dispField.getFontMetrics(dispField.getFont()).stringWidth(newStr);
			if(tempSize > dispField.getWidth()) {
				String front = "...";
				String tempStr = newStr.substring(3, newStr.length());
				tempSize = dispField.getFontMetrics(dispField.getFont()).stringWidth(front + tempStr);
				while(tempSize >= dispField.getWidth()) {
					tempStr = tempStr.substring(1, tempStr.length());
					tempSize = dispField.getFontMetrics(dispField.getFont()).stringWidth(front + tempStr);
				}
				newStr = front + tempStr;
			}
			dispField.setText(newStr);
		}
	}

	/*
	 * Sets the tflPath to the inputed file and updates the window's data properly.
	 * Returns true if it is successful, false otherwise.. if false, path is null
	 */
	private boolean updateSelectedFile(String newPath) {
		// Only a non-null path with a readable version is accepted. Either outcome is logged and
		// sent to the state machine as a valid-file or invalid-file event.
		String firmVersion = null; 
		if(newPath!=null){
			fitString(SelectedFWPath, newPath);
			firmVersion = TFLLoader.getFirmwareVersion(newPath);
		}
		if (firmVersion != null) {
			// The label shows the version formatted by parseVersion, while the raw string was only
			// used for validation.
			SelectedFirmwareVersion.setText(TFLLoader.parseVersion(firmVersion));
			tflPath = newPath;
			logEvent(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_FileSelected") + " - " + tflPath);
			logEvent(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_Version") + SelectedFirmwareVersion.getText());
			handleStateChange(uiState.handleEvent(new UpdateFirmwareValidFileSelected()));
			return true;
		}
		SelectedFirmwareVersion.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("INVALID_FW"));
		// Clearing tflPath means doUpdate never uploads a file that failed validation.
		tflPath = null;
		logEvent(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_InvalidFileSelected") + " - " + newPath);
		handleStateChange(uiState.handleEvent(new UpdateFirmwareInvalidFileSelected()));
		return false;
	}

	/**
	 * Each message goes to the logging manager and is also appended to the Log tab.
	 */
	private void logEvent(String logStr) {
		EvnoVel_2.getFwImplObj().getFwLoggingMgr_IF().info(logStr);
		LogText.append(logStr+"\n");
	}

	@Override
	public void disableUpdateButton() {
		Update.setEnabled(false);
	}

	@Override
	public void enableUpdateButton() {
		Update.setEnabled(true);
	}

	@Override
	public void modifyUpdateButton(String label) {
		Update.setText(label);
	}


	@Override
	public void disableCancelButton() {
		cancel.setEnabled(false);
	}

	@Override
	public void enableCancelButton() {
		cancel.setEnabled(true);
	}

	@Override
	public synchronized void showDetailsButton() {
		if(!detailsButton.isVisible()) {
			detailsButton.setVisible(true);
		}
	}

	@Override
	public synchronized void hideDetailsButton() {
		if(detailsButton.isVisible())
		{
			detailsButton.setVisible(false);
		}
	}

	@Override
	public synchronized void showDetails() {
		if(!detailsTabbedPane.isVisible()) {
			detailsTabbedPane.setVisible(true);
			detailsButton.setText("<< " + ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_Details"));
		}
	}

	@Override
	public synchronized void hideDetails() {
		if(detailsTabbedPane.isVisible()) {
			detailsTabbedPane.setVisible(false);
			detailsButton.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_Details") + " >>");
		}
	}

	@Override
	public void showProgress() {
			ProgressPanel.setVisible(true);
	}

	@Override
	public void hideProgress() {
		ProgressPanel.setVisible(false);
	}

	@Override
	public void disableBrowseButton() {
		Browse.setEnabled(false);
	}

	@Override
	public void enableBrowseButton() {
		Browse.setEnabled(true);
	}


	@Override
	public void disableAutoRebootCheck() {
		autoReboot.setEnabled(false);
	}

	@Override
	public void enableAutoRebootCheck() {
		autoReboot.setEnabled(true);
	}

	@Override
	public void closeUI() {
		dispose();
	}

	/**
	 * Marks the current task done. With auto-reboot it reboots at once and disposes the dialog;
	 * otherwise it changes the label and installs a WaitingReboot state built directly, not
	 * returned by handleEvent.
	 */
	public synchronized void notifyCloneComplete() {
		list.get(fileCount).notifyComplete();		

		if(autoReboot.isSelected()){
			logEvent("Reboot Automatically");
			
			doReboot();
		}
		else{
			logEvent("Wait for Reboot");

			taskLabel.setText(properties.getValueFromKey("FW_UPDATE_COMPLETE_LABEL"));
			handleStateChange(new UpdateFirmwareWaitingRebootState(uiState, this));
		}
	}

	@Override
	public synchronized void startClone() {
		this.filename.setText(null);
		this.fileIndex.setText(null);
		filename.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_WAIT_FOR_CLONE"));
		this.progress.setToolTipText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_WAIT_FOR_CLONE"));
		cProgress = new CloneUtils.CloneProgressBar(this.progress, this);
		fileIndex.setText("" + (fileCount+1) + " " + 
				ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("OF") + " "+ list.size());
		new Thread(cProgress,"waiting for Clone").start();

		ct = new CloneUtils.CloneThread(systemID, this);
		new Thread(ct, "check for clone").start(); 

		logEvent(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_StartingClone"));
		
	 	Iterator<BoxLoadProgress> i = boxLoadList.iterator();
	 	percentage.setText(null);
		while(i.hasNext())
		{
			BoxLoadProgress temp = i.next();
			if(temp == proxyProgress)
				temp.TxClone();
			else
				temp.RxClone();
		}
	 	refreshDialog();
	}

	@Override
	public synchronized void notifyComplete() {
		if(uiState instanceof UpdateFirmwareFileLoadingState) {
			notifyFileComplete();
			logEvent(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_FinishedLoadingFirmware"));

			for(BoxLoadProgress b : boxLoadList)
				b.stopLoad();
			handleStateChange(uiState.handleEvent(new UpdateFirmwareCompletePush()));		
			refreshDialog();
		}
	}

	@Override
	public synchronized void notifyFail(String reason) {
		cancelPressed = true;

		if(	cProgress != null ) {
			cProgress.stopActiveThread();
		}
		
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

		progress.setString(bundle.getString("ERROR"));
		progress.setStringPainted(true);
		progress.setValue(progress.getMaximum());

		progress.setToolTipText(reason);
		fileIndex.setText(bundle.getString("ERROR"));
		
		filename.setText(reason);

		handleStateChange(uiState.handleEvent(new UpdateFirmwareError()));
		
		//there is no current task if the update failed before any work item was added
		if(fileCount < list.size() && list.get(fileCount) != null)
			list.get(fileCount).notifyError();		
		
		progress.setForeground(Color.RED);
		// The timestamp is milliseconds since the epoch.
		ErrorArea.append(System.currentTimeMillis() + " : " + reason + "\n");
		// Index 1 is the Error tab.
		detailsTabbedPane.setSelectedIndex(1);

		//Make sure all Clone Progress is stopped
		for(BoxLoadProgress b : boxLoadList)
			b.stopLoad();
		
		if(ct != null)
			ct.stop();
		
		if(rt != null)
			rt.stop();
		
		logEvent(reason);
		refreshDialog();
	}

	@Override
	public synchronized void ProgressUpdate(long fileProg, long totalProg, String label) {
		if(uiState instanceof UpdateFirmwareFileLoadingState) {
			int pcnt = (int) (fileProg *100L / totalProg);   
			progress.setToolTipText(label+" "+pcnt + "%");
			percentage.setText(pcnt + "%");
			progress.setValue(pcnt);
			filename.setText(label);
			ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
			fileIndex.setText("" + (fileCount+1)+ " " + bundle.getString("OF") + " " + list.size());
		}
	}

	@Override
	public synchronized void notifyFileComplete() {
		if(uiState instanceof UpdateFirmwareFileLoadingState) {
			ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
			logEvent(bundle.getString("UpdateFW_CompletedItem") + " " +
					(fileCount + 1) + " of " + list.size());

			progress.setToolTipText(null);
			this.filename.setText(null);
			list.get(fileCount).notifyComplete();
			
			fileCount++;
			if(list.get(fileCount) != null) {
				list.get(fileCount).notifyStart();
			}

			fileIndex.setText(""+(fileCount+1) + " " + bundle.getString("OF") + " "+list.size());

			taskList.setSelectedIndex(fileCount-1);
			percentage.setText(null);
			refreshDialog();
		}
	}

	@Override
	public synchronized void notifyWorkItem(String workItemLabel) {
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		if(list.size()==0)
			filename.setText(workItemLabel);
		logEvent(bundle.getString("UpdateFW_AddedTask") + " (" + (list.size()+1) + ") - " + workItemLabel);        
		fileIndex.setText("" + (fileCount+1) + " " + bundle.getString("OF") + " " + (list.size()+1));

		CheckNode q = new CheckNode(workItemLabel);
		((ProgressTaskListModel)taskList.getModel()).add(q);
		list.add(q);        

		// Every added task restarts the connected box's load animation.
		proxyProgress.startLoad();
		refreshDialog();        
	}

	@Override
	public synchronized void notifyWorkQueue(ArrayList<String> workItemList) {

		if (workItemList != null)
		{
			if (workItemList.size() > 0)
			{
				for (int i = 0 ; i < workItemList.size(); i++)
				{
					notifyWorkItem(workItemList.get(i));
				}
			}
		}

	}

	@Override
	public synchronized void refreshDialog() {
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				((DefaultTreeModel)TSSystemTree.getModel()).nodeChanged((TreeNode) 
						TSSystemTree.getModel().getRoot());
				pack();
				validate();
			}});
	}

	@Override
	public void stopClone() {
		logEvent(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_StoppingCloneOperation"));
		if(cProgress!=null){ 
			cProgress.stopActiveThread();
			cProgress = null;
		}
		if(ct!=null) {
			ct.stop();
			ct = null;
		}

		for (BoxLoadProgress b : boxLoadList) 
			b.stopLoad();
	}

	@Override
	public void completeClone() {
		stopClone();
		this.filename.setText(null);
		this.fileIndex.setText(null);
		this.progress.setValue(progress.getMaximum());
		this.progress.setForeground(Color.GREEN);
		notifyCloneComplete();
	}

	/**
	 * A null state means the current state ignored the event. uiState is switched before exit and
	 * entry run, so checkRead and similar queries inside those actions already see the new state.
	 */
	private synchronized void handleStateChange(UpdateFirmwareState newState) {
		if(newState != null) {
			UpdateFirmwareState oldState = uiState;
			uiState = newState;
			oldState.exitAction();
			newState.entryAction();
			logEvent(oldState + " -> " + newState);
		}
	}

	@Override
	public void postLogEvent(String logMsg) {
		logEvent(logMsg);
	}

	@Override
	public void CloneTimeout() {
		// A clone timeout takes the same path as any other failure, with its own message.
		notifyFail(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("FWUpdate_TimeoutClone"));
	}



	@Override
	public void modifyCancelButton(String label) {
		cancel.setText(label);
	}


	@Override
	public boolean checkRead() {
		if(uiState instanceof UpdateFirmwareFileLoadingState)
			return true;

		return false;
	}



	@Override
	public void notifyUserAbort() {
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		cancelPressed = true;
		notifyFail(bundle.getString("UpdateFW_UserAbort"));
	}

	@Override
	public void openRebootOptions() 
	{
		if (!autoReboot.isSelected())
		{
			ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
			detailsTabbedPane.addTab(bundle.getString("UpdateFW_Reboot"),
					new ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif")),rebootPanel);
			detailsTabbedPane.setSelectedIndex(3);
			rebootButton.requestFocus();
			refreshDialog();
		}
	}

	@Override
	public void cloneComplete() {
	
		handleStateChange(uiState.handleEvent(new UpdateFirmwareCompleteClone()));	}

	@Override
	public void cloneFailed() {
	}

	/**
	 * Returns 1 when auto-reboot is checked; otherwise the option selected in the reboot panel.
	 */
	public int getRebootOption() {
		if (autoReboot.isSelected())
		{
			return 1;
		}
		return reboot.getSelectedOption();
	}

	@Override
	public void doReboot() {
		if (reboot != null)
		{	
			rebootStarted = true;
			reboot.setButtonsEnabled(false);
			ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
			filename.setText(bundle.getString("REBOOTING"));
			
			Runnable run = new Runnable() {
				public void run() {
					//do reboot
					RebootOptionsPanel.doReboot(systemID, reboot.getSelectedOption(), reboot.getParamter());
				}
			};

			new Thread(run,"doReboot").start();
			
			this.dispose();
		}
	}

	public void rebootComplete() {
		// The state change runs before the label change, so the updated text is set last.
		handleStateChange(uiState.handleEvent(new UpdateFirmwareRebootComplete()));
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		filename.setText(bundle.getString("FIRMWARE_UPDATED"));
	}

	public void rebootFailed() {
		handleStateChange(uiState.handleEvent(new UpdateFirmwareError()));
	}


	@Override
	public void loadPanelData() {
		this.autoReboot.setEnabled(false);
		this.cancel.setEnabled(false);
		this.Update.setEnabled(false);
		getData();
		this.autoReboot.setEnabled(true);
		this.cancel.setEnabled(true);
		this.Update.setEnabled(true);
	}
	@Override
	public void cancelLoading()
	{

	}
	@Override
	 public Container getMainPanel(){
		return mainPanel;
	}

	@Override
	public JPanel getDataPanel() {
		return dataPanel;
	}



	@Override
	public void clearTable() {
		
	}



	@Override
	public void specialFirmwareLoadCancel() {
		cancelFirmwareDialog cancelDialog = new cancelFirmwareDialog();
		cancelDialog.setVisible(true);		
	}	
	
	
	// Variables declaration - do not modify
	private JButton Browse;

	private JLabel DetectedFWField;
	private JLabel DetectedFWLabel;
	private JPanel DetectedFWTextPanel;
	private JTextArea ErrorArea;
	private JScrollPane ErrorPane;
	private JLabel FileFWLabel;
	private JScrollPane LogPane;
	private JTextArea LogText;
	private JPanel ProgressPanel;
	private JTextField RecentFWPath;
	private JTextField SelectedFWPath;
	private JLabel SelectedFirmwareVersion;
	private JTree TSSystemTree;
	private JScrollPane Units;
	private JButton Update;
	private JCheckBox autoReboot;
	private JPanel autoRebootPanel;
	private JPanel buttons;
	private JButton cancel;
	private JPanel control;
	private JPanel dataPanel;
	private JButton detailsButton;
	private JTabbedPane detailsTabbedPane;
	private JPanel detectedFWPanel;
	private JPanel fileFWLabelPanel;
	private JPanel fileFWPanel;
	private JLabel fileIndex;
	private JLabel filename;
	private JPanel info;
	private JPanel labelPanel;
	private JPanel mainPanel;
	private JPanel mostRecentPanel;
	private JLabel percentage;
	private JProgressBar progress;
	private RebootOptionsPanel reboot;
	private JButton rebootButton;
	private JPanel rebootPanel;
	private JPanel selectedPanel;
	private JLabel taskLabel;
	private JList taskList;
	private JScrollPane taskListPane;
	// End of variables declaration

}
