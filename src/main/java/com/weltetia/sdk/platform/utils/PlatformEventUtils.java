/*
 * Lets floors report without knowing their page. The page's manage key goes out either as the page
 * parameter of an analytics click or in a bundle under manageKey on a BaseEvent posted to the
 * default EventBus. Subscribers tell show from hide by the event type and tell pages apart by the
 * key.
 */
package com.weltetia.sdk.platform.utils;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.sdk.platform.lib.utils.MtaUtil;
import com.weltetia.sdk.platform.mta.MtaParams;

import de.greenrobot.event.EventBus;

/**
 * What the floors of a page send under the page's manage key: their reports, through the platform's analytics
 * with the key as the page parameter, and the showing and hiding of their dialogs, as events to the page.
 */
public class PlatformEventUtils {
    public static final String EVENT_DIALOG_SHOW = "platform_dialog_show";
    public static final String EVENT_DIALOG_HIDE = "platform_dialog_hide";
    public static final String KEY_MANAGE_KEY = "manageKey";

    public static void sendMtaEvent(String manageKey, MtaParams params) {
        // No context or page is passed, so the page id is empty and only the key ties the report
        // to its page.
        MtaUtil.sendCommonData(null, params.eventId, params.eventParam, "", null, manageKey, "", "", "");
    }

    public static void sendDialogShowStatus(String manageKey) {
        post(EVENT_DIALOG_SHOW, manageKey);
    }

    public static void sendDialogHideStatus(String manageKey) {
        post(EVENT_DIALOG_HIDE, manageKey);
    }

    private static void post(String type, String manageKey) {
        BaseEvent event = new BaseEvent(type);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MANAGE_KEY, manageKey);
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
    }
}
