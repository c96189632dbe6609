/*
 * Drives real requests through the app's three API interfaces against a local HTTP server that
 * each test starts fresh, then checks what the server received and what reached the observer. Each
 * request is built by a service factory and passed through scheduler, loading or response
 * transformers. It is then subscribed with an observer that appends whatever reaches onSuccess or
 * onFail to the shared results list. Answers come back on another thread and are delivered through
 * the main looper, so every test runs awaitResult, which idles that looper, before it asserts. The
 * last test logs in through the login SDK against the same server and checks UserUtil's session
 * accessors.
 */
package com.jd.rx_net_login_lib.net;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.jd.rx_net_login_lib.R;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.util.LoginInit;
import com.nordarex.qipei.bean.StateBeanData;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.emergency.share.bean.ShareShortUrlBeanCopy;
import com.nordarex.qipei.emergency.share.mvp.ShareApi;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.upload.RetailApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import backend.SignInStandIn;
import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.MD5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network layer through the app's API interfaces against the backend stand-in: ShareApi (a functionId gateway),
 * RetailApiService (the retail gateway) and QipeiApi (the REST host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetApplication.class)
public class NetLayerTest {
    /**
     * A new server per test keeps registered answers and recorded requests from leaking between
     * tests; tearDown stops it.
     */
    private BackendStandIn backend;
    private Activity activity;
    /**
     * The one sink for both success data and errors, in arrival order; tests read index 0 as the
     * first outcome.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        // setup() takes the activity through its lifecycle, giving the observers and
        // LoadingTransformer a screen to toast on and show a dialog over.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** An observer that keeps what reaches onSuccess and onFail. */
    private RequestObserver<Object> observer(RequestObserver.ObserverRegistry registry) {
        // With these flags the failure tests see a toast for each error, so the observer reports
        // failures to the user as well as to onFail.
        return new RequestObserver<Object>(activity, registry, false, true) {
            @Override
            public void onSuccess(Object data) {
                results.add(data);
            }

            @Override
            public void onFail(Throwable e) {
                results.add(e);
            }
        };
    }

    /** Asks for the short links as ShareRnBridge does, with the loading dialog when asked. */
    private void requestShortUrl(boolean showLoading, RequestObserver.ObserverRegistry registry) {
        // Follows the production call: the functionId and a JSON body go through ShareApi,
        // SchedulerTransformer sets the threads, and LoadingTransformer shows a dialog only when
        // showLoading is true; a non-null registry is where the observer registers itself.
        ServiceFactory.create(ShareApi.class, "")
                .requestShareShortUrl("daily_transfer", JsonUtils.toJson(Collections.singletonMap("skuId", "100")))
                .compose(new SchedulerTransformer<>())
                .compose(new LoadingTransformer<>(activity, showLoading, "daily_transfer"))
                .subscribe(observer(registry));
    }

    private void awaitResult() throws InterruptedException {
        // Polls for about 5 s (500 rounds of 10 ms) and idles the main looper each round so a
        // result posted from the network thread is delivered. It stops early once anything lands
        // in results. It never fails by itself, so a timeout shows up as an
        // IndexOutOfBoundsException at results.get(0).
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the delivery queued after the result, such as the dialog
        // dismissal or the toast that the tests check next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callReachesItsFunctionIdAndTheDataReachesOnSuccess() throws Exception {
        // The gateway reply wraps the payload in code and data; only the data object reaches
        // onSuccess, as the cast to DataBean below shows.
        backend.answer("daily_transfer", "{\"code\":0,\"data\":{\"skuList\":[{\"skuName\":\"Filter\",\"shortUrl\":\"https://u.example/1\"}]}}");
        requestShortUrl(false, null);
        awaitResult();

        // The call travels as a POST to the root path, with the JSON body in a form field named
        // body.
        BackendStandIn.Request request = backend.last("daily_transfer");
        assertEquals("POST", request.method);
        assertEquals("/", request.path);
        assertEquals("{\"skuId\":\"100\"}", request.form.get("body"));
        ShareShortUrlBeanCopy.DataBean data = (ShareShortUrlBeanCopy.DataBean) results.get(0);
        assertEquals("https://u.example/1", data.getSkuList().get(0).getShortUrl());
    }

    @Test
    public void failedCodeReachesOnFailWithTheGatewaysMessage() throws Exception {
        // A non-zero code becomes an ApiException that carries the gateway's code and msg, and the
        // same msg is shown as a toast.
        backend.answer("daily_transfer", "{\"code\":3,\"msg\":\"no share right\"}");
        requestShortUrl(false, null);
        awaitResult();

        ApiException error = (ApiException) results.get(0);
        assertEquals(3, error.getCode());
        assertEquals("no share right", error.getMessage());
        assertEquals("no share right", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorReachesOnFailWithTheNetworkText() throws Exception {
        // No answer is registered for daily_transfer, so the server replies with an HTTP error
        // status and onFail gets a retrofit2.HttpException; the toast then shows the generic
        // network text, not a server message.
        requestShortUrl(false, null);
        awaitResult();

        assertTrue(results.get(0) instanceof retrofit2.HttpException);
        assertEquals(activity.getString(R.string.net_request_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingDialogShowsWhileTheRequestRunsAndGoes() throws Exception {
        // The handler blocks on this latch on the server's thread, holding the request open so the
        // dialog can be seen while the request is in flight.
        CountDownLatch release = new CountDownLatch(1);
        backend.handle("daily_transfer", r -> {
            await(release);
            return BackendStandIn.Response.json("{\"code\":0,\"data\":{\"skuList\":[]}}");
        });
        requestShortUrl(true, null);
        // Read right after subscribe, before any answer, so the dialog must already be showing
        // during subscription.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        release.countDown();
        awaitResult();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dismissedRequestOfADestroyedScreenEndsWithoutAnswer() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        backend.handle("daily_transfer", r -> {
            await(release);
            return BackendStandIn.Response.json("{\"code\":0,\"data\":{\"skuList\":[]}}");
        });
        // Plays the screen's side of the registry; it sees the observer added on subscribe and
        // removed on dismiss.
        List<RequestObserver> live = new ArrayList<>();
        RequestObserver.ObserverRegistry screen = new RequestObserver.ObserverRegistry() {
            @Override
            public void addObserver(RequestObserver observer) {
                live.add(observer);
            }

            @Override
            public void removeObserver(RequestObserver observer) {
                live.remove(observer);
            }
        };
        requestShortUrl(false, screen);
        assertEquals(1, live.size());

        // what the screen does in onDestroy
        new ArrayList<>(live).forEach(RequestObserver::dismiss);
        // The answer is released only after dismiss, so the test checks that a dismissed observer
        // swallows a reply that does arrive.
        release.countDown();
        // No result is expected, so awaitResult would spin its full 5 s; a fixed 300 ms plus one
        // idle gives a late answer its chance instead.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertTrue(live.isEmpty());
    }

    @Test
    public void retailGatewayCallCarriesItsApiNameAndDataAndItsDataReachesOnSuccess() throws Exception {
        backend.answer("diqinGw.user.userBaseInfo", "{\"success\":true,\"code\":0,\"data\":{\"erp\":\"zhang3\"}}");
        // This is the package's own ServiceFactory, fully qualified to tell it from the imported
        // netNew one. ResponseTransformer turns the success/code/data envelope into data or an
        // error.
        com.jd.rx_net_login_lib.net.ServiceFactory.create(RetailApiService.class)
                .getUserBaseInfo("diqinGw.user.userBaseInfo", JsonUtils.toJson(Collections.singletonMap("pin", "buyer01")))
                .compose(new ResponseTransformer<>())
                .subscribe(observer(null));
        awaitResult();

        // The retail gateway sends every API to /mwp/mobileDispatch; the API name is what the
        // server matched on, and the JSON travels in the form field data.
        BackendStandIn.Request request = backend.last("diqinGw.user.userBaseInfo");
        assertEquals("/mwp/mobileDispatch", request.path);
        assertEquals("{\"pin\":\"buyer01\"}", request.form.get("data"));
        assertEquals("zhang3", ((UserBaseInfoModel) results.get(0)).getErp());
    }

    @Test
    public void retailAnswerThatIsNoSuccessReachesOnFailWithItsCodeAndMessage() throws Exception {
        // success false yields an ApiException with the reply's code 7 and msg, even though no
        // HTTP error occurred.
        backend.answer("diqinGw.user.userBaseInfo", "{\"success\":false,\"code\":7,\"msg\":\"expired\"}");
        com.jd.rx_net_login_lib.net.ServiceFactory.create(RetailApiService.class)
                .getUserBaseInfo("diqinGw.user.userBaseInfo", "{}")
                .compose(new ResponseTransformer<>())
                .subscribe(observer(null));
        awaitResult();

        ApiException error = (ApiException) results.get(0);
        assertEquals(7, error.getCode());
        assertEquals("expired", error.getMessage());
    }

    @Test
    public void retailSuccessWithoutDataHandsACallerThatReadsNoneItsStatusAndOneThatReadsDataAFailure() throws Exception {
        // Both replies have success true but no data. submitActionThree's caller receives the
        // whole BaseData envelope, while getUserBaseInfo expects data and ends in onFail.
        backend.answer("diqinGw.exam.submit", "{\"success\":true,\"code\":0,\"msg\":\"ok\"}");
        backend.answer("diqinGw.user.userBaseInfo", "{\"success\":true,\"code\":0,\"msg\":\"\"}");
        RetailApiService api = com.jd.rx_net_login_lib.net.ServiceFactory.create(RetailApiService.class);
        api.submitActionThree("diqinGw.exam.submit", "{}").compose(new ResponseTransformer<>()).subscribe(observer(null));
        awaitResult();
        BaseData status = (BaseData) results.get(0);
        assertTrue(status.isSuccess());
        assertEquals("ok", status.getMsg());

        // Cleared so that index 0 is the second call's outcome.
        results.clear();
        api.getUserBaseInfo("diqinGw.user.userBaseInfo", "{}").compose(new ResponseTransformer<>()).subscribe(observer(null));
        awaitResult();
        // The message argument prints the actual outcome when it is not a Throwable.
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof Throwable);
    }

    @Test
    public void restHostCallReachesItsPathAndQuery() throws Exception {
        // An empty object is enough because only the type it is parsed into is checked.
        backend.answer("index/whetherOnline", "{}");
        // No ResponseTransformer here, so the parsed body goes to onSuccess as it is.
        SxServiceFactory.create(QipeiApi.class, "").checkOnlineState("2.1")
                .compose(new SchedulerTransformer<>())
                .subscribe(observer(null));
        awaitResult();

        BackendStandIn.Request request = backend.last("index/whetherOnline");
        assertEquals("GET", request.method);
        assertEquals("2.1", request.query.get("versions"));
        assertTrue(results.get(0) instanceof StateBeanData);
    }

    @Test
    public void sessionAccessorsAnswerFromTheLoginSdk() throws Exception {
        // Registers the account on the server so the SDK's password login succeeds; the password
        // is sent hashed by MD5.encrypt32.
        new SignInStandIn().account("buyer01", "secret1").register(backend);
        LoginInit.init(RuntimeEnvironment.getApplication());
        WJLoginHelper helper = UserUtil.getLoginHelper();
        helper.JDLoginWithPasswordNew("buyer01", MD5.encrypt32("secret1"), "", "", new OnLoginCallback(null) {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(ErrorResult errorResult) {
                results.add(errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                results.add(failResult);
            }
        });
        // The login callbacks also append to results, so awaitResult serves for the login too.
        awaitResult();

        assertEquals("ok", results.get(0));
        // UserUtil hands out the same helper each time, and its login flags follow the SDK: true
        // after login, false after exitLogin.
        assertSame(helper, UserUtil.getLoginHelper());
        assertTrue(UserUtil.hasLogin());
        assertTrue(UserUtil.isPinLogin());
        helper.exitLogin();
        assertFalse(UserUtil.hasLogin());
        assertFalse(UserUtil.isPinLogin());
    }

    /**
     * Waits at most 5 s so that a handler whose latch is never counted down cannot hold the server
     * thread forever; an interrupt restores the flag and is not swallowed.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
