/*
 * Keeps the raw status text and scans it again on every getter. Each getter looks for the line
 * starting with "Name:" and parses the first whitespace-separated token after it as a long; the
 * int getters narrow that value. A missing key or a non-numeric token both give -1.
 */
package logo;

/**
 * A process's /proc/[pid]/status: "Name:\tvalue" lines. A missing line reads as -1.
 */
public class ProcessStatus {
    private final String content;

    ProcessStatus(String content) {
        this.content = content;
    }

    private long value(String name) {
        for (String line : content.split("\n")) {
            // Appending ':' means the key must match the whole label before the colon, not only a
            // prefix of a longer label.
            if (line.startsWith(name + ":")) {
                // For "VmSwap:\t   128 kB" the parts are ["128", "kB"] and the value is 128. An
                // empty value leaves parts[0] as "", whose parse fails and returns -1.
                String[] parts = line.substring(name.length() + 1).trim().split("\\s+");
                try {
                    return Long.parseLong(parts[0]);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public int getPid() {
        // The cast keeps -1 as -1 when the Pid line is missing.
        return (int) value("Pid");
    }

    public int getPpid() {
        return (int) value("PPid");
    }

    /** kB */
    public long getSwap() {
        return value("VmSwap");
    }

    /** kB */
    public long getVss() {
        return value("VmSize");
    }

    public int getThreadCount() {
        return (int) value("Threads");
    }
}
