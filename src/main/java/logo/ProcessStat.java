/*
 * Parses the stat line by cutting off everything up to the last ')'. A command name containing
 * spaces or ')' therefore cannot shift the numbered fields that follow. The remainder is split on
 * whitespace.
 */
package logo;

/**
 * A process's /proc/[pid]/stat: space-separated fields after the command name in parentheses. A
 * missing field reads as -1.
 */
public class ProcessStat {
    private final String[] fields;

    ProcessStat(String content) {
        int end = content.lastIndexOf(')');
        // With no ')' the text becomes a single empty field, so every getter reads -1.
        fields = (end < 0 ? "" : content.substring(end + 1)).trim().split("\\s+");
    }

    /** Field n of the stat line (1-based, as in proc(5)); fields 1 and 2 come before the ')'. */
    private long field(int n) {
        // Field 3 (the one right after ')') is index 0. Field 14 is index 11 and field 22 is index
        // 19; any n below 3 or past the end returns -1.
        int index = n - 3;
        try {
            return index >= 0 && index < fields.length ? Long.parseLong(fields[index]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Clock ticks since boot. */
    public long getStartTime() {
        return field(22);
    }

    /** Clock ticks in user mode. */
    public long getUserTime() {
        return field(14);
    }
}
