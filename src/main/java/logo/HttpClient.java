/*
 * Posts a body over HttpURLConnection and returns the response text decoded with the charset from
 * the options. Timeouts and the charset come from the same options object, and the response code
 * is written back into it. Only a socket timeout is turned into the SDK's status exception; any
 * other IOException reaches the caller.
 */
package logo;

import com.jd.rx_net_login_lib.net.NetConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Posts the SDK's requests. The response code is left in the options; a timeout is raised as the
 * SDK's TIMEOUT_ERROR status.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    public String post(String urlStr, byte[] content, NetworkChecker.RequestOptions options) throws IOException {
        // The url goes through NetConfig.rewrite before the connection is opened.
        HttpURLConnection connection = (HttpURLConnection) new URL(NetConfig.rewrite(urlStr)).openConnection();
        try {
            connection.setConnectTimeout(options.connectTimeout);
            connection.setReadTimeout(options.readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain;charset=" + options.charset);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(content);
            } finally {
                // The request stream is closed before the response code is read, which ends the
                // body that was sent.
                IoUtil.closeQuietly(out);
            }
            // Set even for error codes, so the caller can check the status after an error
            // response.
            options.responseCode = connection.getResponseCode();
            // Codes of 400 and up are read from the error stream, which may be null, and in that
            // case "" is returned.
            InputStream in = options.responseCode < HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // An unknown charset name throws UnsupportedEncodingException, which is an
                // IOException and reaches the caller.
                return body.toString(options.charset);
            } finally {
                IoUtil.closeQuietly(in);
            }
        } catch (SocketTimeoutException e) {
            // reset clears any suffix left on the shared constant, and the url becomes the
            // description.
            throw new StatusRuntimeException(ErrorCode.TIMEOUT_ERROR.reset().setCustomDesc(urlStr));
        } finally {
            // The connection is released on every path, whether the post succeeds or throws.
            connection.disconnect();
        }
    }
}
