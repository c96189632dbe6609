/*
 * Persists pending report strings as a single SharedPreferences value joined with ":::", used as a
 * FIFO queue capped at 100 entries. addConnection appends at the tail and removeConnection deletes
 * the first equal entry. Both are synchronized and rewrite the whole string with commit.
 * EventSender reads from the head and removes what it has handled.
 */
package logo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * countly 存储
 *
 */
public class CountlyStore {
    private final SharedPreferences prefs;

    CountlyStore(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("must provide valid context");
        }
        this.prefs = context.getSharedPreferences("COUNTLY_STORE", 0);
    }

    public String[] getConnections() {
        String str = prefs.getString("CONNECTIONS", "");
        // An empty stored value means an empty queue, not a queue holding one empty entry.
        if (str.length() == 0) {
            return new String[0];
        }
        return str.split(":::");
    }

    public boolean isQueueEmpty() {
        String str = prefs.getString("CONNECTIONS", "");
        return str.length() == 0;
    }

    public synchronized void addConnection(String connection) {
        if (connection == null || connection.length() <= 0) {
            return;
        }
        List<String> connectionList = new ArrayList<String>(Arrays.asList(getConnections()));
        // New reports are dropped silently once 100 are pending.
        if (connectionList.size() >= 100) {
            return;
        }
        connectionList.add(connection);
        prefs.edit().putString("CONNECTIONS", join(connectionList, ":::")).commit();
    }

    public synchronized void removeConnection(String connection) {
        if (connection == null || connection.length() <= 0) {
            return;
        }
        List<String> connectionList = new ArrayList<String>(Arrays.asList(getConnections()));
        // List.remove deletes only the first equal entry, so duplicates leave one at a time;
        // nothing is written when no entry matches.
        if (!connectionList.remove(connection)) {
            return;
        }
        prefs.edit().putString("CONNECTIONS", join(connectionList, ":::")).commit();
    }

    /**
     * Example: [a, b] with ":::" gives "a:::b", and an empty collection gives "".
     */
    static String join(Collection<String> collection, String delimiter) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (String next : collection) {
            builder.append(next);
            i++;
            if (i < collection.size()) {
                builder.append(delimiter);
            }
        }
        return builder.toString();
    }
}
