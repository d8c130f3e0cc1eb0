/*
 * Runs a configuration save for one system as a button or menu action. After optional confirmation
 * pop-ups, a background thread applies pre-save results, commits database updates and the full
 * configuration, reboots IP phones and, unless disabled, starts a background backup, while another
 * thread shows a progress dialog. notifySaveComplete then broadcasts the system's last change date
 * and time. When properties needing a reboot were found, it offers a reboot and waits for
 * handleEvent to report that the connection is back. The saveComplete flag, guarded by this
 * object's monitor, lets other threads block in waitForSave until allSavingComplete sets it.
 */
package SytaLor.Actions.ActionSaveConfig;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.EventTypes.EventGuiDataUpdate;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionRebootSystemPopUp;
import SytaLor.Actions.ActionSaveConfigToFile.ActionSaveConfigToFile;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.CheckForRebootRequired;
import SytaLor.Actions.HandSetOrderPopUp;
import SytaLor.Actions.RebootRequiredDialog;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDontShowDialog;

import AlveTra.PreSaveLogic;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ActionSaveConfig extends BaseAction {
	
	/**
	 * Filled from the framework's current system when null, either in actionPerformed or
	 * notifySaveComplete.
	 */
	private Integer systemID;
	private ActionSaveConfigProgressPopUp progressDialog;
	private boolean backupDisable; // no default settings file backup after save
	/**
	 * Names returned by the reboot check in actionPerformed; notifySaveComplete shows the reboot
	 * dialog only when this is non-null and non-empty.
	 */
	private ArrayList<String> list;
	private static Logger logger = Logger.getLogger(ActionSaveConfig.class.getName());
	/**
	 * Cleared by a connection-lost event and set by any other connection state; waitForReconnect
	 * blocks until it is true.
	 */
	private boolean rebootComplete=false;
	/**
	 * Only consulted when isComm is true for the system.
	 */
	private boolean displayNoPasswordWarning=true;
	/**
	 * Read and written under this object's monitor; false from the start of a save until
	 * allSavingComplete.
	 */
	private boolean saveComplete;
    
	public ActionSaveConfig(JButton button,Integer systemID) {
        super(button);
        logger.info(">ActionSaveConfig (1)");
        this.systemID=systemID;
    	progressDialog=null;
    	backupDisable=false;
    }
	
	public ActionSaveConfig(JMenuItem menuItem,Integer systemID) {
        super(menuItem);
        logger.info(">ActionSaveConfig (2)");
        this.systemID=systemID;
    	progressDialog=null;
    	backupDisable=false;
    }
	/**
	 * Blocks the caller until allSavingComplete sets the flag; an interrupt is logged and the loop
	 * waits again, so it returns only on completion.
	 */
	public synchronized void waitForSave(){
		while(!saveComplete){
			try {
				logger.info(">waitForSave");
				wait();
				logger.info("<waitForSave");
			} catch (InterruptedException e) {
				logger.info("<waitForSave - EXCEPTION"+e);
			}
		}
	}
	/**
	 * Takes effect only if called before the save thread reaches handleConfigFileCommitComplete;
	 * the progress dialog is then closed there instead of being passed to the backup.
	 */
	public void disableBackup(){
		backupDisable=true;
	}
	/**
	 * Called once per successful commit: from handleConfigFileCommitComplete for non-file systems,
	 * or at the end of the save thread for file systems.
	 */
	public synchronized void notifySaveComplete(){
		
		/*
		 * Get the time stamp for this system and broadcast it to registered actions.
		 */
		GuiDataBunch guiDataBunch = new GuiDataBunch();
		EvnoVel_2 fwInst = EvnoVel_2.getFwImplObj();
		if (fwInst!=null){
			if(systemID==null){
				systemID=fwInst.getSystemID();
			}
			logger.info(">notifySaveComplete"+systemID.toString());
			/*
			 * add last config date and last config time. 
			 */
			guiDataBunch.addGuiDataEntry(new GuiDataEntry(systemID,"SystemLastConfigChangeDate",null,null));
			guiDataBunch.addGuiDataEntry(new GuiDataEntry(systemID,"SystemLastConfigChangeTime",null,null));

			// The returned bunch carries the filled-in values, and one update event is sent for
			// each of its entries.
			guiDataBunch = fwInst.retrieveData(guiDataBunch);

			for(GuiDataEntry guiDataEntry:guiDataBunch.getEntries()){
				Event event = new Event(20001, new EventGuiDataUpdate(systemID,guiDataEntry),false);
				EvnoVel_2.getFwImplObj().sendEvent(event);
			}
		}
		// Stays true unless the user accepts the reboot dialog, in which case completion moves to
		// the thread started below.
		boolean allSavingCompleted=true;
		if (list!=null && list.size()>0){
			// there are system properties that require reboot. popup
			logger.info("notifySaveComplete reboot required");
			final RebootRequiredDialog dialog = new RebootRequiredDialog(list);
			dialog.setVisible(true);
			if(dialog.isOkPressed()){
				// Reset so that waiters keep blocking until the reboot path finishes.
				saveComplete=false;
				allSavingCompleted=false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Integer systemID=EvnoVel_2.getFwImplObj().getSystemID();
						dialog.dispose();
						final ActionRebootSystemPopUp dialog1 = new ActionRebootSystemPopUp(null, systemID);
						dialog1.setVisible(true);
						// Runs off the event thread because waitForReconnect can block until a
						// connection-gained event arrives; with the NO_REBOOT option it goes
						// straight to completion.
						new Thread(new Runnable() {
							public void run() {
								if(!dialog1.getRebootOption().equals(ActionRebootSystemPopUp.NO_REBOOT)){
									waitForReconnect();
								}
								allSavingComplete();
								
							}
						}).start();

					}
				});
			}
		}
		if(allSavingCompleted){
			allSavingComplete();
		}

	}
	/**
	 * Sets the flag, wakes every thread in waitForSave and ends the action; the success,
	 * commit-failure and shutdown-refused paths all finish here.
	 */
	private synchronized void allSavingComplete(){
		saveComplete=true;
		logger.info("notifySaveComplete notify");
		notifyAll();
		actionDone();
	}
	/**
	 * Cancelling either confirmation pop-up ends the action with actionDone alone, leaving
	 * saveComplete as it was.
	 */
	public void actionPerformed(ActionEvent e) {
		if(systemID==null){
			systemID=EvnoVel_2.getFwImplObj().getSystemID();
		}
		if (HandSetOrderPopUp.isDisplayNotification()) {
			HandSetOrderPopUp dialog = new HandSetOrderPopUp();
			dialog.setVisible(true);
			if (!dialog.isResult()) {
				actionDone();
				return;
			}
		}
		/* check for admin password warning dialog */
		if(EvnoVel_2.getFwImplObj().isComm(systemID)){
			if(displayNoPasswordWarning){
				if (AdminNoPasswordPopUp.isNoPasswordNotification()) {
						AdminNoPasswordPopUp dialog = new AdminNoPasswordPopUp();
						dialog.setVisible(true);
						if (!dialog.isResult()) {
							actionDone();
							return;
						}
				}
			}
		}
		/**
		 * check for system busy
		 */

		if(EvnoVel_2.getFwImplObj().getFrameworkContentPane().isShutdownAllowed()){
			// Cleared under the monitor so waitForSave blocks for this save.
			synchronized(this){
				saveComplete=false;
			}
			if(EvnoVel_2.getFwImplObj().isFile(systemID)){
				/**
				 * display Save to file specific warning if required.
				 */
				GenericWarningDontShowDialog dialog =new GenericWarningDontShowDialog("SAVE_TO_FILE_WARNING", "fileSaveWarning");
				dialog.setVisible(true);
			}
			MgmtSysContentBar frame = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
			// Taken before the commit starts and read later by notifySaveComplete to decide
			// whether to offer a reboot.
			list=CheckForRebootRequired.checkReboot(systemID);
			progressDialog = new ActionSaveConfigProgressPopUp (JOptionPane.getFrameForComponent(frame));
			Runnable progressRunnable= new Runnable(){
				public void run() {
					progressDialog.setVisible(true);
				}
			};
			// Shown from its own thread so the save thread below starts without waiting on the
			// dialog.
			new Thread(progressRunnable).start();
			Runnable backupRun = new Runnable(){
				public void run(){
		    		logger.info(">perform presave logic");
					// Pre-save results, when any, are applied before the commits so that they are
					// included in them.
					GuiDataBunch guiDataBunch = PreSaveLogic.performPreSaveLogic(systemID,systemID);
					if (guiDataBunch!=null){
						logger.info(">apply presave logic results");
						EvnoVel_2.getFwImplObj().setData(guiDataBunch);
					}
					try {
						logger.info(">perform dbCommitDataUpdates");
						EvnoVel_2.getFwImplObj().dbCommitDataUpdates(systemID);
						logger.info("<perform dbCommitDataUpdates");
					} catch (Exception e) {
						logger.severe("Fail while doing dbCommitDataUpdates"+e);
						String errorMsg = properties.getValueFromKey("ErrorDialog_System_Error");
						progressDialog.setActionError(errorMsg);
						allSavingComplete();
						return;
					}
					try {
						logger.info(">perform commitAllConfig");
						EvnoVel_2.getFwImplObj().commitAllConfig(systemID);
						logger.info("<perform commitAllConfig");
						handleConfigFileCommitComplete();
					}catch (Exception e) {
						logger.severe("Fail while doing commitAllConfig"+e);
						String errorMsg = properties.getValueFromKey("ErrorDialog_System_Error");
						progressDialog.setActionError(errorMsg);
						allSavingComplete();
						return;
					}
					// For file systems handleConfigFileCommitComplete skips notifySaveComplete, so
					// it is called here after the dialog is closed.
					if(EvnoVel_2.getFwImplObj().isFile(systemID)){
						logger.info("finish because resource is file");
						progressDialog.dispose();
						notifySaveComplete();
					}
				}
			};
			new Thread(backupRun).start();
		
		}
		else{
			logger.severe("fail actionPerformed - shutdown not allowed");
			//mark the save complete so that waiters can continue..
			allSavingComplete();
		}
	}

	/**
	 * Reboots the system's IP phones, then either hands the progress dialog to the background
	 * backup or closes it, depending on disableBackup.
	 */
	private void handleConfigFileCommitComplete() {
		logger.info(">handleConfigFileCommitComplete rebootIpPhones");
		EvnoVel_2.getFwImplObj().rebootIpPhones(systemID,true);
		logger.info("<handleConfigFileCommitComplete rebootIpPhones");
		if(!backupDisable){
			logger.info("handleConfigFileCommitComplete perform performBacgroundConfigBackup");
			ActionSaveConfigToFile.performBacgroundConfigBackup(progressDialog);
		}
		else{
			logger.info("handleConfigFileCommitComplete skip performBacgroundConfigBackup");
			progressDialog.dispose();
		}
		logger.info("handleConfigFileCommitComplete perform notifySaveComplete");
		if(!EvnoVel_2.getFwImplObj().isFile(systemID)){
			notifySaveComplete();
		}
	}
	
	/** 
	 * Handle events. 
	 * @param event
	 */

	public void handleEvent(Event event) {
		/*
		 * no constants for event messages so using numbers
		 */
		switch (event.getMessageName()) {
		// Only property changes for the currently selected system count, and a missing
		// CONNECTION_STATE leaves the flag unchanged; for example, "0" clears rebootComplete,
		// while "1" sets it and wakes waitForReconnect.
		case 40003:
			/* check for selected system */
			if (event.getEventData()!=null){
				if (event.getEventData().getResourceID()!=null){
					if (EvnoVel_2.getFwImplObj()!=null){
						if (EvnoVel_2.getFwImplObj().getSystemID()!=null){
							if (event.getEventData().getResourceID().intValue()==EvnoVel_2.getFwImplObj().getSystemID().intValue()){
						
								EventDataSystemPropertyChange edspc = (EventDataSystemPropertyChange) event.getEventData();
								String conStatus = (String) edspc.getPropertyByName("CONNECTION_STATE");
								if (conStatus!=null){
									if (conStatus.equals("0")) {
										notifyConnectionLost();
									} else {
										notifyConnectionGained();
									}
								}
							}
						}
					}
				}
			}
			break;
		case 50004:
			/**
			 * file load error ends the save with an error.
			 */
			Logger.getLogger(ActionSaveConfig.class.getName()).log(Level.SEVERE,
					"EVENT_FILE_LOAD_ERROR event in Save Config To Welvotor:"+event.getMessageName());
			progressDialog.setActionError("Save configuration failed");
			actionDone();
			break;
		default:
			Logger.getLogger(ActionSaveConfig.class.getName()).log(Level.SEVERE,
					"Unhandled event in Save Config To Welvotor:"+event.getMessageName());
		}
	}

	/**
	 * Wakes the reboot thread in waitForReconnect once the system reports a connection again.
	 */
	private synchronized void notifyConnectionGained() {
		rebootComplete=true;
		notifyAll();
		
	}

	/**
	 * Loops so that a wake-up without rebootComplete set waits again; an interrupt is logged and
	 * waiting continues.
	 */
	private synchronized void waitForReconnect() {
		while(!rebootComplete){
			try {
				wait();
			} catch (InterruptedException e) {
				Logger.getLogger(ActionSaveConfig.class.getName()).log(Level.SEVERE, null, e);
			}
		}
		
	}

	/**
	 * Clearing the flag makes a later waitForReconnect block until the next connection-gained
	 * event.
	 */
	private synchronized void notifyConnectionLost() {
		rebootComplete=false;
	}

	
	/**
	 * Passing false skips the no-password pop-up on later saves.
	 */
	public void setDisplayNoPasswordWarning(boolean displayNoPasswordWarning) {
		this.displayNoPasswordWarning=displayNoPasswordWarning;
		
	}
}
