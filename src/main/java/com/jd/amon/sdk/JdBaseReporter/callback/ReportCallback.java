/*
 * Result hook for a network send: response text on success, nothing on error.
 */
package com.jd.amon.sdk.JdBaseReporter.callback;

public interface ReportCallback{
	void onSuccess(String response);
	void onError();
}
