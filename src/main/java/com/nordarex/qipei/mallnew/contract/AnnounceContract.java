/*
 * A presenter reports through AnnounceCallback. Brand failures go to showBrandError and all other
 * failures to showError, so a view can handle the brand load's failure separately from the
 * announcement loads.
 */
package com.nordarex.qipei.mallnew.contract;

import com.nordarex.qipei.bean.AnnounceModelBean;
import com.nordarex.qipei.bean.HomeBrandDataBean;
import com.nordarex.qipei.bean.HomeTextColorDataBean;

/** What the announcement presenter hands its view: the announcements, their text colour, the brands, or an error. */
public interface AnnounceContract {

    interface AnnounceCallback {
        void showAnnounce(AnnounceModelBean result);

        void showTextColor(HomeTextColorDataBean result);

        void showBrands(HomeBrandDataBean result);

        void showBrandError(String error);

        void showError(String error);
    }
}
