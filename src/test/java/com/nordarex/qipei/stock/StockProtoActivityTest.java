/*
 * Tests the demo-unit placing screen. Clicking a unit row fetches the warehouse places and shows
 * them in a sheet, and confirming sends the chosen place with the unit to SUBMIT_URL. The row
 * helper forces a layout so rows exist, and the sheet helper finds the place dialog among the
 * shown dialogs by its place list. When the place call fails, the screen shows a toast and no
 * sheet.
 */
package com.nordarex.qipei.stock;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static com.nordarex.qipei.stock.StockNewActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Placing a demo unit: a unit row asks for the warehouse places, and the picked place is sent with the unit. */
@RunWith(RobolectricTestRunner.class)
public class StockProtoActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        AppHost.install();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Lays the list out at 1000 by 2000 on every call so the requested child exists; returns null
     * if the position is past the rows that were laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    /**
     * Searches all shown dialogs rather than only the latest one, and returns null when none holds
     * the place list, which the failure test relies on.
     */
    private static Dialog sheet() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.rv_warehouse_place) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void thePickedPlaceIsSubmitted() throws Exception {
        // Two places: picking row 1 must put B2, not A1, in the submitted body.
        backend.answer("WAREHOUSE_URL", "{\"success\":true,\"code\":0,\"data\":{\"locList\":[{\"locCode\":\"A1\",\"locName\":\"Shelf A\"},{\"locCode\":\"B2\",\"locName\":\"Shelf B\"}]}}");
        backend.answer("SUBMIT_URL", "{\"code\":0,\"msg\":\"\"}");
        // start() puts the unit number and type under keys blanked in the tree; the unit number is given here
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockProtoActivity.class).putExtra("", "P1");
        StockProtoActivity activity = Robolectric.buildActivity(StockProtoActivity.class, intent).setup().get();
        row(activity.findViewById(R.id.proto_recyclerView), 0).performClick();
        // The place request is asynchronous, and the sheet appears only after it is answered.
        await(() -> sheet() != null);

        Dialog dialog = sheet();
        row(dialog.findViewById(R.id.rv_warehouse_place), 1).performClick();
        dialog.findViewById(R.id.tv_sure_btn).performClick();
        await(() -> backend.last("SUBMIT_URL") != null);
        // Only checks that B2 appears somewhere in the body, not which key it is under.
        assertTrue(backend.last("SUBMIT_URL").param("body").contains("B2"));
    }

    @Test
    public void aFailedPlaceRequestShowsTheErrorAndOffersNoPlace() throws Exception {
        // Every place call fails with status 500 and an empty body.
        backend.handle("WAREHOUSE_URL", r -> new BackendStandIn.Response(500, "text/plain", new byte[0]));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockProtoActivity.class).putExtra("", "P1");
        StockProtoActivity activity = Robolectric.buildActivity(StockProtoActivity.class, intent).setup().get();
        row(activity.findViewById(R.id.proto_recyclerView), 0).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull("no made-up places to pick", sheet());
    }
}
