/*
 * Full-window screen for using a make-up sign card on the day carried in the intent. onCreate
 * reads that day's bean and wires four clickable views. Tapping the make-up view first builds the
 * presenter through sign(), then asks it to use a card for the bean's dt. The presenter's status
 * code chooses between closing, a toast, or swapping to a success layout in place. The other views
 * close the screen, and one of them also opens the card dialog.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SignPageDataBean;
import com.nordarex.qipei.bean.SignUseCardDataBean;
import com.nordarex.qipei.presenter.SignUseCardPresenter;

import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * 补签
 */
public class RetroactiveSignActivity extends Activity implements View.OnClickListener {

    /**
     * Created on the first make-up tap by sign() and reused for later taps.
     */
    private SignUseCardPresenter signPresenter;

    /**
     * Supplies the dt value sent when the make-up view is tapped.
     */
    private SignPageDataBean.DataBean.RlBean signData;
    private ImageView closeIcon;
    private TextView getCardBtn;
    private TextView moreBtnText;
    private ImageView okImage;
    private TextView buqianView;
    private TextView descTv;
    private LinearLayout textLayout;
    private LinearLayout bottomTextLayout;

    /**
     * Only creates the presenter and its result callback. The request itself is sent afterwards by
     * onClick through signUseCard.
     */
    public void sign(){
        if (signPresenter == null){
            signPresenter = new SignUseCardPresenter(this, new SignUseCardPresenter.SignUseCardView() {
                @Override
                public void showResult(SignUseCardDataBean bean) {
                    if (bean != null){
                        // A null bean is ignored. 200 closes the screen. 2005 keeps the screen
                        // open and swaps the image and text blocks. Codes not listed do nothing.
                        switch (bean.getStatus()){
                            case 200: //补签成功
                                // finish only asks for the activity to close, so the toast after
                                // it still uses a live context.
                                finish();
                                MessageUtils.showToast(RetroactiveSignActivity.this, "补签成功");
                                break;
                            case 2001: //当天不能使用补签卡
                                MessageUtils.showToast(RetroactiveSignActivity.this, "当天不能使用补签卡");
                                break;
                            case 2002: //无签到卡
                                MessageUtils.showToast(RetroactiveSignActivity.this, "您无签到卡");
                                break;
                            case 2004: //只能在本周内使用
                                MessageUtils.showToast(RetroactiveSignActivity.this, "补签卡只能在本周起内使用");
                                break;
                            case 2005:
                                okImage.setImageResource(R.mipmap.retroactive_ok);
                                descTv.setVisibility(View.GONE);
                                textLayout.setVisibility(View.VISIBLE);
                                moreBtnText.setVisibility(View.VISIBLE);
                                bottomTextLayout.setVisibility(View.GONE);
                                break;
                            case 2006:
                                MessageUtils.showToast(RetroactiveSignActivity.this, "你已积满,不用补签了!");
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void showError(String msg) {

                }
            });
        }
    }

    public static void start(Context context, SignPageDataBean.DataBean.RlBean dataBean){
        Intent intent = new Intent(context, RetroactiveSignActivity.class);
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retroactive_sign);
        // Makes the window fill the screen in both directions, whatever size the window would
        // otherwise take.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        signData = (SignPageDataBean.DataBean.RlBean) getIntent().getSerializableExtra("dataBean");

        okImage = findViewById(R.id.retroactive_ok_imgae);
        closeIcon = findViewById(R.id.close_btn_icon);
        getCardBtn = findViewById(R.id.get_card_btn);
        moreBtnText = findViewById(R.id.more_btn_text);
        buqianView = findViewById(R.id.buqian_view);
        textLayout = findViewById(R.id.text_layout);
        descTv = findViewById(R.id.shuoming_textview);
        bottomTextLayout = findViewById(R.id.bottom_text_layout);
        // Four views are clickable, and all four are dispatched in onClick.
        closeIcon.setOnClickListener(this);
        getCardBtn.setOnClickListener(this);
        moreBtnText.setOnClickListener(this);
        buqianView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close_btn_icon:
                finish();
                break;
            case R.id.more_btn_text: //更多
                finish();
                break;
            case R.id.get_card_btn: //签到卡
                finish();
                // Closes this screen and then opens the card dialog screen in its place.
                SingDialogActivity.launch(RetroactiveSignActivity.this);
                break;
            case R.id.buqian_view: //补签
                // Must run first, because signPresenter is still null on the first tap.
                sign();
                signPresenter.signUseCard(signData.getDt());
                break;
            default:
                break;
        }
    }
}
