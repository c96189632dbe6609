/*
 * Opens the potential-customers page, which hosts a named RN page, and drives its dial path: dial
 * asks for the phone permissions, and only once the permission result arrives with every
 * permission granted does a dial intent start. The second test checks that a permission result
 * with empty arrays does not leave the next dial stuck, so that a fresh request is made and then
 * honoured.
 */
package com.nordarex.qipei.qianke;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Potential customers (RN): the page opens, and a number the page dials goes to the dialer once the phone permissions are granted. */
@RunWith(RobolectricTestRunner.class)
public class QiankeRnActivityTest {
    @Test
    public void dialsAfterThePermissionsAreGranted() {
        AppHost.install();
        QiankeRnActivity activity = Robolectric.buildActivity(QiankeRnActivity.class).setup().get();
        // The page's text view shows the name of the RN page it hosts.
        assertEquals("potentialCustomerList", ((TextView) activity.findViewById(R.id.rn_page)).getText().toString());

        // Dialing first requests the permissions instead of starting the dialer, so no intent has
        // started yet at this point.
        activity.dial("5550100", null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The second requested permission is the phone state one.
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);
        // The permissions must be granted on the application as well as reported as granted in the
        // result; the test does both before the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Request code 1 with both results granted is what leads to the dial intent with a tel:
        // uri.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void anInterruptedPermissionRequestIsAskedAgainOnTheNextDial() {
        AppHost.install();
        QiankeRnActivity activity = Robolectric.buildActivity(QiankeRnActivity.class).setup().get();
        activity.dial("5550100", null);
        // Empty permission and result arrays stand for a request that ended without an answer.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);

        // The second dial asks again, and granting it now starts the dialer for the same number.
        activity.dial("5550100", null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }
}
