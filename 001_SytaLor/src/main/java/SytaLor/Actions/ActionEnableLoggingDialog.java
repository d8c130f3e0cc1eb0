/*
 * Dialog with two links to the connected system's message log and trace pages. On construction it
 * asks the current system, through a GET_DATA command, for the IP address of the box it is
 * connected through and for its HTTP port. It builds a base URL from these and stores each page
 * URL as its link's action command. Clicking a link opens that URL in an ActionHtmlDialogPopup. If
 * the query throws, the links are shown without a URL or listener.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;
import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.HelpBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/******************************************************************************
*   POPUP DIALOG FOR ENABLING TROUBLESHOOT LOGS
******************************************************************************/
public class ActionEnableLoggingDialog extends BaseDialog
{
    /** Creates the enable logging dialog */
    public ActionEnableLoggingDialog(Frame parent)
    {
        super(parent);
        // Must run before the steps below, which use the panel and links it creates.
        initComponents();
        centreDialogPosition();
        // May return early on a failed query, so the dialog can open with inert links.
        updateUrls();
        jPanel1.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLshoot_EnableLogging"));
        jPanel1.setBorder(new HelpBorder(jPanel1, properties.getValueFromKey("MenuItem_Support")));
        // Packed again so the size accounts for the help border just added.
        pack();
    }

    private void updateUrls()
    {
        EvnoVel_2 GFW = EvnoVel_2.getFwImplObj();
        // The connected box number indexes the ipConfig path, so box 2 gives
        // /db/System/ipConfig/box[2]/ipAddress.
        int boxConnected = GFW.getSystemProperties(GFW.getSystemID()).getBoxConnected();
        List<NameVal> nvlIn = new ArrayList<NameVal>();
        NameVal nv = new NameVal("SystemIpConfigBoxId", boxConnected+"");
        nvlIn.add(nv);
        
        //Make a request to retrieve the ip address of the box connected and 
        //the system HTTP port (for tracing)
        DataBunch requestedSystemParameters = new DataBunch();
        DataEntry ipAddrEntry = new DataEntry("/db/System/ipConfig/box["+boxConnected+"]/ipAddress");
        DataEntry trctPortEntry = new DataEntry("/db/System/httpPort");
        requestedSystemParameters.addDataEntry(ipAddrEntry);
        requestedSystemParameters.addDataEntry(trctPortEntry);
        
        List<NameObj> noListTmp = new ArrayList<NameObj>();
        Command commandToExecute = new Command(GFW.getSystemID(), "GET_DATA", noListTmp);
        // The request is filed under the name Get Console Command, the same name used to read the
        // output after the call.
        noListTmp.add(new NameObj("Get Console Command", requestedSystemParameters));
        try
        {
            // The output is read from this same Command right after the call returns, so the
            // results must be in place by then.
            EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(commandToExecute.getSystemID(), commandToExecute);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        DataBunch returnedSystemParameters = (DataBunch) commandToExecute.getOutputByName("Get Console Command").getObject();
        //Read the requested values back from the results
        String systemIP = returnedSystemParameters.findMatchingDataEntry(ipAddrEntry).getValue();
        String trctPort = returnedSystemParameters.findMatchingDataEntry(trctPortEntry).getValue();
        String urlBase = "http://"+systemIP+":"+trctPort;
        // The URL travels as the action command, so the listener below reads it back from the
        // event.
        sipLink.setActionCommand(urlBase+"/msglog");
        sipLink.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                // Each click opens a new popup with no parent frame.
                new ActionHtmlDialogPopup(null, event.getActionCommand()).setVisible(true);
            }
        });
        cpLink.setActionCommand(urlBase+"/trace/trace_msglog");
        cpLink.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                new ActionHtmlDialogPopup(null, event.getActionCommand()).setVisible(true);
            }
        });
    }

    private void initComponents()
    {
        jPanel1 = new JPanel();
        sipLink = new JHyperlink();
        cpLink = new JHyperlink();
        jButton1 = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title text passes through MessageFormat with no arguments, so quotes and braces in
        // the resource string are still interpreted.
        setTitle(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("MenuItem_Support"), new Object[] {  }));
        setBackground(new Color(255, 255, 255));
        setMinimumSize(new Dimension(226, 50));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        sipLink.setText(rb.getString("EnableLoggingDialog_SipTrace"));
        // Both links share column 0 of the inner panel, in rows 0 and 1, stretched across its
        // width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(sipLink, gridBagConstraints);

        cpLink.setText(rb.getString("EnableLoggingDialog_CPLogging"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(cpLink, gridBagConstraints2);

        // The inner panel takes row 0 of the content pane and, with weighty 1, any extra height.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints3);

        jButton1.setText(rb.getString("Button_OK"));
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        // The OK button sits in row 1, pinned to the right edge.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jButton1, gridBagConstraints4);
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        // Same effect as closing the window, since the close operation is set to dispose.
        dispose();
    }

    /**
     * All four components are created in initComponents and are null before it runs.
     */
    private JHyperlink cpLink;
    private JButton jButton1;
    private JPanel jPanel1;
    private JHyperlink sipLink;
}
