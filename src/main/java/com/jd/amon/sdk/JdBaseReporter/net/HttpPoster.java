/*
 * Sends the inherited request body as an HTTP POST and reports the outcome through
 * responseCallback. Timeouts and the input flag come from the constructor values kept by
 * HttpRequestBase, while the headers come from getHeaders and the body from getBody. On status 200
 * the response is read into a buffer and passed to handleResponse, and the bytes from
 * getResponseBytes are then decoded as UTF-8 for onSuccess. Other statuses and read timeouts call
 * onError. The finally block closes the streams and disconnects whatever the outcome.
 */
package com.jd.amon.sdk.JdBaseReporter.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class HttpPoster extends HttpRequestBase {

	public HttpPoster(int connect_timeout, int read_timeout, int retry_count, String request_encode, String response_encode, boolean input_flag) {
		super(connect_timeout, read_timeout, retry_count, request_encode, response_encode, input_flag);
	}

	@Override
	public void doRequest() {
		ByteArrayOutputStream os = null;
		InputStream is = null;
		HttpURLConnection connection = null;
		try {
			connection = openConnection();
			connection.setConnectTimeout(connectTimeout);
			connection.setDoOutput(true);
			if (doInput) {
				connection.setDoInput(true);
			}
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setInstanceFollowRedirects(true);
			connection.setReadTimeout(readTimeout);

			HashMap<String, String> hashMap = getHeaders();
			if (hashMap != null) {
				Iterator<Entry<String, String>> iter = hashMap.entrySet().iterator();
				while (iter.hasNext()) {
					Entry<String, String> entry = iter.next();
					connection.setRequestProperty(entry.getKey(), entry
							.getValue());
				}
			}
			// The start time is taken before connecting, so the span up to responseTime covers
			// connecting, writing the body and reading the reply.
			requestStartTime = new Date().getTime();
			try {
				connection.connect();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (java.lang.AssertionError ae) {
				ae.printStackTrace();
			}
			// A failed connect is only logged, because getOutputStream connects again itself and
			// throws if that also fails, which lands in the catches below.
			OutputStream out = connection.getOutputStream();
			byte[] data = getBody().getBytes();
			// An empty body skips the write, but the stream is still flushed and closed, so the
			// request is still sent.
			if (data.length != 0) {
				out.write(data);
			}
			out.flush();
			out.close();

			int code = connection.getResponseCode();
			if (code == 304) {
				connection.disconnect();
				responseTime = new Date().getTime();
				responseCallback.onError();
			}

			if (code == 200) {
				is = connection.getInputStream();
				byte buffer[] = new byte[1024];
				int count = 0;
				os = new ByteArrayOutputStream(1024);
				// Reads in 1024-byte chunks until read returns -1, so the full response is in os
				// before handleResponse sees it.
				while (true) {
					count = is.read(buffer);
					if (count == -1) {
						break;
					}
					os.write(buffer, 0, count);
				}
				responseTime = new Date().getTime();
				handleResponse(connection, os);
				String charSet = "utf-8";
				responseCallback.onSuccess(new String(getResponseBytes(), charSet));
			} else {
				responseCallback.onError();
				// This exception is caught by the SocketException handler below, which only logs
				// it.
				throw(new SocketException("http status is not 200 or 304"));
			}
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			responseCallback.onError();
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Throwable t) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Throwable t) {
				}
			}
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Throwable t) {
				}
			}
		}
	}
	
}
