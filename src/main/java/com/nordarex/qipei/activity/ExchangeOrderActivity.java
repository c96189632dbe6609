/*
 * Lets the user exchange one gift item for delivery: it shows the item, collects the receiver's
 * name, phone and area, then asks for confirmation before submitting. Area data comes from
 * ExchangePresenter, starting with the top level under parent code "0", and is kept in areaMap.
 * The map, the chosen index and addressBean go to SelectAddressActivity, which reports back
 * through EventBus. The activity registers with EventBus in initView and unregisters in onDestroy,
 * and the three getAddress overloads update the shared address state.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.jd.rx_net_login_lib.util.PhoneUtils;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.ExchangeDataBean;
import com.nordarex.qipei.bean.InviteGetGoodsListDataBean;
import com.nordarex.qipei.presenter.ExchangePresenter;
import com.nordarex.qipei.widget.dialog.ConfirmDialogs;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class ExchangeOrderActivity extends BaseActivity implements View.OnClickListener {


    private InviteGetGoodsListDataBean.DataBean.ListGoodsBean goods;

    private ImageView goodsImageView;
    private TextView goodsNameView;
    private EditText receiverNameEdit;
    private EditText receiverPhoneEdit;
    private EditText detailAddressEdit;
    private TextView addressView;
    private Dialog confirmDialog;

    /**
     * Address state passed to SelectAddressActivity and rebuilt from the area-list event.
     */
    private AddressListDateBean.DataListBean addressBean;
    private String receiverName;
    private String receiverPhone;
    private String areaText;
    private String detailAddress;
    private ExchangePresenter presenter;
    /**
     * Becomes true after any area list arrives; only then can the picker be opened.
     */
    private boolean addressLoaded = false;
    /**
     * Area lists keyed by parent area code, with "0" holding the top level.
     */
    public HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaMap = new HashMap<>();
    /**
     * Stays -1 until the top-level list arrives, then becomes 0; the Integer event replaces it
     * later.
     */
    private int selectedIndex = -1;
    private ArrayList<AddressAreaListBean.DataBean> areaList = new ArrayList<>();

    /**
     * Creates the presenter once, so every request shares one callback. A successful exchange
     * shows a toast and closes the screen; a failed one shows a toast and keeps the form.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new ExchangePresenter(this, new ExchangePresenter.ExchangeView() {
                @Override
                public void onExchangeSuccess(ExchangeDataBean entity) {
                    MessageUtils.showToast(ExchangeOrderActivity.this, "兑换礼品成功");
                    finish();
                }

                @Override
                public void onExchangeError(String message) {
                    MessageUtils.showToast(ExchangeOrderActivity.this, "兑换礼品失败");
                }

                @Override
                public void showError(String message) {

                }

                @Override
                public void onAreaListLoaded(AddressAreaListBean areaListBean, String parentCode) {
                    // Stores the list under its parent code and replaces any earlier list for that
                    // code.
                    areaMap.put(String.valueOf(parentCode), areaListBean.getData());
                    addressLoaded = true;
                    if (parentCode.equals("0")) {
                        selectedIndex = 0;
                    }
                }
            });
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_exchange_order;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        EventBus.getDefault().register(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The item must be present: its name and image are shown here and its id is used in
        // submitExchange.
        goods = (InviteGetGoodsListDataBean.DataBean.ListGoodsBean)
                getIntent().getSerializableExtra("data");
        goodsImageView = (ImageView) findViewById(R.id.imageView);
        goodsNameView = (TextView) findViewById(R.id.name_views);
        goodsNameView.setText(goods.getName());
        ImageLoader2.loadUrl(this, goodsImageView, goods.getImg(), R.mipmap.ic_home_default,
                R.mipmap.ic_home_default);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.change_btn).setOnClickListener(this);
        receiverNameEdit = (EditText) findViewById(R.id.name_Views);
        receiverPhoneEdit = (EditText) findViewById(R.id.phone_view);
        detailAddressEdit = (EditText) findViewById(R.id.detail_address);
        addressView = (TextView) findViewById(R.id.address_view);
        findViewById(R.id.address_layout_select_view).setOnClickListener(this);
        addressBean = new AddressListDateBean.DataListBean();
    }

    @Override
    protected void initData() {
        ensurePresenter();
        // Requests the top-level areas at once, so the picker usually has data by the time it is
        // tapped.
        presenter.loadShopAreas(String.valueOf(0), "");
    }

    public static void start(Activity activity, InviteGetGoodsListDataBean.DataBean.ListGoodsBean bean) {
        Intent intent = new Intent(activity, ExchangeOrderActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.address_layout_select_view:
                // Rapid repeat taps are dropped by the fast-click check.
                if (!ClickUtils.isFastClick()) {
                    if (addressLoaded) {
                        SelectAddressActivity.start(this, addressBean, areaMap, selectedIndex);
                    } else {
                        // If the areas are not loaded yet, the top level is requested again only
                        // while no top-level list has arrived.
                        if (selectedIndex == -1)
                            presenter.loadShopAreas(String.valueOf(0), "");
                    }
                }
                break;
            case R.id.change_btn:
                // All four fields are read when the button is tapped; the detail address is not
                // required.
                receiverName = receiverNameEdit.getText().toString();
                receiverPhone = receiverPhoneEdit.getText().toString();
                areaText = addressView.getText().toString();
                detailAddress = detailAddressEdit.getText().toString();
                if (TextUtils.isEmpty(receiverName)) {
                    ToastUtils.show(this, "请填写收件人姓名");
                    break;
                }
                // The phone must be non-empty and pass PhoneUtils.isMobileNumber, or the
                // real-phone-number hint is shown.
                if (TextUtils.isEmpty(receiverPhone) || !PhoneUtils.isMobileNumber(receiverPhone)) {
                    ToastUtils.show(this, getString(R.string.login_need_real_phone_number));
                    break;
                }
                if (TextUtils.isEmpty(areaText)) {
                    ToastUtils.show(this, "请选择地址");
                    break;
                }
                // Nothing is sent until the user taps the confirm button in this dialog.
                confirmDialog = ConfirmDialogs.showConfirmDialog(false, this, "请核对收货人信息喔,没有问题可以确认兑换", "取消",
                        "兑换", new ConfirmDialogs.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                submitExchange();
                            }
                        });
                break;

        }
    }

    private void submitExchange() {
        ensurePresenter();
        // Orders quantity 1 and joins the area text and detail address with no separator; for
        // example, area "AB" and detail "Room 5" give "ABRoom 5".
        presenter.exchangeGoods(goods.getId(), 1, areaText + detailAddress, receiverName, receiverPhone);
    }

    /**
     * EventBus delivers events by their class, so the parameter type decides which overload runs;
     * this one replaces the whole area map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(HashMap<String, ArrayList<AddressAreaListBean.DataBean>> map) {
        areaMap = map;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(Integer pos) {

        selectedIndex = pos;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ArrayList<AddressAreaListBean.DataBean> list) {
        areaList = list;
        if (list != null) {
            // All four levels are cleared first, so a shorter selection does not keep deeper
            // levels from an earlier one.
            addressBean.setProvinceId(0);
            addressBean.setProvinceName("");
            addressBean.setCityId(0);
            addressBean.setCityName("");
            addressBean.setCountryId(0);
            addressBean.setCountryName("");
            addressBean.setStreetId(0);
            addressBean.setStreetName("");
            StringBuffer stringBuffer = new StringBuffer();
            // The list index picks the level: 0 province, 1 city, 2 country, 3 street. Every name
            // is appended to the text, so a list [P, C] sets province P and city C, leaves country
            // and street at 0 and "", and shows "PC".
            for (int i = 0; i < list.size(); i++) {
                switch (i) {
                    case 0:
                        addressBean.setProvinceId(list.get(i).getAreaId());
                        addressBean.setProvinceName(list.get(i).getAreaName());
                        break;
                    case 1:
                        addressBean.setCityId(list.get(i).getAreaId());
                        addressBean.setCityName(list.get(i).getAreaName());
                        break;
                    case 2:
                        addressBean.setCountryId(list.get(i).getAreaId());
                        addressBean.setCountryName(list.get(i).getAreaName());
                        break;
                    case 3:
                        addressBean.setStreetId(list.get(i).getAreaId());
                        addressBean.setStreetName(list.get(i).getAreaName());
                        break;
                }
                stringBuffer.append(list.get(i).getAreaName());
            }
            addressBean.setFullAddress(stringBuffer.toString());
            addressView.setText(stringBuffer.toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the activity stops receiving address events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }
}
