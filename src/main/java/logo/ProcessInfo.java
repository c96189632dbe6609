/*
 * Represents one process found under /proc by its pid and its command line, and reads that
 * process's status and stat files into ProcessStatus and ProcessStat each time they are asked for.
 * ProcessLister builds the instances and reuses readFile for the cmdline text. Nothing is cached,
 * so every getter reads /proc/<pid> again. A process that has exited since listing fails with an
 * IOException from read.
 */
package logo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One running process: its pid and name (its command line), with its status and stat read from
 * /proc when asked.
 */
public class ProcessInfo {
    public final int pid;
    public final String name;

    /**
     * Package-private: in the shown code, only ProcessLister creates instances, passing the pid
     * parsed from the directory name and the cleaned cmdline text.
     */
    ProcessInfo(int pid, String name) {
        this.pid = pid;
        this.name = name;
    }

    public ProcessStatus getStatus() throws IOException {
        return new ProcessStatus(read("status"));
    }

    public ProcessStat getStat() throws IOException {
        return new ProcessStat(read("stat"));
    }

    /**
     * The package of an app process; the process name up to its ':' is the package name.
     */
    public PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        // The package is the name up to the first ':'. For "com.example.app:remote" the lookup
        // uses "com.example.app", and a name with no colon is used whole. A name that is not an
        // installed package, such as a native daemon's command line with spaces, makes
        // PackageManager throw NameNotFoundException.
        int colon = name.indexOf(':');
        return context.getPackageManager().getPackageInfo(colon < 0 ? name : name.substring(0, colon), flags);
    }

    private String read(String file) throws IOException {
        File path = new File("/proc/" + pid, file);
        // The canRead check turns a missing or unreadable file into an IOException. Without it,
        // readFile would swallow the error and the parsers would silently see "" and report -1 for
        // everything.
        if (!path.canRead()) {
            throw new IOException("can't read " + path);
        }
        return readFile(path);
    }

    static String readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // The loop copies 1024-byte chunks until read returns -1 instead of sizing a buffer
            // from the file length, because /proc files report a size of 0.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            // The stream is closed on every path, both after a successful read and after a
            // failure.
            IoUtil.closeQuietly(in);
        }
    }
}
