/*
 * Forwards voice input events from the default EventBus to one listener, keeping only events whose
 * source type matches. setListener registers this object once, onEventMainThread dispatches
 * create, result and destroy events, and close unregisters it.
 */
package com.weltetia.app.mall.voice;

import android.text.TextUtils;

import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

public class JDVoiceInputUtils {
    private static final String TAG = JDVoiceInputUtils.class.getName();

    private EventBus eventBus;
    private JDVoiceInputListener listener;

    private String fromType = "";

    public JDVoiceInputUtils() {
        this.eventBus = EventBus.getDefault();
    }

    public void setListener(JDVoiceInputListener listener) {
        this.listener = listener;
        // Registers only once, so repeated setListener calls just replace the listener.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
            if (OKLog.D) OKLog.d(TAG, "注册语音输入EventBus！");
        }
    }

    /**
     * 设置监听
     *
     * @param fromType 来源种类
     */
    public void setListener(JDVoiceInputListener listener, String fromType) {
        this.listener = listener;

        // An empty fromType keeps the previous value instead of resetting it.
        if (!TextUtils.isEmpty(fromType)) this.fromType = fromType;

        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);

            if (OKLog.D) OKLog.d(TAG, "注册语音输入EventBus！");
        }
    }

    /**
     * 在主线程接收语音输入事件，只处理来源种类一致的事件
     */
    public void onEventMainThread(JDVoiceInputEvent event) {
        if (listener == null) {
            if (OKLog.D) OKLog.e(TAG, "未设置语音输入监听器！");
        } else {
            // With fromType "search", an event posted with any other type, including an empty one,
            // is dropped.
            if (!TextUtils.equals(fromType, event.fromType)) return;

            // Unknown event types fall through and are ignored.
            switch (event.eventType) {
                case "event_type_jd_voice_input_on_create":
                    listener.onVoiceInputCreate();
                    break;
                case "event_type_jd_voice_input_on_result":
                    listener.onResult(event.result, event.isLast);
                    break;
                case "event_type_jd_voice_input_on_destroy":
                    listener.onVoiceInputDestroy();
                    break;
            }
        }
    }

    /**
     * 解绑
     */
    public void close() {
        // A second close does nothing, and the listener stays set, so a later setListener
        // registers again.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);

            if (OKLog.D) OKLog.d(TAG, "解绑语音输入EventBus！");
        }
    }
}
