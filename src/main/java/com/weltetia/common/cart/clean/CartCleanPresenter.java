/*
 * Drives a cart cleanup popup in which products are grouped under header rows, checked
 * individually or by group, and then followed or deleted. A cart-clear response is flattened into
 * one list of header and item rows, and the adapter displays that list in a four-column grid.
 * Headers record the inclusive index range of their items, and each item records its header's
 * index, so check state can flow both ways within the same list. Results from the interactor
 * return as string-typed events in onEvent, which feed updateUI or show toasts. init must run
 * first, because every other path does nothing while the adapter is null.
 */
package com.weltetia.common.cart.clean;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.cart.CartCommonUtil;
import com.weltetia.common.cart.clean.entity.CartClearDetail;
import com.weltetia.common.cart.clean.entity.CartClearGroup;
import com.weltetia.common.cart.clean.entity.CartClearResponse;
import com.weltetia.common.cart.clean.entity.CartClearSku;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.lib.cart.R;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;
import com.weltetia.sdk.platform.lib.utils.MtaUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class CartCleanPresenter extends BasePresenter<ICartCleanView> {
    /**
     * Set once in the constructor and never cleared, because the attach and detach hooks leave it
     * alone; every method therefore null-checks it before use.
     */
    private ICartCleanView iCartCleanView;
    /**
     * Created only in initAdapter; before init() the click, selection and refresh paths do
     * nothing, and the selection count is 0.
     */
    private CartCleanRecyclerViewAdapter cartCleanRecyclerViewAdapter;
    /**
     * Supplies source and popupType for the analytics labels; when it is null, all analytics calls
     * in this class are skipped.
     */
    private CartCleanTransParam cartCleanTransParam;
    //子标题文案缓存
    private String subTitleCache = "";
    /**
     * Built in the constructor, so it is non-null for the presenter's lifetime; it issues the
     * load, delete and batch-follow requests.
     */
    private CartCleanInteractor cartCleanInteractor;

    public CartCleanPresenter(ICartCleanView iCartCleanView, CartCleanTransParam cartCleanTransParam) {
        this.cartCleanTransParam = cartCleanTransParam;
        this.iCartCleanView = iCartCleanView;
        cartCleanInteractor = new CartCleanInteractor();
    }

    @Override
    protected ICartCleanView createNullObject() {
        return null;
    }

    /**
     * The lifecycle hooks are empty, so the presenter keeps using the view passed to the
     * constructor rather than the one given on attach.
     */
    @Override
    protected void onAttach(ICartCleanView iCartCleanView) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(ICartCleanView iCartCleanView) {

    }

    /**
     * The adapter is created before syncData so the empty list already exists when a response
     * later refreshes it. The exposure label is source and popupType joined by an underscore, e.g.
     * source "cart" with popupType 2 gives "cart_2".
     */
    public void init() {
        initAdapter();
        if (iCartCleanView != null) {
            syncData();
            //资源位曝光点
            if (cartCleanTransParam != null) {
                String source = cartCleanTransParam.source;
                int popupType = cartCleanTransParam.popupType;
                sendJdMta(iCartCleanView.getCartCleanContext(), "Shopcart_CleanPopupExpo", source + "_" + popupType, iCartCleanView.getCartCleanContext(), "", "");
            }
        }
    }


    /**
     * 同步数据
     */
    public void syncData() {
        // Requests only when the view's context is an IMyActivity; otherwise nothing loads.
        // Nothing is returned here, and the list is filled only when onEvent later receives an
        // update event.
        if (cartCleanInteractor != null && iCartCleanView != null && iCartCleanView.getCartCleanContext() instanceof IMyActivity) {
            cartCleanInteractor.requestCartClear((IMyActivity) iCartCleanView.getCartCleanContext(), iCartCleanView.getRootView());
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        if (iCartCleanView != null) {
            // Four columns; the span lookup set below makes headers fill a whole row, while each
            // item takes one column.
            final CartCleanGridLayoutManager manager = new CartCleanGridLayoutManager(iCartCleanView.getCartCleanContext(), 4);
            if (iCartCleanView.getCartCleanRecyclerview() != null) {
                iCartCleanView.getCartCleanRecyclerview().setLayoutManager(manager);
            }
            // Starts empty; refreshAdapter replaces the contents once a response has been
            // converted.
            ArrayList<CartCleanBaseEntity> uiEntities = new ArrayList<>();
            cartCleanRecyclerViewAdapter = new CartCleanRecyclerViewAdapter(iCartCleanView, uiEntities);
            cartCleanRecyclerViewAdapter.setGridLayoutManager(manager);
            // Both callbacks follow the same order: send analytics for the clicked row's group,
            // change check state, redraw, then update the subtitle with the selection count.
            cartCleanRecyclerViewAdapter.setItemClickListener(new CartCleanRecyclerViewAdapter.CartCleanItemClickListener() {
                @Override
                public void onItemClick(int position, int eventType) {
                    if (cartCleanRecyclerViewAdapter != null || iCartCleanView != null || iCartCleanView.getCartCleanContext() != null) {
                        //埋点
                        String cartEventId = eventType == 0 ? "Shopcart_CleanPopupCancel" : "Shopcart_CleanPopupCheck";
                        // Label is source plus the group id of the clicked row, e.g. "cart_g7";
                        // the id is "" when the row carries no group data.
                        if (cartCleanTransParam != null) {
                            String source = cartCleanTransParam.source;
                            String groupId = getGroupIdByPosition(position);
                            sendJdMta(iCartCleanView.getCartCleanContext(), cartEventId, source + "_" + groupId, iCartCleanView.getCartCleanContext(), "", "");
                        }
                        //更新选中状态
                        int selectProdNum = handleItemClick(position);
                        // Every row is redrawn, not just the clicked one, because an item click
                        // can also flip its header's check mark.
                        cartCleanRecyclerViewAdapter.refreshAll();
                        //勾选商品数
                        if (selectProdNum > 0) {
                            // The template's first "%@" is replaced with the count, e.g. "%@
                            // selected" with 3 gives "3 selected". A remote text overrides the
                            // string resource when present.
                            String cartClearSelectNum = CartCommonUtil.getTextInfoWithDefaultValue("cartClearSelectNum", iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_clean_cart_clear_select_num));
                            String realText = cartClearSelectNum.replaceFirst("%@", "" + selectProdNum);
                            iCartCleanView.updateSelectProductNum(realText);
                        } else {
                            // With nothing checked, the subtitle reverts to the last one from
                            // updateUI, which is "" until a response has been shown.
                            iCartCleanView.updateSelectProductNum(subTitleCache);
                        }
                    }
                }

                @Override
                public void onClassClick(int position, int eventType) {
                    // Same flow as onItemClick, but the click toggles a whole group and uses the
                    // group-level analytics event names.
                    if (cartCleanRecyclerViewAdapter != null || iCartCleanView != null || iCartCleanView.getCartCleanContext() != null) {
                        //埋点
                        String cartEventId = eventType == 0 ? "Shopcart_CleanPopupAllCancel" : "Shopcart_CleanPopupAllCheck";
                        if (cartCleanTransParam != null) {
                            String source = cartCleanTransParam.source;
                            String groupId = getGroupIdByPosition(position);
                            sendJdMta(iCartCleanView.getCartCleanContext(), cartEventId, source + "_" + groupId, iCartCleanView.getCartCleanContext(), "", "");
                        }
                        //更新选中状态
                        int selectProdNum = handleClassClick(position);
                        // All rows are redrawn because every item in the group may have changed.
                        cartCleanRecyclerViewAdapter.refreshAll();
                        //勾选商品数
                        if (selectProdNum > 0) {
                            String cartClearSelectNum = CartCommonUtil.getTextInfoWithDefaultValue("cartClearSelectNum", iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_clean_cart_clear_select_num));
                            String realText = cartClearSelectNum.replaceFirst("%@", "" + selectProdNum);
                            iCartCleanView.updateSelectProductNum(realText);
                        } else {
                            iCartCleanView.updateSelectProductNum(subTitleCache);
                        }
                    }
                }
            });
            if (iCartCleanView.getCartCleanRecyclerview() != null) {
                iCartCleanView.getCartCleanRecyclerview().setAdapter(cartCleanRecyclerViewAdapter);
            }
            //一个标题占一行 其他item 一个占一列
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A header spans the full count of 4, so each group always starts on a new
                    // grid row below the previous group's items.
                    if (cartCleanRecyclerViewAdapter != null && manager != null) {
                        if (cartCleanRecyclerViewAdapter.isClassHolder(position)) {
                            return manager.getSpanCount();// 标题占一整行
                        } else {
                            return 1; //普通item占一列
                        }
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * 通过索引获取店铺ID
     *
     * @param position
     * @return
     */
    private String getGroupIdByPosition(int position) {
        // Returns "" when the adapter is missing, the position holds no entity, the row's group or
        // detail is null, or the type code does not match the entity class (1 with an item, 0 with
        // a header).
        String groupId = "";
        if (cartCleanRecyclerViewAdapter != null) {
            CartCleanBaseEntity uiEntity = cartCleanRecyclerViewAdapter.getItem(position);
            if (uiEntity != null) {
                //被选中的是普通商品
                if (uiEntity.type == 1 && uiEntity instanceof CartCleanItemEntity) {
                    CartCleanItemEntity cartCleanItemEntity = (CartCleanItemEntity) uiEntity;
                    groupId = cartCleanItemEntity.cartClearDetail != null ? cartCleanItemEntity.cartClearDetail.groupId : "";
                } else if (uiEntity.type == 0 && uiEntity instanceof CartCleanClassEntity) {
                    CartCleanClassEntity cartCleanClassEntity = (CartCleanClassEntity) uiEntity;
                    groupId = cartCleanClassEntity.cartClearGroup != null ? cartCleanClassEntity.cartClearGroup.groupId : "";
                }
            }
        }
        return groupId;
    }

    /**
     * class类型的点击事件
     */
    private int handleClassClick(final int position) {
        // Flips the header between 0 and 1, then copies the new value to every item in its
        // inclusive startIndex..endIndex range. A click on a non-header row changes nothing but
        // still returns the current count.
        if (cartCleanRecyclerViewAdapter != null) {
            CartCleanBaseEntity uiEntity = cartCleanRecyclerViewAdapter.getItem(position);
            if (uiEntity != null && uiEntity instanceof CartCleanClassEntity) {
                CartCleanClassEntity cartCleanClassEntity = (CartCleanClassEntity) uiEntity;
                int realClassStartIndex = cartCleanClassEntity.startIndex;
                int realClassEndIndex = cartCleanClassEntity.endIndex;
                if (cartCleanClassEntity.isChecked == 0) {//全部选中
                    cartCleanClassEntity.isChecked = 1;
                    // The bound is endIndex + 1 because endIndex is inclusive, e.g. startIndex 1
                    // and endIndex 3 visit rows 1, 2 and 3.
                    for (int index = realClassStartIndex; index < realClassEndIndex + 1; index++) {
                        CartCleanBaseEntity uiEntity1 = cartCleanRecyclerViewAdapter.getItem(index);

                        if (uiEntity1 != null && uiEntity1 instanceof CartCleanItemEntity) {
                            CartCleanItemEntity cartCleanItemEntity = (CartCleanItemEntity) uiEntity1;
                            cartCleanItemEntity.isChecked = cartCleanClassEntity.isChecked;
                        }
                    }
                } else {//全部取消选中
                    cartCleanClassEntity.isChecked = 0;
                    for (int index = realClassStartIndex; index < realClassEndIndex + 1; index++) {
                        CartCleanBaseEntity uiEntity2 = cartCleanRecyclerViewAdapter.getItem(index);
                        if (uiEntity2 != null && uiEntity2 instanceof CartCleanItemEntity) {
                            CartCleanItemEntity cartCleanItemEntity = (CartCleanItemEntity) uiEntity2;
                            cartCleanItemEntity.isChecked = cartCleanClassEntity.isChecked;
                        }
                    }
                }
            }
        }
        // The count is recomputed by scanning the whole list rather than tracked during the
        // toggle.
        return getSelectProductNum();
    }

    /**
     * item类型的点击事件
     */
    private int handleItemClick(final int position) {
        // Toggles the clicked item, then recomputes its header from the header's item range, using
        // parentIndex set during conversion.
        if (cartCleanRecyclerViewAdapter != null) {
            CartCleanBaseEntity uiEntity = cartCleanRecyclerViewAdapter.getItem(position);
            if (uiEntity != null && uiEntity instanceof CartCleanItemEntity) {
                CartCleanItemEntity cartCleanItemEntity = (CartCleanItemEntity) uiEntity;
                //修改自己的状态
                cartCleanItemEntity.isChecked = cartCleanItemEntity.isChecked == 0 ? 1 : 0;
                //联动父类的状态
                CartCleanBaseEntity uiEntity1 = cartCleanRecyclerViewAdapter.getItem(cartCleanItemEntity.parentIndex);
                if (uiEntity1 != null && uiEntity1 instanceof CartCleanClassEntity) {
                    CartCleanClassEntity uiClassInfo = (CartCleanClassEntity) uiEntity1;
                    boolean isFindNeedChecked = false; //一个都没有找到，就会走 else
                    int realClassStartIndex = uiClassInfo.startIndex;
                    int realClassEndIndex = uiClassInfo.endIndex;
                    // Stops at the first unchecked item. With three items where only the last is
                    // unchecked, the header becomes 0; checking that last item leaves none
                    // unchecked, so the header becomes 1.
                    for (int index = realClassStartIndex; index < realClassEndIndex + 1; index++) {
                        CartCleanBaseEntity uiEntity2 = cartCleanRecyclerViewAdapter.getItem(index);
                        if (uiEntity2 != null && uiEntity2 instanceof CartCleanItemEntity) {
                            CartCleanItemEntity itemInfo = (CartCleanItemEntity) uiEntity2;
                            if (itemInfo.isChecked == 0) {
                                //找到未选中的子项
                                isFindNeedChecked = true;
                                break;
                            }
                        }
                    }
                    if (isFindNeedChecked) {//找到不是全选的了，父类不选中
                        uiClassInfo.isChecked = 0;
                    } else {//全选了，父类才选中
                        uiClassInfo.isChecked = 1;
                    }
                }
            }
        }
        // Returns the number of checked items across all groups, not just this one.
        return getSelectProductNum();
    }

    /**
     * 刷新adapter
     *
     * @param cartCleanBaseEntityArrayList
     */
    public void refreshAdapter(final ArrayList<CartCleanBaseEntity> cartCleanBaseEntityArrayList) {
        // The adapter's list is replaced, so positions, parentIndex and start/end indexes from the
        // previous list no longer apply to it.
        if (cartCleanRecyclerViewAdapter != null) {
            cartCleanRecyclerViewAdapter.refreshAll(cartCleanBaseEntityArrayList);
        }
    }

    /**
     * 更新清理购物车页面的UI
     *
     * @param cartClearResponse
     */
    public void updateUI(final CartClearResponse cartClearResponse) {

        // Conversion happens on the calling thread before the post; only view updates are deferred
        // through the activity.
        final ArrayList<CartCleanBaseEntity> cleanBaseEntityArrayList = tranferCartClearResponse(cartClearResponse);
        if (iCartCleanView != null && iCartCleanView.getCartCleanContext() != null && iCartCleanView.getCartCleanContext() instanceof IMyActivity) {
            final IMyActivity iMyActivity = (IMyActivity) iCartCleanView.getCartCleanContext();
            // When the context is not an IMyActivity, nothing is updated, including the title and
            // the list.
            iMyActivity.post(new Runnable() {
                @Override
                public void run() {
                    if (iCartCleanView != null) {
                        // A null response means the load or delete failed. The error branch sets
                        // fallback titles and mode 1, but leaves the list and subTitleCache as
                        // they were.
                        if (cartClearResponse != null) {
                            iCartCleanView.updateTitle(cartClearResponse.mainTitle, cartClearResponse.subTitle);
                            //缓存子标题，未勾选商品时恢复展示
                            subTitleCache = cartClearResponse.subTitle;
                            //组装
                            if (cleanBaseEntityArrayList == null || cleanBaseEntityArrayList.size() == 0) {
                                // Mode 2 is used when the response converts to no rows, and mode 0
                                // when at least one header exists, even a header with no items.
                                iCartCleanView.updateBottomUIAndList(2);
                            } else {
                                iCartCleanView.updateBottomUIAndList(0);
                            }
                            refreshAdapter(cleanBaseEntityArrayList);
                        } else {
                            if (iCartCleanView.getCartCleanContext() != null) {
                                String title = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_clean_erro_main_title_text);
                                String subTitle = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_clean_erro_sub_title_text);
                                iCartCleanView.updateTitle(title, subTitle);
                            }
                            iCartCleanView.updateBottomUIAndList(1);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onEvent(BaseEvent baseEvent) {
        // getType must not be null, because a switch on a null String throws NullPointerException.
        switch (baseEvent.getType()) {
            // The bundle carries the parsed response under "cartClearResponse".
            case "cart_clear_update_success": {
                handleSuccessData(baseEvent.getBundle());
                break;
            }
            case "cart_clear_update_erro": {
                handleErroData();
                break;
            }
            // The toast appears only when the bundle's isShowToast flag is true. The list is
            // refreshed from the same bundle whether or not the toast is shown.
            case "cart_clear_delete_success": {
                if (iCartCleanView != null && iCartCleanView.getCartCleanContext() != null) {
                    if (baseEvent.getBundle() != null && baseEvent.getBundle().getBoolean("isShowToast")) {
                        String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_fast_clean_del_success_inlib);
                        String displayText = CartCommonUtil.getTextInfoWithDefaultValue("cartClearDelSuccess", defaultValue);
                        iCartCleanView.showToast(displayText);
                    }

                }
                handleSuccessData(baseEvent.getBundle());
                break;
            }
            // A failed delete shows a retry toast and then switches the view to the error state
            // through updateUI(null).
            case "cart_clear_delete_erro": {
                if (iCartCleanView != null && iCartCleanView.getCartCleanContext() != null) {
                    String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_fast_clean_del_retry_inlib);
                    String displayText = CartCommonUtil.getTextInfoWithDefaultValue("cartClearDelRetry", defaultValue);
                    iCartCleanView.showToast(displayText);
                }
                handleErroData();
                break;
            }
            // Posted from batchCartFavotite's onError; only a toast, with no change to the list.
            case "cart_clear_collect_erro": {
                if (iCartCleanView != null && iCartCleanView.getCartCleanContext() != null) {
                    String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_all_follow_fail_inlib);
                    String displayText = defaultValue;
                    iCartCleanView.showToast(displayText);
                }
                break;
            }
            // Posted by batchCollect when no plain SKU was selected, so no follow request was
            // sent.
            case "cart_clear_collect_commonpack": {
                if (iCartCleanView != null && iCartCleanView.getCartCleanContext() != null) {
                    String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_pack_collect_fail_inlib);
                    String displayText = CartCommonUtil.getTextInfoWithDefaultValue("suitUnMove", defaultValue);
                    iCartCleanView.showToast(displayText);
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * 处理成功
     *
     * @param bundle
     */
    private void handleSuccessData(final Bundle bundle) {
        // A null bundle leaves the UI untouched, but a bundle without the parcelable gives null
        // and so leads to the error state.
        if (bundle != null) {
            CartClearResponse cartClearResponse = (CartClearResponse) bundle.getParcelable("cartClearResponse");
            updateUI(cartClearResponse);
        }
    }

    /**
     * 处理失败
     */
    private void handleErroData() {
        updateUI(null);
    }


    /**
     * 解析对应的java对象
     *
     * @param cartClearResponse
     */
    private ArrayList<CartCleanBaseEntity> tranferCartClearResponse(CartClearResponse cartClearResponse) {
        // Layout example: group A with 2 items, B with none and C with 1 gives [A, a0, a1, B, C,
        // c0]. A has start 1 and end 2, C has start 5 and end 5, B's range is never assigned, and
        // items point back to 0 or 4 through parentIndex.
        ArrayList<CartCleanBaseEntity> uiTypeInfoList = new ArrayList<>();
        if (cartClearResponse != null) {
            //取出原始数据
            List<CartClearGroup> clearCartInfo = cartClearResponse.clearCartInfo;
            if (clearCartInfo != null) {
                int clearCartInfoSize = clearCartInfo.size();
                for (int i = 0; i < clearCartInfoSize; i++) {
                    CartClearGroup cartInfoBean = clearCartInfo.get(i);
                    // A null group adds no row, but its index i still counts, so if group 0 is
                    // null no header gets isFirst.
                    if (cartInfoBean != null) {
                        //店铺标题
                        CartCleanClassEntity cartCleanClassEntity = new CartCleanClassEntity();
                        cartCleanClassEntity.cartClearGroup = clearCartInfo.get(i);
                        cartCleanClassEntity.isChecked = 0;
                        cartCleanClassEntity.isFirst = i == 0;
                        uiTypeInfoList.add(cartCleanClassEntity);
                        // Index of the header just added; each of its items stores it as
                        // parentIndex for the reverse lookup.
                        int classIndex = uiTypeInfoList.size() - 1;
                        //原始数据的商品列表数据
                        ArrayList<CartClearDetail> cartClearDetailArrayList = cartInfoBean.groupDetails;
                        if (cartClearDetailArrayList != null) {
                            int cartClearDetailArrayListSize = cartClearDetailArrayList.size();
                            // The range is set only for a group that has items; startIndex is the
                            // position the first item is about to take.
                            if (cartClearDetailArrayListSize > 0) {
                                //如果店下商品数量>0
                                cartCleanClassEntity.startIndex = uiTypeInfoList.size();
                                for (int j = 0; j < cartClearDetailArrayListSize; j++) {
                                    CartCleanItemEntity cartCleanItemEntity = new CartCleanItemEntity();
                                    cartCleanItemEntity.isChecked = 0;
                                    cartCleanItemEntity.parentIndex = classIndex;
                                    cartCleanItemEntity.indexInParent = j;
                                    // A null element fails instanceof, yet its row is still added
                                    // with a null detail; it can be checked and counted but is
                                    // dropped by getSelectedProducts.
                                    if (cartClearDetailArrayList.get(j) instanceof CartClearDetail) {
                                        cartCleanItemEntity.cartClearDetail = cartClearDetailArrayList.get(j);
                                    }
                                    uiTypeInfoList.add(cartCleanItemEntity);
                                }
                                // The last item's position, making the range inclusive.
                                cartCleanClassEntity.endIndex = uiTypeInfoList.size() - 1;
                            }
                        }
                    }
                }
            }
        }
        return uiTypeInfoList;
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {

    }

    /**
     * 加入关注
     */
    public void addProductsToFllow() {
        //加入关注
        HashMap<String, Integer> mtaMap = new HashMap<String, Integer>();
        // Also fills mtaMap with one entry per group that has items, each counting that group's
        // checked items.
        ArrayList<CartClearDetail> cartClearDetails = getSelectedProducts(mtaMap);
        if (cartCleanTransParam != null && iCartCleanView != null) {
            // Analytics are sent before the empty check, so a tap with nothing selected is still
            // recorded.
            String mtaData = getMtaData(mtaMap);
            sendJdMta(iCartCleanView.getCartCleanContext(), "Shopcart_CleanPopupFollow", mtaData, iCartCleanView.getCartCleanContext(), "", "");
        }
        // An empty selection only shows the "unchecked" toast.
        if (cartClearDetails != null && cartClearDetails.size() > 0) {
            if (iCartCleanView != null && iCartCleanView.getCartCleanContext() instanceof IMyActivity) {
                batchCollect((IMyActivity) iCartCleanView.getCartCleanContext(), cartClearDetails, iCartCleanView.getRootView());
            }
        } else {
            unSelectProductToast();
        }
    }

    /**
     * 删除商品
     */
    public void deleteProducts() {
        HashMap<String, Integer> mtaMap = new HashMap<String, Integer>();
        //删除商品
        ArrayList<CartClearDetail> cartClearDetails = getSelectedProducts(mtaMap);
        if (cartCleanTransParam != null && iCartCleanView != null) {
            String mtaData = getMtaData(mtaMap);
            sendJdMta(iCartCleanView.getCartCleanContext(), "Shopcart_CleanPopupDelete", mtaData, iCartCleanView.getCartCleanContext(), "", "");
        }
        if (cartClearDetails != null && cartCleanInteractor != null && iCartCleanView != null && cartClearDetails.size() > 0
                && iCartCleanView.getCartCleanContext() instanceof IMyActivity) {
            // The final true marks a user-requested delete, unlike the false passed for the delete
            // that follows a successful follow.
            cartCleanInteractor.deleteProducts((IMyActivity) iCartCleanView.getCartCleanContext(), cartClearDetails, iCartCleanView.getRootView(), true);
        } else {
            unSelectProductToast();
        }
    }

    /**
     * Builds "source_group#count_group#count", e.g. source "cart" with {g1=2, g2=0} gives
     * "cart_g1#2_g2#0" after the trailing underscore is dropped. Group order follows HashMap
     * iteration and is not fixed. A null source is written as "null".
     */
    private String getMtaData(HashMap<String, Integer> mtaMap) {
        StringBuilder mtaData = new StringBuilder();
        if (cartCleanTransParam != null) {
            String source = cartCleanTransParam.source;
            mtaData.append(source).append("_");
        }
        if (mtaMap != null) {
            Set<String> keys = mtaMap.keySet();
            for (String key : keys) {
                mtaData.append(key).append("#").append(mtaMap.get(key)).append("_");
            }
        }
        String realMtaData = mtaData.toString();
        // Drops the final separator; an empty builder, with no transParam and no groups, stays "".
        if (realMtaData != null && realMtaData.length() > 0) {
            realMtaData = mtaData.toString().substring(0, mtaData.length() - 1);
        }
        return realMtaData;
    }

    /**
     * Shown when follow or delete is pressed with no product checked, or when delete cannot
     * proceed.
     */
    private void unSelectProductToast() {
        if (iCartCleanView != null && iCartCleanView.getCartCleanContext() != null) {
            String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_delete_zero_product_inlib);
            String displayText = CartCommonUtil.getTextInfoWithDefaultValue("unChecked", defaultValue);
            iCartCleanView.showToast(displayText);
        }
    }

    /**
     * 获取选中的勾选的商品
     */
    private ArrayList<CartClearDetail> getSelectedProducts(HashMap<String, Integer> mtaMap) {
        // Scans rows in list order, so the details come out grouped and in display order.
        ArrayList<CartClearDetail> cartClearDetails = new ArrayList<>();
        if (cartCleanRecyclerViewAdapter != null) {
            int size = cartCleanRecyclerViewAdapter.getItemCount();
            for (int i = 0; i < size; i++) {
                CartCleanBaseEntity uiEntity = cartCleanRecyclerViewAdapter.getItem(i);
                if (uiEntity != null && uiEntity instanceof CartCleanItemEntity) {
                    CartCleanItemEntity cartCleanItemEntity = (CartCleanItemEntity) uiEntity;
                    if (cartCleanItemEntity.isChecked == 1) {
                        CartClearDetail cartClearDetail = cartCleanItemEntity.cartClearDetail;
                        if (cartClearDetail != null) {
                            cartClearDetails.add(cartClearDetail);
                        }
                        handleMtaData(mtaMap, cartCleanItemEntity, true);
                    } else {
                        handleMtaData(mtaMap, cartCleanItemEntity, false);
                    }
                }
            }
        }
        return cartClearDetails;
    }

    /**
     * Always writes the group's key; an unchecked item stores the current count unchanged, so
     * groups with no checked items still appear with 0.
     */
    private void handleMtaData(final HashMap<String, Integer> mtaMap, final CartCleanItemEntity cartCleanItemEntity, final boolean isAdd) {
        if (mtaMap != null && cartCleanItemEntity != null && cartCleanRecyclerViewAdapter != null) {
            CartCleanBaseEntity uiEntity = cartCleanRecyclerViewAdapter.getItem(cartCleanItemEntity.parentIndex);
            if (uiEntity != null && uiEntity instanceof CartCleanClassEntity) {
                CartCleanClassEntity cartCleanClassEntity = (CartCleanClassEntity) uiEntity;
                if (cartCleanClassEntity.cartClearGroup != null) {
                    String groupId = cartCleanClassEntity.cartClearGroup.groupId;
                    // The first lookup for a group returns null, which becomes 0; a null groupId
                    // is allowed as a HashMap key.
                    int num = mtaMap.get(groupId) == null ? 0 : (int) mtaMap.get(groupId);
                    mtaMap.put(groupId, isAdd ? num + 1 : num);
                }
            }
        }
    }


    //---------------------------我的收藏 begin-----------------------------

    public void batchCollect(final IMyActivity myActivity, final ArrayList<CartClearDetail> clearDetailArrayList, final ViewGroup mLoadingView) {
        // Only details with itemType 1 that are CartClearSku contribute skuIds. Every other
        // itemType counts as a combination. An itemType 1 detail that is not a CartClearSku is
        // neither sent nor counted.
        JSONArray jsonArray = new JSONArray();
        int commonGroupCount = 0;
        int clearDetailArrayListSize = 0;
        if (clearDetailArrayList != null) {
            clearDetailArrayListSize = clearDetailArrayList.size();
            for (int i = 0; i < clearDetailArrayListSize; i++) {
                if (clearDetailArrayList.get(i) != null) {
                    CartClearDetail cartClearDetail = clearDetailArrayList.get(i);
                    if (cartClearDetail != null) {
                        if (cartClearDetail.itemType == 1) {
                            if (cartClearDetail instanceof CartClearSku) {
                                CartClearSku cartClearSku = (CartClearSku) cartClearDetail;
                                jsonArray.put(cartClearSku.skuId);
                            }
                        } else {
                            commonGroupCount++;//统计组合商品的个数
                        }
                    }
                }
            }
        }

        // Equal counts mean no SKU was sent. A null list also matches, with 0 == 0, and posts the
        // combination event without a request.
        if (commonGroupCount == clearDetailArrayListSize) { // 都是组合商品
            EventBus.getDefault().post(new BaseEvent("cart_clear_collect_commonpack"));
        } else {
            // Without a logged-in user, the view is sent to login and no request is made.
            if (OpenApiHelper.getILoginUserBase().hasLogin()) {
                batchCartFavotite(myActivity, jsonArray, commonGroupCount, clearDetailArrayList, mLoadingView);
            } else {
                if (iCartCleanView != null) {
                    iCartCleanView.jumpToLogin();
                }
            }
        }
    }

    /**
     * 批量收藏接口
     *
     * @param clearDetailArrayList
     * @param jsonArray
     * @param mLoadingView
     */
    public void batchCartFavotite(final IMyActivity myActivity, JSONArray jsonArray, final int commonGroupCount, final ArrayList<CartClearDetail> clearDetailArrayList, final ViewGroup mLoadingView) {
        // Asynchronous; failures become an event for onEvent, and a finished response goes to
        // handleCollectEnd with the original selection.
        if (cartCleanInteractor != null) {
            cartCleanInteractor.batchFavotite(myActivity, jsonArray, mLoadingView, new HttpGroup.CustomOnAllListener() {
                @Override
                public void onEnd(HttpResponse httpResponse) {
                    JDJSONObject jdJsonObject = httpResponse.getFastJsonObject();
                    handleCollectEnd(myActivity, jdJsonObject, commonGroupCount, clearDetailArrayList, mLoadingView);
                }

                @Override
                public void onError(HttpError httpError) {
                    EventBus.getDefault().post(new BaseEvent("cart_clear_collect_erro"));
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int i, int i1) {

                }
            });
        }
    }

    /**
     * 收藏完成后的数据处理
     *
     * @param jdJsonObject
     */
    protected void handleCollectEnd(final IMyActivity myActivity, JDJSONObject jdJsonObject, final int commonGroupCount, final ArrayList<CartClearDetail> clearDetailArrayList, final ViewGroup mLoadingView) {
        // A null body, or a missing or empty "followlist", ends here with no toast and no delete.
        if (jdJsonObject != null) {
            JDJSONArray jsonArrayParse = jdJsonObject.optJSONArray("followlist");
            if (jsonArrayParse != null && jsonArrayParse.size() != 0) {
                ArrayList<String> collectSuccessData = handleParseCollectData(jsonArrayParse, commonGroupCount);
                int collectSuccessSize = collectSuccessData.size(); // 收藏成功数量
                if (collectSuccessSize != 0) {
                    handleDeleteSkuAfterCollect(myActivity, collectSuccessData, clearDetailArrayList, collectSuccessSize, mLoadingView);
                }
            }
        }
    }

    /**
     * 解析收藏的返回数据
     */
    protected ArrayList<String> handleParseCollectData(JDJSONArray jsonArray, int commonGroupCount) {
        // Each entry with state true adds its productId to the success list. A false entry with
        // favoriteCode 3 counts as full; a missing favoriteCode defaults to 4 and is not counted.
        // A null entry still counts in the total but in neither tally.
        ArrayList<String> collectSuccessData = new ArrayList<>();
        int productNumField = jsonArray.size();
        int successCount = 0;
        int fullCount = 0;
        for (int i = 0; i < productNumField; i++) {
            JDJSONObject childData = jsonArray.optJSONObject(i);
            if (childData != null) {
                if (childData.optBoolean("state", false)) {
                    collectSuccessData.add(childData.optString("productId"));
                    successCount++;
                } else {
                    if (childData.optInt("favoriteCode", 4) == 3) {
                        fullCount++;
                    }
                }
            }
        }
        if (iCartCleanView != null && iCartCleanView.getCartCleanContext() != null) {
            String cartCleanWithToast = "";
            // No successes choose between the attentionLimit text, when every entry had code 3,
            // and the all-failed text. With 5 entries and 2 successes the partial text is used; 5
            // of 5 uses the all-success text, or the moveExceptSuit text when combinations were
            // left out.
            if (successCount == 0) {
                if (fullCount == productNumField) {
                    String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_favorite_full_inlib);
                    cartCleanWithToast = CartCommonUtil.getTextInfoWithDefaultValue("attentionLimit", defaultValue);
                } else {
                    String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_all_follow_fail_inlib);
                    cartCleanWithToast = defaultValue;
                }
            } else {
                if (successCount < productNumField && successCount > 0) {
                    String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_part_follow_fail_inlib);
                    cartCleanWithToast = CartCommonUtil.getTextInfoWithDefaultValue("partSkuUnMove", defaultValue);
                } else {
                    if (successCount == productNumField) {
                        if (commonGroupCount > 0) {
                            String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_all_follow_success_with_suit_inlib);
                            cartCleanWithToast = CartCommonUtil.getTextInfoWithDefaultValue("moveExceptSuit", defaultValue);
                        } else {
                            String defaultValue = iCartCleanView.getCartCleanContext().getString(R.string.lib_cart_all_follow_success_inlib);
                            cartCleanWithToast = defaultValue;
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(cartCleanWithToast) && iCartCleanView != null) {
                iCartCleanView.showToast(cartCleanWithToast);
            }
        }
        // Returned even when empty; the caller deletes only when it is non-empty.
        return collectSuccessData;
    }

    /**
     * 收藏后的删除
     *
     * @param collectSuccessData
     * @param collectSuccessSize
     */
    protected void handleDeleteSkuAfterCollect(final IMyActivity myActivity, ArrayList<String> collectSuccessData, ArrayList<CartClearDetail> clearDetailArrayList, int collectSuccessSize, final ViewGroup mLoadingView) {
        // Matches the success productIds against the selected SKUs' skuIds, so combinations and
        // failed SKUs stay in the cart. The list sent to delete can be empty when no id matches.
        if (collectSuccessData != null && collectSuccessSize != 0) {
            ArrayList<CartClearDetail> deleteClearDetailArrayList = new ArrayList<>();
            if (clearDetailArrayList != null) {
                int clearDetailArrayListSize = clearDetailArrayList.size();
                for (int i = 0; i < clearDetailArrayListSize; i++) {
                    if (clearDetailArrayList.get(i) != null) {
                        CartClearDetail cartClearDetail = clearDetailArrayList.get(i);
                        if (cartClearDetail != null && cartClearDetail.itemType == 1) {
                            if (cartClearDetail instanceof CartClearSku) {
                                CartClearSku cartClearSku = (CartClearSku) cartClearDetail;
                                //如果当前商品ID在收藏成功的商品里面那么就删除 不包括组合商品
                                if (collectSuccessData != null && collectSuccessData.contains(cartClearSku.skuId)) {
                                    deleteClearDetailArrayList.add(cartClearSku);
                                }
                            }
                        }
                    }
                }
            }
            //静默删除，无提示
            if (cartCleanInteractor != null && iCartCleanView != null && iCartCleanView.getCartCleanContext() instanceof IMyActivity) {
                // Passes false, the silent variant, instead of the true used by deleteProducts.
                cartCleanInteractor.deleteProducts((IMyActivity) iCartCleanView.getCartCleanContext(), deleteClearDetailArrayList, mLoadingView, false);
            }
        }
    }

    /**
     * Fills the remaining MtaUtil slots with empty strings; every caller in this class passes the
     * view context as both context and page.
     */
    public static void sendJdMta(Context context, String evnetName, String btnName, Object page, String keyevent, String eventParam) {
        MtaUtil.sendCommonData(context, evnetName, btnName, "", page, keyevent, "", "", eventParam);
    }

    /**
     * 获取选中的商品数量
     *
     * @return
     */
    private int getSelectProductNum() {
        // Counts rows whose type is 1, are item entities and are checked; header check marks are
        // not counted.
        int selectProducts = 0;
        if (cartCleanRecyclerViewAdapter != null) {
            ArrayList<CartCleanBaseEntity> items = cartCleanRecyclerViewAdapter.getItems();
            if (items != null && items.size() > 0) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    CartCleanBaseEntity uiTypeInfo = items.get(i);
                    if (uiTypeInfo != null && uiTypeInfo.type == 1) {
                        if (uiTypeInfo instanceof CartCleanItemEntity) {
                            CartCleanItemEntity uiTypeItemInfo = (CartCleanItemEntity) uiTypeInfo;
                            if (uiTypeItemInfo.isChecked == 1) {
                                selectProducts++;
                            }
                        }
                    }
                }

            }
        }
        return selectProducts;
    }
    //---------------------------我的收藏 end-----------------------------
}
