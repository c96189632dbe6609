/*
 * Base class for the app's fragments. It wraps each subclass layout in a shared frame that can
 * swap the content for a no-data view, and it pushes every lifecycle callback into a
 * `BehaviorSubject` so RxLifecycle transformers can end subscriptions at the matching event. Data
 * loading is lazy: `refreshData` runs only once the view exists and a visible hint has arrived,
 * and the hint is consumed after each load. The page-view, exposure and click reporters all pass
 * their parameter map through `extendKey`, which adds department, shop, device and VM keys.
 * Registered `RequestObserver`s are dismissed on destroy, and progress display is delegated to the
 * host `BaseActivity`.
 */
package com.nordarex.qipei.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.fragment.BoreBaseFragment;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.VmUtils;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends BoreBaseFragment implements RequestObserver.ObserverRegistry, NoDataView, LifecycleProvider<FragmentEvent> {
    /**
     * Set in onCreate to the subclass's simple name and used as the tag for report logs.
     */
    protected String tag;
    /**
     * Assigned by a cast in onAttach and again in onCreate. A host that is not a `BaseActivity`
     * fails with a `ClassCastException`.
     */
    protected BaseActivity activity;
    protected View mainView;

    private FrameLayout mContentView;
    private View mNoData;

    /**
     * Set to true in onViewCreated only after `initView` and `initData` have run, so `lazyLoad`
     * never calls `refreshData` on uninitialized views.
     */
    public boolean isViewCreated;// 任意声明两个boolean型字段：是否视图准备完成，是否可见状态改变
    /**
     * True between a visible hint and the load it triggers. `lazyLoad` clears it, so each visible
     * hint causes at most one `refreshData`.
     */
    private boolean isUIVisible;
    /**
     * Device id cached by `getUuid`; an empty result is fetched again on the next call.
     */
    private String uuid;
    /**
     * Wrapped with `Collections.synchronizedList` for single calls, but iteration still needs an
     * explicit lock on the list, as done in onDestroy.
     */
    private final List<RequestObserver> observers = Collections.synchronizedList(new ArrayList<RequestObserver>());
    /**
     * While true, `addObserver` and `removeObserver` do nothing.
     */
    private boolean isDestroyed;
    /**
     * Report name; when it is empty, the first report fills it with that report's page id, and
     * later reports keep that value.
     */
    protected String PAGE_NAME;

    protected String PAGE_ID;
    /**
     * A `BehaviorSubject` replays the latest event to each new subscriber, so a stream bound
     * mid-lifecycle still knows the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();


    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // `hide()` exposes the events without letting callers cast back to the subject and push
        // their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event opposite the latest one. For example, a stream bound after
        // START completes on STOP, and one bound after RESUME completes on PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // 记录日志TAG
        tag = getClass().getSimpleName();
        activity = (BaseActivity) getActivity();
        LogUtils2.logDebug("BaseFragment", "onCreate..." + this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass layout is inflated with a null parent, so its root `layout_` attributes are
        // dropped, and it is added to `content_view` with default parameters.
        mainView = inflater.inflate(R.layout.fragment_base, container, false);
        mContentView = mainView.findViewById(R.id.content_view);
        mContentView.addView(inflater.inflate(setLayoutId(), null));
        mNoData = mainView.findViewById(R.id.no_data);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views are configured before data is initialized. The flag is set before
        // `lazyLoad`, so a fragment that was already marked visible loads right away.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initView();
        initData();
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
            leave();
        }
    }

    protected void leave() {
    }

    /**
     * Fragment数据的懒加载
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            refreshData();
            // 数据加载完毕,恢复标记,防止重复加载
            isUIVisible = false;
            LogUtils2.logDebug("BaseFragment", "lazyLoad..." + this);
        }
    }

    /**
     * 需要加载或者更新数据写到这里
     */
    public abstract void refreshData();

    /**
     * 页面数据初始化
     */
    protected abstract void initData();

    /**
     * 配置组件
     */
    protected abstract void initView();

    /**
     * 设置布局
     *
     * @return 布局的资源ID
     */
    protected abstract int setLayoutId();


    /**
     * Reports the page view for the `PAGE_ID` field and does nothing if it is empty. For example,
     * with `PAGE_ID` "p1" and an empty `PAGE_NAME`, both `page_id` and `page_name` become "p1".
     * Any `Throwable` from reporting is printed and swallowed.
     */
    public void sendPv() {
        try {
            if (!TextUtils.isEmpty(PAGE_ID)) {
                if (TextUtils.isEmpty(PAGE_NAME)) {
                    PAGE_NAME = PAGE_ID;
                }
                PvInterfaceParam pvInterfaceParam = new PvInterfaceParam();
                pvInterfaceParam.page_id = PAGE_ID;
                pvInterfaceParam.page_name = PAGE_NAME;
                pvInterfaceParam.pin = !TextUtils.isEmpty(LoginHelper.getUserPin()) ? LoginHelper.getUserPin() : "";
                pvInterfaceParam.map = extendKey(new HashMap<String, String>(1));
                JDMaInterface.sendPvData(activity, XstoreApp.getApplication().getMaInitCommonInfo(), pvInterfaceParam);
                LogUtils2.logDebug(tag, "上报页面Pv：" + PAGE_ID);
                LogUtils2.logDebug(tag, "上报参数：" + pvInterfaceParam.map.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the field-based report, but uses the given page id and sku. The caller's `params`
     * map is filled in place by `extendKey`, or replaced by a new map when it is null.
     */
    public void sendPv(String pageId, String sku, HashMap<String, String> params) {
        try {
            if (!TextUtils.isEmpty(pageId)) {
                if (TextUtils.isEmpty(PAGE_NAME)) {
                    PAGE_NAME = pageId;
                }
                PvInterfaceParam pvInterfaceParam = new PvInterfaceParam();
                pvInterfaceParam.page_id = pageId;
                pvInterfaceParam.sku = sku;
                pvInterfaceParam.page_name = PAGE_NAME;
                pvInterfaceParam.pin = !TextUtils.isEmpty(LoginHelper.getUserPin()) ? LoginHelper.getUserPin() : "";
                pvInterfaceParam.map = extendKey(params);
                JDMaInterface.sendPvData(activity, XstoreApp.getApplication().getMaInitCommonInfo(), pvInterfaceParam);
                LogUtils2.logDebug(tag, "上报页面Pv：" + PAGE_ID);
                LogUtils2.logDebug(tag, "上报参数：" + pvInterfaceParam.map.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an exposure record just like `sendPv` and applies the same `PAGE_NAME` fallback, so
     * the first reported page id becomes the name for every later report.
     */
    public void sendExposureData(String pageId, String sku, HashMap<String, String> params) {
        try {
            if (!TextUtils.isEmpty(pageId)) {
                if (TextUtils.isEmpty(PAGE_NAME)) {
                    PAGE_NAME = pageId;
                }
                ExposureInterfaceParam exposureInterfaceParam = new ExposureInterfaceParam();
                exposureInterfaceParam.page_id = pageId;
                exposureInterfaceParam.sku = sku;
                exposureInterfaceParam.page_name = PAGE_NAME;
                exposureInterfaceParam.pin = !TextUtils.isEmpty(LoginHelper.getUserPin()) ? LoginHelper.getUserPin() : "";
                exposureInterfaceParam.map = extendKey(params);
                JDMaInterface.sendExposureData(activity, XstoreApp.getApplication().getMaInitCommonInfo(), exposureInterfaceParam);
                LogUtils2.logDebug(tag, "上报页面曝光：" + PAGE_ID);
                LogUtils2.logDebug(tag, "上报参数：" + exposureInterfaceParam.map.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /*----------------------------------点击上报------------------------------------*/

    public void sendClick(String eventId) {
        // Defaults the pin to the logged-in user's pin and the parameters to a fresh two-slot map.
        sendClick(eventId, LoginHelper.getUserPin());
    }

    public void sendClick(String eventId, String pin) {
        sendClick(eventId, pin, new HashMap<String, String>(2));
    }

    public void sendClick(String eventId, String pin, HashMap<String, String> params) {
        try {
            if (!TextUtils.isEmpty(eventId)) {
                ClickInterfaceParam param = new ClickInterfaceParam();
                param.event_id = eventId;
                // A null or empty pin is reported as an empty string.
                param.pin = TextUtils.isEmpty(pin) ? "" : pin;
                param.map = extendKey(params);
                JDMaInterface.sendClickData(activity, XstoreApp.getApplication().getMaInitCommonInfo(), param);
                LogUtils2.logDebug(tag, "上报click事件：" + eventId);
                LogUtils2.logDebug(tag, "上报参数：" + param.map.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceIdUtil.getDeviceId(NetApplication.getInstance().getApplicationContext());
        }
        return uuid;
    }

    /**
     * 插入参数
     *
     * @param params
     */
    private HashMap<String, String> extendKey(HashMap<String, String> params) {
        String depart = LoginHelper.getDepartNo();
        if (depart == null) {
            depart = "";
        }
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("hyt_department", depart);
        // The shop id is stored as returned; a `HashMap` accepts a null value.
        params.put("jdsx_shopID", LoginHelper.getShopId());
        params.put("jdsx_deviceinfo", "ANDROID_" + getUuid());
        params.put("appProject", XstoreApp.getApplication().getPackageName());
        if (VmUtils.isVm()) {
            params.put("is_vm", "1");
        } else {
            params.put("is_vm", "0");
        }
        return params;
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before the observers are dismissed and before super runs, so bound
        // streams end first.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        try {
            // The lock keeps other threads from changing the list while it is iterated and
            // cleared.
            synchronized (observers) {
                for (RequestObserver observer : observers) {
                    observer.dismiss();
                }
                observers.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        LogUtils2.logError("BaseFragment", "onResume..." + LoginHelper.isAuthorized() + "  newStyle:" + LoginHelper.isAppStyle());
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before super, the opposite of the setup callbacks, so bound
        // streams stop before the fragment itself pauses, stops or detaches.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /*----------------------------------监听相关------------------------------------*/
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    @Override
    public void addObserver(RequestObserver observer) {
        // Duplicate observers are ignored, so each one is dismissed only once.
        if (!isDestroyed && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(RequestObserver observer) {
        if (!isDestroyed) {
            observers.remove(observer);
        }
    }

    @Override
    public void hideNoData() {
        if (mNoData != null) {
            mNoData.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoData() {
        if (mNoData != null) {
            mNoData.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * These overloads use image 0, which leaves the current image unchanged, and an empty search
     * text, which hides `search_other`.
     */
    public void showNoData(String errInfo) {
        showNoData(0, errInfo, "", null);
    }

    public void showNoData(int resId, String errInfo) {
        showNoData(resId, errInfo, "", null);
    }

    public void showNoData(int imgResId) {
        showNoData(imgResId, "", "", null);
    }

    /**
     * `errInfo` must not be null because `equals` is called on it. Only the exact text "采购车" shows
     * `go_shop_btn`; any other text hides it.
     */
    public void showNoData(int imgResId/*必选*/, String errInfo, String strSearchOther/*可选*/, View.OnClickListener listener/*可选*/) {
        if (mNoData != null) {
            mNoData.setVisibility(View.VISIBLE);
            if (errInfo.equals("采购车") ){
                if (mNoData != null) {
                    ImageView imageView =mNoData.findViewById(R.id.go_shop_btn);
                    imageView.setVisibility(View.VISIBLE);
                }
            }else{
                if (mNoData != null) {
                    ImageView imageView =mNoData.findViewById(R.id.go_shop_btn);
                    imageView.setVisibility(View.GONE);
                }
            }
            // A positive id sets the image, -1 hides the image view, and any other value such as 0
            // leaves it as it was.
            if (imgResId > 0) {
                ImageView iv = mNoData.findViewById(R.id.nodata_img);
                iv.setImageResource(imgResId);
            } else if (imgResId == -1) {
                // 不显示图片
                ImageView iv = mNoData.findViewById(R.id.nodata_img);
                iv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(errInfo)) {
                TextView tv = mNoData.findViewById(R.id.nodata_tips);
                tv.setText(errInfo);
            }
            if (!TextUtils.isEmpty(strSearchOther)) {
                TextView tv = mNoData.findViewById(R.id.search_other);
                tv.setText(strSearchOther);
                tv.setVisibility(View.VISIBLE);
            } else {
                TextView tv = mNoData.findViewById(R.id.search_other);
                tv.setVisibility(View.GONE);
            }
            // A listener is attached only when one is given, and it receives the `search_other`
            // view as the click source.
            if (listener != null) {
                ClickUtils.setOnClick(mNoData.findViewById(R.id.search_other), new ClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(mNoData.findViewById(R.id.search_other));
                    }
                });
            }
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null before onCreateView has created the no-data view.
     */
    protected ImageView getGoShopBtn() {
        if (mNoData != null) {
            return mNoData.findViewById(R.id.go_shop_btn);
        } else {
            return null;
        }
    }

    protected ImageView getNoDataViewBtn() {
        if (mNoData != null) {
            return mNoData.findViewById(R.id.nodata_img);
        } else {
            return null;
        }
    }

    public void showProgeress() {
        // `Activity.isDestroyed()` exists only from API 17, so older devices check only
        // `isFinishing`.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.showProgeress();
            }
        } else {
            if (activity != null && !activity.isFinishing()) {
                activity.showProgeress();
            }
        }
    }

    public void hideProgeress() {
        if (activity != null) {
            activity.hideProgeress();
        }
    }

    /**
     * Uses `activity` without a null check, so it may only be called while the fragment is
     * attached.
     */
    public boolean isLoading() {
        return activity.isLoading();
    }

    /**
     * Unchecked cast to the caller's expected type: a wrong type fails with a `ClassCastException`
     * at the call site. It needs `mainView`, so it only works after onCreateView.
     */
    protected <V extends View> V findViewById(int id) {
        return (V) mainView.findViewById(id);
    }
}
