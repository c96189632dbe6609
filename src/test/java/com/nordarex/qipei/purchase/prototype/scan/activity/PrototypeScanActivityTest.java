/*
 * Exercises the prototype write-off scan screen end to end against the local backend: each test
 * answers yj.app.queryVerificationList with a canned list, types a code through the manual-input
 * panel, and waits for the screen's count and list to update. It then checks the lookup request,
 * the rows shown, and the web page the next button opens. Setup grants the camera permission
 * before the activity is built, and every test needs the backend started in setUp and stopped in
 * tearDown.
 */
package com.nordarex.qipei.purchase.prototype.scan.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStandIn;

import static com.nordarex.qipei.Looping.await;
import static com.nordarex.qipei.Looping.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Prototype write-off: typed codes are looked up (yj.app.queryVerificationList), listed, and sent on to the write-off page. */
@RunWith(RobolectricTestRunner.class)
public class PrototypeScanActivityTest {
    /**
     * Started before the activity is built so that the screen's lookups reach the canned answers;
     * each test registers its answer before typing.
     */
    private BackendStandIn backend;
    private PrototypeScanActivity scan;

    @Before
    public void setUp() throws Exception {
        // Installs the app host before the activity exists, since the activity is created right
        // after.
        AppHost.install();
        backend = new BackendStandIn().start();
        // Granting the camera permission up front keeps the scan screen from stopping to ask for
        // it when setup() runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan = Robolectric.buildActivity(PrototypeScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrototypeScanActivity.class)).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Drives the manual path: open the code input panel, fill the field, then confirm, which is
     * what sends the lookup request.
     */
    private void type(String code) throws Exception {
        tap(scan.findViewById(R.id.input_code_btn_ll));
        ((EditText) scan.findViewById(R.id.scan_code_input_et)).setText(code);
        tap(scan.findViewById(R.id.scan_code_input_confirm));
    }

    @Test
    public void typedCodesAreListedAndSentToTheWriteOffPage() throws Exception {
        // The list holds id 12 (刹车片) first and id 34 (机油) second, so the order checks below show
        // how the screen arranges rows.
        backend.answer("yj.app.queryVerificationList", "{\"code\":0,\"data\":{\"total\":2,\"list\":["
                + "{\"id\":12,\"skuId\":1001,\"skuName\":\"刹车片\",\"serialNum\":\"SN1\",\"orderPrice\":88,\"basePrice\":80},"
                + "{\"id\":34,\"skuId\":1002,\"skuName\":\"机油\",\"serialNum\":\"SN2\",\"orderPrice\":50,\"basePrice\":45}]}}");
        type("HX-1");
        TextView count = scan.findViewById(R.id.scan_bottom_hint_number);
        // The lookup finishes off the main thread, so the test polls until the bottom count shows
        // both goods before asserting.
        await(() -> "2 件".equals(count.getText().toString()));
        assertEquals("2 件", count.getText().toString());
        // The typed code is sent as the upc parameter of the lookup.
        assertEquals("HX-1", backend.last("yj.app.queryVerificationList").param("upc"));
        // The list is laid out by hand so that its child views exist; without it getChildAt(0)
        // would have nothing to return.
        RecyclerView list = Looping.layout((RecyclerView) scan.findViewById(R.id.scan_goods_list));
        // The top row is 机油, the second entry of the answer, so the newest entry is listed first.
        assertEquals("机油", ((TextView) list.getChildAt(0).findViewById(R.id.scan_item_goods_name_tv)).getText().toString());

        tap(scan.findViewById(R.id.scan_bottom_next));
        // Tapping next starts the web page activity rather than finishing the screen; the started
        // intent is read back from the shadow.
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The ids are joined in list order, 34 then 12, matching the rows as shown rather than the
        // answer's order.
        assertEquals("https://h5.store.example/prototypeWriteNew.html?ids=34,12", ((AppToH5Bean) next.getSerializableExtra("data")).getUrl());
        // After the write-off page opens, the count drops back to 0 件, so the list is emptied once
        // it is handed on.
        assertEquals("0 件", count.getText().toString());
    }

    @Test
    public void aCodeWithNoPrototypeIsToasted() throws Exception {
        // An empty list with total 0 is the no-match case.
        backend.answer("yj.app.queryVerificationList", "{\"code\":0,\"data\":{\"total\":0,\"list\":[]}}");
        type("HX-9");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast names the typed code, here HX-9.
        assertEquals("未查到核销码HX-9对应的样机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPrototypeScannedAgainIsListedOnce() throws Exception {
        // The first scan returns only id 12, so the count settles at 1 件.
        backend.answer("yj.app.queryVerificationList", "{\"code\":0,\"data\":{\"total\":1,\"list\":["
                + "{\"id\":12,\"skuId\":1001,\"skuName\":\"刹车片\",\"serialNum\":\"SN1\",\"orderPrice\":88,\"basePrice\":80}]}}");
        type("HX-1");
        TextView count = scan.findViewById(R.id.scan_bottom_hint_number);
        await(() -> "1 件".equals(count.getText().toString()));
        // The second answer repeats id 12 and adds id 56, so only one new row should appear.
        backend.answer("yj.app.queryVerificationList", "{\"code\":0,\"data\":{\"total\":2,\"list\":["
                + "{\"id\":12,\"skuId\":1001,\"skuName\":\"刹车片\",\"serialNum\":\"SN1\",\"orderPrice\":88,\"basePrice\":80},"
                + "{\"id\":56,\"skuId\":1003,\"skuName\":\"滤芯\",\"serialNum\":\"SN3\",\"orderPrice\":30,\"basePrice\":25}]}}");
        type("HX-1");
        // Waiting for any change from 1 件 lets the next assert fail with the actual count if
        // duplicates were added, for example 3 件.
        await(() -> !"1 件".equals(count.getText().toString()));
        // Two goods, not three: id 12 was already listed and is skipped.
        assertEquals("2 件", count.getText().toString());

        tap(scan.findViewById(R.id.scan_bottom_next));
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The new id 56 comes first and the earlier 12 follows, so a repeated code does not move
        // the row it already has.
        assertEquals("https://h5.store.example/prototypeWriteNew.html?ids=56,12", ((AppToH5Bean) next.getSerializableExtra("data")).getUrl());
    }
}
