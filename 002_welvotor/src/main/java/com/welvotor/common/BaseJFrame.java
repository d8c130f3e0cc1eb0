/*
 * Gives application frames a shared set of window icons and a customised Swing look. Subclasses
 * call getApplicationIconImages to get the frame's icon list and setApplicationLook to install the
 * system look and feel, then overwrite global UIDefaults entries. Swing reads those entries when a
 * component installs its UI delegate, so setApplicationLook should run before the frame's
 * components are built.
 */
package com.welvotor.common;

import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

public abstract class BaseJFrame extends JFrame {
	private static final long serialVersionUID = -841066201996921743L;

	/**
	 * Loads four icon images from the classpath, in the order listed, into one list so the window
	 * system can choose the image that best fits each place the icon appears.
	 */
	protected List<Image> getApplicationIconImages() {
		List<Image> iconImages = new Vector<Image>();
		iconImages.add( new ImageIcon(getClass().getResource("/ImageResources/icons/ts16.png")).getImage());
		iconImages.add( new ImageIcon(getClass().getResource("/ImageResources/icons/ts24.png")).getImage());
		iconImages.add( new ImageIcon(getClass().getResource("/ImageResources/icons/ts32.png")).getImage());
		iconImages.add( new ImageIcon(getClass().getResource("/ImageResources/icons/ts48.png")).getImage());

		return iconImages;
	}

	protected void setApplicationLook() {
        try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) { } // Keep the current look and feel if the system one can't be set.

		// Each row pairs an array of UIDefaults keys with one UIResource value, so one row can
		// apply the same value to several keys. The UIResource wrappers mark the values as
		// look-and-feel defaults rather than values set on single components.
		Object [][] overrides = {
		    {new String[] {"MenuBar.background"},
		     new ColorUIResource(179, 218, 249)},
		    {new String[] {"Label.font"},
		    	new FontUIResource("Arial", java.awt.Font.PLAIN, 11)},
		    {new String[] {"TitledBorder.titleColor"},
		    	new ColorUIResource(new Color(0, 70, 213))},
		    {new String[] {"TabbedPane.darkShadow"},
		     new ColorUIResource( 127, 127, 127 )},
		    {new String[] {"TabbedPane.shadow"},
		     new ColorUIResource( 127, 127, 127 )},
		    {new String[] {"TabbedPane.lightHighlight"},
		     new ColorUIResource( 127, 127, 127 )},
		    {new String[] {"TableHeader.background"},
		     new ColorUIResource(153, 190, 228)},
		};

	    UIDefaults defaults = UIManager.getDefaults();

	    // Walks the table and writes each row's value under every key in that row's key array. The
	    // casts require every row to keep the shape of a String array followed by a UIResource.
	    for (Object[] item : overrides) {
	        UIResource resource = (UIResource)item[1];
	        for (String target : (String [])item[0]) {
	            defaults.put(target, resource);
	        }
	    }

	    // Replaces the platform tabbed pane delegate with the basic one, so the TabbedPane keys
	    // below, which that delegate reads, control how tabs are drawn. The insets add 25 pixels
	    // of space on the right of each tab.
	    defaults.put("TabbedPaneUI","javax.swing.plaf.basic.BasicTabbedPaneUI");
	    defaults.put("TabbedPane.tabsOverlapBorder",new Boolean( true ));
	    defaults.put("TabbedPane.tabsOpaque",new Boolean( false ));
	    defaults.put("TabbedPane.contentOpaque",new Boolean( false ));
	    defaults.put("TabbedPane.tabInsets", new Insets( 0, 0, 0, 25 ));
	    defaults.put( "TabbedPane.selectedForeground", new Color( 0, 70, 213 ) );	    
	}
}
