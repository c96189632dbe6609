/*
 * Drives CompactBaseActivity through its lifecycle with Robolectric's ActivityController to check
 * two things. Listeners added through its add methods must be called on the matching lifecycle
 * step. checkNetwork must add or take away the un_base_no_net view to match the
 * ConnectivityManager's active network. Each test registers the application with AuraGlobalSetting
 * before it builds the activity.
 */
package com.weltetia.sdk.lib.compact;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.common.frame.IDestroyListener;
import com.weltetia.common.frame.IPauseListener;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.sdk.platform.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompactBaseActivityTest {

    /** The base screen tells its resume listeners, and shows the no-network bar only while offline. */
    @Test
    public void resumeListenersAndNetworkBar() {
        AuraGlobalSetting.initJdMallBaseApplication(RuntimeEnvironment.getApplication(), false);
        // The activity is only created and started here, not resumed, so the listener added next
        // hears the first resume instead of missing it.
        ActivityController<CompactBaseActivity> controller = Robolectric.buildActivity(CompactBaseActivity.class).create().start();
        CompactBaseActivity activity = controller.get();
        final List<String> heard = new ArrayList<>();
        activity.addResumeListener(new IResumeListener() {
            @Override
            public void onResume() {
                heard.add("resumed");
            }
        });
        // A single entry shows the listener ran exactly once for this resume.
        controller.resume();
        assertEquals("[resumed]", heard.toString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline as the shadow connectivity manager
        // reports it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // checkNetwork is called directly, so the bar appears without waiting for any broadcast.
        activity.checkNetwork();
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.un_base_no_net));
        // A connected Wi-Fi network. The same checkNetwork call must now remove the bar it added,
        // which is why the decor view is searched both times.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.checkNetwork();
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.un_base_no_net));
    }

    /** A pause or destroy listener that removes itself when told is told once and the screen goes on. */
    @Test
    public void listenersMayRemoveThemselves() {
        AuraGlobalSetting.initJdMallBaseApplication(RuntimeEnvironment.getApplication(), false);
        // setup runs create, start and resume, so the listeners below are added to an already
        // resumed activity.
        ActivityController<CompactBaseActivity> controller = Robolectric.buildActivity(CompactBaseActivity.class).setup();
        final CompactBaseActivity activity = controller.get();
        final List<String> heard = new ArrayList<>();
        activity.addPauseListener(new IPauseListener() {
            @Override
            public void onPause() {
                heard.add("paused");
                // The listener removes itself from inside its own callback, while the activity is
                // still going through its listeners, and this must not throw.
                activity.removePauseListener(this);
            }
        });
        activity.addDestroyListener(new IDestroyListener() {
            @Override
            public void onDestroy() {
                heard.add("destroyed");
                activity.removeDestroyListener(this);
            }
        });
        // The activity pauses twice but records one 'paused' entry, because the listener left
        // after the first pause. Stop and destroy then run normally.
        controller.pause().resume().pause().stop().destroy();
        assertEquals("[paused, destroyed]", heard.toString());
    }
}
