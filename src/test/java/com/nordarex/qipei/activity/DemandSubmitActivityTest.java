/*
 * Checks the demand form end to end. One click adds a goods card, and the test waits for two cards
 * and lays them out. It types into fields of each card and into the contact name, then submits. It
 * expects the activity to finish with RESULT_OK after sending a JSON array with one object per
 * card.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.FragmentHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A demand of two goods is filled in on its cards and submitted; the form closes with success. */
@RunWith(RobolectricTestRunner.class)
public class DemandSubmitActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start().answer("need/insertNeed", "{\"status\":200}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void submitsEachGoodsCard() throws Exception {
        DemandSubmitActivity form = Robolectric.buildActivity(DemandSubmitActivity.class).setup().get();
        // One click on the add button, after which the test waits for the adapter to hold two
        // cards.
        form.findViewById(R.id.demand_add_goods).performClick();
        RecyclerView cards = form.findViewById(R.id.demand_submit_recycler);
        // The isComputingLayout check keeps the manual measure and layout below from running in
        // the middle of the list's own layout pass.
        FragmentHost.await(() -> cards.getAdapter().getItemCount() == 2 && !cards.isComputingLayout());
        // measure(0, 0) means an unspecified size both ways, so the list sizes itself to its
        // content. A 6000 px tall layout is enough for both cards to become children.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 6000);
        type(cards.getChildAt(0), R.id.goods_brand, "Bosch");
        type(cards.getChildAt(0), R.id.goods_price, "120");
        type(cards.getChildAt(1), R.id.goods_price, "35.5");
        // The contact name is on the form itself, so it is looked up from the content root rather
        // than from a card.
        type(form.findViewById(android.R.id.content), R.id.demand_contact_name, "Wang");

        form.findViewById(R.id.demand_submit_btn).performClick();
        FragmentHost.await(form::isFinishing);

        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The brand and the price 120 go into the first element, and 35.5 only into the second.
        JSONArray sent = new JSONArray(backend.last("need/insertNeed").bodyText());
        assertEquals(2, sent.length());
        JSONObject first = sent.getJSONObject(0);
        assertEquals("Bosch", first.getString("brand"));
        assertEquals(120, first.getDouble("price"), 1e-6);
        // The contact name typed on the form shows up in the first card's object.
        assertEquals("Wang", first.getString("name"));
        assertEquals(35.5, sent.getJSONObject(1).getDouble("price"), 1e-6);
    }

    private static void type(View parent, int id, String text) {
        EditText field = parent.findViewById(id);
        // Focus comes first, as it would when a user types into the field.
        field.requestFocus();
        field.setText(text);
    }
}
