/*
 * Opens the privacy settings after granting every permission the app's manifest requests, with the
 * cached user-check data seeded with enableRec 0. The four permission labels must read as on. A
 * tap on the switch row must then post enabled 1 to common/enableRec and store enableRec 1 in the
 * cached data. The test waits on that cached value, then checks the posted body, the switch and
 * the cache.
 */
package com.nordarex.qipei.activity;

import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.utils.LoginHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy settings: each permission the user allowed shows as on, and turning personalised recommendations on. */
@RunWith(RobolectricTestRunner.class)
public class SecretSettingActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void permissionsShowTheirStateAndTheSwitchTurnsRecommendationsOn() throws Exception {
        backend.answer("common/enableRec", "{\"status\":200}");
        // Seeded as off so that the single tap below has to turn recommendations on.
        LoginHelper.setUserCheckInit("{\"data\":{\"enableRec\":0}}");
        // the user allows every permission the app asks for
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS fills requestedPermissions with every permission declared in the
        // manifest, and all of them are granted.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        SecretSettingActivity.start(caller);
        SecretSettingActivity settings = Robolectric.buildActivity(SecretSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // The location, camera, storage and information labels are each expected to show the on
        // text.
        for (int status : new int[]{R.id.tv_location_switch, R.id.tv_camera_switch, R.id.tv_storage_switch, R.id.tv_infomation_switch}) {
            assertEquals("已开启", ((TextView) settings.findViewById(status)).getText().toString());
        }
        // The tap goes to the row layout, not the switch itself.
        settings.findViewById(R.id.switch_button_layout).performClick();
        TopGrossingActivityTest.await(() -> LoginHelper.getUserCheckInit().contains("\"enableRec\":1"));

        assertEquals(1, new JSONObject(backend.last("common/enableRec").bodyText()).getInt("enabled"));
        assertTrue(((com.suke.widget.SwitchButton) settings.findViewById(R.id.switch_button)).isChecked());
        // The cached string is passed as the failure message so a mismatch shows what was stored.
        assertTrue(LoginHelper.getUserCheckInit(), LoginHelper.getUserCheckInit().contains("\"enableRec\":1"));
    }
}
