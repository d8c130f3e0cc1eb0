/*
 * Shows a progress dialog that installs newer copies of a set of remote files, currently only the
 * service provider defaults. The constructor lays out the widgets. It then asks each
 * `AutoUpdateFile` whether it has an update, which fetches data over the network on the calling
 * thread. If one does, a worker thread downloads the files in order and then disposes the dialog;
 * if none does, the dialog is disposed without being shown. While the worker runs,
 * `AutoUpdateFile` reports back through the progress, success and failure methods.
 */
package BootUp;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.VoipConfigurationElement.ServiceProviderDefaults;

import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class AutoUpdateDialog extends BaseDialog
{
	private static PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

	/**
	 * Filled in the constructor before `updatesAvailable` and `startUpdate` read it; the worker
	 * walks it in insertion order.
	 */
	private List<AutoUpdateFile> autoUpdates = new ArrayList<AutoUpdateFile>();
	private JProgressBar progressBar;
	private JLabel updateLabel;
	private JLabel statusLabel;
	private JPanel updatePanel;

	public AutoUpdateDialog()
	{
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());

		// Passing this dialog lets the file report progress and results back here;
		// "itspautoconfig" becomes the last placeholder of the update URL.
		autoUpdates.add(new AutoUpdateFile(this, properties.getValueFromKey("AutoUpdate_ServiceProviderDefaults"), ServiceProviderDefaults.SP_DEFAULTS_FILE, "itspautoconfig"));

		setTitle(properties.getValueFromKey("AutoUpdate_Title"));

		updatePanel = new JPanel(new GridBagLayout());
		updatePanel.setOpaque(false);
		updatePanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;

		// Row 0 holds the name label across all three columns. Row 1 holds the progress bar in two
		// columns, where weightx 1 gives it any extra width, and the status icon in the third
		// column with weightx 0.
		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 3;

		updateLabel = new JLabel();
		updateLabel.setPreferredSize(new Dimension(350, 14));
		updatePanel.add(updateLabel, c);
		c.gridy++;
		c.gridwidth = 2;
		c.weightx = 1;
		progressBar = new JProgressBar();

		updatePanel.add(progressBar, c);
		c.gridx += 2;
		c.gridwidth = 1;
		c.weightx = 0;

		statusLabel = new JLabel();
		updatePanel.add(statusLabel, c);

		add(updatePanel);
		pack();
		centreDialogPosition();

		// `startUpdate` runs before `setVisible` so the worker is already running when the dialog
		// appears.
		if(updatesAvailable())
		{
			startUpdate();
			setVisible(true);
		}
		else
		{
			dispose();
		}
	}

	/**
	 * Stops at the first file that reports an update; files after it are not queried.
	 */
	private boolean updatesAvailable()
	{
		for(AutoUpdateFile autoUpdate : autoUpdates)
		{
			if(autoUpdate.hasUpdate()) return true;
		}
		return false;
	}

	private void startUpdate()
	{
		statusLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif")));

		// Downloads run off the event thread so the dialog stays responsive. The dialog is
		// disposed after the last file whatever each result was.
		new Thread(new Runnable()
		{
			public void run()
			{
				for(AutoUpdateFile autoUpdate : autoUpdates)
				{
					updateLabel(autoUpdate.getDisplayName());
					autoUpdate.update();
				}
				dispose();
			}
		}).start();
	}

	/**
	 * Called from the worker thread, so the label change is queued onto the Swing event thread.
	 */
	public void updateLabel(final String label)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				updateLabel.setText(label);
			}
		});
	}

	/**
	 * Maximum and value are set in one queued task; for example, (2048, 512) shows the bar a
	 * quarter full.
	 */
	public void updateProgressBar(final int max, final int current)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				progressBar.setMaximum(max);
				progressBar.setValue(current);
			}
		});
	}

	/**
	 * Each result replaces the loading icon; when there are several files, the last result shown
	 * wins.
	 */
	public void updateSuccess()
	{
		statusLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png")));
	}

	public void updateFailed()
	{
		statusLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/cross.png")));
	}
}
