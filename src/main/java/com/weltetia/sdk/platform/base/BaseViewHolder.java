/*
 * Fixes BaseFloor's type parameters to BaseData, BaseEntity, BaseViewModel and BaseNavigator.
 * Subclasses therefore get typed access to the floor's data and entity through getBaseData and
 * getBaseEntity without casting. The constructor passes everything straight to BaseFloor, and
 * getResources reads through the stored context.
 */
package com.weltetia.sdk.platform.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.platform.floor.BaseFloor;

/**
 * The base of the business floors' view holders: a floor of a floor page whose data carries the page's manage key.
 */
public abstract class BaseViewHolder extends BaseFloor<BaseData, BaseEntity, BaseViewModel, BaseNavigator> {

    public BaseViewHolder(Context context, BaseData floorData, String type, ViewGroup parent) {
        super(context, floorData, type, parent);
    }

    public BaseData getBaseData() {
        return mFloorData;
    }

    @Override
    public BaseEntity getBaseEntity() {
        return mFloorEntity;
    }

    protected Resources getResources() {
        return mContext.getResources();
    }
}
