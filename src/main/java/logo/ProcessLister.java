/*
 * Scans /proc for directories whose names are all digits, one per visible pid, and makes a
 * ProcessInfo for each one that has a non-empty command line. It returns an empty list when /proc
 * cannot be listed.
 */
package logo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the running processes this app can see in /proc.
 */
public class ProcessLister {

    public static List<ProcessInfo> listProcesses() {
        List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
        File[] files = new File("/proc").listFiles();
        if (files == null) {
            return processes;
        }
        for (File file : files) {
            // Entries like /proc/self or /proc/meminfo are skipped. Only all-digit names are pids,
            // which also lets parseInt below succeed.
            if (!file.isDirectory() || !file.getName().matches("[0-9]+")) {
                continue;
            }
            // cmdline arguments are separated by NUL bytes, so "app\0--flag\0" becomes "app
            // --flag". Kernel threads have an empty cmdline and are dropped, as are processes
            // whose file could not be read, because readFile gives "".
            String name = ProcessInfo.readFile(new File(file, "cmdline")).replace('\0', ' ').trim();
            if (name.isEmpty()) {
                continue;
            }
            processes.add(new ProcessInfo(Integer.parseInt(file.getName()), name));
        }
        return processes;
    }
}
