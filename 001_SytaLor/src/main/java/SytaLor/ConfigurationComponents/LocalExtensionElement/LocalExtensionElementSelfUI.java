/*
 * Builds the configuration screen for a local extension out of twelve sub-panels and returns,
 * through a static helper, the call-handling action codes that the cascade panels offer. The
 * constructor hands every panel to the base class in a fixed order and then places them by index
 * in nested GridBag layouts and tabbed panes. Each panel that needs the element's id parses the
 * "resId" context entry. Mode tab titles come from a framework data query, and action lists grow
 * by one entry per non-final level when the platform has a VoIP module.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.CallCascadePanel;
import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.CommonPanels.VoicemailPanel;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.GUIUtils.HelpBorder;
import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Lays out an extension list column on the left and a tabbed extension and voicemail area on the
 * right, reading its sub-panels from the inherited panels array.
 */
public class LocalExtensionElementSelfUI extends BaseSelfUI
{
	/**
	 * Condition codes passed as the type argument of getCallHandlingActions; any other value makes
	 * it return null.
	 */
	final private static int BUSY=1;
	final private static int NOANSWER=2;
	final private static int ANSWERED=3;
	final private static int DND=4;


	/**
	 * The "resId" context entry must hold a decimal integer, or Integer.valueOf throws
	 * NumberFormatException before any panel exists.
	 */
	public LocalExtensionElementSelfUI(BaseElement_2 anElem)
	{
		// The array order is relied on below: 0 list, 1 general details, 2 IP details, 3
		// voicemail, then the cascade panels in pairs per condition, mode "1" at even indexes 4 to
		// 10 and mode "2" at odd indexes 5 to 11.
		super(
			anElem,
			new BaseUIPanel[]
			{
				new ExtensionListPanel("localExt", anElem.getGlobalContextCollection()),
				new LocalExtensionGeneralDetails(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGlobalContextCollection(), anElem.getGenericElementServicesIf()),
				new LocalExtensionIPDetailsPanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),
					anElem.getGenericElementServicesIf(),
					anElem.getGlobalContextCollection()),
				new VoicemailPanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(),"localVM"),
				new CallCascadePanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(), "localExt","Busy","1",
					ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Busy_firstAction"),
					getCallHandlingActions(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),BUSY)) ,
				new CallCascadePanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(), "localExt","Busy","2",
					ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Busy_firstAction"),
					getCallHandlingActions(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),BUSY)) ,
				new CallCascadePanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(), "localExt","NoAnswer","1",
					ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_NoAnswer_firstAction"),
					getCallHandlingActions(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),NOANSWER)) ,
				new CallCascadePanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(), "localExt","NoAnswer","2",
					ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_NoAnswer_firstAction"),
					getCallHandlingActions(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),NOANSWER)) ,
				new CallCascadePanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(), "localExt","Answered","1",
					ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Answered_firstAction"),
					getCallHandlingActions(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),ANSWERED)) ,
				new CallCascadePanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(), "localExt","Answered","2",
					ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Answered_firstAction"),
					getCallHandlingActions(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),ANSWERED)) ,
				new CallCascadePanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(), "localExt","Dnd","1",
					ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Dnd_firstAction"),
					getCallHandlingActions(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),DND))  ,
				new CallCascadePanel(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),anElem.getGenericElementServicesIf(),anElem.getGlobalContextCollection(), "localExt","Dnd","2",
					ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("CallCascadePanel_label_Dnd_firstAction"),
					getCallHandlingActions(Integer.valueOf(anElem.getGlobalContextCollectionEntry("resId").getValue()),DND))
			});


		// general panel
		GridBagConstraints lconst=LayoutUtils.getDefaultConstraints(0,0);
		// Vertical fill with weighty 1 lets the list column stretch to the full height of the
		// screen.
		lconst.fill=GridBagConstraints.VERTICAL;
		lconst.weighty=1;
		lconst.insets=new Insets(0,0,0,0);
		add(panels[0],lconst);


		// call cascade panel
		final String s1=getModeName("1");
		// Mode tab titles are fetched only after super returns, because getModeName reads
		// baseElement.
		final String s2=getModeName("2");

		final JPanel lppnl=new JPanel(new GridBagLayout());
		final JTabbedPane ltab1=new JTabbedPane(SwingConstants.TOP);
		// Tab order Busy, NoAnswer, Answered, Dnd follows the even indexes 4, 6, 8, 10, so
		// reordering the constructor array would mislabel these tabs.
		ltab1.addTab(properties.getValueFromKey("CallCascadePanel_title_Busy"),panels[4]);
		ltab1.addTab(properties.getValueFromKey("CallCascadePanel_title_NoAnswer"),panels[6]);
		ltab1.addTab(properties.getValueFromKey( "CallCascadePanel_title_Answered"),panels[8]);
		ltab1.addTab(properties.getValueFromKey( "CallCascadePanel_title_Dnd"),panels[10]);
		final JPanel lpnl1=new JPanel(new GridBagLayout());
		lconst=LayoutUtils.getDefaultConstraints(0,0);
		lconst.weightx=1;
		lconst.weighty=1;
		lconst.insets=new Insets(1,1,1,1);
		lconst.fill=GridBagConstraints.HORIZONTAL;
		// The wrapper is non-opaque, so the background behind it shows through around the tabs.
		lpnl1.setOpaque(false);
		lpnl1.add(ltab1,lconst);

		final JTabbedPane ltab2=new JTabbedPane(SwingConstants.TOP);
		// Mode "2" reuses the same titles with the odd indexes 5, 7, 9, 11.
		ltab2.addTab(properties.getValueFromKey("CallCascadePanel_title_Busy"),panels[5]);
		ltab2.addTab(properties.getValueFromKey("CallCascadePanel_title_NoAnswer"),panels[7]);
		ltab2.addTab(properties.getValueFromKey( "CallCascadePanel_title_Answered"),panels[9]);
		ltab2.addTab(properties.getValueFromKey( "CallCascadePanel_title_Dnd"),panels[11]);

		final JPanel lpnl2=new JPanel(new GridBagLayout());
		lconst=LayoutUtils.getDefaultConstraints(0,0);
		lconst.weightx=1;
		lconst.weighty=1;
		lconst.insets=new Insets(1,1,1,1);
		lconst.fill=GridBagConstraints.HORIZONTAL;
		lpnl2.setOpaque(false);
		lpnl2.add(ltab2,lconst);

		// The outer tabs select the mode and the inner tabs select the condition, so the eight
		// cascade panels sit two clicks deep.
		final JTabbedPane ltab=new JTabbedPane(SwingConstants.TOP);
		ltab.addTab(s1,lpnl1);
		ltab.addTab(s2,lpnl2);

		// Column 1 with horizontal fill and both weights set to 1 places the mode tabs inside the
		// titled call-handling border.
		lconst=LayoutUtils.getDefaultConstraints(1,0);
		lconst.fill=GridBagConstraints.HORIZONTAL;
		lconst.weightx=1;
		lconst.weighty=1;
		lppnl.setOpaque(false);
		lppnl.add(ltab,lconst);
		lppnl.setBorder(new TitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER")));

		// client panel

		final JTabbedPane lclntpane=new JTabbedPane(SwingConstants.TOP);

		final JPanel lclntpnl=new JPanel(new GridBagLayout());
		lclntpnl.setOpaque(false);
		// HelpBorder is applied to the call-handling panel only after both levels of tabs have
		// been added to it.
		HelpBorder.infectChildPanels(lppnl);

		lconst=LayoutUtils.getDefaultConstraints(0,0);
		lconst.fill=GridBagConstraints.HORIZONTAL;
		lconst.weightx=1;
		// General details go in row 0 and IP details in row 1. The call-handling block in row 2
		// gets weighty 1 with BOTH fill, so it takes any spare height.
		lclntpnl.add(panels[1],lconst);

		lconst=LayoutUtils.getDefaultConstraints(0,1);
		lconst.fill=GridBagConstraints.HORIZONTAL;
		lclntpnl.add(panels[2],lconst);

		lconst=LayoutUtils.getDefaultConstraints(0,2);
		lconst.fill=GridBagConstraints.BOTH;
		lconst.weighty=1;
		lclntpnl.add(lppnl,lconst);

		lclntpane.addTab(properties.getValueFromKey("Extension_Title"),lclntpnl);
		// The voicemail panel is given a reference to the tab pane that holds it just after being
		// added as the second tab.
		lclntpane.addTab(properties.getValueFromKey("Voicemail_Title"),panels[3]);
		((VoicemailPanel)panels[3]).setTabPane(lclntpane);



		lconst=LayoutUtils.getDefaultConstraints(1,0);
		lconst.fill=GridBagConstraints.BOTH;
		lconst.weightx=1;
		lconst.insets=new Insets(1,1,1,1);
		lclntpane.setOpaque(false);
		// Column 1 with weightx 1 sends extra width to the tabbed area rather than to the list
		// column.
		add(lclntpane,lconst);

		// Help file keys are attached as a client property on the call-handling panel and through
		// setters on the voicemail panel.
		lppnl.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_LExtFax_SetupCallCascade"));
		((VoicemailPanel)panels[3]).setVMPanelHelpFile(properties.getValueFromKey("Help_LExtFax_VM"));
		((VoicemailPanel)panels[3]).setVMGreetingsPanelHelpFile(properties.getValueFromKey("Help_LExtFax_VMGreeting"));
		((VoicemailPanel)panels[3]).setNotificationsHelpFile(properties.getValueFromKey("Help_LExtFax_Notification"));
		((VoicemailPanel)panels[3]).setCallerOptionsHelpFile(properties.getValueFromKey("Help_LExtFax_CallerOpt"));


	}



	/**
	 * Returns one row of action codes per cascade level for the given condition. Each row except
	 * the last gains "VOIPLOC" when VoIP is on. The result is a new array on each call, and it is
	 * null for an unknown type.
	 */
	public static String[][] getCallHandlingActions(final int placeId,final int type)
	{
		PlatformElementHelper lhelper=PlatformElementHelper.getInstance(placeId);
		// When no helper exists for placeId, VoIP is assumed present, so VOIPLOC is still
		// appended.
		boolean isVoIP=true;
		if(lhelper!=null)
		{
			isVoIP=lhelper.isHasVoipModule();
		}
		String[][] larr=null;
		// Rows are cascade levels. BUSY has the widest first level with ten codes, and every
		// condition ends with the same four-code last level.
		if (type == BUSY)
			larr = new String[][]{
				new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "CW", "AA", "QUEUE-EXT", "BUSY", "HUP"},
				new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
				new String[]{"AA", "VM", "HUP", "ANN"}
			};
		else if (type == NOANSWER)
			larr = new String[][]{
				new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "NOTHING", "HUP"},
				new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
				new String[]{"AA", "VM", "HUP", "ANN"}
			};
		else if (type == ANSWERED)
			larr = new String[][]{
				new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
				new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
				new String[]{"AA", "VM", "HUP", "ANN"}
			};
		else if (type == DND)
			larr = new String[][]{
				new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
				new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "HUP"},
				new String[]{"AA", "VM", "HUP", "ANN"}
			};
		else return null;

		// every level except the last also offers the VoIP location action
		ArrayList larrl = new ArrayList();
		// lcount is 1-based after the increment, so it equals larr.length only on the last row.
		// That is the row that never receives VOIPLOC.
		int lcount=0;
		for (String[] larr1: larr) {
			lcount++;
			ArrayList larr2 = new ArrayList();
			larrl.add(larr2);
			for (String lstr: larr1) {
				larr2.add(lstr);
			}
			// For BUSY with VoIP the row sizes become 11, 8 and 4. Without VoIP they stay 10, 7
			// and 4.
			if (isVoIP && lcount != larr.length)
			{
				larr2.add("VOIPLOC");
			}
		}
		// The raw lists are copied into exactly sized String arrays, keeping the row and column
		// order of the literals above.
		ArrayList[] arrl2 = (ArrayList[]) larrl.toArray(new ArrayList[0]);
		String[][] retArr = new String[arrl2.length][0];
		int pcount=0;
		for (ArrayList larr1: arrl2) {
			int ccount=0;
			retArr[pcount] = new String[larr1.size()];
			for(String lstr1: (ArrayList<String>)larr1) {
				retArr[pcount][ccount] = lstr1;
				ccount++;
			}
			pcount++;
		}
		// For ANSWERED with VoIP, row 0 reads VM, LEXT, REXT, RG, ANN, AA, HUP, VOIPLOC, and row 2
		// reads AA, VM, HUP, ANN.
		return retArr;
	}



	/**
	 * Asks the framework control manager for the display name of a mode ("1" or "2") of this
	 * element and uses it as a tab title.
	 */
	private String getModeName(String mode)
	{
		Integer lId=Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());

		ArrayList<NameVal> largs=new ArrayList<NameVal>();
		largs.add(new NameVal("modeInfoId",mode));
		GuiDataBunch lbunch=new GuiDataBunch();
		// A single request entry keyed by the element id asks for the "modeInfoName" attribute,
		// with modeInfoId as its only argument.
		lbunch.addGuiDataEntry(new GuiDataEntry(lId,"modeInfoName",null,largs));
		lbunch=EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().retrieveData(lbunch);
		// Only the first entry of the returned bunch is read, so the reply must contain at least
		// one entry.
		return lbunch.getEntryAt(0).getAttributeValue();
	}


}
