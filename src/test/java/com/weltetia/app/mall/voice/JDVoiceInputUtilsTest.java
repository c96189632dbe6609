package com.weltetia.app.mall.voice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JDVoiceInputUtilsTest {

    /** Voice events for the listener's input reach it; events for another input do not. */
    @Test
    public void deliversEventsOfItsInput() {
        final List<String> heard = new ArrayList<>();
        JDVoiceInputUtils voice = new JDVoiceInputUtils();
        voice.setListener(new JDVoiceInputListener() {
            @Override
            public void onVoiceInputCreate() {
                heard.add("create");
            }

            @Override
            public void onResult(String result, boolean isLast) {
                heard.add(result + (isLast ? " (last)" : ""));
            }

            @Override
            public void onVoiceInputDestroy() {
                heard.add("destroy");
            }
        }, "search");

        EventBus.getDefault().post(new JDVoiceInputEvent("search", "event_type_jd_voice_input_on_create", null, false));
        EventBus.getDefault().post(new JDVoiceInputEvent("address", "event_type_jd_voice_input_on_result", "other", true));
        EventBus.getDefault().post(new JDVoiceInputEvent("search", "event_type_jd_voice_input_on_result", "brake pads", true));
        voice.close();
        EventBus.getDefault().post(new JDVoiceInputEvent("search", "event_type_jd_voice_input_on_destroy", null, false));

        assertEquals("[create, brake pads (last)]", heard.toString());
    }
}
