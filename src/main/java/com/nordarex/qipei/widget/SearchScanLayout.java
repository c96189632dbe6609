/*
 * A search bar holding an edit field, a search text button, a scan icon, a date area and a
 * search-text chip with a close icon, inflated from one layout and configured from XML attributes.
 * In search-text mode a submitted query, from the keyboard action or setSearchTextFromExternal,
 * moves into the chip while the edit field keeps a single space. Tapping the close icon reverses
 * this and then calls the optional close listener. onSearchListener is set only by
 * setOnAfterTextChangedListener, so setSearchTextFromExternal reports a query only after that
 * call.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.rx_net_login_lib.utils.DensityUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.torsalor.android.slide.SlideBackActivity;

/**
 * 带搜索摄像的布局
 */
public class SearchScanLayout extends LinearLayout {
    private TextView searchTextView;
    private ImageView scanImageView;
    private EditText searchEditText;
    private TextView dateTextView;
    private RelativeLayout dateLayout;
    private LinearLayout searchTextLayout;
    private TextView searchKeyTextView;
    private ImageView closeImageView;

    /**
     * Set once from XML attribute index 7; when true, each submitted query is moved into the chip.
     */
    private boolean searchTextMode; // 是否是搜索文本模式，用于切换搜索文本模式
    private OnSearchListener onSearchListener; // 搜索监听
    /**
     * Runs after the close icon has cleared the field and hidden the chip; when null, the clearing
     * still happens.
     */
    private OnClickListener searchCloseListener;

    private DateDescripter selectedDate; // 已选日期

    public SearchScanLayout(Context context) {
        this(context, null);
    }

    public SearchScanLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchScanLayout(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout lets the findViewById calls below find the inflated children.
        inflater.inflate(R.layout.widgets_search_scan, this, true);

        searchTextView = (TextView) findViewById(R.id.widgets_search_tv);
        scanImageView = (ImageView) findViewById(R.id.widgets_scan_iv);
        searchEditText = (EditText) findViewById(R.id.widgets_search_et);
        dateTextView = (TextView) findViewById(R.id.widgets_date_tv);
        dateLayout = (RelativeLayout) findViewById(R.id.widgets_date_layout);
        searchTextLayout = (LinearLayout) findViewById(R.id.ll_search_text_layout);
        searchKeyTextView = (TextView) findViewById(R.id.tv_search_text);
        closeImageView = (ImageView) findViewById(R.id.iv_search_close);

        // 点击清空
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                searchEditText.clearFocus();
                searchEditText.setEnabled(true);
                searchKeyTextView.setText("");
                searchTextLayout.setVisibility(GONE);

                if (searchCloseListener != null) {
                    searchCloseListener.onClick(v);
                }
            }
        });

        // Runs after the views are found, because it sets their visibility, backgrounds and sizes.
        applyAttributes(context, attrs);
    }

    /**
     * 添加属性
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position in the SearchScanView styleable, so the indices below
        // must match the order declared there. Attribute 2 defaults to a visible edit field, and
        // the other flags default to hidden or off.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SearchScanView);

        boolean isScanImageVisible = a.getBoolean(0, false);
        scanImageView.setVisibility(isScanImageVisible ? VISIBLE : GONE);

        boolean isSearchTextVisible = a.getBoolean(1, false);
        searchTextView.setVisibility(isSearchTextVisible ? VISIBLE : GONE);

        boolean isSearchEditTextVisible = a.getBoolean(2, true);
        searchEditText.setVisibility(isSearchEditTextVisible ? VISIBLE : GONE);

        boolean isEnableBg = a.getBoolean(6, false);
        if (isEnableBg) {
            searchEditText.setBackground(context.getResources().getDrawable(R.drawable.round_bg_white));
            searchTextView.setBackground(context.getResources().getDrawable(R.drawable.round_bg_white));
            scanImageView.setBackground(context.getResources().getDrawable(R.color.transparent));

            // The cast requires the edit field's parent to be a RelativeLayout. Both views receive
            // the same LayoutParams object, so they share the 10dp left margin and 11dp top and
            // bottom margins, and changing one later changes the other.
            RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) searchEditText
                    .getLayoutParams();
            int topMargin = DensityUtils.dp2px(context, 11);
            int bottomMargin = DensityUtils.dp2px(context, 11);
            editParams.setMargins(DensityUtils.dp2px(context, 10), topMargin, 0, bottomMargin);
            searchEditText.setLayoutParams(editParams);
            searchTextView.setLayoutParams(editParams);
        }


        searchTextMode = a.getBoolean(7, false);

        boolean isDateLayoutVisible = a.getBoolean(5, false);
        dateLayout.setVisibility(isDateLayoutVisible ? VISIBLE : GONE);

        String searchEditTextHint = a.getString(3);
        if (!TextUtils.isEmpty(searchEditTextHint)) {
            searchEditText.setHint(searchEditTextHint);
        }

        String searchTextHint = a.getString(4);
        if (!TextUtils.isEmpty(searchTextHint)) {
            setSearchTextHint(searchTextHint);
        }

        // The size is read in pixels, defaulting to 16dp converted to pixels, and is converted to
        // sp because setTextSize takes sp. The int casts drop any fraction.
        int defaultSize = DensityUtils.dp2px(context, 16);
        int textSizePx = (int) a.getDimension(8, defaultSize);
        int textSize = DensityUtils.px2sp(context, textSizePx);
        searchEditText.setTextSize(textSize);
        // The TypedArray is recycled only after the last read from it.
        a.recycle();
    }

    /**
     * 设置搜索框提示词
     */
    public void setSearchEditHint(CharSequence hint) {
        searchEditText.setHint(hint);
    }

    /**
     * 设置搜索按钮提示词
     */
    public void setSearchTextHint(CharSequence hint) {
        searchTextView.setHint(hint);
    }

    public void setSearchText(String text) {
        searchTextView.setText(text);
    }

    public void setSearchEditText(String text){
        searchEditText.setText(text);
    }
    
    /**
     * 延迟打开键盘
     */
    public void openKeyboardDelayed(final SlideBackActivity activity) {
        try {
            // The Handler binds to the calling thread's Looper; on a thread without one the
            // constructor throws, and the catch absorbs the exception.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 100 ms delay defers opening the keyboard. This check skips it if the
                    // activity is finishing by then.
                    if (!activity.isFinishing() && searchEditText != null) {
                        activity.openPan(searchEditText);
                    }
                }
            }, 100);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取搜索栏内容
     */
    public String getSearchEditText() {
        // The result is trimmed. After a search-text-mode submission the field holds a single
        // space, so this returns an empty string.
        return searchEditText.getText().toString().trim();
    }

    public void setEditTextOnClick(OnClickListener onClickListener) {
        // 为了不启动输入法,设置如下数据
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(false);
        ClickUtils.setOnClick(searchEditText, onClickListener);
    }

    public void setSearchTextLayoutListener(OnClickListener onClickListener) {
        ClickUtils.setOnClick(searchTextLayout, onClickListener);
    }

    /**
     * 设置扫描按钮是否可见
     */
    public void setScanImageVisible(boolean visible) {
        if (visible) {
            scanImageView.setVisibility(VISIBLE);
        } else {
            scanImageView.setVisibility(GONE);
        }
    }

    /**
     * 设置搜索按钮点击事件
     */
    public void setSearchClickListener(OnClickListener clickListener) {
        searchTextView.setOnClickListener(clickListener);
    }

    /**
     * 设置扫描按钮点击事件
     */
    public void setScanClickListener(OnClickListener clickListener) {
        scanImageView.setOnClickListener(clickListener);
    }

    public void setSearchCloseListener(OnClickListener clickListener) {
        this.searchCloseListener = clickListener;
    }

    public void setScanClick(View.OnClickListener listener) {
        // The wrapper always passes scanImageView to the caller's listener, whatever view
        // ClickUtils reports.
        ClickUtils.setOnClick(scanImageView, new ClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                listener.onClick(scanImageView);
            }
        });
    }

    public String getSelectedDate() {
        // Joins year, month and day with hyphens, without zero padding, or returns null when no
        // date is held.
        return selectedDate != null ? (selectedDate.getYear() + "-" + selectedDate.getMonth() + "-" + selectedDate.getDay()) : null;
    }

    /**
     * 文本输入监听
     */
    public void setOnAfterTextChangedListener(final OnSearchListener listener) {
        this.onSearchListener = listener;
        // The search action key is set here. The callback below treats the search action, the done
        // action, or an Enter key-down as a submission and consumes it by returning true.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //设置监听按键
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (listener != null) {
                        // The query is trimmed before it is reported, and it is reported before
                        // the chip switch, so the listener runs while the field still holds the
                        // typed text.
                        listener.onSearch(searchEditText.getText().toString().trim());
                    }

                    // 如果是搜索文本模式
                    if (searchTextMode) {
                        // 输入文本后，将输入框的显示文本改为搜索文本
                        searchKeyTextView.setText(searchEditText.getText().toString().trim());
                        // The field is left with a single space while the chip shows the query;
                        // the close icon is what empties the field.
                        searchEditText.setText(" ");
                        searchEditText.setEnabled(true);
                        searchTextLayout.setVisibility(VISIBLE);
                    }

                    // The keyboard is hidden on every submission, in either mode.
                    hideKeyboard();

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 外部手动设置完搜索内容，触发文本改变，效果和手动输入按键盘回车一样
     */
    public void setSearchTextFromExternal(String text) {
        // Unlike the keyboard path, this passes the untrimmed text to onSearch and leaves the
        // keyboard as it is, while the chip gets the trimmed field content.
        setSearchEditText(text);
        // 手动触发onSearch
        if (onSearchListener != null) {
            onSearchListener.onSearch(text);
        }

        // 同搜索触发回车一样，将输入框转换为搜索文本形式
        if (searchTextMode) {
            // 输入文本后，将输入框的显示文本改为搜索文本
            searchKeyTextView.setText(searchEditText.getText().toString().trim());
            searchEditText.setText(" ");
            searchEditText.setEnabled(true);
            searchTextLayout.setVisibility(VISIBLE);
        }
    }

    public String getSearchKey() {
        // Returns the chip text, which is the last query submitted in search-text mode, or empty
        // after the close icon or before any submission.
        return searchKeyTextView.getText().toString();
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active. The field's window token is
        // null while the view is detached.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    public interface OnSearchListener {
        void onSearch(String value);
    }
}
