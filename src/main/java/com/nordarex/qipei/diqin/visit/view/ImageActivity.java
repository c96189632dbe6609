/*
 * Shows a list of images full screen in a swipeable pager and lets the user remove some of them
 * before returning. The incoming ImageBean list is reduced to one display path per usable bean.
 * These paths are kept in imagePaths, with a parallel originalIndexes list that maps each page
 * back to its position in the incoming list. ImageAdapter reads imagePaths directly, so removing
 * an entry from that list changes the pager once notifyDataSetChanged runs. Deleting an image
 * records its original index as a string, and the back button or back key finishes with RESULT_OK
 * and those strings in the "del" extra.
 */
package com.nordarex.qipei.diqin.visit.view;

import app.image.ImageLoader2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView deleteText;
    private ViewPager viewPager;
    private ImageAdapter adapter;
    private TextView pageNumText;
    /**
     * Page index that the delete button removes; it is updated only in onPageSelected and starts
     * at zero.
     */
    private int currentPosition;
    /**
     * Display paths, one per kept bean; the adapter holds this same list object, so entries
     * removed here disappear from the pager.
     */
    private ArrayList<String> imagePaths;
    private ArrayList<ImageBean> imageBeans;
    /**
     * Positions in the incoming list of the deleted images, stored as strings in the order they
     * were deleted.
     */
    private ArrayList<String> deletedIndexes;
    /**
     * Same length and order as imagePaths: entry i is the incoming-list position of page i. It
     * stays null when the incoming list is null or empty.
     */
    private ArrayList<Integer> originalIndexes;
    private boolean enableDel = true;
    /**
     * Page to open first, taken from the intent and shifted down past null beans in initView.
     */
    private int currentItem = 0;
    //页面指示器
    private LinearLayout indicatorLayout;
    private ImageView[] indicators;

    public ImageActivity() {
        // Created here so finishWithResult has a list to send even when no image was deleted;
        // initView also clears it.
        deletedIndexes = new ArrayList<>();
    }

    /**
     * @param isEnableDel 是否启用删除按钮 true为启用否则不启用
     */
    public static void start(BaseActivity context, ArrayList<ImageBean> paths, int requestCode,
                             boolean isEnableDel, int currentItem) {
        // The list travels as a Serializable under "picslist", and the caller gets the deleted
        // indexes back in onActivityResult under requestCode.
        Intent intent = new Intent(context, ImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("picslist", paths);
        intent.putExtras(bundle);
        intent.putExtra("enableDel", isEnableDel);
        intent.putExtra("currentItem", currentItem);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //修改状态栏颜色
        StatusBarUtils.setStatusBarColor(this, R.color.black);
    }

    private void finishWithResult() {
        // Always returns RESULT_OK, with an empty list when nothing was deleted, so callers must
        // check the "del" list rather than the result code.
        Intent intent = new Intent();
        intent.putExtra("del", deletedIndexes);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        hideNavigationBar();
        //View
        viewPager = (ViewPager) findViewById(R.id.pager);
        backButton = (ImageView) findViewById(R.id.back);
        pageNumText = (TextView) findViewById(R.id.page_num);
        deleteText = (TextView) findViewById(R.id.text_del);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_inditicator);

        //Listener
        backButton.setOnClickListener(this);
        deleteText.setOnClickListener(this);

        //Param
        deletedIndexes.clear();
        setSlideable(false);

        imageBeans = new ArrayList<>();
        if (getIntent() != null) {
            imageBeans = (ArrayList<ImageBean>) getIntent().getExtras().getSerializable("picslist");
            enableDel = getIntent().getBooleanExtra("enableDel", true);
            currentItem = getIntent().getIntExtra("currentItem", 0);
        }

        // Hiding the button is the only way deletion is turned off; onClick itself does not check
        // enableDel.
        if (!enableDel) {
            deleteText.setVisibility(View.GONE);
        }

        imagePaths = new ArrayList();

        // A bean's local path wins over its suffix. A bean with neither is skipped without
        // touching currentItem, while a null bean may shift it.
        if (imageBeans != null && imageBeans.size() > 0) {
            originalIndexes = new ArrayList<>();

            for (int i = 0; i < imageBeans.size(); i++) {
                if (imageBeans.get(i) != null) {
                    String localFile = imageBeans.get(i).getLocationPath();
                    String suffix = imageBeans.get(i).getSuffix();
                    if (localFile != null) {
                        imagePaths.add(localFile);
                        originalIndexes.add(i);
                    } else if (suffix != null) {
                        imagePaths.add(suffix);
                        originalIndexes.add(i);
                    }
                } else {
                    //如果调整的位置大于现有图片，会发生奔溃show问题
                    if (originalIndexes.size() < currentItem) {
                        // Moves the start page down one when this null bean lies before it.
                        // Example: beans [A, null, B] with currentItem 2; at i = 1 one page is
                        // kept and 1 < 2, so currentItem becomes 1, which is B's page.
                        currentItem--;
                    }
                }
            }
        }
        // The adapter receives imagePaths itself, not a copy, which is what lets onClick remove
        // pages by editing the list.
        adapter = new ImageAdapter(this, imagePaths);
        viewPager.setAdapter(adapter);
        // Indicators must be built after imagePaths is filled because the indicator array is sized
        // from it.
        initIndicators();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The label is one-based: position 0 of 3 shows "1/3".
                pageNumText.setText(((position + 1) + "/" + imagePaths.size()));
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the label for the start page directly, so it is correct before any page change is
        // reported.
        pageNumText.setText((currentItem + 1) + "/" + imagePaths.size());
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * Creates one ImageView per page and forces every page to be rebuilt after a deletion, so
     * shifted pages show the right image.
     */
    public class ImageAdapter extends PagerAdapter {

        private Context context;
        private List<String> paths;
        /**
         * Pages are recreated after a deletion because notifyDataSetChanged sets this to the page
         * count before removal. The next that many getItemPosition calls then return POSITION_NONE,
         * so ViewPager rebuilds every page instead of keeping the view of the removed image.
         */
        private int pendingRefreshCount;

        public ImageAdapter(Context context, List<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public void notifyDataSetChanged() {
            // paths is the same list as imagePaths, so after a deletion getCount already excludes
            // the removed image, and the counter becomes the remaining count plus one. Example:
            // deleting one of three images gives 2 + 1 = 3, so the next three getItemPosition
            // calls return POSITION_NONE.
            pendingRefreshCount = getCount() + 1;
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            int result;
            // While the counter is positive, every page reports POSITION_NONE, which makes
            // ViewPager destroy and recreate it; after that the default answer applies.
            if (pendingRefreshCount > 0) {
                pendingRefreshCount--;
                result = POSITION_NONE;
            } else {
                result = super.getItemPosition(object);
            }
            return result;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, as returned by instantiateItem.
            return object instanceof View && view == ((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            try {
                String item = paths.get(position);
                // Any path containing "http" is loaded as a URL thumbnail with factor 0.2f;
                // everything else is treated as a local file path and loaded through a file Uri.
                if (item.contains("https") || item.contains("http")) {
                    ImageLoader2.loadUrlThumbnail(context, imageView, item, 0.2f);
                } else {
                    ImageLoader2.loadUri(context, imageView, Uri.fromFile(new File(paths.get(position))));
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory while loading leaves a blank ImageView that is still added
                // and returned, so the page count stays consistent.
                e.printStackTrace();
            }
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is handled here so the deleted indexes are returned instead of the default back
        // behaviour; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithResult();
                break;
            case R.id.text_del:
                // Removes the same index from imagePaths and originalIndexes to keep them
                // parallel. Example: with originalIndexes [0, 2, 3], deleting page 1 records "2"
                // and leaves [0, 3].
                if (imagePaths != null && currentPosition < imagePaths.size()) {
                    imagePaths.remove(currentPosition);
                    deletedIndexes.add("" + originalIndexes.remove(currentPosition));
                    // Finishing when the last image goes avoids a pager and indicators with zero
                    // pages.
                    if (imagePaths.size() == 0) {
                        // 图片都删光了。
                        finishWithResult();
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The indicator array is sized to the old count, so the dots are removed
                        // and rebuilt before the pager's current page is highlighted.
                        indicatorLayout.removeAllViews();
                        initIndicators();
                        updateIndicators(viewPager.getCurrentItem());
                        if (pageNumText != null) {
                            pageNumText.setText((currentPosition + 1) + "/" + imagePaths.size());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_image_pager;
    }

    //初始化指示器
    private void initIndicators() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Integer division truncates before scaling. A 1080-pixel-wide screen gives 1080 / 375 =
        // 2, so dots are 16 px with 6 px margins; widths under 375 px give size 0.
        int indicatorSize = displayMetrics.widthPixels / 375 * 8;//按375的设计宽度适配指示器的大小
        int indicatorMargin = displayMetrics.widthPixels / 375 * 3;
        // Replaces the previous array; indicatorLayout must be empty first, or old dots stay in
        // the layout.
        indicators = new ImageView[imagePaths.size()];
        for (int i = 0; i < imagePaths.size(); i++) {
            indicators[i] = new ImageView(this);
            //设置指示器的图片, 默认第0个图片设为白色
            if (i == 0) {
                indicators[i].setImageResource(R.drawable.bg_circle_ffffff);
            } else {
                indicators[i].setImageResource(R.drawable.bg_circle_gray_dark);
            }
            //设置指示器的图片按钮大小和左右上下间隔
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            lp.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
            indicators[i].setLayoutParams(lp);
            //将此图片按钮添加入指示器中
            indicatorLayout.addView(indicators[i]);
        }
    }

    /**
     * 滑动图片时 更新指示器
     */
    private void updateIndicators(int position) {
        // position is always a page index here, so the modulo leaves it unchanged; only that dot
        // stays white and the others turn gray.
        int item = position % imagePaths.size();
        for (int i = 0; i < imagePaths.size(); i++) {
            //默认全是白色
            indicators[i].setImageResource(R.drawable.bg_circle_ffffff);
            if (item != i) {
                //未选中的图片设为灰色
                indicators[i].setImageResource(R.drawable.bg_circle_gray_dark);
            }
        }
    }
}
