/*
 * Checks a remote ini-style descriptor against the installed service provider defaults and
 * downloads a newer file when one exists. `hasUpdate` must run before `update`, because it fetches
 * the descriptor and fills `oldVersion`, `newVersion` and `fileURL`, which `update` relies on.
 * `update` writes the download to a .tmp file and moves the current file to .old. It then puts the
 * new file in place and reloads the defaults, moving the backup back if that reload throws.
 * Progress, success and failure are reported to the owning dialog.
 */
package BootUp;

import SytaLor.ConfigurationComponents.VoipConfigurationElement.ServiceProviderDefaults;

import Utils.CountryUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.logging.Logger;

public class AutoUpdateFile
{
	private AutoUpdateDialog dialog;
	private String displayName;
	private String filePath;
	private String fileURL;
	private String updateUrl;
	private String newVersion;
	private String oldVersion;
	private static Logger logger = Logger.getLogger(AutoUpdateFile.class.getName());
	/**
	 * The system property `welvotor.autoupdate.url` can replace the template; placeholders 0, 1
	 * and 2 take the region, the language and the remote file name.
	 */
	private static final MessageFormat AUTOUPDATE_URL_TEMPLATE = new MessageFormat(System.getProperty("welvotor.autoupdate.url", "http://updates.example/redirector/?r={0}{1}{2}"));

	public AutoUpdateFile(AutoUpdateDialog dialog, String displayName, String filePath, String remoteFileName)
	{
		this.displayName = displayName;
		this.filePath = filePath;
		updateUrl = constructURL(remoteFileName);
		this.dialog = dialog;
	}

	/**
	 * The three values are inserted with no separators of their own; with region "GB", language
	 * "en" and "itspautoconfig", the template's slots read GB, en and itspautoconfig.
	 */
	private String constructURL(String remoteFileName)
	{
		String regionCode = CountryUtils.getCurrentRegion();
		String language = CountryUtils.getCurrentLanguage();
		return AUTOUPDATE_URL_TEMPLATE.format(new String[] { regionCode, language, remoteFileName });
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public String getUpdateUrl()
	{
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl)
	{
		this.updateUrl = updateUrl;
	}

	private void parseINIFile(String iniFileData)
	{
		// `Properties.load` treats a backslash as an escape, so every backslash is doubled first
		// to keep values such as Windows paths literal; a raw C:\a loads back as C:\a.
		iniFileData = iniFileData.replaceAll("\\\\", "\\\\\\\\");
		Properties iniProperties = new Properties();
		try
		{
			iniProperties.load(new StringReader(iniFileData));
		}
		catch (IOException e)
		{
			logger.severe("Could not parse auto update .ini file: " + e.getMessage());
			return;
		}

		try
		{
			// Any failure to load the installed defaults counts as version 0.0.0, so any valid
			// remote version is seen as newer.
			oldVersion = ServiceProviderDefaults.loadServiceProviderDefaults().getVersion();
		}
		catch (Exception e)
		{
			oldVersion = "0.0.0";
		}

		// A missing key leaves null here, and `hasUpdate` then returns false.
		newVersion = iniProperties.getProperty("Version2");

		fileURL = iniProperties.getProperty("Install2");
	}

	private boolean isNewerVersion()
	{
		if(oldVersion == null || newVersion == null) return false;

		String[] arrOldVersion = oldVersion.split("\\.");
		String[] arrNewVersion = newVersion.split("\\.");

		// Only versions with exactly three dot-separated parts are compared; anything else means
		// no update.
		if(arrOldVersion.length != 3 || arrNewVersion.length != 3) return false;

		int oldV1 = Integer.parseInt(arrOldVersion[0]);
		int newV1 = Integer.parseInt(arrNewVersion[0]);

		int oldV2 = Integer.parseInt(arrOldVersion[1]);
		int newV2 = Integer.parseInt(arrNewVersion[1]);

		int oldV3 = Integer.parseInt(arrOldVersion[2]);
		int newV3 = Integer.parseInt(arrNewVersion[2]);

		// Parts are compared as numbers in major, minor, patch order. For example, 1.2.9 against
		// 1.3.0 gives true because the minors are 2 < 3. 1.10.0 against 1.9.9 gives false because
		// 10 > 9.
		if(oldV1 < newV1)
		{
			return true;
		}
		else if(oldV1 == newV1)
		{
			if(oldV2 < newV2)
			{
				return true;
			}
			else if(oldV2 == newV2)
			{
				return oldV3 < newV3;
			}
		}
		return false;
	}

	public boolean hasUpdate()
	{
		String iniFileData;

		try
		{
			URLConnection urlConnection = new URL(updateUrl).openConnection();

			BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			StringBuilder fileData = new StringBuilder();
			char buffer[] = new char[256];
			int bytesRead = in.read(buffer);
			while(bytesRead != -1)
			{
				fileData.append(buffer, 0, bytesRead);
				bytesRead = in.read(buffer);
			}
			urlConnection.getInputStream().close();
			iniFileData = fileData.toString();

			parseINIFile(iniFileData);
		}
		catch (MalformedURLException e)
		{
			logger.severe("Invalid auto update .ini url: " + e.getMessage());
			return false;
		}
		catch (IOException e)
		{
			logger.severe("Could not read auto update .ini file: " + e.getMessage());
			return false;
		}

		// A bad URL or failed read returns false above, so the dialog closes without downloading.
		return isNewerVersion() && fileURL != null;
	}

	public void update()
	{
		BufferedReader in = null;
		FileWriter out = null;
		File tmpFile = null;

		try
		{
			URLConnection urlConnection = new URL(fileURL).openConnection();
			// A stalled read times out after 10 seconds and ends up in the `IOException` branch,
			// which shows the failure icon.
			urlConnection.setReadTimeout(10000);
			// The content length becomes the bar maximum, but `read` counts decoded characters,
			// not bytes.
			int size = urlConnection.getContentLength();
			int read = 0;

			updateProgressBar(size, read);

			in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			// The temp file sits next to the target; deleting it first clears a leftover from an
			// earlier run.
			tmpFile = new File(filePath + ".tmp");
			tmpFile.delete();
			out = new FileWriter(tmpFile);

			char buffer[] = new char[256];
			int bytesRead = in.read(buffer);
			while(bytesRead != -1)
			{
				read += bytesRead;
				out.write(buffer, 0, bytesRead);
				bytesRead = in.read(buffer);

				updateProgressBar(size, read);
			}
			urlConnection.getInputStream().close();
			out.close();
		}
		catch (MalformedURLException e)
		{
			logger.severe("Invalid auto update file url: " + e.getMessage());
			dialog.updateFailed();
			return;
		}
		catch (IOException e)
		{
			logger.severe("Could not read auto update file: " + e.getMessage());
			dialog.updateFailed();
			return;
		}

		File oldFile = new File(filePath);
		File backupOldFile = new File(filePath + ".old");

		// The current file is moved to .old before the temp file takes its name, so a copy is kept
		// for the restore below.
		moveFile(oldFile, backupOldFile);
		moveFile(tmpFile, oldFile);

		// Success is shown before the reload, and a reload exception then switches the icon to
		// failure and moves the backup back.
		dialog.updateSuccess();

		try
		{
			ServiceProviderDefaults.loadServiceProviderDefaults(true);
		}
		catch (Exception e)
		{
			logger.severe("Could not read auto update file: " + e.getMessage());
			dialog.updateFailed();
			moveFile(backupOldFile, oldFile);
		}
	}

	/**
	 * Does nothing when the source is missing; the destination is deleted first because
	 * `File.renameTo` may fail onto an existing file on some platforms.
	 */
	private void moveFile(File sourceFile, File destinationFile)
	{
		if(sourceFile.exists())
		{
			if(destinationFile.exists())
			{
				destinationFile.delete();
			}

			sourceFile.renameTo(destinationFile);
		}
	}

	private void updateProgressBar(int maximum, int value)
	{
		dialog.updateProgressBar(maximum, value);
	}
}
