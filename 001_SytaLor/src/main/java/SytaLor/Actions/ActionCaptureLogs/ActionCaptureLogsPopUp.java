/*
 * Builds a support package by zipping the program's log files and any JVM crash logs from the run
 * directory, shows where it was written, and lets the user mail it to support. The constructor
 * runs generateLogPackage on a worker thread while a progress dialog is up, then shows the
 * resulting path and this dialog. The OK button is enabled only while the case ID field has text;
 * pressing it calls sendEmail with that ID in the subject. sendEmail takes one of two routes: on
 * Windows with the matching registry entry it attaches the zip through the native mail call on
 * another thread, otherwise it opens a mailto link whose body names the zip's location. State
 * passes between these steps through the fields zipFileName, pathGen, subjectLine, body, zipFile
 * and progressDlg.
 */
package SytaLor.Actions.ActionCaptureLogs;

import ObvoLor.BaseDialog;

import BootUp.MgmtSysContentBar;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.HelpBorder;

import com.welvotor.util.api.TSNativeUtil;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;

public class ActionCaptureLogsPopUp extends BaseDialog {
        /**
         * Fixed log files to package, written as relative paths with backslash separators;
         * generateLogPackage swaps each backslash for the platform separator and prefixes the run
         * directory, and skips any file that does not exist.
         */
        final String[] filenames = {"\\Logs\\TSLogger.log.0",
                "\\Logs\\TSLogger.log.1",
                "\\Logs\\TSLogger.log.2",
                "\\Logs\\TSLogger.log.3",
                "\\Logs\\TSLogger.log.4",
                "\\Logs\\TSCommAPI.log",
                "\\Logs\\TSCommAPI.log.1",
                "\\Logs\\TSCommAPI.log.2",
                "\\Logs\\TSCommAPI.log.3",
                "\\Logs\\TSCommAPI.log.4",
                "\\Logs\\build_tags.txt"
            } ;

    /**
     * Registry value read by isDefaultClientOutlook to decide whether the native attachment route
     * is used.
     */
    final String defaultRegMailClientPath = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Clients\\Mail";
    final String welvotorSupportEmailAddress = "support@vendor.example";
    /**
     * Built with File.separator, unlike the backslash paths above, because
     * generateUniqueLogFileName appends it directly to the run directory.
     */
    final String zipFilePrefix = File.separator + "Logs" + File.separator + "TSPackage_";
    /**
     * Set by generateLogPackage before any file is written, so it can hold a name even when
     * zipping failed; sendEmail therefore still checks that the file exists.
     */
    String zipFileName = null;
    /**
     * Starts empty so the isEmpty check in the constructor is safe when no package path has been
     * stored.
     */
    String pathGen = "";

    /**
     * subjectLine, body and zipFile are fields rather than locals because the worker thread in
     * sendEmail reads them; subjectLine stays null when sendEmail gets an empty subject.
     */
    String subjectLine = null;
    String body = null;
    File zipFile = null;
    /**
     * Replaced by a new progress dialog for each background job: once for packaging and once for
     * the native mail send.
     */
    ActionCaptureLogsProgressPopUp progressDlg = null;

    /** Creates new form ActionCaptureLogsPopUp */
    public ActionCaptureLogsPopUp(java.awt.Frame parent) {
        super(parent);

        // Must run first, because the lines below use jPanel1 and cancelButton, which it creates.
        initComponents();

        // The client property and HelpBorder attach this dialog's help entry and titled border to
        // the main panel.
        jPanel1.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLshoot_Capture"));
        jPanel1.setBorder(new HelpBorder(jPanel1, properties.getValueFromKey("CAPTURE_LOG_Title")));
        
        centreDialogPosition();
        cancelButton.requestFocus();

        {
            // generate the log file package in a new thread while the progress dialog is shown
            MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
            // The progress dialog is parented to the frame that holds the framework content pane,
            // not to this dialog, which is not yet visible.
            progressDlg = new ActionCaptureLogsProgressPopUp(javax.swing.JOptionPane.getFrameForComponent(frameworkContentPane));
            progressDlg.setLabel(properties.getValueFromKey("CAPTURE_LOG_Wait"));
            // The worker builds the zip and then closes the progress dialog; a failed close is
            // logged and otherwise ignored.
            new Thread() {
                @Override
                public synchronized void run() {
                    pathGen = generateLogPackage();
                    try {
                        progressDlg.closeDialog();
                    } catch (Exception e) {
                        Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Failed to close the progress dialog");
                    }
                }

            }.start();
            // pathGen is read after this call returns, so the path appears only if the worker has
            // finished by then; otherwise the label stays blank.
            progressDlg.setVisible(true);
            if (pathGen.isEmpty() == false) {
                // The HTML link assembled in this buffer is never passed to any component; only
                // the plain path is shown.
                StringBuffer buffer = new StringBuffer();
                buffer.append("<html><a href=\"");
                buffer.append(pathGen);
                buffer.append("\">");
                buffer.append(pathGen);
                buffer.append("</a></html>");
                // Shows the full zip path in a read-only text field, where the user can still
                // select and copy it.
                logPathLabel.setText(pathGen);
            }
            // check ok button enablement
            caseIDTextFieldCaretUpdate(null);
            setVisible(true);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        infoPanel1 = new javax.swing.JPanel();
        nonDefaultClientNoteLabel = new javax.swing.JLabel();
        logPathLabel = new javax.swing.JTextField();
        captureBorderPanel = new javax.swing.JPanel();
        infoPanel = new javax.swing.JPanel();
        warningLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        caseIDPanel = new javax.swing.JPanel();
        caseIDLabel = new javax.swing.JLabel();
        caseIDTextField = new javax.swing.JTextField();
        buttonsPanel = new javax.swing.JPanel();
        OKButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog the same way Cancel does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Title and label texts come from this resource bundle, while the constructor reads help
        // and runtime texts through properties.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("CAPTURE_LOG_Title"));
        setResizable(false);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        infoPanel1.setOpaque(false);
        infoPanel1.setLayout(new java.awt.GridBagLayout());

        nonDefaultClientNoteLabel.setText(bundle.getString("CAPTURE_LOG_AlternatePath"));
        nonDefaultClientNoteLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        nonDefaultClientNoteLabel.setPreferredSize(new java.awt.Dimension(380, 45));
        nonDefaultClientNoteLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
        infoPanel1.add(nonDefaultClientNoteLabel, gridBagConstraints);

        // Read-only and transparent so the path looks like a label but can still be selected.
        logPathLabel.setEditable(false);
        logPathLabel.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        infoPanel1.add(logPathLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(infoPanel1, gridBagConstraints);

        captureBorderPanel.setOpaque(false);
        captureBorderPanel.setLayout(new java.awt.GridBagLayout());

        infoPanel.setOpaque(false);
        infoPanel.setLayout(new java.awt.GridBagLayout());

        warningLabel.setText(bundle.getString("CAPTURE_LOG_Info"));
        warningLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        warningLabel.setPreferredSize(new java.awt.Dimension(380, 80));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 10);
        infoPanel.add(warningLabel, gridBagConstraints);

        // The info icon sits in column 0 and the warning text in column 1 of the same row of
        // infoPanel.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(7, 8, 0, 8);
        infoPanel.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        captureBorderPanel.add(infoPanel, gridBagConstraints);

        caseIDPanel.setOpaque(false);

        caseIDLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        caseIDLabel.setText(bundle.getString("CAPTURE_LOG_ProceedQuestion"));
        caseIDLabel.setPreferredSize(new java.awt.Dimension(200, 40));
        caseIDLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        caseIDPanel.add(caseIDLabel);

        caseIDTextField.setColumns(10);
        // Any caret movement or edit in the case ID field re-runs the OK enablement check.
        caseIDTextField.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                caseIDTextFieldCaretUpdate(evt);
            }
        });
        caseIDPanel.add(caseIDTextField);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 30, 5);
        captureBorderPanel.add(caseIDPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(captureBorderPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new java.awt.GridBagLayout());

        OKButton.setText(bundle.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        buttonsPanel.add(OKButton, gridBagConstraints);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        buttonsPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);

        // Sizes the dialog to its components; centreDialogPosition in the constructor depends on
        // this size.
        pack();
    }

    // </editor-fold>//GEN-END:initComponents

    /**
     * @param evt the event that triggered the listener.
     */
    private void OKButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_OKButtonActionPerformed
        // Allow user to send log package to support email account
        String text = caseIDTextField.getText();
        // The subject is this localized prefix, a space and the case ID, for example a prefix of
        // "Case" with ID 1234 gives "Case 1234".
        String subject = properties.getValueFromKey("CAPTURE_LOG_SubjectPrefix");

        // if a log package is generated and user entered a non-empty case ID, send an email
        if((zipFileName != null) && (zipFileName.isEmpty() == false) && (text.isEmpty() == false)) {
            String emailSubject = subject + " " + text;
            sendEmail(emailSubject);
        }
        this.dispose();
    }//GEN-LAST:event_OKButtonActionPerformed

    /**
     * @param evt the event that triggered the listener.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Cancel only closes the dialog; a package already generated stays on disk.
        this.dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * @param evt the event that triggered the listener.
     */
    private void caseIDTextFieldCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_caseIDTextFieldCaretUpdate
        String text = caseIDTextField.getText();
        // Any non-empty text enables OK, including whitespace alone.
        boolean updatOKButtonEnabled = (text != null) && (text.length() > 0);
        OKButton.setEnabled(updatOKButtonEnabled);
    }//GEN-LAST:event_caseIDTextFieldCaretUpdate

    private String generateLogPackage() {
        // The name is stored before zipping starts, so OKButtonActionPerformed and sendEmail can
        // see it whatever happens below.
        zipFileName = generateUniqueLogFileName();
        byte[] buf = new byte[1024];

        try {
            // The Logs folder under the run directory is created here because the zip path from
            // generateUniqueLogFileName points inside it and FileOutputStream does not create
            // folders.
            StringBuffer buffer = new StringBuffer(System.getProperty("user.dir")); // program run dir
            buffer.append(File.separator + "Logs");
            File f = new File(buffer.toString()); // create dir if not existing
            if (f.isDirectory() == false) {
                f.mkdir();
            }
            String outFilename = zipFileName.toString();
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFilename));
            String runPath = System.getProperty("user.dir");
            // The fixed list is copied first so that adding crash logs does not change the
            // filenames field.
            ArrayList<String> filenames = insertStandardFiles(this.filenames);
            filenames = insertPIDErrorLogs(filenames, runPath);

            // Compress the files
            for (int i = 0; i < filenames.size(); i++) {
                // For example "\\Logs\\TSCommAPI.log.1" with run directory /opt/app becomes
                // /opt/app/Logs/TSCommAPI.log.1 on Unix.
                String fullFilename = runPath + filenames.get(i).replace('\\', File.separatorChar);
                boolean exists = (new File(fullFilename)).exists();
                if (exists) {
                    FileInputStream in = new FileInputStream(fullFilename);

                    // Add ZIP entry to output stream.
                    out.putNextEntry(new ZipEntry(fullFilename));

                    // Transfer bytes from the file to the ZIP file
                    int len;
                    // Copies in chunks of up to 1024 bytes through the shared buffer until read
                    // reports end of file.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }

                    // Complete the entry
                    out.closeEntry();
                    in.close();
                }
            }

            // Complete the ZIP file
            out.close();
        } catch (Exception e) {
            // Any exception stops the packaging; it is logged and the outcome is decided by the
            // existence check below.
            Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Error generating the packaged zip file: " + e.toString());
        }

        // Success is judged only by whether the zip file exists, so a partly written zip still
        // returns its path, while a missing one returns the empty string.
        if ((new File(zipFileName)).exists()) {
            return zipFileName;
        } else {
            return "";
        }
    }

    private void sendEmail(String subject) {
        // Without a package name there is nothing to send, so neither mail route runs.
        if ((zipFileName == null) || (zipFileName.isEmpty() == true)) return;
        
        if (subject.isEmpty() == false) {
            subjectLine = subject;
        }
        body = properties.getValueFromKey("CAPTURE_LOG_EmailBody");
        
        zipFile = new File(zipFileName.toString());
        // A name whose file does not exist, for example after a failed zip, sends nothing.
        if (zipFile.exists()) {
                // The native route can attach the zip; the desktop mailto route below cannot, so
                // it only names the zip's location in the body.
                if(isWindows() && isDefaultClientOutlook()) {
                    MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
                    progressDlg = new ActionCaptureLogsProgressPopUp(javax.swing.JOptionPane.getFrameForComponent(frameworkContentPane));
                    progressDlg.setLabel(properties.getValueFromKey("CAPTURE_LOG_Email_Gen"));
                    // Sending runs off the calling thread while the progress dialog is shown; a
                    // failed send is only logged, and the dialog is closed either way.
                    new Thread() {
                        @Override
                        public synchronized void run() {
                            try {
                                sendEmailViaOutlook(welvotorSupportEmailAddress, subjectLine, zipFile.getAbsolutePath(), body);
                            } catch (Exception e) {
                                Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Failed to send email");
                            }
                            try {
                                progressDlg.closeDialog();
                            } catch (Exception e) {
                                Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Failed to close the progress dialog");
                            }
                        }

                    }.start();
                    progressDlg.setVisible(true);
                }
                else {
                    String body_suffix = properties.getValueFromKey("CAPTURE_LOG_EmailBody_LogFileLocation");
                    // Appends a blank line, the localized location heading, a line break and the
                    // zip's absolute path, because the mailto message has no attachment.
                    body += "\r\n\r\n" + body_suffix + "\r\n" + zipFile.getAbsolutePath();
                    sendEmailViaDesktop(welvotorSupportEmailAddress, subjectLine, body);
                }
        }
    }

    private boolean sendEmailViaOutlook(String consignee, String subject, String filePaths,String body)
    {        
        // The two nulls are passed for the second and third parameters of sendOutlookMail; the zip
        // path goes in as the attachment and the boolean result is returned as is.
        return TSNativeUtil.sendOutlookMail(consignee, null, null, subject, filePaths, body);
    }

    private void sendEmailViaDesktop(String consignee, String subject, String body) {
        // Builds the part of the mailto link after the scheme: address, then ?SUBJECT= and &BODY=
        // query terms for each non-empty value.
        StringBuffer mailLink = new StringBuffer(consignee);

        if ((subject != null) && (subject.isEmpty() == false)) {
            mailLink.append("?SUBJECT=" + subject);
        }
        if ((body != null ) && (body.isEmpty() == false)) {
            mailLink.append("&BODY=" + body);
        }
        try {
            // The three-argument URI constructor quotes characters that are illegal in a URI, such
            // as the spaces and line breaks in the body, before the desktop mail client is opened.
            URI uriMailTo = new URI("mailto", mailLink.toString(), null);
            Desktop.getDesktop().mail(uriMailTo);
        } catch (Exception e) {
            Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Error generating the email: " + e.toString());
        }
    }

    /**
     * The version segment needs both values present and not equal to the literal "null"; with
     * specification 2.1 and implementation 5 the name is <run
     * dir>/Logs/TSPackage__2.15_<millis>.zip, the doubled underscore coming from the prefix plus
     * the one appended.
     */
    private String generateUniqueLogFileName() {
        // generate zip file name e.g. TSPackage__<SpecVersion><ImplementationVersion>_<CurrentTime>.zip
        // Note: If either version is not set in the manifest, the format is TSPackage_<CurrentTime>.zip

        Date date = new Date();
        StringBuffer buffer = new StringBuffer(System.getProperty("user.dir")); // program run dir
        buffer.append(zipFilePrefix);
        String specVersion = "";
        String implemVersion = "";
        Package ownerPack = getClass().getPackage();
        specVersion = ownerPack.getSpecificationVersion();
        implemVersion = ownerPack.getImplementationVersion();
        if (specVersion != null && specVersion.compareTo("null") != 0) {
            if (implemVersion != null && implemVersion.compareTo("null") != 0) {
                implemVersion = specVersion + implemVersion;
                buffer.append("_");
                buffer.append(implemVersion);
                buffer.append("_");
            }
        }
        // Milliseconds since the epoch make names differ between runs that are at least a
        // millisecond apart.
        buffer.append(date.getTime()); // append current time
        buffer.append(".zip");

        return buffer.toString();
    }

    private boolean isWindows() {
        boolean returnBool = false;
        // os.name can be absent, so a null value counts as not Windows.
        String OS = System.getProperty("os.name");
        if(OS != null)
            returnBool = OS.toLowerCase().contains("windows");
        return returnBool;
    }

    private boolean isDefaultClientOutlook() {
        boolean returnBool = false;
        // Only a value containing "outlook", in any case, selects the native route; a null value
        // falls through to the desktop mailto route.
        String client = TSNativeUtil.getRegValue(defaultRegMailClientPath);
        
        if(client != null)
            returnBool = client.toLowerCase().contains("outlook");
        return returnBool;
    }

    private ArrayList<String> insertStandardFiles(String[] filenames) {
        // Copies the array into a growable list so insertPIDErrorLogs can append entries.
        ArrayList filesList = new ArrayList();
        for (int i = 0; i < filenames.length; i++) {
            filesList.add(filenames[i]);
        }
        return filesList;
    }

    private ArrayList<String> insertPIDErrorLogs(ArrayList<String> filesList, String path) {
        File f = new File(path);
        // Lists only the names directly inside the run directory; subfolders are not searched.
        String[] files = f.list();
        for (int j = 0; j < files.length; j++) {
            if (files[j].contains("hs_err_pid") && files[j].endsWith(".log")) {
                // Each match is stored with a leading backslash to fit the relative form of the
                // fixed list, so hs_err_pid42.log later resolves to <run dir>/hs_err_pid42.log.
                filesList.add("\\" + files[j]);
            }
        }
        return filesList;
    }
    // Variables declaration//GEN-BEGIN:variables

    private javax.swing.JButton OKButton;
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel captureBorderPanel;
    private javax.swing.JLabel caseIDLabel;
    private javax.swing.JPanel caseIDPanel;
    /**
     * Holds the case ID; its text controls OK enablement and forms the end of the email subject.
     */
    private javax.swing.JTextField caseIDTextField;
    private javax.swing.JPanel infoPanel;
    private javax.swing.JPanel infoPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    /**
     * Despite its name this is a read-only text field; the constructor fills it with the generated
     * zip path.
     */
    private javax.swing.JTextField logPathLabel;
    private javax.swing.JLabel nonDefaultClientNoteLabel;
    private javax.swing.JLabel warningLabel;
    // End of variables declaration//GEN-END:variables
}
