/*
 * Keeps the signed-in user's state in key-value preferences through PreferenceUtil and combines it
 * with the login library's UserUtil helper. Most members are paired setters and getters over one
 * fixed key each. The user profile is stored as one JSON string and parsed again on every read, so
 * nothing is cached in memory. getUserPin and isAuthorized branch on whether the session is a pin
 * login, reading either the library pin and flags or the stored ERP value. logout resets these
 * keys to empty or sentinel values, ends the library session, stops location reporting and clears
 * WebView cookies.
 */
package com.nordarex.qipei.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.obsarix.bdcodehelper.util.GsonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.service.LocationService;

public class LoginHelper {

    /**
     * 获取ERP账号
     */
    public static String getErp() {
        // getUserBaseInfo never returns null, so the null branch below is never taken; a missing
        // profile yields the empty bean's ERP value.
        UserBaseInfoModel.DiqinManagerBean userInfo = getUserBaseInfo();
        return userInfo == null ? null : userInfo.getErp();
    }

    //获取登录的UserPin
    public static String getUserPin() {
        // Pin logins identify the user by the login library's pin; any other login falls back to
        // the ERP stored in the profile JSON.
        return UserUtil.isPinLogin() ? UserUtil.getLoginHelper().getPin() : getErp();
    }

    //用户是否授权
    public static boolean isAuthorized() {
        // A pin login counts as authorized only when the extend-agent or join-shop flag is set;
        // otherwise a non-empty stored ERP is enough.
        if (UserUtil.isPinLogin()) {
            return isExtendAgent() || isJoinShop();
        } else {
            return !TextUtils.isEmpty(getErp());
        }
    }

    // 登录类型
    public static int getLoginType() {
        // Returns 4 only when the login helper both holds an A2 value and reports a login, and 7
        // in every other case.
        return UserUtil.getLoginHelper().isExistsA2() && UserUtil.getLoginHelper().hasLogin() ? 4 : 7;
    }

    /**
     * Resets the join-shop, cpin and extend-agent flags before the library's local online state,
     * so isAuthorized turns false for a pin login at once. The library helper can be null here,
     * hence the guard.
     */
    public static void clearLoginState() {
        setJoinShop(false);
        setCpin(false);
        setExtendAgent(false);
        if (UserUtil.getLoginHelper() != null) {
            UserUtil.getLoginHelper().clearLocalOnlineState();
        }
    }

    public static String getErpName() {
        UserBaseInfoModel.DiqinManagerBean userInfo = getUserBaseInfo();
        return userInfo == null ? null : userInfo.getErpName();
    }


    /**
     * Stored as given, without the empty-string normalization the shop setters below apply.
     */
    public static void setUserPhone(String userPhone) {
        PreferenceUtil.putString("jdsx_userPhone", userPhone);
    }

    public static String getUserPhone() {
        return PreferenceUtil.getString("jdsx_userPhone");
    }

    public static void setUserName(String userName) {
        PreferenceUtil.putString("jdsx_userName", userName);
    }

    public static String getUserName() {
        return PreferenceUtil.getString("jdsx_userName");
    }

    public static void setPassword(String password) {
        PreferenceUtil.putString("jdsx_password", password);
    }

    public static String getPassword() {
        return PreferenceUtil.getString("jdsx_password");
    }


    /**
     * 是否为渠道商
     */
    public static Boolean isCpinOrAgent() {
        // True when either the cpin flag or the extend-agent flag is set; both read as false when
        // never written, and the result is a boxed Boolean.
        return PreferenceUtil.getBoolean("cpin", false) || isExtendAgent();
    }

    public static void setCpin(boolean isPin) {
        PreferenceUtil.putBoolean("cpin", isPin);
    }

    public static Boolean isExtendAgent() {
        return PreferenceUtil.getBoolean("extendagent", false);
    }

    /**
     * 设置是否为代理商
     */
    public static void setExtendAgent(boolean isExtendAgent) {
        PreferenceUtil.putBoolean("extendagent", isExtendAgent);
    }

    /**
     * Writes the same two keys as setExtendAgent(false) and setCpin(false); logout runs it after
     * clearLoginState, so both flags end up false either way.
     */
    public static void clearAgentFlags() {
        PreferenceUtil.putBoolean("extendagent", false);
        PreferenceUtil.putBoolean("cpin", false);
    }

    /**
     * 获取上报位置时间间隔
     */
    public static long getLocationInterval() {
        // Starts at 0 so that a missing profile and a non-positive stored interval both fall
        // through to the default below; for example a stored 0 or -5 yields 3600.
        long interval = 0;
        UserBaseInfoModel.DiqinManagerBean userInfo = getUserBaseInfo();
        if (userInfo != null) {
            interval = userInfo.getLocationInterval();
        }
        if (interval <= 0) {
            // 默认值
            interval = 60 * 60;
        }
        return interval;
    }

    public static UserBaseInfoModel.DiqinManagerBean getUserBaseInfo() {
        // The whole profile lives as one JSON string under UserBaseInfo and is parsed on every
        // call, so callers always see the last value written by setUserBaseInfo.
        String userBaseInfoJson = PreferenceUtil.getString("UserBaseInfo");
        UserBaseInfoModel.DiqinManagerBean user = GsonUtils.fromJson(userBaseInfoJson, UserBaseInfoModel.DiqinManagerBean.class);
        // When parsing yields null, an empty bean is returned instead, so callers get a non-null
        // object whose fields are unset.
        if (user == null) {
            user = new UserBaseInfoModel.DiqinManagerBean();
        }
        return user;
    }

    public static void setUserBaseInfo(UserBaseInfoModel.DiqinManagerBean userBaseInfo) {
        // Null clears the profile by writing an empty string rather than removing the key.
        if (userBaseInfo == null) {
            PreferenceUtil.putString("UserBaseInfo", "");
        } else {
            PreferenceUtil.putString("UserBaseInfo", GsonUtils.toJson(userBaseInfo));
        }
    }

    public static void setShowClock(boolean isShowClock) {
        PreferenceUtil.putBoolean("showClock", isShowClock);
    }

    public static boolean getCanClock() {
        return PreferenceUtil.getBoolean("canClock", false);
    }

    public static void setCanClock(boolean canClock) {
        PreferenceUtil.putBoolean("canClock", canClock);
    }

    /**
     * 保存皮肤样式
     */
    public static void saveAppStyle(int styleId) {
        LogUtils2.logError("LoginHelper", "saveAppUIStyle appStyle:" + styleId);
        // Only style id 1 stores true; 0 and every other id store false, which is also what
        // isAppStyle returns when nothing was saved.
        if (1 == styleId) {//目前是0黑色1白色风格
            PreferenceUtil.putBoolean("appStyle", true);
        } else {
            PreferenceUtil.putBoolean("appStyle", false);
        }
    }

    public static void setShopAddress(String shopAddress) {
        // Null or empty input is stored as an empty string, and the getter maps a missing value to
        // an empty string too, so these shop fields never read back as null.
        PreferenceUtil.putString("user.shop.address", TextUtils.isEmpty(shopAddress) ? "" : shopAddress);
    }

    public static String getShopAddress() {
        String shopAddress = PreferenceUtil.getString("user.shop.address");
        return TextUtils.isEmpty(shopAddress) ? "" : shopAddress;
    }

    public static void setShopFullAddress(String shopFullAddress) {
        PreferenceUtil.putString("user.shop.fulladdress", TextUtils.isEmpty(shopFullAddress) ? "" : shopFullAddress);
    }

    public static String getShopFullAddress() {
        String shopFullAddress = PreferenceUtil.getString("user.shop.fulladdress");
        return TextUtils.isEmpty(shopFullAddress) ? "" : shopFullAddress;
    }

    public static void setRoleName(String roleName) {
        PreferenceUtil.putString("user.shop.role.name", TextUtils.isEmpty(roleName) ? "" : roleName);
    }

    public static String getRoleName() {
        String roleName = PreferenceUtil.getString("user.shop.role.name");
        return TextUtils.isEmpty(roleName) ? "" : roleName;
    }

    public static void setRoleId(int roleId) {
        PreferenceUtil.putInt("user.shop.role.id", roleId);
    }

    public static int getRoleId() {
        // -1 is returned when no role id was stored; logout does not touch this key.
        int roleId = PreferenceUtil.getInt("user.shop.role.id", -1);
        return roleId;
    }

    public static void setShopContact(String contact) {
        PreferenceUtil.putString("user.shop.contact", TextUtils.isEmpty(contact) ? "" : contact);
    }

    public static String getShopContact() {
        String contact = PreferenceUtil.getString("user.shop.contact");
        return TextUtils.isEmpty(contact) ? "" : contact;
    }

    public static void setShopId(String shopId) {
        PreferenceUtil.putString("user.shop.id", TextUtils.isEmpty(shopId) ? "" : shopId);
    }

    public static String getShopId() {
        String shopId = PreferenceUtil.getString("user.shop.id");
        return TextUtils.isEmpty(shopId) ? "" : shopId;
    }

    public static void setDepartName(String title) {
        PreferenceUtil.putString("user.depart.name", TextUtils.isEmpty(title) ? "" : title);
    }

    public static String getDepartName() {
        String title = PreferenceUtil.getString("user.depart.name");
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public static void setShopName(String shopName) {
        PreferenceUtil.putString("user.shop.name", TextUtils.isEmpty(shopName) ? "" : shopName);
    }

    public static String getShopName() {
        String shopName = PreferenceUtil.getString("user.shop.name");
        return TextUtils.isEmpty(shopName) ? "" : shopName;
    }

    public static void setJdpayDeskey(String key) {
        PreferenceUtil.putString("user.jdpay.deskey", TextUtils.isEmpty(key) ? "" : key);
    }

    public static void setJdpayRsakey(String key) {
        PreferenceUtil.putString("user.jdpay.rsakey", TextUtils.isEmpty(key) ? "" : key);
    }

    public static void setMerchantId(String merchantId) {
        // Stored as given, without the empty-string normalization of the shop setters; logout
        // writes an empty string here.
        PreferenceUtil.putString("user.merchant.id", merchantId);
    }

    public static String getMerchantId() {
        return PreferenceUtil.getString("user.merchant.id");
    }

    public static void setMerchantName(String merchantName) {
        PreferenceUtil.putString("user.merchant.name", merchantName);
    }

    public static String getMerchantName() {
        return PreferenceUtil.getString("user.merchant.name");
    }

    public static void setDepartId(long departId) {
        PreferenceUtil.putLong("user.depart.id", departId);
    }

    public static long getDepartId() {
        // -1 marks an unset department; logout writes -1 back explicitly, so the getter returns
        // the same value after logout as on a fresh install.
        return PreferenceUtil.getLong("user.depart.id", -1l);
    }

    public static long getSalerId() {
        return PreferenceUtil.getLong("shop.saler.id", -1l);
    }

    /**
     * -1 is both the getter's value when unset and what logout writes here.
     */
    public static void setSalerId(long departId) {
        PreferenceUtil.putLong("shop.saler.id", departId);
    }

    public static String getDepartNo() {
        return PreferenceUtil.getString("login_departNo");
    }

    public static void setDepartNo(String departNo) {
        PreferenceUtil.putString("login_departNo", departNo);
    }

    /**
     * 获取当前的UI风格是否是0:黑色，1:浅色
     */
    public static boolean isAppStyle() {
        LogUtils2.logError("LoginHelper", "appStyle:" + PreferenceUtil.getBoolean("appStyle", false));
        return PreferenceUtil.getBoolean("appStyle", false);
    }

    /**
     * 保存水印
     */
    public static void setWaterprint(String wartemark) {
        PreferenceUtil.putString("waterprint", wartemark);
    }

    public static void setTenantId(String id) {
        PreferenceUtil.putString("tenantId", id);
    }

    public static void setTenantName(String name) {
        PreferenceUtil.putString("tenantName", name);
    }

    public static String getTenantId() {
        return PreferenceUtil.getString("tenantId");
    }

    public static String getTenantName() {
        return PreferenceUtil.getString("tenantName");
    }

    /**
     * 是否显示小程序
     */
    public static void setShowMiniApp(boolean flag) {
        PreferenceUtil.putBoolean("showMiniApp", flag);
    }

    /**
     * 是否显示小程序
     */
    public static boolean isShowMiniApp() {
        return PreferenceUtil.getBoolean("showMiniApp", false);
    }

    /**
     * 缓存skuid
     */
    public static void setSkuId(long skuId) {
        PreferenceUtil.putLong("skuId", skuId);
    }

    /**
     * 获取缓存的skuid
     */
    public static long getSkuId() {
        return PreferenceUtil.getLong("skuId", -1l);
    }

    //缓存订单渠道

    public static void setOrderChannel(int type) {
        PreferenceUtil.putInt("jds_orderchannel", type);
    }

    //获取订单搜索渠道
    public static int getOrderChannel() {
        // -1 is returned when no channel was cached.
        return PreferenceUtil.getInt("jds_orderchannel", -1);
    }

    //是否绑定店铺
    public static boolean isJoinShop() {
        return PreferenceUtil.getBoolean("join_shop", false);
    }


    /**
     * 是否绑定店铺
     */
    public static void setJoinShop(boolean flag) {
        PreferenceUtil.putBoolean("join_shop", flag);
    }

    //获取地址层级名称
    public static String getAddressHierarchyName1() {
        return PreferenceUtil.getString("KEY_ADDRESS_HIERARCHY_NAME_1");
    }

    //获取地址层级名称
    public static String getAddressHierarchyName2() {
        return PreferenceUtil.getString("KEY_ADDRESS_HIERARCHY_NAME_2");
    }

    //获取地址层级名称
    public static String getAddressHierarchyName3() {
        return PreferenceUtil.getString("KEY_ADDRESS_HIERARCHY_NAME_3");
    }

    //获取地址层级名称
    public static String getAddressHierarchyName4() {
        return PreferenceUtil.getString("KEY_ADDRESS_HIERARCHY_NAME_4");
    }


    public static String getAddressHierarchyId1() {
        return PreferenceUtil.getString("KEY_ADDRESS_HIERARCHY_ID_1");
    }

    public static String getAddressHierarchyId2() {
        return PreferenceUtil.getString("KEY_ADDRESS_HIERARCHY_ID_2");
    }

    public static String getAddressHierarchyId3() {
        return PreferenceUtil.getString("KEY_ADDRESS_HIERARCHY_ID_3");
    }

    public static String getAddressHierarchyId4() {
        return PreferenceUtil.getString("KEY_ADDRESS_HIERARCHY_ID_4");
    }

    public static int getPresellAgreementFloorType() {
        return PreferenceUtil.getInt("PRESELL_AGREEMENT_FLOOR_TYPE", -1);
    }

    public static void setPresellAgreementFloorType(int floorType) {
        PreferenceUtil.putInt("PRESELL_AGREEMENT_FLOOR_TYPE", floorType);
    }

    //获取当前用户是否具备检测权限
    public static String getUserCheckPermission() {
        return PreferenceUtil.getString("KEY_USER_CHECK_PERMISSION");
    }

    public static void setUserCheckPermission(String flag) {
        PreferenceUtil.putString("KEY_USER_CHECK_PERMISSION", flag);
    }

    //获取当前用户订单是否已经检测
    public static String getUserCheckInit() {
        return PreferenceUtil.getString("KEY_USER_CHECK_INIT");
    }

    public static void setUserCheckInit(String flag) {
        PreferenceUtil.putString("KEY_USER_CHECK_INIT", flag);
    }


    public static void setUserCheckInitIsShow(int tag) {
        PreferenceUtil.putInt("KEY_USER_CHECK_INIT_IS_SHOW", tag);
    }

    public static int getUserCheckInitIsShow() {
        // Defaults to 1 when never written, while logout stores -1, so a value read after logout
        // differs from the value on a fresh install.
        return PreferenceUtil.getInt("KEY_USER_CHECK_INIT_IS_SHOW", 1);
    }

    public static void setUserChannel(int flag) {
        PreferenceUtil.putInt("KEY_USER_CHANNEL", flag);
    }

    public static int getUserChannel() {
        // Defaults to 1 when never written; logout does not reset it.
        return PreferenceUtil.getInt("KEY_USER_CHANNEL", 1);
    }


    /**
     * Local flags are cleared first and the library session ended, then every cached profile, shop
     * and merchant key is reset. Location reporting is stopped through the application context
     * rather than the passed one. Cookies are wiped last, and the passed context is used only to
     * create the CookieSyncManager.
     */
    public static void logout(Context context) {
        // 清除登录标记
        LoginHelper.clearLoginState();
        // clearLoginState has already reset the local online state once; exitLogin runs next and
        // the state is cleared again after it, each call guarded against a null login helper.
        if (UserUtil.getLoginHelper() != null) {
            UserUtil.getLoginHelper().exitLogin();
        }
        if (UserUtil.getLoginHelper() != null) {
            UserUtil.getLoginHelper().clearLocalOnlineState();
        }
        // 清除用户信息
        LoginHelper.setUserBaseInfo(null);
        LoginHelper.setDepartNo("");
        LoginHelper.setShowClock(false);
        LoginHelper.setCanClock(false);
        // 清除水印
        LoginHelper.setWaterprint("");
        LoginHelper.setJoinShop(false);

        //清空皮肤
        LoginHelper.saveAppStyle(0);

        LoginHelper.setShopAddress("");
        LoginHelper.setShopContact("");
        LoginHelper.setShopName("");
        LoginHelper.setRoleName("");
        LoginHelper.setShopId("");
        // Department and saler ids go back to -1, the same value their getters return when unset.
        LoginHelper.setDepartId(-1);
        LoginHelper.setMerchantId("");
        LoginHelper.setJdpayRsakey("");
        LoginHelper.setJdpayDeskey("");
        LoginHelper.setTenantId("");
        LoginHelper.setMerchantName("");
        LoginHelper.setSalerId(-1);
        //清除当前检测
        LoginHelper.setUserCheckInit("");
        LoginHelper.setUserCheckInitIsShow(-1);
        // 清除渠道商标志
        LoginHelper.clearAgentFlags();
        SessionUtils.saveSessionTime(0l, false);
        SessionUtils.saveSessionTime(0l);
        //停止定位
        LocationService.stopLocation(XstoreApp.getApplication().getApplicationContext());

        //退出登录
        UserUtil.getLoginHelper().exitLogin();
        //清除缓存
        CookieSyncManager.createInstance(context);
        // CookieSyncManager.createInstance above must run first, because
        // CookieSyncManager.getInstance on the older-platform branch below throws without it.
        CookieManager cookieManager = CookieManager.getInstance();
        // Drops every WebView cookie, so pages opened after logout start without the old session's
        // cookies.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        // Before Lollipop, cookie changes are persisted through CookieSyncManager.sync; from
        // Lollipop on, CookieManager.flush writes them to storage directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }
}
