// Stand-in for the maker's closed Windows-native helper library (com.welvotor.util.api):
// portable replacements of the functions the programs call. Not the maker's code.
package com.welvotor.util.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

//-----------------------------------------------------------------------------
/**
 * Portable stand-ins of the Windows-native functions: process lookup by command
 * name, program start, registry lookup (none here) and Outlook mail (none here).
 */
public final class TSNativeUtil {
    private static final Logger LOG = Logger.getLogger(TSNativeUtil.class.getName());

    private TSNativeUtil() {
    }

    /** True when a running process's command file name equals exeName (case ignored). */
    public static boolean findProcess(String exeName) {
        return ProcessHandle.allProcesses().anyMatch(p -> p.info().command()
                .map(c -> Paths.get(c).getFileName().toString().equalsIgnoreCase(exeName)).orElse(false));
    }

    /** Starts file with the blank-separated parameters in directory (the verb is ignored). */
    public static void shellExecute(String verb, String file, String parameters, String directory) {
        List<String> command = new ArrayList<String>();
        command.add(file);
        if (parameters != null && !parameters.isBlank()) {
            command.addAll(Arrays.asList(parameters.trim().split("\\s+")));
        }
        ProcessBuilder builder = new ProcessBuilder(command).inheritIO();
        if (directory != null && !directory.isEmpty()) {
            builder.directory(new File(directory));
        }
        try {
            builder.start();
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot start " + command, e);
        }
    }

    /** There is no registry: always null. */
    public static String getRegValue(String seed) {
        return null;
    }

    /** There is no Outlook: no mail is sent, always false. */
    public static boolean sendOutlookMail(String to, String cc, String bcc, String subject, String attachments,
                                          String body) {
        return false;
    }
}
