/*
 * Shows a centered quick-checkout dialog that cannot be canceled, where the user enters an amount
 * and an optional remark. Views are bound once in onCreateView. onStart then blocks cancelation,
 * sizes the window and attaches a TextWatcher. The watcher passes every edit of the amount box
 * through formatPrice, so the text keeps a leading ¥ and typed fraction digits past two are cut.
 * Confirm parses the amount into a BigDecimal, logs it with the remark and calls the registered
 * ConfirmListener. Cancel hides the keyboard and dismisses the dialog, and the remark area is
 * shown or hidden in place.
 */
package com.nordarex.qipei.sell.checkout;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;

import java.math.BigDecimal;

/**
 * @DESC: 快速结账弹窗
 */
public class FastCheckoutDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Inflated root view. initViews looks up every control from it, so it is set before initViews
     * runs.
     */
    private View rootView;
    /**
     * Holds the amount with a leading ¥. Both the watcher and the confirm parsing rely on that
     * prefix.
     */
    private EditText priceEdit;
    private ImageView priceClearImage;
    private EditText remarkEdit;
    private ImageView remarkClearImage;
    /**
     * showRemarkText is visible while the remark area (hideRemarkLayout plus inputLayout) is
     * hidden. onClick swaps between these two states.
     */
    private TextView showRemarkText;
    private TextView hideRemarkText;
    private TextView cancelText;
    private TextView confirmText;
    private RelativeLayout hideRemarkLayout;
    private FrameLayout inputLayout;

    /**
     * Formatter attached in initPriceInput. It rewrites the text it observes, so its own setText
     * calls re-enter it until formatPrice returns the text unchanged.
     */
    private TextWatcher priceWatcher;

    /**
     * Optional. Confirm calls it only when set, and confirm does not dismiss the dialog itself, so
     * closing after confirm is left to the listener.
     */
    private ConfirmListener confirmListener;

    /**
     * Returns a new instance with no argument bundle. The listener is attached afterwards through
     * the chaining setter.
     */
    public static FastCheckoutDialog newInstance() {
        return new FastCheckoutDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params are not applied from a
        // container. The window size is set later in setDialogWindow instead.
        rootView = inflater.inflate(R.layout.layout_fast_checkout_dialog, null);
        //初始化控件
        initViews();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        // Window size and keyboard are set here, once the dialog window exists and is about to
        // show. After setCancelable(false), back presses and outside touches cannot close it.
        super.onStart();
        //弹窗不可被取消
        setCancelable(false);
        //设置弹窗样式
        setDialogWindow();
        //初始化金额输入
        initPriceInput();
    }

    //初始化控件
    private void initViews() {
        priceEdit = (EditText) rootView.findViewById(R.id.input_price_et);
        priceEdit.setOnClickListener(this);
        // Seeds the ¥ prefix before the watcher is attached, so this setText is not reformatted.
        priceEdit.setText("¥");

        priceClearImage = (ImageView) rootView.findViewById(R.id.input_price_clear_iv);
        priceClearImage.setOnClickListener(this);

        remarkEdit = (EditText) rootView.findViewById(R.id.input_remark_et);
        remarkEdit.setOnClickListener(this);

        remarkClearImage = (ImageView) rootView.findViewById(R.id.input_remark_clear_iv);
        remarkClearImage.setOnClickListener(this);

        showRemarkText = (TextView) rootView.findViewById(R.id.show_remark_input_tv);
        showRemarkText.setOnClickListener(this);

        hideRemarkText = (TextView) rootView.findViewById(R.id.hide_remark_input_tv);
        hideRemarkText.setOnClickListener(this);

        cancelText = (TextView) rootView.findViewById(R.id.cancel_tv);
        cancelText.setOnClickListener(this);

        confirmText = (TextView) rootView.findViewById(R.id.confirm_tv);
        confirmText.setOnClickListener(this);

        hideRemarkLayout = (RelativeLayout) rootView.findViewById(R.id.hide_remark_hint_rv);

        inputLayout = (FrameLayout) rootView.findViewById(R.id.input_layout_fr);
    }

    /**
     * 设置弹窗样式
     * 大小和背景
     */
    private void setDialogWindow() {
        Window window = getDialog().getWindow();
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(0));

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int windowWidth = getResources().getDimensionPixelSize(R.dimen.fast_checkout_dialog_width);
        // Uses the fixed dimension unless it is wider than the screen, then 85% of the screen
        // width. For example, a 720 px screen with an 800 px dimension gives 612 px.
        if (windowWidth > metrics.widthPixels) {
            windowWidth = (int) (metrics.widthPixels * 0.85);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = windowWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    //初始化金额输入框
    private void initPriceInput() {
        priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing 5 after ¥0 gives ¥05, which formats to ¥5. setText fires this
                // method again, and this time formatPrice returns ¥5 unchanged, so the recursion
                // stops.
                String price = priceEdit.getText().toString().trim();
                String formatPrice = formatPrice(price, "¥");
                if (!price.equals(formatPrice)) {
                    priceEdit.setText(formatPrice);
                    // Moves the cursor back to the end after the replacement, so typing continues
                    // after the last digit.
                    priceEdit.setSelection(priceEdit.getText().length());
                }
            }
        };
        //光标移到末尾并获取焦点
        priceEdit.setSelection(priceEdit.getText().length());
        priceEdit.addTextChangedListener(priceWatcher);
        priceEdit.setFocusable(true);
        priceEdit.setFocusableInTouchMode(true);
        // The keyboard request is posted 50 ms later on the activity's decor view, so the dialog
        // window can appear before showSoftInput is called.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleKeyboard(true);
            }
        }, 50);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //清除输入金额
            case R.id.input_price_clear_iv:
                // Clearing leaves empty text, which the watcher turns back into a bare ¥ through
                // formatPrice's empty case.
                priceEdit.setText("");
                break;
            //清除输入的备注
            case R.id.input_remark_clear_iv:
                remarkEdit.setText("");
                break;
            //显示备注输入框
            case R.id.show_remark_input_tv:
                showRemarkText.setVisibility(View.GONE);
                hideRemarkLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                break;
            //隐藏备注输入框
            case R.id.hide_remark_input_tv:
                hideRemarkLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                showRemarkText.setVisibility(View.VISIBLE);
                // Hiding discards any typed remark, so a later confirm logs an empty remark.
                remarkEdit.setText("");
                break;
            //取消
            case R.id.cancel_tv:
                // The keyboard is hidden before dismissing, while priceEdit still has a window
                // token.
                toggleKeyboard(false);
                dismissAllowingStateLoss();
                break;
            //确认
            case R.id.confirm_tv:
                //输出输入的金额和备注
                BigDecimal price = null;
                // Strips every ¥ before parsing. ¥12.5 becomes 12.5, and ¥0. becomes 0., which
                // Double accepts as 0.0.
                String priceString = priceEdit.getText().toString().trim().replace("¥", "");
                if (!TextUtils.isEmpty(priceString)) {
                    try {
                        // Goes through double, so the BigDecimal takes Double.toString's form: 3
                        // becomes 3.0. A bare ¥ leaves price null through the empty check, and
                        // unparsable text leaves it null through the catch.
                        price = BigDecimal.valueOf(Double.valueOf(priceString));
                    } catch (Exception e) {
                        price = null;
                    }
                }
                if (price != null) {
                    Log.d("FastCheckoutDialog", price.toString());
                }
                //备注可以为空
                String remark = remarkEdit.getText().toString().trim();
                Log.d("FastCheckoutDialog", remark);
                if (confirmListener != null) {
                    // Only signals that confirm was pressed. The parsed price and remark are not
                    // passed on, and the dialog stays open.
                    confirmListener.onConfirm();
                }
                break;
        }
    }

    //显示或隐藏软键盘，true显示，false隐藏
    private void toggleKeyboard(boolean b) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Showing first moves focus to priceEdit, because showSoftInput works on the focused
            // view. Hiding uses priceEdit's window token, so priceEdit has to be attached.
            if (b) {
                if (priceEdit != null){
                    priceEdit.requestFocus();
                }
                imm.showSoftInput(priceEdit, 0);
            } else {
                imm.hideSoftInputFromWindow(priceEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * 格式化金额
     *
     * @param price           输入框中输入的金额
     * @param defaultCurrency 默认的货币，目前所有货币统一为人民币 ¥
     */
    private String formatPrice(String price, String defaultCurrency) {
        //一定返回¥
        StringBuilder sb = new StringBuilder();
        // Empty or fully deleted text becomes a bare ¥, so the prefix cannot be erased.
        if (TextUtils.isEmpty(price)) {
            //如果是空，则只输入¥
            sb.append(defaultCurrency);
        } else {
            // A dot right after the prefix gains a leading zero: ¥. becomes ¥0.
            if (price.equals(defaultCurrency + ".")) {
                //格式化：如果只输入"."，变为"¥0."
                sb.append(defaultCurrency + "0.");
            } else {
                // This case arises when the prefix was deleted or digits were typed before it.
                // 5¥12 becomes ¥12, and 5 becomes ¥5.
                if (price.length() >= 1 && !price.substring(0, 1).equals(defaultCurrency)) {
                    //首字符若不是¥，则从第一个¥开始截取，如果没有¥，就在前面加上¥
                    if (price.contains(defaultCurrency)) {
                        sb.append(
                                price.substring(
                                        price.indexOf(defaultCurrency),
                                        price.length()
                                )
                        );
                    } else {
                        sb.append(defaultCurrency);
                        sb.append(price);
                    }
                } else {
                    if (price.length() >= 3) {
                        // A leading zero followed by another digit is dropped: ¥05 becomes ¥5. ¥00
                        // becomes ¥0, which the next pass leaves as is.
                        if ("0".equals(price.substring(1, 2)) && !".".equals(price.substring(2, 3))) {
                            //只在长度不小于3时生效
                            //首字符开头是¥0，第3位不是.，则只保留第一个0之后的
                            sb.append(defaultCurrency);
                            sb.append(price.substring(price.indexOf("0") + 1, price.length()));
                        } else {
                            //其他种情况则判断金额是否有两位小数点，只保留前两位，多余的舍去
                            String[] split = price.split("\\.");
                            if (split.length > 1) {
                                if (split[1].length() > 2) {
                                    sb.append(split[0]);
                                    sb.append(".");
                                    sb.append(split[1].substring(0, 2));
                                }
                            }
                        }
                    } else {
                        //其他种情况则判断金额是否有两位小数点，只保留前两位，多余的舍去
                        String[] split = price.split("\\.");
                        if (split.length > 1) {
                            if (split[1].length() > 2) {
                                sb.append(split[0]);
                                sb.append(".");
                                sb.append(split[1].substring(0, 2));
                            }
                        }
                    }
                }
            }
        }
        String resultPrice = sb.toString();
        // An empty builder means no rewrite was needed. Returning the input unchanged is what lets
        // the watcher's equality check end the setText loop.
        if (TextUtils.isEmpty(resultPrice)) {
            resultPrice = price;
        }
        return resultPrice;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public FastCheckoutDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * Callback with no parameters, so receivers get neither the amount nor the remark from it.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
