package com.selroza.risk.biometric.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.selroza.risk.device.entity.JdcnOaidInfo;

@RunWith(RobolectricTestRunner.class)
public class JdcnOaidManagerTest {

    /** The application's OAID request ends in its listener, off the main thread (the lookup may not run there). */
    @Test
    public void startRequestOaidCallsTheListenerOffTheMainThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        JdcnOaidInfo[] info = new JdcnOaidInfo[1];
        Thread[] thread = new Thread[1];
        JdcnOaidManager.getInstance().startRequestOaid(RuntimeEnvironment.getApplication(), jdcnOaidInfo -> {
            info[0] = jdcnOaidInfo;
            thread[0] = Thread.currentThread();
            done.countDown();
        });
        done.await(5, TimeUnit.SECONDS);
        assertEquals("", info[0].getOaid());
        assertNotSame(Thread.currentThread(), thread[0]);
    }
}
