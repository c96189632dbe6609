/*
 * Binds JSON floor data to CommonPartsViewHolder in a Robolectric activity. It checks the title,
 * the horizontal list of parts, the screens that taps open, the analytics records sent and the
 * tail icon. FloorReports collects records between setUp and tearDown, and bind builds an entity
 * with id "parts" and sortId 7 over the given data.
 */
package com.weltetia.sdk.platform.business.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.Looping;
import com.weltetia.sdk.platform.base.BaseData;
import com.weltetia.sdk.platform.base.BaseEntity;
import com.weltetia.sdk.platform.business.R;
import com.weltetia.sdk.platform.business.views.PullToSeekMoreHorizontalRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonPartsViewHolderTest {
    private Activity page;
    private FloorReports reports;

    @Before
    public void setUp() throws Exception {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        reports = new FloorReports().listen(page);
    }

    @After
    public void tearDown() {
        reports.stop();
    }

    private CommonPartsViewHolder bind(String data) {
        BaseData pageData = new BaseData();
        pageData.mManageKey = "pd-page";
        CommonPartsViewHolder holder = new CommonPartsViewHolder(page, pageData, "pd-page", new FrameLayout(page));
        BaseEntity entity = new BaseEntity();
        entity.mId = "parts";
        entity.sortId = 7;
        entity.mData = data;
        holder.bindData(entity);
        return holder;
    }

    /** The floor shows its title and its parts; a part opens its page, the title the floor's, each reported. */
    @Test
    public void partsShowAndOpenTheirPages() {
        CommonPartsViewHolder holder = bind("{\"text1\":\"推荐配件\",\"text2\":\"更多\",\"jumpUrl\":\"platform://productdetail?skuId=7\",\"jumpType\":1,"
                + "\"buried\":\"pd\",\"items\":[{\"name\":\"刹车片\",\"imgJumpUrl\":\"platform://productdetail?skuId=200\",\"imgJumpType\":1},"
                + "{\"name\":\"机油滤清器\",\"imgJumpUrl\":\"platform://productdetail?skuId=201\",\"imgJumpType\":1}]}");
        // The RecyclerView creates its child views only after a layout pass, so the root is laid
        // out before they are counted.
        Looping.layout(holder.getRootView());

        assertEquals("推荐配件", ((TextView) holder.findViewById(R.id.platform_parts_name)).getText().toString());
        assertEquals("更多", ((TextView) holder.findViewById(R.id.platform_parts_more)).getText().toString());
        // The pull-to-seek view wraps the RecyclerView, which is reached through
        // getRefreshableView.
        RecyclerView parts = ((PullToSeekMoreHorizontalRecyclerView) holder.findViewById(R.id.platform_parts_seekmore_view)).getRefreshableView();
        assertEquals(2, parts.getChildCount());
        View second = parts.getChildAt(1);
        assertEquals("机油滤清器", ((TextView) second.findViewById(R.id.platform_parts_item_name)).getText().toString());

        // Tapping a part follows that item's imgJumpUrl, giving skuId 201 and not the floor's 7.
        second.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("platform://productdetail", next.getDataString());
        assertEquals("201", next.getStringExtra("skuId"));
        // The title area follows the floor's own jumpUrl.
        holder.findViewById(R.id.platform_parts_title).performClick();
        assertEquals("7", shadowOf(page).getNextStartedActivity().getStringExtra("skuId"));
        // Records arrive in tap order: first the item, then the floor with param parts_7, built
        // from mId and sortId.
        assertEquals("pd_bpAccessoryFloorItem", reports.records.get(0).get("event_id"));
        assertEquals("pd_bpAccessoryFloor", reports.records.get(1).get("event_id"));
        assertEquals("parts_7", reports.records.get(1).get("event_param"));
    }

    /** A floor without parts takes no room. */
    @Test
    public void aFloorWithoutPartsIsHidden() {
        // An empty items array hides the whole floor, even when it has a title.
        assertEquals(View.GONE, bind("{\"text1\":\"推荐配件\",\"items\":[]}").getRootView().getVisibility());
    }

    /** A floor bound again with a new tail icon keeps it shown, though the icon of the earlier bind could not be loaded. */
    @Test
    public void tailIconOfTheLatestBindStaysShown() throws Exception {
        // Writes a real 8 by 8 PNG into the cache dir, so the second bind's icon can load.
        File icon = new File(page.getCacheDir(), "tail.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first icon points at port 1 on the local host, so its load is expected to fail.
        CommonPartsViewHolder holder = bind("{\"text1\":\"推荐配件\",\"tailIcon\":\"http://127.0.0.1:1/tail.png\","
                + "\"items\":[{\"name\":\"刹车片\"}]}");
        BaseEntity again = new BaseEntity();
        again.mId = "parts";
        again.sortId = 7;
        // The second bind's tailIcon is the path of the file written above.
        again.mData = "{\"text1\":\"推荐配件\",\"tailIcon\":\"" + icon + "\",\"items\":[{\"name\":\"刹车片\"}]}";
        holder.bindData(again);

        ImageView tail = (ImageView) holder.findViewById(R.id.platform_parts_tailicon);
        // The load completes on its own time, so the test sleeps and drains the main looper until
        // a BitmapDrawable arrives. It waits at most about five seconds (200 × 25 ms).
        for (int i = 0; i < 200 && !(tail.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further wait gives the earlier, failing load time to end too. The icon must still be
        // shown afterwards, which shows a late failure does not hide the newer image.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tail.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, tail.getVisibility());
    }
}
