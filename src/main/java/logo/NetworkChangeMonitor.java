/*
 * A process-wide singleton that registers one connectivity receiver on the application context the
 * first time a listener is set. After that, each broadcast calls whichever listener is current,
 * with whether a network is connected.
 */
package logo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Tells one listener each time the connectivity changes, with whether a network is up.
 */
public class NetworkChangeMonitor {
    private static NetworkChangeMonitor instance;
    private final Context appContext;
    private ConnectivityListener listener;
    private BroadcastReceiver receiver;

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isAva);
    }

    private NetworkChangeMonitor(Context context) {
        // Holding the application context lets the receiver outlive the caller's component.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized NetworkChangeMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkChangeMonitor(context);
        }
        return instance;
    }

    public synchronized void setListener(ConnectivityListener listener) {
        // A new listener takes the place of the old one, so only one is ever called.
        this.listener = listener;
        // The receiver is registered only once, however many times a listener is set.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener is read when the broadcast arrives, so a listener set later takes
                // effect without registering again.
                ConnectivityListener current = NetworkChangeMonitor.this.listener;
                if (current != null) {
                    current.onConnectivityChanged(NetworkChecker.isNetworkConnected(context));
                }
            }
        };
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
