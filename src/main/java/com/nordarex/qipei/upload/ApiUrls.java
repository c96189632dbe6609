/*
 * Supplies the fixed addresses the upload code uses: an about page whose query depends on the
 * current login state, the gateway's scheme-and-host prefix, and the action name for store
 * configuration.
 */
package com.nordarex.qipei.upload;

import com.nordarex.qipei.utils.LoginHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class ApiUrls {

    /**
     * Read at each call, so it follows the user's current authorization.
     */
    public static String getAboutUrl() {
        return LoginHelper.isAuthorized() ? "https://app-host.example/about" :
                "https://app-host.example/about?platform=tourist";
    }

    /**
     * 获取网关地址的协议和主机部分
     *
     */
    public static String getBaseUrl() {

        String baseUrl = "";

        try {
            URL url = new URL("https://api-gateway.example/mwp/mobileDispatch");
            baseUrl = (url != null) ? url.getProtocol() + "://" + url.getHost() : "";
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        return baseUrl;
    }

    /**
     * 获取门店配置信息
     */
    public static String tenantInfoAction = "get_tenant_info";


}
