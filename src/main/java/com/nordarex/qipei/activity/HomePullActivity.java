/*
 * A full-screen pull page that closes when the user taps the back area, presses back, or swipes up
 * by more than 100 pixels. Each exit posts the string "homeAnimation" on the default EventBus and
 * plays a fade-out exit animation, so a listening screen can run its own animation when this one
 * closes.
 */
package com.nordarex.qipei.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class HomePullActivity extends BaseActivity {
	@Override
	protected int setLayoutId() {
		return R.layout.activity_home_pull;
	}

	@Override
	protected void initView() {
		hideNavigationBar();
		navigationBar = (LinearLayout)findViewById(R.id.navigation_bar);
		navigationLeft = (LinearLayout)findViewById(R.id.navigation_left);
		navigationLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The event is posted after finish(); subscribers on the default bus receive the
				// plain string "homeAnimation".
				EventBus.getDefault().post("homeAnimation");
				// No enter animation for the screen revealed underneath; only this page fades out.
				overridePendingTransition(0, R.anim.exitalpha);
			}
		});
	}

	@Override
	protected void initData() {

	}

	/**
	 * Y position of the last ACTION_DOWN, held until the matching ACTION_UP.
	 */
	private float touchDownY;

	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float touchUpY = event.getY();
				// An upward swipe gives a positive difference: down at 600 and up at 450 gives
				// 150, which is more than 100, so the page closes. A downward swipe gives a
				// negative value and is ignored.
				if (touchDownY -touchUpY > 100) {
					finish();
					EventBus.getDefault().post("homeAnimation");
					overridePendingTransition(0, R.anim.exitalpha);
				}
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// The superclass finishes the activity first; the event and animation then match the other
		// two exits.
		super.onBackPressed();
		EventBus.getDefault().post("homeAnimation");
		overridePendingTransition(0, R.anim.exitalpha);

	}

	LinearLayout navigationBar;
	LinearLayout navigationLeft;
}
