/*
 * Base of every floor view on a floor page, pairing a view with the server entity it shows. The
 * constructor runs the subclass hooks in a fixed order: createNavigator, then onCreatedView to
 * choose a layout, then inflation and initView only when a layout was chosen. bindData stores the
 * entity, colours the background and then calls showData. After destroy, further binds are
 * ignored.
 */
package com.weltetia.sdk.platform.floor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

/**
 * One floor of a floor page. Making it asks the subclass for its layout (onCreatedView sets mLayoutId), inflates
 * it for the parent into mRootView and lets the subclass find its views (initView). bindData hands it its entity:
 * the background is set and showData fills the views; destroy ends it.
 */
public abstract class BaseFloor<D extends BaseFloorData, E extends BaseTemplateEntity, VM extends BaseViewModel,
        N extends BaseNavigator> {

    protected Context mContext;
    protected D mFloorData;
    protected String mType;
    protected ViewGroup mParent;
    protected int mLayoutId;
    protected View mRootView;
    protected E mFloorEntity;
    protected N mNavigator;
    protected boolean mIsDestroy;

    public BaseFloor(Context context, D floorData, String type, ViewGroup parent) {
        mContext = context;
        mFloorData = floorData;
        mType = type;
        mParent = parent;
        // These hooks run inside the base constructor, before the subclass's own field
        // initializers and constructor body, so they must not rely on subclass fields.
        mNavigator = createNavigator();
        onCreatedView();
        // When mLayoutId is left at 0 there is no root view: initView is skipped, findViewById
        // returns null and isValid stays false.
        if (mLayoutId != 0) {
            // attachToRoot is false, so the view is not added to the parent here; the parent only
            // supplies the layout parameters.
            mRootView = LayoutInflater.from(context).inflate(mLayoutId, parent, false);
            initView();
        }
    }

    /** Sets mLayoutId. */
    protected abstract void onCreatedView();

    /** Finds the views of mRootView. */
    protected abstract void initView();

    public abstract void showData(E floorEntity);

    public abstract Class<VM> getViewModelClass();

    protected abstract N createNavigator();

    public View getRootView() {
        return mRootView;
    }

    public void bindData(E floorEntity) {
        if (mIsDestroy) {
            return;
        }
        // The entity is stored before the background is set, because setBackGroundColor reads it.
        mFloorEntity = floorEntity;
        setBackGroundColor();
        showData(floorEntity);
    }

    public void destroy() {
        mIsDestroy = true;
        onDestroyView();
    }

    protected void onDestroyView() {
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /** The floor takes no room on the page. */
    public void hideFloor() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /** The entity's background colour, else getBackGroundColor when it is not 0. */
    protected void setBackGroundColor() {
        // Floors that refuse a background, have no view or are divider lines keep whatever
        // background their layout gave them.
        if (!canSetBg() || mRootView == null || isLine()) {
            return;
        }
        int color = getBackGroundColor();
        if (mFloorEntity != null && !TextUtils.isEmpty(mFloorEntity.backgroundColor)) {
            try {
                // A colour text that doesn't parse is ignored and the floor's own colour stands.
                // For example, "blue?" falls back and "#FFFFFF" wins.
                color = Color.parseColor(mFloorEntity.backgroundColor);
            } catch (IllegalArgumentException ignored) {
            }
        }
        // 0 means leave the background unchanged, so a parsed "#00000000" also leaves it as it
        // was.
        if (color != 0) {
            mRootView.setBackgroundColor(color);
        }
    }

    /** Whether the page may colour this floor's background. */
    protected boolean canSetBg() {
        return true;
    }

    /** Whether this floor is a divider line; divider floors keep their own background. */
    protected boolean isLine() {
        return false;
    }

    /** The floor's own background colour; 0 for none. */
    protected int getBackGroundColor() {
        return 0;
    }

    public BaseTemplateEntity getBaseEntity() {
        return mFloorEntity;
    }

    /** Whether the floor has its views and its entity. */
    public boolean isValid() {
        return mRootView != null && mFloorEntity != null;
    }
}
