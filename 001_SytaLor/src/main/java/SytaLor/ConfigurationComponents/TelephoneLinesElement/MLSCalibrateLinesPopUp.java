/*
 * Offers three choices before an external line optimizer program runs: save the configuration and
 * then launch it, launch it at once, or cancel. Both launch paths dispose this dialog and start
 * the executable under the working directory with a language argument through
 * TSNativeUtil.shellExecute. If that call throws nothing, they also dispose the application's main
 * frame. The save path starts ActionSaveConfig on the event thread. A background thread then waits
 * for the save and disconnects the current system before it launches the program.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseDialog;

import BootUp.MgmtSysMain;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;

import Utils.PropertiesUtils;

import com.welvotor.util.api.TSNativeUtil;

import java.util.Collection;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;

public class MLSCalibrateLinesPopUp extends BaseDialog{
  
  private static final String LINE_OPTIMIZER_PATH = "Utilities\\LineOptimizer.exe";
  /**
   * Passes the default locale's language to the launched program, for example -J-Duser.language=de
   * under a German default locale; the value is taken when the dialog is created.
   */
  private final String LINE_OPTIMIZER_ARGS = "-J-Duser.language="+Locale.getDefault().getLanguage();

    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    private Vector<ComboBoxLineItem> allLines ;

    /**
     * The logger is named after EvnoVel_2, so this dialog's messages appear under that name.
     */
    private static Logger logger = Logger.getLogger(EvnoVel_2.class.getName());

    /** Creates new form MLSCalibrateLinesPopUp */
     public MLSCalibrateLinesPopUp(Integer resId, GenericElementServices_IF serviceIF, Collection <NameVal> context) {
        // The framework's application frame becomes the owner of this dialog.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.allLines = new Vector();
        initComponents();
        // Cancel gets the initial focus, so a stray Enter or Space does not start saving or
        // launching.
        cancelBtn.requestFocus();
        pack();
        // This will disable Escape from closing window
        this.getRootPane().getActionMap().remove("ESCAPE");
        // Centring comes after pack so that the final dialog size is known.
        centreDialogPosition();
    }

     private void makeInternational(){
       
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        bottomPanel = new javax.swing.JPanel();
        saveBtn = new javax.swing.JButton();
        exitBtn = new javax.swing.JButton();
        cancelBtn = new javax.swing.JButton();

        // Closing the window only disposes it, the same as Cancel, with no save and no launch.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(rb.getString("Button_Calibrate"));

        // Keeps the dialog at least 400 pixels wide; a minimum height of 0 leaves the height to
        // pack.
        setMinimumSize(new java.awt.Dimension(400, 0));
        setResizable(false);

        jLabel1.setText(rb.getString("PSTN_CalibrationInstructions"));
        // The fixed 400 by 75 size reserves room for the instruction text above the buttons.
        jLabel1.setPreferredSize(new java.awt.Dimension(400, 75));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(jLabel1, gridBagConstraints);

        bottomPanel.setName("");
        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new java.awt.GridBagLayout());

        saveBtn.setText(rb.getString("SAVE_RUN_CALIBRATION"));
        saveBtn.setOpaque(false);
        saveBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveBtnActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        bottomPanel.add(saveBtn, gridBagConstraints5);

        exitBtn.setText(rb.getString("MenuItem_ExitApplication"));
        exitBtn.setOpaque(false);
        exitBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitBtnActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        // Weight 1 with a NORTHEAST anchor lets the exit button take the spare width, which keeps
        // exit and cancel at the right and save at the left.
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        bottomPanel.add(exitBtn, gridBagConstraints6);

        cancelBtn.setText(rb.getString("Button_Cancel"));
        cancelBtn.setOpaque(false);
        cancelBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelBtnActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 2;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        bottomPanel.add(cancelBtn, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(bottomPanel, gridBagConstraints1);
        pack();
    }

    /**
     * Cancel disposes the dialog without saving, disconnecting or launching anything.
     */
    private void cancelBtnActionPerformed(java.awt.event.ActionEvent evt) {
       dispose();
    }

    /**
     * Order matters: the dialog closes, the save starts on the event thread, and only after
     * waitForSave returns on the new thread does the disconnect and launch happen.
     */
    private void saveBtnActionPerformed(java.awt.event.ActionEvent evt){
      this.dispose();
      final EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
      // The save action is built with no button and gets a null event, and it targets the
      // framework's current system ID.
      final ActionSaveConfig saveAction = new ActionSaveConfig((JButton) null, fw.getSystemID());
      saveAction.actionPerformed(null);
      // Waiting, disconnecting and launching run on a separate thread, so the event thread is not
      // held while the save finishes.
      new Thread(new Runnable(){
         public void run(){
          saveAction.waitForSave();
          // The system is disconnected before the optimizer starts, and this happens even if the
          // launch that follows fails.
          fw.disconnectSystem(fw.getSystemID());
          String path=System.getProperty("user.dir")+"//"+LINE_OPTIMIZER_PATH;
         
          try{
           // If shellExecute throws, the failure is logged at SEVERE and the main frame stays
           // open; otherwise the main frame is disposed.
           TSNativeUtil.shellExecute("open", path, LINE_OPTIMIZER_ARGS , "");
           MgmtSysMain.getMainFrame().dispose();
          }catch (Exception  ex){
          logger.severe("Failed to run line optimizer "+ex.getMessage());
          }
         }   
        }
      ).start();
      return;
    }
    /**
     * Launches the same program as the save path, but without saving or disconnecting first, and
     * it runs on the event thread.
     */
    private void exitBtnActionPerformed(java.awt.event.ActionEvent evt){
      dispose();
     String path=System.getProperty("user.dir")+"//"+LINE_OPTIMIZER_PATH;
    
     try{
      TSNativeUtil.shellExecute("open", path, LINE_OPTIMIZER_ARGS, "");
      MgmtSysMain.getMainFrame().dispose();
     }catch (Exception  ex){
      logger.severe("Failed to run line optimizer "+ex.getMessage());
     }
      return;
    }
    
    
    
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JButton cancelBtn;
    private javax.swing.JButton exitBtn;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton saveBtn;

    
    
    /**
     * Has the same fields and behaviour as the package-level ComboBoxLineItem; inside this dialog
     * the simple name ComboBoxLineItem refers to this nested class.
     */
    private static class ComboBoxLineItem{
  
        String name;
        String realName;
        Collection<NameVal> context;

        public ComboBoxLineItem(String name, Integer resId, Collection<NameVal> context){
            this.name = name;
            this.context = context;
            // With no resId the text is the localized value for name; otherwise it is built from
            // the context by TelephoneLinesHelper.getUIDisplayName.
            if (resId==null) realName=new PropertiesUtils("TextResources.Internationalization.Phoenix").getValueFromKey(name);
            else realName = TelephoneLinesHelper.getUIDisplayName(resId, context);
        }

        public String getName(){
            return name;
        }

        public Collection<NameVal> getContext(){
            return context;
        }

        public String toString(){
         return realName;
        }
    }
}
