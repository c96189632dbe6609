/*
 * Shows a full-screen popup about a member's level change, built only from the
 * MemberIsPupUpDateBean.DataBean passed in through start(). onCreate reads that bean from the
 * intent and turns its completed-task flags into rows for the succeed list. It turns its
 * remaining-need counts into HTML-tagged rows for the next-level list, and puts its willgain
 * entries in a grid of at most four columns. None of the three lists scrolls on its own. A page
 * view is reported once in onCreate through trackPageView, which adds shared tracking fields from
 * buildTrackingMap.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MemberPupAdapter;
import com.nordarex.qipei.adapter.MemberPupNextAdapter;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.MemberIsPupUpDateBean;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.VmUtils;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.PvInterfaceParam;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberPupActivity extends Activity {

    private RecyclerView memberRecyclerView;
    private RecyclerView nextReviewRecyclerView;
    private RecyclerView succeedReviewRecyclerView;
    private MemberPupAdapter memberPupAdapter;
    private TextView unlockedView;
    private MemberIsPupUpDateBean.DataBean dataBean;
    private MemberPupNextAdapter nextReviewAdapter;
    private MemberPupNextAdapter succeedReviewAdapter;
    /**
     * These three lists start empty and are filled only in onCreate, so a bean with no completed
     * tasks or remaining needs leaves the matching list empty.
     */
    private ArrayList<MemberIsPupUpDateBean.DataBean.WillgainBean> willgainList = new ArrayList<>();
    private ArrayList<String> upgradeRightsList = new ArrayList<>();
    private ArrayList<String> nextLevelTipsList = new ArrayList<>();

    //上报页面
    protected void trackPageView(String pageId, String pageName) {
        // Empty ids fall back in a chain: pageId becomes the simple class name, then pageName
        // becomes pageId, so trackPageView(null, null) reports MemberPupActivity for both. Any
        // Throwable thrown while building or sending is printed and swallowed, so tracking does
        // not abort onCreate.
        try {
            if (TextUtils.isEmpty(pageId)) {
                pageId = getClass().getSimpleName();
            }

            if (TextUtils.isEmpty(pageName)) {
                pageName = pageId;
            }

            PvInterfaceParam vo = new PvInterfaceParam();
            vo.page_id = pageId;
            vo.page_name = pageName;
            // A null or empty pin is sent as an empty string rather than null.
            vo.pin = !TextUtils.isEmpty(LoginHelper.getUserPin()) ? LoginHelper.getUserPin() : "";
            // A map sized for one entry is passed in, and buildTrackingMap adds five keys to it.
            vo.map = buildTrackingMap(new HashMap<String, String>(1));
            JDMaInterface.sendPvData(this, XstoreApp.getApplication().getMaInitCommonInfo(), vo);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Fills the given map with the shared tracking keys, creating a map if null is passed, and
     * returns it. Only the department number is null-guarded; shop id and area code are stored
     * exactly as returned. The device entry is prefixed, so a device id abc is stored as
     * ANDROID_abc, and is_vm is 1 when VmUtils.isVm() is true and 0 otherwise.
     */
    private HashMap<String, String> buildTrackingMap(HashMap<String, String> map) {
        String departNo = LoginHelper.getDepartNo();
        if (departNo == null) {
            departNo = "";
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }
        map.put("jdsx_department", departNo);
        map.put("jdsx_shopID", LoginHelper.getShopId());
        map.put("jdsx_deviceinfo", "ANDROID" + "_" + DeviceIdUtil.getDeviceId(getApplicationContext()));
        map.put("jdsx_areaCode", SplashActivity.cityCode);
        if (VmUtils.isVm()) {
            map.put("is_vm", "1");
        } else {
            map.put("is_vm", "0");
        }
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_pup);

        // Sizes the window to match the parent in both directions after the content view is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        memberRecyclerView = findViewById(R.id.member_recyclerview);
        unlockedView = findViewById(R.id.unlocked_view);

        trackPageView("sxMemberGrowthPopView", "示例汽配会员成长弹窗");

        nextReviewRecyclerView = findViewById(R.id.next_review);
        succeedReviewRecyclerView = findViewById(R.id.succeed_review);


        // Both lists share MemberPupNextAdapter and are told apart by the mode argument, 1 for the
        // succeed list and 2 for the next-level list. The adapters are created before their lists
        // are filled and get setItems later.
        succeedReviewAdapter = new MemberPupNextAdapter(this, upgradeRightsList, 1);
        nextReviewAdapter = new MemberPupNextAdapter(this, nextLevelTipsList, 2);

        // Scrolling is turned off so each list lays out inside the popup rather than scrolling on
        // its own.
        succeedReviewRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        succeedReviewRecyclerView.setAdapter(succeedReviewAdapter);


        nextReviewRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        nextReviewRecyclerView.setAdapter(nextReviewAdapter);



        // The bean is required: every later step reads it directly, so the activity is meant to be
        // opened through start().
        dataBean = (MemberIsPupUpDateBean.DataBean) getIntent().getSerializableExtra("dataBean");

        findViewById(R.id.close_view).setOnClickListener((view) -> {
            finish();
        });

        //是否解锁新权益标识 0：没有 1：解锁新权益
        int levelIsUpdate = dataBean.getLevelIsUpdate();
        //是否完成登录任务 0：没有 1：完成
        int loginLevelIsUpdate = dataBean.getLoginLevelIsUpdate();
        //是否完成采购品牌任务 0：没有 1：完成
        int brandLevelIsUpdate = dataBean.getBrandLevelIsUpdate();
        //是否完成采购金额任务 0：没有 1：完成
        int purchaseLevelIsUpdate = dataBean.getPurchaseLevelIsUpdate();
        //是否完成采购分类任务 0：没有 1：完成
        int cateLevelIsUpdate = dataBean.getCateLevelIsUpdate();
        //距离下一级还差品牌
        int brandNextLevelNeed = dataBean.getBrandNextLevelNeed();
        //距离下一级还差分类
        int cateNextLevelNeed = dataBean.getCateNextLevelNeed();
        //距离下一级还差登录
        int loginNextLevelNeed = dataBean.getLoginNextLevelNeed();
        //距离下一级还差金额
        double purchaseNextLevelNeed = dataBean.getPurchaseNextLevelNeed();

        // Rows follow the order of these checks: the new level first, then the login, brand,
        // amount and category goals. For example, levelIsUpdate 1 with brandLevelIsUpdate 1 gives
        // two rows, and the header text changes only when the level flag is 1.
        if (levelIsUpdate == 1) {
            upgradeRightsList.add("成为" + dataBean.getLname() + "会员");
            succeedReviewAdapter.setItems(upgradeRightsList);
            unlockedView.setText("已解锁的权益");
        }
        if ((loginLevelIsUpdate == 1)) {
            upgradeRightsList.add("达成累计登录" + dataBean.getLoginTaskValue() + "天的目标");
        }
        if (brandLevelIsUpdate == 1) {
            upgradeRightsList.add("达成采购" + dataBean.getBrandTaskValue() + "个KA品牌的目标");
        }
        if (purchaseLevelIsUpdate == 1) {
            upgradeRightsList.add("达成采购金额" + dataBean.getPurchaseTaskValue() + "元的目标");
        }
        if (cateLevelIsUpdate == 1) {
            upgradeRightsList.add("达成采购" + dataBean.getCateTaskValue() + "个跨三级分类的目标");
        }
        succeedReviewAdapter.setItems(upgradeRightsList);


        // A need of zero adds no row. Each row wraps the number in bold, enlarged, colored inline
        // HTML. The amount is a double, so a need of 200 prints as 200.0.
        if (brandNextLevelNeed != 0) {
            nextLevelTipsList.add("购买KA品牌 <b><font color='#F64D1A'><big>" + brandNextLevelNeed + "</big></font></b> 个");
        }
        if (cateNextLevelNeed != 0) {
            nextLevelTipsList.add("购买跨三级分类 <b><font color='#F64D1A'><big>" + cateNextLevelNeed + "</big></font></b> 个");
        }
        if (loginNextLevelNeed != 0) {
            nextLevelTipsList.add("累计登录 <b><font color='#F64D1A'><big>" + loginNextLevelNeed + "</big></font></b> 天");
        }
        if (purchaseNextLevelNeed != 0) {
            nextLevelTipsList.add("采购金额 <b><font color='#F64D1A'><big>" + purchaseNextLevelNeed + "</big></font></b> 元");
        }

        willgainList.addAll(dataBean.getWillgain());
        // The grid adapter gets levelIsUpdate along with the willgain entries.
        memberPupAdapter = new MemberPupAdapter(this, willgainList, levelIsUpdate);
        nextReviewAdapter.setItems(nextLevelTipsList);
        // Uses at most 4 columns and fewer when there are fewer items, so 2 items fill 2 columns.
        // An empty list still gets one column, since GridLayoutManager needs a span count of at
        // least 1.
        int spandCount = Math.max(1, 4 > willgainList.size() ? willgainList.size() : 4);
        memberRecyclerView.setLayoutManager(new GridLayoutManager(this, spandCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        memberRecyclerView.setAdapter(memberPupAdapter);
    }

    public static void start(Context context, MemberIsPupUpDateBean.DataBean dataBean) {
        Intent intent = new Intent(context, MemberPupActivity.class);
        // The bean is stored as a Serializable extra under the key dataBean, which onCreate reads
        // back.
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }
}
