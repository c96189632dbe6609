/*
 * Drains a CountlyStore one entry at a time, posting each string's bytes to the server URL through
 * NetworkChecker. It rereads the store on each pass and always works on the head entry, so entries
 * added during a run are sent in that same run. A 2xx or 4xx response removes the entry. Any other
 * code or an exception ends the run and leaves the entry for the next startSending.
 */
package logo;

import java.net.HttpURLConnection;

/**
 * 发送事件
 *
 */
public class EventSender implements Runnable {
    private final String serverUrl;
    private final CountlyStore store;

    EventSender(String serverUrl, CountlyStore store) {
        this.serverUrl = serverUrl;
        this.store = store;
    }

    @Override
    public void run() {
        while (true) {
            String[] storedEvents = store.getConnections();
            if (storedEvents == null || storedEvents.length == 0) {
                return;
            }
            String firstEvent = storedEvents[0];
            try {
                NetworkChecker.RequestOptions options =
                        new NetworkChecker.RequestOptions();
                // getBytes uses the platform default charset.
                String responseStr = NetworkChecker.postBytes(this.serverUrl, firstEvent.getBytes(), options);
                AppLog.log("Countly", "urlString=" + this.serverUrl + ",response=" + responseStr);
                // postBytes fills in responseCode through the options object.
                int responseCode = options.responseCode;
                boolean success = responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE;
                if (!success) {
                    AppLog.warn("Countly", "HTTP error response code was " + responseCode + " from submitting event data: " + firstEvent);
                }
                if (success) {
                    AppLog.log("Countly", "ok ->" + firstEvent);

                    store.removeConnection(storedEvents[0]);
                } else if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST && responseCode < HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    AppLog.log("Countly", "fail " + responseCode + " ->" + firstEvent);

                    store.removeConnection(storedEvents[0]);
                } else {
                    return;
                }
            } catch (Exception e) {
                AppLog.warn("Countly", "Got exception while trying to submit event, error=" + e.getMessage());
                return;
            }
        }
    }
}
