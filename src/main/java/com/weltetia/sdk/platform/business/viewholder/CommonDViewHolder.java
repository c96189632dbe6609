/*
 * Renders one row from a JSON payload and, on click, either follows a link or opens a bottom sheet
 * listing popup entries. showData parses the payload into commonDEntity, which every handler then
 * reads. Layout is applied first, then text, then icons. That order matters, because the
 * top-aligned layout writes default height and iconH back into the entity, and handleIcon sizes
 * the leading icon from that updated iconH. The popup's ListView and JDBottomDialog are created
 * lazily once and reused on later clicks until onDestroyView drops them. initView must have bound
 * the view fields before showData runs.
 */
package com.weltetia.sdk.platform.business.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.weltetia.common.ui.JDBottomDialog;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.base.BaseData;
import com.weltetia.sdk.platform.base.BaseEntity;
import com.weltetia.sdk.platform.base.BaseViewHolder;
import com.weltetia.sdk.platform.business.R;
import com.weltetia.sdk.platform.business.entity.CommonDEntity;
import com.weltetia.sdk.platform.business.entity.CommonDPopEntity;
import com.weltetia.sdk.platform.business.entity.CommonDPopInfoEntity;
import com.weltetia.sdk.platform.business.utils.BusinessTools;
import com.weltetia.sdk.platform.business.utils.JumpHelper;
import com.weltetia.sdk.platform.lib.utils.InflateUtil;
import com.weltetia.sdk.platform.mta.MtaParams;
import com.weltetia.sdk.platform.utils.PlatformEventUtils;
import com.weltetia.sdk.platform.utils.PlatformTools;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public class CommonDViewHolder extends BaseViewHolder {
    /**
     * Vertical padding applied to every row of the popup list, converted once when the class
     * loads.
     */
    private static final int PADDING = DPIUtil.dip2px(12);

    private TextView tvTitle;
    private TextView tvText1;
    private ImageView iIcon;
    private TextView tvText2;
    private ImageView iconView;
    private ImageView icon;
    private LinearLayout content;
    /**
     * Parsed from the payload in showData and read at click time, so the click listener always
     * acts on the most recent payload.
     */
    private CommonDEntity commonDEntity;

    private ListView mLayerListView;
    private JDBottomDialog mLayerDialog;

    public CommonDViewHolder(Context context, BaseData mFloorData, String tag, ViewGroup group) {
        super(context, mFloorData, tag, group);
    }

    @Override
    public void showData(BaseEntity baseEntity) {
        // A null payload returns without showing or hiding anything, so the row keeps its previous
        // state.
        if (baseEntity.mData != null) {
            commonDEntity = JDJSON.parseObject(baseEntity.mData.toString(), CommonDEntity.class);
            // At least one of text1 and title must be non-empty for the floor to show. A null
            // commonDEntity counts as nothing to show.
            boolean isShow = commonDEntity != null && (!TextUtils.isEmpty(commonDEntity.text1) || !TextUtils.isEmpty(commonDEntity.title));//这两个不能都为空
            if (commonDEntity != null && isShow) {
                // Layout runs before handleIcon because the top-aligned branch may replace a
                // non-positive iconH with 48, which then sizes the leading icon.
                handleIfWireWrapping1();
                handleText();
                handleIcon();
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty jumpUrl wins over the popup. The popup opens only when there
                        // is no URL, jumpType is 3 and pop is present.
                        if (!TextUtils.isEmpty(commonDEntity.jumpUrl)) {
                            JumpHelper.jump(mContext, commonDEntity.jumpUrl, commonDEntity.jumpType);
                        } else if (commonDEntity.jumpType == 3 && commonDEntity.pop != null) { //无事件时执行这里的打开浮层
                            showCommonDLayerDialog(getLayerListView(commonDEntity.pop), commonDEntity.pop);
                        }
                        // The click event is sent whenever jumpType is positive, whether a jump
                        // happened, the popup opened, or neither.
                        if (commonDEntity.jumpType > 0) {
                            PlatformEventUtils.sendMtaEvent(getBaseData().mManageKey,
                                    new MtaParams(commonDEntity.buried + "_bpCommonFloor", getBaseEntity().getMtaParam()));
                        }
                    }
                });
            } else {
                hideFloor();
            }
        }
    }

    /**
     * Shows or hides each of the three image views independently, depending on whether its URL is
     * empty.
     */
    private void handleIcon() {
        if (!TextUtils.isEmpty(commonDEntity.icon)) {
            icon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (commonDEntity.iconH > 0) {
                // Heights from the payload are halved before dp conversion with integer division,
                // so iconH 48 gives 24dp and 49 also gives 24dp.
                params.height = DPIUtil.dip2px(commonDEntity.iconH / 2);
            } else {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            icon.setLayoutParams(params);
            JDImageUtils.displayImage(commonDEntity.icon, icon);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(commonDEntity.iIcon)) {
            iIcon.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams param = iIcon.getLayoutParams();
            param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // The inline icon always gets a fixed 11dp width with wrapping height, whatever the
            // image size.
            param.width = DPIUtil.dip2px(11f);
            iIcon.setLayoutParams(param);

            JDImageUtils.displayImage(commonDEntity.iIcon, iIcon);

        } else {
            iIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(commonDEntity.tailIcon)) {
            iconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params2 = iconView.getLayoutParams();
            params2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (commonDEntity.tailIconH > 0) {
                params2.height = DPIUtil.dip2px(commonDEntity.tailIconH / 2);
            } else {
                // Without a positive tailIconH, the trailing icon falls back to 12dp tall.
                params2.height = DPIUtil.dip2px(12);
            }
            iconView.setLayoutParams(params2);
            JDImageUtils.displayImage(commonDEntity.tailIcon, iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }

    }

    /**
     * Each text view is hidden when its string is empty; otherwise it gets its text plus colour,
     * size and bold from the payload. Colour falls back to a resource colour and size falls back
     * to 12dp.
     */
    private void handleText() {
        if (!TextUtils.isEmpty(commonDEntity.title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(commonDEntity.title);
            tvTitle.setTextColor(PlatformTools.getColorValue(commonDEntity.titleC, getResources().getColor(R.color.platform_color_848484)));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PlatformTools.getTextSizeValue(commonDEntity.titleS, 12));
            BusinessTools.setTextBold(tvTitle, commonDEntity.titleB, false);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(commonDEntity.text1)) {
            tvText1.setVisibility(View.VISIBLE);
            tvText1.setText(commonDEntity.text1);
            tvText1.setTextColor(PlatformTools.getColorValue(commonDEntity.text1C, getResources().getColor(R.color.platform_color_2E2D2D)));
            tvText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PlatformTools.getTextSizeValue(commonDEntity.text1S, 12));
            // Only text1 passes the entity's jdfont flag; the title and text2 always pass false.
            BusinessTools.setTextBold(tvText1, commonDEntity.text1B, commonDEntity.jdfont);
        } else {
            tvText1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(commonDEntity.text2)) {
            tvText2.setVisibility(View.VISIBLE);
            tvText2.setText(commonDEntity.text2);
            tvText2.setTextColor(PlatformTools.getColorValue(commonDEntity.text2C, getResources().getColor(R.color.platform_color_848484)));
            tvText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PlatformTools.getTextSizeValue(commonDEntity.text2S, 12));
            BusinessTools.setTextBold(tvText2, commonDEntity.text2B, false);
        } else {
            tvText2.setVisibility(View.GONE);
        }
    }

    private void handleIfWireWrapping1() {
        // The cast requires the inline icon's parent to be a RelativeLayout; any other parent
        // throws ClassCastException here.
        RelativeLayout.LayoutParams paramsIIcon = (RelativeLayout.LayoutParams) iIcon.getLayoutParams();  // 图标位置
        ViewGroup.LayoutParams paramsRootView = mRootView.getLayoutParams();
        if (commonDEntity.wireWrapping1) {
            handleWireWrapping1(paramsIIcon, paramsRootView);//贴合上边
        } else {
            handleNotWireWrapping1(paramsIIcon, paramsRootView);//垂直居中
        }
    }

    /**
     * Fixed-height, vertically centred layout. Height is half the payload value in dp (88 gives
     * 44dp), or the platform_floor_height dimension when the value is not positive. text1 is
     * forced to a single line.
     */
    private void handleNotWireWrapping1(RelativeLayout.LayoutParams paramsIIcon, ViewGroup.LayoutParams paramsRootView) {
        if (commonDEntity.height > 0) {
            paramsRootView.height = DPIUtil.dip2px(commonDEntity.height / 2);
        } else {
            paramsRootView.height = (int) mContext.getResources().getDimension(R.dimen.platform_floor_height);
        }
        mRootView.setLayoutParams(paramsRootView);

        // Gravity is set only when the root is a LinearLayout; other root types keep their own
        // gravity.
        if (mRootView instanceof LinearLayout) {
            ((LinearLayout) mRootView).setGravity(Gravity.CENTER_VERTICAL);
        }
        content.setGravity(Gravity.CENTER_VERTICAL);

        tvText1.setSingleLine();

        paramsIIcon.addRule(RelativeLayout.CENTER_VERTICAL);
        iIcon.setLayoutParams(paramsIIcon);
        mRootView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
        // These zero paddings clear any top offsets left by the top-aligned branch on an earlier
        // bind.
        icon.setPadding(0, 0, 0, 0);
        tvTitle.setPadding(0, 0, 0, 0);
        if (TextUtils.isEmpty(commonDEntity.iIcon)) {
            tvText1.setPadding(0, 0, 0, 0);
        } else {
            // The 13dp right padding keeps text1 clear of the inline icon when one is present.
            tvText1.setPadding(0, 0, DPIUtil.dip2px(13), 0);
        }

        paramsIIcon.setMargins(0, 0, 0, 0);

        LinearLayout.LayoutParams paramsIcon = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        paramsIcon.setMargins(DPIUtil.dip2px(5), 0, 0, 0);
    }

    /**
     * Wrapping-height, top-aligned layout. Each element gets a top offset of (height -
     * elementHeight) / 4 dp. The smallest offset becomes the root's shared vertical padding, and
     * each element keeps only its remainder as its own top padding. text1 may wrap onto several
     * lines.
     */
    private void handleWireWrapping1(RelativeLayout.LayoutParams paramsIIcon, ViewGroup.LayoutParams paramsRootView) {
        //重置新的高度
        paramsRootView.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRootView.setLayoutParams(paramsRootView);

        if (mRootView instanceof LinearLayout) {
            ((LinearLayout) mRootView).setGravity(Gravity.TOP);
        }
        content.setGravity(Gravity.TOP);

        tvText1.setSingleLine(false);

        paramsIIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);//紧靠顶部
        iIcon.setLayoutParams(paramsIIcon);

        // These defaults are written back into the entity, so later reads, including handleIcon,
        // see 100 and 48 rather than zero.
        commonDEntity.height = commonDEntity.height > 0 ? commonDEntity.height : 100;
        commonDEntity.iconH = commonDEntity.iconH > 0 ? commonDEntity.iconH : 48;

        int paddingIcon = 0;
        if (!TextUtils.isEmpty(commonDEntity.icon)) {
            // With the defaults, the offset is (100 - 48) / 4 = 13dp.
            paddingIcon = DPIUtil.dip2px((commonDEntity.height - commonDEntity.iconH) / 4);
        }

        int paddingTitle = 0;
        if (!TextUtils.isEmpty(commonDEntity.title)) {
            // A non-positive titleS falls back to 24, giving (100 - 24) / 4 = 19dp at the default
            // height.
            paddingTitle = calculatePaddingValue(commonDEntity.height, commonDEntity.titleS, 24);
        }
        int paddingText1 = 0;
        if (!TextUtils.isEmpty(commonDEntity.text1)) {
            paddingText1 = calculatePaddingValue(commonDEntity.height, commonDEntity.text1S, 24);
        }

        //取小的padding值
        int paddingValue = Math.min(paddingIcon, paddingTitle);
        // When one of the two is zero because its element is absent, the other, larger value is
        // used instead.
        paddingValue = paddingValue > 0 ? paddingValue : Math.max(paddingIcon, paddingTitle);
        paddingValue = Math.min(paddingValue, paddingText1);
        // Example with an icon, a title and text1S 28: the offsets are 13, 19 and 18dp, so the
        // shared padding is 13dp. The icon gets 0 extra, the title 6dp and text1 5dp.
        paddingValue = paddingValue > 0 ? paddingValue : Math.max(paddingValue, paddingText1);
        mRootView.setPadding(DPIUtil.dip2px(10), paddingValue, DPIUtil.dip2px(10), paddingValue);//最终要使用一个统一的
        icon.setPadding(0, paddingIcon - paddingValue, 0, 0);
        tvTitle.setPadding(0, paddingTitle - paddingValue, 0, 0);
        if (TextUtils.isEmpty(commonDEntity.iIcon)) {
            tvText1.setPadding(0, paddingText1 - paddingValue, 0, 0);
        } else {
            tvText1.setPadding(0, paddingText1 - paddingValue, DPIUtil.dip2px(13), 0);
        }
        // The inline icon and the trailing arrow line up with text1's top offset, plus 2dp.
        paramsIIcon.setMargins(0, paddingText1 - paddingValue + DPIUtil.dip2px(2), 0, 0);

        LinearLayout.LayoutParams paramsIcon = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        paramsIcon.setMargins(DPIUtil.dip2px(5), paddingText1 - paddingValue + DPIUtil.dip2px(2), 0, 0);
        if(OKLog.D){
            OKLog.d("commonD",("paddingIcon = " + paddingIcon) + " paddingTitle=" + paddingTitle + " paddingText1="+paddingText1);
        }
    }

    /**
     * 计算padding值
     *
     * @param height       总高度
     * @param txt          文字大小 dp
     * @param defSizeValue 默认文字大小 dp
     * @return padding值px
     */
    private int calculatePaddingValue(int height, int txt, int defSizeValue) {
        // Converts to px only when the height exceeds the text size; otherwise it returns 0, which
        // the caller treats as absent.
        int padding = 0;
        txt = txt > 0 ? txt : defSizeValue;
        if (height > txt) {
            //文字上下都相对总体算padding
            padding = DPIUtil.dip2px((height - txt) / 4);
        }
        return padding;
    }

    /**
     * Builds or reuses the shared list view and fills its adapter. Returns null only for a null
     * popEntity, which the click handler already excludes.
     */
    private ListView getLayerListView(CommonDPopEntity popEntity) {
        ListView listView;
        if (popEntity == null) {
            listView = null;
        } else {
            initLayerListView();
            setLayerLvAdapter(popEntity);
            listView = mLayerListView;
        }
        return listView;
    }

    private void setLayerLvAdapter(final CommonDPopEntity popEntity) {
        final List<CommonDPopInfoEntity> dataList = popEntity.popInfo;
        // With no popup entries, the method returns before setting any adapter.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        mLayerListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public CommonDPopInfoEntity getItem(int position) {
                // Out-of-range positions yield null, and getView then leaves the row's content
                // untouched.
                return (position >= 0 && position < dataList.size()) ? dataList.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                // Every row reports id 0.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Holder holder;
                // Standard view recycling: a new row is inflated and its views cached in a Holder
                // tag, while recycled rows read the Holder back.
                if (null == convertView) {
                    convertView = InflateUtil.inflate(mContext, R.layout.lib_platform_floor_d_layer_item, null);
                    holder = new Holder();
                    holder.arrowImg = (SimpleDraweeView) convertView.findViewById(R.id.common_d_layer_item_arrow_img);
                    holder.title = (TextView) convertView.findViewById(R.id.common_d_layer_item_short_name);
                    holder.content = (TextView) convertView.findViewById(R.id.common_d_layer_item_name);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }

                final CommonDPopInfoEntity data = getItem(position);
                if (data != null) {
                    if (!TextUtils.isEmpty(data.subTitle)) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(data.subTitle);
                        holder.title.setTextColor(PlatformTools.getColorValue(popEntity.subTitleC, getResources().getColor(R.color.platform_color_2E2D2D)));
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.subDes)) {
                        holder.content.setVisibility(View.VISIBLE);
                        holder.content.setText(data.subDes);
                        holder.content.setTextColor(PlatformTools.getColorValue(popEntity.subDesC, getResources().getColor(R.color.platform_color_848484)));
                    } else {
                        holder.content.setVisibility(View.GONE);
                    }

                    // The arrow is reset to INVISIBLE on every bind and shown only when both
                    // subTitle and subUrl are present, so a recycled row never keeps a stale
                    // arrow.
                    holder.arrowImg.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(data.subTitle) && !TextUtils.isEmpty(data.subUrl)) {
                        holder.arrowImg.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(data.subUrl)) {
                        // A click listener is attached only when subUrl is non-empty.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpHelper.gotoMWithUrl(mContext, data.subUrl);
                            }
                        });
                    }
                }
                convertView.setPadding(0, PADDING, 0, PADDING);
                return convertView;
            }
        });
    }

    static class Holder {
        SimpleDraweeView arrowImg;
        TextView title;
        TextView content;
    }

    /**
     * Created once per holder and reused across popup openings. The 1px dividers and transparent
     * selector apply only on that first creation.
     */
    private void initLayerListView() {
        if (mLayerListView == null) {
            mLayerListView = new ListView(mContext);
            mLayerListView.setBackgroundColor(PlatformTools.parseColor("#ffffff"));
            mLayerListView.setCacheColorHint(PlatformTools.parseColor("#00000000"));
            mLayerListView.setDividerHeight(1);
            mLayerListView.setSelector(android.R.color.transparent);
            mLayerListView.setVerticalScrollBarEnabled(false);
            mLayerListView.setPadding(DPIUtil.dip2px(10), 0, DPIUtil.dip2px(10), 0);
            mLayerListView.setFooterDividersEnabled(false);
        }
    }

    /**
     * Reuses one dialog for the holder's lifetime and reconfigures its title, content, button and
     * listeners on every call.
     */
    private void showCommonDLayerDialog(ListView listView, CommonDPopEntity popEntity) {
        if (mLayerDialog == null) {
            mLayerDialog = new JDBottomDialog(mContext);
        }
        mLayerDialog.setTitleTextColor(0xFF81838E);
        String title = popEntity.ppTitle;
        int titleColor = PlatformTools.getColorValue(popEntity.ppTitleC, getResources().getColor(R.color.platform_color_2E2D2D));
        String btn = popEntity.btn;
        mLayerDialog.addContentWithTitleAndHeight(title, listView, btn, false, true);
        // The title colour is applied again after the content is added, so the entity's ppTitleC
        // (or the 2E2D2D resource colour) is the colour it ends with.
        mLayerDialog.setTitleTextColor(titleColor);

        Button btnPos = mLayerDialog.getPosButton();
        int btnColor = PlatformTools.getColorValue(popEntity.btnC, getResources().getColor(R.color.platform_color_white));
        int pressBtnColor = PlatformTools.getColorValue(popEntity.btnPressC, getResources().getColor(R.color.platform_color_E5E5E5));
        btnPos.setTextColor(BusinessTools.createColorStateList(pressBtnColor, btnColor));
        // The two string arguments are fallback colour lists for the normal and pressed
        // backgrounds. A null result leaves the button's existing background in place.
        Drawable drawable = BusinessTools.getColorDrawable(popEntity.btnBgcM, "#F10000,#FF2000,#FF4F18", popEntity.btnPressBgcM, "#D80000,#E51C00,#E54615");
        if (drawable != null) {
            btnPos.setBackgroundDrawable(drawable);
        }

        mLayerDialog.setPosBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed only if it still exists and is showing. Dismissal then
                // fires the hide-status event below.
                if (mLayerDialog != null && mLayerDialog.isShowing()) {
                    mLayerDialog.dismiss();
                }
            }
        });
        mLayerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PlatformEventUtils.sendDialogHideStatus(mFloorData.mManageKey);
            }
        });
        mLayerDialog.show();
        // The show-status event is sent after show(), and the dismiss listener sends the matching
        // hide status.
        PlatformEventUtils.sendDialogShowStatus(mFloorData.mManageKey);

    }

    @Override
    protected BaseNavigator createNavigator() {
        // No navigator is provided for this holder.
        return null;
    }

    @Override
    public Class getViewModelClass() {
        // No view model class is used by this holder.
        return null;
    }

    @Override
    protected void onDestroyView() {
        tvTitle = null;
        tvText1 = null;
        iIcon = null;
        tvText2 = null;
        iconView = null;
        icon = null;
        mLayerListView = null;
        mLayerDialog = null;
    }

    @Override
    protected void onCreatedView() {
        // Layout resource that initView's findViewById lookups resolve against.
        mLayoutId = R.layout.lib_platform_floor_d;
    }

    @Override
    protected void initView() {
        content = (LinearLayout) findViewById(R.id.platform_floor_d_content);
        // The three image fields are declared as ImageView but must be SimpleDraweeView in the
        // layout, or these casts throw.
        icon = (SimpleDraweeView) findViewById(R.id.platform_floor_d_icon);
        tvTitle = (TextView) findViewById(R.id.platform_floor_d_title);
        tvText1 = (TextView) findViewById(R.id.platform_floor_d_text1);
        iIcon = (SimpleDraweeView) findViewById(R.id.platform_floor_d_i_icon);
        tvText2 = (TextView) findViewById(R.id.platform_floor_d_text2);
        iconView = (SimpleDraweeView) findViewById(R.id.platform_floor_d_arrow);
    }

}
