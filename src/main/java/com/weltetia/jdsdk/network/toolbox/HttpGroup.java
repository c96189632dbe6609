/*
 * Queues each HttpSetting on a shared four-thread pool. On a pool thread, execute builds the
 * gateway URL from the host and functionId, posts the JSON body as a form field, and reads the
 * whole answer as UTF-8 text. The type of the setting's listener decides which callbacks run: an
 * OnCommonListener gets onReady first, an OnAllListener gets onStart, and then either kind gets
 * onEnd or onError. A non-200 status gives an HttpError carrying that status, and any thrown
 * exception gives one with status 0.
 */
package com.weltetia.jdsdk.network.toolbox;

import com.jd.rx_net_login_lib.net.NetConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs functionId gateway requests on worker threads: each setting is posted as
 * https://HOST/client.action?functionId=ID with its JSON body in the form field "body", and its listener hears
 * onReady, then onEnd with the answer or onError.
 */
public class HttpGroup {
    /**
     * The pool is static, so every HttpGroup shares these four threads and extra requests wait in
     * its queue. Dropping an HttpGroup does not stop requests that were already added.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    private final HttpGroupSetting httpGroupSetting = new HttpGroupSetting();

    public HttpGroupSetting getHttpGroupSetting() {
        return httpGroupSetting;
    }

    /** Marks a request's listener. */
    public interface HttpTaskListener {
    }

    /** What a listener is told before the request goes out. */
    public static class HttpSettingParams {
        private final HttpSetting setting;

        HttpSettingParams(HttpSetting setting) {
            this.setting = setting;
        }

        public HttpSetting getHttpSetting() {
            return setting;
        }
    }

    /** Told each step of a request. */
    public interface OnCommonListener extends HttpTaskListener {
        void onReady(HttpSettingParams settingParams);

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }

    /** Told when a request starts, how it progresses, and how it ends. */
    public interface OnAllListener extends HttpTaskListener {
        void onStart();

        void onProgress(int progress, int total);

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }

    /** An OnAllListener a caller writes for one request. */
    public interface CustomOnAllListener extends OnAllListener {
    }

    /**
     * Returns at once, and the request and all listener callbacks run later on a pool thread.
     * Listeners must move any UI work to the main thread themselves.
     */
    public void add(final HttpSetting setting) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                execute(setting);
            }
        });
    }

    private static void execute(HttpSetting setting) {
        OnCommonListener commonListener = setting.getListener() instanceof OnCommonListener
                ? (OnCommonListener) setting.getListener() : null;
        final OnAllListener allListener = setting.getListener() instanceof OnAllListener
                ? (OnAllListener) setting.getListener() : null;
        if (commonListener != null) {
            commonListener.onReady(new HttpSettingParams(setting));
        }
        if (allListener != null) {
            allListener.onStart();
        }
        // Gathers end and error delivery into one listener. An OnCommonListener is used as it is,
        // and an OnAllListener is wrapped so its own onEnd and onError get called. With neither,
        // the request still runs but no one is told the result. A listener that implements both
        // interfaces receives onEnd and onError only once, through its OnCommonListener side.
        OnCommonListener listener = commonListener != null ? commonListener : allListener == null ? null : new OnCommonListener() {
            @Override
            public void onReady(HttpSettingParams settingParams) {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                allListener.onEnd(httpResponse);
            }

            @Override
            public void onError(HttpError httpError) {
                allListener.onError(httpError);
            }
        };
        HttpURLConnection connection = null;
        try {
            String url = "https://" + setting.getHost() + "/client.action?functionId="
                    + URLEncoder.encode(setting.getFunctionId(), "UTF-8");
            connection = (HttpURLConnection) new URL(NetConfig.rewrite(url)).openConnection();
            connection.setConnectTimeout(setting.getConnectTimeout());
            // The one timeout setting bounds both connecting and each read.
            connection.setReadTimeout(setting.getConnectTimeout());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The whole JSON text is form-encoded into a single field. Example: {"a":1} is sent as
            // body=%7B%22a%22%3A1%7D.
            byte[] form = ("body=" + URLEncoder.encode(setting.getJsonParams().toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, counts as a failure, and the
            // body is then not read.
            if (code != HttpURLConnection.HTTP_OK) {
                if (listener != null) {
                    listener.onError(new HttpError(code, connection.getResponseMessage()));
                }
                return;
            }
            String text;
            // Reads the entire answer into memory and then decodes it as UTF-8, whatever charset
            // the server declares.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
            if (listener != null) {
                // Answers from the network are always marked as not coming from the cache.
                listener.onEnd(new HttpResponse(text, false));
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(new HttpError(0, String.valueOf(e)));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
