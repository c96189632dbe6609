/*
 * Screen shown after a crash that hosts a RecoverView, either the one registered on AppInfo2 or
 * DefaultRecoverView. It forwards lifecycle and key events to that view and binds CrashService so
 * a report can be submitted. submitReport then restarts the app through CrashUtils.recoverApp,
 * replaying the intents passed in the RECOVER_INTENTS extra. If building the view throws, it
 * restarts with RecoverMode.NONE and finishes without binding.
 */
package com.weltetia.sdk.jdcrashreport.recover;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;

import com.weltetia.sdk.jdcrashreport.AppInfo2;
import com.weltetia.sdk.jdcrashreport.CrashService;
import com.weltetia.sdk.jdcrashreport.common.CrashUtils;

import java.util.ArrayList;

public class RecoverActivity extends Activity {

    private ServiceConnection serviceConnection;
    /**
     * Set only once binding completes; until then it stays null and submitReport sends no report.
     */
    private CrashService.CrashServiceBinder crashBinder;

    private RecoverView recoverView;

    private class CrashServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            crashBinder = (CrashService.CrashServiceBinder)service;
        }

        public void onServiceDisconnected(ComponentName arg0) {
        }
    }

    private void bindCrashService() {
        serviceConnection = new CrashServiceConnection();
        Intent serviceIntent = new Intent(this, CrashService.class);
        bindService(serviceIntent, serviceConnection, BIND_NOT_FOREGROUND);
    }

    /**
     * Failures while submitting are swallowed so the restart below always runs; the message may be
     * null.
     */
    public final void submitReport(String message, RecoverMode reportMode) {
        try {
            if (crashBinder != null) {
                if (crashBinder.isBinderAlive()) {
                    crashBinder.submit(message);
                }
            }
        } catch (Throwable e) {

        }

        // Restore the activity stack that was saved before the crash, if any
        Intent origIntent = getIntent();
        // Starts as an empty array, so recoverApp still gets a non-null array if the extra is
        // missing or unreadable.
        Intent[] intents = new Intent[0];
        try {
            if (origIntent != null) {
                if (origIntent.hasExtra("RECOVER_INTENTS")) {
                    ArrayList<Intent> intentList = origIntent.getParcelableArrayListExtra("RECOVER_INTENTS");
                    intents = intentList.toArray(new Intent[0]);
                }
            }
        } catch (Throwable e) {

        }

        CrashUtils.recoverApp(AppInfo2.getContext(), reportMode, intents);
    }

    /**
     * Lets RecoverView fall back to the default Activity key handling, which onKeyDown below
     * bypasses by delegating to the view.
     */
    public final boolean dispatchKeyDownSuper(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppInfo2.hasRecoverView()) {
            recoverView = AppInfo2.getRecoverView();
        } else {
            recoverView = new DefaultRecoverView();
        }

        View contentView = null;
        try {
            // onAttach must come before onCreateView so the view's helper methods already reach
            // this activity.
            recoverView.onAttach(this);
            contentView = recoverView.onCreateView(this);
            setContentView(contentView);
        } catch (Throwable e) {
            // The service is not bound yet at this point, so crashBinder is null and only the
            // restart takes place.
            submitReport(null, RecoverMode.NONE);
            finish();
            return;
        }

        bindCrashService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onCreate returned early, before binding.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        crashBinder = null;
        serviceConnection = null;

        // Detach clears the view's activity reference before its own cleanup runs.
        recoverView.onDetach();
        recoverView.onDestroy();
        recoverView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return recoverView.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        recoverView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recoverView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        recoverView.onStop();
    }

}
