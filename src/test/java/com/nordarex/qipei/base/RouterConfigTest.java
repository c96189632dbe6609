/*
 * Checks that the start-up router set-up lets JDRouterConfig.open reach modules by name and report
 * each outcome through a CallBackListener. The base application is initialised before
 * RouterConfig.configure(false), and three opens record their outcomes, in call order, into one
 * list.
 */
package com.nordarex.qipei.base;

import android.app.Application;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.config.JDRouterConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouterConfigTest {

    /** After the start-up router set-up, a call by module name reaches the registered package's module. */
    @Test
    public void routesThroughRegisteredModules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuraGlobalSetting.initJdMallBaseApplication(app, false);
        RouterConfig.configure(false);

        // Callbacks append in call order, so the joined string lists one outcome per open, in
        // sequence.
        final List<String> heard = new ArrayList<>();
        CallBackListener listener = new CallBackListener() {
            @Override
            public void onComplete() {
                heard.add("complete");
            }

            @Override
            public void onError(int errorCode) {
                heard.add("error " + errorCode);
            }
        };
        JDRouterConfig.open(app, "JDCouponCenterModule", new JSONObject(), listener);
        // The product-detail module reports error 703 when its parameter object is null, but the
        // same module completes once a skuId is given.
        JDRouterConfig.open(app, "JDProductDetailModule", null, listener);
        JDRouterConfig.open(app, "JDProductDetailModule", new JSONObject().put("skuId", "100"), listener);

        assertEquals("[complete, error 703, complete]", heard.toString());
    }
}
