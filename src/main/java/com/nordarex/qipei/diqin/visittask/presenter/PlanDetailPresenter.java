/*
 * Makes the store visit screen's requests and routes its steps, holding the only link back to the
 * screen. Each network call goes through ServiceFactory and ApiService with a function id, the
 * response and loading transformers, and the activity's lifecycle binding. Callbacks return their
 * result to the screen through bindDetails or onStepDone. release clears the activity, and every
 * method checks for that before starting and again when an answer arrives. submitStep sends
 * nothing; it only picks the template screen to open.
 */
package com.nordarex.qipei.diqin.visittask.presenter;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.nordarex.qipei.diqin.api.ApiService;
import com.nordarex.qipei.diqin.api.FunctionIds;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitElectricsSummaryActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitCommonEditRnActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitSummaryActivity;
import com.nordarex.qipei.diqin.visittask.VisitPlanDetailNewActivity;
import com.nordarex.qipei.diqin.visittask.bean.PlanDetailItemBean;
import com.nordarex.qipei.diqin.visittask.bean.PlanTaskDetailsBean;

import java.util.List;

/**
 * The store visit screen's requests: the visit's details and steps, the arrival, template and
 * departure check-ins, and opening the template a step stands for.
 */
public class PlanDetailPresenter {
    /**
     * Used both as the gateway function id of the check-in and as the loading transformer's tag.
     */
    private static final String CHECK_IN_FUNCTION = "diqin_visit_sumy_check";

    /**
     * Not final so that release can drop it; null means the screen is gone.
     */
    private VisitPlanDetailNewActivity activity;

    public PlanDetailPresenter(VisitPlanDetailNewActivity activity) {
        this.activity = activity;
    }

    /** Loads the visit's store, its templates and its state, and hands them to the screen. */
    public void loadVisitTime(String params) {
        // After release no request is started.
        if (activity == null) {
            return;
        }
        ServiceFactory.create(ApiService.class, "")
                .getPlanTaskDetails(FunctionIds.visitTaskFunction, params)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true, FunctionIds.visitTaskFunction))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<PlanTaskDetailsBean>(activity, activity, true, true) {
                    @Override
                    public void onSuccess(PlanTaskDetailsBean data) {
                        // Checked again because an answer can arrive after release has cleared the
                        // activity.
                        if (activity != null) {
                            activity.bindDetails(data);
                        }
                    }
                });
    }

    /**
     * Sends a check-in (1 arrival, 2 template, 3 departure); on success the screen goes on with
     * the step and the template code.
     */
    public void submitCheckIn(final int checkState, final int photoAction, String params) {
        if (activity == null) {
            return;
        }
        // The answer body is typed as Object and never read; only success matters.
        ServiceFactory.create(ApiService.class, "")
                .saveVisitRecord(CHECK_IN_FUNCTION, params)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(activity, false, true, CHECK_IN_FUNCTION))
                .compose(activity.bindToLifecycle())
                .subscribe(new RequestObserver<Object>(activity, activity, true, true) {
                    @Override
                    public void onSuccess(Object data) {
                        if (activity != null) {
                            // checkState and photoAction are the method's own arguments captured
                            // by the callback, so the screen gets back exactly what it sent, e.g.
                            // 3 for departure.
                            activity.onStepDone(checkState, photoAction);
                        }
                    }
                });
    }

    /**
     * Opens the template of a step to fill in: 1 visit summary, 2 electronic order check, 4
     * closed-store check, 8 closed-store review, 16 common summary.
     */
    public void submitStep(int photoId, long planId, long storeId, long visitRecordId, int visitSourceType,
                           int visitShopType, int feld, int retrievePhoto, int visitDeparture,
                           double latitude, double longitude, String address) {
        if (activity == null) {
            return;
        }
        // Only the value 1 counts as true, e.g. visitDeparture 0 or 2 both give false.
        boolean showLeaveDialog = 1 == visitDeparture;
        boolean openPhotoAlbum = 1 == retrievePhoto;
        switch (photoId) {
            case 1:
                // Argument order differs between targets: this one takes openPhotoAlbum before
                // showLeaveDialog, the others take showLeaveDialog first, so keep each call's
                // order when editing.
                VisitSummaryActivity.start(activity, planId, storeId, true, visitRecordId, visitSourceType,
                        visitShopType, openPhotoAlbum, showLeaveDialog, feld);
                break;
            case 2:
                VisitElectricsSummaryActivity.start(activity, planId, storeId, visitRecordId, visitSourceType,
                        showLeaveDialog, openPhotoAlbum, visitShopType, feld);
                break;
            case 4:
                // Codes 4 and 8 open the same screen and differ only in the true or false passed
                // after visitShopType.
                VisitClosedStoreActivity.start(activity, planId, storeId, visitRecordId, visitSourceType,
                        showLeaveDialog, openPhotoAlbum, visitShopType, true, feld);
                break;
            case 8:
                VisitClosedStoreActivity.start(activity, planId, storeId, visitRecordId, visitSourceType,
                        showLeaveDialog, openPhotoAlbum, visitShopType, false, feld);
                break;
            case 16:
                // Only this branch passes visitDeparture and retrievePhoto as raw ints instead of
                // booleans, and only it uses the location and address.
                VisitCommonEditRnActivity.start(activity, planId, storeId, visitRecordId, visitSourceType,
                        visitDeparture, latitude, longitude, address, visitShopType, retrievePhoto, feld);
                break;
            // Any other code, e.g. 3 or 32, opens nothing and reports nothing.
            default:
                break;
        }
    }

    /** The store's own data is shown only: it cannot be selected or edited. */
    public void lockView(TextView view) {
        // All four calls are needed: each stops a different way of focusing, clicking, long
        // pressing or selecting the text.
        view.setFocusable(false);
        view.setClickable(false);
        view.setLongClickable(false);
        view.setTextIsSelectable(false);
    }

    /**
     * Adds the item unless it is null or already present; contains relies on equals, which
     * PlanDetailItemBean leaves as identity, so a different item with the same code is still
     * added. The adapter, if given, is notified even when nothing was added; items must not be
     * null.
     */
    public void addItem(PlanDetailItemBean item, List<PlanDetailItemBean> items, BaseAdapter adapter) {
        if (item != null && !items.contains(item)) {
            items.add(item);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The screen is gone: late answers no longer reach it. */
    public void release() {
        // In-flight answers still run their callbacks but find the activity null and do nothing.
        activity = null;
    }
}
