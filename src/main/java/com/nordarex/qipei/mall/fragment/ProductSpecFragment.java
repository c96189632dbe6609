/*
 * For each of the two model types, reads the serialized "model" from the bundle and puts an
 * AppToH5Bean holding the detail's web URL back into the same bundle under "data". A missing or
 * empty URL is stored as "".
 */
package com.nordarex.qipei.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.ProductChaJiaDetailModel;
import com.nordarex.qipei.bean.ProductKuCunDetailModel;

public class ProductSpecFragment extends BaseProductWebFragment {

    @Override
    protected void putKuCunData(Bundle model) {
        ProductKuCunDetailModel data = (ProductKuCunDetailModel) model.getSerializable("model");
        if (data != null) {
            ProductKuCunDetailModel.DetailBean detail = data.getDetail();
            if (detail != null) {
                String url = detail.getWidsUrl();
                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl(TextUtils.isEmpty(url) ? "" : url);
                model.putSerializable("data", bean);
            }
        }
    }

    @Override
    protected void putChaJiaData(Bundle model) {
        ProductChaJiaDetailModel data = (ProductChaJiaDetailModel) model.getSerializable("model");

        if (data != null) {
            ProductChaJiaDetailModel.DetailMsgBean detail = data.getDetailMsg();
            if (detail != null) {
                String url = detail.getWidsUrl();
                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl(TextUtils.isEmpty(url) ? "" : url);
                model.putSerializable("data", bean);
            }
        }
    }
}
