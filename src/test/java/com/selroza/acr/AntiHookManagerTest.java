package com.selroza.acr;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntiHookManagerTest {

    /** No hooking framework runs here, so every probed framework method is found unhooked. */
    @Test
    public void checkJavaMethodHookedFindsNoHookOnACleanRuntime() {
        AntiHookManager.newInstance(RuntimeEnvironment.getApplication());
        assertEquals(0, AntiHookManager.checkJavaMethodHooked());
    }
}
