package com.obsarix.bdcodehelper.util;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A permission request asks the system for what is missing, and the answer is what hasPermissions reports. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void requestAsksForThePermissionsAndTheGrantIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};
        assertFalse(PermissionUtils.hasPermissions(activity, wanted));

        PermissionUtils.requestPermissions(activity, wanted);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(wanted, request.requestedPermissions);
        assertEquals(PermissionUtils.REQUEST_CODE, request.requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        assertTrue(PermissionUtils.hasPermissions(activity, wanted));
    }
}
