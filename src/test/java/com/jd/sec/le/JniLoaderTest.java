/*
 * Checks JniLoader: checkLe gives 0 for the path of an existing empty temporary file and non-zero
 * for a missing path, and getLE gives a 16-character string for the application context.
 */
package com.jd.sec.le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JniLoaderTest {

    @Test
    public void checksTheAppsCodeFileAndGivesItsCode() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dex = File.createTempFile("base", ".apk");
        dex.deleteOnExit();
        assertEquals(0, JniLoader.getInstance().checkLe(context.getPackageName(), dex.getPath()));
        assertNotEquals(0, JniLoader.getInstance().checkLe(context.getPackageName(), "/no/such/base.apk"));
        assertEquals(16, JniLoader.getInstance().getLE(context).length());
    }
}
