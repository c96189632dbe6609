/*
 * Shows the login-failure screen from activity_login_fail; its static startActivity helper
 * launches it from a given Context, and the close button finishes it.
 */
package com.nordarex.qipei.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordarex.qipei.R;

public class LoginFailActivity extends Activity {

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, LoginFailActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login_fail);

		// Closing only finishes this activity; nothing is returned to the caller.
		findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}      
}
