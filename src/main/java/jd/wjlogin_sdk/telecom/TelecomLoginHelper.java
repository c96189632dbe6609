/*
 * Sends network-authentication requests through one lazily created shared instance. Each public
 * query builds a TelecomRequest to the same endpoint, with parameters from
 * TelecomDataHelper.buildParams(""). It applies the shared timeout, attaches a success adapter and
 * an error adapter that both wrap the caller's callback, and hands the request to HttpExecutor.
 * Results reach the caller only through those adapters.
 */
package jd.wjlogin_sdk.telecom;

import android.content.Context;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.net.HttpExecutor;
import jd.wjlogin_sdk.telecom.http.TelecomDataHelper;
import jd.wjlogin_sdk.telecom.http.TelecomRequest;
import jd.wjlogin_sdk.util.Logger;

import org.json.JSONObject;

/**
 * 提供电信网络认证相关查询
 *
 */
public class TelecomLoginHelper {
	private static TelecomLoginHelper instance;
	private static final String TAG = TelecomLoginHelper.class.getName();
	/**
	 * Value passed to each request's setTimeout. Because it is static, a change made through
	 * setOverTime affects every request built afterwards, whoever built it.
	 */
	private static int overTime = 3000;

	/**
	 * 获取TelecomHttpExecutInstance
	 * 
	 * @return TelecomHttpExecutInstance
	 */
	public static TelecomLoginHelper getTelecomHttpExecutInstance() {
		// The second null check inside the lock stops two threads that both passed the first check
		// from each creating an instance.
		if (instance == null) {
			synchronized (TelecomLoginHelper.class) {
				if (instance == null) {
					instance = new TelecomLoginHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取AccessToken
	 */

	public void getAccessToken(Context mContext, OnDataCallback<JSONObject> callback) {
		Logger.log(TAG, "getAccessToken ");
		TelecomRequest mMoplRequest;
		mMoplRequest = new TelecomRequest(mContext, "https://open.e.189.cn/openapi/networkauth/preGetMobile.do",
				TelecomDataHelper.buildParams(""));
		mMoplRequest.setTimeout(overTime);
		mMoplRequest.setSuccessListener(new TelecomSuccessAdapter(this, callback));
		mMoplRequest.setErrorListener(new TelecomErrorAdapter(this, callback));
		HttpExecutor.getInstance();
		HttpExecutor.execute(mMoplRequest);
	}


	/**
	 * 获取手机号码
	 */
	public void getTelcomPhone(Context mContext, OnDataCallback<JSONObject> callback) {
		Logger.log(TAG, "getAccessToken ");
		TelecomRequest mMoplRequest;
		mMoplRequest = new TelecomRequest(mContext, "https://open.e.189.cn/openapi/networkauth/preGetMobile.do",
				TelecomDataHelper.buildParams(""));
		mMoplRequest.setTimeout(overTime);
		// Only the adapters differ from getAccessToken; the request itself is built the same way.
		mMoplRequest.setSuccessListener(new TelcomPhoneSuccessAdapter(this, callback));
		mMoplRequest.setErrorListener(new TelcomPhoneErrorAdapter(this, callback));
		HttpExecutor.getInstance();
		HttpExecutor.execute(mMoplRequest);
	}


	public void setOverTime(int mOverTime) {
		overTime = mOverTime;
	}

}
