/*
 * Display helpers: default-display metrics read through the application context, dp-to-pixel
 * conversion by screen density, and screen width, which is 0 for a null context.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

	public static DisplayMetrics getDisplayMetrics2(Context context) {
		if (context == null) {
			return null;
		}
		DisplayMetrics dm2 = new DisplayMetrics();
		((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm2);
		return dm2;
	}

	public static int dpToPx(Context context, int dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = getDisplayMetrics2(context);
		return dm == null ? 0 : dm.widthPixels;
	}
}
