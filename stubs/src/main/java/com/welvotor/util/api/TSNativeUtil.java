// Stand-in for the maker's closed Windows-native helper library (com.welvotor.util.api):
// portable replacements of the functions the programs call. Not the maker's code.
package com.welvotor.util.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

//-----------------------------------------------------------------------------
/**
 * Portable stand-ins of the Windows-native functions: process lookup by command
 * name, program start, registry lookup (none here) and Outlook mail (none here).
 */
public final class TSNativeUtil {
    private static final Logger LOG = Logger.getLogger(TSNativeUtil.class.getName());

    /** The maker's Windows programs the console starts, and the Java main class run where one is absent. */
    private static final Map<String, String> STAND_INS = Map.of(
            "TSAutoUpdate.exe", "com.welvotor.autoupdate.TSAutoUpdate",
            "LineOptimizer.exe", "com.welvotor.mls.MLSUtility");

    private TSNativeUtil() {
    }

    /** True when a running process's command file name equals exeName (case ignored). */
    public static boolean findProcess(String exeName) {
        return ProcessHandle.allProcesses().anyMatch(p -> p.info().command()
                .map(c -> Paths.get(c).getFileName().toString().equalsIgnoreCase(exeName)).orElse(false));
    }

    /**
     * Starts file with the blank-separated parameters in directory (the verb is ignored).
     * A program of STAND_INS (file name after the last / or \) that is absent runs as its
     * main class in a new JVM with this JVM's class path (made absolute) and welvotor.*
     * settings; its parameters -J&lt;option&gt; are options of that JVM, as for the launchers.
     */
    public static void shellExecute(String verb, String file, String parameters, String directory) {
        List<String> args = new ArrayList<String>();
        if (parameters != null && !parameters.isBlank()) {
            args.addAll(Arrays.asList(parameters.trim().split("\\s+")));
        }
        List<String> command = new ArrayList<String>();
        String mainClass = STAND_INS.get(file.substring(Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1));
        if (mainClass != null && !new File(file).isFile()) {
            command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith("welvotor.")) {
                    command.add("-D" + key + "=" + System.getProperty(key));
                }
            }
            for (Iterator<String> i = args.iterator(); i.hasNext();) {
                String arg = i.next();
                if (arg.startsWith("-J")) {
                    command.add(arg.substring(2));
                    i.remove();
                }
            }
            String classPath = "";
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                classPath += (classPath.isEmpty() ? "" : File.pathSeparator) + new File(entry).getAbsolutePath();
            }
            command.addAll(Arrays.asList("-cp", classPath, mainClass));
        } else {
            command.add(file);
        }
        command.addAll(args);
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
