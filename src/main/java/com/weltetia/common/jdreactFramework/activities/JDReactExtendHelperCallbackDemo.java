/*
 * Implements the React helper callback as a set of fixed defaults with no fields and no shared
 * state. Each void method has an empty body, and each getter returns a constant: null, an empty
 * string, false or zero. The exceptions are `isDebug`, which returns true; `getLocation`, which
 * returns a fresh two-slot array; and `getJDreactHttpSetting`, which builds a new demo HTTP
 * setting.
 */
package com.weltetia.common.jdreactFramework.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.helper.LocationHelper;

import java.util.HashMap;

public class JDReactExtendHelperCallbackDemo implements JDReactHelper.JDReactHelperCallback {

    @Override
    public void postException(Exception e, ArrayMap reactExtraInfo) {

    }

    @Override
    public void postException(String exception) {

    }


    @Override
    public void postRNMonitorData(HashMap monitorData) {

    }


    @Override
    public void postException(Throwable t) {

    }

    @Override
    public Activity getCurrentMyActivity() {
        // No activity is supplied, so callers get null and must not rely on one being present.
        return null;
    }

    @Override
    public String getVirtualHost(String module){
        // Returns the same empty host whatever module name is passed in, including null.
        return "";
    }

    @Override
    public boolean useHttp(){
        return false;
    }

    @Override
    public int getEffect(String moudule){
        return 0;
    }

    @Override
    public boolean isBeta(){
        return false;
    };

    @Override
    public int getType(String moudule) {
        return 0;
    }

    @Override
    public int getSpace(String moudule) {
        return 0;
    }

    @Override
    public int getCacheMode(String moudule) {
        return 0;
    }

    @Override
    public String[] getLocation() {
        // Java fills a new String array with nulls, so callers get length 2 but both entries are
        // null rather than coordinates.
        String[] location = new String[2];
        return location;
    }

    @Override
    public void showLongToast(String s) {

    }

    @Override
    public void showShortToast(String s) {

    }

    @Override
    public void jumptoWebPage(Context context, String s, Intent intent) {

    }

    @Override
    public void jumpWithOpenapp(String uriString, Context context) {

    }

    @Override
    public void sendCommonData(String param, String label) {

    }

    @Override
    public boolean isDebug() {
        // Reports debug mode unconditionally, unlike `isBeta` and `useHttp`, which both report
        // false.
        return true;
    }

    @Override
    public boolean launchLogin(Context context, JDReactHelper.JDReactLoginCallback jdReactLoginCallback) {
        // Returns false without ever invoking the passed login callback.
        return false;
    }

    @Override
    public View getLoadingLottieView() {
        return null;
    }

    @Override
    public void recycleLoadingLottieView(View loadingView) {

    }

    @Override
    public String getUnableAnimationKey() {
        return "";
    }

    @Override
    public void startActivityInFrameWithNoNavigation(Intent intent, Context context) {

    }

    @Override
    public JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting() {
        // Builds a new setting object on every call, so repeated calls never share one instance.
        return new JDReactExtendHttpSettingDemo();
    }

    @Override
    public void showErrorRetryView(View.OnClickListener listener, ViewGroup rootView) {

    }

    @Override
    public void sendMsgToJs(Context context, String eventName, HashMap params) {

    }

    @Override
    public LocationHelper getLocationHelper() {
        // No location helper is provided; callers receive null.
        return null;
    }

    @Override
    public void setExposureMta(HashMap param, String label) {

    }
}
