/*
 * Plain carrier of a voice input event for the event bus; all fields are public and mutable and
 * are set together by the constructor, with isLast marking the final piece of recognised text.
 */
package com.weltetia.app.mall.voice;

/**
 * A voice input event on the event bus: which input it is for (fromType), what happened
 * (event_type_jd_voice_input_on_create, _on_result, _on_destroy) and, for a result, the text.
 */
public class JDVoiceInputEvent {
    public String fromType;
    public String eventType;
    public String result;
    public boolean isLast;

    public JDVoiceInputEvent(String fromType, String eventType, String result, boolean isLast) {
        this.fromType = fromType;
        this.eventType = eventType;
        this.result = result;
        this.isLast = isLast;
    }
}
