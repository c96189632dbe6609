/*
 * Submits one or more demand entries in a single request. Each DemandSubmissionBean becomes a JSON
 * object, the shared business, shop and contact details are repeated into every object, and the
 * resulting JSON array is posted through QipeiApi.insertDemand. The reply goes to
 * handleSubmitResult, which calls onSubmitSuccess on status 200 and showToast otherwise. The array
 * keeps the order of the demands list, and an empty list sends an empty array.
 */
package com.nordarex.qipei.presenter;

import android.text.TextUtils;

import com.nordarex.qipei.adapter.DemandSubmissionImgsAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.DemandInsertBean;
import com.nordarex.qipei.bean.DemandSubmissionBean;
import com.nordarex.qipei.upload.QipeiApi;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.obsarix.bdcodehelper.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DemandSubmitPresenter {

    private DemandSubmitView view;
    private BaseActivity activity;

    public DemandSubmitPresenter(BaseActivity activity, DemandSubmitView view) {
        this.activity = activity;
        this.view = view;
    }


    /**
     * Numeric strings are parsed before sending: shopId and businessId as long, the goods number
     * as int, and the price as double. An empty shopId, businessId or goods number becomes 0. The
     * price has no empty fallback, so it must hold a number. A non-numeric value throws
     * NumberFormatException, which the JSONException catch does not handle.
     */
    public void submitDemands(String businessName, String businessId, String shopName, String shopId, String name, String contactInfo, ArrayList<DemandSubmissionBean> demands) {
        QipeiApi api = SxServiceFactory.createService(QipeiApi.class, "");
        if (api != null) {
            JSONArray jsonArray = new JSONArray();
            try {
                for (int i = 0; i < demands.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    DemandSubmissionBean bean = demands.get(i);
                    // Image paths are joined with commas and no trailing comma, so paths a, b, c
                    // become "a,b,c". A null or empty image list gives an empty pics string.
                    StringBuffer buffer = new StringBuffer();
                    if (bean.getSelectImgs() != null) {
                        List<DemandSubmissionImgsAdapter.ImgItem> selectImgs = bean.getSelectImgs();
                        for (int j = 0; j < selectImgs.size(); j++) {
                            if (j == selectImgs.size() - 1) {
                                buffer.append(selectImgs.get(j).path);
                            } else {
                                buffer.append(selectImgs.get(j).path + ",");
                            }
                        }
                    }
                    // shopId and businessId come from the method arguments, so every object in the
                    // array carries the same values. For example, shopId "42" becomes the number
                    // 42 in each entry.
                    if (!TextUtils.isEmpty(shopId)) {
                        jsonObject.put("shopId", Long.parseLong(shopId));
                    } else {
                        jsonObject.put("shopId", 0);
                    }
                    jsonObject.put("shopName", shopName);
                    jsonObject.put("name", name);
                    jsonObject.put("contactInfo", contactInfo);

                    jsonObject.put("productCode", bean.getGoodsCode());
                    // The three category levels are each sent as a value and label pair read from
                    // the bean's getters.
                    jsonObject.put("firstCate", bean.getOntValue());
                    jsonObject.put("firstCateName", bean.getOneLabel());
                    jsonObject.put("secondCate", bean.getTwoValue());
                    jsonObject.put("secondCateName", bean.getTwoLabel());
                    jsonObject.put("thirdCate", bean.getThreeValue());
                    jsonObject.put("thirdCateName", bean.getThreeLable());

                    jsonObject.put("brand", bean.getGoodsBrand());
                    jsonObject.put("model", bean.getGoodsMarque());
                    // An empty goods number is sent as 0. Otherwise "3" becomes the integer 3.
                    if (!TextUtils.isEmpty(bean.getGoodsNumber())) {
                        jsonObject.put("num", Integer.parseInt(bean.getGoodsNumber()));
                    } else {
                        jsonObject.put("num", 0);
                    }
                    jsonObject.put("price", Double.parseDouble(bean.getGoodsPrice()));
                    jsonObject.put("expectBegintime", bean.getStartTime());
                    jsonObject.put("expectEndtime", bean.getEndTime());
                    jsonObject.put("pics", buffer.toString());
                    jsonObject.put("remarks", bean.getRemark());
                    jsonObject.put("productName", bean.getSkuName());
                    jsonObject.put("businessName", businessName);
                    if (!TextUtils.isEmpty(businessId)) {
                        jsonObject.put("businessId", Long.parseLong(businessId));
                    } else {
                        jsonObject.put("businessId", 0);
                    }
                    jsonObject.put("brandId", bean.getBrandId());
                    jsonArray.put(jsonObject);
                }

                LogUtils2.logInfo("jsonArrayjsonArray", jsonArray.toString());
                api.insertDemand(RequestBody.create(MediaType.parse("Content-Type, application/json"), jsonArray.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<DemandInsertBean>(activity, null, true, true, true) {
                            @Override
                            public void onSuccess(DemandInsertBean result) {
                                handleSubmitResult(result);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                // Transport failures show the throwable's message. Server
                                // rejections reach showToast through handleSubmitResult instead.
                                view.showToast(throwable.getMessage());
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any reply other than status 200, including a null bean, ends in showToast without the server
     * message.
     */
    private void handleSubmitResult(DemandInsertBean bean) {
        if (bean != null && bean.getStatus() == 200) {
            view.onSubmitSuccess(bean);
        } else {
            view.showToast("");
        }
    }

    public interface DemandSubmitView {
        void showToast(String message);

        void onSubmitSuccess(DemandInsertBean bean);

    }
}
