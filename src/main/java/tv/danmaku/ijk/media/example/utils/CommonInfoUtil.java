/*
 * Builds a CommonBean from the init values in Constant, the device build, the network type and an
 * NTP-corrected clock, then hands it to MediaPlayerUtils.sendCommonInfo. getCommonInfo uses the
 * context given to the constructor. With the no-argument constructor, both the network lookup and
 * the send receive null.
 */
package tv.danmaku.ijk.media.example.utils;

import android.content.Context;
import android.os.Build;

import com.weltetia.mediajdma.JDMA;
import com.weltetia.mediajdma.model.CommonBean;

/**
 * The player's common information: the app's init values, the device and its network; sent once
 * the report strategy is known.
 */
public class CommonInfoUtil {
    private Context context;

    public CommonInfoUtil() {
    }

    public CommonInfoUtil(Context context) {
        this.context = context;
    }

    public String getNetworkState(Context context) {
        return JDMA.getNetworkType(context);
    }

    public void getCommonInfo() {
        CommonBean bean = new CommonBean();
        // initParamBean is volatile and can be replaced by another thread. Reading it once keeps
        // every copied value from the same bean. When it is null, app id, device id, location and
        // uid stay unset.
        CommonBean init = Constant.initParamBean;
        if (init != null) {
            bean.setApp_id(init.getApp_id());
            bean.setApp_version(init.getApp_version());
            bean.setDevice_id(init.getDevice_id());
            bean.setLongitude(init.getLongitude());
            bean.setLatitude(init.getLatitude());
            bean.setUid(AES4MEncrypt.safeEncrypt(init.getUid()));
        }
        bean.setDevice_type(Build.MODEL);
        bean.setSystem_os(Build.VERSION.RELEASE);
        bean.setNetwork(getNetworkState(context));
        bean.setIp(MediaPlayerUtils.getIPAddress());
        bean.setNtp_offset(Constant.ntp_offset);
        // The corrected time is the NTP time at sync plus the local time elapsed since then. For
        // example, ntpTimeStamp 1000500, sysTimeStamp 1000000 and now 1002000 give 1002500. A zero
        // ntpTimeStamp means no sync, so the local clock is used.
        bean.setTs(Constant.ntpTimeStamp > 0 ? Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp)
                : System.currentTimeMillis());
        MediaPlayerUtils.sendCommonInfo(context, bean);
    }
}
