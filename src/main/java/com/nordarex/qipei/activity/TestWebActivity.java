/*
 * Takes a URL typed into a text field and opens it in the app's web view. The Go button checks the
 * text and picks the share-button setting, and openWebPage packs the URL and the options into an
 * AppToH5Bean for WebViewActivity.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class TestWebActivity extends AppCompatActivity {
    EditText urlEdit;
    Button goButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_web);

        urlEdit = (EditText) findViewById(R.id.ed_view);
        goButton = (Button) findViewById(R.id.btn);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEdit.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    MessageUtils.showToast(TestWebActivity.this, "url不能是空");
                } else if (url.contains("newFission")) {
                    openWebPage(url, false, true);
                } else {
                    openWebPage(url, true, true);
                }
            }
        });
    }

    /**
     * Refresh is always off. tongTianTa is passed as true by both callers, and the clear-top and
     * single-top flags reuse an existing web view instance.
     */
    private void openWebPage(String url, boolean showShareBtn, boolean tongTianTa) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(showShareBtn);
        appToH5Bean.setTongTianTa(tongTianTa);
        WebViewActivity.startIfHttpUrl(this, appToH5Bean,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
