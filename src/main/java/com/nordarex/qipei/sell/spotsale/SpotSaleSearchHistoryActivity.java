/*
 * Keyword picker that is started for a result. The caller's current keyword fills the box first,
 * and the keyword chosen by typing, by the keyboard's search key or by tapping a history row goes
 * back under SEARCH_KEY. History is a list of strings stored as one JSON text in private
 * SharedPreferences. initData loads it, returnSearchKey reorders and trims it, and saveHistory
 * writes it back. showHistory rebuilds the rows from historyList, so it must run again after any
 * change for that change to show.
 */
package com.nordarex.qipei.sell.spotsale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.GsonUtils;

/**
 * 快速查找商品的搜索页：输入关键字或点选历史记录，关键字以 SEARCH_KEY 返回给发起页。历史记录保存在本机，最近的在前。
 */
public class SpotSaleSearchHistoryActivity extends BaseActivity implements View.OnClickListener {
    private static final String PREFS_NAME = "spot_sale_search";
    private static final String KEY_HISTORY = "history";
    /**
     * Cap on kept keywords; the oldest falls off the end when a new one pushes the count past it.
     */
    private static final int MAX_HISTORY = 10;

    private EditText searchEdit;
    private LinearLayout historyLayout;
    /**
     * Starts empty, so showHistory and returnSearchKey work when nothing is stored or parsing
     * fails.
     */
    private List<String> historyList = new ArrayList<>();

    /**
     * Needs an Activity, because the keyword comes back through startActivityForResult to the
     * caller's onActivityResult with this requestCode.
     */
    public static void start(Activity context, String searchKey, int requestCode) {
        Intent intent = new Intent(context, SpotSaleSearchHistoryActivity.class);
        intent.putExtra("SEARCH_KEY", searchKey);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_spot_sale_search_history;
    }

    @Override
    protected void initView() {
        setNavigationTitle("查找商品");
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no keyword.
                finish();
            }
        });
        searchEdit = findViewById(R.id.search_history_et);
        historyLayout = findViewById(R.id.search_history_list);
        ClickUtils.setOnClick(findViewById(R.id.search_history_confirm), this);
        ClickUtils.setOnClick(findViewById(R.id.search_history_clear), this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    returnSearchKey(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // Fills the box with the caller's keyword and puts the cursor at its end; a null or empty
        // key leaves the box empty.
        String searchKey = getIntent().getStringExtra("SEARCH_KEY");
        if (!TextUtils.isEmpty(searchKey)) {
            searchEdit.setText(searchKey);
            searchEdit.setSelection(searchKey.length());
        }
    }

    @Override
    protected void initData() {
        // A null default means nothing was ever saved, and then historyList stays the empty list
        // from its field.
        String json = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_HISTORY, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                historyList = GsonUtils.jsonToList(json, String.class);
            } catch (Exception e) {
                // Stored text that cannot be parsed is dropped, leaving an empty history that the
                // next save overwrites.
                historyList = new ArrayList<>();
            }
        }
        showHistory();
    }

    private void showHistory() {
        // Removes the old rows first, since this also runs again after the history is cleared.
        historyLayout.removeAllViews();
        // final, so each row's listener returns its own keyword.
        for (final String keyword : historyList) {
            // Inflated against historyLayout but not attached, so the row gets that layout's
            // params and is added by addView below.
            TextView itemView = (TextView) getLayoutInflater().inflate(R.layout.item_spot_sale_search_history, historyLayout, false);
            itemView.setText(keyword);
            ClickUtils.setOnClick(itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSearchKey(keyword);
                }
            });
            historyLayout.addView(itemView);
        }
    }

    private void saveHistory() {
        // apply() writes in the background, so the finish() that follows does not wait on storage.
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_HISTORY, GsonUtils.toJson(historyList));
        editor.apply();
    }

    /**
     * A non-empty keyword moves to the head of the history (at most ten are kept). The keyword, empty or not, goes
     * back to the search page.
     */
    private void returnSearchKey(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Removing first keeps a single copy. With history [b, a] and keyword a, the list
            // becomes [b] and then [a, b], not [a, b, a].
            historyList.remove(keyword);
            historyList.add(0, keyword);
            // Drops from the tail, where the oldest keyword sits; a new keyword on a full list of
            // ten pushes out the last one.
            while (historyList.size() > MAX_HISTORY) {
                historyList.remove(historyList.size() - 1);
            }
            saveHistory();
        }
        // An empty keyword still comes back with RESULT_OK, so the caller sees a cleared search
        // rather than a cancel.
        Intent data = new Intent();
        data.putExtra("SEARCH_KEY", keyword);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_history_confirm:
                returnSearchKey(searchEdit.getText().toString().trim());
                break;
            // Clears both memory and storage, then rebuilds the rows so they vanish at once.
            case R.id.search_history_clear:
                historyList.clear();
                saveHistory();
                showHistory();
                break;
            default:
                break;
        }
    }
}
