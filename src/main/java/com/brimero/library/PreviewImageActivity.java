/*
 * Full-screen pager preview of images, opened for a result by start(), with a check control that
 * adds or removes the current page's image from the selected list taken from ImageStore.
 * loadImages fills the pages with all images, or only the selected ones when the "preview" extra
 * is true, and the "position" extra picks the first page. Selected images carry a 1-based
 * selectPosition matching their order in the list, shown in the check label and restored by
 * renumberSelected after a removal. On back the store is told it changed so its observers refresh.
 */
package com.brimero.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.brimero.library.store.ImageStore;
import com.brimero.library.adapter.PreviewAdapter;
import com.brimero.library.bean.ImageFolderBean;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends Activity {
	private ViewPager viewPager;
	private View checkLayout;
	private TextView checkText;

	private List<ImageFolderBean> allImages;
	private List<ImageFolderBean> selectedImages;//已选定的图片

	/**
	 * The scale-in transition is set right after starting so it applies to opening the preview.
	 */
	public static void start(Activity activity, int position, int requestCode) {
		Intent intent = new Intent(activity, PreviewImageActivity.class);
		intent.putExtra("position", position);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.common_scale_small_to_large, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.brimero.library.PreviewImageActivity");
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		// loadImages runs first because both following steps index allImages and read
		// selectedImages.
		loadImages();
        setupCheckView();
		setupViewPager();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
    }

	private void loadImages() {

		allImages = new ArrayList<ImageFolderBean>();
		selectedImages = ImageStore.getInstance().getSelectedImages();

		// With "preview" true the pages are only the selected images, so "position" indexes that
		// list rather than all images.
		if (getIntent().getBooleanExtra("preview", false)) {
			allImages.addAll(ImageStore.getInstance().getSelectedImages());
		} else {
			allImages.addAll(ImageStore.getInstance().getAllImages());
		}
	}

    private void setupCheckView() {

        checkLayout = findViewById(R.id.rl_check);
        checkText = (TextView) findViewById(R.id.ctv_check);
        // The label is enabled only when the first page's image has a positive selectPosition; its
        // text is its 1-based index in selectedImages, e.g. index 2 shows "3".
        checkText.setEnabled(allImages.get(getIntent().getIntExtra("position", 0)).selectPosition > 0);
        if (allImages.get(getIntent().getIntExtra("position", 0)).selectPosition > 0) {
            checkText.setText(""
                    + (selectedImages.indexOf(allImages.get(getIntent().getIntExtra("position", 0))) + 1));
        }
        checkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSelection();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_preview);
    }

	/**
	 * Reassigns 1-based order by list position: after the second of three is removed, the
	 * remaining two become 1 and 2.
	 */
	private void renumberSelected() {
		int count = selectedImages.size();
		for (int i = 0; i < count; i++) {
			ImageFolderBean bean = selectedImages.get(i);
			bean.selectPosition = i + 1;
		}
	}

	private void setupViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_preview);
		PreviewAdapter adapter = new PreviewAdapter(this, allImages);
		viewPager.setAdapter(adapter);
		viewPager.setPageMargin(5);
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// On each page change the label follows membership in selectedImages, showing the
				// 1-based index or blank text.
				checkText.setEnabled(selectedImages.contains(allImages.get(position)));
				if (selectedImages.contains(allImages.get(position))) {
					checkText.setText("" + (selectedImages.indexOf(allImages.get(position)) + 1));
				} else {
					checkText.setText("");
				}
			}
		});
	}
	/**
	 * Three cases for the current page's image: selected ones are removed, reset to 0 and the rest
	 * renumbered; unselected ones are appended while fewer than 5 are selected, taking the new
	 * size, e.g. a fourth image gets 4; otherwise a toast reports the limit of 5.
	 */
	private void toggleSelection() {
		ImageFolderBean image = allImages.get(viewPager.getCurrentItem());
		if (selectedImages.contains(image)) {
			selectedImages.remove(image);
			image.selectPosition = 0;
			renumberSelected();
			checkText.setEnabled(false);
		} else if (!selectedImages.contains(image) && selectedImages.size() < 5) {
			selectedImages.add(image);
			image.selectPosition = selectedImages.size();
			checkText.setEnabled(true);
			checkText.setText("" + selectedImages.size());
		} else if (!selectedImages.contains(image)) {
			ToastUtils.show(this, getResources().getString(R.string.publish_select_photo_max, 5));
		}
	}

	/**
	 * The check bar's current visibility decides whether it fades out or in.
	 */
	public void toggleControls() {
		if (checkLayout.getVisibility() == View.VISIBLE) {
			hideControls();
		} else {
			showControls();
		}
	}

	private void showControls() {
		// Visibility is set straight after the 500 ms fade starts; setFillAfter keeps the final
		// alpha once it ends.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setFillAfter(true);
		animation.setDuration(500l);
		checkLayout.startAnimation(animation);
		checkLayout.setVisibility(View.VISIBLE);
	}

	private void hideControls() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setFillAfter(true);
		animation.setDuration(500l);
		checkLayout.startAnimation(animation);
		checkLayout.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; the store notification then makes observers such as the
		// grid screen refresh, and the exit uses a scale-down animation.
		super.onBackPressed();
		ImageStore.getInstance().notifyChanged();
		overridePendingTransition(0, R.anim.common_scale_large_to_small);
	}
}
