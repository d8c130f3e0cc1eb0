/*
 * Small web browser dialog that shows a URL in a read-only editor pane, with Back and Refresh
 * buttons above it. Pages left by clicking a link are kept on a stack for Back, and any load
 * failure replaces the content with a localized error text. When a current system is set and
 * isFile reports false for it, the constructor installs an AuthImpl as the JVM-wide default
 * Authenticator. HTTP login challenges are then answered with the name and password read from that
 * system.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

public class ActionHtmlDialogPopup extends BaseDialog
{
    private JButton backButton;
    private JButton refreshButton;
    private JScrollPane scrollPane;
    private JEditorPane htmlPane;
    private String initialUrl;
    /**
     * Pages to return to with Back; an entry is pushed only after the new page has loaded.
     */
    private Stack<URL> history;

    public ActionHtmlDialogPopup(Frame parent, String htmlUrl)
    {
        super(parent, true);
        // Picked up by the pack call at the end of initComponents.
        setPreferredSize(new Dimension(750,400));
        initialUrl = htmlUrl;
        history = new Stack<URL>();
        /**
        * Set the authenticator so it can be used when authenticating a user
        */
        if (EvnoVel_2.getFwImplObj().getSystemID() != null && !EvnoVel_2.getFwImplObj().isFile(EvnoVel_2.getFwImplObj().getSystemID())) // without a system (a help page, a configuration file) there is no login
        Authenticator.setDefault(new AuthImpl());


        // The authenticator is set first, so the initial page load below can already answer a
        // login challenge.
        initComponents();
        centreDialogPosition();
    }

    private void initComponents()
    {
        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(rb.getString("Web_Title"));
        backButton = new JButton(rb.getString("Button_Back"));
        backButton.setOpaque(false);
        refreshButton = new JButton(rb.getString("Button_Refresh"));
        refreshButton.setOpaque(false);
        scrollPane = new JScrollPane();
        htmlPane = new JEditorPane();
        htmlPane.setEditable(false);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        try
        {
            // A malformed URL raises MalformedURLException, which is an IOException, so it also
            // ends in the error text.
            htmlPane.setPage(new URL(initialUrl));
        }
        catch (IOException ioe)
        {
            htmlPane.setText(rb.getString("Connect_Error"));
        }

        htmlPane.addHyperlinkListener(new HyperlinkListener()
            {

                public void hyperlinkUpdate(HyperlinkEvent hle)
                {
                    // Only clicks navigate; hovering over a link raises ENTERED and EXITED events,
                    // which are ignored.
                    if (hle.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                    {
                        try
                        {
                            // The current URL is saved before loading and pushed only if setPage
                            // does not throw, so a failed link leaves history unchanged.
                            URL oldUrl = htmlPane.getPage();
                            htmlPane.setPage(hle.getURL());
                            history.push(oldUrl);
                        }
                        catch (IOException ioe)
                        {
                            htmlPane.setText(rb.getString("Connect_Error"));
                        }
                    }
                }
            });
        scrollPane.setViewportView(htmlPane);
        backButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent ae)
            {
                // With an empty history Back does nothing.
                if (!history.isEmpty())
                {
                    try
                    {
                        // The entry is popped before loading, so a page that fails to reload is
                        // dropped from history.
                        URL url = history.pop();
                        htmlPane.setPage(url);
                    }
                    catch (IOException ioe)
                    {
                        htmlPane.setText(rb.getString("Connect_Error"));
                    }
                }
            }
        });
        refreshButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                try
                {
                    URL url = htmlPane.getPage();
                    // clearing the stream property forces the page to be reloaded
                    htmlPane.getDocument().putProperty(Document.StreamDescriptionProperty, null);
                    htmlPane.setPage(url);
                }
                catch (IOException ioe)
                {
                    htmlPane.setText(rb.getString("Connect_Error"));
                }
            }
        });
        // Buttons go in a row at the top and the scroll pane below; every child is left aligned so
        // BoxLayout lines them up at the same edge.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        backButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttonPanel.add(backButton);
        refreshButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttonPanel.add(refreshButton);
        buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        getContentPane().add(buttonPanel);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        getContentPane().add(scrollPane);
        pack();
    }
    
    
    /**
     * Reads the system's name and password once, with a GET_DATA command, when created, and
     * answers every later authentication request with that same pair.
     */
    public class AuthImpl extends Authenticator
    {
        /**
         * Stays empty, and the name stays null, if the command throws and the constructor returns
         * early.
         */
        private String pass = "";
        private String name;

        public AuthImpl()
        {
            EvnoVel_2 GFW = EvnoVel_2.getFwImplObj();
            DataBunch dbRequest = new DataBunch();
            DataEntry deUser = new DataEntry("/db/System/name");
            DataEntry dePass = new DataEntry("/db/System/password");

            dbRequest.addDataEntry(deUser);
            dbRequest.addDataEntry(dePass);

            List<NameObj> noListTmp = new ArrayList<NameObj>();
            Command commandToExecute = new Command(GFW.getSystemID(), "GET_DATA", noListTmp);
            noListTmp.add(new NameObj("Get Console Command", dbRequest));
            try
            {
                EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(commandToExecute.getSystemID(), commandToExecute);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                return;
            }

            // Results are read from the same Command under the name the request was filed with.
            DataBunch returnedData = (DataBunch) commandToExecute.getOutputByName("Get Console Command").getObject();

            name = returnedData.findMatchingDataEntry(deUser).getValue();
            // A blank system name is replaced with a fixed default user name.
            if("".equals(name))
            {
                name = "welvotor";
            }
            pass = returnedData.findMatchingDataEntry(dePass).getValue();
        }

        protected PasswordAuthentication getPasswordAuthentication()
        {
            // A fresh char array is made from the stored password on each request.
            return new PasswordAuthentication(name, pass.toCharArray());
        }
    }
}
