/*
 * Static entry points that turn cart actions into CartRequest operations and send them: adding,
 * removing and editing items, checking and unchecking items, shops or the whole cart, changing
 * gifts and promotions, and adding or removing YB packs. Every cart operation except
 * queryCartConfig goes through the five-argument syncCart. That method configures the request's
 * CartHttpCacheUtil and sends the JSON built by getCartRequestParam under a function id such as
 * ccartAdd or ccartRemove. Replies come back through ShoppingHttpListener, which parses a
 * CartResponse, stores the cart count in shared preferences, rebuilds the local cart tables on a
 * background thread and then calls the caller's ShoppingListener. The product-page add flows add
 * toasts, cart-full handling and follow-up YB and gift requests on top of that listener.
 * Navigation to the cart page only happens after setCommon has installed iCommon.
 */
package com.weltetia.common.controller;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.un.utils.UnSharedPreferencesUtils;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.cart.CartCommonUtil;
import com.weltetia.common.database.table.DB_CartTable;
import com.weltetia.common.database.table.DB_PacksTable;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.common.entity.cart.CartRequestCommon;
import com.weltetia.common.entity.cart.CartRequestOperate;
import com.weltetia.common.entity.cart.CartRequestOperateBestPromotion;
import com.weltetia.common.entity.cart.CartRequestOperateGift;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.entity.cart.methodEntity.CartAddForPDEntity;
import com.weltetia.common.entity.cart.methodEntity.CartAddFullEntity;
import com.weltetia.common.entity.cart.methodEntity.CartAddUniformEntity;
import com.weltetia.common.entity.cart.yanbao.CartResponseNewYBDetail;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.ui.DialogController;
import com.weltetia.common.utils.CartHttpCacheUtil;
import com.weltetia.common.utils.ICommon;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.StatisticsReportUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.lib.cart.R;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.lib.entity.product.AwareInfo;
import com.weltetia.sdk.platform.lib.entity.product.PackInfo;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;
import com.weltetia.sdk.platform.lib.utils.MtaUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartOpenController {
	
	/**
	 * Shared-preferences key for the cart count. setProductCount writes it and getProductCount
	 * reads it back, defaulting to 0 when nothing has been stored yet.
	 */
	private static final String SHARED_PREFERENCES_SHOPPING_CART_COUNT = "shoppingCartCount";

	/**
	 * Log tag for this class's log calls. ShoppingHttpListener.onError is the one place that logs
	 * under a different literal tag.
	 */
	private static final String TAG = "ShoppingController";
	
	/**
	 * Navigation hooks installed by setCommon and shared by every caller in the process. While the
	 * field is null, the go-to-cart actions in AddShoppingListener and addToCart do nothing, but
	 * the request itself still runs.
	 */
	private static ICommon iCommon;

	
	public static final String CART_REQUEST_REFER_11 = "11";
	public static final String CART_REQUEST_REFER_12 = "12";
	

	/**
	 * Replaces the process-wide hooks, so the most recent call decides the navigation for all
	 * callers.
	 */
	public static void setCommon(final ICommon iCommon)
	{
		ShoppingCartOpenController.iCommon = iCommon;
	}
	
	/**
	 * Callback for the product-page add paths. Those paths post refreshPDView through the activity
	 * themselves, passing the success flag, and they hand the listener to CartCommonUtil.cartFull
	 * in the cart-full and success cases.
	 */
	public interface PDShoppingCartListener {
		void refreshPDView(boolean isEnd);
		void showCartFullDlg();
		void showCartFullGuideDlg();
		void dismissDlg();
	}
	
	//购物车操作的功能层回调
	public interface ShoppingListener {
		/**
		 * ShoppingHttpListener only forwards onError and onEnd to this interface, and its own
		 * onReady is empty, so implementations get no ready call through it. onError receives null
		 * for transport failures and null replies, and the parsed error text otherwise.
		 */
		void onReady();
		void onError(String message);
		void onEnd(CartResponse resultJSON);
	}
	
	
	/**
	 * Sends a plain ccart sync with no operations. noResponse is set and isNotify and isEffect are
	 * both off. The caller's listener still gets onEnd or onError through ShoppingHttpListener.
	 */
	public static void syncCartWithNoResponse(final IMyActivity myActivity, final ShoppingListener shoppingListener)
	{
		final CartRequest cartRequest = new CartRequest();
		cartRequest.setNoResponse(true);
		cartRequest.isNotify = false;
		cartRequest.isEffect = false;
		syncCart(myActivity, cartRequest, new ShoppingHttpListener(shoppingListener));
	}
	
	/**
	 * Sends a caller-built request unchanged under the default ccart function id. The request's
	 * flags must already be set, because syncCart copies them into the cache util.
	 */
	public static void syncCartWithNoResponse(final IMyActivity myActivity, final CartRequest cartRequest, final ShoppingListener shoppingListener)
	{
		syncCart(myActivity, cartRequest, new ShoppingHttpListener(shoppingListener));
	}
	
	/**
	 * Fire-and-forget sync. With a null wrapped listener, the reply only updates the stored count,
	 * the local tables and the cart icon. Unlike syncCartWithNoResponse, isNotify is true here.
	 */
	public static void syncCartNoResponse(final IMyActivity myActivity)
	{
		final CartRequest cartRequest = new CartRequest();
		cartRequest.setNoResponse(true);
		cartRequest.isNotify = true;
		cartRequest.isEffect = false;
		syncCart(myActivity, cartRequest, new ShoppingHttpListener(null));
	}
	
	/**
	 * Same as the syncCart overload that takes a ShoppingListener: the request goes out under
	 * ccart wrapped in a ShoppingHttpListener that refreshes the local tables.
	 */
	public static void uniformSyncCart(final IMyActivity myActivity, CartRequest cartRequest, final ShoppingListener shoppingListener)
	{
		syncCart(myActivity, cartRequest, new ShoppingHttpListener(shoppingListener));
	}
	
	/**
	 * @param bean 待请求的购物车参数组合实体
	 * @param functionId 请求的functionId
	 * @return 组合后的参数
	 */
	public static JSONObject getCartRequestParam(final CartRequest bean, String functionId)
	{
		// Every bean field starts with an empty default, so a null bean still produces a request
		// that carries the shared keys added below.
		JSONObject jsonRequestParam = null;
		CartRequestCommon cartRequestCommon = null;
		ArrayList<CartRequestOperate> operationList = null;
		boolean isNoResponse = false;
		String replaceSkus = "";
		String refer = "";
		String response = "";
		if(bean != null)
		{
			cartRequestCommon = bean.getCartCommon();
			operationList = bean.getCartOperates();
			isNoResponse = bean.getNoResponse();
			replaceSkus = bean.replaceSkus;
			refer = bean.refer;
			response = bean.response;
		}
		
		// A JSONException is logged and stops further filling. The object built up to that point
		// is what gets returned.
		try
		{
			// cartCommon
			if(cartRequestCommon != null)
				jsonRequestParam = cartRequestCommon.toParams();
			
			// The common part's own params form the base object. Without them an empty object is
			// used, so the keys below always have a target.
			if(jsonRequestParam == null)
				jsonRequestParam = new JSONObject();
			
			// Each operation serialises itself through toParams. A null or empty operation list
			// leaves the operations key out entirely.
			if(operationList != null && operationList.size() > 0)
			{
				JSONArray operationJSONArray = new JSONArray();
				for(CartRequestOperate operate : operationList)
				{
					operationJSONArray.put(operate.toParams());
				}
				jsonRequestParam.put("operations", operationJSONArray);
			}
			
			// request syntype
			jsonRequestParam.put("syntype", "1");
			// request StatisticsReportUtil.readCartUUID()
			jsonRequestParam.put("cartuuid", StatisticsReportUtil.readCartUUID());
			// 无响应标识
			if(isNoResponse)
				jsonRequestParam.put("noResponse", isNoResponse);
			
			// AddressId
			jsonRequestParam.put("addressId", CartBaseTool.getAddressId());
			
			// specialId is sent only when the stored flag is exactly 1. The default 0, or any
			// other value, leaves the key out.
			long isShowNotificationBar = UnSharedPreferencesUtils.getLong(OpenApiHelper.getIApplicationContext().getApplicationContext(), "isShowNotificationBar", 0);
			if(1 == isShowNotificationBar)
				jsonRequestParam.put("specialId", isShowNotificationBar);
			
			// A non-empty replaceSkus string overwrites the operations array put above, because
			// JSONObject.put replaces an existing key. Example: a bean with two operations and
			// replaceSkus set sends the replaceSkus string as operations and drops the array.
			if(!TextUtils.isEmpty(replaceSkus))
				jsonRequestParam.put("operations", replaceSkus);
			if(!TextUtils.isEmpty(refer))
				jsonRequestParam.put("refer", refer);
			if(!TextUtils.isEmpty(response))
				jsonRequestParam.put("response", response);
			
			// Coordinates come from the global address. When no address object exists, all three
			// location keys are omitted together.
			AddressGlobal addressGlobal = OpenApiHelper.getIAddressUtil().getAddressGlobal();
			if(addressGlobal != null)
			{
				jsonRequestParam.put("longitude", addressGlobal.getLongitude());
				jsonRequestParam.put("latitude", addressGlobal.getLatitude());
				jsonRequestParam.put("coord_type", addressGlobal.getCoordType());
			}
			
			// businessId is added only for the cart function ids listed in isKeplerFunctionId.
			// queryCartConfig builds its own JSON and does not pass through this method.
			if(isKeplerFunctionId(functionId))
				jsonRequestParam.put("businessId", OpenApiHelper.getIAdvertUtils().getBusinessId());
			// String.valueOf of an int is never empty, so cartBundleVersion is always sent. A
			// version code of 0 goes out as "0".
			int versionCode = CartCommonUtil.getCartBundleVersionCode();
			String cartBundleVersion = String.valueOf(versionCode);
			if(!TextUtils.isEmpty(cartBundleVersion)){
				jsonRequestParam.put("cartBundleVersion",cartBundleVersion);
			}
			//设置apollo参数
			String apolloId = OpenApiHelper.getIClientInfo().getApolloId();
			// The apollo pair is sent only when both values are non-empty. Having one without the
			// other sends neither key.
			String apolloSecret = OpenApiHelper.getIClientInfo().getApolloSecret();
			if (!TextUtils.isEmpty(apolloId) && !TextUtils.isEmpty(apolloSecret)){
				jsonRequestParam.put("apolloId",apolloId);
				jsonRequestParam.put("apolloSecret",apolloSecret);
			}
		}
		catch(JSONException e)
		{
			if(OKLog.E)
				OKLog.e(TAG, "syncCart -->> ", e);
		}

		// syncCart sends the string form of this object as the request body.
		return jsonRequestParam;
	}

	/**
	 * Exact, case-sensitive string match. Every function id that this class passes to syncCart is
	 * in this list. A null functionId matches none of the entries.
	 */
	private static boolean isKeplerFunctionId(String functionId){
		return TextUtils.equals("ccart",functionId)||
				TextUtils.equals("ccartYB",functionId)||
				TextUtils.equals("ccartChange",functionId)||
				TextUtils.equals("ccartCheckAll",functionId)||
				TextUtils.equals("ccartUnCheckAll",functionId)||
				TextUtils.equals("ccartAdd",functionId)||
				TextUtils.equals("ccartRemove",functionId)||
				TextUtils.equals("ccartRemoveGift",functionId)||
				TextUtils.equals("ccartCheckSingle",functionId)||
				TextUtils.equals("ccartUnCheckSingle",functionId)||
				TextUtils.equals("cchangePromotion",functionId)||
				TextUtils.equals("ccartChangeGift",functionId)||
				TextUtils.equals("ccartReplace",functionId);
	}

	/**
	 * Keeps the queue-cancel listener but uses the default ccart function id.
	 */
	public static void syncCart(final IMyActivity myActivity, final CartRequest bean, final HttpGroup.OnCommonListener listener, final JDGetWayQueueTools.OnQueueCancelListener queueCancelListener)
	{
		syncCart(myActivity, "ccart", bean, listener, queueCancelListener);
	}

	/**
	 * cart请求的网络实体
	 * @param jsonRequestModel 待请求的购物车参数组合实体
	 */
	public static void syncCart(IMyActivity myActivity, CartRequest jsonRequestModel, HttpGroup.OnCommonListener listener)
	{
		syncCart(myActivity, "ccart", jsonRequestModel, listener, null);
	}

	/**
	 * cart请求的网络实体
	 * @param jsonRequestModel 待请求的购物车参数组合实体
	 */
	public static void syncCart(IMyActivity myActivity, CartRequest jsonRequestModel, ShoppingListener listener)
	{
		// Wraps the plain listener so that the reply is parsed into a CartResponse, and the local
		// count and tables are updated, before the listener sees it.
		ShoppingHttpListener shoppingHttpListener = new ShoppingHttpListener(listener);
		syncCart(myActivity, jsonRequestModel, shoppingHttpListener);
	}

	/**
	 * cart请求的网络实体
	 * @param functionId 请求的functionId
	 * @param jsonRequestModel 待请求的购物车参数组合实体
	 */
	public static void syncCart(IMyActivity myActivity, String functionId, CartRequest jsonRequestModel, final HttpGroup.OnCommonListener listener)
	{
		syncCart(myActivity, functionId, jsonRequestModel, listener, null);
	}

	/**
	 * cart请求的网络实体
	 * @param functionId 请求的functionId
	 * @param jsonRequestModel 待请求的购物车参数组合实体
	 */
	public static void syncCart(IMyActivity myActivity, String functionId, CartRequest jsonRequestModel, final HttpGroup.OnCommonListener listener, final JDGetWayQueueTools.OnQueueCancelListener queueCancelListener)
	{
		// A null request is replaced by an empty one, so a call with no model still sends the
		// shared keys from getCartRequestParam.
		if(jsonRequestModel == null)
			jsonRequestModel = new CartRequest();

		HttpGroup httpGroup = null;
		// Uses the activity's async pool when an activity is given, and the global pool otherwise,
		// so the request can go out without a screen.
		if(myActivity != null)
			httpGroup = myActivity.getHttpGroupaAsynPool();
		else
			httpGroup = HttpGroupUtils.getHttpGroupaAsynPool();

		// The cache util belongs to the request. Callers that pass their own through
		// setModelGroupUtil share it, and each send overwrites the flags below on that shared
		// object.
		CartHttpCacheUtil cartHttpCacheUtil = jsonRequestModel.getModelGroupUtil();
		cartHttpCacheUtil.needError = true;
		cartHttpCacheUtil.isUseLocalCookie = true;
		// isNotify and isEffect are copied into the util here, as isNotifyUser and isProduct.
		// Setting them on the request after this call has no effect on the request already sent,
		// so wrappers must set them first.
		cartHttpCacheUtil.isNotifyUser = jsonRequestModel.isNotify;
		String host = OpenApiHelper.getIHostConfig().getHost("cart_host");
		cartHttpCacheUtil.host = host;
		cartHttpCacheUtil.isProduct = jsonRequestModel.isEffect;
		// Overloads without a queue-cancel argument pass null into this field.
		cartHttpCacheUtil.cancelListener = queueCancelListener; // 购物车可以支持排队取消
		// The loading view is the view group stored on the request. The select, delete and edit
		// helpers set it from their parentViewGroup argument.
		cartHttpCacheUtil.setLoadingContainer(jsonRequestModel.getLoadingViewRoot());

		// The function id is used twice: as the endpoint for the cache util, and inside
		// getCartRequestParam, where it decides whether businessId is added.
		cartHttpCacheUtil.addUseCache(myActivity, httpGroup, functionId, getCartRequestParam(jsonRequestModel, functionId).toString(), listener);
	}

	/**
	 * 按登录用户名区分的购物车缓存key
	 *
	 * @return
	 */
	private static String combineCartCacheKey()
	{
		// The key is the fixed prefix followed by the login user name, so each user gets a
		// distinct key. The name is fetched a second time just for the debug log.
		if(OKLog.D)
			OKLog.d(TAG, " combineCartCacheKey -->> getLoginUserName:" + OpenApiHelper.getILoginUserBase().getLoginUserName());
		return "cartSyncCachekey" + OpenApiHelper.getILoginUserBase().getLoginUserName();
	}

	/**
	 * Forwards to the ten-argument add with a null refer, so no refer key is sent.
	 */
	@Deprecated
	public static void addOneProductWithYBGiftsLoc(final IMyActivity myActivity,
			final CartSkuSummary pdsummary,
			final ArrayList<CartResponseNewYBDetail> ybSelect,
			final ArrayList<String> giftPoolsId,
			final ArrayList<CartSkuSummary> extraProducts,
			final PDShoppingCartListener pdShoppingCartlistener,
			final boolean isHiddenOkToast, final boolean isHiddenErrorToast,
			final String skuTag) {
		addOneProductWithYBGiftsLocRefer(myActivity, pdsummary, ybSelect, giftPoolsId, extraProducts,
				pdShoppingCartlistener, isHiddenOkToast, isHiddenErrorToast, skuTag, null);
	}

	/**
	 * Unpacks the entity into addOneProductWithYBGiftsLocReferNew. A null entity sends nothing and
	 * fires no callback.
	 */
	public static void addCartForPD(CartAddForPDEntity cartAddForPDEntity) {
		if (cartAddForPDEntity == null)
			return;
		addOneProductWithYBGiftsLocReferNew(cartAddForPDEntity.myActivity, cartAddForPDEntity.product,
				cartAddForPDEntity.ybSelect, cartAddForPDEntity.serviceSelect, cartAddForPDEntity.giftPoolsId,
				cartAddForPDEntity.tiedSkus, cartAddForPDEntity.pdShoppingCartlistener,
				cartAddForPDEntity.isHiddenOkToast, cartAddForPDEntity.isHiddenErrorToast,
				cartAddForPDEntity.skuTag, cartAddForPDEntity.refer, cartAddForPDEntity.source);
	}

	/**
	 *
	 * @param myActivity
	 * @param pdsummary
	 *            要加入购物车的商品
	 * @param ybSelect
	 *            选中的YB项
	 * @param giftPoolsId
	 *            要选择的赠品集合id
	 * @param extraProducts
	 *            随主商品一起添加的商品
	 * @param pdShoppingCartlistener
	 *            回调Listener 操作购物车完后回调
	 * @param isHiddenOkToast
	 *            当前接口是否要隐藏Ok Toast show(true/false)
	 * @param isHiddenErrorToast
	 *            当前接口是否要隐藏Error Toast show(true/false)
	 * @param refer
	 *            请求的refer参数
	 */
	public static void addOneProductWithYBGiftsLocRefer(final IMyActivity myActivity,
			final CartSkuSummary pdsummary,
			final ArrayList<CartResponseNewYBDetail> ybSelect,
			final ArrayList<String> giftPoolsId,
			final ArrayList<CartSkuSummary> extraProducts,
			final PDShoppingCartListener pdShoppingCartlistener,
			final boolean isHiddenOkToast, final boolean isHiddenErrorToast,
			final String skuTag,final String refer) {
		// Returns without any callback when the activity or product is missing.
		// AddShoppingWithYBListener's constructor would throw on a null activity.
		if (myActivity == null || pdsummary == null)
			return;
		// 监听
		AddShoppingWithYBListener addShoppingListener = new AddShoppingWithYBListener(myActivity) {

			@Override
			public void onError(String message) {
				// The base class shows a one-button dialog only for a non-empty message. Transport
				// failures arrive as null and show nothing.
				super.onError(message);
			}

			@Override
			public void onEnd(CartResponse cartResponse) {
				super.onEnd(cartResponse);
				// A null reply keeps the default 2, which is non-zero. So the failure branch runs,
				// and refreshPDView later receives false.
				int resultCode = 2;
				if (cartResponse != null)
					resultCode = cartResponse.getResultCode();
				// For a null reply getResultMsg gives the generic failure string. For code 0 with
				// no server text it gives the success string.
				String resultMsg = getResultMsg(cartResponse);
				if (resultCode != 0) {
					// With isHiddenErrorToast true, a failure shows nothing to the user. The
					// listener is still refreshed below.
					if (!isHiddenErrorToast)// 调用者告知是否显示ToastMessage
						showToast(myActivity, resultCode, resultMsg);
				} else { // 成功
					// Because && binds tighter than ||, the search runs when YB items are chosen
					// or when gift pools are chosen. cartResponse is non-null here, because code 0
					// can only come from a real reply.
					if (ybSelect != null && ybSelect.size() != 0 || giftPoolsId != null && !giftPoolsId.isEmpty()) {
						// 在返回的购物车中查找刚加入的商品
						CartResponseInfo cartResponseInfo = cartResponse.getInfo();
						if (cartResponseInfo != null) {
							// Walks shops and then their entries to find where the just-added sku
							// landed. It can be a top-level sku, a direct child of a suit, or a
							// child of a suit nested in a suit. The quantity and suit id found
							// there feed the follow-up YB and gift requests. isBreak stops every
							// loop at the first match in shop order.
							ArrayList<CartResponseShop> cartResponseShops = cartResponseInfo.getCartResponseShops();
							if (cartResponseShops != null) {
								ArrayList<CartSkuGiftSummary> giftSkuList = null;
								ArrayList<CartPackGiftSummary> giftPackIdList = null;
								boolean isBreak = false;
								for (CartResponseShop cartResponseShop : cartResponseShops) {
									ArrayList<? super CartSummary> cartResponses = cartResponseShop.getCartSummary();
									if (cartResponses != null) {
										int size = cartResponses.size();
										for (int i = 0; i < size; i++) {
											Object obj = cartResponses.get(i);
											// Top-level match. The cart's quantity is copied into
											// the first YB entry. Example: the returned cart shows
											// num 3, so the platform number becomes "3", and
											// addNewYbAdd later adds each YB item at quantity 3.
											if (obj instanceof CartResponseSku) {// 单品
												CartResponseSku cartSkuSummary = (CartResponseSku) obj;
												if (cartSkuSummary.getSkuId().equals(pdsummary.getSkuId())) {
													if (ybSelect != null
															&& ybSelect.size() > 0) {
														CartResponseNewYBDetail cartResponseNewYBDetail = ybSelect.get(0);
														cartResponseNewYBDetail.setPlatformNum(cartSkuSummary.getNum() + "");
														cartResponseNewYBDetail.setSkuId(cartSkuSummary.getSkuId());
														ybSelect.set(0, cartResponseNewYBDetail);
													}
													// A top-level sku gets a single-sku gift summary
													// that carries the chosen gift pools and the cart
													// quantity.
													if (giftPoolsId !=  null && giftPoolsId.size() > 0) {
														giftSkuList = new ArrayList<CartSkuGiftSummary>();
														CartSkuGiftSummary cartSkuGiftSummary = new CartSkuGiftSummary(
																cartSkuSummary
																		.getSkuId(), giftPoolsId, cartSkuSummary.getNum());
														giftSkuList.add(cartSkuGiftSummary);
													}
													isBreak = true;//跳出两层循环
													break;
												}
											} else {// 整组
												// Any top-level entry that is not a CartResponseSku
												// is cast to CartResponseSuit, so shop summaries are
												// expected to hold only these two types.
												CartResponseSuit cartResponses_suit = (CartResponseSuit) obj;
												ArrayList<? super CartSummary> childItems = cartResponses_suit.getChildItems();
												if (childItems != null) {
													int childItemsSize = childItems.size();
													for (int j = 0; j < childItemsSize; j++) {
														CartSummary cartSummary = (CartSummary) childItems.get(j);
														// itemType 1 marks a sku child. Any other child is
														// cast and searched as a nested suit.
														if (cartSummary.itemType == 1) {// 单品
															CartResponseSku cartResponseSku = (CartResponseSku) cartSummary;
															if (cartResponseSku.getSkuId().equals(pdsummary.getSkuId())) {
																isBreak = true;//跳出两层循环
																if (ybSelect != null && ybSelect.size() > 0) {
																	CartResponseNewYBDetail cartResponseNewYBDetail = ybSelect.get(0);
																	// Inside a suit, the YB entry also records the
																	// suit's pack id. addNewYbAdd turns that into a pack
																	// of type "7" instead of "8".
																	cartResponseNewYBDetail.setrSuitId(cartResponses_suit.getPackId());
																	cartResponseNewYBDetail.setPlatformNum(cartResponseSku.getNum() + "");
																	cartResponseNewYBDetail.setSkuId(cartResponseSku.getSkuId());
																	ybSelect.set(0, cartResponseNewYBDetail);
																}

																if (giftPoolsId != null && giftPoolsId.size() > 0) {
																	// A sku inside a suit gets its gifts through a
																	// pack-level summary. It wraps a one-element sku
																	// gift list and carries the suit's pack id, count
																	// and sType.
																	giftPackIdList = new ArrayList<CartPackGiftSummary>();
																	ArrayList<CartSkuGiftSummary> packGiftSkuList = new ArrayList<CartSkuGiftSummary>();
																	CartSkuGiftSummary cartSkuGiftSummary = new CartSkuGiftSummary(cartResponseSku.getSkuId(), giftPoolsId, cartResponseSku.getNum());
																	packGiftSkuList.add(cartSkuGiftSummary);
																	CartPackGiftSummary cartPackGiftSummary = new CartPackGiftSummary(
																			cartResponses_suit.getPackId(),
																			cartResponses_suit.getNum(),
																			packGiftSkuList,
																			cartResponses_suit.getsType());
																	giftPackIdList.add(cartPackGiftSummary);
																}

																break;
															}
														} else {// 整组
															// Second level: a suit nested inside the top-level
															// suit is searched for a sku child with the same id.
															CartResponseSuit cartResponseSuit = (CartResponseSuit) cartSummary;
															ArrayList<? super CartSummary> childItems2 = cartResponseSuit.getChildItems();
															if (childItems2 != null) {
																int childItemsSize2 = childItems2.size();
																for (int k = 0; k < childItemsSize2; k++) {
																	CartSummary cartData2 = (CartSummary) childItems2.get(k);
																	if (cartData2.itemType == 1) {
																		CartResponseSku cartResponseSku2 = (CartResponseSku) cartData2;
																		if (cartResponseSku2.getSkuId().equals(pdsummary.getSkuId())) {
																			isBreak = true;//跳出两层循环
																			if (ybSelect != null && ybSelect.size() > 0) {
																				CartResponseNewYBDetail cartResponseNewYBDetail = ybSelect.get(0);
																				// The YB entry takes the nested suit's pack id here.
																				// The gift summary below is built from the outer
																				// suit's pack id, count and sType.
																				cartResponseNewYBDetail.setrSuitId(cartResponseSuit.getPackId());
																				cartResponseNewYBDetail.setPlatformNum(cartResponseSku2.getNum() + "");
																				cartResponseNewYBDetail.setSkuId(cartResponseSku2.getSkuId());
																				ybSelect.set(0, cartResponseNewYBDetail);
																			}
																			if (giftPoolsId != null && giftPoolsId.size() > 0) {
																				giftPackIdList = new ArrayList<CartPackGiftSummary>();
																				ArrayList<CartSkuGiftSummary> packGiftSkuList = new ArrayList<CartSkuGiftSummary>();
																				CartSkuGiftSummary cartSkuGiftSummary = new CartSkuGiftSummary(
																						cartResponseSku2.getSkuId(), giftPoolsId,
																						cartResponseSku2.getNum());
																				packGiftSkuList.add(cartSkuGiftSummary);
																				CartPackGiftSummary cartPackGiftSummary = new CartPackGiftSummary(
																						cartResponses_suit.getPackId(),
																						cartResponses_suit.getNum(),
																						packGiftSkuList,
																						cartResponses_suit
																								.getsType());
																				giftPackIdList.add(cartPackGiftSummary);
																			}
																			break;
																		}
																	}
																}
															}
														}
														// isBreak carries the match outward one loop level
														// at a time. Each enclosing loop checks it after its
														// inner loop ends.
														if (isBreak) {
															break;
														}
													}
												}
											}
											if (isBreak) {
												break;
											}
										}
									}
									if (isBreak) {
										break;
									}
								}
								// The YB and gift follow-ups are separate requests and can both
								// run. If the sku was not found, the YB entry keeps its original
								// platform number, and addNewYbAdd treats a null one as 1. Each
								// follow-up toast reuses the message from the first add's reply.
								if (ybSelect != null && ybSelect.size() > 0) {
									addNewYbAdd(myActivity, ybSelect, new ShoppingListener() {
										@Override
										public void onReady() {
										}

										@Override
										public void onError(String msg) {
										}

										@Override
										public void onEnd(CartResponse resultJSON) {
											if (!isHiddenOkToast)
												showToast(myActivity, 0,
														resultMsg);
										}
									});
								}
								// 调批量换购接口
								if (giftSkuList != null || giftPackIdList != null) {
									// Only reached when a match was found and gift pools were
									// chosen, because both gift lists stay null otherwise.
									batchChangeGift(myActivity, giftSkuList, giftPackIdList, new ShoppingListener() {

										@Override
										public void onReady() {
										}

										@Override
										public void onError(String msg) {
										}

										@Override
										public void onEnd(CartResponse resultJSON) {
											if (!isHiddenOkToast)
												showToast(myActivity, 0,
														resultMsg);
										}
									});
								}
							}
						}
					} else if(!isHiddenOkToast) {
						showToast(myActivity, 0,
								resultMsg);
					}
				}
				// Order-page statistics for the sku and skuTag are saved on a new thread after
				// every reply, whether it succeeded or not.
				new Thread() {
					public void run() {
						setName("ShoppingController_addOneProduct");
						MtaUtil.onSaveProductOrderPageWithSkuTag(pdsummary.getSkuId(), skuTag);
					}
				}.start();
				// refreshPDView is posted once, as soon as the first add replies, with true only
				// for code 0. It does not wait for the YB or gift follow-ups.
				if (pdShoppingCartlistener != null) {
					final int RCode = resultCode;
					myActivity.post(new Runnable() {
						@Override
						public void run() {
							pdShoppingCartlistener.refreshPDView(RCode == 0);
						}
					});
				}
			}
		};
		// Extra products make this a multi-sku add. They go into the same operation after the main
		// product, with tideUp set to 1.
		boolean isTideUp = extraProducts != null && extraProducts.size() > 0; // 是否整理
		ArrayList<CartSkuSummary> buyItemList = new ArrayList<CartSkuSummary>();
		buyItemList.add(pdsummary);
		CartRequestOperate requestOperate = null;
		if (isTideUp) {
			buyItemList.addAll(extraProducts);
			requestOperate = new CartRequestOperate(buyItemList,
					null, "2");
			// 添加多个sku时，isTideUp设为1
			requestOperate.setTideUp(1);
		} else {
			requestOperate = new CartRequestOperate(buyItemList,
					null, "2");
		}
		// refer is set only when non-empty, so getCartRequestParam leaves the key out otherwise.
		CartRequest request = new CartRequest(requestOperate);
		if(!TextUtils.isEmpty(refer))
			request.refer = refer;
		// false turns off the background rebuild of the local cart tables for this reply. The
		// stored count and the cart icon are still updated.
		syncCartAdd(myActivity, request, new ShoppingHttpListener(
				addShoppingListener,false));
	}

	public static void addOneProductWithYBGiftsLocReferNew(final IMyActivity myActivity,
			final CartSkuSummary pdsummary,
			final ArrayList<CartResponseNewYBDetail> ybList,
			final ArrayList<String> serviceSelects,
			final ArrayList<String> giftPoolsId,
			final ArrayList<CartSkuSummary> extraProducts,
			final PDShoppingCartListener pdShoppingCartlistener,
			final boolean isHiddenOkToast, final boolean isHiddenErrorToast,
			final String skuTag,final String refer,final String source) {
		// Returns silently when the activity, its underlying activity or the product is missing.
		// No listener callback fires in that case.
		if (myActivity == null || myActivity.getThisActivity() == null || pdsummary == null)
			return;
		// 监听
		AddShoppingWithYBListener addShoppingListener = new AddShoppingWithYBListener(myActivity) {

			@Override
			public void onError(String message) {
				super.onError(message);
			}

			@Override
			public void onEnd(CartResponse cartResponse) {
				super.onEnd(cartResponse);
				int resultCode = 2;
				if (cartResponse != null)
					resultCode = cartResponse.getResultCode();
				String resultMsg = getResultMsg(cartResponse);

				// The cart-full entity is built for every reply but handed to
				// CartCommonUtil.cartFull in only two cases: code 1 while error toasts are
				// allowed, and code 0 while success toasts are allowed. Unlike the older add path,
				// this one sets isHandleSuccess and isHandleFull.
				CartAddFullEntity cartAddFullEntity = new CartAddFullEntity();
				cartAddFullEntity.activity = myActivity;
				cartAddFullEntity.cartResponse = cartResponse;
				cartAddFullEntity.source = source;
				cartAddFullEntity.isHandleSuccess = true;
				cartAddFullEntity.isHandleFull = true;
				cartAddFullEntity.pdShoppingCartListener = pdShoppingCartlistener;
				// Examples: code 1 with error toasts shown goes to cartFull. Code 3 with error
				// toasts shown gives a toast and a posted refreshPDView(false). Any failure with
				// error toasts hidden only posts refreshPDView(false).
				if (resultCode != 0) // 失败
				{
					if (!isHiddenErrorToast) {
						if (resultCode == 1)// 购物车已满
							CartCommonUtil.cartFull(cartAddFullEntity);
						else {
							showToast(myActivity, resultCode, resultMsg);
							if (pdShoppingCartlistener != null) {
								myActivity.post(new Runnable() {
									@Override
									public void run() {
										pdShoppingCartlistener.refreshPDView(false);
									}
								});
							}
						}
					} else { // 需要隐藏错误提示
						if (pdShoppingCartlistener != null) {
							myActivity.post(new Runnable() {
								@Override
								public void run() {
									pdShoppingCartlistener.refreshPDView(false);
								}
							});
						}
					}
				} else // 成功
					if(!isHiddenOkToast) {
						CartCommonUtil.cartFull(cartAddFullEntity);
					} else {
						if (pdShoppingCartlistener != null) {
							myActivity.post(new Runnable() {
								@Override
								public void run() {
									pdShoppingCartlistener.refreshPDView(true);
								}
							});
						}
					}
				// Statistics for the sku and skuTag are saved on a new thread after every reply,
				// regardless of the result.
				new Thread() {
					public void run() {
						setName("ShoppingController_addOneProduct");
						MtaUtil.onSaveProductOrderPageWithSkuTag(pdsummary.getSkuId(), skuTag);
					}
				}.start();
			}
		};

		// Everything is sent in one request instead of follow-ups after the reply. The first
		// operation adds the main product and any extras. An optional second operation adds the YB
		// and service packs.
		ArrayList<CartRequestOperate> requestOperates = new ArrayList<>();
		boolean isTideUp = extraProducts != null && extraProducts.size() > 0; // 是否整理
		ArrayList<CartSkuSummary> buyItemList = new ArrayList<CartSkuSummary>();
		// Gift pools are attached to the caller's product object itself, so they travel with the
		// add operation. That object keeps them afterwards.
		if (giftPoolsId != null && giftPoolsId.size() > 0) {
			pdsummary.setGiftPoolsId(giftPoolsId);
		}

		buyItemList.add(pdsummary);
		CartRequestOperate requestOperate = null;
		if (isTideUp) {
			buyItemList.addAll(extraProducts);
			requestOperate = new CartRequestOperate(buyItemList,
					null, "2");
			// 添加多个sku时，isTideUp设为1
			requestOperate.setTideUp(1);
		} else {
			requestOperate = new CartRequestOperate(buyItemList,
					null, "2");
		}
		requestOperates.add(requestOperate);

		ArrayList<CartPackSummary> packList = new ArrayList<>();
		// YB items form a pack keyed by the main product's sku id, with count 1 and type "8". Each
		// YB platform id is added at quantity 1, whatever quantity the main product has.
		if (ybList != null && ybList.size() > 0) {
			CartPackSummary cartPackSummary = new CartPackSummary(pdsummary.getSkuId(), 1, "8");
			for (CartResponseNewYBDetail newYBDetail: ybList) {
				CartSkuSummary skuSummary = new CartSkuSummary(newYBDetail.getPlatformId(), 1);
				cartPackSummary.addSku(skuSummary);
			}
			packList.add(cartPackSummary);
		}
		// Services form a second pack of the same shape, with each item flagged extFlag.service =
		// 1. Choosing both YB and services sends two packs in one operation.
		if (serviceSelects != null && serviceSelects.size() > 0) {
			CartPackSummary cartPackSummary = new CartPackSummary(pdsummary.getSkuId(), 1, "8");
			for (String serviceId: serviceSelects) {
				CartSkuSummary skuSummary = new CartSkuSummary(serviceId, 1);
				skuSummary.getExtFlag().service = 1;
				cartPackSummary.addSku(skuSummary);
			}
			packList.add(cartPackSummary);
		}
		// The pack operation is added only when at least one pack exists. A plain add therefore
		// sends a single operation.
		if (packList.size() > 0) {
			CartRequestOperate packRequestOperate = new CartRequestOperate(null, packList, "2");
			requestOperates.add(packRequestOperate);
		}
		CartRequest request = new CartRequest(requestOperates);
		if(!TextUtils.isEmpty(refer))
			request.refer = refer;
		// This path always sets noResponse, so getCartRequestParam sends noResponse: true.
		request.setNoResponse(true);
		syncCartAdd(myActivity, request, new ShoppingHttpListener(
				addShoppingListener,false));
	}

	public static void addOneProductWithYBGiftsLocRefer(final IMyActivity myActivity,
			final CartSkuSummary pdsummary,
			final ArrayList<CartResponseNewYBDetail> ybSelect,
			final ArrayList<String> giftPoolsId,
			final ArrayList<CartSkuSummary> extraProducts,
			final PDShoppingCartListener pdShoppingCartlistener,
			final boolean isHiddenOkToast, final boolean isHiddenErrorToast,
			final String skuTag,final String refer,final String source) {
		// Returns silently when the activity, its underlying activity or the product is missing.
		if (myActivity == null || myActivity.getThisActivity() == null|| pdsummary == null)
			return;
		// 监听
		AddShoppingWithYBListener addShoppingListener = new AddShoppingWithYBListener(myActivity) {
 
			@Override
			public void onError(String message) {
				super.onError(message);
			}

			@Override
			public void onEnd(CartResponse cartResponse) {
				super.onEnd(cartResponse);
				int resultCode = 2;
				if (cartResponse != null)
					resultCode = cartResponse.getResultCode();
				String resultMsg = getResultMsg(cartResponse);
				// Differs from the deprecated overload in one way: code 1 with error toasts
				// allowed goes to cartFull, with the source and listener, instead of a toast. This
				// entity leaves isHandleSuccess and isHandleFull unset.
				if (resultCode != 0) // 失败
				{
					if (!isHiddenErrorToast) {
						if (resultCode == 1)// 购物车已满
						{
							CartAddFullEntity cartAddFullEntity = new CartAddFullEntity();
							cartAddFullEntity.activity = myActivity;
							cartAddFullEntity.cartResponse = cartResponse;
							cartAddFullEntity.source = source;
							cartAddFullEntity.pdShoppingCartListener = pdShoppingCartlistener;
							CartCommonUtil.cartFull(cartAddFullEntity);
						} else
							showToast(myActivity, resultCode, resultMsg);
					}
				} else { // 成功
					// Same search through the returned cart as the overload without source. It
					// finds the added sku's quantity and suit, then sends the YB and gift
					// follow-ups.
					if (ybSelect != null && ybSelect.size() !=0  || giftPoolsId != null && !giftPoolsId.isEmpty()) {
						// 在返回的购物车中查找刚加入的商品
						CartResponseInfo cartResponseInfo = cartResponse.getInfo();
						if (cartResponseInfo != null) {
							ArrayList<CartResponseShop> cartResponseShops = cartResponseInfo.getCartResponseShops();
							if (cartResponseShops != null) {
								ArrayList<CartSkuGiftSummary> giftSkuList = null;
								ArrayList<CartPackGiftSummary> giftPackIdList = null;
								boolean isBreak = false;
								for (CartResponseShop cartResponseShop : cartResponseShops) {
									ArrayList<? super CartSummary> cartResponses = cartResponseShop.getCartSummary();
									if (cartResponses != null) {
										int size = cartResponses.size();
										for (int i = 0; i < size; i++) {
											Object obj = cartResponses.get(i);
											if (obj instanceof CartResponseSku) {// 单品
												CartResponseSku cartSkuSummary = (CartResponseSku) obj;
												if (cartSkuSummary.getSkuId().equals(pdsummary.getSkuId())) {
													if (ybSelect != null
															&& ybSelect.size() > 0) {
														CartResponseNewYBDetail cartResponseNewYBDetail = ybSelect.get(0);
														cartResponseNewYBDetail.setPlatformNum(cartSkuSummary.getNum() + "");
														cartResponseNewYBDetail.setSkuId(cartSkuSummary.getSkuId());
														ybSelect.set(0, cartResponseNewYBDetail);
													}
													if (giftPoolsId !=  null && giftPoolsId.size() > 0) {
														giftSkuList = new ArrayList<CartSkuGiftSummary>();
														CartSkuGiftSummary cartSkuGiftSummary = new CartSkuGiftSummary(
																cartSkuSummary
																		.getSkuId(), giftPoolsId, cartSkuSummary.getNum());
														giftSkuList.add(cartSkuGiftSummary);
													}
													isBreak = true;//跳出两层循环
													break;
												}
											} else {// 整组
												CartResponseSuit cartResponses_suit = (CartResponseSuit) obj;
												ArrayList<? super CartSummary> childItems = cartResponses_suit.getChildItems();
												if (childItems != null) {
													int childItemsSize = childItems.size();
													for (int j = 0; j < childItemsSize; j++) {
														CartSummary cartSummary = (CartSummary) childItems.get(j);
														if (cartSummary.itemType == 1) {// 单品
															CartResponseSku cartResponseSku = (CartResponseSku) cartSummary;
															if (cartResponseSku.getSkuId().equals(pdsummary.getSkuId())) {
																isBreak = true;//跳出两层循环
																if (ybSelect != null && ybSelect.size() > 0) {
																	CartResponseNewYBDetail cartResponseNewYBDetail = ybSelect.get(0);
																	cartResponseNewYBDetail.setrSuitId(cartResponses_suit.getPackId());
																	cartResponseNewYBDetail.setPlatformNum(cartResponseSku.getNum() + "");
																	cartResponseNewYBDetail.setSkuId(cartResponseSku.getSkuId());
																	ybSelect.set(0, cartResponseNewYBDetail);
																}

																if (giftPoolsId != null && giftPoolsId.size() > 0) {
																	giftPackIdList = new ArrayList<CartPackGiftSummary>();
																	ArrayList<CartSkuGiftSummary> packGiftSkuList = new ArrayList<CartSkuGiftSummary>();
																	CartSkuGiftSummary cartSkuGiftSummary = new CartSkuGiftSummary(cartResponseSku.getSkuId(), giftPoolsId, cartResponseSku.getNum());
																	packGiftSkuList.add(cartSkuGiftSummary);
																	CartPackGiftSummary cartPackGiftSummary = new CartPackGiftSummary(
																			cartResponses_suit.getPackId(),
																			cartResponses_suit.getNum(),
																			packGiftSkuList,
																			cartResponses_suit.getsType());
																	giftPackIdList.add(cartPackGiftSummary);
																}

																break;
															}
														} else {// 整组
															CartResponseSuit cartResponseSuit = (CartResponseSuit) cartSummary;
															ArrayList<? super CartSummary> childItems2 = cartResponseSuit.getChildItems();
															if (childItems2 != null) {
																int childItemsSize2 = childItems2.size();
																for (int k = 0; k < childItemsSize2; k++) {
																	CartSummary cartData2 = (CartSummary) childItems2.get(k);
																	if (cartData2.itemType == 1) {
																		CartResponseSku cartResponseSku2 = (CartResponseSku) cartData2;
																		if (cartResponseSku2.getSkuId().equals(pdsummary.getSkuId())) {
																			isBreak = true;//跳出两层循环
																			if (ybSelect != null && ybSelect.size() > 0) {
																				CartResponseNewYBDetail cartResponseNewYBDetail = ybSelect.get(0);
																				cartResponseNewYBDetail.setrSuitId(cartResponseSuit.getPackId());
																				cartResponseNewYBDetail.setPlatformNum(cartResponseSku2.getNum() + "");
																				cartResponseNewYBDetail.setSkuId(cartResponseSku2.getSkuId());
																				ybSelect.set(0, cartResponseNewYBDetail);
																			}
																			if (giftPoolsId != null && giftPoolsId.size() > 0) {
																				giftPackIdList = new ArrayList<CartPackGiftSummary>();
																				ArrayList<CartSkuGiftSummary> packGiftSkuList = new ArrayList<CartSkuGiftSummary>();
																				CartSkuGiftSummary cartSkuGiftSummary = new CartSkuGiftSummary(
																						cartResponseSku2.getSkuId(), giftPoolsId,
																						cartResponseSku2.getNum());
																				packGiftSkuList.add(cartSkuGiftSummary);
																				CartPackGiftSummary cartPackGiftSummary = new CartPackGiftSummary(
																						cartResponses_suit.getPackId(),
																						cartResponses_suit.getNum(),
																						packGiftSkuList,
																						cartResponses_suit
																								.getsType());
																				giftPackIdList.add(cartPackGiftSummary);
																			}
																			break;
																		}
																	}
																}
															}
														}
														if (isBreak) {
															break;
														}
													}
												}
											}
											if (isBreak) {
												break;
											}
										}
									}
									if (isBreak) {
										break;
									}
								}
								if (ybSelect != null && ybSelect.size() > 0) {
									addNewYbAdd(myActivity, ybSelect, new ShoppingListener() {
										@Override
										public void onReady() {
										}

										@Override
										public void onError(String msg) {
										}

										@Override
										public void onEnd(CartResponse resultJSON) {
											if (!isHiddenOkToast)
												showToast(myActivity, 0,
														resultMsg);
										}
									});
								}
								// 调批量换购接口
								if (giftSkuList != null || giftPackIdList != null) {
									batchChangeGift(myActivity, giftSkuList, giftPackIdList, new ShoppingListener() {

										@Override
										public void onReady() {
										}

										@Override
										public void onError(String msg) {
										}

										@Override
										public void onEnd(CartResponse resultJSON) {
											if (!isHiddenOkToast)
												showToast(myActivity, 0,
														resultMsg);
										}
									});
								}

							}
						}
					} else if(!isHiddenOkToast) {
						showToast(myActivity, 0, resultMsg);
					}
				}
				new Thread() {
					public void run() {
						setName("ShoppingController_addOneProduct");
						MtaUtil.onSaveProductOrderPageWithSkuTag(pdsummary.getSkuId(), skuTag);
					}
				}.start();
				// The listener is refreshed after every reply, including after cartFull was called
				// for code 1. In that case it may see both the cart-full handling and
				// refreshPDView(false).
				if (pdShoppingCartlistener != null) {
					final int RCode = resultCode;
					myActivity.post(new Runnable() {
						@Override
						public void run() {
							pdShoppingCartlistener.refreshPDView(RCode == 0);
						}
					});
				}
			}
			
			
		};
		
		// Same request shape as the deprecated overload: one add operation, with tideUp 1 when
		// extra products are given.
		boolean isTideUp = extraProducts != null && extraProducts.size() > 0; // 是否整理
		ArrayList<CartSkuSummary> buyItemList = new ArrayList<CartSkuSummary>();
		buyItemList.add(pdsummary);
		CartRequestOperate requestOperate = null;
		if (isTideUp) {
			buyItemList.addAll(extraProducts);
			requestOperate = new CartRequestOperate(buyItemList,
					null, "2");
			// 添加多个sku时，isTideUp设为1
			requestOperate.setTideUp(1);
		} else {
			requestOperate = new CartRequestOperate(buyItemList,
					null, "2");
		}
		CartRequest request = new CartRequest(requestOperate);
		if(!TextUtils.isEmpty(refer))
			request.refer = refer;
		syncCartAdd(myActivity, request, new ShoppingHttpListener(
				addShoppingListener,false));
	}

	/**
	 * Posts the toast through the activity. toastType 0 selects style byte 2 and any other value
	 * selects 1, so code 0 and failure codes such as 3 get different styles.
	 */
	private static void showToast(final IMyActivity myActivity,
			final int toastType, final String resultMsg) {
		myActivity.post(new Runnable() {
			public void run() {
				ToastUtils.showToastInCenter(
						myActivity.getThisActivity(),
						toastType == 0 ? (byte) 2
								: (byte) 1, resultMsg,
						0);
			}
		});
	}

	public static void addMultiProductToCart(IMyActivity myActivity,
			ArrayList<CartSkuSummary> skuList,
			ArrayList<CartPackSummary> packList,
			ShoppingListener listener, boolean isNoResponse, boolean isNotify, boolean isEffect) {
		// Nothing is sent, and no callback fires, when both lists are null or empty.
		if ((skuList == null || skuList.size() == 0) && (packList == null || packList.size() == 0))
			return;
		// Skus and packs share one operation with code "2", the same code every add path here
		// uses.
		CartRequestOperate requestOperate = new CartRequestOperate(skuList, packList, "2");
		CartRequest request = new CartRequest(requestOperate);
		request.setNoResponse(isNoResponse);
		// A ShoppingMultiListener gets the lists before sending, so that its onEnd can log each
		// item. setSummaryItems copies the skus, while the pack list is kept by reference.
		if (listener instanceof ShoppingMultiListener) {
			((ShoppingMultiListener) listener).setSummaryItems(skuList);
			((ShoppingMultiListener) listener).setPackItems(packList);
		}
		syncCartAdd(myActivity, request, new ShoppingHttpListener(listener), isNotify, isEffect);
	}

	public static void addMultiProductToCart(IMyActivity myActivity,
			ArrayList<CartSkuSummary> skuList,
			ArrayList<CartPackSummary> packList,
			ShoppingListener listener, boolean isNoResponse) {
		// Defaults both isNotify and isEffect to true.
		addMultiProductToCart(myActivity, skuList, packList, listener, isNoResponse, true, true);
	}

	public static void addSingleProductToCart(IMyActivity myActivity, CartSkuSummary skuSummary,
			boolean isNoResponse, boolean isNotify, boolean isEffect, ShoppingSingleListener listener) {
		// Returns silently for a null product or an empty sku id.
		if (skuSummary == null || TextUtils.isEmpty(skuSummary.getSkuId()))
			return;
		ArrayList<CartSkuSummary> skuList = new ArrayList<CartSkuSummary>();
		skuList.add(skuSummary);
		// The single-item listener records the product so that, on success, it can insert one
		// local row at quantity 1. A ShoppingSingleListener is not a ShoppingMultiListener, so
		// addMultiProductToCart gives it no lists.
		if (listener != null)
			listener.setSkuItem(skuSummary);
		addMultiProductToCart(myActivity, skuList, null, listener, isNoResponse, isNotify, isEffect);
	}

	public static void addCartUniform(CartAddUniformEntity cartAddUniformEntity) {
		if (cartAddUniformEntity == null)
			return;
		// Unpacks the entity into addMultiProductToCart. A null entity sends nothing.
		addMultiProductToCart(cartAddUniformEntity.myActivity, cartAddUniformEntity.skuList,
				cartAddUniformEntity.packList, cartAddUniformEntity.listener, cartAddUniformEntity.isNoResponse,
				cartAddUniformEntity.isNotify, cartAddUniformEntity.isEffect);
	}

	public static void deleteOneProduct(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			CartSkuSummary deleteCartSkuSummary, ShoppingListener listener, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " deleteOneProduct -->> myActivity:" + myActivity + ", deleteCartSkuSummary:"
					+ deleteCartSkuSummary + ", listener:" + listener);
		// Wraps the sku in a one-element list and sends it as a removal with no packs.
		ArrayList<CartSkuSummary> deleteSkus = new ArrayList<CartSkuSummary>();
		deleteSkus.add(deleteCartSkuSummary);
		deleteProductOrPackList(cartHttpCacheUtil, myActivity, deleteSkus, null, listener, parentViewGroup, queueCancelListener);
	}

	public static void deleteOnePack(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			CartPackSummary deleteCartPackSummary, ShoppingListener listener, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " deleteOneProduct -->> myActivity:" + myActivity + ", deleteCartPackSummary:"
					+ deleteCartPackSummary + ", listener:" + listener);
		// Wraps the pack in a one-element list and sends it as a removal with no skus.
		ArrayList<CartPackSummary> deletePacks = new ArrayList<CartPackSummary>();
		deletePacks.add(deleteCartPackSummary);
		deleteProductOrPackList(cartHttpCacheUtil, myActivity, null, deletePacks, listener, parentViewGroup, queueCancelListener);
	}

	public static void deleteProductOrPackList(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			ArrayList<CartSkuSummary> deleteSkus, ArrayList<CartPackSummary> deletePacks, ShoppingListener listener,
			ViewGroup parentViewGroup, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " deleteProductOrPackList -->> myActivity:" + myActivity + ", deleteSkus:" + deleteSkus
					+ ", deletePacks:" + deletePacks + ", listener:" + listener);
		// Returns early only when both lists are null. Empty lists are still sent as a removal
		// operation.
		if (deleteSkus == null && deletePacks == null)
			return;
		ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
		// Removal uses code "4", with isEffect true and isNotify false. The caller's cache util
		// and loading root go along with the request.
		requestOperateList.add(new CartRequestOperate(deleteSkus, deletePacks, "4"));
		CartRequest request = new CartRequest(requestOperateList);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(cartHttpCacheUtil);
		request.isEffect = true;
		request.isNotify = false;
		syncCartRemove(myActivity, request, new ShoppingHttpListener(listener), queueCancelListener);
	}

	public static void deleteProductOrPackList(IMyActivity myActivity, ArrayList<CartSkuSummary> deleteSkus,
			ArrayList<CartPackSummary> deletePacks, ShoppingListener listener, boolean isEffect, boolean isNotify,
			boolean isNoResponse) {
		if (OKLog.D)
			OKLog.d(TAG, " deleteProductOrPackList -->> myActivity:" + myActivity + ", deleteSkus:" + deleteSkus
					+ ", deletePacks:" + deletePacks + ", listener:" + listener);
		// Same early return and code "4" as the overload above, but without a cache util or
		// loading root. The caller chooses the flags and noResponse.
		if (deleteSkus == null && deletePacks == null)
			return;
		ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
		requestOperateList.add(new CartRequestOperate(deleteSkus, deletePacks, "4"));
		CartRequest request = new CartRequest(requestOperateList);
		request.isEffect = isEffect;
		request.isNotify = isNotify;
		request.setNoResponse(isNoResponse);
		syncCartRemove(myActivity, request, new ShoppingHttpListener(listener), null);
	}

	public static void deleteOneGiftFormPack(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			CartSkuSummary deleteGiftCartSkuSummary, CartPackSummary beDeletedToCartPackSummary,
			ShoppingListener listener, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " addOneGiftToPack -->> myActivity:" + myActivity + ", deleteGiftCartSkuSummary:"
					+ deleteGiftCartSkuSummary + ", beDeletedToCartPackSummary:" + beDeletedToCartPackSummary
					+ ", listener:" + listener);
		// addGift appends the gift to the caller's pack summary, changing that object. The whole
		// pack is then sent as a "4" operation.
		if (beDeletedToCartPackSummary != null)
			beDeletedToCartPackSummary.addGift(deleteGiftCartSkuSummary);
		CartRequestOperate requestOperate = new CartRequestOperate(null, beDeletedToCartPackSummary, "4");
		CartRequest request = new CartRequest(requestOperate);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(cartHttpCacheUtil);
		request.isEffect = true;
		request.isNotify = false;
		syncCartRemove(myActivity, request, new ShoppingHttpListener(listener), queueCancelListener);
	}

	public static void selectOneProductOrPack(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			CartSkuSummary selectSku, CartPackSummary selectPack, ShoppingListener listener,
			ViewGroup parentViewGroup, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " selectOneProductOrPack -->> myActivity:" + myActivity + ", selectSku:" + selectSku
					+ ", selectePack:" + selectPack + ", listener:" + listener);
		// Either item may be null but not both. This single-select path is the only one here that
		// sets isTouch.
		if (selectSku == null && selectPack == null)
			return;
		ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
		requestOperateList.add(new CartRequestOperate(selectSku, selectPack, "5"));
		CartRequest request = new CartRequest(requestOperateList);
		request.setLoadingViewRoot(parentViewGroup);
		request.isTouch = true;
		request.isEffect = true;
		request.isNotify = true;
		request.setModelGroupUtil(cartHttpCacheUtil);
		syncCartCheckSingle(myActivity, request, new ShoppingHttpListener(listener), queueCancelListener);
	}

	public static void selectOneShop(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			CartResponseShop selectShop, ShoppingListener listener, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D) {
			OKLog.d(TAG, " selectOneShop -->> myActivity : " + myActivity);
			OKLog.d(TAG, " selectOneShop -->> selectShop : " + selectShop);
		}
		// Returns with no callback for a null shop or a shop without entries.
		if (selectShop == null || selectShop.getCartSummary() == null || selectShop.getCartSummary().size() == 0)
			return;
		ArrayList<CartSkuSummary> selectSkus = new ArrayList<>();
		ArrayList<CartPackSummary> selectPacks = new ArrayList<>();
		for (Object tempCartSummary : selectShop.getCartSummary()) {
			if (tempCartSummary instanceof CartResponseSku) {
				CartResponseSku cartResponseSku = (CartResponseSku) tempCartSummary;
				// A sku is selected only when it is checkable (isNoCheck not 1) and not yet
				// checked. It is sent as a fresh summary with its id and quantity.
				if (cartResponseSku.isNoCheck != 1 && !cartResponseSku.isChecked())
					selectSkus.add(new CartSkuSummary(cartResponseSku.getSkuId(), cartResponseSku.getNum()));
			} else if (tempCartSummary instanceof CartResponseSuit) {
				CartResponseSuit cartResponseSuit = (CartResponseSuit) tempCartSummary;
				CartPackSummary cartPackSummary = new CartPackSummary(cartResponseSuit.getPackId(), cartResponseSuit.getNum(), cartResponseSuit.getsType());
				// An itemType 4 suit is taken whole. Its full child list is copied only when the
				// suit itself is checkable and unchecked.
				if (cartResponseSuit.itemType == 4) {
					if (cartResponseSuit.isNoCheck != 1 && !cartResponseSuit.isChecked())
						cartPackSummary.setChildItems(cartResponseSuit.getChildItems());
				} else {
					// Other suits are checked child by child. A nested suit child is sent as a sku
					// summary carrying its pack id and count, with sType "24" when the outer suit
					// has itemType 9 and "29" when it has itemType 12.
					ArrayList<? super CartSummary> cartResponseSkus = cartResponseSuit.getChildItems();
					if (cartResponseSkus != null) {
						int productCount = cartResponseSkus.size();
						for (int index = 0; index < productCount; ++index) {
							CartSummary cartSummary = (CartSummary) cartResponseSkus.get(index);
							if (cartSummary.itemType == 1) {
								CartResponseSku cartResponseSku = (CartResponseSku) cartSummary;
								if (cartResponseSku.isNoCheck != 1 && !cartResponseSku.isChecked())
									cartPackSummary.addSku(cartResponseSku);
							} else {
								CartResponseSuit cartResponseSuit2 = (CartResponseSuit) cartSummary;
								if (cartResponseSuit2.isNoCheck != 1 && !cartResponseSuit2.isChecked()) {
									CartSkuSummary cartSkuSummary = new CartSkuSummary(cartResponseSuit2.getPackId(), cartResponseSuit2.getNum());
									if (cartResponseSuit.itemType == 9)
										cartSkuSummary.setsType("24");
									else if (cartResponseSuit.itemType == 12)
										cartSkuSummary.setsType("29");
									cartPackSummary.addSku(cartSkuSummary);
								}
							}
						}
					}
				}
				// A pack is sent only when at least one child was collected, so a suit that is
				// already fully checked adds nothing.
				if (cartPackSummary.getChildItems() != null && cartPackSummary.getChildItems().size() > 0)
					selectPacks.add(cartPackSummary);
			}
		}
		if (OKLog.D) {
			OKLog.d(TAG, " selectOneShop -->> selectSkus.size() : " + selectSkus.size());
			OKLog.d(TAG, " selectOneShop -->> selectPacks.size() : " + selectPacks.size());
		}
		// Example: a shop with one unchecked sku and one fully checked suit sends one "5"
		// operation with one sku and no packs. If everything is already checked, no request goes
		// out and the listener is never called.
		if (selectSkus.size() != 0 || selectPacks.size() != 0) {
			ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
			requestOperateList.add(new CartRequestOperate(selectSkus, selectPacks, "5"));
			CartRequest request = new CartRequest(requestOperateList);
			request.setLoadingViewRoot(parentViewGroup);
			request.setModelGroupUtil(cartHttpCacheUtil);
			request.isEffect = true;
			request.isNotify = true;
			syncCartCheckSingle(myActivity, request, new ShoppingHttpListener(listener), queueCancelListener);
		}
	}

	private static void unSelectListProductOrPack(IMyActivity myActivity, ArrayList<CartSkuSummary> unSelectSkuList,
			ArrayList<CartPackSummary> unSelectPackList, ShoppingListener listener) {
		if (OKLog.D)
			OKLog.d(TAG, " unSelectListProductOrPack -->> myActivity:" + myActivity + ", unSelectSkuList:"
					+ unSelectSkuList + ", unSelectePackList:" + unSelectPackList + ", listener:" + listener);
		// Returns only when both lists are null. Two empty lists produce no operations and so send
		// nothing.
		if (unSelectSkuList == null && unSelectPackList == null)
			return;
		// Unlike the shop variants, each sku and each pack gets its own "6" operation in the same
		// request. Example: two skus and one pack give three operations.
		ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
		int skuCount = unSelectSkuList == null ? 0 : unSelectSkuList.size();
		for (int i = 0; i < skuCount; i++)
			requestOperateList.add(new CartRequestOperate(unSelectSkuList.get(i), null, "6"));
		int packCount = unSelectPackList == null ? 0 : unSelectPackList.size();
		for (int i = 0; i < packCount; i++)
			requestOperateList.add(new CartRequestOperate(null, unSelectPackList.get(i), "6"));
		if (OKLog.D)
			OKLog.d(TAG, " unSelectListProductOrPack ---> requestOperateList.size() : " + requestOperateList.size());
		if (requestOperateList.size() != 0) {
			CartRequest request = new CartRequest(requestOperateList);
			request.isEffect = true;
			request.isNotify = true;
			syncCartUnCheckSingle(myActivity, request, listener);
		}
	}

	public static void unSelectOneProductOrPack(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			CartSkuSummary unSelectSku, CartPackSummary unSelectPack, ShoppingListener listener,
			ViewGroup parentViewGroup, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " unSelectOneProductOrPack -->> myActivity:" + myActivity + ", unSelectSku:" + unSelectSku
					+ ", unSelectePack:" + unSelectPack + ", listener:" + listener);
		// Either item may be null but not both. One "6" operation carries whichever is given.
		if (unSelectSku == null && unSelectPack == null)
			return;
		ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
		requestOperateList.add(new CartRequestOperate(unSelectSku, unSelectPack, "6"));
		CartRequest request = new CartRequest(requestOperateList);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(cartHttpCacheUtil);
		request.isEffect = true;
		request.isNotify = true;
		syncCartUnCheckSingle(myActivity, request, listener, queueCancelListener);
	}

	public static void unSelectOneShop(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			CartResponseShop unSelectShop, ShoppingListener listener, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " unSelectOneShop -->> myActivity:" + myActivity);
		// Returns with no callback for a null shop or a shop without entries.
		if (unSelectShop == null || unSelectShop.getCartSummary() == null || unSelectShop.getCartSummary().size() == 0)
			return;
		ArrayList<CartSkuSummary> selectSkus = new ArrayList<>();
		ArrayList<CartPackSummary> selectePacks = new ArrayList<>();
		for (Object tempCartSummary : unSelectShop.getCartSummary()) {
			if (tempCartSummary instanceof CartResponseSku) {
				CartResponseSku cartResponseSku = (CartResponseSku) tempCartSummary;
				// Mirror of selectOneShop: it collects checkable items that are currently checked.
				if (cartResponseSku.isNoCheck != 1 && cartResponseSku.isChecked())
					selectSkus.add(new CartSkuSummary(cartResponseSku.getSkuId(), cartResponseSku.getNum()));
			} else if (tempCartSummary instanceof CartResponseSuit) {
				CartResponseSuit cartResponseSuit = (CartResponseSuit) tempCartSummary;
				// A suit is only examined when the suit itself is checked. Children of an
				// unchecked suit are skipped even if some of them are checked.
				if (cartResponseSuit.isChecked()) {
					CartPackSummary cartPackSummary = new CartPackSummary(cartResponseSuit.getPackId(), cartResponseSuit.getNum(), cartResponseSuit.getsType());
					if (cartResponseSuit.itemType == 4) {
						if (cartResponseSuit.isNoCheck != 1 && cartResponseSuit.isChecked())
							cartPackSummary.setChildItems(cartResponseSuit.getChildItems());
					} else {
						ArrayList<? super CartSummary> cartResponseSkus = cartResponseSuit.getChildItems();
						for (int index = 0; index < cartResponseSkus.size(); ++index) {
							CartSummary cartSummary = (CartSummary) cartResponseSkus.get(index);
							if (cartSummary.itemType == 1) {
								CartResponseSku cartResponseSku = (CartResponseSku) cartSummary;
								if (cartResponseSku.isNoCheck != 1 && cartResponseSku.isChecked())
									cartPackSummary.addSku(cartResponseSku);
							} else {
								CartResponseSuit cartResponseSuit2 = (CartResponseSuit) cartSummary;
								if (cartResponseSuit2.isNoCheck != 1 && cartResponseSuit2.isChecked()) {
									CartSkuSummary cartSkuSummary = new CartSkuSummary(cartResponseSuit2.getPackId(), cartResponseSuit2.getNum());
									if (cartResponseSuit.itemType == 9)
										cartSkuSummary.setsType("24");
									else if (cartResponseSuit.itemType == 12)
										cartSkuSummary.setsType("29");
									cartPackSummary.addSku(cartSkuSummary);
								}
							}
						}
					}
					// A pack is sent only when at least one checked child was collected.
					if (cartPackSummary.getChildItems() != null && cartPackSummary.getChildItems().size() > 0)
						selectePacks.add(cartPackSummary);
				}
			}
		}
		if (OKLog.D) {
			OKLog.d(TAG, " unSelectOneShop ---> selectSkus.size() : " + selectSkus.size());
			OKLog.d(TAG, " unSelectOneShop ---> selectPacks.size() : " + selectePacks.size());
		}
		// If nothing checked was found, no request goes out and the listener never hears back.
		if (selectSkus.size() != 0 || selectePacks.size() != 0) {
			ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
			requestOperateList.add(new CartRequestOperate(selectSkus, selectePacks, "6"));
			CartRequest request = new CartRequest(requestOperateList);
			request.setLoadingViewRoot(parentViewGroup);
			request.setModelGroupUtil(cartHttpCacheUtil);
			request.isEffect = true;
			request.isNotify = true;
			syncCartUnCheckSingle(myActivity, request, listener, queueCancelListener);
		}
	}

	public static void editProductOrPackList(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			ArrayList<CartSkuSummary> editSkus, ArrayList<CartPackSummary> editPacks, ShoppingListener listener,
			boolean isEffect, ViewGroup parentViewGroup, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// No noResponse and no refer.
		editProductOrPackList(cartHttpCacheUtil, myActivity, editSkus, editPacks, listener, isEffect, false, null, parentViewGroup, queueCancelListener);
	}

	public static void editProductOrPackList(IMyActivity myActivity, ArrayList<CartSkuSummary> editSkus,
			ArrayList<CartPackSummary> editPacks, ShoppingListener listener, boolean isEffect, boolean isNoResponse,
			ViewGroup parentViewGroup, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// Uses a fresh CartHttpCacheUtil and no refer.
		editProductOrPackList(new CartHttpCacheUtil(), myActivity, editSkus, editPacks, listener, isEffect, isNoResponse, null, parentViewGroup, queueCancelListener);
	}

	public static void editProductOrPackList(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			ArrayList<CartSkuSummary> editSkus, ArrayList<CartPackSummary> editPacks, ShoppingListener listener,
			boolean isEffect, boolean isNoResponse, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// Keeps the caller's cache util and noResponse choice, with no refer.
		editProductOrPackList(cartHttpCacheUtil, myActivity, editSkus, editPacks, listener, isEffect, isNoResponse, null, parentViewGroup, queueCancelListener);
	}

	public static void editProductOrPackList(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			ArrayList<CartSkuSummary> editSkus, ArrayList<CartPackSummary> editPacks, ShoppingListener listener,
			boolean isEffect, boolean isNoResponse, String refer, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " editProductOrPackList -->> myActivity:" + myActivity + ", editSkus:" + editSkus
					+ ", editPacks:" + editPacks + ", listener:" + listener);
		// A null cache util is replaced by a fresh one, so the request always has a util to
		// configure.
		CartHttpCacheUtil httpCacheUtil = cartHttpCacheUtil == null ? new CartHttpCacheUtil() : cartHttpCacheUtil;
		ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
		// Quantity edits use code "3", with skus and packs in one operation.
		requestOperateList.add(new CartRequestOperate(editSkus, editPacks, "3"));
		CartRequest request = new CartRequest(requestOperateList);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(httpCacheUtil);
		request.isEffect = isEffect;
		// isNotify is always true for edits, and isEffect comes from the caller.
		request.isNotify = true;
		request.setNoResponse(isNoResponse);
		if (!TextUtils.isEmpty(refer))
			request.refer = refer;
		syncCartChange(myActivity, request, new ShoppingHttpListener(listener), queueCancelListener);
	}

	public static void selectAll(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			ShoppingListener listener, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " selectAll -->> myActivity:" + myActivity + ", listener:" + listener);
		// Select-all needs no items, only the code "7". syncCartCheckAll sets both flags to true.
		CartRequestOperate requestOperate = new CartRequestOperate("7");
		CartRequest request = new CartRequest(requestOperate);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(cartHttpCacheUtil);
		syncCartCheckAll(myActivity, request, new ShoppingHttpListener(listener), true, true, queueCancelListener);
	}

	public static void unSelectAll(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			ShoppingListener listener, ViewGroup parentViewGroup,
			JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D)
			OKLog.d(TAG, " unSelectAll -->> myActivity:" + myActivity + ", listener:" + listener);
		// Unselect-all needs no items, only the code "8". Both flags are set here, because
		// syncCartUnCheckAll does not set them.
		CartRequestOperate requestOperate = new CartRequestOperate("8");
		CartRequest request = new CartRequest(requestOperate);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(cartHttpCacheUtil);
		request.isEffect = true;
		request.isNotify = true;
		syncCartUnCheckAll(myActivity, request, new ShoppingHttpListener(listener), queueCancelListener);
	}

	public static void addYanBao(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			CartPackSummary packSummary, ShoppingListener listener) {
		// A null pack sends nothing and fires no callback.
		if (packSummary == null)
			return;
		try {
			// The pack's children are handed to a ShoppingMultiListener through a raw cast, so its
			// onEnd can log them.
			if (listener instanceof ShoppingMultiListener)
				((ShoppingMultiListener) listener).setSkuItems((ArrayList) packSummary.getChildItems());
			CartRequest request = new CartRequest(new CartRequestOperate(null, packSummary, "2"));
			request.setModelGroupUtil(cartHttpCacheUtil);
			syncCartAdd(myActivity, request, new ShoppingHttpListener(listener), true, true);
		} catch (Exception e) {
			if (OKLog.E)
				OKLog.e(TAG, " -->> " + e.getMessage(), e);
		}
	}

	/**
	 * Base listener for the product-page add paths. Subclasses call super.onError to get a
	 * one-button dialog, while onReady and onEnd do nothing. The constructor rejects a null
	 * activity with a RuntimeException, which is why the add methods check the activity first.
	 */
	@Deprecated
	private static class AddShoppingWithYBListener implements ShoppingListener {
		private IMyActivity myActivity;

		public AddShoppingWithYBListener(IMyActivity myActivity) {
			if (myActivity == null)
				throw new RuntimeException("myActivity is null");
			this.myActivity = myActivity;
		}

		@Override
		public void onError(String msg) {
			// Empty or null messages show nothing. ShoppingHttpListener passes null for transport
			// failures and null replies.
			if (!TextUtils.isEmpty(msg)) {
				final DialogController dialogController = new DialogController() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							dialog.dismiss();
							break;
						default:
							break;
						}
					}
				};
				dialogController.setMessage(msg);
				dialogController.setPositiveButton("确定");
				// The dialog is initialised on the calling thread, and only show is posted through
				// the activity.
				dialogController.init(myActivity.getThisActivity());
				myActivity.post(new Runnable() {
					@Override
					public void run() {
						dialogController.show();
					}
				});
			}
		}

		@Override
		public void onReady() {
		}

		@Override
		public void onEnd(CartResponse resultJSON) {
		}
	}
	
    // 跳转到购物车
    @Deprecated
    private static class AddShoppingListener implements ShoppingListener {
        /**
         * isFromPD and isFromCar decide where the success dialog's positive button leads. Both
         * default to false.
         */
        private IMyActivity myActivity;
        // 是否来自商品详情页
        private boolean isFromPD = false;
        // 是否来自购物车(需要finish)
        private boolean isFromCar = false;

        public AddShoppingListener(IMyActivity myActivity) {
            if (myActivity == null)
                throw new RuntimeException("myActivity is null");
            this.myActivity = myActivity;
        }

        public AddShoppingListener(IMyActivity myActivity, boolean isFromPD, boolean isFromCar) {
            this(myActivity);
            this.isFromPD = isFromPD;
            this.isFromCar = isFromCar;
        }

        /**
         * Same one-button error dialog as AddShoppingWithYBListener, shown only for a non-empty
         * message.
         */
        public void onError(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                final DialogController dialogController = new DialogController() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                };
                dialogController.setMessage(msg);
                dialogController.setPositiveButton("确定");
                dialogController.init(myActivity.getThisActivity());
                myActivity.post(new Runnable() {
                    @Override
                    public void run() {
                        dialogController.show();
                    }
                });
            }
        }

        @Override
        public void onReady() {

        }

        @Override
        public void onEnd(CartResponse cartResponse) {
            // A success dialog is shown for every onEnd, regardless of the result code. Positive
            // button: nothing happens while iCommon is unset. With isFromPD and isFromCar the
            // activity finishes. With isFromPD only, the single cart page opens. Otherwise the
            // cart page opens with true. The negative button just dismisses.
            final DialogController dialogController = new DialogController() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // 去购物车
                            if (iCommon != null)
                                if (isFromPD)
                                    if (isFromCar)
                                        myActivity.finish();
                                    else
                                        iCommon.goToShoppingCartPageSingle(myActivity);
                                else
                                    iCommon.goToShoppingCartPage(myActivity, true);
                            alertDialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // 再逛逛
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            };
            dialogController.setTitle("添加成功！");
            dialogController.setMessage("商品已成功加入购物车");
            dialogController.setPositiveButton("去购物车");
            dialogController.setNegativeButton("再逛逛");
            dialogController.init(myActivity.getThisActivity());
            myActivity.post(new Runnable() {
                @Override
                public void run() {
                    dialogController.show();
                }
            });
        }
    }
    
	/**
	 * Adapter from the HTTP layer to ShoppingListener. It turns each raw reply into a
	 * CartResponse, updates the stored count, local tables and cart icon, and only then calls the
	 * wrapped listener. The wrapped listener may be null. isUpdateSourceEntity decides whether the
	 * local cart tables are rebuilt from the reply.
	 */
	public static class ShoppingHttpListener implements HttpGroup.OnCommonListener {
		private ShoppingListener mShoppingListener;
		private  boolean isUpdateSourceEntity = true;
		public ShoppingHttpListener(ShoppingListener shoppingListener, boolean isUpdateSourceEntity) {
			this.mShoppingListener = shoppingListener;
			this.isUpdateSourceEntity = isUpdateSourceEntity;
			
		}
		public ShoppingHttpListener(ShoppingListener mShoppingListener) {
			// The one-argument form always rebuilds the local tables. Only the product-page add
			// paths pass false.
			this(mShoppingListener, true);
			
		}

		@Override
		public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
			
		}

		@Override
		public void onError(HttpError error) {
			// Transport errors reach the wrapped listener as onError(null), with no message.
			if(OKLog.D) OKLog.i("ShoppingCartNewActivity", " ShoppingHttpListener-->> onError : ");
			shoppingOnError(null);
		}

		@Override
		public void onEnd(HttpResponse httpResponse) {
			if(OKLog.D) OKLog.i(TAG, " ShoppingHttpListener-->> onEnd isCache : " + httpResponse.isCache() + " , httpResponse : " + httpResponse);
			if(httpResponse != null) {
				// The raw string and the parsed JSON are both handed to CartResponse. The cache
				// flag is kept so listeners can tell a cached reply from a fresh one.
				final CartResponse cartResponse = new CartResponse(httpResponse.getString(), httpResponse.getFastJsonObject());
				cartResponse.setCache(httpResponse.isCache());

				if(OKLog.D)
					OKLog.d(TAG, " -->> isCache : " + httpResponse.isCache());
				// 网络，json，逻辑异常
				if(!TextUtils.isEmpty(cartResponse.getErrorMessage())) {
					// A non-empty error message from the parsed reply short-circuits everything.
					// No count, table, icon or sync-flag update happens.
					shoppingOnError(cartResponse.getErrorMessage());
				} else {
					boolean shouldSetProductCount = false;
					int productCount = 0;
					if(OKLog.D) OKLog.i(TAG, " -->> getInfo : " + cartResponse.getInfo());
					// A reply without info counts as an empty cart. The stored count becomes 0 on
					// success, and the rebuild thread clears both local tables.
					if(cartResponse.getInfo() == null) //用于处理有些接口响应中不带info的情况
					{
						productCount = 0;
						shouldSetProductCount = true;
						if(isUpdateSourceEntity) {
							new Thread(new UpdateSourceEntityRunnable(null)).start();
						}
					}
					else {
						// With info, cartNum is the count. When subFlow is set, the stored count
						// is left alone but the tables are still rebuilt.
						productCount = cartResponse.getInfo().cartNum;
						if(isUpdateSourceEntity) {
							new Thread(new UpdateSourceEntityRunnable(cartResponse.getInfo())).start();
						}
						// subFlow时不更新本地商品数量
						if(!cartResponse.getInfo().subFlow)
							shouldSetProductCount = true;
					}
					// The count is written only for result code 0. Example: info with cartNum 5,
					// subFlow false and code 0 stores 5. The same reply with code 1 stores
					// nothing.
					if(cartResponse.getResultCode() == 0 && shouldSetProductCount) {
						setProductCount(productCount);
					}
					// The icon refresh and the listener callback run for every parsed reply,
					// including non-zero result codes and cached replies.
					validateCartIcon();
					shoppingOnEnd(cartResponse);

					// The cart is marked as synced after the listener returns, and only for
					// logged-in users.
					if(OpenApiHelper.getILoginUserBase().hasLogin())
						OpenApiHelper.getILoginUserBase().setAlreadySyncCart(true);
				}
			} else {
				// A null HTTP response is reported like a transport error, as onError(null).
				shoppingOnError(null);
			}
		}

		private void shoppingOnEnd(CartResponse cartResponse) {
			if (mShoppingListener != null)
				mShoppingListener.onEnd(cartResponse);
		}

		private void shoppingOnError(String errorMessage) {
			if (mShoppingListener != null)
				mShoppingListener.onError(errorMessage);
		}
	}

	/**
	 * Rebuilds the local cart and pack tables from one reply while keeping each item's stored
	 * source entity. ShoppingHttpListener starts it on a new thread for each reply.
	 */
	public static class UpdateSourceEntityRunnable implements Runnable {

		private CartResponseInfo cartResponseInfo;
		public UpdateSourceEntityRunnable(final CartResponseInfo cartResponseInfo)
		{
			this.cartResponseInfo = cartResponseInfo;
		}

		@Override
		public void run() {
			if(OKLog.D)
				OKLog.d(TAG, " UpdateSourceEntityRunnable -->> run ");
			// 没有购物车信息时清空本地数据
			if(cartResponseInfo == null) {
				if(OKLog.D) OKLog.d(TAG, " UpdateSourceEntityRunnable -->> cartResponseInfo is null , delete all");
				// No info means no cart, so both tables are emptied. Packs are cleared before
				// products.
				DB_PacksTable.delAllPacksCart();
				DB_CartTable.delAllCart();
			} else if (cartResponseInfo.getCartResponseShops() != null
					&& cartResponseInfo.getCartResponseShops().size() > 0) {
				if(OKLog.D) OKLog.d(TAG, " UpdateSourceEntityRunnable -->> start update SourceEntity data");
				// Old rows are keyed by the string form of the id, so each new item's numeric id
				// is converted the same way for the lookup.
				HashMap<String, AwareInfo>oldProductList = DB_CartTable.getCartListForProduct();
				ArrayList<AwareInfo> newProductList = cartResponseInfo
						.getAllBuyProduct();
				for (AwareInfo tmp : newProductList) {
					final AwareInfo oldProduct = oldProductList.get(String
							.valueOf(tmp.getId()));
					if (oldProduct != null) {
						// An item already in the table keeps its old source entity. An item new to
						// the cart gets a default one with the "shoppingCart_webSite" marker and
						// null for the second argument.
						tmp.setSourceEntity(oldProduct.getSourceEntity());
					} else {
						// 没有对应的数据，初始化一个
						tmp.setSourceEntity(new SourceEntityInfo(
								"shoppingCart_webSite", null));
					}
				}
				if(OKLog.D) OKLog.d(TAG, " UpdateSourceEntityRunnable -->> update DB_CartTable data newProductList:" + newProductList.size());
				// The table is replaced wholesale: every old row is deleted, then the merged list
				// is inserted.
				DB_CartTable.delAllCart();
				DB_CartTable.insertAllCart(newProductList);

				HashMap<String, PackInfo>oldPackList = DB_PacksTable
						.getPacksListForPack();
				ArrayList<PackInfo> newPackList = cartResponseInfo
						.getAllBuyPack();
				// Packs go through the same keep-or-default merge, then a full delete and insert.
				// A reply whose shop list is null or empty changes neither table.
				for (PackInfo tmp : newPackList) {
					final PackInfo oldPack = oldPackList.get(String.valueOf(tmp
							.getId()));

					if (oldPack != null) {
						tmp.setSourceEntity(oldPack.getSourceEntity());
					} else {
						// 没有对应的数据，初始化一个
						tmp.setSourceEntity(new SourceEntityInfo(
								"shoppingCart_webSite", null));
					}
				}
				if(OKLog.D) OKLog.d(TAG, " UpdateSourceEntityRunnable -->> update DB_PacksTable data newPackList:" + newPackList.size());
				DB_PacksTable.delAllPacksCart();
				DB_PacksTable.insertAllPacksCart(newPackList);
			}
		}
	}

	/**
	 * Listener that, on success, logs order-page statistics for every sku and pack it was given
	 * before the request. Errors and onReady do nothing.
	 */
	public static class ShoppingMultiListener implements ShoppingListener {
		private ArrayList<CartSummary> skuItems;
		private ArrayList<CartPackSummary> packItems;

		public void setSkuItems(ArrayList<CartSummary> skuItem) {
			// Keeps the caller's list by reference, unlike setSummaryItems.
			this.skuItems = skuItem;
		}

		public void setSummaryItems(ArrayList<CartSkuSummary> skuItemList) {
			// Copies into the existing list, after clearing it, instead of keeping the caller's
			// list. A null argument leaves it empty.
			if (skuItems == null) {
				skuItems = new ArrayList<CartSummary>();
			} else {
				skuItems.clear();
			}
			if (skuItemList != null) {
				for (CartSummary cartSummary : skuItemList) {
					skuItems.add(cartSummary);
				}
			}
		}

		public void setPackItems(ArrayList<CartPackSummary> packItemList) {
			this.packItems = packItemList;
		}

		@Override
		public void onReady() {
		}

		@Override
		public void onError(String msg) {
		}

		@Override
		public void onEnd(CartResponse cartResponse) {
			if (OKLog.D)
				OKLog.d(TAG, " onEnd ---> getResultCode : "	+ cartResponse.getResultCode());
			// Only code 0 triggers logging. It runs on a new thread, which reads the item fields
			// at that time.
			if (cartResponse != null && cartResponse.getResultCode() == 0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (OKLog.D)
							OKLog.d(TAG, " ShoppingMultiListener  onEnd---> skuItems : "
									+ skuItems);
						if (OKLog.D)
							OKLog.d(TAG, " ShoppingMultiListener  onEnd---> packItems : "
									+ packItems);
						if (skuItems != null) {
							for (CartSummary skuItem : skuItems) {
								// itemType 1 entries are logged by sku id. Everything else is cast
								// to CartPackSummary and logged by pack id. addYbAndService and
								// addYanBao fill this list with pack children.
								if (skuItem.itemType == 1)
									MtaUtil.onSaveProductOrderPage(
											((CartSkuSummary) skuItem).getSkuId());
								else
									MtaUtil.onSavePackOrderPage(
											((CartPackSummary) skuItem).getPackId());
							}
						}
						if (packItems != null) {
							for (CartPackSummary packItem : packItems) {
								MtaUtil.onSavePackOrderPage(packItem.getPackId());
							}
						}
					}
				}).start();
			}
		}
	}
	
	/**
	 * 单个加购物车的Listener
	 */
	public static class ShoppingSingleListener implements ShoppingListener {
		/**
		 * Set by addSingleProductToCart before the request goes out.
		 */
		private CartSkuSummary skuItem;
		
		public void setSkuItem(CartSkuSummary skuItem) {
			this.skuItem = skuItem;
		}
		
		@Override
		public void onReady() {
		}

		@Override
		public void onError(String msg) {
		}

		@Override
		public void onEnd(CartResponse cartResponse) {
			if(OKLog.D)
				OKLog.d(TAG, " onEnd ---> getResultCode : " + cartResponse.getResultCode());
			// On code 0 a background thread inserts one local row for the sku at quantity 1 and
			// logs it.
			if(cartResponse != null && cartResponse.getResultCode() == 0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if(skuItem != null) {
							AwareInfo product = new AwareInfo();
							try {
								// A sku id that is not a valid long makes parseLong throw. The
								// product is then dropped, and nothing is inserted or logged.
								product.setId(Long.parseLong(skuItem.getSkuId()));
								product.setNum(1);
							} catch (Exception e) {
								if(OKLog.E)
									OKLog.e(TAG, e);
								product = null;
							}
							if(product != null) {
								DB_CartTable.insertSingletonCart(product);
								MtaUtil.onSaveProductOrderPage("" + product.getId());
							}
						}
					}
				}).start();
			}
		}
	}

	public static int getProductCount() {
		// Reads the count that ShoppingHttpListener stored, or 0 before any successful sync.
		return UnSharedPreferencesUtils.getSharedPreferences(
				OpenApiHelper.getIApplicationContext().getApplicationContext())
				.getInt(SHARED_PREFERENCES_SHOPPING_CART_COUNT, 0);
	}

	public static void setProductCount(int productCount) {
		// commit writes synchronously on the calling thread, so the value is persisted when this
		// returns.
		UnSharedPreferencesUtils
				.getSharedPreferences(OpenApiHelper.getIApplicationContext().getApplicationContext()).edit()
				.putInt(SHARED_PREFERENCES_SHOPPING_CART_COUNT, productCount)
				.commit();
	}

	/**
	 * 获取提示
	 * @param cartResponse
	 * @return
     */
	public static String getResultMsg(final CartResponse cartResponse)
	{
		String msg = "";
		// Examples: a null response gives the failure string. Code 0 with empty server text gives
		// the success string. Code 2 with the text "x" gives "x".
		if(cartResponse == null)
			msg = OpenApiHelper.getIApplicationContext().getApplicationContext().getString(R.string.cart_operate_fail);
		else if(cartResponse.getResultCode() == 0)//当ResultCode为0时
			msg = (TextUtils.isEmpty(cartResponse.getResultMsg()) ? OpenApiHelper.getIApplicationContext().getApplicationContext().getString(R.string.cart_operate_success) : cartResponse.getResultMsg());
		else
			msg = (TextUtils.isEmpty(cartResponse.getResultMsg()) ? OpenApiHelper.getIApplicationContext().getApplicationContext().getString(R.string.cart_operate_fail) : cartResponse.getResultMsg());

		return msg;
	}
	
	/**
	 * 获取购物车数量
	 * @param cartResponse
	 * @return 返回购物车数量 cartResponse为null或cartResponse.getInfo()为null返回0
	 */
	public static int getCartNum(final CartResponse cartResponse)
	{
		// Reads cartNum, the same field that ShoppingHttpListener stores as the local count.
		return (cartResponse != null && cartResponse.getInfo() != null) ? cartResponse.getInfo().cartNum : 0;
	}
	
	/**
	 * 获取购物车商品数量
	 * @param cartResponse
	 * @return 返回购物车商品数量 cartResponse为null或cartResponse.getInfo()为null返回0
	 */
	public static int getCartProductNum(final CartResponse cartResponse)
	{
		// Reads num rather than cartNum. Both getters return 0 when the response or its info is
		// missing.
		return (cartResponse != null && cartResponse.getInfo() != null) ? cartResponse.getInfo().num : 0;
	}
	// 清除所有本地购物车信息
	public static void clearLocalCart() {
		// The tables are cleared on a background thread, while the stored count is zeroed and the
		// icon refreshed right away, so the icon can update before the rows are gone.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DB_PacksTable.delAllPacksCart();
				DB_CartTable.delAllCart();
			}
		}).start();
		setProductCount(0);
		ShoppingCartOpenController.validateCartIcon();
	}
	
	@Deprecated
	public static void addToCart(final IMyActivity myActivity, final String wareId)
	{
		// Adds one unit of the ware. On any onEnd, whatever the result code, it posts navigation
		// to the cart page and logs the ware id. Errors are ignored.
		addToCartById(myActivity, wareId, new ShoppingListener() {
			public void onReady() {
			}

			public void onError(String msg) {
			}

			public void onEnd(CartResponse cartResponse) {
				myActivity.post(new Runnable() {
					@Override
					public void run() {
						if(iCommon != null)
							iCommon.goToShoppingCartPage(myActivity, false);

						MtaUtil.onSaveProductOrderPage("" + wareId);
					}
				});
			}
		});
		
	}

	@Deprecated
	private static void addToCartById(final IMyActivity myActivity, final String wareId, final ShoppingListener shoppingListener)
	{
		// Quantity 1 in a single add operation, with both flags left at the syncCartAdd defaults
		// of true.
		CartSkuSummary skuSummary = new CartSkuSummary(wareId, 1);
		CartRequestOperate requestOperate = new CartRequestOperate(skuSummary, null, "2");
		CartRequest request = new CartRequest(requestOperate);
		syncCartAdd(myActivity, request, new ShoppingHttpListener(shoppingListener));
	}

	/**
	 * 调用购物车接口查询YB信息
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 * @param listener
	 */
	public static void getCartYB(final IMyActivity myActivity, final CartRequest jsonRequestModel, HttpGroup.OnCommonListener listener) {
		if (OKLog.D) {
			OKLog.d(TAG, "syncCart() : MyActivity -> " + myActivity);
			OKLog.d(TAG, "syncCart() : CartRequest -> " + jsonRequestModel);
			OKLog.d(TAG, "syncCart() : HttpTaskListener -> " + listener);
		}
		// These flags are forced onto the caller's request object before it is sent under ccartYB,
		// so the caller's own settings are lost.
		jsonRequestModel.isNeedCache = false;
		jsonRequestModel.isNotify = false;
		jsonRequestModel.isEffect = false;
		syncCart(myActivity, "ccartYB", jsonRequestModel, listener);
	}

	private static void validateCartIcon(){
		// Delegates to the platform's cart icon, which ShoppingHttpListener and clearLocalCart
		// call after changing the count.
		OpenApiHelper.getICartIcon().validateCartIcon();
	}

	/***
	 * 调用购物车 接口批量添加赠品到组
	 * @param myActivity
	 * @param addGiftCartSkuSummary  赠品列表
	 * @param beAddedToCartPackSummary  要添加 赠品的组
	 * @param listener
	 * @return void
	 */
	public static void batchAddGiftToPack(IMyActivity myActivity,
			ArrayList<CartResponseGift> addGiftCartSkuSummary,
			CartPackSummary beAddedToCartPackSummary,
			ShoppingListener listener, ViewGroup parentViewGroup) {
		if (OKLog.D) {
			OKLog.d(TAG, " addOneGiftToPack -->> myActivity:" + myActivity
					+ ", addGiftCartSkuSummary:"
					+ addGiftCartSkuSummary.size()
					+ ", beAddedToCartPackSummary:" + beAddedToCartPackSummary
					+ ", listener:" + listener);
		}
		// Each gift is appended to the caller's pack summary, which changes it. The pack is then
		// sent as a "2" add operation.
		if (beAddedToCartPackSummary != null) {
			for (CartSkuSummary addGiftCartSkuSummaryTmp : addGiftCartSkuSummary) {
				beAddedToCartPackSummary.addGift(addGiftCartSkuSummaryTmp);
			}
		}

		CartRequestOperate requestOperate = new CartRequestOperate(null,
				beAddedToCartPackSummary, "2");
		CartRequest request = new CartRequest(requestOperate);
		request.setLoadingViewRoot(parentViewGroup);
		syncCartAdd(myActivity, request, new ShoppingHttpListener(listener));
	}
	
	public static void batchDeleteGiftToPack(IMyActivity myActivity,
			ArrayList<? super CartSkuSummary> deleteGiftCartSkuSummary,
			CartPackSummary beDeletedToCartPackSummary,
			final ShoppingListener listener, ViewGroup parentViewGroup) {
		// Same removal without a queue-cancel listener.
		batchDeleteGiftToPack(myActivity, deleteGiftCartSkuSummary, beDeletedToCartPackSummary, listener, parentViewGroup, null);
	}

	/**
	 * 调用购物车 接口批量 删除赠品
	 * @param myActivity
	 * @param deleteGiftCartSkuSummary 要删除的赠品列表
	 * @param beDeletedToCartPackSummary 删除赠品 所在的组
	 * @param listener
     */
	public static void batchDeleteGiftToPack(IMyActivity myActivity,
											 ArrayList<? super CartSkuSummary> deleteGiftCartSkuSummary,
											 CartPackSummary beDeletedToCartPackSummary,
											 final ShoppingListener listener, ViewGroup parentViewGroup, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if (OKLog.D) {
			OKLog.d(TAG, " addOneGiftToPack -->> myActivity:" + myActivity
					+ ", deleteGiftCartSkuSummary:" + deleteGiftCartSkuSummary.size()
					+ ", beDeletedToCartPackSummary:"
					+ beDeletedToCartPackSummary + ", listener:" + listener);
		}
		// Nothing is sent when either argument is null. The list is read as CartSkuSummary
		// elements through a raw cast, so it must hold only those.
		if (deleteGiftCartSkuSummary != null && beDeletedToCartPackSummary != null) {
			for (CartSkuSummary deleteGiftCartSkuSummaryTmp : (ArrayList<CartSkuSummary>) (ArrayList) deleteGiftCartSkuSummary) {
				beDeletedToCartPackSummary.addGift(deleteGiftCartSkuSummaryTmp);
			}

			// The gifts to remove travel inside the pack as a "4" operation, with isEffect true
			// and isNotify false.
			CartRequestOperate requestOperate = new CartRequestOperate(null,
					beDeletedToCartPackSummary,
					"4");
			CartRequest request = new CartRequest(requestOperate);
			request.setLoadingViewRoot(parentViewGroup);
			request.isEffect = true;
			request.isNotify = false;
			syncCartRemove(myActivity, request, new ShoppingHttpListener(listener), queueCancelListener);
		}
	}

	/**
	 * 调用购物车接口改加、切换赠品（type=”3“）
	 *
	 * @param myActivity
	 * @return
	 */
	public static void batchChangeGift(IMyActivity myActivity, ArrayList<CartSkuGiftSummary> gifts, ArrayList<CartPackGiftSummary> packGifts, final ShoppingListener listener)
	{
		// Returns without any callback when both lists are null or empty.
		if((gifts == null || gifts.size() == 0) && (packGifts == null || packGifts.size() == 0))
			return;
		ArrayList<CartRequestOperate> operates = new ArrayList<>();
		// Gift changes use CartRequestOperateGift with code "3" and always set noResponse. The
		// older product-page add paths call this after locating the added sku.
		operates.add(new CartRequestOperateGift(gifts, packGifts, "3"));
		CartRequest request = new CartRequest(operates);
        request.setNoResponse(true);
		syncCartGiftChange(myActivity, request, new ShoppingHttpListener(listener));
	}
	
	public static void batchDeleteMustGift(IMyActivity myActivity,
			ArrayList<CartSkuGiftSummary> mustGiftList,
			ArrayList<CartPackGiftSummary> mustPackGiftList,
			final ShoppingListener listener, ViewGroup parentViewGroup) {
		// Uses a fresh cache util.
		batchDeleteMustGift(new CartHttpCacheUtil(), myActivity, mustGiftList, mustPackGiftList, listener, parentViewGroup);
	}
	
	public static void batchDeleteMustGift(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity,
			ArrayList<CartSkuGiftSummary> mustGiftList,
			ArrayList<CartPackGiftSummary> mustPackGiftList,
			final ShoppingListener listener, ViewGroup parentViewGroup) {
		
		// There is no emptiness check, so null or empty lists still produce a request. The
		// operation shape matches batchChangePromotion, but this one goes out under
		// ccartRemoveGift.
		ArrayList<CartRequestOperate> operates = new ArrayList<>();
		operates.add(new CartRequestOperateGift(mustGiftList, mustPackGiftList, "4"));
		CartRequest request = new CartRequest(operates);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(cartHttpCacheUtil);
		syncCartGiftRemove(myActivity, request, new ShoppingHttpListener(listener));
	}

	/**
	 * 请求切换主促接口
	 *
	 * @param cartHttpCacheUtil
	 * @param myActivity
	 * @param mustGiftList
	 * @param mustPackGiftList
	 * @param listener
	 * @param parentViewGroup
     */
	public static void batchChangePromotion(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity, ArrayList<CartSkuGiftSummary> mustGiftList, ArrayList<CartPackGiftSummary> mustPackGiftList, final ShoppingListener listener, ViewGroup parentViewGroup)
	{
		// Same "4" gift operation as batchDeleteMustGift, sent under cchangePromotion instead.
		ArrayList<CartRequestOperate> operates = new ArrayList<>();
		operates.add(new CartRequestOperateGift(mustGiftList, mustPackGiftList, "4"));
		CartRequest request = new CartRequest(operates);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(cartHttpCacheUtil);
		syncCartChangePromotion(myActivity, request, new ShoppingHttpListener(listener));
	}

	/**
	 * 更改最佳主促
	 *
	 * @param cartHttpCacheUtil
	 * @param myActivity
	 * @param extFlagObj
	 * @param listener
	 * @param parentViewGroup
     */
	public static void changeBestPromotion(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity, JDJSONObject extFlagObj, final ShoppingListener listener, ViewGroup parentViewGroup)
	{
		ArrayList<CartRequestOperate> operates = new ArrayList<>();
		// A single operation built from the extFlag object, sent through the same cchangePromotion
		// endpoint.
		operates.add(new CartRequestOperateBestPromotion(extFlagObj));
		CartRequest request = new CartRequest(operates);
		request.setLoadingViewRoot(parentViewGroup);
		request.setModelGroupUtil(cartHttpCacheUtil);
		syncCartChangePromotion(myActivity, request, new ShoppingHttpListener(listener));
	}

	/**删除礼盒下的商品
	 * @param cartHttpCacheUtil
	 * @param myActivity
	 * @param childItems 删除商品的list
	 * @param packSummary 所在的礼盒
	 * @param listener
     */
	public static void batchDeleteGiftBox(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity, ArrayList<? super CartSummary> childItems, CartPackSummary packSummary, final ShoppingListener listener)
	{
		// Returns with no callback when either argument is null.
		if(childItems == null || packSummary == null)
			return;
		// setChildItems replaces the pack's children with the items to remove, so the caller's
		// pack summary is changed.
		packSummary.setChildItems(childItems);
		CartRequestOperate requestOperate = new CartRequestOperate(null, packSummary, "4");
		CartRequest request = new CartRequest(requestOperate);
		request.setModelGroupUtil(cartHttpCacheUtil);
		request.isEffect = true;
		request.isNotify = false;
		syncCartRemove(myActivity, request, new ShoppingHttpListener(listener), null);
	}

	/**
	 * 调用购物车修改接口：修改商品的数量
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 */
	private static void syncCartChange(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// Sent as ccartChange. The caller has already set the flags.
		syncCart(myActivity, "ccartChange", jsonRequestModel, shoppingHttpListener, queueCancelListener);
	}

	/**
	 * 调用购物车接口全选
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 * @return
	 */
	public static void syncCartCheckAll(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener, boolean isNotify, boolean isEffect, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// The flags are written onto the request before syncCart copies them into the cache util.
		jsonRequestModel.isNotify = isNotify;
		jsonRequestModel.isEffect = isEffect;
		syncCart(myActivity, "ccartCheckAll", jsonRequestModel, shoppingHttpListener, queueCancelListener);
	}

	/**
	 * 取消全选
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 * @return
	 */
	public static void syncCartUnCheckAll(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener)
	{
		// Sent as ccartUnCheckAll. This wrapper does not touch the flags, so unSelectAll sets them
		// itself.
		syncCart(myActivity, "ccartUnCheckAll", jsonRequestModel, shoppingHttpListener, queueCancelListener);
	}

	/**
	 * 接口名：ccartAdd
	 *
	 * @param myActivity
	 * @param shoppingHttpListener
	 * @return
	 */
	public static void syncCartAdd(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener, boolean isNotify, boolean isEffect) {
		// Overwrites the request's flags. Callers that set them earlier lose their values.
		jsonRequestModel.isNotify = isNotify;
		jsonRequestModel.isEffect = isEffect;
		syncCart(myActivity, "ccartAdd", jsonRequestModel, shoppingHttpListener);
	}
	
	/**
	 *  添加购物车
	 * @param myActivity
	 * @param jsonRequestModel
	 * @param shoppingHttpListener
     */
	public static void syncCartAdd(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener) {
		// Defaults both flags to true. addNewYbAdd calls the five-argument form with isEffect
		// false instead.
		syncCartAdd(myActivity, jsonRequestModel, shoppingHttpListener, true, true);
	}

	/**
	 * 接口名：ccartRemove
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 * @return
	 */
	private static void syncCartRemove(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// Every removal path in this class ends here, as ccartRemove.
		syncCart(myActivity, "ccartRemove", jsonRequestModel, shoppingHttpListener, queueCancelListener);
	}
	
	/**
	 * 调用购物车接口实现商品的选中
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 * @return
	 */
	public static void syncCartCheckSingle(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// Sent as ccartCheckSingle, for both single-item and whole-shop selection.
		syncCart(myActivity, "ccartCheckSingle", jsonRequestModel, shoppingHttpListener, queueCancelListener);
	}

	/**
	 * 取消选择
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 */
	private static void syncCartUnCheckSingle(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingListener shoppingHttpListener, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener)
	{
		// Takes a plain listener and wraps it, unlike the other private wrappers, which receive a
		// ShoppingHttpListener.
		syncCart(myActivity, "ccartUnCheckSingle", jsonRequestModel, new ShoppingHttpListener(shoppingHttpListener), queueCancelListener);
	}

	/**
	 * 取消选择
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 */
	private static void syncCartUnCheckSingle(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingListener shoppingHttpListener)
	{
		// No queue-cancel listener.
		syncCartUnCheckSingle(myActivity, jsonRequestModel, shoppingHttpListener, null);
	}

	/**
	 * 删除赠品
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 * @return
	 */
	public static void syncCartGiftRemove(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener) {
		// Always notify and effect, overriding whatever the caller set on the request.
		jsonRequestModel.isNotify = true;
		jsonRequestModel.isEffect = true;
		syncCart(myActivity, "ccartRemoveGift", jsonRequestModel, shoppingHttpListener);
	}
	
	/**
	 * 调用购物车接口改加、切换赠品
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 * @return
	 */
	public static void syncCartGiftChange(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener) {
		// Always notify and effect, overriding the request's own flags.
		jsonRequestModel.isNotify = true;
		jsonRequestModel.isEffect = true;
		syncCart(myActivity, "ccartChangeGift", jsonRequestModel, shoppingHttpListener);
	}

	/**
	 * 购物车切换主促
	 *
	 * @param myActivity
	 * @param jsonRequestModel
	 * @param shoppingHttpListener
     */
	public static void syncCartChangePromotion(IMyActivity myActivity, CartRequest jsonRequestModel, final ShoppingHttpListener shoppingHttpListener)
	{
		// Always notify and effect. Both batchChangePromotion and changeBestPromotion end here.
		jsonRequestModel.isNotify = true;
		jsonRequestModel.isEffect = true;
		syncCart(myActivity, "cchangePromotion", jsonRequestModel, shoppingHttpListener);
	}


	/**
	 * 获取购物车配置信息
	 * @param myActivity
	 * @param type
	 * @param configIds
	 * @param isEffect
	 * @param listener
	 */
	public static void queryCartConfig(final IMyActivity myActivity, final int type, final String configIds, final boolean isEffect, final boolean isNotify, final HttpGroup.OnAllListener listener)
	{
		// Built separately from getCartRequestParam. Only cartuuid (the device UUID), type, and
		// configIds when non-empty are sent, with none of the shared cart keys.
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("cartuuid", OpenApiHelper.getIDeviceInfo().getUUID());
			requestJson.put("type", type);
			if(!TextUtils.isEmpty(configIds))
				requestJson.put("configIds", configIds);
		} catch (JSONException e) {
			OKLog.e(TAG, e);
		}
		HttpSetting httpSetting = new HttpSetting();
		httpSetting.setFunctionId("ccartConfig");
		httpSetting.setUseFastJsonParser(true);
		String host = OpenApiHelper.getIHostConfig().getHost("cart_host");
		httpSetting.setHost(host);
		httpSetting.setJsonParams(requestJson);
		httpSetting.setNotifyUser(isNotify);
		// isEffect maps to the setting's effect value as 1 for true and 0 for false.
		if(isEffect)
			httpSetting.setEffect(1);
		else
			httpSetting.setEffect(0);
		httpSetting.setListener(listener);
		// The request is sent only when an activity is given. With a null activity nothing is
		// queued and the listener never fires.
		if(myActivity != null)
			myActivity.getHttpGroupaAsynPool().add(httpSetting);
	}
	
	/**
	 * 获取并保存购物车配置信息
	 * @param myActivity
	 */
	public static void queryCartConfigInformation(final IMyActivity myActivity)
	{
		// Type 2 with empty configIds, so the configIds key is omitted. The request uses neither
		// effect nor notify.
		ShoppingCartOpenController.queryCartConfig(myActivity, 2, "", false, false, new HttpGroup.OnAllListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(int progress, int total) {
			}

			@Override
			public void onError(HttpError error) {
				if(OKLog.D)
					OKLog.i(TAG, "obtainOtcUrl-->OnError");
			}

			@Override
			public void onEnd(HttpResponse httpResponse) {
				if(OKLog.D)
					OKLog.i(TAG, "obtainOtcUrl-->onEnd");
				// configVersion defaults to 0 when absent. The version is stored only when saving
				// the JSON to the config file succeeded, but initCartConfigData runs on the parsed
				// object either way.
				JDJSONObject jsonObject = httpResponse.getFastJsonObject();
				if (jsonObject != null) {
					int configVersion = jsonObject.optInt("configVersion", 0);
					if (CartBaseTool.saveCartConfigInfo(myActivity.getThisActivity(), CartCommonUtil.getConfigFileName(), jsonObject.toString()))
						UnSharedPreferencesUtils.putInt(OpenApiHelper.getIApplicationContext().getApplicationContext(), "cartConfigVersion", configVersion);
					// 系统配置加载
					CartCommonUtil.initCartConfigData(jsonObject);
				}
			}
		});
	}
	
	/**
	 * 拍拍调用购物车接口实现全选
	 *
	 * @return
	 */
	public static void selectAll4Paipai(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity, CartResponseInfo cartResponseInfo, final ShoppingListener listener, ViewGroup parentViewGroup, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// Applies the same collection rules as selectOneShop across every shop and gathers the
		// results into one "5" operation. A null info does nothing.
		if(cartResponseInfo != null) {
			ArrayList<CartResponseShop> cartResponseShops = cartResponseInfo.getCartResponseShops();

			ArrayList<CartSkuSummary> selectSkus = new ArrayList<>();
			ArrayList<CartPackSummary> selectPacks = new ArrayList<>();
			for (CartResponseShop cartResponseShop : cartResponseShops) {
				// A null shop, or a shop with no entries, ends the whole call at that point, and
				// everything collected so far is dropped.
				if (cartResponseShop == null || cartResponseShop.getCartSummary() == null || cartResponseShop.getCartSummary().size() == 0)
					return;

				for (Object tempCartSummary : cartResponseShop.getCartSummary()) {
					if (tempCartSummary instanceof CartResponseSku) {
						CartResponseSku cartResponseSku = (CartResponseSku) tempCartSummary;
						if (cartResponseSku.isNoCheck != 1 && !cartResponseSku.isChecked())
							selectSkus.add(new CartSkuSummary(cartResponseSku.getSkuId(), cartResponseSku.getNum()));
					} else if (tempCartSummary instanceof CartResponseSuit) {
						CartResponseSuit cartResponseSuit = (CartResponseSuit) tempCartSummary;
						CartPackSummary cartPackSummary = new CartPackSummary(cartResponseSuit.getPackId(), cartResponseSuit.getNum(), cartResponseSuit.getsType());
						if (cartResponseSuit.itemType == 4) {
							if (cartResponseSuit.isNoCheck != 1 && !cartResponseSuit.isChecked())
								cartPackSummary.setChildItems(cartResponseSuit.getChildItems());
						} else {
							ArrayList<? super CartSummary> cartResponseSkus = cartResponseSuit.getChildItems();
							if (cartResponseSkus != null) {
								int productCount = cartResponseSkus.size();
								for (int index = 0; index < productCount; ++index) {
									CartSummary cartSummary = (CartSummary) cartResponseSkus.get(index);
									if (cartSummary.itemType == 1) {
										CartResponseSku cartResponseSku = (CartResponseSku) cartSummary;
										if (cartResponseSku.isNoCheck != 1 && !cartResponseSku.isChecked())
											cartPackSummary.addSku(cartResponseSku);
									} else {
										CartResponseSuit cartResponseSuit2 = (CartResponseSuit) cartSummary;
										if (cartResponseSuit2.isNoCheck != 1 && !cartResponseSuit2.isChecked()) {
											CartSkuSummary cartSkuSummary = new CartSkuSummary(cartResponseSuit2.getPackId(), cartResponseSuit2.getNum());
											if (cartResponseSuit.itemType == 9)
												cartSkuSummary.setsType("24");
											else if (cartResponseSuit.itemType == 12)
												cartSkuSummary.setsType("29");
											cartPackSummary.addSku(cartSkuSummary);
										}
									}
								}
							}
						}
						if (cartPackSummary.getChildItems() != null && cartPackSummary.getChildItems().size() > 0)
							selectPacks.add(cartPackSummary);
					}
				}
			}
			if (OKLog.D)
				OKLog.d(TAG, " selectOneShop -->> selectSkus.size() : " + selectSkus.size());
			if (OKLog.D)
				OKLog.d(TAG, " selectOneShop -->> selectPacks.size() : " + selectPacks.size());

			// If nothing selectable was found across the shops, no request goes out and the
			// listener is not called.
			if (selectSkus.size() != 0 || selectPacks.size() != 0) {
				ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
				requestOperateList.add(new CartRequestOperate(selectSkus, selectPacks, "5"));
				CartRequest request = new CartRequest(requestOperateList);
				request.setLoadingViewRoot(parentViewGroup);
				request.setModelGroupUtil(cartHttpCacheUtil);
				request.isEffect = true;
				request.isNotify = true;
				syncCartCheckSingle(myActivity, request, new ShoppingHttpListener(listener), queueCancelListener);
			}
		}
	}
	
	/**
	 * 拍拍取消全选
	 *
	 * @return
	 */
	public static void unSelectAll4Paipai(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity, CartResponseInfo cartResponseInfo, final ShoppingListener listener, ViewGroup parentViewGroup, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		if(OKLog.D) OKLog.d(TAG, " unSelectOneShop -->> myActivity:" + myActivity);
		// Applies the same checked-item rules as unSelectOneShop across every shop and gathers the
		// results into one "6" operation. A null info does nothing.
		if(cartResponseInfo != null) {
			ArrayList<CartResponseShop> cartResponseShops = cartResponseInfo.getCartResponseShops();
			
			ArrayList<CartSkuSummary> selectSkus = new ArrayList<CartSkuSummary>();
			ArrayList<CartPackSummary> selectePacks = new ArrayList<CartPackSummary>();
			for (CartResponseShop cartResponseShop : cartResponseShops) {
				// A null shop, or a shop with no entries, ends the whole call, and the items
				// collected from earlier shops are dropped.
				if (cartResponseShop == null || cartResponseShop.getCartSummary() == null || cartResponseShop.getCartSummary().size() == 0)
					return;
				
				for (Object tempCartSummary : cartResponseShop.getCartSummary()) {
					if (tempCartSummary instanceof CartResponseSku) {
						CartResponseSku cartResponseSku = (CartResponseSku) tempCartSummary;
						if (cartResponseSku.isNoCheck != 1 && cartResponseSku.isChecked())
							selectSkus.add(new CartSkuSummary(cartResponseSku.getSkuId(), cartResponseSku.getNum()));
					} else if (tempCartSummary instanceof CartResponseSuit) {
						CartResponseSuit cartResponseSuit = (CartResponseSuit) tempCartSummary;
						// Only checked suits are examined, as in unSelectOneShop.
						if (cartResponseSuit.isChecked()) {
							CartPackSummary cartPackSummary = new CartPackSummary(cartResponseSuit.getPackId(), cartResponseSuit.getNum(), cartResponseSuit.getsType());
							if (cartResponseSuit.itemType == 4) {
								if (cartResponseSuit.isNoCheck != 1 && cartResponseSuit.isChecked())
									cartPackSummary.setChildItems(cartResponseSuit.getChildItems());
							} else {
								ArrayList<? super CartSummary> cartResponseSkus = cartResponseSuit.getChildItems();
								int productCount = cartResponseSkus.size();
								for (int index = 0; index < productCount; ++index) {
									CartSummary cartSummary = (CartSummary) cartResponseSkus.get(index);
									if (cartSummary.itemType == 1) {
										CartResponseSku cartResponseSku = (CartResponseSku) cartSummary;
										if (cartResponseSku.isNoCheck != 1 && cartResponseSku.isChecked())
											cartPackSummary.addSku(cartResponseSku);
									} else  {
										CartResponseSuit cartResponseSuit2 = (CartResponseSuit) cartSummary;
										if (cartResponseSuit2.isNoCheck != 1 && cartResponseSuit2.isChecked()) {
											CartSkuSummary cartSkuSummary = new CartSkuSummary(cartResponseSuit2.getPackId(), cartResponseSuit2.getNum());
											if (cartResponseSuit.itemType == 9)
												cartSkuSummary.setsType("24");
											else if (cartResponseSuit.itemType == 12)
												cartSkuSummary.setsType("29");
											cartPackSummary.addSku(cartSkuSummary);
										}
									}
								}
							}
							if (cartPackSummary.getChildItems() != null && cartPackSummary.getChildItems().size() > 0)
								selectePacks.add(cartPackSummary);
						}
					}
				}
			}
			if (OKLog.D)
				OKLog.d(TAG, " unSelectOneShop ---> selectSkus.size() : " + selectSkus.size());
			if (OKLog.D)
				OKLog.d(TAG, " unSelectOneShop ---> selectPacks.size() : " + selectePacks.size());

			// No request is sent when nothing checked was found.
			if (selectSkus.size() != 0 || selectePacks.size() != 0) {
				ArrayList<CartRequestOperate> requestOperateList = new ArrayList<>();
				requestOperateList.add(new CartRequestOperate(selectSkus, selectePacks, "6"));
				CartRequest request = new CartRequest(requestOperateList);
				request.setLoadingViewRoot(parentViewGroup);
				request.setModelGroupUtil(cartHttpCacheUtil);
				request.isEffect = true;
				request.isNotify = true;
				syncCartUnCheckSingle(myActivity, request, listener, queueCancelListener);
			}
		}
	}

	public static void addYbAndService(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity, ArrayList<CartPackSummary> packs, final ShoppingListener listener) {
		try {
			// A null or empty pack list sends nothing and fires no callback.
			if(packs != null && packs.size() > 0)
			{
				if(listener instanceof ShoppingMultiListener)
				{
					// The children of every non-empty pack are gathered for ShoppingMultiListener
					// logging. Packs without children add nothing.
					ArrayList<CartSummary> summaries = new ArrayList<CartSummary>();
					for(CartPackSummary cartPackSummary : packs) {
						if (cartPackSummary != null && cartPackSummary.getChildItems() != null && cartPackSummary.getChildItems().size() > 0) {
							summaries.addAll((ArrayList) cartPackSummary.getChildItems());
						}
					}
					((ShoppingMultiListener)listener).setSkuItems(summaries);
				}
				// All packs go into one "2" add operation with the default flags. Exceptions are
				// logged and swallowed, so the listener may get no callback.
				CartRequest request = new CartRequest(new CartRequestOperate(null, packs, "2"));
				request.setModelGroupUtil(cartHttpCacheUtil);
				syncCartAdd(myActivity, request, new ShoppingHttpListener(listener));
			}
		} catch (Exception e) {
			if(OKLog.E)
				OKLog.e(TAG, " -->> " + e.getMessage(), e);
		}
	}

	/**
	 * 批量删除YB及服务项
	 *
	 * @param myActivity
	 * @param listener
	 * @param packProducts
	 */
	public static void deleteYbAndService(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity, final ShoppingListener listener,
			ArrayList<CartPackSummary> packProducts) {
		// Removes the given packs with code "9" under ccartRemove, with isEffect true and isNotify
		// false. A null or empty list sends nothing.
		if (packProducts != null && packProducts.size() > 0) {
			CartRequest request = new CartRequest(new CartRequestOperate(null, packProducts, "9"));
			request.setModelGroupUtil(cartHttpCacheUtil);
			request.isEffect = true;
			request.isNotify = false;
			syncCartRemove(myActivity, request, new ShoppingHttpListener(listener), null);
		}
	}

	/**
	 * 添加选中的YB项
	 *
	 * @param myActivity
	 * @param ybProductList
	 * @param shoppingListener
	 */
	public static void addNewYbAdd(IMyActivity myActivity, ArrayList<CartResponseNewYBDetail> ybProductList, final ShoppingListener shoppingListener) {
		// Builds one pack from the first entry's sku id, suit id and platform number, then adds
		// every entry's platform id at that same quantity.
		if (OKLog.D) OKLog.d(TAG, " addOrDeleteYb -->> myActivity:" + myActivity + ", currentSelectYBList:" + ybProductList + ", listener:" + shoppingListener);

		if (ybProductList == null || ybProductList.size() <= 0)
			return;
		CartPackSummary cartPackSummary = null;
		CartResponseNewYBDetail cartResponseNewYBDetail = ybProductList.get(0);
		if (cartResponseNewYBDetail != null) {
			int addYbProductNum;
			// A null platform number means quantity 1. A non-numeric one makes parseInt throw
			// NumberFormatException out of this method.
			if (cartResponseNewYBDetail.getPlatformNum() != null)
				addYbProductNum = Integer.parseInt(cartResponseNewYBDetail.getPlatformNum());
			else
				addYbProductNum = 1;
			// Example: a first entry with sku id S, suit id P and platform number "3" gives a "7"
			// pack for S inside P, with each YB item at 3. With no suit id it becomes an "8" pack
			// for S.
			if (!TextUtils.isEmpty(cartResponseNewYBDetail.getrSuitId()))
				cartPackSummary = new CartPackSummary(cartResponseNewYBDetail.getSkuId(), cartResponseNewYBDetail.getrSuitId(), addYbProductNum, "7");
			else
				cartPackSummary = new CartPackSummary(cartResponseNewYBDetail.getSkuId(), addYbProductNum, "8");
			for (CartResponseNewYBDetail ybDetail : ybProductList) {
				cartPackSummary.addSku(new CartSkuSummary(ybDetail.getPlatformId(), addYbProductNum));
			}
		}
		// Sent with isNotify true and isEffect false. A null first entry sends nothing.
		if(cartPackSummary != null)
			syncCartAdd(myActivity, new CartRequest(new CartRequestOperate(null, cartPackSummary, "2")), new ShoppingHttpListener(shoppingListener), true, false);
	}

	public static void deleteNewYb(CartHttpCacheUtil cartHttpCacheUtil, IMyActivity myActivity, final ShoppingListener shoppingListener, CartPackSummary cartPackSummary, JDGetWayQueueTools.OnQueueCancelListener queueCancelListener) {
		// Removes the given pack with code "9", with isEffect true and isNotify false. A null pack
		// sends nothing and fires no callback.
		if(cartPackSummary != null)
		{
			CartRequest request = new CartRequest(new CartRequestOperate(null, cartPackSummary, "9"));
			request.setModelGroupUtil(cartHttpCacheUtil);
			request.isEffect = true;
			request.isNotify = false;
			syncCartRemove(myActivity, request, new ShoppingHttpListener(shoppingListener), queueCancelListener);
		}
	}
}
