/*
 * Callbacks for a voice input screen's life: its creation, each piece of recognised text, and its
 * closing.
 */
package com.weltetia.app.mall.voice;

/**
 * Told what the voice input screen does: opened, recognised text (isLast on the final part), closed.
 */
public interface JDVoiceInputListener {
    void onVoiceInputCreate();

    void onResult(String result, boolean isLast);

    void onVoiceInputDestroy();
}
