/*
 * Loads one level of the goods category tree, optionally below a parent category, and passes the
 * result to GoodsCategoryView. loadCategories builds the request parameters. requestCategories
 * then adds the common login, version, source and request-id fields, serialises the map with Gson,
 * and calls GoodsApi with GoodsRequestKeys.listCategory as the url. Both callbacks check that the
 * activity is not finishing before touching the view.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.goods.contract.GoodsApi;
import com.nordarex.qipei.goods.contract.GoodsRequestKeys;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.utils.LoginHelper;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;

import java.util.HashMap;
import java.util.UUID;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class GoodsCategoryPresenter {

    private Activity activity;
    private GoodsCategoryView view;

    public GoodsCategoryPresenter(Activity activity, GoodsCategoryView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * 加载分类列表数据
     *
     * @param level
     * @param cateId
     */
    public void loadCategories(int level, String cateId) {
        // cateId is added only when it is non-empty, so a top-level request sends level alone plus
        // the common fields.
        HashMap<String, Object> map = new HashMap<>(8);
        map.put("level", level);
        if (!TextUtils.isEmpty(cateId)) {
            map.put("cateId", cateId);
        }
        requestCategories(level, GoodsRequestKeys.listCategory, map, true);
    }


    /**
     * Adds the common fields to the caller's map in place. A new UUID on each call gives every
     * request a distinct requestId.
     */
    private void requestCategories(int level, String url, HashMap<String, Object> map, boolean isDialog) {
        GoodsApi goodsApi = ServiceFactory.createService(GoodsApi.class, "");
        map.put("loginType", LoginHelper.getLoginType());
        map.put("version", "1.0");
        map.put("source", "");
        map.put("requestId", UUID.randomUUID().toString());
        String json = GsonUtils.toJson(map);
        goodsApi.getCategoryList(url, json)
                .compose(new ResponseTransformer<>())
                .subscribe(new RequestObserver<GoodsCategoryListBean>(activity, null, isDialog, true) {
                    @Override
                    public void onSuccess(GoodsCategoryListBean result) {
                        // level is captured from the arguments, so the view learns which tier a
                        // reply belongs to even when several levels load at once.
                        handleCategories(level, result);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (!activity.isFinishing()) {
                            view.showToast("");
                        }
                    }
                });
    }


    private void handleCategories(int level, GoodsCategoryListBean result) {
        if (!activity.isFinishing()) {
            // Only code 0 counts as success. Any other code is dropped without a callback to the
            // view.
            if (result.getCode() == 0) {
                view.onCategoriesSuccess(level, result);
            }
        }
    }

    public interface GoodsCategoryView {
        void showToast(String message);

        void onCategoriesSuccess(int level, GoodsCategoryListBean result);
    }
}
