/*
 * Sends a request over HttpURLConnection. execute sends the task's encrypted body and fetch sends
 * the raw one, both through send. send runs the attempts and chooses which answer to return or
 * which error to throw. post handles one connection, and keeps the response headers in the shared
 * responseHeaders field.
 */
package jd.wjlogin_sdk.net;

import android.util.Pair;

import com.jd.rx_net_login_lib.net.NetConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import jd.wjlogin_sdk.executor.Task;

/** Posts a body to the login server over HttpURLConnection, trying again as set, and returns the http code and body. */
final class DefaultHttpService extends AbsHttpService {

    DefaultHttpService(String url, int requestType, Map<String, String> headers, byte[] body,
                       boolean allowHttpFallback, int retryCount, int timeoutMs, int mode) {
        super(url, requestType, headers, body, allowHttpFallback, retryCount, timeoutMs, mode);
    }

    @Override
    public String getUrl() {
        return url;
    }

    /** Sends the body in the task's encrypted form. */
    @Override
    public Pair<Integer, byte[]> execute(Task task) throws Throwable {
        return send(task.encrypt(body).getBytes());
    }

    /** Sends the body as it is. */
    @Override
    public Pair<Integer, byte[]> fetch() throws Throwable {
        return send(body);
    }

    private Pair<Integer, byte[]> send(byte[] data) throws NetworkException {
        NetworkException failure = null;
        Pair<Integer, byte[]> answer = null;
        // The loop always runs at least once: a retryCount of 0 or 1 gives one attempt, and 3
        // gives three.
        for (int attempt = 0; attempt < Math.max(1, retryCount); attempt++) {
            try {
                // From the second attempt on, fallbackUrl replaces url when it is not null; the
                // first attempt always uses url.
                answer = post(attempt > 0 && fallbackUrl != null ? fallbackUrl : url, data);
                // A success code returns at once. Any other code keeps that answer and tries
                // again.
                if (isSuccessCode(answer.first)) {
                    return answer;
                }
            } catch (IOException e) {
                // Only IOExceptions are caught, and the last one is kept; any other exception
                // leaves send at once.
                failure = new NetworkException(e);
            }
            // Runs after every attempt that did not return, including the last one.
            retryWithHttp();
        }
        // answer is null only when every attempt threw, so failure is set here. Otherwise the
        // latest answer received is returned, even if a later attempt threw.
        if (answer == null) {
            throw failure;
        }
        return answer;
    }

    private Pair<Integer, byte[]> post(String target, byte[] data) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(NetConfig.rewrite(target)).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // GET is used only when requestType is not POST and there is no body; any body forces
            // POST.
            boolean post = requestType == HttpConstants.POST || data != null;
            connection.setRequestMethod(post ? "POST" : "GET");
            for (Map.Entry<String, String> header : DEFAULT_HEADERS.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Caller headers are set after the defaults, so setRequestProperty lets them replace a
            // default of the same name.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post && data != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();
            // Codes of 400 and above are read from the error stream, which may be null; in that
            // case the body is empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = stream.read(chunk)) > 0) {
                        buffer.write(chunk, 0, n);
                    }
                }
            }
            return new Pair<>(code, buffer.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
