/*
 * Runs a checkout screen with three payment lines (JPass, scan code and other pay), and keeps one
 * line visually selected with its body shown. The two static start methods pass the order id,
 * amount and goods list as Intent extras, which initData reads before asking the presenter for a
 * payment QR code and for whether to show JPass. The presenter answers through the PayView
 * callbacks below. Two 120-second CountDownTimers post poll messages every 3 s to one shared
 * Handler, and a third timer counts down the QR code's limit and then requests a new code. A final
 * pay status closes the page 3 s later, either back to the caller or into SellOrderRNActivity.
 */
package com.nordarex.qipei.sell.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallerix.ar.QRCodeEncoder;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.sell.JPassPayScanActivity;
import com.nordarex.qipei.sell.api.ISpotSaleContract;
import com.nordarex.qipei.sell.api.SpotSalePayPresenter;
import com.nordarex.qipei.sell.bean.JPassPayGoodsInfoBean;
import com.nordarex.qipei.sell.bean.PolymerizePayBean;
import com.nordarex.qipei.sell.order.SellOrderRNActivity;
import com.nordarex.qipei.utils.ClickUtils;
import com.torsalor.android.slide.StatusBarHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
/***
 * 收银台界面
 */
public class CheckoutCounterActivity extends BaseActivity implements View.OnClickListener, ISpotSaleContract.PayView {


    /**
     * Created in initData; onClick and the Handler call it directly, so both depend on initData
     * having run.
     */
    private SpotSalePayPresenter payPresenter;
    /**
     * Amount to collect, read from the VERIFY_AMOUNT extra (0 if absent); it is sent as a string
     * for the QR code and as a BigDecimal for pay confirmation.
     */
    private double verifyAmount;
    /**
     * Set by onPaymentFinished for statuses 0, 1 and 3; while false, both the back arrow and the
     * back key show the leave dialog instead of closing.
     */
    private boolean paySucceeded;
    //判断定时器是否正在进行中
    private boolean scanCodeTimerRunning;


    //应该刷新二维码的倒计时限，默认0秒，即不需要倒计时
    private int limitSeconds;
    /**
     * Null whenever no QR countdown exists: startCountTipTimer builds one only when null, and both
     * its onFinish and stopCountTipTimer reset it, so the next QR response can start a fresh
     * countdown.
     */
    private CountDownTimer countTipTimer;

    /**
     * JPass Pay
     */
    //JPass Pay Line -----start
    private RelativeLayout jPassLineLayout;
    private RelativeLayout jPassPayClickBody;
    private Button aliPayButton;
    private TextView jPassClickButton;
    private TextView jPassLineTitle;
    private ImageView jPassLineIcon;
    private ImageView jPassLineIndicator;
    //JPass Pay Line -----end

    /**
     * Scan code
     * 微信/支付宝
     */

    //扫码布局
    private RelativeLayout scanCodeLineLayout;
    private ImageView scanCodeLineIcon;
    private TextView scanCodeLineTitle;
    private ImageView scanCodeLineIndicator;

    //扫码主体
    private RelativeLayout scanCodeBody;
    private ImageView scanCodeImage;
    private TextView countDownTip;
    private TextView scanCodePayTip;
    private TextView payTip;

    /**
     * Other pay
     * 现金/刷卡/京东钱包
     */

    //其他支付布局布局
    private RelativeLayout otherPayLineLayout;
    private ImageView otherPayLineIcon;
    private TextView otherPayLineTitle;
    private ImageView otherPayLineIndicator;

    //其他支付主体
    private LinearLayout otherPayBody;
    private Button otherPayCashButton;
    private Button otherPayCardButton;
    private Button otherPayJdButton;
    private Button otherPayWechatButton;
    private TextView otherPayDoneText;

    private String tradeNo = null;
    private String payNo = null;
    private long orderId = 0;
    /**
     * Channel code sent with the pay confirmation: cash and ali set 4, card 3, jd 2, wechat 1; the
     * default 4 matches the cash button selected in initView.
     */
    private int payChannel = 4;//支付方式
    /**
     * Taken from the REQUEST_CODE extra; exitCheckout returns it as the result code when fromRn is
     * set.
     */
    private int requestCode = -1;
    /**
     * Second channel code for getPayConfirm; only the cash (4) and card (3) buttons write it.
     */
    private int cardChannel = 4;
    /**
     * Stays null when the good_list extra is absent, and is passed as is to JPassPayScanActivity.
     */
    private List<JPassPayGoodsInfoBean> goodsList;

    /**
     * Order must match the in_idx_button_* constants (cash 0, card 1, jd 2, wechat 3, ali 4),
     * because selectOtherPayButton selects by position.
     */
    private ArrayList<Button> payButtons = new ArrayList<>();

    //判断是否从rn跳转过来
    private boolean fromRn = false;


    /**
     * 倒计时总时间120秒、刷新间隔3秒
     */
    private long totalMillis = 60 * 2 * 1000;
    /**
     * Both values get set before scanCodeTimer and jPassPayTimer because field initializers run in
     * declaration order; 120000 ms in 3000 ms steps gives roughly 40 poll ticks per timer run.
     */
    private long tickInterval = 3 * 1000;

    /**
     * 打开收银台
     *
     * @param context      context
     * @param orderId      账单id
     * @param verifyAmount 需要支付的费用
     * @param goodsList    服务商品信息列表
     */
    public static void startCheckout(Activity context, long orderId, double verifyAmount, List<JPassPayGoodsInfoBean> goodsList) {
        // Adds no FROM_RN or REQUEST_CODE extra, so initData falls back to false and -1 and
        // exitCheckout sets no result.
        Intent intent = new Intent(context, CheckoutCounterActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR",true);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("VERIFY_AMOUNT", verifyAmount);
        // The cast throws ClassCastException unless the List implementation is Serializable;
        // initData reads it back under the same good_list key.
        intent.putExtra("good_list", (Serializable) goodsList);
        context.startActivity(intent);
    }

    /**
     * Same extras as startCheckout plus FROM_RN and REQUEST_CODE; the request code goes both to
     * startActivityForResult and into an extra, so exitCheckout can echo it back.
     */
    public static void startCheckoutForResult(Activity context, long orderId, double verifyAmount, boolean fromRn, List<JPassPayGoodsInfoBean> goodsList, int requestCode) {
        Intent intent = new Intent(context, CheckoutCounterActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR",true);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("VERIFY_AMOUNT", verifyAmount);
        intent.putExtra("FROM_RN", fromRn);
        intent.putExtra("REQUEST_CODE", requestCode);
        intent.putExtra("good_list", (Serializable) goodsList);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_checkout_counter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is made transparent only on API 21 and above; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarHelper.setTransparentStatusBar(this, 0, findViewById(R.id.checkout_counter_app_bar));
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.checkout_counter_app_bar_back_iv).setOnClickListener(this);

        scanCodeLineLayout = (RelativeLayout) findViewById(R.id.scan_code_line_rl);
        otherPayLineLayout = (RelativeLayout) findViewById(R.id.other_pay_line_rl);


        otherPayLineLayout.setOnClickListener(this);
        scanCodeBody = (RelativeLayout) findViewById(R.id.scan_code_body);
        countDownTip = (TextView) findViewById(R.id.count_down_tip);
        scanCodePayTip = (TextView) findViewById(R.id.scan_code_pay_tip);
        payTip = (TextView) findViewById(R.id.pay_tip);


        //JPass Pay -------start
        jPassLineLayout = (RelativeLayout) findViewById(R.id.jpass_line_rl);
        jPassPayClickBody = (RelativeLayout) findViewById(R.id.jpass_pay_click_body);
        jPassClickButton = (TextView) findViewById(R.id.jpass_click_button);
        jPassLineIndicator = (ImageView) findViewById(R.id.jpass_line_indicator);
        jPassLineTitle = (TextView) findViewById(R.id.jpass_line_title);
        jPassLineIcon = (ImageView) findViewById(R.id.jpass_line_icon);
        //JPass Pay -------end

        scanCodeLineLayout.setVisibility(View.GONE);
        scanCodeBody.setVisibility(View.GONE);

        //扫码支付
        scanCodeLineLayout.setOnClickListener(this);
        scanCodeBody.setOnClickListener(this);

        //JPass pay
        jPassLineLayout.setOnClickListener(this);
        jPassClickButton.setOnClickListener(this);

        //默认隐藏JPass Pay 选项
        jPassLineLayout.setVisibility(View.GONE);
        jPassPayClickBody.setVisibility(View.GONE);


        otherPayBody = (LinearLayout) findViewById(R.id.other_pay_body);
        otherPayCashButton = (Button) findViewById(R.id.other_pay_cash_btn);
        otherPayCardButton = (Button) findViewById(R.id.other_pay_card_btn);
        otherPayJdButton = (Button) findViewById(R.id.other_pay_jd_btn);
        otherPayWechatButton = (Button) findViewById(R.id.other_pay_wechat_btn);
        aliPayButton = (Button) findViewById(R.id.other_pay_ali_btn);

        ClickUtils.setOnClick(otherPayCashButton, this);
        ClickUtils.setOnClick(otherPayCardButton, this);
        ClickUtils.setOnClick(otherPayJdButton, this);
        ClickUtils.setOnClick(otherPayWechatButton, this);
        ClickUtils.setOnClick(aliPayButton, this);

        payButtons.add(otherPayCashButton);
        payButtons.add(otherPayCardButton);
        payButtons.add(otherPayJdButton);
        payButtons.add(otherPayWechatButton);
        payButtons.add(aliPayButton);
        // Index 0 is the cash button, which matches the default payChannel and cardChannel of 4.
        selectOtherPayButton(0);

        scanCodeLineIcon = (ImageView) findViewById(R.id.scan_code_line_icon);
        scanCodeLineTitle = (TextView) findViewById(R.id.scan_code_line_title);
        scanCodeLineIndicator = (ImageView) findViewById(R.id.scan_code_line_indicator);

        otherPayLineIcon = (ImageView) findViewById(R.id.other_pay_line_icon);
        otherPayLineTitle = (TextView) findViewById(R.id.other_pay_line_title);
        otherPayLineIndicator = (ImageView) findViewById(R.id.other_pay_line_indicator);

        otherPayDoneText = (TextView) findViewById(R.id.other_pay_done_tv);
        otherPayDoneText.setOnClickListener(this);

        scanCodeImage = (ImageView) findViewById(R.id.scan_code_pay_code_iv);

        //默认隐藏以下支付选项
        hideUnsupportedPayButtons();

        // The other-pay line starts out selected; its selected branch also calls
        // stopScanCodeTimer, which at this point only cancels the polling timer that has not
        // started yet.
        setJPassLineSelected(false);
        setScanCodeLineSelected(false);
        setOtherPayLineSelected(true);

        scanCodeLineLayout.setVisibility(View.GONE);
        scanCodeBody.setVisibility(View.GONE);

    }

    /**
     * 隐藏京东钱包、支付宝、微信支付按钮
     */
    private void hideUnsupportedPayButtons() {
        otherPayJdButton.setVisibility(View.GONE);
        aliPayButton.setVisibility(View.GONE);
        otherPayWechatButton.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (payNo == null || tradeNo == null) {
            setOtherPayLineSelected(true);
        } else {
            scanCodeLineLayout.setVisibility(View.GONE);
            scanCodeBody.setVisibility(View.GONE);
        }
        // Extras are read after the initial selection. Missing values fall back to 0, false and
        // -1, and an orderId of 0 later stops every server call with a toast and an exit.
        Intent intent = getIntent();
        if (intent != null) {
            verifyAmount = intent.getDoubleExtra("VERIFY_AMOUNT", 0);
            fromRn = intent.getBooleanExtra("FROM_RN", false);
            requestCode = intent.getIntExtra("REQUEST_CODE", -1);
            orderId = intent.getLongExtra("ORDER_ID", 0);
            if (intent.hasExtra("good_list")) {
                // Unchecked cast of the Serializable extra written by the start methods.
                goodsList = (List<JPassPayGoodsInfoBean>) intent.getSerializableExtra("good_list");
            }
        }
        LogUtils2.logDebug(TAG, verifyAmount + "----verifyAmount");
        LogUtils2.logDebug(TAG, fromRn + "------mFromRN");
        LogUtils2.logDebug(TAG, requestCode + "------mRequestCode");
        LogUtils2.logDebug(TAG, orderId + "-----mOrderId");

        // The presenter takes this activity as its PayView. Right after this, a QR code and the
        // JPass flag are requested, and whichever of polymerizePaySuccessStatus and
        // getShowJPassFlag runs last leaves its own line selected.
        payPresenter = new SpotSalePayPresenter(this);

        //收银台界面默认刷新三码合一二维码
        handler.sendEmptyMessage(POLYMERIZE_PAY_LINE_SCAN_CODE_IMAGE_REFRESH);

        //获取是否显示JPass支付方式
        payPresenter.getShowJPassPayFlag();

    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id: the line rows only switch which body is shown, while the controls
        // inside the bodies start payment work.
        switch (view.getId()) {
            case R.id.checkout_counter_app_bar_back_iv:
                if (!paySucceeded) {
                    //未支付成功时退出
                    showLeaveDialog();
                } else {
                    //支付成功时退出
                    exitCheckout();
                }
                break;
            ///// JPass
            //JPass支付行
            case R.id.jpass_line_rl:
                // Selecting the JPass line stops the QR countdown and scan polling; the JPass
                // timer starts only after JPassPayScanActivity returns RESULT_OK.
                setJPassLineSelected(true);
                setScanCodeLineSelected(false);
                setOtherPayLineSelected(false);
                break;
            //JPass支付确认点击
            case R.id.jpass_click_button:
                // An orderId of 0 means the ORDER_ID extra was absent, so the page shows a toast
                // and closes instead of starting a scan with no order.
                if (0 == orderId) {
                    MessageUtils.showToast(this, getString(R.string.getting_order_id_fail));
                    exitCheckout();
                    break;
                }

                //扫码支付方式
                JPassPayScanActivity.startForResult(
                        this,
                        String.valueOf(orderId),
                        Double.valueOf(verifyAmount),
                        goodsList,
                        JPASS_PAY_REQUEST_CODE
                );
                break;
            ///// Scan Code
            //扫码支付行
            case R.id.scan_code_line_rl:
                setJPassLineSelected(false);
                setScanCodeLineSelected(true);
                setOtherPayLineSelected(false);
                // Choosing the scan line again requests a fresh QR code; the response restarts the
                // countdown, and restarts the polling timer if it is stopped.
                handler.sendEmptyMessage(POLYMERIZE_PAY_LINE_SCAN_CODE_IMAGE_REFRESH);
                break;

            ///// Other Pay
            case R.id.other_pay_line_rl:
                setJPassLineSelected(false);
                setScanCodeLineSelected(false);
                setOtherPayLineSelected(true);
                break;
            case R.id.other_pay_cash_btn:
                // Cash and card set both channel codes; the remaining buttons change only
                // payChannel.
                cardChannel = 4;
                payChannel = 4;
                selectOtherPayButton(in_idx_button_cash);
                break;
            case R.id.other_pay_card_btn:
                cardChannel = 3;
                payChannel = 3;
                selectOtherPayButton(in_idx_button_card);
                break;
            case R.id.other_pay_jd_btn:
                payChannel = 2;
                selectOtherPayButton(in_idx_button_jd);
                break;
            case R.id.other_pay_wechat_btn:
                payChannel = 1;
                selectOtherPayButton(in_idx_button_wechat);
                break;
            case R.id.other_pay_ali_btn:
                payChannel = 4;
                selectOtherPayButton(in_idx_button_ali);
                break;
            case R.id.other_pay_done_tv:
                // Same orderId guard as the JPass confirm button.
                if (0 == orderId) {
                    MessageUtils.showToast(this, getString(R.string.getting_order_id_fail));
                    exitCheckout();
                    break;
                }
                // BigDecimal.valueOf goes through Double.toString, so an amount of 0.1 is sent as
                // 0.1 and not as the long binary expansion that new BigDecimal(0.1) would give.
                // The outcome arrives in getPayConfirmSuccess or getPayConfirmFailed.
                payPresenter.getPayConfirm(orderId, BigDecimal.valueOf(verifyAmount), payChannel, cardChannel);
                break;
            default:
                break;
        }
    }

    /**
     * Selects only the button at index and clears the rest; an index outside 0..4 leaves no button
     * selected.
     */
    private void selectOtherPayButton(int index) {
        for (int i = 0; i < payButtons.size(); i++) {
            if (i == index) {
                payButtons.get(i).setSelected(true);
                continue;
            }
            payButtons.get(i).setSelected(false);
        }
    }

    /**
     * Selecting shows the JPass body and cancels the QR countdown and scan polling. Deselecting
     * changes only colours, icons and visibility, and leaves every timer untouched.
     */
    private void setJPassLineSelected(boolean selected) {
        if (selected) {
            jPassLineLayout.setBackgroundResource(R.drawable.bg_checkout_counter_line_selected);
            jPassLineIcon.setImageResource(R.drawable.scan_code_line_icon_selected);
            jPassLineTitle.setTextColor(getResources().getColor(R.color.checkout_counter_title_selected));
            jPassLineIndicator.setImageResource(R.drawable.checkout_counter_indicator_selected);
            jPassPayClickBody.setVisibility(View.VISIBLE);

            stopCountTipTimer();
            stopScanCodeTimer();
        } else {
            jPassLineLayout.setBackgroundResource(R.drawable.bg_checkout_counter_line);
            jPassLineIcon.setImageResource(R.drawable.scan_code_line_icon_default);
            jPassLineTitle.setTextColor(getResources().getColor(R.color.white));
            jPassLineIndicator.setImageResource(R.drawable.checkout_counter_indicator_default);
            jPassPayClickBody.setVisibility(View.GONE);
        }
    }

    /**
     * Neither branch touches any timer, so callers start or stop the scan timers themselves.
     */
    private void setScanCodeLineSelected(boolean selected) {
        if (selected) {
            scanCodeLineLayout.setBackgroundResource(R.drawable.bg_checkout_counter_line_selected);
            scanCodeLineIcon.setImageResource(R.drawable.scan_code_line_icon_selected);
            scanCodeLineTitle.setTextColor(getResources().getColor(R.color.checkout_counter_title_selected));
            scanCodeLineIndicator.setImageResource(R.drawable.checkout_counter_indicator_selected);
            scanCodeBody.setVisibility(View.VISIBLE);
        } else {
            scanCodeLineLayout.setBackgroundResource(R.drawable.bg_checkout_counter_line);
            scanCodeLineIcon.setImageResource(R.drawable.scan_code_line_icon_default);
            scanCodeLineTitle.setTextColor(getResources().getColor(R.color.white));
            scanCodeLineIndicator.setImageResource(R.drawable.checkout_counter_indicator_default);
            scanCodeBody.setVisibility(View.GONE);
        }
    }

    /**
     * Selecting shows the other-pay body and cancels the QR countdown and scan polling, the same
     * as selecting JPass.
     */
    private void setOtherPayLineSelected(boolean selected) {
        if (selected) {
            otherPayLineLayout.setBackgroundResource(R.drawable.bg_checkout_counter_line_selected);

            otherPayLineIcon.setImageResource(R.drawable.other_pay_line_icon_selected);
            otherPayLineTitle.setTextColor(getResources().getColor(R.color.checkout_counter_title_selected));
            otherPayLineIndicator.setImageResource(R.drawable.checkout_counter_indicator_selected);
            otherPayBody.setVisibility(View.VISIBLE);

            stopCountTipTimer();
            stopScanCodeTimer();
        } else {
            otherPayLineLayout.setBackgroundResource(R.drawable.bg_checkout_counter_line);

            otherPayLineIcon.setImageResource(R.drawable.other_pay_line_icon_default);
            otherPayLineTitle.setTextColor(getResources().getColor(R.color.white));
            otherPayLineIndicator.setImageResource(R.drawable.checkout_counter_indicator_default);
            otherPayBody.setVisibility(View.GONE);
        }
    }

    /**
     * With fromRn the caller gets requestCode as the result code; otherwise no result is set, so a
     * caller waiting for a result sees RESULT_CANCELED.
     */
    private void exitCheckout() {
        if (fromRn) {
            //从RN进入时返回结果码
            setResult(requestCode);
        }
        finish();
    }


    /**
     * 支付确认成功
     *
     * @param isSuccess 是否成功
     */
    @Override
    public void getPayConfirmSuccess(boolean isSuccess) {
        // Leaves through exitCheckout once the presenter reports the confirmation, without
        // changing paySucceeded.
        LogUtils2.logDebug(TAG, "==获取支付确认成功==");
        ToastUtils.show(this, "支付确认成功");
        exitCheckout();
    }

    /**
     * 支付确认失败
     *
     * @param message 失败信息
     */
    @Override
    public void getPayConfirmFailed(String message) {
        // The page stays open, so the user can pick a channel and press done again.
        LogUtils2.logDebug(TAG, "==获取支付确认失败==");
        ToastUtils.show(this, "支付确认失败");
    }

    @Override
    public void getShowJPassFlag(boolean isShowJPassFlag) {
        // A false flag changes nothing, so the JPass line stays hidden as initView left it.
        if (isShowJPassFlag) {
            jPassLineLayout.setVisibility(View.VISIBLE);
            jPassPayClickBody.setVisibility(View.VISIBLE);

            // Selecting JPass here also stops scan polling and the QR countdown, even if a QR
            // response has already started them.
            setJPassLineSelected(true);
            setScanCodeLineSelected(false);
            setOtherPayLineSelected(false);
        }


    }

    /**
     * JPass Pay轮询支付状态
     *
     * @param payStatus 支付状态
     */
    @Override
    public void pollJPassPayStatus(int payStatus) {

        // Only 0, 1 and 3 end the flow through onPaymentFinished; any other value falls to
        // default, so the polling timers keep asking.
        switch (payStatus) {
            case 0://支付失败
                MessageUtils.showToast(this, getString(R.string.pay_failure));
                onPaymentFinished();
                break;
            case 1://支付成功
                MessageUtils.showToast(this, getString(R.string.pay_success));
                onPaymentFinished();
                break;
            case 3://撤销
                MessageUtils.showToast(this, getString(R.string.cancel_failure));
                onPaymentFinished();
                break;
            default:
                break;
        }
    }


    /**
     * 聚合支付二维码获取成功
     *
     * @param payResultBean 二维码信息
     */
    @Override
    public void polymerizePaySuccessStatus(PolymerizePayBean payResultBean) {
        // A null or empty code URL drops the whole response, so the scan line keeps whatever state
        // it had.
        if (!TextUtils.isEmpty(payResultBean.getCodeUrl())) {
            Bitmap bmp = QRCodeEncoder.createQRCode(payResultBean.getCodeUrl(), 500);
            scanCodeImage.setImageBitmap(bmp);
            scanCodePayTip.setVisibility(View.GONE);
            payTip.setVisibility(View.VISIBLE);

            // Line selection runs before the timers start because selecting JPass or other pay
            // would cancel them; the false calls made here leave timers alone.
            setScanCodeLineSelected(true);
            setOtherPayLineSelected(false);
            setJPassLineSelected(false);

            scanCodeLineLayout.setVisibility(View.VISIBLE);
            scanCodeBody.setVisibility(View.VISIBLE);
            scanCodeImage.setVisibility(View.VISIBLE);

            // The server's limit in seconds, counted down by the handler; 0 or less means no
            // refresh countdown, so the code stays until the polling timer ends.
            limitSeconds = payResultBean.getLimitTime();

            if (limitSeconds > 0) {
                countDownTip.setVisibility(View.VISIBLE);
                // startCountTipTimer does nothing while a countdown exists, so repeated responses
                // do not stack timers.
                startCountTipTimer();
            }

            // Polling starts only when stopped, so a QR refresh in the middle of a run keeps the
            // time left instead of restarting the 120 s window.
            if (!scanCodeTimerRunning) {
                startScanCodeTimer();
            }
        }

    }

    /**
     * 聚合支付二维码获取失败
     *
     * @param msg 失败信息
     */
    @Override
    public void polymerizePayFailStatus(String msg) {
        ToastUtils.show(this, msg);

        // On failure the scan option disappears completely until a later refresh succeeds.
        scanCodeLineLayout.setVisibility(View.GONE);
        scanCodeBody.setVisibility(View.GONE);

        setScanCodeLineSelected(false);//取消扫码选项框的扫码支付
    }


    /**
     * 完成支付
     */
    private void onPaymentFinished() {

        // Set for every final status, so later back presses close the page without the leave
        // dialog.
        paySucceeded = true;

        stopJPassPayTimer();
        stopScanCodeTimer();
        stopCountTipTimer();


        // Pending poll and countdown messages are removed, so no status request or tip update runs
        // after the timers stop; the finish message leaves the page 3000 ms later.
        handler.removeMessages(POLYMERIZE_PAY_LINE_POLL_ORDER_PAY_STATUS);
        handler.removeMessages(POLYMERIZE_PAY_LINE_SCAN_CODE_MESSAGE_FRESH_COUNT_DOWN);
        handler.sendEmptyMessageDelayed(POLYMERIZE_PAY_FINISHED, 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before handler is cleared because their callbacks post to handler.
        stopScanCodeTimer();
        stopJPassPayTimer();
        stopCountTipTimer();
        scanCodeTimer = null;
        jPassPayTimer = null;
        if (handler != null) {
            // Passing null removes every pending message, including a delayed
            // POLYMERIZE_PAY_FINISHED.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    /**
     * Sets scanCodeTimerRunning so that polymerizePaySuccessStatus does not restart a run already
     * in progress; start() begins a full 120 s run.
     */
    private void startScanCodeTimer() {
        if (scanCodeTimer != null) {
            LogUtils2.logError(TAG, "timer开始倒计时");
            scanCodeTimerRunning = true;
            scanCodeTimer.start();
        }
    }

    private void stopScanCodeTimer() {
        if (scanCodeTimer != null) {
            LogUtils2.logError(TAG, "timer结束倒计时");
            scanCodeTimerRunning = false;
            scanCodeTimer.cancel();
        }
    }


    /**
     * Started from onActivityResult when the JPass scan returns RESULT_OK, and stopped by
     * onPaymentFinished and onDestroy.
     */
    private void startJPassPayTimer() {
        if (jPassPayTimer != null) {
            LogUtils2.logError(TAG, "jPassPayTimer开始倒计时");
            jPassPayTimer.start();
        }

    }

    private void stopJPassPayTimer() {
        if (jPassPayTimer != null) {
            LogUtils2.logError(TAG, "jPassPayTimer结束倒计时");
            jPassPayTimer.cancel();
        }
    }

    private void startCountTipTimer() {
        if (countTipTimer == null) {
            // limitSeconds is read once here, so a value of 30 gives a 30000 ms timer ticking
            // every 1000 ms; each tick decrements limitSeconds through the handler.
            countTipTimer = new CountDownTimer(limitSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils2.logError(TAG, "countTipTimer 倒计时剩余时间：" + millisUntilFinished / 1000);
                    handler.sendEmptyMessage(POLYMERIZE_PAY_LINE_SCAN_CODE_MESSAGE_FRESH_COUNT_DOWN);
                }

                @Override
                public void onFinish() {
                    LogUtils2.logError(TAG, "countTipTimer 倒计时结束：");
                    // At the end the tip is hidden and the field cleared, so the next QR response
                    // can start a new countdown, and a fresh QR code is requested.
                    countDownTip.setVisibility(View.GONE);
                    countTipTimer = null;
                    handler.sendEmptyMessage(POLYMERIZE_PAY_LINE_SCAN_CODE_IMAGE_REFRESH);
                }
            };
            LogUtils2.logError(TAG, "countTipTimer开始倒计时");
            countTipTimer.start();
        }

    }

    /**
     * Does nothing when countTipTimer is null; clearing it lets startCountTipTimer build a new
     * one.
     */
    private void stopCountTipTimer() {
        if (countTipTimer != null) {
            LogUtils2.logError(TAG, "countTipTimer结束倒计时");
            countTipTimer.cancel();
            countTipTimer = null;
        }
    }

    /**
     * 返回键不能直接关闭页面
     */
    @Override
    public void onBackPressed() {
        if (!paySucceeded) {
            //返回键不能直接退出时
            showLeaveDialog();
        } else {
            //返回键能直接退出时
            exitCheckout();
        }
    }

    /**
     * 放弃支付弹窗
     */
    private void showLeaveDialog() {
        // Both buttons dismiss the dialog, and only the 放弃支付 button leaves, through exitCheckout;
        // the show and dismiss listeners only log.
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitle("确认要离开?");
        builder.setMessage("若您此时离开将放弃支付，生成的订单可在'我的订单'中查看。");
        builder.setCancelable(true);
        builder.setPositiveButton("继续支付", new MessageDialog.OnMessagePositiveListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("放弃支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                exitCheckout();
            }
        });
        MessageDialog dialog = builder.create();
        //监听Dialog显示事件
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils2.logError(TAG, "showDialog!");
            }
        });
        //监听Dialog消失事件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils2.logError(TAG, "hideDialog!");
            }
        });
        dialog.show();
    }

    /**
     * 扫码支付界面返回
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from JPassPayScanActivity starts polling; requestCode here is
        // the parameter, not the field of the same name.
        if (JPASS_PAY_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            startJPassPayTimer();

        }
    }

    //JPass Pass 扫码界面requestCode
    private static final int JPASS_PAY_REQUEST_CODE = 1;

    private static final String TAG = "CheckoutCounterActivity";

    /**
     * Message codes handled by handler; both polling timers send
     * POLYMERIZE_PAY_LINE_POLL_ORDER_PAY_STATUS, so JPass and scan payments share one status
     * request.
     */
    private static final int POLYMERIZE_PAY_LINE_POLL_ORDER_PAY_STATUS = 0x10;
    private static final int POLYMERIZE_PAY_FINISHED = 0x11;
    private static final int POLYMERIZE_PAY_LINE_SCAN_CODE_IMAGE_REFRESH = 0x12;

    private static final int POLYMERIZE_PAY_LINE_SCAN_CODE_MESSAGE_FRESH_COUNT_DOWN = 0x13;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, the
     * main thread, so handleMessage may touch views; onDestroy sets it to null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case POLYMERIZE_PAY_LINE_POLL_ORDER_PAY_STATUS://统一收款条码轮询服务端支付结果，
                    // Each server-bound message repeats the orderId guard, so an absent order
                    // closes the page on the first poll or refresh.
                    if (0 == orderId) {
                        MessageUtils.showToast(CheckoutCounterActivity.this, getString(R.string.getting_order_id_fail));
                        exitCheckout();
                        break;
                    }
                    payPresenter.getPayStatus(String.valueOf(orderId), 1);
                    break;
                case POLYMERIZE_PAY_FINISHED:
                    // With fromRn the caller gets its result; otherwise SellOrderRNActivity is
                    // opened and this page finishes.
                    if (fromRn) {
                        exitCheckout();
                    } else {
                        SellOrderRNActivity.start(CheckoutCounterActivity.this);
                        finish();
                    }
                    break;
                case POLYMERIZE_PAY_LINE_SCAN_CODE_IMAGE_REFRESH:
                    if (0 == orderId) {
                        MessageUtils.showToast(CheckoutCounterActivity.this, getString(R.string.getting_order_id_fail));
                        exitCheckout();
                        break;
                    }
                    // String.valueOf on a double keeps a decimal part, so an amount of 100 is sent
                    // as "100.0".
                    payPresenter.getPolymerizePayQrCode(String.valueOf(verifyAmount), String.valueOf(orderId));
                    break;
                case POLYMERIZE_PAY_LINE_SCAN_CODE_MESSAGE_FRESH_COUNT_DOWN:
                    // The pre-decrement runs before formatting, so with limitSeconds at 30 the
                    // first tick shows 29.
                    countDownTip.setText(String.format("还有%d秒此码将刷新", --limitSeconds));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 扫码支付轮询定时器
     */
    CountDownTimer scanCodeTimer = new CountDownTimer(totalMillis, tickInterval) {


        // Each 3 s tick asks handler to poll the order's pay status while the QR code is shown.
        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils2.logError(TAG, "timer 倒计时剩余时间：" + millisUntilFinished / 1000);
            handler.sendEmptyMessage(POLYMERIZE_PAY_LINE_POLL_ORDER_PAY_STATUS);
        }

        @Override
        public void onFinish() {
            // After 120 s without a final status, the QR code is hidden and scanCodePayTip shown;
            // clearing the flag lets the next successful QR response start polling again.
            scanCodeTimerRunning = false;
            scanCodeImage.setVisibility(View.GONE);

            scanCodePayTip.setVisibility(View.VISIBLE);
            payTip.setVisibility(View.GONE);
            LogUtils2.logError(TAG, "timer 倒计时结束：");
        }
    };


    /**
     * Polls with the same message as scanCodeTimer, but when its 120 s run ends it leaves the page
     * through POLYMERIZE_PAY_FINISHED, even without a final status.
     */
    CountDownTimer jPassPayTimer = new CountDownTimer(totalMillis, tickInterval) {

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils2.logError(TAG, "jPassPayTimer 倒计时剩余时间：" + millisUntilFinished / 1000);
            handler.sendEmptyMessage(POLYMERIZE_PAY_LINE_POLL_ORDER_PAY_STATUS);
        }

        @Override
        public void onFinish() {
            LogUtils2.logError(TAG, "jPassPayTimer 倒计时结束：");
            // If handler is already null, the resulting NullPointerException is caught and logged
            // instead of thrown.
            try {
                handler.sendEmptyMessage(POLYMERIZE_PAY_FINISHED);
            } catch (Exception e) {
                LogUtils2.logError(TAG, e.getMessage());
            }
        }
    };

    /**
     * Positions in payButtons, which onClick uses to pick the button to highlight.
     */
    private static final int in_idx_button_cash = 0;
    private static final int in_idx_button_card = 1;
    private static final int in_idx_button_jd = 2;
    private static final int in_idx_button_wechat = 3;
    private static final int in_idx_button_ali = 4;

}
