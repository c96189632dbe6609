/*
 * Shows up to three coupon offers as one comma-separated line in a product detail floor, and opens
 * the coupon list screen when its button is tapped. showData parses the floor's JSON into
 * fetchable and usable lists and hides the floor when both are empty. Otherwise it hands both
 * lists to processCouponList, which fills the three slots with fetchable coupons first and usable
 * ones after. getCouponString formats each coupon from a string resource chosen by its style.
 */
package com.nordarex.qipei.joinfloor.coupon;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.nordarex.qipei.R;
import com.nordarex.qipei.joinfloor.a.EventBusFloor;
import com.nordarex.qipei.joinfloor.entity.CouponInfoVo;
import com.nordarex.qipei.joinfloor.entity.CouponInfoVoBaseEntity;
import com.weltetia.common.entity.CommonBaseTemplateEntity;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
public class GoodsDetailCouponFloor extends EventBusFloor implements View.OnClickListener {
    private ImageView mCouponBtn;
    private TextView mCouponContent;
    private View mCouponView;

    /**
     * Total number of coupons shown across both lists.
     */
    private static final int MAX_COUPON = 3;


    public GoodsDetailCouponFloor(Context context, BaseFloorData viewModel, String type, ViewGroup parent) {
        super(context, viewModel, type, parent);
        this.mContext=context;
    }

    @Override
    public void showData(CommonBaseTemplateEntity floorEntity) {
        // Any payload other than a JSON object leaves the floor untouched.
        if(floorEntity!=null&&floorEntity.mData instanceof JDJSONObject){
            JDJSONObject data= (JDJSONObject) floorEntity.mData;
            if(data!=null){
                CouponInfoVoBaseEntity couponInfoVoEntity =JDJSONObject.parseObject(data.toString(),CouponInfoVoBaseEntity.class);
                if(couponInfoVoEntity!=null){
                    List<CouponInfoVo> canFetch=couponInfoVoEntity.getCanFetch();
                    List<CouponInfoVo> canUse =couponInfoVoEntity.getCanUse();
                    // True when at least one of the two lists has an entry.
                    if(!(canFetch == null || canFetch.size() == 0) || !(canUse == null || canUse.size() == 0)){
                        processCouponList(canFetch,canUse);
                    }else {
                        Log.i("====","=没有获取到数据=隐藏楼层==");
                        hideFloor();
                    }
                }
            }else{
                Log.i("====","====没有获取到数据===");
            }
        }


    }

    //处理有优惠券列表的情况
    private void processCouponList(List<CouponInfoVo> canFetch,List<CouponInfoVo> canUse){
        // Fetchable coupons take slots first. For example, 5 fetchable coupons give a size of 3,
        // which fills the line, while 1 fetchable coupon leaves reLength 2 for usable ones.
        String fetchContentString=null;
        int fetchCouponSize=0;
        if(canFetch!=null&&canFetch.size()>0){
            fetchCouponSize = canFetch.size()<MAX_COUPON?canFetch.size():MAX_COUPON;
            fetchContentString=getCouponString(fetchCouponSize,null,canFetch);
        }
        // When fetchable coupons take all slots, the usable list is ignored.
        if(fetchCouponSize>=MAX_COUPON&&fetchContentString!=null){
            mCouponContent.setText(fetchContentString);
        }else{
            int reLength=MAX_COUPON-fetchCouponSize;
            Log.i("====","===剩余可填字符串长度=reLength="+reLength);
             if(canUse!=null&&canUse.size()>0){
                 // Usable coupons are capped at the slots left, and getCouponString puts the
                 // fetchable text and a comma in front when there is any. So 1 fetchable and 4
                 // usable gives "fetch,use,use", and with no fetchable coupons reLength is 3 and
                 // the line holds usable coupons alone.
                 int canUseSize = canUse.size()<reLength?canUse.size():reLength;
                 String contentString = getCouponString(canUseSize,fetchContentString,canUse);
                 Log.i("====","====contentString="+contentString);
                 mCouponContent.setText(contentString);
             }else{
                 if(fetchContentString!=null){
                     mCouponContent.setText(fetchContentString);
                 }
             }
        }

    }
    //处理优惠券列表字符串
    private String getCouponString(int couponSize,String fetchContentString,List<CouponInfoVo> couponList){
        // Formats the first couponSize entries, so couponSize must not exceed couponList.size().
        // Entries are joined by commas, with none after the last.
        StringBuilder fetchCouponSB = new StringBuilder();
        if(fetchContentString!=null){
            fetchCouponSB.append(fetchContentString).append(",");
        }
        String singleCouponString=null;
        for(int i=0;i<couponSize;i++){
            CouponInfoVo couponInfoVo = couponList.get(i);
            int couponStyle=couponInfoVo.getCouponStyle();
            String quotaString = PriceUtils.formatPrice(couponInfoVo.getCouponQuota());
            String amountString = PriceUtils.formatPrice(couponInfoVo.getCouponAmount());
            // Style 0 and style 3 each use their own string resource, and both are filled with the
            // formatted quota and then the amount.
            if(couponStyle==0){
                singleCouponString=String.format(mContext.getResources().getString(R.string.coupon_discount_cut),quotaString,amountString);;
            }else if(3==couponStyle){
                singleCouponString=String.format(mContext.getResources().getString(R.string.coupon_discount_zhe),quotaString,amountString);;
            }
            if(i==couponSize-1){
                fetchCouponSB.append(singleCouponString);
            }else{
                fetchCouponSB.append(singleCouponString).append(",");
            }
        }
        return fetchCouponSB.toString();
    }

    @Override
    protected void onCreatedView() {
        // Only records the layout id. initView then looks up the button and text view, and
        // processCouponList writes to mCouponContent, so it relies on initView having run first.
        mLayoutId = R.layout.layout_goods_detail_join_coupon;
    }

    @Override
    protected void initView() {
         mCouponBtn=(ImageView)findViewById(R.id.join_coupon_btn);
        mCouponContent=(TextView)findViewById(R.id.join_coupon_content);
        mCouponBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The only handled id is the coupon button, which starts GoodsDetailCouponListActivity
        // from the floor's context.
        switch (view.getId()){
            case R.id.join_coupon_btn:
                Intent intent = new Intent();
                intent.setClass(mContext, GoodsDetailCouponListActivity.class);
                mContext.startActivity(intent);
                break;
        }

    }
}
