/*
 * Returns an advertising identifier once per process and caches it in the static cachedOaid. Only
 * the two manufacturer strings checked in getOaid trigger a reflective lookup through ReflectUtil.
 * Any other device, or a failed lookup, caches "". Once cached, even as "", the lookup is never
 * repeated, and the main-thread check runs only on that first uncached call.
 */
package logo;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

public class OaidManager {

    /**
     * null means no attempt yet; "" means a lookup was attempted and produced nothing.
     */
    private static String cachedOaid;

    private static class InstanceHolder {
        static OaidManager instance = new OaidManager();
    }

    private OaidManager() {

    }

    public static OaidManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Calls the static getAdvertisingIdInfo(Context) on the loaded client class, then getId on the
     * returned object. A null info object or any exception gives "".
     */
    private String getHuaweiOaid(Context context) {

        try {
            // 同步获取Oaid
            Class<?> infoCls = Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient$Info");
            Class<?> clientCls = Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient");
            Object infoObj = ReflectUtil.invokeStaticMethod(infoCls,clientCls,"getAdvertisingIdInfo",new Class[]{Context.class}, new Object[]{context});
            if (infoObj != null) {
                String oaid = ReflectUtil.invokeMethod(String.class, infoObj, "getId", null);
                return oaid;
            }else {
                AppLog.info("biometric","huaweiOaid oaid infoObj == null");
            }
        } catch (Exception e) {
            //华为OAID获取失败
            AppLog.debug("biometric","huawei oaid faild " + e.getMessage());
            return "";
        }
        return "";
    }

    //小米 oaid 相关逻辑
    private String getXiaomiOaid(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // 通过反射获取OAID实现类
            Class<?> idSupplierImplCls = Class.forName("com.a.a.a");

            // If isSupported yields null, unboxing throws, and the catch turns that into "".
            Boolean isSupported = ReflectUtil.invokeStaticMethod(Boolean.class, idSupplierImplCls, "isSupported", null, new Object[0]);
            if (isSupported) {
                final String oaid = ReflectUtil.invokeStaticMethod(String.class, idSupplierImplCls,
                        "getOAID", new Class[]{Context.class}, new Object[]{context});
                return oaid;
            }
        } catch (Exception e) {
            AppLog.info("JdcnOaidManager", "xiaomi oaid faild " + e.getMessage());
            return "";
        }
        return "";
    }


    public String getOaid(Context context) {
        if (cachedOaid != null) {
            return cachedOaid;
        }

        //调用本接口的线程不能是主线程，调用会有耗时
        checkNotMainThread(context);

        //只针对华为和小米两个品牌机型获取OAID
        String oaid = "NO";
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            oaid = getHuaweiOaid(context);
        } else if (Build.MANUFACTURER.equals("Xiaomi")) {
            oaid = getXiaomiOaid(context);
        }

        if (!TextUtils.isEmpty(oaid) && !"NO".equals(oaid)) {
            cachedOaid = oaid;
        } else {
            cachedOaid = ""; // 进行清空，避免出现脏数据
        }

        return cachedOaid;
    }

    /**
     * Throws only when the calling thread's looper is the main looper; threads without a looper
     * pass.
     */
    private void checkNotMainThread(Context context) {
        Looper myLooper = Looper.myLooper();
        if (myLooper != null && myLooper == context.getMainLooper()) {
            throw new IllegalStateException(
                    "calling this from your main thread can lead to deadlock");
        }
    }


}
