/*
 * A search box from an inflated layout: an EditText and a clear icon that shows only while the
 * field has text and can be edited. Text changes, the clear tap and the keyboard's search action
 * go to an optional EditCancelCallback; the search action also goes to a SearchListener, and both
 * get the trimmed text. setEditable(false) turns the box into a display: the field cannot take
 * focus, the icon hides, and onInterceptTouchEvent takes every touch so this view handles the tap.
 * bindActivity and unbind pair up to show and later hide the keyboard for one activity.
 */
package com.nordarex.qipei.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;

/**
 * 带清除按钮的搜索输入框
 */
public class EditCancelView extends LinearLayout {
    private EditText editText;
    private ImageView cancelView;

    private EditCancelCallback editCancelCallback;
    private SearchListener searchListener;
    /**
     * Held only between bindActivity and unbind, so unbind knows which activity's keyboard to
     * hide.
     */
    private Activity activity;

    public EditCancelView(Context context) {
        this(context, null);
    }

    public EditCancelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widgets_edit_cancel, this, true);
        editText = (EditText) findViewById(R.id.edit_cancel_et);
        cancelView = (ImageView) findViewById(R.id.edit_cancel_iv);
        // Hidden at start; onTextChanged and setEditable decide when it shows.
        cancelView.setVisibility(GONE);

        // 点击清空
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher first, so callbacks see the empty text
                // before onCancel runs.
                editText.setText("");
                if (editCancelCallback != null) {
                    editCancelCallback.onCancel();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (editCancelCallback != null) {
                    // Gets the text as it was before this edit.
                    editCancelCallback.beforeTextChanged(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon also needs the field to be focusable, so a read-only box that shows
                // text keeps it hidden.
                cancelView.setVisibility(s.length() > 0 && editText.isFocusable() ? VISIBLE : GONE);
                if (editCancelCallback != null) {
                    editCancelCallback.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editCancelCallback != null) {
                    editCancelCallback.afterTextChanged(s.toString());
                }
            }
        });
        // 键盘搜索键
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    // Other editor actions are not consumed and are left to the default handling.
                    return false;
                }
                // Trimmed once, and the same string goes to both listeners; an empty query is
                // passed on too.
                String content = getContent();
                if (editCancelCallback != null) {
                    editCancelCallback.onTextSubmit(content);
                }
                if (searchListener != null) {
                    searchListener.onSearch(content);
                }
                // Returning true marks the search action as handled.
                return true;
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditHintText(String hint) {
        editText.setHint(hint);
    }

    public void setBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    public String getContent() {
        // Leading and trailing spaces are removed, so text of spaces alone reads as "".
        return editText.getText().toString().trim();
    }

    public void setContent(String content) {
        editText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            // Moves the cursor to the end so typing continues after the set text. Empty text is
            // skipped, since position 0 is already the end.
            editText.setSelection(editText.getText().length());
        }
    }

    public void clear() {
        // Unlike a tap on the clear icon, this does not call onCancel, though the text watcher
        // callbacks still fire.
        editText.setText("");
    }

    /**
     * 不可编辑时只作展示，点击由外层处理
     */
    public void setEditable(boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        // The same rule as in onTextChanged: the icon shows only for editable, non-empty text.
        cancelView.setVisibility(editable && editText.length() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // editText is null until the constructor has inflated the layout, so an earlier call only
        // sets this view's own focusability.
        if (editText != null) {
            setEditable(focusable);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the field cannot take focus, every touch is intercepted, so neither the field nor
        // the icon gets it. While it is editable, the normal rule applies.
        return !editText.isFocusable() || super.onInterceptTouchEvent(ev);
    }

    /**
     * 绑定页面：输入框获取焦点并弹出键盘
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        // Focus comes first because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void unbind() {
        // Does nothing when no activity is bound, so a second call has no effect.
        if (activity != null) {
            hideKeyboard(activity);
            activity = null;
        }
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard however it was opened.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setEditCancelCallBack(EditCancelCallback callback) {
        this.editCancelCallback = callback;
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Every method has an empty default, so a caller overrides only the events it needs.
     * onTextSubmit gets trimmed text; the change callbacks get the field's text as it is.
     */
    public interface EditCancelCallback {
        default void onCancel() {
        }

        default void beforeTextChanged(String text) {
        }

        default void onTextChanged(String text) {
        }

        default void afterTextChanged(String text) {
        }

        default void onTextSubmit(String text) {
        }
    }

    public interface SearchListener {
        void onSearch(String content);
    }
}
