/*
 * Binds role-based home menu entries to icon-and-title items and turns taps into navigation. Type
 * 3 entries go through handleMenuClick, which matches the trimmed url string against fixed codes
 * to start a native screen or open a popup. Type 4 entries open their url in WebViewActivity. The
 * adapter keeps the caller's list as given and uses the supplied Activity for inflating, loading
 * images and starting every screen. A null list is shown as empty.
 */
package com.nordarex.qipei.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.PersonalMeActivity;
import com.nordarex.qipei.activity.ShopActivity;
import com.nordarex.qipei.activity.ShopDetailActivity;
import com.nordarex.qipei.activity.StatisticalReportActivity;
import com.nordarex.qipei.activity.TaskActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.UserRoleMenuModel;
import com.nordarex.qipei.course.CourseListActivity;
import com.nordarex.qipei.diqin.taskstatistics.TaskStatisticsAvtivity;
import com.nordarex.qipei.diqin.visit.view.VisitPlanActivity;
import com.nordarex.qipei.diqin.visittask.VisitTaskActivity;
import com.nordarex.qipei.examination.ExamListActivity;
import com.nordarex.qipei.feedback.FeedbackLauncher;
import com.nordarex.qipei.frequentlist.FrequentPurchaseGoodsActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mall.OrderActivity;
import com.nordarex.qipei.mall.PurGoodsListActivity;
import com.nordarex.qipei.mall.PurchaseOrderActivity;
import com.nordarex.qipei.mall.SaleGoodsListActivity;
import com.nordarex.qipei.mall.SaleOrderActivity;
import com.nordarex.qipei.qumei.activities.QmStockActivity;
import com.nordarex.qipei.sell.order.SellOrderRNActivity;
import com.nordarex.qipei.settlement.SettlementsActivity;
import com.nordarex.qipei.statistic.ShopVedioActivity;
import com.nordarex.qipei.statistic.StatisticPageActivity;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.ShareHelper;

import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MenuHolder> {

    /**
     * Held by reference, so the adapter sees the caller's later edits only after the caller
     * notifies it. A null value is allowed and counts as zero items.
     */
    private List<UserRoleMenuModel.DataBean> menuList;
    private LayoutInflater inflater;
    /**
     * The Activity serves as the image-loading context and as the starting context for each
     * screen, popup and toast that a tap triggers.
     */
    private Activity activity;

    public HomeMenuAdapter(Activity context, List<UserRoleMenuModel.DataBean> menus) {
        this.activity = context;
        this.menuList = menus;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(inflater.inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        // Only a null list is guarded. For a null entry the early return leaves the holder with
        // the title, icon and click handler from its previous bind.
        if (menuList != null) {
            UserRoleMenuModel.DataBean item=menuList.get(position);
            if(item==null)
                return;

            holder.title.setText(item.getName());
            // The same default mipmap is passed twice, as placeholder and as error image, so a
            // missing or failing icon url still shows an icon.
            ImageLoader2.loadUrl(activity, holder.icon, item.getIconUrl(), R.mipmap.ic_home_default, R.mipmap.ic_home_default);

            // A click callback is registered on every bind and captures this position's item. A
            // recycled view therefore acts on the entry it currently shows.
            ClickUtils.setOnClick(holder.itemView, new ClickUtils.ClickCallback(){

                @Override
                public void onClick(View view) {
                    // Only types 3 and 4 are handled. A tap on an entry of any other type does
                    // nothing.
                    switch (item.getType()){
                        case 3: // 原生界面
                            handleMenuClick(item);
                            break;
                        case 4: // H5界面
                            // 跳转至指定界面后，清空activity界面栈
                            AppToH5Bean appToH5Bean = new AppToH5Bean();
                            appToH5Bean.setUrl(item.getUrl());
                            appToH5Bean.setTitle(item.getName());
                            // CLEAR_TOP with SINGLE_TOP means that if a WebViewActivity is already
                            // in the task, the activities above it are finished and that instance
                            // receives the new intent instead of a second copy being created.
                            WebViewActivity.startIfHttpUrl(activity,appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, which keeps onBindViewHolder from being called at all in
        // that case.
        return menuList == null ? 0 : menuList.size();
    }

    /**
     * Looks up the icon and title views once per inflated item_menu layout so binding only sets
     * values.
     */
    public class MenuHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;

        public MenuHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 菜单导航跳转
     * @param m
     */
    public void handleMenuClick(UserRoleMenuModel.DataBean m) {
        // A null or empty url does nothing. The url is trimmed before matching, so " 1001 " opens
        // the customer screen. Codes are compared as strings, so "01001" would not match "1001".
        if(!TextUtils.isEmpty(m.getUrl())){
            switch (m.getUrl().trim()){
                case "1001": // 客户
                    ShopActivity.launch(activity, m.getName());
                    break;
                case "1003": // 任务
                    TaskActivity.start(activity);
                    break;
                case "1004": // 报表
                    // Several targets receive the menu id through String.valueOf, so id 12 arrives
                    // as "12", together with the menu name as the screen title.
                    StatisticalReportActivity.startWithTitle(activity, m.getName(), String.valueOf(m.getId()));
                    break;
                case "1005": // 个人中心
                    PersonalMeActivity.startWithParams(activity, String.valueOf(m.getId()), m.getName());
                    break;
                case "1006": // 1006：商家动态
                    // This screen is opened with an empty string instead of a value taken from the
                    // menu item.
                    ShopDetailActivity.start(activity, "");
                    break;

                case "1007": // 1007：课堂
                    CourseListActivity.start(activity);
                    break;
                case "1008": // 1008：考试
                    ExamListActivity.start(activity);
                    break;
                case "1009": // 采购大厅-> 采购商品列表
                    PurGoodsListActivity.start(activity, String.valueOf(m.getId()), m.getName());
                    break;
                case "1010": // 商品：销售 (商品大厅-> 销售商品列表)
                    SaleGoodsListActivity.start(activity, String.valueOf(m.getId()));
                    break;
                case "1011": // 采购订单
                    PurchaseOrderActivity.start(activity, String.valueOf(m.getId()), m.getName());
                    break;
                case "1012": // 销售订单
                    SaleOrderActivity.start(activity, String.valueOf(m.getId()), m.getName());
                    break;
                case "1013": // 统计
                    StatisticPageActivity.start(activity, m.getName());
                    break;
                case "1014": // 去美仓库存
                    QmStockActivity.start(activity);
                    break;
                case "1015": // 门店视频
                    ShopVedioActivity.start(activity);
                    break;
                case "1016": // 订单
                    OrderActivity.start(activity, String.valueOf(m.getId()),  m.getName());
                    break;

                default:

                    // Codes outside the switch are tested one by one in this chain. "200702"
                    // matches but runs nothing, so it neither navigates nor shows the toast. Any
                    // code not listed falls to the final branch, which asks the user to upgrade
                    // the app.
                    if ( "200701".equals(m.getUrl().trim())) {// 拜访计划
                        VisitPlanActivity.startWithSourceType(activity,1);
                    } else if ("200702".equals(m.getUrl().trim())) {//拜访记录 暂时屏蔽
                    } else if ("200705".equals(m.getUrl().trim())) {// 拜访任务
                        VisitTaskActivity.start(activity,1);
                    } else if ("200703".equals(m.getUrl().trim())) {// 任务统计
                        TaskStatisticsAvtivity.start(activity,1);
                    } else if ("200704".equals(m.getUrl().trim())) {// 分享拿积分
                        // This code opens a share popup from a fresh ShareHelper instead of
                        // starting a screen.
                        new ShareHelper().showSharePopup(activity);
                    } else if ("200801".equals(m.getUrl().trim())) {// 结算
                        SettlementsActivity.start(activity);
                    } else if ("200403".equals(m.getUrl().trim())) {// 售后
                        SellOrderRNActivity.start(activity);
                    } else if ("1017".equals(m.getUrl().trim())) {// 意见反馈
                        FeedbackLauncher.launchDefault(activity);
                    } else if ("200207".equals(m.getUrl().trim())) {// 常购好货
                        FrequentPurchaseGoodsActivity.start(activity);
                    } else {
                        MessageUtils.showToast(activity, "新功能暂不支持，请升级App版本");
                    }
                    break;
            }
        }
    }
}
