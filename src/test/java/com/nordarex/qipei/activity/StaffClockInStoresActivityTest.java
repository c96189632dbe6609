/*
 * Tests clocking in at a store, with the system geocoder shadowed to return one street for any
 * fix. Each test primes is/getClockStatus. One test checks the page for an earlier arrival. The
 * others go through openWithBothPhotos: it grants permissions, enables GPS, gives a fixed location
 * and takes both photos through the picker and camera pages, passing each result back by hand.
 * Submitting then sends gc/clock with the upload URLs and the geocoded street. If the first
 * gc/clock answer has status 1000, the reason dialog opens and its preselected reason goes out on
 * the retry.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimero.library.SamsungCameraActivity;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ClockInStoreAdapter;
import com.nordarex.qipei.bean.ClockInShopListBean;
import com.nordarex.qipei.diqin.DeviceFix;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clocking in at a store: an earlier arrival clock-in shows its place and time; no storefront photo, no clock-in; the
 * two photos taken with the picker's camera go up and the clock-in is sent with them and the place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StaffClockInStoresActivityTest.StreetGeocoder.class)
public class StaffClockInStoresActivityTest {
    /** The device's geocoder: one street for any fix. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Replaces Geocoder.getFromLocation for every test in this class. Coordinates and
         * maxResults are ignored, so the sent address can be compared with one fixed line.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address street = new Address(Locale.CHINA);
            street.setAddressLine(0, "东城区汽配路1号");
            return Collections.singletonList(street);
        }
    }

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // After each test this also runs VisitClosedStoreActivityTest's forgetProcessState, so
        // what that resets does not carry into the next test.
        com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivityTest.forgetProcessState();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between tries. It gives up
     * without failing.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheArrivalClockInAndAsksForTheStorefrontPhoto() throws Exception {
        backend.answer("is/getClockStatus", "{\"status\":200,\"data\":{\"status\":1,\"address\":\"1 Main St\",\"time\":\"09:30\"}}");
        // Gson builds the store bean from JSON, so only storeId, name and phone are set.
        ClockInShopListBean.DataBeanX.DataBean store = new Gson().fromJson("{\"storeId\":7,\"name\":\"East Parts\",\"phone\":\"555\"}",
                ClockInShopListBean.DataBeanX.DataBean.class);
        StaffClockInStoresActivity.start(RuntimeEnvironment.getApplication(), store);
        StaffClockInStoresActivity activity = Robolectric.buildActivity(StaffClockInStoresActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView submit = activity.findViewById(R.id.submit_btn);
        // The submit button's text becoming 到店打卡成功 shows the status-1 answer has been applied.
        await(() -> "到店打卡成功".contentEquals(submit.getText()));

        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        // After layout the storefront photo list has height, so the photo is still asked for after
        // an arrival clock-in.
        assertTrue(activity.findViewById(R.id.shop_photo_imgview_list).getHeight() > 0);
        assertEquals("East Parts", ((TextView) activity.findViewById(R.id.shop_name_view)).getText().toString());
        assertEquals("1 Main St", ((TextView) activity.findViewById(R.id.clock_place_view)).getText().toString());
        assertEquals("09:30", ((TextView) activity.findViewById(R.id.time_view)).getText().toString());
        assertEquals("7", new JSONObject(backend.last("is/getClockStatus").bodyText()).getString("shopId"));

        activity.findViewById(R.id.check_btn).performClick();
        // Clicking check without a storefront photo shows this toast at once, so no wait is
        // needed.
        assertEquals("请上传门头照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosTakenWithThePickersCameraGoUpAndTheClockInIsSent() throws Exception {
        backend.answer("is/getClockStatus", "{\"status\":200,\"data\":{\"status\":0}}");
        // Every upload gets the same URL, so both photo fields are expected to end with it.
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://img.test/door.jpg\"}}");
        backend.answer("gc/clock", "{\"status\":200}");
        StaffClockInStoresActivity activity = openWithBothPhotos();
        activity.findViewById(R.id.submit_btn).performClick();
        await(() -> backend.last("gc/clock") != null);

        JSONObject sent = new JSONObject(backend.last("gc/clock").bodyText());
        // Only the part after the scheme is compared.
        assertTrue(sent.getString("doorHeaderPic").endsWith("//img.test/door.jpg"));
        assertTrue(sent.getString("exhibitPic").endsWith("//img.test/door.jpg"));
        // The address is the StreetGeocoder line for the fix given in openWithBothPhotos.
        assertEquals("东城区汽配路1号", sent.getString("address"));
        // A clock-in answered with status 200 finishes the page.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the clock-in of store 7 at a fixed place, then takes the storefront and the group photo with the
     * picker's camera and waits until both are up.
     */
    private static StaffClockInStoresActivity openWithBothPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Permissions and the GPS provider are set before the page is built. DeviceFix.give
        // supplies the coordinates once it exists.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StaffClockInStoresActivity.start(app, new Gson().fromJson("{\"storeId\":7,\"name\":\"East Parts\"}", ClockInShopListBean.DataBeanX.DataBean.class));
        StaffClockInStoresActivity activity = Robolectric.buildActivity(StaffClockInStoresActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        DeviceFix.give(39.9, 116.4);
        // Storefront first, then the group photo, with the same steps for each list.
        for (int list : new int[]{R.id.shop_photo_imgview_list, R.id.group_photo_imgview_list}) {
            RecyclerView photos = activity.findViewById(list);
            Thread.sleep(1100); // the app drops a tap within a second of the last one
            // Unspecified measure specs and a 480 by 300 layout turn the list's first cell into a
            // child view that can be clicked.
            photos.measure(0, 0);
            photos.layout(0, 0, 480, 300);
            photos.getChildAt(0).performClick();
            // The tap starts the picker for a result. That start is only recorded, so the picker
            // is built by hand from its intent.
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, pick.intent).setup().get();
            picker.findViewById(R.id.tv_photo_camera).performClick();
            ShadowActivity.IntentForResult open = shadowOf(picker).getNextStartedActivityForResult();
            // Once built, the camera page starts a capture for a result, whose EXTRA_OUTPUT names
            // where the photo goes.
            SamsungCameraActivity camera = Robolectric.buildActivity(SamsungCameraActivity.class, open.intent).setup().get();
            ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
            // An 8 by 8 JPEG is written to that URI before the capture result is delivered, in
            // place of a real camera shot.
            try (OutputStream out = app.getContentResolver().openOutputStream((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Results are passed up by hand: capture to camera, camera's result to picker, then
            // picker's result to the clock-in page. Each step carries the code and intent the
            // lower page set.
            shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
            shadowOf(picker).receiveResult(open.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            assertTrue(picker.isFinishing());
            shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // Waits until the adapter holds one image URL, meaning this list's upload has
            // answered, before moving on to the next list.
            await(() -> ((ClockInStoreAdapter) photos.getAdapter()).getImageUrls().size() == 1);
        }
        return activity;
    }

    /** The result as it arrives on a device: its extras went through a parcel, not shared with the dialog. */
    private static Intent throughParcel(Intent sent) {
        // The data position is rewound to 0 before reading, and recycle in finally releases the
        // parcel even when reading fails.
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void theReasonPreselectedInTheDialogIsSentWhenTheClockInIsRetried() throws Exception {
        backend.answer("is/getClockStatus", "{\"status\":200,\"data\":{\"status\":0}}");
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"http://img.test/door.jpg\"}}");
        // The handler answers status 1000 while at most one gc/clock request is recorded, and 200
        // after that, so only the retry succeeds.
        backend.handle("gc/clock", r -> BackendStandIn.Response.json(backend.requests("gc/clock").size() <= 1 ? "{\"status\":1000}" : "{\"status\":200}"));
        StaffClockInStoresActivity activity = openWithBothPhotos();
        activity.findViewById(R.id.submit_btn).performClick();
        // The 1000 answer makes the page start ClockCauseDialogActivity for a result. Peeking
        // leaves that request in place for the get below.
        await(() -> ClockCauseDialogActivity.class.getName().equals(shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName()));

        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        ClockCauseDialogActivity dialog = Robolectric.buildActivity(ClockCauseDialogActivity.class, ask.intent).setup().get();
        dialog.findViewById(R.id.confirm_btn).performClick(); // the first reason is preselected
        // The dialog's result goes through throughParcel before it reaches the page.
        shadowOf(activity).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), throughParcel(shadowOf(dialog).getResultIntent()));
        await(() -> backend.requests("gc/clock").size() == 2);

        // 店铺当天未营业 is the preselected first reason, and it must arrive as leaveReason on the second
        // gc/clock request.
        assertEquals("店铺当天未营业", new JSONObject(backend.last("gc/clock").bodyText()).getString("leaveReason"));
    }
}
