/*
 * Buffers report strings in a CountlyStore and drains them on one background thread. The three
 * setters must all run before addConnection, because checkConfig throws otherwise. startSending
 * submits an EventSender only when the network is up, the store is not empty and no earlier task
 * is still running, so repeated calls do not stack senders.
 */
package logo;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ConnectionQueue {
    private Context context;
    private CountlyStore store;
    private String serverUrl;
    private Future<?> sendTask;
    private ExecutorService executor;

    void setContext(Context context) {
        this.context = context;
    }

    void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    void setStore(CountlyStore store) {
        this.store = store;
    }

    /**
     * Throws IllegalStateException for the first unset field, checked in the order context, store,
     * server URL.
     */
    void checkConfig() {
        if (this.context == null) {
            throw new IllegalStateException("context has not been set");
        }
        if (this.store == null) {
            throw new IllegalStateException("countly store has not been set");
        }
        if (this.serverUrl == null) {
            throw new IllegalStateException("server url is null");
        }
    }

    void addConnection(String connection) {
        this.checkConfig();
        this.store.addConnection(connection);
        // Tries delivery at once; when offline, the entry stays persisted in the store until a
        // later startSending call.
        startSending();
    }

    void initExecutor() {
        if (executor == null) {
            // Created once on first use and then reused; its single thread keeps sends sequential.
            executor = Executors.newSingleThreadExecutor();
        }
    }

    void startSending() {
        if (NetworkChecker.isNetworkConnected(this.context) && !this.store.isQueueEmpty()) {
            // Only a finished or never-started task is replaced. A running EventSender rereads the
            // store on each loop, so it also picks up the entry just added.
            if (sendTask == null || sendTask.isDone()) {
                initExecutor();
                sendTask = executor.submit(new EventSender(serverUrl, store));
            }
        }
    }
}
