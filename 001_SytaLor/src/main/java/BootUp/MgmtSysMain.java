/*
 * Builds and runs the main application window. main sends standard output and error through
 * logging streams; the constructor then sets Swing look-and-feel defaults, creates the framework
 * object, the menu, content and status bars and the actions manager, hands them to the framework,
 * and shows the frame centred on the screen. A static field holds the frame so getMainFrame can
 * return it. A registered action refreshes the title from the framework's system name when a
 * matching event arrives. Closing the window runs dispose, which may ask the user through pop-ups
 * whether to save or go on, and then processRemainingCloseAction shuts the parts down in order and
 * exits the process.
 */
package BootUp;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import com.welvotor.common.GradientRectPanel;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditor;
import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorPopUp;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.HandSetOrderPopUp;
import SytaLor.ActionsMgrElement.ActionsMgrElement;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;

import Utils.PropertiesUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

//-----------------------------------------------------------------------------
/**
 * This is the MAIN frame of the Management Console entire windowing system.
 *
 * This is also the root frame for the JOptionPane so that it will act 
 * as parent for the Dialogs created by JOptionPane.
 */
public class MgmtSysMain extends JFrame {
    //-------------------------------------------------------------------------
    //Variables.
    private String title;
    /**
     * Framework object created in the constructor; it is initialized before activate receives the
     * GUI parts, and it is shut down last when closing.
     */
    private final EvnoVel_IF evnoVelIf;
    private MgmtSysMenuBar menuBar;
    private MgmtSysContentBar contentBar;
    private MgmtSysStatusBar statusBar;
    /**
     * Generic interface to the actions manager, created with an empty list; initialize is called
     * before the framework is activated and activate after it.
     */
    private final GenericElement_IF actionsMgrElement;
    /**
     * Fixed preferred size of 1000 by 700 that pack uses to size the frame before it is centred.
     */
    private final Dimension prefDimension;
    //-------------------------------------------------------------------------
    //Static Variables:
    private static MgmtSysMain implMgmtSysMain;
    //-------------------------------------------------------------------------

   /**
    * Constructor.
    *
    * @param args Command Line Arguments. 
    */
   public MgmtSysMain(String[] args) {
       super();

       // Registers a named shutdown thread whose run does nothing, so it adds no work at JVM exit.
       java.lang.Runtime.getRuntime().addShutdownHook(new Thread("Shutdown Thread") {
            @Override
            public void run() {
                //Do Nothing!
            }
        });

       // Called before any component is built, so the menus, labels and borders created below pick
       // up the UIManager defaults set there.
       setApplicationLook();

       // From here on getMainFrame returns this frame, even while the rest of the constructor is
       // still running.
       implMgmtSysMain = this;

       PropertiesUtils applicationTitlePropUtil =
           new PropertiesUtils(
                           "TextResources/Internationalization/Phoenix");

       Object stringObj =
           applicationTitlePropUtil.getValueFromKey("ApplicationTitle");
       // The cast assumes the property value is a String; any other type throws ClassCastException
       // here.
       title = (String)(stringObj);

       evnoVelIf   = new EvnoVel_2();
       evnoVelIf.initialize();

       menuBar        = new MgmtSysMenuBar();
       contentBar     = new MgmtSysContentBar();
       statusBar      = new MgmtSysStatusBar("StatusBar - " + title);
       actionsMgrElement   = new ActionsMgrElement(new ArrayList<>()).getGenericElementIf();
       prefDimension  = new Dimension(1000, 700);

       // Initialized before the framework's activate call; its own activate follows that call.
       actionsMgrElement.initialize();

       // activate hands all of the GUI components to the framework
       evnoVelIf.activate(this,
                                   menuBar,
                                   null,
                                   contentBar,
                                   statusBar);

       // Activated only after the framework has received the frame and bars.
       actionsMgrElement.activate();

       setJMenuBar(menuBar);
       // The north slot is passed as null, so buildContentPane skips it and places the status bar
       // in the south.
       Container contentPane = buildContentPane(null, contentBar, statusBar);
       setContentPane(contentPane);

       //Keep the title in sync with the name of the system in the event.
       ActionsMgrElement.registerAction(new BaseAction(getRootPane()) {
           @Override
           public void handleEvent(Event event){
               // Only events with message name 40004 whose resource ID equals the framework's
               // current system ID update the title; all other events are ignored.
               if( 40004 == event.getMessageName()
                   && event.getEventData().getResourceID().equals(EvnoVel_2.getFwImplObj().getSystemID()) ){
                   updateTitle(event.getEventData().getResourceID());
               }
           }
           @Override
           public void actionPerformed(ActionEvent event) {

           }
       });

       // possibly need to load a predefined configuration file...
       if (args.length == 1) {
           // With exactly one argument it is taken as a configuration file path and opened before
           // the frame is shown; with none or more than one, nothing is opened.
           ActionOpenConfigFile openConfigFileActionListener = new ActionOpenConfigFile( (JButton) null, args[0]);
           openConfigFileActionListener.actionPerformed( args[0]);
       }

       setTitle(title);
       setPreferredSize(prefDimension);

       // DISPOSE_ON_CLOSE makes the window close button call the overridden dispose below, which
       // decides whether closing goes on.
       setDefaultCloseOperation(DISPOSE_ON_CLOSE);

       List<Image> imageList = getApplicationIconImages();

       setIconImages(imageList);

       // Makes this frame the parent for JOptionPane dialogs shown without a parent component.
       JOptionPane.setRootFrame(this);
       // pack must come before getApplicationLocation, which centres using the packed width and
       // height.
       pack();
       setLocation(getApplicationLocation());
       setVisible(true);

       // Created after the frame is visible; the object is not kept.
       new AutoUpdateDialog();
   }
    //-------------------------------------------------------------------------

    public static MgmtSysMain getMainFrame() {
       // Returns the frame most recently constructed, or null before any constructor has run.
       return implMgmtSysMain;
    }
    //-------------------------------------------------------------------------
    
    public void updateTitle(int devID){

       EvnoVel_2 theFramework =
           EvnoVel_2.getFwImplObj();

        // Starts from the base title so repeated calls do not stack suffixes; base "X" with system
        // name "Lab" gives "X - Lab", and an empty or missing name leaves "X".
        String theTitle = title;
        // Builds a one-entry request for the SystemName attribute of devID; the framework returns
        // a bunch, and the entry matching the request is looked up in it.
        GuiDataEntry gEntry = new GuiDataEntry(Integer.valueOf(devID), "SystemName", null, null);
        GuiDataBunch gBunch = new GuiDataBunch();
        gBunch.addGuiDataEntry(gEntry);
        GuiDataBunch retGBunch = theFramework.retrieveData(gBunch);
        
        GuiDataEntry retGData = retGBunch.findMatchingGuiDataEntry(gEntry);
        
        if( (retGData!=null) &&
            ( retGData.getAttributeValue().length() > 0 ) ){

            theTitle += " - " + retGData.getAttributeValue();
        }

        setTitle( theTitle );
        
    }

    /**
     * Replaces the base title that later updateTitle calls build on, and shows it at once.
     */
    public void setDefaultTitle(String defaultTitle){
    	this.title = defaultTitle;
    	super.setTitle(defaultTitle);
    }
    
    //-------------------------------------------------------------------------

   /**
    * Initialization code goes here.
    */
   private void init() {
       //Do Nothing!
   }
   //-------------------------------------------------------------------------

   /**
    * Start code goes here.
    */
   private void start() {
       //Do Nothing!
   }
   //-------------------------------------------------------------------------

   /**
    * Used to get the icons for the Application to put into the application
    * title bar.
    *
    * @return List of Images.
    */
   private List<Image> getApplicationIconImages() {
       // Icons in four sizes, 16 to 48 pixels, so the platform can pick one for each place it
       // shows the window icon. If a resource is missing, getResource returns null and the
       // ImageIcon constructor throws.
       List<Image> returnList = new Vector<Image>();

       returnList.add(new ImageIcon(getClass().getResource(
                           "/ImageResources/icons/ts16.png")).getImage());
       returnList.add(new ImageIcon(getClass().getResource(
                           "/ImageResources/icons/ts24.png")).getImage());
       returnList.add(new ImageIcon(getClass().getResource(
                           "/ImageResources/icons/ts32.png")).getImage());
       returnList.add(new ImageIcon(getClass().getResource(
                           "/ImageResources/icons/ts48.png")).getImage());

       return returnList;
   }

   //-------------------------------------------------------------------------

   /**
    * Sets the Look of the Management Console windowing system.
    */
   private void setApplicationLook() {

       // If the system look and feel cannot be set, the exception is dropped and the current look
       // and feel stays; the overrides below still apply.
       try {
           UIManager.setLookAndFeel(
                        UIManager.getSystemLookAndFeelClassName());
       } catch (Exception e) { }

       // Each row pairs an array of keys with one UIResource value, and every key in the array
       // gets that value, so one colour or font can be shared by several keys.
       Object[][] uiDefaultsChanges = {
            {new String[]{"MenuBar.background"},
                new ColorUIResource(179, 218, 249)},
            {new String[]{"Label.font"},
                new FontUIResource("Arial", Font.PLAIN, 11)},
            {new String[]{"TitledBorder.titleColor"},
                 new ColorUIResource(new Color(0, 70, 213))},
            {new String[]{"TitledBorder.border"},
                 new TSBorderUIResource(new Color(49, 95, 183))},
            {new String[]{"TabbedPane.darkShadow"},
                 new ColorUIResource(127, 127, 127)},
            {new String[]{"TabbedPane.shadow"},
                 new ColorUIResource(127, 127, 127)},
            {new String[]{"TabbedPane.lightHighlight"},
                 new ColorUIResource(127, 127, 127)},
            {new String[]{"TableHeader.background"},
                 new ColorUIResource(153, 190, 228)}
       };

       UIDefaults uiDefaults = UIManager.getDefaults();
       for (Object[] eachUIDefaultsChange : uiDefaultsChanges) {
           String[] keyArray = (String[])eachUIDefaultsChange[0];
           // The cast holds for each row, since every value is a ColorUIResource, FontUIResource
           // or TSBorderUIResource.
           UIResource value = (UIResource)eachUIDefaultsChange[1];
           for( String key : keyArray ){
               uiDefaults.put(key, value);
           }
       }

       // Tabbed panes use the basic UI delegate whatever look and feel was set above; the
       // TabbedPane keys that follow are plain values rather than UIResources.
       uiDefaults.put(
          "TabbedPaneUI", "javax.swing.plaf.basic.BasicTabbedPaneUI");
       uiDefaults.put(
          "TabbedPane.tabsOverlapBorder", new Boolean(true));
       uiDefaults.put(
          "TabbedPane.tabsOpaque", new Boolean(false));
       uiDefaults.put(
          "TabbedPane.contentOpaque", new Boolean(false));
       // Insets of 0, 0, 0, 25 leave 25 pixels to the right of each tab label and none on the
       // other sides.
       uiDefaults.put(
          "TabbedPane.tabInsets", new Insets(0, 0, 0, 25));
       uiDefaults.put(
          "TabbedPane.selectedForeground", new Color(0, 70, 213));
   }

   //-------------------------------------------------------------------------

   /**
    * Code to get the Frame to appear in the Center Location of the Desktop.
    */
   private Point getApplicationLocation() {
       // Centres the frame; a 1920 by 1080 screen and a 1000 by 700 frame give x = 460 and y =
       // 190. A frame larger than the screen gives a negative offset, which is clamped to 0 so the
       // top-left corner stays on screen.
       Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
       int x = (int) (dim.getWidth() - this.getWidth()) / 2;
       int y = (int) (dim.getHeight() - this.getHeight()) / 2;
       return new Point(x > 0 ? x : 0, y > 0 ? y : 0);
   }
   //-------------------------------------------------------------------------

    @Override
    public void dispose() {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();

        Logger.getLogger(EvnoVel_2.class.getName()).info( "Begin shutdown procedure" );

        // A null system ID skips every prompt and shuts down at once.
        Integer systemID = framework.getSystemID();
        if(systemID==null){
            //Special Case, we do not know what we are connected to so we just shutdown.
            processRemainingCloseAction(null);
            return;
        }

        if( HandSetOrderPopUp.isDisplayNotification() ){

            HandSetOrderPopUp handSetOP = new HandSetOrderPopUp();
            handSetOP.setVisible(true);

            // Declining the pop-up returns without closing, so the frame stays open.
            if(!handSetOP.isResult()){
                return;
            }

        }

        // The password pop-up is shown only when the framework reports isComm true for this system
        // and the notification is switched on.
        if( (framework.isComm(systemID)) &&
            (AdminNoPasswordPopUp.isNoPasswordNotification()) ){
                AdminNoPasswordPopUp noPWdPopUp = new AdminNoPasswordPopUp();
                noPWdPopUp.setVisible(true);
                if(!noPWdPopUp.isResult()){
                    return;
                }
        }

        // A non-zero data-item count in the database stats leads to the save-or-discard prompt; a
        // count of zero skips it.
        int dbCount = framework.dbRetrieveDatabaseStats(systemID).getDataItemsCount();

        if( dbCount != 0 ){
            MgmtSysContentBar contentPane
                    = framework.getFrameworkContentPane();

            ActionCloseConfigEditorPopUp editorPopUp =
                    new ActionCloseConfigEditorPopUp(
                            JOptionPane.getFrameForComponent(contentPane));

            ActionCloseConfigEditorPopUp.ActionState actionState = editorPopUp.getAction();

            if(actionState == ActionCloseConfigEditorPopUp.ActionState.ACTION_SAVE) {

                final
                ActionSaveConfig actionObj =
                    new ActionSaveConfig((JMenuItem) null, null);
                //Disable the ActionSaveConfig NoPassword Notification
                actionObj.setDisplayNoPasswordWarning(false);
                // actionPerformed starts the save; waiting for it and shutting down then run on a
                // new thread while dispose returns at once, so the thread that called dispose is
                // not held up.
                actionObj.actionPerformed(null);

                Runnable myRun = new Runnable(){
                    public void run() {
                        processRemainingCloseAction(
                                actionObj);
                    }

                };

                Thread t = new Thread(myRun);
                t.start();
                return;

            }else if(actionState ==
                        ActionCloseConfigEditorPopUp.ActionState.ACTION_UNKNOWN){

                // ACTION_UNKNOWN cancels closing; any other state falls through and closes without
                // saving.
                return;
            }
        }
        //The rest of the possible conditions come here
        ActionCloseConfigEditor.attemptUnlockingWelvotor(
                    EvnoVel_2.getFwImplObj().getSystemID());

        // Reached when no save was chosen or needed, after the unlock attempt for the current
        // system ID.
        processRemainingCloseAction(null);
        return;
    }
    //-------------------------------------------------------------------------
    /**
     * Shuts down all components and exits the application.
     */
    public synchronized void processRemainingCloseAction(
                                        final ActionSaveConfig actionObj){

        // A non-null action means a save was started, so shutdown first waits for it to finish.
        if(actionObj!=null){
            Logger.getLogger(EvnoVel_2.class.getName()).info( "shutdown waiting for save to finish" );
            actionObj.waitForSave();
        }

        // Parts shut down in the reverse order of their creation: actions manager, status, content
        // and menu bars, then the framework. An exception stops the remaining shutdowns, but the
        // process still exits.
        try {
            Logger.getLogger(EvnoVel_2.class.getName()).info( "shutdown actionsMgrElement" );
            actionsMgrElement.shutdown();
            Logger.getLogger(EvnoVel_2.class.getName()).info( "shutdown statusBar" );
            statusBar.shutdown();
            Logger.getLogger(EvnoVel_2.class.getName()).info( "shutdown contentBar" );
            contentBar.shutdown();
            Logger.getLogger(EvnoVel_2.class.getName()).info( "shutdown menuBar" );
            menuBar.shutdown();
            Logger.getLogger(EvnoVel_2.class.getName()).info( "shutdown evnoVelIf" );
            evnoVelIf.shutdown();

        } catch (Exception ex) {
            Logger.getLogger(EvnoVel_2.class.getName()).severe(
                        "Error Closing! " + ex);
        }

        // Exits with status 0 even after a shutdown error; synchronized makes concurrent calls run
        // one at a time.
        System.exit(0);
    }
    //-------------------------------------------------------------------------

   /**
    * Main Method of the Management Console.
    *
    * @param args Command Line Arguments.
    */
   public static void main(String[] args)
                       throws Exception {

       // The original streams are kept so the logging streams can still echo to the console after
       // System.out and System.err are replaced.
       PrintStream outStream = System.out;
       PrintStream errStream = System.err;

       // The default FileHandler goes on the root logger, so every logger, including the stdout
       // and stderr loggers below, also writes to its log file.
       FileHandler fileHandler = new FileHandler();

       Logger.getLogger("").addHandler(fileHandler);

       Logger stderrLogger =
           Logger.getLogger("stderr");

       OutputStream stderrOutputStream =
           new TSLoggerStream(errStream, stderrLogger);

       // With autoflush set, println and newline writes call flush on TSLoggerStream, which turns
       // the buffered text into one record.
       PrintStream myErrorStream =
           new PrintStream(stderrOutputStream, true);

       System.setErr(myErrorStream);

       Logger stdoutLogger =
           Logger.getLogger("stdout");

       OutputStream stdoutOutputStream =
           new TSLoggerStream(outStream, stdoutLogger);

       PrintStream myOutputStream =
           new PrintStream(stdoutOutputStream, true);

       System.setOut(myOutputStream);

       // init and start run only after the constructor has built and shown the frame.
       MgmtSysMain mainFrame = new MgmtSysMain(args);

       mainFrame.init();
       mainFrame.start();
   }
   //-------------------------------------------------------------------------

   /**
    * Builds the Content Pane.
    *
    * @param northToolBar North Panel for the Content Pane.
    * @param mainContentPanel Center Panel for the Content Pane.
    * @param southToolBar South Panel for the Content Pane.
    * @return The Content Pane.
    */
   private Container buildContentPane(JToolBar northToolBar,
                                JPanel mainContentPanel,
                                JToolBar southToolBar) {

       JComponent contentPane = new GradientRectPanel();
       contentPane.setLayout(new BorderLayout());
       contentPane.setOpaque(false);

       // A null north bar is skipped, while the centre and south components are added without a
       // check.
       if( northToolBar!=null ){
           contentPane.add(northToolBar, BorderLayout.NORTH);
       }

       contentPane.add(mainContentPanel, BorderLayout.CENTER);
       contentPane.add(southToolBar, BorderLayout.SOUTH);

       return contentPane;

   }
   //-------------------------------------------------------------------------
   /**
    * The TS UI Resource Border.
    */
   public static class TSBorderUIResource
       extends LineBorder implements UIResource  {

       /**
        * Defaults to one pixel thick with rounded corners; implementing UIResource lets the border
        * sit in UIDefaults as a look-and-feel value.
        */
       public TSBorderUIResource(Color color) {
           this(color, 1);
       }

       public TSBorderUIResource(Color color, int thickness) {
           this(color, thickness, true);
       }

       public TSBorderUIResource(Color color, int thickness, boolean roundedCorners) {
           super(color, thickness, roundedCorners);

       }

   }
   //-------------------------------------------------------------------------
   /**
    * ByteArrayOutputStream logging to stderr and stdout.
    */
   private static class TSLoggerStream extends ByteArrayOutputStream {

       /**
        * Console stream that each record is echoed to, as it was before System.out or System.err
        * was replaced.
        */
       private PrintStream defaultStream;
       private Logger logger;
       /**
        * Read once here so a flush holding only a line separator can be recognised.
        */
       private String lineSeparator;

       public TSLoggerStream(PrintStream defaultStream, Logger logger) {
           this.defaultStream = defaultStream;
           this.logger = logger;
           lineSeparator =
                   java.lang.System.getProperty("line.separator");
       }

       @Override
       public void flush() throws IOException {
           // The buffer is read and reset under the lock so that two threads flushing at once
           // never emit the same bytes twice or lose any.
           synchronized (this) {
               super.flush();
               String record = this.toString();
               super.reset();

               // A flush with nothing buffered, or with only the trailing newline of a println,
               // produces no record.
               if (record.length() == 0 || record.equals(lineSeparator)) {
                   // avoid empty records
                   return;
               }

               // Every record goes both to the original console stream and to the logger at SEVERE
               // level, including text written to standard output.
               defaultStream.println(record);
               logger.log(Level.SEVERE, record);
           }
       }
   }
   //-------------------------------------------------------------------------
}
