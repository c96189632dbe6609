/*
 * Developer test screen whose buttons each open one feature of the app with fixed sample
 * arguments, or show a dialog. All the wiring happens in initView, where each view id gets a click
 * listener. Two pieces of state outlive a click: selectedDate, which the calendar dialog callback
 * fills and the calendar button passes back in on the next opening, and the "erp" preference,
 * which the save button writes and initView reads back into the text field. A scan started for a
 * result is answered in onActivityResult, which shows the returned text as a toast.
 */
package com.nordarex.qipei.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import chihane.jdaddressselector.a_2;
import chihane.jdaddressselector.f;
import chihane.jdaddressselector.model.AddressDetailModel;

import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.ScanParamsBean;
import com.nordarex.qipei.course.CourseListActivity;
import com.nordarex.qipei.diqin.meeting.MeetingScanActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitClosedStoreActivity;
import com.nordarex.qipei.diqin.visit.view.template.VisitElecSumyExamineActivity;
import com.nordarex.qipei.examination.ExamListActivity;
import com.nordarex.qipei.examination.ExaminationResultActivity;
import com.nordarex.qipei.feedback.FeedbackLauncher;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mall.CartKuCunActivity;
import com.nordarex.qipei.mall.CartPurchaseActivity;
import com.nordarex.qipei.mall.ProductDetailActivity;
import com.nordarex.qipei.mall.PurGoodsListActivity;
import com.nordarex.qipei.mall.SaleGoodsListActivity;
import com.nordarex.qipei.mall.SettlementActivity;
import com.nordarex.qipei.mallnew.PurchaseGoodsActivity;
import com.nordarex.qipei.purchase.prototype.h5.PrototypeManageWebViewActivity;
import com.nordarex.qipei.purchase.prototype.rn.PrototypeDetailActivity;
import com.nordarex.qipei.qumei.activities.QmStockActivity;
import com.nordarex.qipei.rn.sample.RNSampleActivity;
import com.nordarex.qipei.sell.spotsale.SpotSaleScanGoodsActivity;
import com.nordarex.qipei.sell.checkout.FastCheckoutDialog;
import com.nordarex.qipei.sell.order.SellOrderListActivity;
import com.nordarex.qipei.statistic.ChooseCameraActivity;
import com.nordarex.qipei.statistic.EditCameraActivity;
import com.nordarex.qipei.statistic.ShopVedioActivity;
import com.nordarex.qipei.statistic.StatisticPageActivity;
import com.nordarex.qipei.utils.ShareHelper;
import com.nordarex.qipei.widget.address.AddressPresenter;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
public class TestActivity extends BaseActivity implements f, CalendarChoiceDialog.OnDateSelectedListener {

    /**
     * Last date picked in the calendar dialog, set only by onDateSelected; it stays null until the
     * first pick.
     */
    private DateDescripter selectedDate;
    /**
     * Input for the "erp" preference, assigned in initView after the save listener is registered;
     * the listener reads it only on a click, by which time it is set.
     */
    private EditText erpEdit;
    private IWXAPI api;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        // The WeChat API handle is created each time initView runs and is stored in api, which no
        // other code in this class reads.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // A single dialog instance is built here and reused by every click, so the date it reopens
        // at comes from selectedDate rather than from a new dialog.
        final CalendarChoiceDialog dialog = new CalendarChoiceDialog(this);
        dialog.setOnDateSelectedListener(this);
        findViewById(R.id.tvCalendarDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing selectedDate reopens the calendar at the last picked date;
                // onDateSelected updates it and dismisses the dialog.
                dialog.showAt(selectedDate);
            }
        });


        // The address dialog is also created once and shared by all clicks; this activity
        // implements the callback whose method a logs the chosen address.
        final a_2 addressDialog = new a_2(this, new AddressPresenter(this));
        findViewById(R.id.addressDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressDialog.a(TestActivity.this);
                addressDialog.show();
            }
        });


        findViewById(R.id.btn_sava).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the trimmed text under the "erp" key, so typing "  12345 " stores "12345",
                // which initView loads back into the field the next time the screen is built.
                PreferenceUtil.putString("erp", erpEdit.getText().toString().trim());
            }
        });

        erpEdit = (EditText) findViewById(R.id.edt_erp);
        // Prefills the field with the saved value so it survives leaving and reopening this
        // screen.
        erpEdit.setText(PreferenceUtil.getString("erp"));

        findViewById(R.id.personalMe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalMeActivity.start(TestActivity.this);
            }
        });
        findViewById(R.id.btn_crash1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exception is thrown on the main thread and nothing here catches it, so a
                // click ends the app process as an uncaught exception.
                throw new RuntimeException("TEST");
            }
        });
        findViewById(R.id.btn_crash2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.btn_crash3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.btn_my_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the photo picker through its startWithLimit entry point, with 5, true and
                // 1 as the fixed sample arguments.
                SelectPhotoActivity.startWithLimit(TestActivity.this, 5, true, 1);
            }
        });

        findViewById(R.id.task_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailActivity.start(TestActivity.this, "测试任务");
            }
        });

        findViewById(R.id.btn_exam_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the scanner with 2 as its first argument and empty strings for the other
                // two.
                ScanCodeActivity.start(TestActivity.this, 2, "", "");
            }
        });

        findViewById(R.id.btn_examination).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists exams for status "0".
                ExamListActivity.startWithStatus(TestActivity.this, "0");
            }
        });

        findViewById(R.id.btn_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the result page for the fixed id "150".
                ExaminationResultActivity.start(TestActivity.this, "150");
            }
        });

        findViewById(R.id.btn_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseListActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.btn_examreport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two report buttons call the same screen and differ only in the second
                // argument: 1 here for the exam report, 2 below for the course report; both pass
                // -1 last.
                ReportListShopActivity.start(TestActivity.this, 1, -1);
            }
        });

        findViewById(R.id.btn_coursereport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportListShopActivity.start(TestActivity.this, 2, -1);
            }
        });

        findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleGoodsListActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.settlement1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two settlement buttons open the same screen, with 0 here and 1 on the next
                // button.
                SettlementActivity.start(TestActivity.this, 0);
            }
        });

        findViewById(R.id.settlement2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettlementActivity.start(TestActivity.this, 1);
            }
        });

        findViewById(R.id.webview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.statistic_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticPageActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.btn_product_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens product detail for the fixed SKU string "200".
                ProductDetailActivity.startBySku(TestActivity.this, "200");
            }
        });

        findViewById(R.id.btn_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartPurchaseActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.btn_cart1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartKuCunActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.btn_pur_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurGoodsListActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit Context cast picks the start overload that takes a Context.
                LoginActivityNew.start((Context) TestActivity.this);
            }
        });

        findViewById(R.id.btn_vedio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopVedioActivity.start(TestActivity.this);
            }
        });
        findViewById(R.id.btn_qumei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the base class helper startSelf with a target class, instead of a static
                // start method on the target.
                startSelf(TestActivity.this, QmStockActivity.class);
            }
        });

        findViewById(R.id.btn_addcamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCameraActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.btn_editcamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCameraActivity.start(TestActivity.this);
            }
        });
        findViewById(R.id.btn_choosecamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCameraActivity.start(TestActivity.this);
            }
        });
        findViewById(R.id.btn_lantern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopInfoActivity.start(TestActivity.this);
            }
        });
        findViewById(R.id.btn_new_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainNewActivity.start3(TestActivity.this);
            }
        });
        findViewById(R.id.btn_jump_skudetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parsing gives 41288255355, which is larger than the int range, so the SKU id is
                // kept as a long for ProductDetailsJump.jump.
                long skuId = Long.parseLong("41288255355");
                Bundle bundle = new Bundle();
                bundle.putLong("id", skuId);
                bundle.putInt("sourceType", 1);
                ProductDetailsJump.jump(TestActivity.this,
                        skuId);
            }
        });
        findViewById(R.id.btn_jump_ordercenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The target is named only by a class-name string, so the compiler cannot check
                // it; if no activity with that name is registered in the installed app,
                // startActivity throws ActivityNotFoundException.
                intent.setComponent(new ComponentName(TestActivity.this,"com.jd.lib.ordercenter.neworderlist.NewOrderListActivity"));
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_jump_settlement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the fill-order flow with null as its second argument.
                DeepLinkFillOrderHelper.startFillOrder(TestActivity.this,null);
            }
        });
        findViewById(R.id.btn_h5_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppToH5Bean appToH5Bean = new AppToH5Bean();
                appToH5Bean.setRefresh(false);
                // Refresh is turned off for this page before it is handed to the web view.
                appToH5Bean.setUrl("https://shop-portal.example/sellerFourth.html");
                // The flags CLEAR_TOP and SINGLE_TOP mean that, once the intent is started with
                // them, an existing web view instance lower in the task comes back to the top and
                // gets the new intent instead of a second copy being stacked.
                WebViewActivity.startIfHttpUrl(TestActivity.this, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });

        findViewById(R.id.btn_jump_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                // Same explicit class-name launch as the order-center button, with the same
                // ActivityNotFoundException risk if the name is not registered.
                intent.setComponent(new ComponentName(TestActivity.this,"com.jd.lib.address.activity.EditOrderAddressListFloorActivity"));
                startActivity(intent);
            }
        });

        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackLauncher.launchDefault(TestActivity.this);
            }
        });

        findViewById(R.id.btn_new_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button and the old-main button make the same start3 call, so both open the
                // same screen.
                MainNewActivity.start3(TestActivity.this);
            }
        });

        findViewById(R.id.btn_old_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainNewActivity.start3(TestActivity.this);
            }
        });

        findViewById(R.id.btn_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseGoodsActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.btn_H5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppToH5Bean bean = new AppToH5Bean();
                // Unlike the upload page above, refresh is left at whatever AppToH5Bean uses by
                // default.
                String url = "https://portal-two.example/index.html";
                bean.setUrl(url);
                WebViewActivity.startIfHttpUrl(TestActivity.this, bean,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            }
        });

        findViewById(R.id.btn_diqin_visit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the closed-store visit page with every numeric id at 0 and all boolean
                // flags set to true.
                VisitClosedStoreActivity.start(TestActivity.this, 0L, 0L, 0L, 0, true, true, 0, true, 0);
            }
        });

        findViewById(R.id.btn_diqin_visit_summy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the visit summary review page with all ids at 0.
                VisitElecSumyExamineActivity.start(TestActivity.this, 0L, 0L, 0L, 0);
            }
        });

        findViewById(R.id.btn_diqin_visit_cpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ShareHelper is created for each click and shows its popup over this
                // activity.
                new ShareHelper().showSharePopup(TestActivity.this);
            }
        });

        findViewById(R.id.btn_prototype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens prototype management with the flag set to true.
                PrototypeManageWebViewActivity.launchPrototypeManage(TestActivity.this, true);
            }
        });

        findViewById(R.id.btn_scan_code_for_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchScanForResult();
            }
        });

        findViewById(R.id.btn_rn_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RNSampleActivity.startActivity(TestActivity.this);
            }
        });

        findViewById(R.id.sell_fast_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm listener has an empty body, so confirming closes nothing beyond what
                // the dialog does itself; it is shown through the framework FragmentManager with
                // no tag.
                FastCheckoutDialog.newInstance().setConfirmListener(new FastCheckoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }).show(getFragmentManager(), null);
            }
        });

        findViewById(R.id.sell_order_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellOrderListActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.sell_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two activities are started one after the other; the prototype detail for
                // "4406782" is started last, so it ends up on top and the scan screen sits under
                // it.
                SpotSaleScanGoodsActivity.start(TestActivity.this);
                PrototypeDetailActivity.launchDetail(TestActivity.this, "4406782");
            }
        });


        // 初始化会议签到
        findViewById(R.id.meeting_scan_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingScanActivity.start(TestActivity.this);
            }
        });

        findViewById(R.id.alert_dialog_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty first string is the dialog title; the two listeners toast "123" and
                // "456", so a tap shows which button's callback ran.
                com.obsarix.bdcodehelper.util.DialogUtils.showConfirmDialog(TestActivity.this, "",
                        "测试测试测试测试",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MessageUtils.showToast(TestActivity.this, "123");
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MessageUtils.showToast(TestActivity.this, "456");
                            }
                        });
            }
        });

        // Registers the same confirm dialog on the same view id again.
        findViewById(R.id.alert_dialog_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.obsarix.bdcodehelper.util.DialogUtils.showConfirmDialog(TestActivity.this, "",
                        "测试测试测试测试",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MessageUtils.showToast(TestActivity.this, "123");
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MessageUtils.showToast(TestActivity.this, "456");
                            }
                        });
            }
        });

    }

    /**
     * All setup for this screen happens in initView, so there is nothing to load here.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate has returned.
        setNavigationTitle("测试页面");
    }

    @Override
    public void a(AddressDetailModel model) {
        // Only logs the chosen address with toString; nothing from the address is stored or shown.
        LogUtils2.logDebug("addressChoice", model.toString());
    }

    @Override
    public void onDateSelected(CalendarChoiceDialog dialog, DateDescripter date) {
        // Logs the date, saves it so the next showAt reopens at this date, and then closes the
        // dialog from inside its own callback.
        LogUtils2.logInfo("calendayDialog", date.toString());
        selectedDate = date;
        dialog.dismiss();
    }

    /**
     * Builds the scanner settings, with a title, a hint, and both the flashlight switch and manual
     * code entry hidden, then starts the scan for a result.
     */
    private void launchScanForResult() {
        ScanParamsBean bean = new ScanParamsBean();
        bean.setActivityTitle("扫码");
        bean.setScanHintString("扫描商品条形码或串码");
        bean.setShowFlashSwitchView(false);
        bean.setShowInputCodeView(false);
        // The 1 passed here is the value onActivityResult matches in its case 1 branch.
        ScanCodeForResultActivity.start(TestActivity.this, 1, bean);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the scan started by launchScanForResult, is handled; any other
        // request code is ignored after super runs.
        switch (requestCode) {
            case 1:
                if(resultCode == RESULT_OK) {
                    // Shows the "result" string extra as a toast; a cancelled scan, or any result
                    // other than RESULT_OK, shows nothing.
                    MessageUtils.showToast(TestActivity.this,data.getStringExtra("result"));
                }
                break;
        }
    }
}
