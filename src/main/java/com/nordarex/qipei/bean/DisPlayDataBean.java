/*
 * Bundles six home-screen answers into one Serializable object so they can travel together.
 * Callers fill it only through the setters, each of which stores the reference as given, with no
 * copy or check. Any field left unset stays null.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;

/**
 * What the start screen has loaded for the home screen (its data, tabs, images and main tabs),
 * handed on to the next screen as an intent extra.
 */
public class DisPlayDataBean implements Serializable {

    private HomeDataModelBean homeDataModelBean;
    private HomeBackImgBean homeBackImgBean;
    /**
     * homeUpModel and homeBelowModel share one type, so passing the wrong list to either setter
     * still compiles and goes unnoticed.
     */
    private HomeUpImageListModel homeUpModel;
    private HomeUpImageListModel homeBelowModel;
    private HomeDataTabBean homeDataTabBean;
    private MainTabBean mainTabBean;

    public void setHomeDataModelBean(HomeDataModelBean homeDataModelBean) {
        this.homeDataModelBean = homeDataModelBean;
    }

    public void setHomeBackImgBean(HomeBackImgBean homeBackImgBean) {
        this.homeBackImgBean = homeBackImgBean;
    }

    public void setHomeUpModel(HomeUpImageListModel homeUpModel) {
        this.homeUpModel = homeUpModel;
    }

    public void setHomeBelowModel(HomeUpImageListModel homeBelowModel) {
        this.homeBelowModel = homeBelowModel;
    }

    public void setHomeDataTabBean(HomeDataTabBean homeDataTabBean) {
        this.homeDataTabBean = homeDataTabBean;
    }

    public void setMainTabBean(MainTabBean mainTabBean) {
        this.mainTabBean = mainTabBean;
    }
}
