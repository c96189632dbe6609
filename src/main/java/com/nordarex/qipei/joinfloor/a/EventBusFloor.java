/*
 * Paints a floor's root view background from its template entity and, when a subclass opts in,
 * hooks the floor to two event buses. The constructor calls registerEventBus and onDestroyView
 * undoes it. Events arriving through onEventMainThread reach handlerEvent only while the floor is
 * alive and valid. Subclasses choose registration by overriding isRegisterEventBus and react to
 * events by overriding handlerEvent.
 */
package com.nordarex.qipei.joinfloor.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nordarex.qipei.joinfloor.b.BackgroundDrawables;
import com.nordarex.qipei.joinfloor.b.EventBusHolder;
import com.weltetia.common.entity.CommonBaseTemplateEntity;
import com.weltetia.common.join.JoinEventBus;
import com.weltetia.common.join.PDJoinFloorEvent;
import com.weltetia.sdk.aac.model.BaseViewModel;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;
import com.weltetia.sdk.platform.utils.PlatformTools;

import de.greenrobot.event.EventBus;

/**
 * 使用EventBus来进行通信的楼层
 */

public abstract class EventBusFloor extends BaseFloor<BaseFloorData, CommonBaseTemplateEntity, BaseViewModel, BaseNavigator> {
    /**
     * True only while both buses hold registrations made by this floor, so repeated register or
     * unregister calls do nothing.
     */
    private boolean mIsRegister=false;

    /**
     * registerEventBus runs inside this base constructor, before any subclass fields are
     * initialised, so an isRegisterEventBus override must not read subclass state.
     */
    public EventBusFloor(Context context, BaseFloorData viewModel, String type, ViewGroup parent) {
        super(context, viewModel, type, parent);
        registerEventBus();
    }

    @Override
    protected void setBackGroundColor(){
        if(OKLog.D){
            OKLog.i("TEST", "setBackGroundColor --> mId : " + (mFloorEntity == null ? null : mFloorEntity.mId));
            OKLog.d("TEST", "setBackGroundColor --> canSetBg : " + canSetBg());
            OKLog.d("TEST", "setBackGroundColor --> mRootView : " + mRootView);
            OKLog.d("TEST", "setBackGroundColor --> isLine : " + isLine());
        }
        if(canSetBg() && mRootView!=null && !isLine()){
            int color = 0;
            if(mFloorEntity != null){
                String bgColorText = mFloorEntity.backgroundColor;
                if(!TextUtils.isEmpty(bgColorText)){
                    try {
                        color = Color.parseColor(bgColorText);
                    } catch (Exception e) {
                        PlatformTools.catchException(e);
                    }
                }
            }
            // Zero means there is no usable colour: the text was empty, failed to parse, or parsed
            // to fully transparent black such as "#00000000". When the entity forbids the default
            // colour, the background is left as it was.
            if(color == 0){
                if(mFloorEntity == null || mFloorEntity.canUseDefaultBgColor) {
                    // Falls back to the subclass colour, and to white when that is also 0.
                    color = getBackGroundColor();
                    if (color == 0) {
                        color = Color.parseColor("#ffffff");
                    }
                    LayerDrawable layerDrawable = BackgroundDrawables.createBackground(getBaseEntity(), color);
                    ViewCompat.setBackground(mRootView, layerDrawable);
                }
            }else{
                LayerDrawable layerDrawable = BackgroundDrawables.createBackground(getBaseEntity(), color);
                ViewCompat.setBackground(mRootView, layerDrawable);
            }
        }
    }
    /**
     * 都注册同一个EventBus
     */
    protected EventBus getEventBus(){
        return EventBusHolder.getInstance();
    }

    public void registerEventBus(){
        // The shared bus registers mContext, not this, and floors may share one context, so it is
        // checked there; the flag is what keeps a second call from registering twice.
        if(isRegisterEventBus() && !mIsRegister) {
            mIsRegister = true;
            if(!getEventBus().isRegistered(mContext)) {
                getEventBus().register(mContext);
            }
            JoinEventBus.getEventBus().register(this);
        }
    }

    /**
     * Unregisters from both buses only if registerEventBus actually registered, so a second call,
     * or a call on a floor that never opted in, changes nothing.
     */
    public void unRegisterEventBus(){
        if(mIsRegister) {
            mIsRegister = false;
            getEventBus().unregister(mContext);
            JoinEventBus.getEventBus().unregister(this);
        }
    }

    /**
     * Returns false by default, so a floor joins no bus unless a subclass overrides this.
     */
    protected boolean isRegisterEventBus(){
        return  false;
    }

    public void handlerEvent(PDJoinFloorEvent event){
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return null;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected void onDestroyView(){
        unRegisterEventBus();
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread. The guard
     * drops null events and events for destroyed or invalid floors.
     */
    public void onEventMainThread(PDJoinFloorEvent event) {
        if (!mIsDestroy && isValid() && event != null) {
            handlerEvent(event);
        }
    }
}
