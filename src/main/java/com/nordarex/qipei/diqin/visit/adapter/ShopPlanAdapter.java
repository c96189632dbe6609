/*
 * Binds ShopBeanNew entries into swipeable shop rows from item_visit_info, where each row has a
 * content area sized to the screen width and a delete button shown by sliding. getView fills in
 * the shop name, address, optional distance, a visit-state badge chosen by plan status and a
 * store-status tag, then decides whether the row responds to taps. Several steps in turn set or
 * clear the dimming foreground on the content frame, so the last step that runs decides the
 * result. Row taps and delete taps both go to the VisitPlanFragment passed to the constructor,
 * which must implement ShopActionListener.
 */
package com.nordarex.qipei.diqin.visit.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.utils.DateValidator;
import com.nordarex.qipei.diqin.visit.entity.ShopBeanNew;
import com.nordarex.qipei.diqin.visit.view.VisitPlanFragment;
import com.nordarex.qipei.diqin.visit.view.individuationview.SlidingButtonView;

import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class ShopPlanAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ShopBeanNew> plans;
    /**
     * Taken from the fragment in the constructor, so the same fragment supplies the data list and
     * receives both row and delete actions.
     */
    private ShopActionListener listener;

    /**
     * Both callbacks receive the bound bean together with its list position.
     */
    public interface ShopActionListener {
        void onShopClick(ShopBeanNew shopBeanNew, int i);

        void onShopDelete(ShopBeanNew shopBeanNew, int i);
    }

    /**
     * Caches every child view of one row so getView can rebind a recycled row without lookups.
     */
    static class ShopViewHolder {
        TextView closeTag;
        LinearLayout contentArea;
        FrameLayout contentFrame;
        Button deleteButton;
        TextView distance;
        TextView middleBlank;
        TextView address;
        SlidingButtonView slidingView;
        TextView tip;
        TextView rightBlank;
        TextView shopName;
        TextView visitState;

        ShopViewHolder(View view) {
            this.slidingView = view.findViewById(R.id.sliding_btn_view);
            this.shopName = view.findViewById(R.id.tv_shop_name);
            this.visitState = view.findViewById(R.id.tv_vist_state);
            this.address = view.findViewById(R.id.tv_address);
            this.distance = view.findViewById(R.id.tv_distance);
            this.deleteButton = view.findViewById(R.id.item_del_btn);
            this.contentArea = view.findViewById(R.id.item_content_area);
            this.tip = view.findViewById(R.id.tv_tip);
            this.middleBlank = view.findViewById(R.id.middle_blank);
            this.rightBlank = view.findViewById(R.id.right_blank);
            this.closeTag = view.findViewById(R.id.tv_shop_close);
            this.contentFrame = view.findViewById(R.id.fl_item_content_area);
        }
    }

    public ShopPlanAdapter(VisitPlanFragment planFragment, List<ShopBeanNew> plans) {
        // The fragment must already be attached to an activity, because this context is passed
        // straight to LayoutInflater.from and is later used for strings, colours and drawables.
        this.context = planFragment.getActivity();
        this.listener = planFragment;
        this.plans = plans;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return this.plans.size();
    }

    public Object getItem(int position) {
        return this.plans.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ShopViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_visit_info, parent, false);
            holder = new ShopViewHolder(view);
            view.setTag(holder);
        } else if (view.getTag() instanceof ShopViewHolder) {
            holder = (ShopViewHolder) view.getTag();
        } else {
            return null;
        }
        // When the list is empty, the inflated row is returned without any data bound to it.
        if (!(this.plans == null || this.plans.size() <= 0)) {
            final ShopBeanNew shopBean = this.plans.get(position);
            holder.shopName.setText(shopBean.getStoreName());
            // The badge depends on the plan status: 未拜访 uses bg_fe3824, 已拜访 uses bg_visit_done,
            // 已失效 uses bg_bababa and adds the dimming foreground, and any other status text clears
            // the badge text and the foreground.
            if (shopBean.getPlanStatus() != null) {
                holder.visitState.setText(shopBean.getPlanStatus());
                if ("未拜访".equals(shopBean.getPlanStatus())) {
                    holder.visitState.setBackgroundResource(R.drawable.bg_fe3824);
                    holder.contentFrame.setForeground(null);
                } else if ("已拜访".equals(shopBean.getPlanStatus())) {
                    holder.visitState.setBackgroundResource(R.drawable.bg_visit_done);
                    holder.contentFrame.setForeground(null);
                } else if ("已失效".equals(shopBean.getPlanStatus())) {
                    holder.visitState.setBackgroundResource(R.drawable.bg_bababa);
                    holder.contentFrame.setForeground(ContextCompat.getDrawable(this.context, R.drawable.fg_80dbe0e5_corner_4dp_item_task));
                } else {
                    holder.visitState.setText(null);
                    holder.contentFrame.setForeground(null);
                }
            }
            // The tag text is cleared first so a recycled row does not keep a label from another
            // shop. Status 0 and status 3 then set their own text, colour, background and dimming
            // foreground, while status 1 hides the tag and clears the foreground.
            holder.closeTag.setText("");
            switch (shopBean.getStoreStatus()) {
                case 0:
                    holder.closeTag.setVisibility(View.VISIBLE);
                    holder.closeTag.setText(this.context.getString(R.string.close_store_already));
                    holder.closeTag.setTextColor(ContextCompat.getColor(this.context, R.color.c_455E79));
                    holder.closeTag.setBackgroundResource(R.drawable.bg_455e79_half_ine);
                    holder.contentFrame.setForeground(ContextCompat.getDrawable(this.context, R.drawable.fg_80dbe0e5_corner_4dp_item_task));
                    break;
                case 1:
                    holder.closeTag.setVisibility(View.GONE);
                    holder.contentFrame.setForeground(null);
                    break;
                case 3:
                    holder.closeTag.setVisibility(View.VISIBLE);
                    holder.closeTag.setText(this.context.getString(R.string.closing_store));
                    holder.closeTag.setTextColor(ContextCompat.getColor(this.context, R.color.c_62ced3));
                    holder.closeTag.setBackgroundResource(R.drawable.bg_62ced3_half_ine);
                    holder.contentFrame.setForeground(ContextCompat.getDrawable(this.context, R.drawable.fg_80dbe0e5_corner_4dp_item_task));
                    break;
            }
            // A historically closed shop is never dimmed, which overrides any foreground set by
            // the plan status or the store status above.
            if (1 == shopBean.getHistoryCloseShop()) {
                holder.contentFrame.setForeground(null);
            }
            holder.address.setText(shopBean.getStoreAddress());
            holder.middleBlank.setVisibility(View.VISIBLE);
            // Scrolls the sliding container back to its start, so a recycled row that was swiped
            // open shows its content again with the delete button hidden.
            holder.slidingView.smoothScrollTo(0, 0);
            // Rows without a distance hide the field instead of showing empty text.
            if (DateValidator.isEmpty(shopBean.getDistance())) {
                holder.distance.setVisibility(View.GONE);
            } else {
                holder.distance.setText(shopBean.getDistance());
                holder.distance.setVisibility(View.VISIBLE);
            }
            // Content width is the full screen width minus CommonUtils.dp2px(context, 16), so the row fills the
            // visible width and the delete button starts just off screen.
            holder.contentArea.getLayoutParams().width = getScreenWidth(this.context) - CommonUtils.dp2px(this.context, 16.0f);
            // Clickable for historically closed shops, open shops, or closing shops whose plan has not expired
            if (1 == shopBean.getHistoryCloseShop() || ((1 == shopBean.getStoreStatus() && 1 != shopBean.getHistoryCloseShop()) || (3 == shopBean.getStoreStatus() && !"已失效".equals(shopBean.getPlanStatus())))) {
                // Any clickable row is drawn undimmed. For example, a shop with store status 1 and
                // plan status 已失效 is dimmed by the plan status, cleared in case 1, and ends up
                // clickable, while store status 3 with 已失效 stays dimmed and gets no click
                // listener.
                holder.contentFrame.setForeground(null);
                holder.contentArea.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (ShopPlanAdapter.this.listener != null) {
                            Log.i("测试", "onClick: " + position);
                            ShopPlanAdapter.this.listener.onShopClick(shopBean, position);
                        }
                    }
                });
            } else {
                // Clearing the listener matters because a recycled row may still hold one that was
                // bound to another shop and position.
                holder.contentArea.setOnClickListener(null);
            }
            // The delete action is rebound on every row, whatever its store or plan status, so it
            // always reports this row's bean and position.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShopPlanAdapter.this.listener.onShopDelete(shopBean, position);
                }
            });
        }
        return view;
    }

    /**
     * Reads the default display's full width in pixels through the window system service; getView
     * subtracts 16dp from this width to size the content area.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
