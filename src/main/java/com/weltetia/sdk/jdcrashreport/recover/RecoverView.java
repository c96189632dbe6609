/*
 * Base class for the recover-screen UI: subclasses build the content view and may override the
 * lifecycle hooks. It holds a weak reference to the hosting RecoverActivity, set by onAttach and
 * cleared by onDetach. The protected helpers reach the activity through it and do nothing when it
 * has been collected.
 */
package com.weltetia.sdk.jdcrashreport.recover;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class RecoverView {

    private WeakReference<RecoverActivity> activityRef;

    protected abstract View onCreateView(Context context);

    protected void onDestroy(){

    }

    protected void onPause(){

    }

    protected void onResume(){

    }

    protected void onStop(){

    }

    /**
     * The first attach wins; the context must be a RecoverActivity or the cast throws
     * ClassCastException.
     */
    final void onAttach(Context context){
        if(activityRef == null){
            activityRef = new WeakReference<RecoverActivity>((RecoverActivity) context);
        }
    }


    final void onDetach(){
        activityRef.clear();
        activityRef = null;
    }

    /**
     * Defaults to the activity's own key handling and must be called between onAttach and
     * onDetach.
     */
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        return activityRef.get() != null && activityRef.get().dispatchKeyDownSuper(keyCode, event);
    }


    protected final void submit(String message, RecoverMode reportMode) {
        if(activityRef.get() != null){
            activityRef.get().submitReport(message, reportMode);
        }
    }


    protected final void finish() {
        if(activityRef.get() != null){
            activityRef.get().finish();
        }

    }

    protected final boolean requestWindowFeature(int featureId) {
        return activityRef.get() != null && activityRef.get().requestWindowFeature(featureId);
    }


    protected final void setFlags(int flags, int mask) {
        if(activityRef.get() != null){
            activityRef.get().getWindow().setFlags(flags, mask);
        }
    }

}
