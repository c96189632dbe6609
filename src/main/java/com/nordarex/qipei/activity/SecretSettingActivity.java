/*
 * Privacy settings screen. Four rows show whether the location, camera, storage and phone-state
 * permissions are granted; they are refreshed on every onResume, and tapping any of them opens the
 * app's system settings page. Three rule texts get a two-colour style and a link to a policy page.
 * The personalised-recommendation switch starts from the login init JSON kept by LoginHelper, and
 * a tap asks the server to change it, with a confirmation first when turning it off. Only a
 * successful reply flips the switch, posts an EventBus message and writes the updated JSON back.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.sxnet.SxServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.CommonEnableDataBean;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.h5.HiddenWebActivity;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.upload.QipeiApi;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.widget.dialog.ConfirmDialogs;
import com.suke.widget.SwitchButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import com.obsarix.bdcodehelper.util.GsonUtils;
/**
 * @desc 隐私设置页面
 */
public class SecretSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView locationSwitchText;
    private View switchLayout;
    private TextView locationRuleText;
    private TextView cameraSwitchText;
    private TextView cameraRuleText;
    private TextView storageSwitchText;
    private TextView storageRuleText;
    private TextView infoSwitchText;

    /**
     * Reflects the server-side recommendation setting; in this code it changes only from the
     * stored data in initView and after a successful response in updateRecommendEnabled.
     */
    private SwitchButton enableRecSwitch;
    private Dialog dialog;


    /**
     * Parsed copy of the stored login init JSON; it is edited and written back after a successful
     * toggle, so it stays in step with LoginHelper.
     */
    private ConmmonLoginInitDataBean loginInitData;
    /**
     * Target value of the pending toggle: 1 to enable, 0 to disable, -1 before any tap. The
     * response handler reads this field when the reply arrives, not the value that was sent.
     */
    private int operateState = -1;


    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SecretSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_secret_setting;
    }

    @Override
    protected void initView() {
        setNavigationTitle("");
        setGrayDarkStatusbar();
        showNavigationBar();
        locationSwitchText = findViewById(R.id.tv_location_switch);
        switchLayout=findViewById(R.id.switch_button_layout);
        locationRuleText = findViewById(R.id.tv_location_rule);
        cameraSwitchText = findViewById(R.id.tv_camera_switch);
        cameraRuleText = findViewById(R.id.tv_camera_rule);
        storageSwitchText = findViewById(R.id.tv_storage_switch);
        storageRuleText = findViewById(R.id.tv_storage_rule);
        infoSwitchText = findViewById(R.id.tv_infomation_switch);

        enableRecSwitch=findViewById(R.id.switch_button);
        locationSwitchText.setOnClickListener(this);
        cameraSwitchText.setOnClickListener(this);
        storageSwitchText.setOnClickListener(this);
        infoSwitchText.setOnClickListener(this);

        // Null or malformed JSON ends in the catch or fails the null check, leaving the switch at
        // its layout default. Values of enableRec other than 0 and 1 also leave it unchanged.
        String userInitInfo = LoginHelper.getUserCheckInit();

        try {
            // 将Json数据解析成相应的映射对象
            loginInitData = GsonUtils.fromJson(userInitInfo, ConmmonLoginInitDataBean.class);
            if(loginInitData!=null&&loginInitData.getData()!=null){
                int enableRec=loginInitData.getData().getEnableRec();
                if(enableRec==1){
                    enableRecSwitch.setChecked(true);
                }else if(enableRec == 0){
                    enableRecSwitch.setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        enableRecSwitch.setEnableEffect(false);

        // Taps go to the surrounding layout rather than the switch. Turning off needs confirmation
        // in a dialog, while turning on sends the request directly. In both cases operateState is
        // set first, because the response handler uses it to decide what to apply.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enableRecSwitch.isChecked()){
                    dialog=ConfirmDialogs.showConfirmDialog(false, SecretSettingActivity.this, "关闭个性推荐后,我们无法为您提供商品推荐服务,这可能影响您的购物体验,是否确认关闭", "", "", new ConfirmDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            operateState=0;
                            updateRecommendEnabled(operateState);
                            // Closes the dialog once the request has been sent; the switch itself
                            // waits for the response.
                            dialog.cancel();
                            dialog.dismiss();
                        }
                    });

                }else {
                    operateState=1;
                    updateRecommendEnabled(operateState);
                }
            }
        });
        findViewById(R.id.agreement_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setUrl("http://static.example/public-resource/html/policy.html");
                appToH5Bean.setTitle(getString(R.string.login_secret_text));
                // Opens the privacy policy in HiddenWebActivity, titled with the login_secret_text
                // string, using the same single-top and clear-top flags as the policy links.
                HiddenWebActivity.start(SecretSettingActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        });
    }

    @Override
    protected void initData() {
        // The same two colour span objects are attached to all three rule texts, and flag 33 is
        // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. Each text is split at index 2: the first two
        // characters are gray and the rest blue. Characters 2 to 8 are also the clickable link, so
        // each trimmed text must be at least 8 characters long or setSpan throws.
        ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.privacy_subtitle_gray));
        ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.privacy_subtitle_blue));

        SpannableString locationSpan = new SpannableString(locationRuleText.getText().toString().trim());
        locationSpan.setSpan(firstColorSpan, 0, 2, 33);
        locationSpan.setSpan(secondColorSpan, 2, locationSpan.length(), 33);
        locationSpan.setSpan(new ClickableSpan() {
                                 @Override
                                 public void onClick(View widget) {
                                     AppToH5Bean appToH5Bean = new AppToH5Bean();
                                     appToH5Bean.setUrl("https://policy.example/bc-geo-policy.html");
                                     appToH5Bean.setTitle("");
                                     // Opens the location policy page; single-top with clear-top
                                     // brings an existing WebViewActivity forward instead of
                                     // stacking another.
                                     WebViewActivity.startIfHttpUrl(SecretSettingActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                 }

                                 @Override
                                 public void updateDrawState(TextPaint ds) {
                                     // Turns off the underline that ClickableSpan draws by
                                     // default, so the link shows only through the blue colour
                                     // span.
                                     ds.setUnderlineText(false);
                                 }
                             }
                , 2, 8, 33);
        locationRuleText.setText(locationSpan);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        locationRuleText.setMovementMethod(LinkMovementMethod.getInstance());


        SpannableString cameraSpan = new SpannableString(cameraRuleText.getText().toString().trim());
        cameraSpan.setSpan(firstColorSpan, 0, 2, 33);
        cameraSpan.setSpan(secondColorSpan, 2, cameraSpan.length(), 33);
        cameraSpan.setSpan(new ClickableSpan() {
                               @Override
                               public void onClick(View widget) {
                                   AppToH5Bean appToH5Bean = new AppToH5Bean();
                                   // Camera policy page, with the same span layout as the location
                                   // text.
                                   appToH5Bean.setUrl("https://policy.example/bc-camera-policy.html");
                                   appToH5Bean.setTitle("");
                                   WebViewActivity.startIfHttpUrl(SecretSettingActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                               }

                               @Override
                               public void updateDrawState(TextPaint ds) {
                                   ds.setUnderlineText(false);
                               }
                           }
                , 2, 8, 33);
        cameraRuleText.setText(cameraSpan);
        cameraRuleText.setMovementMethod(LinkMovementMethod.getInstance());


        SpannableString storageSpan = new SpannableString(storageRuleText.getText().toString().trim());
        storageSpan.setSpan(firstColorSpan, 0, 2, 33);
        storageSpan.setSpan(secondColorSpan, 2, storageSpan.length(), 33);
        storageSpan.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                                    // Photo policy page for the storage row, following the same
                                    // pattern.
                                    appToH5Bean.setUrl("https://policy.example/bc-photo-policy.html");
                                    appToH5Bean.setTitle("");
                                    WebViewActivity.startIfHttpUrl(SecretSettingActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            }
                , 2, 8, 33);
        storageRuleText.setText(storageSpan);
        storageRuleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the labels pick up changes made in system settings after
        // onClick sent the user there. Location counts as open only when both coarse and fine are
        // held, and its missing state reads go_setting; the other rows use unopen.
        if (PermissionUtils.hasPermissions(SecretSettingActivity.this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION})) {
            locationSwitchText.setText(getResources().getString(R.string.open));
        } else {
            locationSwitchText.setText(getResources().getString(R.string.go_setting));
        }

        if (PermissionUtils.hasPermission(SecretSettingActivity.this, Manifest.permission.CAMERA)) {
            cameraSwitchText.setText(getResources().getString(R.string.open));
        } else {
            cameraSwitchText.setText(getResources().getString(R.string.unopen));
        }


        if (PermissionUtils.hasPermission(SecretSettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            storageSwitchText.setText(getResources().getString(R.string.open));
        } else {
            storageSwitchText.setText(getResources().getString(R.string.unopen));
        }


        // READ_PHONE_STATE backs the information row.
        if (PermissionUtils.hasPermission(SecretSettingActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            infoSwitchText.setText(getResources().getString(R.string.open));
        } else {
            infoSwitchText.setText(getResources().getString(R.string.unopen));
        }
    }

    @Override
    public void onClick(View v) {
        // Every row opens the same app settings page; onResume picks up the new state on return.
        switch (v.getId()) {
            case R.id.tv_location_switch:
                PermissionUtils.openAppSettings(SecretSettingActivity.this);
                break;
            case R.id.tv_camera_switch:
                PermissionUtils.openAppSettings(SecretSettingActivity.this);
                break;
            case R.id.tv_storage_switch:
                PermissionUtils.openAppSettings(SecretSettingActivity.this);
                break;
            case R.id.tv_infomation_switch:
                PermissionUtils.openAppSettings(SecretSettingActivity.this);
                break;
        }

    }

    /**
     * Sends {"enabled": checkStatus} as a JSON body; if SxServiceFactory returns null, nothing is
     * sent and nothing changes.
     */
    public void updateRecommendEnabled(int checkStatus) {
        QipeiApi smsApi = SxServiceFactory.create(QipeiApi.class, "");
        if (smsApi != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("enabled", checkStatus);
                smsApi.enableRec(RequestBody.create(MediaType.parse("Content-Type, application/json"), params.toString()))
                        .compose(new ResponseTransformer<>())
                        .subscribe(new RequestObserver<CommonEnableDataBean>(this, null, false, true, false) {
                            @Override
                            public void onSuccess(CommonEnableDataBean resultData) {
                               handleEnableResult(resultData);
                            }

                            public void handleEnableResult(CommonEnableDataBean resultData) {
                                // Only a non-null reply with status 200 applies the change. For
                                // example, after confirming the off dialog operateState is 0, so
                                // the close message is posted, the switch is unchecked, enableRec
                                // becomes 0 and the whole bean is saved back as JSON. Any other
                                // status, like onFail, leaves everything as it was.
                                if (resultData!=null&&resultData.getStatus()==200) {
                                    boolean hasInitData = loginInitData != null && loginInitData.getData() != null;
                                    if(operateState==1){
                                        enableRecSwitch.setChecked(true);
                                        //发送打开和关闭消息
                                        EventBus.getDefault().post("打开个性推荐");
                                        if (hasInitData) {
                                            loginInitData.getData().setEnableRec(1);
                                        }
                                    }else if(operateState==0){
                                        EventBus.getDefault().post("关闭个性推荐");
                                        enableRecSwitch.setChecked(false);
                                        if (hasInitData) {
                                            loginInitData.getData().setEnableRec(0);
                                        }
                                    }
                                    // The bean is saved even when its data part is missing; in
                                    // that case the unchanged bean is written.
                                    if (loginInitData != null) {
                                        LoginHelper.setUserCheckInit(GsonUtils.toJson(loginInitData));
                                    }
                                }
                            }

                            @Override
                            public void onFail(Throwable e) {
                            }
                        });
            } catch (JSONException e1) {
                // Only an error while building the JSON is caught here; request failures arrive in
                // onFail, which does nothing.
                e1.printStackTrace();
            }
        }
    }
}
