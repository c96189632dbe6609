/*
 * Base class of the login controllers. Subclasses supply buildExecutors, and execute queues a
 * LoginTask on RequestDispatcher. That task runs the executors in order, reports the outcome to
 * LoginManager, and posts the listener call to the main thread. The scene fields tag both the
 * reports and the executors built by subclasses, so setFromResponse must be called before execute.
 */
package jd.wjlogin_sdk.executor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import java.util.List;

import jd.wjlogin_sdk.common.LoginManager;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.net.RequestDispatcher;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.tlvtype.TlvBundle;
import jd.wjlogin_sdk.util.ErrorMessages;
import jd.wjlogin_sdk.util.JsonUtil;
import jd.wjlogin_sdk.util.Logger;

import org.json.JSONObject;

/**
 * 登录请求控制顶层类
 */
public abstract class LoginController {
    private static final String TAG = "WJLoginV2.LGSController";
    /**
     * Used only in the debug log written by logCallResult.
     */
    String callMethod;
    ResultListener callback;
    Handler handler;
    short reportScene;
    short reportSubScene;

    public LoginController(ResultListener callback) {
        // The main-looper Handler makes onSuccess and onError run on the UI thread, whichever
        // thread ran the task.
        this.handler = new Handler(Looper.getMainLooper());
        this.callMethod = "";
        this.reportScene = 0;
        this.reportSubScene = 0;
        this.callback = callback;
    }

    public final LoginController setCallMethod(String callMethod) {
        this.callMethod = callMethod;
        return this;
    }

    /**
     * A null response leaves both scene values at 0.
     */
    public final LoginController setFromResponse(LoginInfo2 resp) {
        if (resp != null) {
            this.reportScene = resp.getMajor();
            this.reportSubScene = resp.getMinor();
        }
        return this;
    }

    public final void execute() {
        RequestDispatcher.init();
        RequestDispatcher.submit(new LoginTask(this));
    }

    private void reportLoginResult(byte b) {
        try {
            LoginManager.getInstance().reportNewLoginResult(b, this.reportScene, this.reportSubScene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs only when Logger.enabled is set, and any JSON error is swallowed; LoginTask always
     * passes null for errMsg.
     */
    private void logCallResult(int replyCode, String errMsg, Executor executor, int httpCode, long costMs) {
        try {
            if (Logger.enabled) {
                JSONObject json = new JSONObject();
                json.put("callMethod", this.callMethod);
                json.put("replyCode", replyCode);
                json.put("errorMsg", errMsg);
                json.put("executor", executor.getExecutorName());
                json.put("httpCode", httpCode);
                json.put("cosTime", costMs);
                Log.i(TAG, JsonUtil.format(json));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing is posted when no listener was given, so results are dropped silently.
     */
    private void notifyResult(Pair<Byte, TlvBundle> pair) {
        if (callback != null) {
            handler.post(new NotifyResultTask(this, pair));
        }
    }

    private void notifyError(ErrorResult errorResult) {
        if (callback != null) {
            handler.post(new NotifyErrorTask(this, errorResult));
        }
    }

    /**
     * Called once per execute, on the dispatcher thread inside LoginTask.run.
     */
    abstract List<Executor> buildExecutors();

    /** Tries the executors in order on the dispatcher's thread and hands the first answer, else the last error, to the listener. */
    static final class LoginTask implements Runnable {
        private final LoginController controller;

        LoginTask(LoginController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            // If the list is empty, -102 stays and becomes the error code, reported with
            // ERR_HTTP_RESULT_NULL.
            int code = -102;
            for (Executor executor : controller.buildExecutors()) {
                long start = System.currentTimeMillis();
                code = executor.executeLogin();
                Pair<Byte, TlvBundle> result = executor.getResult();
                // A missing result is logged as reply code -1.
                controller.logCallResult(result == null ? -1 : result.first, null, executor, code,
                        System.currentTimeMillis() - start);
                // Success needs both an HTTP code of 200 or 299 and a parsed result. A 200 with a
                // null result moves on to the next executor.
                if ((code == 200 || code == 299) && result != null) {
                    controller.reportLoginResult(result.first);
                    controller.notifyResult(result);
                    return;
                }
            }
            // Only the last executor's code reaches the listener. Example: V2 gets 500 and then V1
            // gets -101, so the error is -101 with ERR_HTTP_RESULT_NULL; a final 404 would instead
            // give ERR_RESPONSE_NOT_200.
            controller.reportLoginResult((byte) -1);
            String message = code < 0 ? ErrorMessages.ERR_HTTP_RESULT_NULL : ErrorMessages.ERR_RESPONSE_NOT_200;
            controller.notifyError(new ErrorResult(code, message));
        }
    }

    static final class NotifyResultTask implements Runnable {
        private final LoginController controller;
        private final Pair<Byte, TlvBundle> result;

        NotifyResultTask(LoginController controller, Pair<Byte, TlvBundle> result) {
            this.controller = controller;
            this.result = result;
        }

        @Override
        public void run() {
            controller.callback.onSuccess(result);
        }
    }

    static final class NotifyErrorTask implements Runnable {
        private final LoginController controller;
        private final ErrorResult errorResult;

        NotifyErrorTask(LoginController controller, ErrorResult errorResult) {
            this.controller = controller;
            this.errorResult = errorResult;
        }

        @Override
        public void run() {
            controller.callback.onError(errorResult);
        }
    }
}
