/*
 * setUp grants both location permissions, enables GPS and pushes a fix at 39.9, 116.4 through the
 * shadow LocationManager, so the screen has a position as soon as it starts. One screen is then
 * walked through three searches. The nearby search on open and a keyword search with no queued
 * answer both end on the no-data tip. A search answered by place/v2/search lists two places. Each
 * search must leave the loading dialog closed, and cancel finishes the screen.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.EditCancelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Place search in a city: the nearby fix and a keyword search without results show the no-data tip and close the loading
 * dialog; a search the place server answers lists its places.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMapPosActivityTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSearchWithoutPlacesShowsTheNoDataTipAndOneWithPlacesListsThem() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes the city and request code 7 the way a caller would; start only records the intent
        // on the caller's shadow.
        SearchMapPosActivity.start(caller, "北京", 7);
        SearchMapPosActivity activity = Robolectric.buildActivity(SearchMapPosActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Running the main looper lets the nearby search made on open complete before the tip is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tip = activity.findViewById(R.id.nodata_tips);
        assertEquals("暂无数据，试试其他关键词", tip.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the tip makes the later check prove that the keyword search set it again.
        tip.setText("");
        EditCancelView search = activity.findViewById(R.id.editcancel_view);
        search.setContent("加油站");
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The loading dialog is already showing when the search action returns, before any answer
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TopGrossingActivityTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂无数据，试试其他关键词", tip.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Queued only now, so the earlier keyword search got no places and this one gets two.
        backend.answer("place/v2/search", "{\"results\":[{\"name\":\"东城汽配城\",\"address\":\"汽配路1号\",\"location\":{\"lat\":39.91,\"lng\":116.41}},"
                + "{\"name\":\"西郊加油站\",\"address\":\"西郊路8号\",\"location\":{\"lat\":39.95,\"lng\":116.3}}]}");
        search.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = activity.findViewById(R.id.recycleview);
        TopGrossingActivityTest.await(() -> places.getAdapter().getItemCount() == 2);
        // RecyclerView creates child views only during layout, so the decor view is measured and
        // laid out at 480×1600 to make both rows exist.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        assertEquals(2, places.getChildCount());
        // The keyword and the city given to start are sent as the "query" and "region" parameters.
        assertEquals("加油站", backend.last("place/v2/search").query.get("query"));
        assertEquals("北京", backend.last("place/v2/search").query.get("region"));

        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
