package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemError;

import FrameworkCtrlMgr.Implem.DataHandlingTools;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionImportSettingsFromFile.ActionImportSettingsFromFile;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.HandSetOrderPopUp;
import SytaLor.Actions.PasswordPromptErrorPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import AlveTra.PreSaveLogic;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Copies the configuration of the current system to a system the user picks. It connects first,
 * then checks platform, password and firmware version, sends the data in bunches, commits and
 * disconnects. Everything after the connect runs from the 30004 event.
 */
public class ActionSaveConfigToWelvoTor extends BaseAction {

	private boolean successFlag = false;
	
	
	/**
	 * Read once when the action is created, so the source is the system selected at that moment.
	 */
	private Integer sourceFileId = EvnoVel_2.getFwImplObj().getSystemID();
	private Integer destTSId = null;
	private ActionSaveConfigToWelvoTorProgressPopUp progressDialog = null;
	private ActionSaveConfigToWelvoTorPopUp dialog = null;
	
	public ActionSaveConfigToWelvoTor(JButton button) {
		super(button);
	}
	public ActionSaveConfigToWelvoTor(JMenuItem menuItem) {
		super(menuItem);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (HandSetOrderPopUp.isDisplayNotification()) {
			HandSetOrderPopUp dialog = new HandSetOrderPopUp();
			dialog.setVisible(true);
			if (!dialog.isResult()) {
				actionDone();
				return;
			}
		}
		if (AdminNoPasswordPopUp.isNoPasswordNotification()) {
			AdminNoPasswordPopUp dialog = new AdminNoPasswordPopUp();
			dialog.setVisible(true);
			if (!dialog.isResult()) {
				actionDone();
				return;
			}
		}
		if(EvnoVel_2.getFwImplObj().getFrameworkContentPane().isShutdownAllowed()) {
			MgmtSysContentBar frame = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
			dialog = new ActionSaveConfigToWelvoTorPopUp (JOptionPane.getFrameForComponent(frame));
			dialog.setVisible(true);
			// A null id or a dialog closed without OK ends the action without connecting.
			destTSId = dialog.getSystemId();
			if ( destTSId != null ) {
				if (dialog.okPressed()) { 
					progressDialog = new ActionSaveConfigToWelvoTorProgressPopUp (JOptionPane.getFrameForComponent(frame));
					// The connect runs on its own thread so showing the progress dialog is not
					// held up by it. The save continues in handleDestTSConnected.
					Thread connectThread = new Thread() {
						public void run() {
							/*
							 * Connect to the chosen system; the system connected
							 * event continues the save.
							 */
							EvnoVel_2.getFwImplObj().connectSystem(destTSId);
						}
					};
					connectThread.start();
					progressDialog.setVisible(true);
				} else {
					actionDone();
				}
			} else {
				actionDone();
			}
		} else {
			actionDone();
		}
		
	}
	
	/**
	 * Add a system discovered after the dialog was opened to the dialog.
	 * @param resourceID the resource ID of the system discovered
	 */
	private void handleConfigSystemDiscovered(Integer resourceID) {
		dialog.addLateSystem(resourceID);
		}
	
	/**
	 * @param resourceID	Id of the destination welvotor
	 * @return				Boolean for correct version or password match
	 */
	private boolean checkPasswordAndVersion(Integer resourceID)
	{
		try {
			EvnoVel_2 fwInstance = EvnoVel_2.getFwImplObj();
			// Any exception here or in the checks below makes the result false.
			fwInstance.getGalneTix_IF().createIPConfigFiles(resourceID,"oldIPSetConfig.dat");
			boolean passCheckOk = true;
			try {
				if (TSProperties.isPassword(resourceID)) {
					boolean retry = true;		// flag for retry loop
					int count = 0;				// loop counter
					// At most three wrong passwords are allowed, and the user can stop after any
					// wrong entry. Any button other than 0 cancels. Leaving the loop with
					// passCheckOk false fails the check.
					while (retry && (count < 3)) {
						PasswordPromptPopUp dialog = new PasswordPromptPopUp(resourceID);
						dialog.setVisible(true);
						int button = dialog.getButtonPressed();
						if (button == 0) {
							passCheckOk = TSProperties.checkPassword(resourceID, dialog.getPasswordEntered());
							if (passCheckOk) {
								retry = false;
							}
							else {	
								// Password entered was not correct
								count++;
								PasswordPromptErrorPopUp errorDialog = new PasswordPromptErrorPopUp();
								errorDialog.setVisible(true);
								retry = errorDialog.retryClicked();
							}
						}
						else {
							// OK Not pressed
							retry = false;
							passCheckOk = false;
						}
					}
				}
			}
			catch (Exception e) {
				return false;
			}
			/*
			 * version check
			 */
			try {
				if (passCheckOk) {
					if (! TSProperties.isFirmwareUpdateRequiredCheck(resourceID)) {
						//version ok
						return true;
					}
					else {
						// version not ok - cant carry on
						GenericErrorDialog versionDialog = new GenericErrorDialog("Save_to_TS_Version_Error");
						versionDialog.setVisible(true);
						return false;
					}
				}
				else {
					// passCheckOk = false
					return false;
				}
			}
			catch (Exception e) {
			}
			// Reached only when the version check throws.
			return false;
		}
		
		catch(Exception e) {
			return false;
		}
		
	}
	
	/**
	 * <code>handleDestTSConnected</code> is called when we have explicitly connected
	 * to a TS
	 * 
	 */
	private void handleDestTSConnected() {
		/*
		 * Check platform compatibility, password and version; if any check fails
		 * dont continue and present user with an error.
		 */
		if (!ActionImportSettingsFromFile.testHwPlatformCompatibility(sourceFileId, destTSId)) {
			progressDialog.setActionError(properties.getValueFromKey("SAVE_TO_TS_ErrorWrongPlatform"));
			EvnoVel_2.getFwImplObj().disconnectSystem(destTSId);
			actionDone();
			return;
		}
		if (!checkPasswordAndVersion(destTSId) ) {
			progressDialog.setActionError(properties.getValueFromKey("Save_to_TS_Error"));
			EvnoVel_2.getFwImplObj().disconnectSystem(destTSId);
			actionDone();
			return;
		}
		
	
		/*
		 * Scan the source file's data and send it to the welvotor in bunches.
		 */
		successFlag = true;
		EvnoVel_2.getFwImplObj().retrieveData_scanInit(sourceFileId);
		DataBunch dataBunch = new DataBunch();
		int count=0;
		 
		while(true){
			DataEntry dataEntry =EvnoVel_2.getFwImplObj().retrieveData_scanNext(sourceFileId);
			if(dataEntry==null){
				break;
			}
			// When the database holds a changed value for this entry, the changed value is sent
			// instead of the scanned one.
			DataBunch compareDataBunch=EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbRetrieveDataChangeOnly(sourceFileId, dataEntry);
			if (compareDataBunch.size()>0){
				dataEntry = compareDataBunch.getDataEntry(0);
			}
			/**
			 * ignore Admin tab -login & password of file
			 */
			if(dataEntry.getPath().equals("db/System/password/") && dataEntry.getValue().equals("")){
				logger.info("Config Save To Welvotor: SKIPPING "+dataEntry.toString());
			}else{
				dataBunch.addDataEntry(dataEntry);
				// Bunches hold 200 entries, so 450 sent entries go out as 200, 200 and a last 50
				// below. Skipped entries are not counted.
				if((dataBunch.size()==200)){	// backup every 200 settings
					backupStep(dataBunch);
					dataBunch = new DataBunch();
				}
			}
			count++;
		}
		if (dataBunch.size()>0)
		{
			backupStep(dataBunch);
			dataBunch=null;
		}
		
		/**
		 * perform presavelogic
		 */
		GuiDataBunch guiDataBunch =PreSaveLogic.performPreSaveLogic(sourceFileId,destTSId);
		if (guiDataBunch!=null){
			DataBunch preSaveLogicDataBunch = DataHandlingTools.translateFromGuiToDb( destTSId, guiDataBunch);
			if (preSaveLogicDataBunch!=null){
				backupStep(preSaveLogicDataBunch);
			}
		}
		
		if (!successFlag) {
			progressDialog.setActionError(properties.getValueFromKey("Save_to_TS_Error"));
			EvnoVel_2.getFwImplObj().disconnectSystem(destTSId);
			actionDone();
			return;
		}
		/*
		 * Make commit All call
		 */
		try {
			EvnoVel_2.getFwImplObj().commitAllConfig(destTSId);
			handleConfigFileCommitComplete();
		} catch (Exception e) {
			Logger.getLogger(ActionSaveConfigToWelvoTor.class.getName()).log(Level.SEVERE,
					"handleConfigFileOpened: commitAllConfig failed ");
			progressDialog.setActionError(properties.getValueFromKey("Save_to_TS_Error"));
			EvnoVel_2.getFwImplObj().disconnectSystem(destTSId);
			actionDone();
		}
	}

	/**
	 * Sends a bunch of data entries to the destination welvotor.
	 * @param dataBunch
	 */
	private void backupStep (DataBunch dataBunch){
		List<NameObj> inputParams = new ArrayList<NameObj>();
		NameObj bunch = new NameObj("DATA_BUNCH", dataBunch);
		inputParams.add(bunch);
		Command command =  new Command(destTSId, "SET_DATA", inputParams);
		try{
			EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(destTSId, command);
		}catch (Exception e) {
			// A failed send does not stop later bunches; only this flag records it.
			successFlag = false;
			e.printStackTrace();
		}
	}
	
	/** 
	 * Reboot the IP phones, disconnect the destination and finish the action. 
	 */
	private void handleConfigFileCommitComplete() {
		// Phones are rebooted before the destination is disconnected.
		EvnoVel_2.getFwImplObj().rebootIpPhones(destTSId,true);
		EvnoVel_2.getFwImplObj().disconnectSystem(destTSId);
		progressDialog.setActionProgress(100, 100);
		actionDone();
	}

	/** Handle events.
	 * 
	 */
public void handleEvent(Event event) {
	switch(event.getMessageName()) {
	case 30004:
		/*
		 * Wait to hear that the dest TS has been connected 
		 */
		if (event.getEventData().getResourceID().equals(destTSId)) {
			handleDestTSConnected();
		}
		break;
	case 40001:
		/*
		 * Just add system to dialog combo
		 */
		handleConfigSystemDiscovered(event.getEventData().getResourceID());
		break;
	case 40006:
		/*
		 * System error
		 */
		EventDataSystemError edse = (EventDataSystemError)event.getEventData();
		// A system error only ends the action once a save has started.
		if (progressDialog != null) {
			progressDialog.setActionError((String)edse.getData());
			actionDone();
		}
		break;
	case 50004:
		/**
		 * file load error ends the save with an error.
		 */
		Logger.getLogger(ActionSaveConfigToWelvoTor.class.getName()).log(Level.SEVERE,
				"EVENT_FILE_LOAD_ERROR event in Save File To Welvotor:"+event.getMessageName());
		progressDialog.setActionError("Save configuration failed");
		actionDone();
		break;
	default:
		EvnoVel_2.getFwImplObj().getFwLoggingMgr_IF().info("Unhandled event in Save Config To Welvotor");
		}
	}
}
