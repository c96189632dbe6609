/*
 * Renders a horizontal accessories floor inside a platform page from JSON held on the bound
 * entity. The base class calls onCreatedView to pick the layout and initView to look up the views;
 * showData then parses mData into a PartsEntity and bindData2View fills the title row, the
 * optional tail icon and a pull-to-seek-more horizontal list. A tap on the title, a tap on an item
 * and pulling past the list end each open a jump target and send a tracking event. onDestroyView
 * drops the view references, and the asynchronous callbacks check mIsDestroy before touching
 * views.
 */
package com.weltetia.sdk.platform.business.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.framework.json.JDJSON;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.platform.base.BaseData;
import com.weltetia.sdk.platform.base.BaseEntity;
import com.weltetia.sdk.platform.base.BaseViewHolder;
import com.weltetia.sdk.platform.business.R;
import com.weltetia.sdk.platform.business.adapter.PartsRecyclerAdapter;
import com.weltetia.sdk.platform.business.entity.PartsEntity;
import com.weltetia.sdk.platform.business.entity.PartsItemEntity;
import com.weltetia.sdk.platform.business.utils.BusinessTools;
import com.weltetia.sdk.platform.business.utils.JumpHelper;
import com.weltetia.sdk.platform.business.views.PullToSeekMoreHorizontalRecyclerView;
import com.weltetia.sdk.platform.mta.MtaParams;
import com.weltetia.sdk.platform.utils.PlatformEventUtils;
import com.weltetia.sdk.platform.utils.PlatformTools;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 配件楼层ViewHolder
 */

public class CommonPartsViewHolder extends BaseViewHolder {

    private View floorLayout;
    private LinearLayout titleLayout;
    private PullToSeekMoreHorizontalRecyclerView seekMoreView;
    private TextView text1;
    private TextView text2;
    private ImageView tailIcon;
    /**
     * Rebuilt on every bind, so it always reflects the latest PartsEntity.
     */
    private PartsRecyclerAdapter adapter;
    /**
     * Base gap in pixels used by mDecoration; it is read at layout time, so assigning it after the
     * decoration is created in the constructor still takes effect.
     */
    private int space;
    /**
     * Single instance kept so a rebind can remove it before adding it again.
     */
    private RecyclerView.ItemDecoration mDecoration;

    public CommonPartsViewHolder(Context context, BaseData baseData, String manageKey, ViewGroup viewGroup) {
        super(context, baseData, manageKey, viewGroup);
        // Gives the first item twice the gap on its left and the last item twice the gap on its
        // right. With space 10px, that is 20 left for item 0, 10 left for the middle items, and 10
        // left plus 20 right for the last item. When there is only one item, the first branch
        // wins, so it gets 20 left and no right gap.
        mDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemCount = parent.getAdapter().getItemCount();
                int position = parent.getChildLayoutPosition(view);

                // 设置间距
                if (position == 0) {
                    outRect.left = space * 2;
                } else if (position == itemCount - 1) {
                    outRect.left = space;
                    outRect.right = space * 2;
                } else {
                    outRect.left = space;
                }
            }
        };
        space = context.getResources().getDimensionPixelSize(R.dimen.platform_space_width_5);
    }

    @Override
    public void showData(BaseEntity baseEntity) {
        // A null mData leaves the views exactly as the previous bind left them.
        if (baseEntity.mData != null) {
            PartsEntity partsEntity = JDJSON.parseObject(baseEntity.mData.toString(), PartsEntity.class);
            bindData2View(partsEntity);
        }
    }

    private void bindData2View(PartsEntity partsEntity) {
        // A missing or ineffective entity hides the whole floor instead of showing empty views.
        if (partsEntity == null || !partsEntity.isEffective()) {
            hideFloor();
            return;
        }

        // Falls back to white when bgc cannot be turned into a color.
        floorLayout.setBackgroundColor(PlatformTools.getColorValue(partsEntity.bgc, ContextCompat.getColor(mContext, R.color.platform_color_white)));

        // 尾部图样
        handleIcon(partsEntity);

        // 文字内容
        handleText(partsEntity);

        // Only the end edge can be pulled, which turns an overscroll past the last item into a
        // "see more" gesture.
        seekMoreView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        RecyclerView content = seekMoreView.getRefreshableView();
        // 清除之前的分割线
        content.removeItemDecoration(mDecoration);
        content.addItemDecoration(mDecoration);
        adapter = new PartsRecyclerAdapter(mContext, partsEntity, new PartsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PartsItemEntity entity) {
                JumpHelper.jump(mContext, entity.imgJumpUrl, entity.imgJumpType);
                // The event name is the entity's buried prefix plus a fixed item suffix, so item
                // taps and title taps are reported separately.
                PlatformEventUtils.sendMtaEvent(getBaseData().mManageKey, new MtaParams(partsEntity.buried + "_bpAccessoryFloorItem", getBaseEntity().getMtaParam()));
            }
        });
        content.setAdapter(adapter);
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.jump(mContext, partsEntity.jumpUrl, partsEntity.jumpType);
                PlatformEventUtils.sendMtaEvent(getBaseData().mManageKey, new MtaParams(partsEntity.buried + "_bpAccessoryFloor", getBaseEntity().getMtaParam()));
            }
        });

        seekMoreView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The pull callback can arrive after teardown, when the views are already null.
                if (!mIsDestroy) {
                    // Reuses the title's click listener, so a pull opens the same target and sends
                    // the same floor event; onRefreshComplete then resets the pull state for the
                    // next pull.
                    titleLayout.performClick();
                    seekMoreView.onRefreshComplete();
                }
            }
        });
    }

    private void handleText(PartsEntity partsEntity) {
        // The caps are half the screen width for text1 and a third for text2, so both texts fit in
        // one title row.
        int width = DPIUtil.getWidth(mContext) / 2;
        text1.setMaxWidth(width);
        text1.setText(partsEntity.text1);
        text1.setTextColor(PlatformTools.getColorValue(partsEntity.text1C, ContextCompat.getColor(mContext, R.color.platform_color_848484)));
        // Falls back to 13dp when text1S is unusable; text2 falls back to 12dp below.
        text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PlatformTools.getTextSizeValue(partsEntity.text1S, 13));
        BusinessTools.setTextBold(text1, partsEntity.text1B, false);
        if (!TextUtils.isEmpty(partsEntity.text2)) {
            text2.setVisibility(View.VISIBLE);
            int w2 = DPIUtil.getWidth(mContext) / 3;
            text2.setMaxWidth(w2);
            text2.setText(partsEntity.text2);
            text2.setTextColor(PlatformTools.getColorValue(partsEntity.text2C, ContextCompat.getColor(mContext, R.color.platform_color_848484)));
            text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PlatformTools.getTextSizeValue(partsEntity.text2S, 12));
        } else {
            // An empty text2 collapses its view so it takes no space in the title row.
            text2.setVisibility(View.GONE);
        }
    }

    private void handleIcon(PartsEntity partsEntity) {
        if (!TextUtils.isEmpty(partsEntity.tailIcon)) {
            tailIcon.setVisibility(View.VISIBLE);
            // Writes the default height of 20 back into the entity, so later reads of tailIconH
            // also see 20.
            partsEntity.tailIconH = partsEntity.tailIconH > 0 ? partsEntity.tailIconH : 20;
            ViewGroup.LayoutParams layoutParams = tailIcon.getLayoutParams();
            // The height is halved with integer division before the dp conversion: 20 gives 10dp
            // and 25 gives 12dp. Only the height is set here.
            layoutParams.height = DPIUtil.dip2px(partsEntity.tailIconH / 2);
            tailIcon.setLayoutParams(layoutParams);
            JDImageUtils.displayImage(partsEntity.tailIcon, tailIcon, null, new JDSimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imgUrl, View view, JDFailReason failReason) {
                    if (!mIsDestroy) {
                        // A failed load hides the icon instead of leaving an empty gap, but only
                        // while the holder is still alive.
                        tailIcon.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            tailIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyView() {
        // Clears every view reference and the adapter, which is why callbacks test mIsDestroy
        // first.
        adapter = null;
        floorLayout = null;
        titleLayout = null;
        text1 = null;
        text2 = null;
        tailIcon = null;
        seekMoreView = null;
    }

    @Override
    protected void onCreatedView() {
        mLayoutId = R.layout.lib_platform_floor_parts;
    }

    @Override
    protected void initView() {
        floorLayout = findViewById(R.id.platform_parts);
        titleLayout = (LinearLayout) findViewById(R.id.platform_parts_title);
        text1 = (TextView) findViewById(R.id.platform_parts_name);
        text2 = (TextView) findViewById(R.id.platform_parts_more);
        tailIcon = (ImageView) findViewById(R.id.platform_parts_tailicon);
        seekMoreView = (PullToSeekMoreHorizontalRecyclerView) findViewById(R.id.platform_parts_seekmore_view);
    }

    @Override
    protected BaseNavigator createNavigator() {
        // This floor provides neither a navigator nor a view model, so both factories return null.
        return null;
    }

    @Override
    public Class getViewModelClass() {
        return null;
    }
}
