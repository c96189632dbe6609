/*
 * Asks the certificate server to issue a verification code for the pin given at construction, and
 * reports the outcome through a callback supplied by the caller. sendVcodeApply stores that
 * callback, builds a JSON body holding the type and the pin, and passes it to SecureHttpHandler
 * together with the callback field. When the handler replies, getResultMessage parses the body and
 * reports "00000" only when issuccess is true and action equals "vcode". The stored callback is
 * shared state, so each new request replaces the target for replies that arrive later.
 */
package com.selroza.mobilecert;

import android.content.Context;

import com.selroza.securehttp.JDJRResultMessage;
import com.selroza.securehttp.SecureHttpHandler;
import com.selroza.tools.JDJRLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileCertVCodeProcessor {

    static final String TYPE = "type";
    static final String OTPTYPE = "00001";
    static final String JDPIN = "jdpin";

    private SecureHttpHandler httpHandler;

    private String CERTSERVER;
    private String HANDSHAKSERVER;

    private String mJdPin;

    private static final String TAG = "MobileCertVCodeHandle";
    /**
     * Stays null until sendVcodeApply runs, and every branch of the response callback calls it.
     */
    private MobileCertRetCallback mVcodeRet = null;

    public MobileCertVCodeProcessor(Context context, String jdPin) {
        mJdPin = jdPin;
        httpHandler = new SecureHttpHandler(context);
        CERTSERVER = "http://cert-host.example/cert";
        HANDSHAKSERVER = "http://cert-host.example/handshake";
    }


	public void sendVcodeApply(MobileCertRetCallback vcodeRet) {
        mVcodeRet = vcodeRet;
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(TYPE, OTPTYPE);
            jsonObj.put(JDPIN, mJdPin);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The handler's reply goes to the callback field below.
        httpHandler.secureSendDataToServer(jsonObj.toString(), CERTSERVER, callback);
	}


	SecureHttpHandler.secureHttpRetCallback callback = new SecureHttpHandler.secureHttpRetCallback()
	{

		@Override
		public void getResultMessage(JDJRResultMessage retmessage){

			// Transport errors pass the handler's result string through as the code; "00000" means
			// the body can be parsed.
			if (retmessage.getErrorCode().equals("00000")) {

				String respString = retmessage.getResultString();
						
				try {
					JSONObject respJsonObj = new JSONObject(respString);
					// A missing issuccess key throws JSONException, so that reply is reported as
					// "22044".
					if (respJsonObj.getBoolean("issuccess"))
					{
						if ("vcode".equals(respJsonObj.getString("action")))
						{
							mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, "00000"));
						}else {
                            // If respdata is absent, getString throws before the "22045" report,
                            // so "22044" is sent instead.
                            JDJRLog.e(TAG,"handleCertVCode failed:" + respJsonObj.getString("respdata"));
                            mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, "22045"));
						}
					}else {
                        JDJRLog.e(TAG,"handleCertVCode failed:" + respJsonObj.getString("respdata"));
                        mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, "22045"));
					}
				} catch (JSONException e) {
                    JDJRLog.e(TAG,"JSONException :" + e.getMessage());
					e.printStackTrace();
                    mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, "22044"));
				}
			}else {
                // The handler's result string is passed on as the error code.
                mVcodeRet.getMobileCertResultMessage(new JDJRResultMessage(null, retmessage.getResultString()));
                JDJRLog.e(TAG,"SecureHttpHandler failed:" + retmessage.getResultString());
			}
		}
	};

}
