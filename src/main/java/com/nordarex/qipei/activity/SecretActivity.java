/*
 * Shows a privacy consent screen: part of the message becomes a red underlined link that opens the
 * privacy policy page in a web view. The disagree button just closes the screen. The agree button
 * stores the choice in preferences and opens the main screen before closing.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.utils.LoginHelper;

@Deprecated
public class SecretActivity extends BaseActivity {

    private TextView messageText;
    private Button disagreeButton;
    private Button agreeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSlideable(false);
        super.onCreate(savedInstanceState);
        hideNavigationBar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_secret;
    }

    @Override
    protected void initView() {
        messageText = findViewById(R.id.message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_red_link));
        // Characters 4 to 14 of the trimmed layout text (end exclusive, so ten characters) get
        // both the colour and the click span. The text must therefore be at least 14 characters
        // long after trimming, or setSpan throws.
        SpannableString textSpan = new SpannableString(messageText.getText().toString().trim());
        textSpan.setSpan(colorSpan, 4, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new ClickableSpan() {
                             @Override
                             public void onClick(View widget) {
                                 AppToH5Bean appToH5Bean = new AppToH5Bean();
                                 appToH5Bean.setUrl("http://static.example/public-resource/html/policy.html");
                                 appToH5Bean.setTitle("");
                                 // With single-top and clear-top, an existing WebViewActivity in
                                 // the task is brought forward and anything above it is closed,
                                 // instead of a new copy being stacked.
                                 WebViewActivity.startIfHttpUrl(SecretActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                             }

                             @Override
                             public void updateDrawState(TextPaint ds) {
                                 ds.setUnderlineText(true);
                             }
                         }
                , 4, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(textSpan);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        disagreeButton = findViewById(R.id.btn_disagree);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        agreeButton = findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores isFirstTime as false before leaving so the consent is remembered; the
                // screen then finishes after starting MainNewActivity.
                PreferenceUtil.putBoolean("isFirstTime", false);
                if (LoginHelper.isAppStyle()) {
                    MainNewActivity.start3(SecretActivity.this);
                } else {
                    MainNewActivity.start3(SecretActivity.this);
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

}
