// Stand-in for the maker's Windows updater TSAutoUpdate.exe, which the console runs from
// Tools > Check for updates (SytaLor/Actions/ActionCheckForUpdates.java) through
// TSNativeUtil.shellExecute. Not the maker's code.
package com.welvotor.autoupdate;

import BootUp.AutoUpdateFile;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.JOptionPane;

//-----------------------------------------------------------------------------
/**
 * {@code TSAutoUpdate -check}: reads the update file of the console at the console's update
 * address (welvotor.autoupdate.url, as AutoUpdateFile builds it, remote file
 * TSManagementSystem; the newest version is its key Version2) and shows in a small window
 * the installed console version (its jar's manifest) and the newer one offered, or that
 * none is, or that the address could not be read.
 * {@code TSAutoUpdate -shutdown}: ends the windows of earlier {@code -check} runs.
 */
public final class TSAutoUpdate {

    private static final String REMOTE_FILE = "TSManagementSystem";

    private TSAutoUpdate() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("-shutdown")) {
            final ProcessHandle self = ProcessHandle.current();
            ProcessHandle.allProcesses().filter(p -> p.info().commandLine()
                    .map(c -> c.contains(TSAutoUpdate.class.getName() + " -check")).orElse(false)
                    && p.info().startInstant().map(t -> t.isBefore(self.info().startInstant().get())).orElse(false))
                    .forEach(ProcessHandle::destroy);
            return;
        }
        Package console = AutoUpdateFile.class.getPackage();
        String installed = console.getSpecificationVersion() + "." + console.getImplementationVersion();
        String url = new AutoUpdateFile(null, null, null, REMOTE_FILE).getUpdateUrl();
        String text;
        try (InputStream in = new URL(url).openStream()) {
            Properties updateFile = new Properties();
            updateFile.load(in);
            String offered = updateFile.getProperty("Version2");
            text = (offered != null && isNewer(offered.trim(), installed))
                    ? "Newer version offered: " + offered.trim() : "No newer version is offered.";
        } catch (Exception e) {
            text = "The update address could not be read: " + url;
        }
        JOptionPane.showMessageDialog(null, "Installed version: " + installed + "\n" + text, "Check for updates",
                JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
    }

    /** True when the dotted version offered is above the one installed (part by part, as numbers). */
    private static boolean isNewer(String offered, String installed) {
        String[] o = offered.split("\\.");
        String[] i = installed.split("\\.");
        for (int n = 0; n < o.length; n++) {
            int c = Integer.compare(Integer.parseInt(o[n]), n < i.length ? Integer.parseInt(i[n]) : 0);
            if (c != 0) {
                return c > 0;
            }
        }
        return false;
    }
}
