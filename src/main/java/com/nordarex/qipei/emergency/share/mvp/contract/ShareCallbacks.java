/*
 * Results of the shop code request, reported by ShareQrcodePresenter.
 */
package com.nordarex.qipei.emergency.share.mvp.contract;

import com.nordarex.qipei.emergency.share.bean.ShareMiniAppIconBean;

public interface ShareCallbacks {
    interface ShareListener{
        void onIconReceived(ShareMiniAppIconBean.DataBean bean);

        void onIconError(String msg);
    }

}
