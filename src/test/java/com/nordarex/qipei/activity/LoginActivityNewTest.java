/*
 * Runs LoginActivityNew under Robolectric against a local backend whose answers are keyed by
 * method name. Each sign-in form is driven by typing into LoginEditText inputs and clicking. setUp
 * registers one phone with its SMS code and one account with its password. It also adds default
 * answers for the profile, loginInit and merchant-info calls, which single tests override to steer
 * a branch. Replies arrive off the main thread, so tests wait with await. Assertions check the
 * finishing state, the next started activity, toasts, LoginHelper state and the requests the
 * backend recorded.
 */
package com.nordarex.qipei.activity;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivityTest;
import com.nordarex.qipei.jobservice.LocationJobService;
import com.nordarex.qipei.map.LocationProvider;
import com.nordarex.qipei.service.LocationService;
import com.nordarex.qipei.live.LoginFailActivity;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.LoginEditText;
import com.nordarex.qipei.widget.WatermarkGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.jd.rx_net_login_lib.dialog.LoadingDialog;

import java.util.concurrent.Callable;

import backend.BackendStandIn;
import backend.SignInStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: phone and SMS code, account and password, staff account, the allow-list refusal, the location job a
 * sign-in starts; the base screen's shell. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {
    private BackendStandIn backend;
    private ActivityController<LoginActivityNew> controller;
    private LoginActivityNew activity;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        // Clears LoginHelper's init flag and the stored UserBaseInfo before every test, since both
        // live outside the activity and would carry over between tests.
        LoginHelper.setUserCheckInitIsShow(0);
        PreferenceUtil.putString("UserBaseInfo", "");
        backend = new BackendStandIn().start();
        new SignInStandIn().phone("13800138000", "246810").account("buyer01", "secret1").register(backend);
        // Default answers are a profile with no manager list, an open shop with permission, and an
        // approved market shop in department D1.
        backend.answer("diqin_gw_user_baseinfo_new", "{\"code\":0,\"data\":{\"success\":true,\"diqinManagerList\":[],\"hasUserType\":false}}")
                .answer("common/loginInit", "{\"status\":200,\"data\":{\"shop_state\":1,\"shopId\":\"s1\",\"isUtag\":1,\"permission\":1}}")
                .answer("wjmerchantapp.common.getInfoByPin", "{\"success\":true,\"code\":0,\"data\":{\"result\":{\"marketShop\":{\"auditStatus\":1,\"departNo\":\"D1\"}}}}");
        // HIDE_TOP_NAVIGATION_BAR is the extra the shell test later sees as a GONE navigation bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivityNew.class).putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        controller = Robolectric.buildActivity(LoginActivityNew.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 500 times, running pending main-looper tasks and sleeping 10 ms each round. It
     * gives up silently after about five seconds, which leaves the assertions that follow to
     * report the failure.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void type(int id, String text) {
        ((LoginEditText) activity.findViewById(id)).getEtInput().setText(text);
    }

    /**
     * Takes and removes the next activity start recorded for the whole application, and returns
     * null once none are left.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Requests an SMS code and waits until the obtain button is disabled. After a sleep of just
     * over a second it types the code, ticks the agreement radio button and submits.
     */
    private void phoneLogin() throws Exception {
        type(R.id.login_phone_number_et, "13800138000");
        TextView obtain = activity.findViewById(R.id.login_phone_code_obtain_btn);
        obtain.performClick();
        await(() -> !obtain.isEnabled());
        Thread.sleep(1100);
        type(R.id.login_phone_code_input_et, "246810");
        activity.findViewById(R.id.radio_btn).performClick();
        activity.findViewById(R.id.login_phone_login_btn).performClick();
    }

    @Test
    public void aPhoneAndItsSmsCodeSignInAndOpenTheMainScreen() throws Exception {
        // A checkWhite status of 200 passes the allow-list check, so the flow goes on to the main
        // screen.
        backend.answer("common/checkWhite", "{\"status\":200}");
        phoneLogin();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(LoginHelper.isJoinShop());
        assertEquals(MainNewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void anAccountOffTheAllowListSeesTheRefusalPage() throws Exception {
        // A checkWhite status of 403 sends the user to LoginFailActivity instead of the main
        // screen.
        backend.answer("common/checkWhite", "{\"status\":403}");
        phoneLogin();
        Intent[] refusal = new Intent[1];
        // The array slot keeps the intent captured inside the lambda, because next() removes it
        // from the queue.
        await(() -> (refusal[0] = next()) != null);

        assertEquals(LoginFailActivity.class.getName(), refusal[0].getComponent().getClassName());
        LoginFailActivity page = Robolectric.buildActivity(LoginFailActivity.class, refusal[0]).setup().get();
        page.findViewById(R.id.close_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aProfileAnswerWithoutDataGoesOnToTheShopCheck() throws Exception {
        // A profile answer with a non-zero code and no data falls through to loginVal. Its
        // shop_state 0 shows close_msg as a toast and keeps the screen open.
        backend.answer("diqin_gw_user_baseinfo_new", "{\"code\":1,\"msg\":\"用户不存在\"}")
                .answer("common/loginVal", "{\"status\":200,\"data\":{\"is_reg\":1,\"shop_state\":0,\"close_msg\":\"店铺已关闭\"}}");
        phoneLogin();
        await(() -> "店铺已关闭".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("店铺已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLoginInitAnswerWithoutDataRefusesTheSignInWithAToast() throws Exception {
        // A loginInit answer with status 200 but no data makes the flow refuse the sign-in with a
        // toast.
        backend.answer("common/checkWhite", "{\"status\":200}").answer("common/loginInit", "{\"status\":200}");
        phoneLogin();
        await(() -> "账号存在问题,暂不允许登录".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("账号存在问题,暂不允许登录", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Switches to the staff tab and checks that it is selected and that its password field masks
     * input. It then fills in user, password and verify code, submits, and waits for the screen to
     * finish.
     */
    private void staffLogin() throws Exception {
        backend.answer("diqinGw.erpLogin2", "{\"success\":true,\"code\":0,\"data\":{\"diqinManager\":{\"erp\":\"staff1\",\"departNo\":\"D2\"}}}");
        activity.findViewById(R.id.tv_login_erp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_login_erp).isSelected());
        assertTrue(((LoginEditText) activity.findViewById(R.id.login_erp_psw)).getEtInput().getTransformationMethod()
                instanceof PasswordTransformationMethod);
        type(R.id.login_erp_username, "staff1");
        type(R.id.login_erp_psw, "pw");
        type(R.id.login_erp_phone_verify_et, "1234");
        activity.findViewById(R.id.login_erp_login_btn).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void anAccountAndItsPasswordSignInThroughTheAccountForm() throws Exception {
        backend.answer("common/checkWhite", "{\"status\":200}");
        // Clicking phone_login shows the account and password form used below.
        activity.findViewById(R.id.phone_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.login_jd_account_et, "buyer01");
        type(R.id.login_jd_password_et, "secret2");
        activity.findViewById(R.id.radio_btn).performClick();
        // The first attempt uses a password the backend does not know, so a toast appears. The
        // second attempt with the registered password finishes the screen.
        Looping.tap(activity.findViewById(R.id.login_jd_login_btn));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码不正确", ShadowToast.getTextOfLatestToast());

        type(R.id.login_jd_password_et, "secret1");
        Looping.tap(activity.findViewById(R.id.login_jd_login_btn));
        await(activity::isFinishing);
        assertEquals(MainNewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aStaffAccountSignsInWithItsVerifyCode() throws Exception {
        staffLogin();

        // The verify code is sent inside the JSON string of the request's data parameter, not as a
        // parameter of its own.
        assertEquals("1234", new org.json.JSONObject(backend.last("diqinGw.erpLogin2").param("data")).getString("verifyCode"));
        assertEquals("staff1", LoginHelper.getErp());
        assertEquals(UserLabelActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void signingInSchedulesTheLocationJobThatKeepsTheDevicesFixUntilLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A GPS fix at 31.2, 121.5 is given to the LocationManager before sign-in, so the location
        // service has a fix to store.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        staffLogin();

        // Sign-in starts LocationJobService. Running its start command schedules job 111 and
        // starts LocationService, which is then run so it records the fix.
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(LocationJobService.class.getName(), job.getComponent().getClassName());
        Robolectric.buildService(LocationJobService.class, job).create().startCommand(0, 1);
        assertEquals(111, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0).getId());
        Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(31.2, LocationProvider.getLastLocation().getLat(), 1e-9);

        // Logging out stops LocationService. The last two lines clear the stored fix and the
        // process state so later tests start without them.
        LoginHelper.logout(app);
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        LocationProvider.setLastLocation(null);
        VisitClosedStoreActivityTest.forgetProcessState();
    }

    @Test
    public void theShellShowsTheWatermarkAndLoadingAndDropsTheAnswerOnClose() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.navigation_bar).getVisibility());
        assertTrue(find((ViewGroup) activity.getWindow().getDecorView(), WatermarkGridView.class));
        // Delays the staff login answer by 800 ms so the loading dialog is still showing when the
        // activity is destroyed.
        backend.handle("diqinGw.erpLogin2", request -> {
            try {
                Thread.sleep(800);
            } catch (InterruptedException ignored) {
            }
            return BackendStandIn.Response.json("{\"success\":true,\"code\":0,\"data\":{\"diqinManager\":{\"erp\":\"staff1\"}}}");
        });
        activity.findViewById(R.id.tv_login_erp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tv_login_erp).isSelected());
        assertTrue(((LoginEditText) activity.findViewById(R.id.login_erp_psw)).getEtInput().getTransformationMethod()
                instanceof PasswordTransformationMethod);
        type(R.id.login_erp_username, "staff1");
        type(R.id.login_erp_psw, "pw");
        type(R.id.login_erp_phone_verify_et, "1234");
        com.nordarex.qipei.Looping.tap(activity.findViewById(R.id.login_erp_login_btn));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());

        // Destroys the screen mid-request, then waits past the delay. The dialog is gone, no staff
        // account is stored and no next screen opens, so the late answer was dropped.
        controller.pause().stop().destroy();
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertNull(LoginHelper.getErp());
        assertNull(next());
    }

    /**
     * Searches the view tree depth first for any view of the given type, and returns false for an
     * empty group.
     */
    private static boolean find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child) || child instanceof ViewGroup && find((ViewGroup) child, type)) {
                return true;
            }
        }
        return false;
    }
}
