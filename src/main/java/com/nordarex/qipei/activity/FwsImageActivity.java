/*
 * Shows the image at the URL from the "url" extra, loaded with rounded corners, and closes when
 * the close button is tapped.
 */
package com.nordarex.qipei.activity;

import app.image.ImageLoader2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nordarex.qipei.R;

public class FwsImageActivity extends Activity {
    private ImageView closeButton;
    private ImageView imageView;

    private String imageUrl;
    public static void start(Context context,String imageUrl){
        Intent intent=new Intent(context,FwsImageActivity.class);
        intent.putExtra("url",imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fws_image);
        imageUrl=getIntent().getStringExtra("url");

        closeButton= (ImageView) findViewById(R.id.close_btn);
        imageView= (ImageView) findViewById(R.id.image);
        // A missing or empty URL skips loading, and the image view keeps its layout default.
        if(!TextUtils.isEmpty(imageUrl)){
            ImageLoader2.loadRoundedUrl(this,imageUrl,imageView,R.drawable.placeholderid,R.drawable.placeholderid,0);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
