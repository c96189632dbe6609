/*
 * Checks when a CommonBaseTemplateEntity counts as a floor to add. Built from JSON with an mId, a
 * sortId and data, it is added, takes its bId from mId and takes its background colour from
 * cf.bgc. Without a sortId it is left out. A bpConfig entity additionally needs a file named after
 * its two constructor arguments in the puppet folder under the app's files directory before
 * check() passes.
 */
package com.weltetia.common.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.auraSetting.AuraGlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonBaseTemplateEntityTest {

    private static JDJSONObject json(String text) {
        return JDJSON.parseObject(text, JDJSONObject.class);
    }

    /** A floor joins the page with data and a sort id; a bpConfig floor also needs its style template. */
    @Test
    public void floorJoinsWhenComplete() throws Exception {
        AuraGlobalSetting.initJdMallBaseApplication(RuntimeEnvironment.getApplication(), false);
        CommonBaseTemplateEntity presell = new CommonBaseTemplateEntity(json("{\"mId\":\"jdsxysdj\",\"sortId\":3,\"data\":{\"price\":1},\"cf\":{\"bgc\":\"#FFFFFF\"}}"));
        assertTrue(presell.isAddToFloor());
        assertEquals("jdsxysdj", presell.bId);
        assertEquals("#FFFFFF", presell.backgroundColor);
        // Same mId, but with empty data and no sortId, so this entity is not added.
        assertFalse(new CommonBaseTemplateEntity(json("{\"mId\":\"jdsxysdj\",\"data\":{}}")).isAddToFloor());

        // The template file it needs is the two arguments joined by an underscore, card_2, which
        // is created further down.
        CommonBaseTemplateEntity styled = new CommonBaseTemplateEntity("card", "2");
        styled.mId = "bpConfig";
        styled.sortId = 1;
        styled.mData = json("{}");
        // mId, sortId and data are all set, so the only thing missing is the template file.
        assertFalse(styled.check());
        File templates = new File(RuntimeEnvironment.getApplication().getFilesDir(), "puppet");
        // The folder is made first because createNewFile does not create parent folders.
        templates.mkdirs();
        new File(templates, "card_2").createNewFile();
        assertTrue(styled.check());
    }
}
