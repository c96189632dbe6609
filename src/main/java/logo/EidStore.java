/*
 * A singleton over the private preferences file "jdlogo_eid". It reads through AppState's context,
 * so DebugConfig.init has to run before any call. Each value that was never saved reads as "".
 */
package logo;

import android.content.SharedPreferences;

/**
 * Keeps the server eid, the local eid and the local eid's field store in the app's private
 * preferences. Each save reports whether it was written.
 */
public class EidStore {
    private static final EidStore instance = new EidStore();

    public static EidStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return AppState.getAppContext().getSharedPreferences("jdlogo_eid", 0);
    }

    private boolean save(String key, String value) {
        // commit writes to disk synchronously on the calling thread and returns false when the
        // write fails.
        return prefs().edit().putString(key, value).commit();
    }

    public String getEid() {
        return prefs().getString("eid", "");
    }

    public boolean saveEid(String eid) {
        return save("eid", eid);
    }

    public String getLocalEid() {
        return prefs().getString("local_eid", "");
    }

    public boolean saveLocalEid(String localEid) {
        return save("local_eid", localEid);
    }

    public String getFields() {
        return prefs().getString("fields", "");
    }

    public boolean saveFields(String fields) {
        return save("fields", fields);
    }
}
