package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MerchantModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendStandIn;

import static com.nordarex.qipei.activity.ShopSearchActivityTest.await;
import static com.nordarex.qipei.activity.ShopSearchActivityTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant search: a suggestion opens its results, and the merchant picked there goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSearchActivityTest {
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
    public void thePickedMerchantGoesBackToTheCaller() throws Exception {
        // A single row; the same answer serves both the suggestion list and the results list.
        backend.answer("diqinGw.listMerchantByKeywords", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"page\":{\"rows\":"
                + "[{\"companyName\":\"Ace Supply\",\"address\":\"9 Dock Rd\"}]}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 3; the intent recorded on the caller's shadow is the one used to build the
        // search activity.
        MerchantSearchActivity.launchForResult(caller, 3);
        MerchantSearchActivity search = Robolectric.buildActivity(MerchantSearchActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.edit_cancel_et)).setText("Ace");
        RecyclerView suggestions = search.findViewById(R.id.recycleview);
        await(() -> suggestions.getAdapter().getItemCount() > 0);
        assertEquals("Ace Supply", rowText(suggestions, R.id.name_view));
        // Arguments travel as a JSON string in the data parameter, and keywords must be the typed
        // text.
        assertEquals("Ace", new JSONObject(backend.last("diqinGw.listMerchantByKeywords").param("data")).getString("keywords"));

        suggestions.getChildAt(0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        // The picked suggestion's company name, not the typed text, becomes the keywords extra.
        assertEquals("Ace Supply", opened.intent.getStringExtra("keywords"));
        MerchantSearchResultActivity results = Robolectric.buildActivity(MerchantSearchResultActivity.class, opened.intent).setup().get();
        RecyclerView list = results.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("9 Dock Rd", rowText(list, R.id.address_view));

        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(results).getResultCode());
        // receiveResult delivers the results screen's result intent to the search activity the way
        // onActivityResult would.
        shadowOf(search).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(results).getResultIntent());

        // On getting the picked merchant, the search screen finishes and passes the row bean on to
        // its own caller under merchantbean.
        assertTrue(search.isFinishing());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("Ace Supply", ((MerchantModel.PageBean.RowsBean) picked.getSerializableExtra("merchantbean")).getCompanyName());
    }

    @Test
    public void loadingMoreKeepsTheMerchantsAlreadyShown() throws Exception {
        // Answers by page: a data parameter containing pageIndex "1" gets "Ace Supply" and any
        // other page gets "Ace Trading", so each row shows which page it came from.
        backend.handle("diqinGw.listMerchantByKeywords", r -> BackendStandIn.Response.json("{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"page\":{\"rows\":"
                + "[{\"companyName\":\"Ace " + (r.param("data").contains("\"pageIndex\":\"1\"") ? "Supply" : "Trading") + "\",\"address\":\"9 Dock Rd\"}]}}}"));
        // Starts the results screen directly with a keywords extra, skipping the search screen.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), MerchantSearchResultActivity.class).putExtra("keywords", "Ace");
        MerchantSearchResultActivity results = Robolectric.buildActivity(MerchantSearchResultActivity.class, opened).setup().get();
        RecyclerView list = results.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() == 1);

        View refresh = results.findViewById(R.id.refresh);
        // A drag from y 410 up to y 10 on the refresh layout, a 400 px pull-up, asks for the next
        // page.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 410, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> list.getAdapter().getItemCount() == 2);

        // Page indexes go out as strings, and the load-more call must ask for page 2.
        assertEquals("2", new JSONObject(backend.last("diqinGw.listMerchantByKeywords").param("data")).getString("pageIndex"));
        assertEquals("page 1's merchant stays above page 2's", 2, list.getAdapter().getItemCount());
        // The page 1 merchant must still be shown after page 2 is added.
        assertEquals("Ace Supply", rowText(list, R.id.name_view));
    }
}
