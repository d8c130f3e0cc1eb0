package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

/**
 * Memory-usage dialog: what the system's storage holds, read from it: the voicemail
 * messages of each unit in service (memoryStatsBox* attributes) and the music-on-hold files
 * with their sizes.
 */
public class ActionMemoryManager extends BaseAction {

    public ActionMemoryManager(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        ToolPopUp dialog = new ToolPopUp("MEMORY_Title", "Help_Tools_MemoryUsage");
        ActionVoicemailStatus.addMessagesTable(dialog, systemId);
        List<String[]> rows = new ArrayList<String[]>();
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(systemId, "musicOnHoldFilesEntrySize", null, null));
        // The request holds one entry for the size attribute. Each entry of the answer carries its
        // file id as the musicOnHoldFilesEntryId context value.
        for (GuiDataEntry file : EvnoVel_2.getFwImplObj().retrieveData(request).getEntries()) {
            // A null value becomes "null", which fails the digit test, so that entry is skipped
            // too.
            String size = String.valueOf(file.getAttributeValue());
            if (size.matches("\\d+")) { // else FILE_NOT_FOUND: no file in that entry
                // in KB, as the On hold page shows it
                rows.add(new String[] {file.getContextValue("musicOnHoldFilesEntryId"), properties.getValueFromKey("MOH_SIZE_TEXT")
                    .replace("%fileSize%", DecimalFormat.getInstance().format(Integer.parseInt(size) / 1000))});
            }
        }
        // Integer division truncates: 2500999 bytes gives 2500, shown with locale grouping as
        // "2,500". Files under 1000 bytes show as 0.
        dialog.addTable("MEMORY_MohFiles", new String[] {"MEMORY_MohFile", "MEMORY_Size"}, rows);
        dialog.showDialog("Button_Close");
        actionDone();
    }
}
