package SytaLor.Actions;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Reboot choices (1/2 = now, other values = later/at a time, parameter = the time text) and
 * the reboot command: doReboot sends the reboot attribute through the framework (CMD
 * /db/System/reboot/rebootNowCommand on the device).
 * <p>
 * The choices are "reboot now" (REBOOT_NOW) and "reboot later" (REBOOT_LATER: no command,
 * the changes take effect at the next reboot); there is no time parameter.
 */
@SuppressWarnings("serial")
public class RebootOptionsPanel extends JPanel {

    public static final int REBOOT_LATER = 0;
    public static final int REBOOT_NOW = 1;

    private static Logger logger = Logger.getLogger(RebootOptionsPanel.class.getName());
    private final JRadioButton nowButton;
    private final JRadioButton laterButton;

    public RebootOptionsPanel() {
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        nowButton = new JRadioButton(properties.getValueFromKey("REBOOT_OPTION_NOW"));
        laterButton = new JRadioButton(properties.getValueFromKey("REBOOT_OPTION_LATER"));
        ButtonGroup group = new ButtonGroup();
        setOpaque(false);
        setLayout(new GridBagLayout());
        int row = 0;
        // The buttons go in rows 0 and 1 in array order. The ButtonGroup makes the two choices
        // exclusive.
        for (JRadioButton button : new JRadioButton[]{nowButton, laterButton}) {
            button.setOpaque(false);
            group.add(button);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = row++;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            add(button, gridBagConstraints);
        }
        // Now is the default choice, and setVisiblePanels resets it to now each time.
        nowButton.setSelected(true);
    }

    /** Shows the choices with "reboot now" selected. */
    public void setVisiblePanels() {
        nowButton.setSelected(true);
        nowButton.setVisible(true);
        laterButton.setVisible(true);
    }

    /**
     * @return REBOOT_NOW or REBOOT_LATER
     */
    public int getSelectedOption() {
        // Any state without "now" selected, including neither button selected, counts as
        // REBOOT_LATER.
        return nowButton.isSelected() ? REBOOT_NOW : REBOOT_LATER;
    }

    /**
     * @return null: no choice takes a time
     */
    public String getParamter() {
        return null;
    }

    public void setButtonsEnabled(boolean enabled) {
        nowButton.setEnabled(enabled);
        laterButton.setEnabled(enabled);
    }

    /**
     * Reboots the system now for the options 1 and 2; other options send nothing. Every
     * reboot the user asks for goes through here (Tools > Reboot, File > Save of a change
     * that needs a reboot, firmware and boot block updates): it is announced to the framework
     * before it is asked for, so its reconnect is not reported as an unannounced reboot.
     * @param systemId the system
     * @param option the selected option
     * @param parameter the time text (unused)
     */
    public static void doReboot(Integer systemId, int option, String parameter) {
        // Only options 1 and 2 reboot. REBOOT_LATER (0) and any other value return without sending
        // anything.
        if (option != 1 && option != 2) {
            return;
        }
        DataBunch bunch = new DataBunch();
        bunch.addDataEntry(new DataEntry("/db/System/reboot/rebootNowCommand", ""));
        List<NameObj> input = new ArrayList<NameObj>();
        // The command carries the single rebootNowCommand entry inside a DATA_BUNCH input.
        input.add(new NameObj("DATA_BUNCH", bunch));
        Command command = new Command(systemId, "CMD_DATA", input);
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        // The reboot is announced before the command is sent, so the reconnect that follows is not
        // reported as an unannounced reboot. It stays announced even if the command then fails.
        fw.setImplictReboot();
        try {
            fw.getTSAccessController_IF().executeCommand(systemId, command);
            // A command that reached the system but was refused is only logged. The method returns
            // normally either way.
            if (!command.getCommSuccessFlag()) {
                logger.severe("doReboot: the system " + systemId + " refused the reboot");
            }
        } catch (Exception e) {
            logger.severe("doReboot FAILED: " + e);
        }
    }
}
