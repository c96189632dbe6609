/*
 * Runs WJLoginHelper's login flows end to end against an HTTP server on this machine, with
 * SignInStandIn's handlers answering the login and key-exchange urls. Each test gets a fresh
 * server that knows one account (buyer01 with secret1) and one phone with its SMS code. A test
 * starts a helper call and reads the outcome from an AtomicReference that a callback fills. The
 * await method runs the main looper until that reference is set. Refusals that go through
 * LoginFailProcessor are stored as "kind:message", so one string shows both which handler ran and
 * the text it got. The later tests count the server's requests per url to check key exchanges,
 * resends and the fall back to V1.
 */
package jd.wjlogin_sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;
import backend.SignInStandIn;
import jd.wjlogin_sdk.common.listener.LoginFailProcessor;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.util.MD5;

@RunWith(RobolectricTestRunner.class)
public class WJLoginHelperTest {
    private BackendStandIn backend;
    private SignInStandIn signIn;
    private WJLoginHelper helper;

    @Before
    public void setUp() throws Exception {
        // start() binds a free loopback port and puts its url in the qipei.backend system
        // property; tearDown's stop() clears that property again.
        backend = new BackendStandIn().start();
        // register installs the login and exchange handlers on this server and a new RSA public
        // key in KeyProvider; the password is kept as MD5.encrypt32, the form passwordLogin sends,
        // so only the same text matches.
        signIn = new SignInStandIn().account("buyer01", "secret1").phone("13800000000", "246810").register(backend);
        ClientInfo clientInfo = new ClientInfo();
        // setDwAppID takes a short; 1093 fits in the short range, so the cast keeps the value.
        clientInfo.setDwAppID((short) 1093);
        clientInfo.setAppName("qipei");
        helper = new WJLoginHelper(RuntimeEnvironment.getApplication(), clientInfo);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, so the next test's start() gets its own port and
        // property.
        backend.stop();
    }

    /** Waits for a callback, running the main looper the SDK answers on. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // The loop gives up after 1000 rounds of 10 ms sleep, about 10 seconds plus idle time, and
        // then the assertNotNull below fails with "no answer".
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            // idle() runs the tasks posted to the main looper, where the callbacks run; without it
            // a waiting test would never see its result.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    /**
     * onSuccess carries no value, so it stores "ok"; errors and failures store their result
     * objects, so a test tells the outcome apart by type.
     */
    private OnCommonCallback common(AtomicReference<Object> result) {
        return new OnCommonCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(ErrorResult errorResult) {
                result.set(errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                result.set(failResult);
            }
        };
    }

    /**
     * onSuccess stores the value itself, so a success whose value is null leaves the reference
     * empty and await fails with "no answer".
     */
    private OnDataCallback<Object> data(AtomicReference<Object> result) {
        return new OnDataCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                result.set(value);
            }

            @Override
            public void onError(ErrorResult errorResult) {
                result.set(errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                result.set(failResult);
            }
        };
    }

    /**
     * Every handler stores its short label with the message, for example handleBetween0x7bAnd0x7e
     * gives "0x7b:" followed by the text.
     */
    private static class Processor extends LoginFailProcessor {
        final AtomicReference<Object> result;

        Processor(AtomicReference<Object> result) {
            this.result = result;
        }

        void set(String kind, FailResult r) {
            result.set(kind + ":" + r.getMessage());
        }

        @Override public void onCommonHandler(FailResult r) { set("common", r); }
        @Override public void handle0x6a(FailResult r) { set("0x6a", r); }
        @Override public void handle0x64(FailResult r) { set("0x64", r); }
        @Override public void handleBetween0x7bAnd0x7e(FailResult r) { set("0x7b", r); }
        @Override public void accountNotExist(FailResult r) { set("notExist", r); }
        @Override public void getBackPassword(FailResult r) { set("back", r); }
        @Override public void handle0x8(FailResult r) { set("0x8", r); }
        @Override public void handleBetween0x77And0x7a(FailResult r) { set("0x77", r); }
        @Override public void onSendMsgWithoutDialog(FailResult r) { set("noDialog", r); }
        @Override public void onSendMsg(FailResult r) { set("sendMsg", r); }
    }

    /**
     * The callback and its Processor write to the same reference, so a refusal that reaches a
     * LoginFailProcessor handler shows up as that handler's "kind:message" string.
     */
    private Object passwordLogin(String account, String password) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        helper.JDLoginWithPasswordNew(account, MD5.encrypt32(password), "", "", new OnLoginCallback(new Processor(result)) {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(ErrorResult errorResult) {
                result.set(errorResult);
            }

            @Override
            public void onFail(FailResult failResult) {
                result.set(failResult);
            }
        });
        return await(result);
    }

    @Test
    public void passwordLoginLeavesPinAndA2() throws Exception {
        assertEquals("ok", passwordLogin("buyer01", "secret1"));
        // SignInStandIn uses the account itself as the pin, so the pin read back is "buyer01".
        assertEquals("buyer01", helper.getPin());
        assertTrue(helper.hasLogin());
    }

    @Test
    public void refusedLoginsGoToTheirHandlerWithTheSdkMessage() throws Exception {
        // The server answers 0x06 to a wrong password and 0x07 to an unknown account; the test
        // expects these at onCommonHandler and accountNotExist, each with the SDK's message.
        assertEquals("common:账号或密码不正确", passwordLogin("buyer01", "wrong"));
        assertEquals("notExist:账号不存在", passwordLogin("nobody", "secret1"));
        // Neither refusal carries an A2, so no login state is left behind.
        assertFalse(helper.hasLogin());
    }

    @Test
    public void smsLoginSendsThenChecksTheCode() throws Exception {
        AtomicReference<Object> sent = new AtomicReference<>();
        // The raw cast drops data()'s Object type argument so it fits the method's parameter.
        helper.sendMsgCodeForPhoneNumLogin4JD("13800000000", "86", "", "", (OnDataCallback) data(sent));
        // 60 is the number of seconds the server writes under tag 0x15 for a phone it knows.
        assertEquals(60, ((SuccessResult) await(sent)).getIntVal());

        AtomicReference<Object> wrong = new AtomicReference<>();
        // "111111" is not the registered code 246810, so the server answers 0x73.
        helper.checkMsgCodeForPhoneNumLogin4JD("13800000000", "111111", "86", common(wrong));
        assertEquals(0x73, ((FailResult) await(wrong)).getReplyCode());

        AtomicReference<Object> checked = new AtomicReference<>();
        helper.checkMsgCodeForPhoneNumLogin4JD("13800000000", "246810", "86", common(checked));
        assertEquals("ok", await(checked));
        // After an SMS login the pin is the phone number, as the server signs phones in under
        // their own number.
        assertEquals("13800000000", helper.getPin());
    }

    @Test
    public void captchaSidComesWithTheRefusal() throws Exception {
        // The captcha-session request for buyer01 is now answered 0x10 with a sid under tag 0x31;
        // the sid is a UUID without its four dashes, so it is 32 characters long.
        signIn.captchaFor("buyer01");
        AtomicReference<Object> result = new AtomicReference<>();
        helper.getCaptchaSid(4, new JSONObject().put("loginName", "buyer01"), common(result));
        FailResult fail = (FailResult) await(result);
        assertEquals(32, fail.getStrVal().length());

        AtomicReference<Object> plain = new AtomicReference<>();
        // The server reads loginName, else phone, from the JSON; this phone is not in the captcha
        // set, so the reply is 0 and onSuccess gives "ok".
        helper.getCaptchaSid(3, new JSONObject().put("phone", "13800000000"), common(plain));
        assertEquals("ok", await(plain));
    }

    @Test
    public void jumpTokenOpensTheWebPage() throws Exception {
        // Logging in first gives a live A2; without one the jump-token request is refused with
        // 0x0d.
        passwordLogin("buyer01", "secret1");
        AtomicReference<Object> result = new AtomicReference<>();
        helper.reqJumpToken(new JSONObject().put("action", "to").put("to", "https://m.shop.example/cart").toString(), data(result));
        ReqJumpTokenResp resp = (ReqJumpTokenResp) await(result);
        // The page url is always the server's url plus "/wjlogin/jump", whatever target the action
        // JSON names.
        assertEquals(backend.url() + "/" + SignInStandIn.JUMP_PAGE, resp.getUrl());
        assertEquals(32, resp.getToken().length());
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        passwordLogin("buyer01", "secret1");
        assertTrue(helper.isExistsA2());
        // The local state is already cleared when exitLogin returns, as the next asserts show. The
        // server drops the A2 later, off this thread, so the loop polls for up to 500 × 10 ms,
        // about 5 seconds.
        helper.exitLogin();
        assertFalse(helper.hasLogin());
        assertEquals("", helper.getPin());
        for (int i = 0; i < 500 && signIn.isSignedIn("buyer01"); i++) {
            Thread.sleep(10);
        }
        assertFalse(signIn.isSignedIn("buyer01"));
    }

    @Test
    public void keysAreExchangedAgainWhenTheServerAsks() throws Exception {
        passwordLogin("buyer01", "secret1");
        // The login takes exactly one first exchange, which sets up the session the later V2
        // requests use.
        assertEquals(1, backend.requests(SignInStandIn.FIRST_EXCHANGE).size());

        // expireKeys marks every session, so the next V2 request gets -17 in a 299 answer; one
        // follow exchange must then be enough for the call to succeed.
        signIn.expireKeys();
        AtomicReference<Object> afterExpiry = new AtomicReference<>();
        helper.reqJumpToken("{}", data(afterExpiry));
        assertTrue(await(afterExpiry) instanceof ReqJumpTokenResp);
        assertEquals(1, backend.requests(SignInStandIn.FOLLOW_EXCHANGE).size());

        signIn.askResend();
        // With one resend asked, the first V2 request gets -19 and is sent again, so the count
        // grows by exactly 2 and V1 is never used.
        int sent = backend.requests(SignInStandIn.V2_LOGIN).size();
        AtomicReference<Object> afterResend = new AtomicReference<>();
        helper.reqJumpToken("{}", data(afterResend));
        assertTrue(await(afterResend) instanceof ReqJumpTokenResp);
        assertEquals(sent + 2, backend.requests(SignInStandIn.V2_LOGIN).size());
        assertEquals(0, backend.requests(SignInStandIn.V1_LOGIN).size());
    }

    @Test
    public void loginFallsBackToV1WhenV2KeepsAskingForKeys() throws Exception {
        passwordLogin("buyer01", "secret1");
        // Two resends refuse both the request and its resend with -19; the test expects the SDK to
        // finish over V1, with exactly one V1 request.
        signIn.askResend();
        signIn.askResend();
        AtomicReference<Object> result = new AtomicReference<>();
        helper.reqJumpToken("{}", data(result));
        assertTrue(await(result) instanceof ReqJumpTokenResp);
        assertEquals(1, backend.requests(SignInStandIn.V1_LOGIN).size());
    }
}
