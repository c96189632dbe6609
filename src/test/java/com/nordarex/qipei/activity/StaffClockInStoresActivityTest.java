package com.nordarex.qipei.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.ClockInShopListBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clocking in at a store: an earlier arrival clock-in shows its place and time; no storefront photo, no clock-in. */
@RunWith(RobolectricTestRunner.class)
public class StaffClockInStoresActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivityTest.forgetProcessState();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void showsTheArrivalClockInAndAsksForTheStorefrontPhoto() throws Exception {
        backend.answer("is/getClockStatus", "{\"status\":200,\"data\":{\"status\":1,\"address\":\"1 Main St\",\"time\":\"09:30\"}}");
        ClockInShopListBean.DataBeanX.DataBean store = new Gson().fromJson("{\"storeId\":7,\"name\":\"East Parts\",\"phone\":\"555\"}",
                ClockInShopListBean.DataBeanX.DataBean.class);
        StaffClockInStoresActivity.start(RuntimeEnvironment.getApplication(), store);
        StaffClockInStoresActivity activity = Robolectric.buildActivity(StaffClockInStoresActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView submit = activity.findViewById(R.id.submit_btn);
        await(() -> "到店打卡成功".contentEquals(submit.getText()));

        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        assertTrue(activity.findViewById(R.id.shop_photo_imgview_list).getHeight() > 0);
        assertEquals("East Parts", ((TextView) activity.findViewById(R.id.shop_name_view)).getText().toString());
        assertEquals("1 Main St", ((TextView) activity.findViewById(R.id.clock_place_view)).getText().toString());
        assertEquals("09:30", ((TextView) activity.findViewById(R.id.time_view)).getText().toString());
        assertEquals("7", new JSONObject(backend.last("is/getClockStatus").bodyText()).getString("shopId"));

        activity.findViewById(R.id.check_btn).performClick();
        assertEquals("请上传门头照片", ShadowToast.getTextOfLatestToast());
    }
}
