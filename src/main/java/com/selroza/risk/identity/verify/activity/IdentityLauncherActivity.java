/*
 * Runs the launch step of an identity check: it makes sure the camera permission is held, fetches
 * a policy configuration through a loader, then sends the user to face checking, local ID-card
 * OCR, or both, as the configuration says. Control flows from onCreate to the permission check
 * (directly or via the permission callback), then to requestPolicy, onLoadFinished and
 * routerForPolicyConfig. OCR runs through a reflective call whose callback picks onlyOCRReturn or
 * ocrReturnFace. Every path ends by reporting a result code to the shared IdentityVerityEngine
 * singleton, or handing off to face checking, and then finishing this activity.
 */
package com.selroza.risk.identity.verify.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.selroza.risk.identity.face.view.VerityFaceDialog;
import com.selroza.risk.identity.verify.IdentityVerityEngine;
import com.selroza.risk.identity.verify.R;
import com.selroza.risk.identity.face.bean.PolicyConfigForServer;
import com.selroza.risk.identity.verify.protocol.FindOcrClassPorotocol;
import com.selroza.risk.identity.verify.protocol.ReqPolicyConfigLoader;
import com.selroza.risk.identity.face.IdentityTracker;
import com.selroza.risk.jdcn.common.permisson.FsCameraPermissonCheck;
import com.selroza.risk.jdcn.common.utils.FsGsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityLauncherActivity extends FragmentActivity {

    public static final String TAG = "IdentityLauncherAct";

    /**
     * Created lazily by showDialogIsTryAgain and set back to null by closeWarnDialog, so each new
     * prompt after a close builds a fresh dialog.
     */
    private VerityFaceDialog warnDialog;
    /**
     * Intent extras, passed as the loader arguments for the policy request; may be null when the
     * intent has no extras.
     */
    private Bundle mBundleIdentityParams;
    public static final int current_activity_code = 1;
    /**
     * Request code that ties the CAMERA permission request to its case in
     * onRequestPermissionsResult.
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 34;
    /**
     * Loading overlay, made visible when the policy request starts and hidden again in
     * onLoadFinished.
     */
    RelativeLayout lay_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Start-up trace marker, recorded before any other set-up so the trace covers the full
    	// creation.
    	StartUpTrace.recordActivityOnCreateStart("com.selroza.risk.identity.verify.activity.IdentityLauncherActivity");
        super.onCreate(savedInstanceState);
        // Full-screen window flags plus keep-screen-on, so the display does not sleep while the
        // check is running.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // On Android P and later the layout also extends into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(lp);

        setContentView(R.layout.activity_launcher_identity);
        lay_loading = (RelativeLayout) findViewById(R.id.lay_loading);
        // Extras must be captured before checkCameraPermissions, because that method may pass them
        // straight to requestPolicy.
        mBundleIdentityParams = getIntent().getExtras();
        checkCameraPermissions();
    }

    /**
     * Either starts the policy request at once or asks for CAMERA and leaves the next step to
     * onRequestPermissionsResult.
     */
    public void checkCameraPermissions() {
        if(!FsCameraPermissonCheck.hasCameraPermission(this)){
            //没有权限
            try {
                // Tracking failures are caught and printed so they cannot stop the permission
                // request.
                IdentityTracker.tracker(this,"checkCamera",null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ActivityCompat.requestPermissions(IdentityLauncherActivity.this, new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_REQUEST_CODE);
        } else {
            //有权限直接请求业务配置
            requestPolicy(mBundleIdentityParams);
            // The overlay is shown after the loader is started; onLoadFinished hides it again.
            findViewById(R.id.lay_loading).setVisibility(View.VISIBLE);
        }
    }
    //为了安卓6.0申请权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only TAKE_PHOTO_REQUEST_CODE is handled; other request codes fall through with no
        // action.
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE://调用系统相机申请拍照权限回调
                // Results are acted on only when the app targets Android M or later and
                // grantResults is non-empty; otherwise nothing further happens here.
                if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {//6.0才用动态权限
                    if (grantResults != null && grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            try {
                                IdentityTracker.tracker(this,"authority",null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            requestPolicy(mBundleIdentityParams);
                            findViewById(R.id.lay_loading).setVisibility(View.VISIBLE);
                        } else {
                            try {
                                IdentityTracker.tracker(this,"noauthority",null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A denied permission ends the flow with result code 4 and an empty
                            // bundle before the activity closes.
                            IdentityVerityEngine.getInstance().callbackFinishSDK(4, "没有相机权限","",new Bundle());
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 请求业务配置
     */
    LoaderManager.LoaderCallbacks<Bundle> initPolicyConfigCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {
        // Each load gets a new ReqPolicyConfigLoader bound to this activity and the bundle given
        // to restartLoader.
        public Loader<Bundle> onCreateLoader(int id, Bundle args) {
            return new ReqPolicyConfigLoader(IdentityLauncherActivity.this, args);
        }

        // Any failure in this method, whether a null bundle, a missing config, or an unknown code,
        // is funnelled by a thrown Exception into the single catch block, which reports result
        // code 2.
        public void onLoadFinished(Loader<Bundle> arg0, Bundle bundle) {
            lay_loading.setVisibility(View.INVISIBLE);

            try {
                    if (bundle == null) {
                        throw new Exception();
                    }
                    // A bundle without a "code" entry reads as -2, which lands in the failure
                    // branch.
                    int code = bundle.getInt("code", -2);

                    // Code 0 needs a non-null "policy_config"; without one the method throws to
                    // the catch block.
                    if (code == 0) {
                        //成功
                        PolicyConfigForServer policyConfig = (PolicyConfigForServer) bundle.get("policy_config");
                        if (null == policyConfig) {
                            throw new Exception();
                        }

                        routerForPolicyConfig(policyConfig);
                    } else if (code == 1183) {
                        //没有次数 直接弹框提示不然再次重试 然后环境风险

                        PolicyConfigForServer policyConfig = (PolicyConfigForServer) bundle.get("policy_config");
                        String msg = "server promptMsg null";
                        if (policyConfig != null) {
                            msg = policyConfig.promptMsg;
                        }


                        // The dialog is shown before tracking; the flow only ends once the user
                        // dismisses it, through environmentWarn.
                        showDialogIsTryAgain(msg);
                        // Tracking is wrapped so a failure while building the data cannot reach
                        // the outer catch and end the flow with code 2 while the dialog is still
                        // up.
                        try {
                            JSONObject data = new JSONObject();
                            data.put("pin",policyConfig.extra.userId);
                            data.put("sdkVerifyid",
                                    IdentityVerityEngine.getInstance().getIdentitySdkParams().getSessionId());
                            data.put("verifyToken",
                                    IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getVerifyToken());
                            data.put("businessId",
                                    IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getBusinessId());
                            IdentityTracker.tracker(IdentityLauncherActivity.this,"risk",data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        //失败
                        try {
                            // Any other code, such as the -2 default, is tracked as "reject" with
                            // the server code before being turned into the generic failure.
                            JSONObject data = new JSONObject();
                            data.put("Code",code);
                            data.put("p_Code","applicate");
                            IdentityTracker.tracker(IdentityLauncherActivity.this,"reject",data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        throw new Exception();
                    }
                } catch(Exception e){
                    e.printStackTrace();
                    // Reports result code 2 and an empty token, then tracks "allreject" and
                    // closes; this is the single exit for every failure in onLoadFinished.
                    IdentityVerityEngine.getInstance().callbackFinishSDK(2, "获取业务配置失败", "", new Bundle());
                    try {
                        JSONObject data = new JSONObject();
                        data.put("sdkCode",2);
                        data.put("p_Code","verify");
                        data.put("times","1");
                        IdentityTracker.tracker(IdentityLauncherActivity.this,"allreject",data);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    finish();
                }

        }

        @Override
        public void onLoaderReset(Loader<Bundle> arg0) {
        }
    };

    /**
     * Tracks the request, then starts or replaces the policy loader with the given bundle as its
     * arguments.
     */
    public void requestPolicy(final Bundle bundle){
        try {
            JSONObject data = new JSONObject();
            data.put("p_Code","applicate");
            IdentityTracker.tracker(IdentityLauncherActivity.this,"request",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callbacks object's hashCode acts as the loader id; restartLoader drops any earlier
        // loader with that id, so each call runs a fresh request instead of reusing a cached
        // result.
        getSupportLoaderManager().restartLoader(initPolicyConfigCallbacks.hashCode(), bundle, initPolicyConfigCallbacks);
    }


    /**
     * 业务配置结果分配跳转
     */
    public void routerForPolicyConfig(PolicyConfigForServer policyConfig){
        // Tracking "pass" is wrapped so missing extra fields cannot block routing.
        try {
            JSONObject data = new JSONObject();
            data.put("pin", policyConfig.extra.userId);
            data.put("p_Code", "applicate");
            data.put("config_ver", policyConfig.allInOneVersion);
            IdentityTracker.tracker(IdentityLauncherActivity.this,"pass",data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The strategy string chooses the route: "1" is face check only, "2" is OCR only, and "3"
        // is OCR followed by face check; any other value ends the flow with result code 5.
        if("1".equals(policyConfig.verificationSdk.config.sdk_verification_strategy)){
            //互金一体化sdk
            if("2".equals(policyConfig.verificationSdk.config.authentication_mode)){
                // Within strategy "1", authentication_mode "2" selects the invisible face check;
                // every other mode uses the regular face check.
                IdentityVerityEngine.getInstance().toInvisibleFaceCheck(this,null,policyConfig);
            }else{
                IdentityVerityEngine.getInstance().toFaceCheck(this,null,policyConfig);
            }
            // The activity finishes right after the face-check hand-off, since that step runs on
            // its own.
            finish();
        }else if("2".equals(policyConfig.verificationSdk.config.sdk_verification_strategy)){
            //仅本地OCR
            Bundle bundle = new Bundle();
            // The OCR bundle carries the request parameters held by the engine singleton, the user
            // id, and the whole policy config serialized to JSON under "server_data".
            bundle.putString("businessId",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getBusinessId());
            bundle.putString("appName",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getAppName());
            bundle.putString("appAuthorityKey",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getAppAuthorityKey());
            bundle.putString("verifyToken",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getVerifyToken());
            bundle.putString("pin",policyConfig.extra.userId);
            bundle.putString("trackLogId","verification_sdk");
            bundle.putString("versionName", "1.1.90");
            String serverJson = FsGsonUtil.toJsonString(policyConfig);
            Log.e("server_data_json",serverJson);
            bundle.putString("server_data", serverJson);
            bundle.putString("identitySDKUUID",IdentityVerityEngine.getInstance().getIdentitySdkParams().getSessionId());
            // The activity stays open until the OCR callback in requestOcr decides the outcome.
            requestOcr(IdentityLauncherActivity.this,bundle,policyConfig);
        }else if("3".equals(policyConfig.verificationSdk.config.sdk_verification_strategy)){
            //ocr和人脸识别都要
            Bundle bundle = new Bundle();
            bundle.putString("businessId",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getBusinessId());
            bundle.putString("appName",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getAppName());
            bundle.putString("appAuthorityKey",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getAppAuthorityKey());
            bundle.putString("verifyToken",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getVerifyToken());
            bundle.putString("pin",policyConfig.extra.userId);
            bundle.putString("trackLogId","verification_sdk");
            bundle.putString("versionName", "1.1.90");
            bundle.putString("server_data", FsGsonUtil.toJsonString(policyConfig));
            bundle.putString("identitySDKUUID",IdentityVerityEngine.getInstance().getIdentitySdkParams().getSessionId());
            // Builds the same bundle as strategy "2"; the two paths only part ways in the
            // requestOcr callback.
            requestOcr(IdentityLauncherActivity.this,bundle,policyConfig);
        }else{
            //参数错误
            IdentityVerityEngine.getInstance().callbackFinishSDK(5,"参数不合法 ："+ "sdk_verification_strategy = " +policyConfig.verificationSdk.config.sdk_verification_strategy,IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getVerifyToken(),new Bundle());
            // Result code 5 is reported with the rejected strategy value in the message and the
            // verify token.
            finish();
        }

    }

    /**
     * 反射跳转第一根
     * @param context
     * @param bundle
     */
    public void requestOcr(final Context context, final Bundle bundle, final PolicyConfigForServer policyConfig){
        // Starts OCR through FindOcrClassPorotocol's reflective call and registers a callback for
        // the result.
        FindOcrClassPorotocol.getInstance().reflectionCall(context, bundle, new FindOcrClassPorotocol.OcrCallBack() {
            @Override
            public void ocrCallBack(Bundle resultData) {
                // The strategy is read again from the same policyConfig, so "2" sends the result
                // to onlyOCRReturn and "3" to ocrReturnFace; other values do nothing.
                if ("2".equals(policyConfig.verificationSdk.config.sdk_verification_strategy)) {
                    //仅本地OCR
                    onlyOCRReturn(resultData);
                } else if ("3".equals(policyConfig.verificationSdk.config.sdk_verification_strategy)) {
                    //ocr和人脸识别都要
                    ocrReturnFace(resultData,policyConfig);
                }
            }
        });
    }

    /**
     * OCR返回信息
     * @param data
     */
    public void ocrReturnFace(Bundle data,PolicyConfigForServer policyConfig){
        // Bundle.getInt gives 0 for missing keys, so a result without "code" is treated as success
        // and a missing "retry_count" counts as 0 retries used.
        String token = data.getString("token");
        int retry_count = data.getInt("retry_count");
        String msg = data.getString("msg");
        int code = data.getInt("code");
        Log.e(TAG,"idcardCallback code =  " +code );
        if(code==0){
            //获取token,跳转第二个sdk

            int totalRetryCount = Integer.parseInt(policyConfig.verificationSdk.config.sdk_verification_retry_count) - retry_count;
            // A negative difference is only logged; the value is still written back and the flow
            // carries on.
            if(totalRetryCount < 0){
                Log.e(TAG,"身份证参数错误 totalRetryCount : " + totalRetryCount + "---ocr retry_count : " + retry_count );
            }
            //替换剩余重试次数
            policyConfig.verificationSdk.config.sdk_verification_retry_count  = ("" + totalRetryCount);

            //获取身份证信息成功
            IdentityVerityEngine.getInstance().getIdentitySdkParams().setIdCardToken(token);
            // The OCR token is stored on the engine's SDK params first, and the OCR result bundle
            // and updated config then go to the face check.
            IdentityVerityEngine.getInstance().toFaceCheck(IdentityLauncherActivity.this,data,policyConfig);
            finish();
        }else{
            // A non-zero OCR code is passed through as the final result, with OCR's own message
            // and the verify token.
            IdentityVerityEngine.getInstance().callbackFinishSDK(code, msg, IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getVerifyToken(),new Bundle());
            try {
                JSONObject json = new JSONObject();
                json.put("p_Code", "verify");
                json.put("sdkCode", code);
                IdentityTracker.tracker(this, "allreject", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }

    }
    /**
     * Finishes an OCR-only run: code 0 reports success with "allpass", and any other code is
     * reported unchanged with "allreject".
     */
    private void onlyOCRReturn(Bundle resultData){
        String token = resultData.getString("token");
        int retry_count = resultData.getInt("retry_count");
        String msg = resultData.getString("msg");
        int code = resultData.getInt("code");
        // A missing "code" reads as 0 and takes the success path.
        if(code==0){
            IdentityVerityEngine.getInstance().callbackFinishSDK(0,msg,IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getVerifyToken(),new Bundle());
            try {
                JSONObject json = new JSONObject();
                json.put("p_Code", "verify");
                IdentityTracker.tracker(this,"allpass",json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            IdentityVerityEngine.getInstance().callbackFinishSDK(code,msg,IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getVerifyToken(),new Bundle());
            try {
                JSONObject json = new JSONObject();
                json.put("sdkCode", code);
                json.put("p_Code", "verify");
                IdentityTracker.tracker(this,"allreject",json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity finishes on both branches.
        finish();
    }

    /**
     * 环境风险
     */
    private void environmentWarn() {
        // Reports result code 6 with the verify token, tracks "allreject", and closes; it is
        // reached only by dismissing the prompt from showDialogIsTryAgain.
        IdentityVerityEngine.getInstance().callbackFinishSDK(6, "环境存在风险",IdentityVerityEngine.getInstance().getPolicyConfigReqParams().getVerifyToken(),new Bundle());
        JSONObject json = new JSONObject();
        try {
            json.put("sdkCode", 6);
            json.put("p_Code", "verify");
            json.put("times","1");
            IdentityTracker.tracker(this,"allreject",json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * 单按钮 提示不能再次重试
     *
     * @param message
     */
    private void showDialogIsTryAgain(String message) {
        // An existing dialog is reused, but its key and button listeners are replaced on each
        // call.
        if (warnDialog == null) {
            warnDialog = new VerityFaceDialog(this);
        }

        // Back is consumed and ends the flow the same way as the button, so the prompt cannot be
        // skipped to stay in this activity.
        warnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按下返回键的处理方式
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The dialog is closed before environmentWarn finishes the activity.
                    closeWarnDialog();
                    environmentWarn();
                    return true;
                } else {
                    return false;
                }
            }
        });

        //去掉取消按钮
        warnDialog.setMessage(message).setSureKnow("我知道了").setSingle(true).setOnClickBottomListener(new VerityFaceDialog.OnClickBottomListener() {
            // Positive and negative clicks are left empty because the dialog is set to
            // single-button mode.
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegtiveClick() {

            }

            @Override
            public void onSureKnowClick() {
                //单按钮返回事件
                closeWarnDialog();
                environmentWarn();
            }
        });
        // The dialog is not shown once the activity is finishing, since it would have no live
        // window to attach to.
        if (!isFinishing()){
            warnDialog.show();
        }
    }

    /**
     * Dismisses and releases the dialog; setting it to null makes the next showDialogIsTryAgain
     * create a new one.
     */
    private void closeWarnDialog(){
        if (warnDialog != null){
            warnDialog.dismiss();
            warnDialog = null;
        }
    }
}
