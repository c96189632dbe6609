/*
 * A banner tile that inflates one item layout into itself and fills it from a goods bean. setData
 * sets a background resource, loads the picture URL into the image view with rounded corners, and
 * sets the description. The views are looked up once during construction, so setData can be called
 * repeatedly. Only the attribute-taking constructors exist, so the view is meant to be created
 * from a layout.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MutableFloorGoodsBean;

public class SingleFloorBannerView extends RelativeLayout {
    private RelativeLayout floorLayout;
    private ImageView goodImage;
    private TextView descText;

    private Context context;

    public SingleFloorBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleFloorBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getView();
    }

    public void setData(MutableFloorGoodsBean.SingleGoodBean activityData) {

        // getLinkLocalBackGround supplies a resource ID, not a color value.
        floorLayout.setBackgroundResource(activityData.getLinkLocalBackGround());

        // The same placeholder drawable serves as both the second and third resource arguments.
        ImageLoader2.loadRoundedUrl(context,
                activityData.getPictureAddress(),
                goodImage,
                R.drawable.placeholderid, R.drawable.placeholderid,
                5);
        descText.setText(activityData.getActivityName());
    }

    private void getView() {
        // Passing this as the root attaches the layout to this view, so the lookups below find its
        // children.
        View view = inflate(getContext(), R.layout.item_banner_good, this);
        floorLayout = view.findViewById(R.id.rl_mutable_floor);
        goodImage = view.findViewById(R.id.iv_good_img);
        descText = view.findViewById(R.id.tv_desc);
    }

}
