package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Console (terminal) window on the connected system: each line typed is sent to the system
 * as an AT command (SystemAtCommand, as the Line Optimizer's RebootTask sends its
 * netboot command) and the system's answer is shown under it.
 */
public class ActionOpenConsole extends BaseAction {

    public ActionOpenConsole(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // Read once: the console keeps talking to the system that was current when it opened, even
        // if another one becomes current later.
        final Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        ToolPopUp dialog = new ToolPopUp("CONSOLE_Title", "Help_Tools_TerminalWindow");
        final JTextArea outputTextArea = new JTextArea(15, 60);
        outputTextArea.setEditable(false);
        // Output only: it is neither editable nor focusable, so typing always goes to the command
        // field.
        outputTextArea.setFocusable(false);
        outputTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        dialog.addRow(null, new JScrollPane(outputTextArea));
        final JTextField commandTextField = dialog.addRow("CONSOLE_Command", new JTextField());
        commandTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Runs on Enter, on the event dispatch thread, which waits for the answer. An
                // empty line is sent as well. Each exchange appends "> command" and then the
                // answer.
                outputTextArea.append("> " + commandTextField.getText() + "\n" + send(systemId, commandTextField.getText()) + "\n");
                commandTextField.setText("");
            }
        });
        dialog.showDialog("Button_Close");
        actionDone();
    }

    /**
     * Sends the line to the system as an AT command.
     * @return the system's answer; the text of ERROR when it gave none
     */
    private String send(Integer systemId, String line) {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(systemId, "SystemAtCommand", line, null));
        GuiDataBunch answer = EvnoVel_2.getFwImplObj().executeSystemCommand(systemId, bunch);
        // Only the first entry of the answer is shown; an empty answer shows the ERROR text
        // instead.
        return (answer.size() > 0) ? answer.getEntryAt(0).getAttributeValue() : properties.getValueFromKey("ERROR");
    }
}
