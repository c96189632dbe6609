package com.nordarex.qipei.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AddressListDateBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing a shop address: the saved address fills the form and the changed contact is sent as an update. */
@RunWith(RobolectricTestRunner.class)
public class EditAddressActviityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // With a single area, every level's first row is "北京", so four picks make "北京北京北京北京" in
        // the form.
        backend.answer("shop_area_list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"areaId\":1,\"areaName\":\"北京\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The JSON becomes a DataListBean, startWithAddress starts an intent from a plain caller, and
     * that same intent launches the form, so its extras match what the app passes.
     */
    private EditAddressActviity edit(String address) {
        AddressListDateBean.DataListBean saved = new Gson().fromJson(address, AddressListDateBean.DataListBean.class);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EditAddressActviity.startWithAddress(caller, saved);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(EditAddressActviity.class, intent).setup().get();
    }

    @Test
    public void anEditedContactIsSentAsAnUpdateAndClosesTheForm() throws Exception {
        // The outer code 0 means the call went through and the inner code 0 means success; the
        // inner msg is what the toast shows.
        backend.answer("shop_market_address_update", "{\"code\":0,\"msg\":\"\",\"data\":{\"code\":0,\"msg\":\"修改成功\"}}");
        EditAddressActviity form = edit("{\"id\":42,\"provinceId\":1,\"provinceName\":\"北京\",\"cityName\":\"朝阳区\","
                + "\"countryName\":\"\",\"streetName\":\"\",\"addressDetail\":\"建国路1号\",\"contact\":\"张三\",\"phone\":\"13800138000\"}");
        // Province and city names are joined, and the empty county and street add nothing.
        assertEquals("北京朝阳区", ((TextView) form.findViewById(R.id.address_view)).getText().toString());
        ((EditText) form.findViewById(R.id.name_View)).setText("李四");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the fast-click guard
        form.findViewById(R.id.add_address_view).performClick();
        // Waits until the update's answer closes the form.
        TopGrossingActivityTest.await(form::isFinishing);

        assertTrue(form.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The update is sent as JSON in the body parameter and carries the new contact.
        JSONObject sent = new JSONObject(backend.last("shop_market_address_update").param("body"));
        assertEquals("李四", sent.getString("contact"));
        assertEquals(42, sent.getLong(""));
    }

    @Test
    public void theLevelPickedInThePickerComesBackToTheForm() throws Exception {
        EditAddressActviity form = edit("{\"id\":42,\"provinceId\":1,\"provinceName\":\"北京\",\"addressDetail\":\"建国路1号\","
                + "\"contact\":\"张三\",\"phone\":\"13800138000\"}");
        Thread.sleep(1100); // the fast-click guard reads the wall clock
        form.findViewById(R.id.address_layout_select_view).performClick();
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView areas = picker.findViewById(R.id.select_address_list);
        TextView chosen = picker.findViewById(R.id.select_address_chosen);
        for (int level = 0; level < 4; level++) { // province, city, county, street
            final int picked = level;
            // Each pick appends a two-character name, so after level n the chosen text is n × 2
            // long; the list must also have refilled before its first row is clicked.
            TopGrossingActivityTest.await(() -> chosen.length() == picked * 2 && areas.getChildCount() > 0);
            areas.getChildAt(0).performClick();
        }
        // The picker finishes after the fourth level.
        TopGrossingActivityTest.await(picker::isFinishing);
        assertEquals("北京北京北京北京", ((TextView) form.findViewById(R.id.address_view)).getText().toString());

        Thread.sleep(1100);
        form.findViewById(R.id.address_layout_select_view).performClick();
        // Reopening the picker passes selectedLevel 3, the zero-based index of the fourth level
        // just picked.
        assertEquals(3, shadowOf(form).getNextStartedActivity().getIntExtra("selectedLevel", -1));
    }

    @Test
    public void aNewAddressTheServerTurnsDownKeepsTheFormOpen() throws Exception {
        // The parse answer supplies the name, phone and address parts the form fills from pasted
        // text.
        backend.answer("appSecond/parasingTextToAddr", "{\"status\":200,\"data\":{\"mobilePhone\":\"13800138000\",\"name\":\"张三\","
                + "\"addressInfo\":{\"detailAddress\":\"建国路1号\",\"provCode\":\"1\",\"provName\":\"北京\",\"cityName\":\"朝阳区\"}}}");
        // The call itself succeeds with code 0, but the inner code 1 turns the address down with a
        // message.
        backend.answer("shop_market_address_add", "{\"code\":0,\"msg\":\"\",\"data\":{\"code\":1,\"msg\":\"地址已存在\"}}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EditAddressActviity.start(caller);
        EditAddressActviity form = Robolectric.buildActivity(EditAddressActviity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.addres_view_copy)).setText("张三 13800138000 北京朝阳区建国路1号");
        form.findViewById(R.id.submit_btn_address).performClick();
        TextView address = form.findViewById(R.id.address_view);
        // Text in address_view means the parse answer has filled the form.
        TopGrossingActivityTest.await(() -> address.getText().length() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the fast-click guard
        form.findViewById(R.id.add_address_view).performClick();
        TopGrossingActivityTest.await(() -> "地址已存在".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("地址已存在", ShadowToast.getTextOfLatestToast());
        assertFalse("the form closed", form.isFinishing());
        // The add request still went out and carried the parsed contact.
        assertEquals("张三", new JSONObject(backend.last("shop_market_address_add").param("body")).getString("contact"));
    }
}
