package SytaLor.Actions.ActionCloseConfigEditor;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionLockCheck;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.HandSetOrderPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.FrontPageElement.FrontPageElement;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Closes the config editor: asks whether to save any changes, unlocks and disconnects the system,
 * removes it unless its connection method is "auto", and puts the application front page back in
 * the content bar.
 */
public class ActionCloseConfigEditor extends BaseAction
{
	/**
	 * When null, the framework's current system is taken on the first close and kept for every
	 * later run of this action.
	 */
	private Integer systemID = null;
	private static Logger logger = Logger.getLogger(ActionCloseConfigEditor.class.getName());

//_________________________________________________________________________________________________________________________
	public ActionCloseConfigEditor(JButton menuItem, Integer systemID)	// Constructor
	{
		super(menuItem);
		this.systemID = systemID;
	}

//_________________________________________________________________________________________________________________________
	public ActionCloseConfigEditor(JMenuItem menuItem, Integer systemID)	// Constructor
	{
		super(menuItem);
		this.systemID = systemID;
	}

	public void handleEvent(Event event){}

//_________________________________________________________________________________________________________________________
	@Override
	public synchronized void actionPerformed	(ActionEvent evt)
	{
		EvnoVel_2 geFrImplObjIf = EvnoVel_2.getFwImplObj();

		if(systemID == null)
			systemID = geFrImplObjIf.getSystemID();

		if (HandSetOrderPopUp.isDisplayNotification())
		{
			HandSetOrderPopUp handSet = new HandSetOrderPopUp();
			handSet.setVisible(true);
			if(!(handSet.isResult()))		// no
			{
				actionDone();						// Enable the close action properly again.
				return;
			}
		}

	// Pop-up notification & action decision for password existence.
		if (geFrImplObjIf.isComm(systemID) && AdminNoPasswordPopUp.isNoPasswordNotification())
		{
			AdminNoPasswordPopUp adminDialog = new AdminNoPasswordPopUp();
			adminDialog.setVisible(true);
			if(!(adminDialog.isResult()))		// no
			{
				actionDone();						// Enable the close action properly again.
				return;
			}
		}

		// Check that we've actually changed something before, if we didn't then just close immediately.
		DataBunch statsBunch = geFrImplObjIf.dbRetrieveDatabaseStats(systemID);
		// A non-empty stats bunch is taken as unsaved changes. An empty one skips the save prompt
		// and closes straight away.
		if(statsBunch.getDataItemsCount() != 0)
		{
			MgmtSysContentBar contentBar = geFrImplObjIf.getFrameworkContentPane();
			Frame frame = JOptionPane.getFrameForComponent(contentBar);
			ActionCloseConfigEditorPopUp actionDialog = new ActionCloseConfigEditorPopUp(frame);
			ActionCloseConfigEditorPopUp.ActionState action = actionDialog.getAction();
			if(action == ActionCloseConfigEditorPopUp.ActionState.ACTION_SAVE)
			{
				final ActionSaveConfig actionObj;
				// The save action is built on the same kind of component that fired this event;
				// any source that is not a JButton is cast to JMenuItem.
				if(evt.getSource() instanceof JButton)
					actionObj = new ActionSaveConfig((JButton)evt.getSource(), null);
				else
					actionObj = new ActionSaveConfig((JMenuItem)evt.getSource(), null);
				// The no-password prompt has already been handled above, so the save must not show
				// it a second time.
				actionObj.setDisplayNoPasswordWarning(false);
				actionObj.actionPerformed(evt);
				// Now we must wait for the save to complete successfully.
				Runnable runnable = new Runnable()
				{
					public void run()
					{
						processRemainingCloseAction(actionObj);
					}
				};
				// The wait for the save runs on its own thread, so the calling thread is not
				// blocked by waitForSave. That thread then finishes the close.
				Thread checkSaveThread = new Thread(runnable);
				checkSaveThread.start();			// Run the rest of the close action in a new thread.
			}
			else
			{
				// ACTION_UNKNOWN counts as cancel. Any other result that is not save closes
				// without saving.
				if(action == ActionCloseConfigEditorPopUp.ActionState.ACTION_UNKNOWN)
				{
					// The user most have clicked cancel, so just end here.
					actionDone();
					return;
				}
				else
				{
					// Otherwise continue closing without saving.
					processRemainingCloseAction(null);
				}
			}
		}
		else
			processRemainingCloseAction(null);
	}

//_________________________________________________________________________________________________________________________
	public synchronized void processRemainingCloseAction(ActionSaveConfig actionObj)
	{
		// Null means nothing was saved and nothing is waited for. The later steps run in order:
		// shut down the editor, unlock and disconnect, remove the system, rebuild the front page,
		// then clear the current system.
		if(actionObj != null)
			actionObj.waitForSave();			// Wait for the save operation to complete cleanly.
		EvnoVel_2.getFwImplObj().getFrameworkContentPane().shutdown();	// Shut the editor down while its system is open.

		// Unlock the TS and disconnect from it.
		try
		{
			// Any exception from unlocking or disconnecting is swallowed, so the editor is still
			// swapped back to the front page.
			attemptUnlockingWelvotor(systemID);
			EvnoVel_2.getFwImplObj().disconnectSystem(systemID);
		}
		catch(Exception ee){}

		// Remove the system unless its connection method is "auto".
		String scm = EvnoVel_2.getFwImplObj().getSystemConnectionMethod(systemID);
		// A null connection method also leaves the system in place.
		if(scm != null && !(scm.equals("DISCMETH_AUTO")))
		{
			EvnoVel_2.getFwImplObj().removeSystem(systemID);
		}

		// Swap the currently displayed element (config editor) with the application front page element.
		Collection<NameVal> genAttrib = new ArrayList<NameVal>();
		genAttrib.add(new NameVal("resId", "0"));				// Reserved resource Id for application front page.
		BaseElement_2 frontPageBE = new FrontPageElement(genAttrib);
		GenericElement_IF frontPageGE = frontPageBE.getGenericElementIf();

		frontPageGE.initialize();					// First initialize the generic object itself (load properties and UI objects)
		frontPageGE.activate();						// Second - activate the generic object, then construct the children for it's descendants.
		MgmtSysContentBar contentBar = frontPageBE.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
		contentBar.removeAll();								// Clear previous element.
		contentBar.setContentGenericElement(frontPageGE);	// Update the content bar with a reference to the application resource pane GE, so it can handle future
															// requests for that object from other generic elements.
		UIContainer uicObj = new UIContainer();
		frontPageGE.placeUIInContainer(uicObj);
		Component compObj = uicObj.getUICInstance();
		GridBagConstraints gridBagConstraints1 = LayoutUtils.getDefaultConstraints(0,0);
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		contentBar.add(compObj, gridBagConstraints1);

		frontPageGE.createChildrenElements();		// Construct the children descendants for this application front page element.
		contentBar.revalidate();							// Re-draw all the components for the content bar.

		MenuItemMgr.setState(101);
		// From here on no system is current in the framework.
		EvnoVel_2.getFwImplObj().setSystemID(null);

		actionDone();						// Enable the close action properly again.
	}

	/**
	 * Writes "unlock" to the useSystem node of the TS. File-based systems return at once. Failures
	 * are only logged and never thrown.
	 */
	public static void attemptUnlockingWelvotor(Integer systemID)
	{
		logger.info("Begin attemptUnlockingWelvotor");
		if(EvnoVel_2.getFwImplObj().isFile(systemID))
		{
			logger.info("attemptUnlockingWelvotor: resource is a file - abort unlocking");
			return;
		}

		// Disable the TS lock check before unlocking the TS.
		ActionLockCheck.disableCheck(systemID);

		try
		{
			List<NameObj> nObjArgs = new ArrayList<NameObj>();
			String fwVersion = TSProperties.getFWVerion(systemID);
			int fwVer = 0;
			// The first three space-separated parts are joined into one number. For example, "6 10
			// 000" gives 610000, which still selects the deprecated node. Fewer than three parts
			// leave fwVer at 0. A non-numeric part or a null version throws, which is caught
			// below, so no unlock is sent.
			String []fwVersionArray = fwVersion.split(" ");
			if(fwVersionArray.length >= 3)
				fwVer = Integer.parseInt(fwVersionArray[0] + fwVersionArray[1] + fwVersionArray[2]);

			String usSystemNodeName = "/db/accessManagement/useSystem";
			// Only a known version at or below 610000 uses the deprecated node.
			if(fwVer != 0 && fwVer <= 610000)
				usSystemNodeName = "/db/accessManagement/deprecatedUseSystem";

			// Update the backend useSystem database item here...
			DataBunch dataBunchObj = new DataBunch();
			DataEntry dataEntryObj = new DataEntry(usSystemNodeName);
			dataEntryObj.setValue("unlock");
			dataBunchObj.addDataEntry(dataEntryObj);

			nObjArgs.add(new NameObj("DATA_BUNCH", dataBunchObj));
			Command command = new Command(systemID, "SET_DATA", nObjArgs);
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemID, command);
			// A failed command is only logged. The output is still read afterwards.
			if(!command.getCommSuccessFlag())
				logger.severe("attemptUnlockingWelvotor FAILED (1)");

			DataBunch returnedDataBunch = (DataBunch) command.getOutputByName("DATA_BUNCH").getObject();
			DataEntry dataEntryObj2 = new DataEntry(usSystemNodeName);
		}
		catch(Exception e)
		{
			logger.severe("attemptUnlockingWelvotor FAILED (2)");
		}
	}
}
