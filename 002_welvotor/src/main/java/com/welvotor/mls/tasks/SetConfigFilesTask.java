/*
 * Chooses the configuration files that each test line will use, box by box in ascending box ID
 * order. For each box it collects the line types found in the config folder for the box's region.
 * A single type is applied to every line of that box straight away, while several types produce a
 * labelled row of drop-downs per line in one modal dialog. After the dialog closes, each line
 * receives the page files of its chosen type from getConfigFiles.
 */
package com.welvotor.mls.tasks;

import com.welvotor.common.GradientRectPanel;
import com.welvotor.mls.CalibrateLineArgs;
import com.welvotor.mls.MLSUtility;
import com.welvotor.mls.TSBox;
import com.welvotor.util.FormHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SetConfigFilesTask extends MLSTask {
	private static ResourceBundle bundle = ResourceBundle.getBundle("TextResources.messages");

	private JFrame owner;
	private Map<TSBox, CalibrateLineArgs[]> tests;
	private List<TSBox> sortedBoxes = new ArrayList<TSBox>();

	public SetConfigFilesTask(Map<TSBox, CalibrateLineArgs[]> tests, JFrame parent) {
		this.owner = parent;
		this.tests = tests;
		sortedBoxes.addAll(tests.keySet());
		// Sorting fixes the order of the boxes' panels in the dialog instead of depending on the
		// map's key order.
		Collections.sort(sortedBoxes, new Comparator<TSBox>(){
			public int compare(TSBox box1, TSBox box2) {
				return new Integer(box1.getBoxId()).compareTo(box2.getBoxId());
			}
		});
	}

	public String getTaskName() {
		return getMessage("SelectLineTypesTask.name");
	}

	public void run() {
		setActive();

		final JDialog dialog = new JDialog(owner, true);
		dialog.setTitle(getMessage("LINE_TYPE_TITLE"));
		// Closing from the window frame does nothing, so the Run button is the only way out and
		// the selections are read only after it is pressed.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.setContentPane(new GradientRectPanel());
		dialog.setLayout(new MigLayout());

		Map<TSBox, JComboBox[]> configBoxes = new HashMap<TSBox, JComboBox[]>();

		for (TSBox box : sortedBoxes) {
			File unitFolder = new File(MLSUtility.baseConfigDir, box.getRegion());
			Set<String> lineTypes = new HashSet<String>();
			if (unitFolder.exists()) {
				for (File file : unitFolder.listFiles()) {
					if (file.isFile()) {
						try {
							// A name counts as a config file only when the template parses it into
							// exactly two values, and the first value is the line type; names that
							// do not match are skipped silently.
							Object[] items = MLSUtility.CONFIG_FILE_TEMPLATE.parse(file.getName());
							if (items.length == 2)
								lineTypes.add(items[0].toString());
						} catch (ParseException e) {}
					}
				}
			}
			// A box with no usable config stops the whole task with an error before any dialog is
			// shown, though lines of earlier boxes may already have been assigned files.
			if (lineTypes.size() == 0) {
				setError(new Exception("Could not find config files in directory "
						+ unitFolder.getPath()));
				return;
			}
			if (lineTypes.size() == 1) {
				CalibrateLineArgs[] testsPerBox = tests.get(box);
				for(CalibrateLineArgs args:testsPerBox)
					args.setConfigFiles(getConfigFiles(unitFolder, lineTypes.toArray(new String[1])[0]));
			} else {
				// there are multiple configurations lets prompt user to select which ones to use
				JPanel control = new JPanel(new MigLayout());
				control.setOpaque(false);
				CalibrateLineArgs[] args = tests.get(box);
				JComboBox[] configBox = new JComboBox[args.length];
				for (int i = 0; i < args.length; i++) {
					// The choices come from a HashSet, so their order in the list, and therefore
					// the preselected first item, is not fixed.
					configBox[i] = new JComboBox(lineTypes.toArray());
					control.add(new JLabel(args[i].toString(false)));
					control.add(configBox[i], "wrap");
				}
				configBoxes.put(box, configBox);
				control.setBorder(FormHelper.createTitledBorder(MessageFormat.format(
						bundle.getString("UNIT_LABEL"), box.getBoxId())));
				dialog.add(control, "growy");
			}
		}

		// When every box has just one line type there is nothing to ask, so no dialog appears.
		if (!configBoxes.isEmpty()) {

			JButton button = new JButton(getMessage("RUN_BUTTON"));
			button.setOpaque(false);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dialog.dispose();
				}
			});
			dialog.add(button, "newline, spanx 2, alignx right");
			dialog.pack();
			dialog.setLocationRelativeTo(dialog.getParent());
			// The dialog is modal, so this call blocks until the Run button disposes it.
			dialog.setVisible(true);

			for (TSBox box : configBoxes.keySet()) {
				File baseFolder = new File(MLSUtility.baseConfigDir, box.getRegion());
				CalibrateLineArgs[] args = tests.get(box);
				JComboBox[] configBox = configBoxes.get(box);
				for (int i = 0; i < args.length; i++) {
					String lineType = (String)configBox[i].getSelectedItem();
					args[i].setConfigFiles(getConfigFiles(baseFolder, lineType));
				}
			}
		}

		setComplete(true);
		setDone();
	}

	private File[] getConfigFiles(File configDir, String lineType) {
		List<File> files = new ArrayList<File>();
		// Pages are numbered from 1 and collected until the first missing number: pages 1 and 2
		// present with 3 absent yield two files, a gap at page 2 drops every later page, and a
		// missing page 1 gives an empty array.
		int page = 1;
		File configFile = new File(configDir, MLSUtility.CONFIG_FILE_TEMPLATE.format(
				new Object[]{lineType, Integer.valueOf(page)}));
		while (configFile.exists()) {
			files.add(configFile);
			configFile = new File(configDir, MLSUtility.CONFIG_FILE_TEMPLATE.format(
					new Object[]{lineType, Integer.valueOf(++page)}));
		}
		return (File[])files.toArray(new File[0]);
	}
}
