/*
 * Robolectric tests of the profile pages WjAppConfigFragment and WjAppConfigCpinFragment, each
 * shown in a FragmentHost against a BackendStandIn. The header is filled from the settle query or
 * the staff base-info answer. confirmLogout drives the shared logout path: a tap on logout, the
 * action sheet from the latest popup, and its confirming area, after which the host finishes and
 * the login screen starts. The push-binding tests redirect the push client to a local
 * PushGatewayStandIn with setShortHostAndPort and read the requests for command 1005 that it
 * receives.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jd.push.common.util.CommonUtil;
import com.jd.push.lib.MixPushManagerTest;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.statistic.FragmentHost;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.jdpush_new.db.NecessaryPageDbUtil;
import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;
import jd.wjlogin_sdk.common.inland.WJLoginInland;
import jd.wjlogin_sdk.util.PreferenceStore;
import pushgateway.PushGatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile page (a main-screen tab): the shop's settle info fills the header; a confirmed logout quits the ERP session, releases the push binding and returns to login, a cancelled one keeps the binding. */
@RunWith(RobolectricTestRunner.class)
public class WjAppConfigFragmentTest {
    /**
     * Started in setUp and stopped in tearDown, so every test has its own answers.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Runs before the login state is cleared, so that clearLocalOnlineState acts on the
        // installed app.
        AppHost.install();
        // the login SDK's helper lives as long as the process: no sign-in of an earlier test stays
        UserUtil.getLoginHelper().clearLocalOnlineState();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Looks the view up in the host and casts it, so the id must belong to a TextView.
     */
    private static String text(FragmentHost host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Confirms the logout sheet and waits for the login screen. */
    private static void confirmLogout(FragmentHost host) throws Exception {
        // The confirming tap needs the action sheet, and the sheet only exists once logout has
        // been tapped.
        Looping.tap(host.findViewById(R.id.app_config_logout));
        // The sheet is a PopupWindow, not a Dialog, so it is found through the application
        // shadow's latest popup.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.action_sheet_up_area).performClick();
        // Logout finishes the host. Waiting on isFinishing() lets the asynchronous logout steps
        // run before the started activity is read.
        Looping.await(() -> host.isFinishing());
        assertEquals(LoginActivityNew.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShopHeaderShowsTheSettleInfoAndLogoutQuitsTheErpSession() throws Exception {
        // roleId 3 must produce the label "商家管理员", while roleName fills the shop name line. The
        // contact's trailing space must not appear in the header.
        backend.answer("million_settle_merchant_query", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"contact\":\"王店长 \",\"roleId\":3,\"roleName\":\"汽配城店\",\"address\":\"北京市大兴区1号\"}}");
        // Answered up front, because confirmLogout waits for the host to finish and the quit
        // request is sent on that path.
        backend.answer("diqinGw.erpQuit", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{}}");
        WjAppConfigFragment page = new WjAppConfigFragment();
        Bundle args = new Bundle();
        // The fragment reads "type" from its arguments. Both shop-page tests pass 0.
        args.putInt("type", 0);
        page.setArguments(args);
        FragmentHost host = FragmentHost.show(page);
        // The header fills asynchronously, so the name is the signal that the settle answer has
        // been applied.
        Looping.await(() -> "王店长".equals(text(host, R.id.app_config_user_name)));

        assertEquals("王店长", text(host, R.id.app_config_user_name));
        assertEquals("汽配城店", text(host, R.id.app_config_shop_name));
        assertEquals("商家管理员", text(host, R.id.app_config_user_role));
        assertEquals("北京市大兴区1号", text(host, R.id.app_config_user_address));

        confirmLogout(host);
        // A recorded request is enough; nothing in its body is checked.
        assertTrue(backend.last("diqinGw.erpQuit") != null);
    }

    @Test
    public void cancellingTheLogoutSheetKeepsThePushBindingAndConfirmingReleasesIt() throws Exception {
        // The gateway is started before the client is pointed at it, and it is stopped in finally
        // even when an assertion fails.
        PushGatewayStandIn gateway = PushGatewayStandIn.start();
        try {
            // Points the push client at the local gateway port, so the logout's push requests
            // arrive at this gateway.
            CommonUtil.setShortHostAndPort(RuntimeEnvironment.getApplication(), "127.0.0.1", gateway.port());
            UserBaseInfoModel.DiqinManagerBean user = new UserBaseInfoModel.DiqinManagerBean();
            user.setErp("erp1");
            // The user's erp "erp1" is what the release request must carry as its "pin".
            LoginHelper.setUserBaseInfo(user);
            backend.answer("diqinGw.erpQuit", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{}}");
            WjAppConfigFragment page = new WjAppConfigFragment();
            Bundle args = new Bundle();
            args.putInt("type", 0);
            page.setArguments(args);
            FragmentHost host = FragmentHost.show(page);

            Looping.tap(host.findViewById(R.id.app_config_logout));
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.action_sheet_down_area).performClick();
            // Waits up to 2000 ms for a command 1005 request and expects none. A null here shows
            // the cancel sent no release.
            assertNull(gateway.await(1005, 1, 2000));

            confirmLogout(host);
            // After confirming, the release for erp1 must arrive within 5000 ms.
            assertEquals("erp1", new JSONObject(gateway.await(1005, 1, 5000).body).getString("pin"));
        } finally {
            // Runs even after a failed assertion, so no gateway is left running for later tests.
            MixPushManagerTest.stop(gateway);
        }
    }

    @Test
    public void aPinLogoutThatTheGatewayLeavesUnansweredKeepsTheUnbindOfThePinForARetry() throws Exception {
        PushGatewayStandIn gateway = PushGatewayStandIn.start();
        try {
            CommonUtil.setShortHostAndPort(RuntimeEnvironment.getApplication(), "127.0.0.1", gateway.port());
            // A null answer for command 1005 leaves that request without a reply, so the client
            // cannot count the release as done.
            gateway.answer(1005, null);
            UserUtil.getLoginHelper(); // starts the login SDK, whose preferences hold the signed-in pin
            // The pin and the A2 are written straight into the login SDK's preferences and
            // committed synchronously. The helper call above makes sure those preferences exist
            // first.
            PreferenceStore.getPreferences().edit().putString(WJLoginInland.KEY_PIN, "shop01").putString(WJLoginInland.KEY_A2, "a2-1").commit();
            WjAppConfigFragment page = new WjAppConfigFragment();
            Bundle args = new Bundle();
            args.putInt("type", 0);
            page.setArguments(args);
            FragmentHost host = FragmentHost.show(page);

            confirmLogout(host);
            // The release is still sent, with the pin taken from the login SDK rather than from a
            // base-info erp.
            assertEquals("shop01", new JSONObject(gateway.await(1005, 1, 5000).body).getString("pin"));
            // the gateway did not answer, so the unbind is kept to be sent again after the next login: with the pin
            List<String> kept = new ArrayList<>();
            // Only records with command "1005" and status "1" are collected, so other stored
            // messages cannot affect the result.
            for (NecessaryMessage message : NecessaryPageDbUtil.getInstance(RuntimeEnvironment.getApplication()).findAllNecessaryPage()) {
                if ("1005".equals(message.getCommand()) && "1".equals(message.getStatus())) {
                    kept.add(new JSONObject(message.getMsgBody()).optString("pin"));
                }
            }
            // Exactly one such record with pin "shop01" is expected: a second one, or one with an
            // empty pin, would fail this check.
            assertEquals(Collections.singletonList("shop01"), kept);
        } finally {
            MixPushManagerTest.stop(gateway);
        }
    }

    @Test
    public void theStaffPageShowsTheManagersNameAndLogsOutThroughErpQuit() throws Exception {
        // The staff page reads the manager's name from data.diqinManager.erpName.
        backend.answer("diqinGw.user.userBaseInfo", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{\"diqinManager\":{\"erpName\":\"李经理\"}}}");
        backend.answer("diqinGw.erpQuit", "{\"success\":true,\"code\":0,\"msg\":\"\",\"data\":{}}");
        FragmentHost host = FragmentHost.show(new WjAppConfigCpinFragment());
        Looping.await(() -> "李经理".equals(text(host, R.id.app_config_user_name)));

        assertEquals("李经理", text(host, R.id.app_config_user_name));
        // The base-info request must carry exactly this data parameter, compared as a string, so
        // key order and spacing matter.
        assertEquals("{\"appType\":\"3\"}", backend.last("diqinGw.user.userBaseInfo").param("data"));
        // The staff page goes through the same confirm sheet as the shop page, and through
        // erpQuit.
        confirmLogout(host);
        assertTrue(backend.last("diqinGw.erpQuit") != null);
    }
}
