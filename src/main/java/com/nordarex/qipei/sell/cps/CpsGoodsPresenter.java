/*
 * Builds a commission-goods query from a GoodsFilterBean plus sort and paging values, sends it
 * through MallApi.fetchCommissionGoods and hands the outcome to a GoodsView. Any filter field that
 * is negative, empty or out of range is left out of the map. The request is not bound to the
 * activity lifecycle and does not check isFinishing. Both a network failure and a null body show
 * the same net_error_try_later message.
 */
package com.nordarex.qipei.sell.cps;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.mallnew.api.MallApi;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.bean.colorbean.ComissionGoodsNewBean;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.GsonUtils;
public class CpsGoodsPresenter {
    private final String tag = "CPSGoodsPresenter";
    private GoodsView view;
    private BaseActivity activity;
    /**
     * Default pool list [2, 3], set up in the constructor and sent whenever the filter has no
     * specific goods type.
     */
    private ArrayList<Integer> poolTypes = new ArrayList<>(2);

    public CpsGoodsPresenter(BaseActivity activity, GoodsView view) {
        this.activity = activity;
        this.view = view;
        poolTypes.add(2);
        poolTypes.add(3);
    }

    /**
     * A negative sort or sortType means "not set", so that key is left out. pageNum and pageSize
     * are always sent as given.
     */
    public void requestGoods(int sort, int sortType, GoodsFilterBean model, int pageNum, int pageSize, boolean showLoading){
        MallApi api = ServiceFactory.create(MallApi.class,"");
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("loginType", LoginHelper.getLoginType());
        params.put("version", "1.0");
        params.put("source", "");
        params.put("requestId", UUID.randomUUID().toString());
        params.put("shopId", LoginHelper.getShopId());
        params.put("departNo", LoginHelper.getDepartNo());
        params.put("client", 1);
        // The poolTypes key carries either a list or a single number. For example, a goods type of
        // -1 sends [2, 3], while a goods type of 2 sends just 2.
        if (model.getGoodsType() < 0){
            params.put("poolTypes", poolTypes);
        } else {
            params.put("poolTypes", model.getGoodsType());
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        if (sort >= 0){
            params.put("sort", sort);
        }
        if (sortType >= 0){
            params.put("sortType", sortType);
        }
        if (!TextUtils.isEmpty(model.getKeyword())){
            params.put("keyword", model.getKeyword());
        }
        if (model.getGoodsSource() >= 0){
            params.put("prodSource", model.getGoodsSource());
        }
        // A floor price is sent only when it is above zero. A high price is sent only when it is
        // strictly between 0 and 999999, so a value of 999999 sends no maxPrice at all.
        if (model.getFloorPrice() > 0){
            params.put("minPrice", model.getFloorPrice());
        }
        if (model.getHighPrice() > 0 && model.getHighPrice() < 999999){
            params.put("maxPrice", model.getHighPrice());
        }
        // Category and brand ids arrive as strings and are parsed with Integer.parseInt. A
        // non-empty, non-numeric id throws NumberFormatException here, before any request is made.
        if (!TextUtils.isEmpty(model.getFirstCategoryId())){
            params.put("firstCategory", Integer.parseInt(model.getFirstCategoryId()));
        }
        if (!TextUtils.isEmpty(model.getSecondCategoryId())){
            params.put("secondCategory", Integer.parseInt(model.getSecondCategoryId()));
        }
        if (!TextUtils.isEmpty(model.getThirdCategoryId())){
            params.put("thirdCategory", Integer.parseInt(model.getThirdCategoryId()));
        }
        if (!TextUtils.isEmpty(model.getBrandId())){
            params.put("brandId", Integer.parseInt(model.getBrandId()));
        }

        api.fetchCommissionGoods("", GsonUtils.toJson(params))
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, ""))
                .subscribe(new RequestObserver<ComissionGoodsNewBean>(activity, null, showLoading, true ) {
                    @Override
                    public void onSuccess(ComissionGoodsNewBean data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The error is printed and logged, and the view receives only the generic
                        // localized message, not the exception text.
                        e.printStackTrace();
                        view.showError(activity.getResources().getString(R.string.net_error_try_later));
                        LogUtils2.logDebug(tag, e.toString());
                    }
                });
    }

    /**
     * A null body is reported through showError with the same message as a network failure, so the
     * view cannot tell the two cases apart.
     */
    private void handleResult(ComissionGoodsNewBean data) {
        LogUtils2.logDebug(tag, "");
        if(data != null) {
            view.showGoods(data);
        } else {
            view.showError(activity.getResources().getString(R.string.net_error_try_later));
        }
    }


    /**
     * The callback target for requestGoods. It receives showGoods once per successful response and
     * showError otherwise.
     */
    public interface GoodsView{
        void showGoods(ComissionGoodsNewBean bean);
        void showError(String err);
    }
}
