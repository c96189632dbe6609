/*
 * Binds JSON floor data to CommonDViewHolder inside a plain Robolectric activity, then checks what
 * the row shows, where a tap leads and what it reports. FloorReports is set up before each test
 * and stopped after it, and it collects the analytics records and bus events the holder sends.
 * bind builds the page data and the entity, and findList walks the bottom dialog's view tree to
 * reach its list.
 */
package com.weltetia.sdk.platform.business.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordarex.qipei.Looping;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.sdk.platform.base.BaseData;
import com.weltetia.sdk.platform.base.BaseEntity;
import com.weltetia.sdk.platform.business.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonDViewHolderTest {
    private Activity page;
    private FloorReports reports;

    @Before
    public void setUp() throws Exception {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Listening starts before any holder is bound, so the reports from the first tap are
        // caught. tearDown stops it and restores the analytics engine.
        reports = new FloorReports().listen(page);
    }

    @After
    public void tearDown() {
        reports.stop();
    }

    private CommonDViewHolder bind(String data) {
        BaseData pageData = new BaseData();
        // This manage key later shows up as page_param in records and after each event type on the
        // bus.
        pageData.mManageKey = "pd-page";
        CommonDViewHolder holder = new CommonDViewHolder(page, pageData, "d", new FrameLayout(page));
        BaseEntity entity = new BaseEntity();
        entity.mId = "commonD";
        // mId and sortId together form the event_param, as in "commonD_4".
        entity.sortId = 4;
        entity.mData = data;
        holder.bindData(entity);
        return holder;
    }

    private String text(CommonDViewHolder holder, int id) {
        return ((TextView) holder.findViewById(id)).getText().toString();
    }

    /** A row shows its texts in its colours; a tap opens the linked platform screen and reports the floor. */
    @Test
    public void aRowShowsItsTextsAndATapOpensItsLinkAndReports() {
        // jumpType 1 with a platform link, and titleC sets the title colour.
        CommonDViewHolder holder = bind("{\"title\":\"已选\",\"titleC\":\"#FF0000\",\"text1\":\"黑色，1件\",\"text2\":\"可选服务\","
                + "\"jumpUrl\":\"platform://productdetail?skuId=100\",\"jumpType\":1,\"buried\":\"pd\"}");

        assertEquals("已选", text(holder, R.id.platform_floor_d_title));
        // "#FF0000" parses to Color.RED, which shows the colour string reached the title view.
        assertEquals(Color.RED, ((TextView) holder.findViewById(R.id.platform_floor_d_title)).getCurrentTextColor());
        assertEquals("黑色，1件", text(holder, R.id.platform_floor_d_text1));
        assertEquals("可选服务", text(holder, R.id.platform_floor_d_text2));
        // No icon was given, so the icon view is GONE.
        assertEquals(View.GONE, holder.findViewById(R.id.platform_floor_d_icon).getVisibility());

        holder.getRootView().performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The query is split off the link. The data string keeps only the scheme and path, and
        // skuId becomes an extra.
        assertEquals("platform://productdetail", next.getDataString());
        assertEquals("100", next.getStringExtra("skuId"));
        HashMap<String, String> record = reports.records.get(0);
        assertEquals("pd_bpCommonFloor", record.get("event_id"));
        assertEquals("commonD_4", record.get("event_param"));
        assertEquals("pd-page", record.get("page_param"));
    }

    /** A row without a link and with a pop opens the pop at the bottom; the page hears it open and close. */
    @Test
    public void aPopRowOpensItsPopAndThePageHearsIt() {
        // jumpType 3 with no jumpUrl, so the tap opens the pop instead of another screen. The
        // second pop entry has neither subUrl nor subDes.
        CommonDViewHolder holder = bind("{\"text1\":\"支持7天无理由退货\",\"jumpType\":3,\"buried\":\"pd\",\"pop\":{\"ppTitle\":\"服务说明\",\"btn\":\"知道了\","
                + "\"popInfo\":[{\"subTitle\":\"7天无理由退货\",\"subDes\":\"签收后7天内可退\",\"subUrl\":\"https://m.example/return\"},{\"subTitle\":\"正品保障\"}]}}");

        holder.getRootView().performClick();
        // The latest dialog shown must be the bottom dialog; the cast fails if the pop used
        // another type.
        JDBottomDialog dialog = (JDBottomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's views are laid out first, so the ListView has built its child rows before
        // they are counted.
        ListView rows = findList(Looping.layout(dialog.getWindow().getDecorView()));
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        // Rows show subDes, not subTitle, in the name field.
        assertEquals("签收后7天内可退", ((TextView) first.findViewById(R.id.common_d_layer_item_name)).getText().toString());
        // The arrow appears only on rows that have a subUrl. The second row keeps its space as
        // INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.common_d_layer_item_arrow_img).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.common_d_layer_item_arrow_img).getVisibility());
        first.performClick();
        assertEquals("https://m.example/return", shadowOf(page).getNextStartedActivity().getDataString());

        assertEquals("知道了", dialog.getPosButton().getText().toString());
        dialog.getPosButton().performClick();
        // Drains the main looper before checking that the dialog closed, so any posted dismissal
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Opening and closing each post one bus event tagged with the page's manage key.
        assertEquals("[platform_dialog_show pd-page, platform_dialog_hide pd-page]", reports.events.toString());
        // The floor tap that opened the pop is recorded as well.
        assertEquals("pd_bpCommonFloor", reports.records.get(0).get("event_id"));
    }

    /** A row with neither title nor text takes no room. */
    @Test
    public void aRowWithoutTitleOrTextIsHidden() {
        // text2 alone is not enough: the row needs a title or text1 to show.
        assertEquals(View.GONE, bind("{\"text2\":\"可选服务\"}").getRootView().getVisibility());
    }

    /** A row whose data is blank takes no room. */
    @Test
    public void aRowWithBlankDataIsHidden() {
        // An empty data string hides the row.
        assertEquals(View.GONE, bind("").getRootView().getVisibility());
    }

    /**
     * Searches depth-first for the first ListView. It returns null if the tree holds none, and the
     * caller then throws on use.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
