/*
 * Carries everything a screen passes to the in-app page in one Serializable object: fill it
 * through the setters, then read it back on the page through the getters. Each setter only stores
 * its argument, with no checks and no effect on other fields. For Java serialization to succeed,
 * each non-null nested bean (shareToWebBean, listBean, newListBean) must itself be serializable,
 * or writing the object throws NotSerializableException.
 */
package com.nordarex.qipei.bean;

import com.nordarex.qipei.emergency.share.bean.ShareToWebBean;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.bean.colorbean.ComissionGoodsNewBean;

import java.io.Serializable;

/**
 * What a screen hands the in-app browser (intent extra "data"): the page's url and title, whether it
 * reloads on return, which buttons the title bar shows (share, close, a right-hand text), the
 * goods it shows, and the token of a page opened through the token redirect.
 */
public class AppToH5Bean implements Serializable {
    /**
     * Stored as given; nothing here checks that it is non-null or a well-formed url.
     */
    private String url;
    private String title;
    /**
     * Every boolean here starts false, so a setter left uncalled reads as false: no reload, no
     * share or close button, no right text flag.
     */
    private boolean refresh;
    private boolean showShareBtn;
    private ShareToWebBean shareToWebBean;
    private boolean tongTianTa;
    private boolean showCloseBtn;
    /**
     * right and rightStr are set apart: setting rightStr leaves right unchanged, and the reverse.
     */
    private boolean right;
    private String rightStr;
    private boolean showOverDue;
    /**
     * Null unless setToken is called.
     */
    private String token;
    private boolean bg;
    /**
     * listBean and newListBean are two goods shapes of different classes; either, both or neither
     * may be set, and nothing here picks one.
     */
    private CommissionGoodsModel.PageListBean listBean;
    /**
     * courseId, materialId and classType read 0 until set, so 0 cannot be told apart from a value
     * never given.
     */
    private long courseId;
    private long materialId;
    private int classType;
    private int needTime;
    private int leariningTime;
    private ComissionGoodsNewBean.DataListBean newListBean;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isShowShareBtn() {
        return showShareBtn;
    }

    public void setShowShareBtn(boolean showShareBtn) {
        this.showShareBtn = showShareBtn;
    }

    public boolean isTongTianTa() {
        return tongTianTa;
    }

    public void setTongTianTa(boolean tongTianTa) {
        this.tongTianTa = tongTianTa;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public boolean isShowOverDue() {
        return showOverDue;
    }

    public void setShowOverDue(boolean showOverDue) {
        this.showOverDue = showOverDue;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isBg() {
        return bg;
    }

    public void setBg(boolean bg) {
        this.bg = bg;
    }

    public CommissionGoodsModel.PageListBean getListBean() {
        return listBean;
    }

    public void setListBean(CommissionGoodsModel.PageListBean listBean) {
        this.listBean = listBean;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setNeedTime(int needTime) {
        this.needTime = needTime;
    }

    public void setLeariningTime(int leariningTime) {
        this.leariningTime = leariningTime;
    }

    public void setShareToWebBean(ShareToWebBean shareToWebBean) {
        this.shareToWebBean = shareToWebBean;
    }

    public void setNewListBean(ComissionGoodsNewBean.DataListBean newListBean) {
        this.newListBean = newListBean;
    }
}
