/*
 * Static helpers that swap combo box items and table column headers for their translations from
 * the Phoenix resource bundle; the panel overloads translate the boxes first and then revalidate
 * the given panels.
 */
package SytaLor;

import Utils.PropertiesUtils;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class LibraryHelper 
{
    public static void makeInternational(JComboBox ...boxs)
    {
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        for(JComboBox box:boxs)
        {
            // each item is taken from the front and re-added translated at the back
            for(int index=0;index<box.getItemCount();index++)
            {
                // The item count stays constant because each pass removes one item and adds one,
                // so after that many passes the order is kept: A,B,C becomes B,C,A' then C,A',B'
                // then A',B',C'.
                String item = (String)box.getItemAt(0);
                box.removeItemAt(0);
                String translated = properties.getValueFromKey(item);
                // Text with no translation is kept as is.
                if(translated==null)
                {
                    translated = item;
                }
                box.addItem(translated);
            }
        }
    }

    public static void makeInternational(JPanel panel, JComboBox ...boxs)
    {
        // A null panel means only the boxes are translated.
        if(null==panel)
        {
            makeInternational(boxs);
        }
        else
        {
            makeInternational(new JPanel[]{panel}, boxs);
        }
    }

    public static void makeInternational(JPanel[] panels, JComboBox ...boxs)
    {
        makeInternational(boxs);
        if(null==panels || panels.length==0)
        {
            return;
        }
        for(JPanel panel:panels)
        {
            panel.revalidate();
        }
    }

    public static void makeInternational(JTable table)
    {
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        TableColumnModel tcm = table.getColumnModel();
        for(int index=0;index<tcm.getColumnCount();index++)
        {
            String text = (String)tcm.getColumn(index).getHeaderValue();
            // The header is set to the lookup result directly, with no fallback to the original
            // text.
            tcm.getColumn(index).setHeaderValue(properties.getValueFromKey(text));
        }
    }
}
