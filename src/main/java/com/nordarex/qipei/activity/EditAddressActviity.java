/*
 * Lets the user create a new shipping address or edit an existing one, then submits it through
 * AddressPresenter2. When an existing address bean arrives in the launch Intent, the screen edits
 * it; otherwise it starts a blank bean and shows a panel where pasted text can be parsed into
 * contact, phone and area fields. Province, city, county and street lists load one level at a
 * time, and each loaded level requests the next using the id stored in addressData. The picker
 * screen returns its results over EventBus, so registration in initView must pair with
 * unregistration in onDestroy.
 */
package com.nordarex.qipei.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.rx_net_login_lib.util.PhoneUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.ParrsingTextToAddressBean;
import com.nordarex.qipei.bean.ShopAddDataBean;
import com.nordarex.qipei.bean.UpdateAddressBean;
import com.nordarex.qipei.presenter.AddressPresenter2;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.obsarix.bdcodehelper.util.MessageUtils;
/**
 * 功    能：修改和添加地址界面
 */
public class EditAddressActviity extends BaseActivity implements View.OnClickListener {
    /**
     * Single source of truth for the address being edited, including ids, names, contact, phone
     * and default flag; in add mode it is a fresh bean created in initView.
     */
    private AddressListDateBean.DataListBean addressData;
    /**
     * Contact, phone and address are snapshots taken from the inputs each time submit runs.
     */
    private String contact;
    private String phone;
    private String address;

    private RelativeLayout addressSelectLayout;
    private TextView addressView;
    private TextView addAddressView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText detailEdit;
    private RadioButton defaultRadio;
    private RelativeLayout defaultSettingLayout;

    private RelativeLayout copyAddressLayout;
    private LinearLayout copyLayoutIcon;
    private EditText copyEdit;
    private LinearLayout clearLayout;
    private RelativeLayout addressViewLayout;
    private ImageView arrowView;
    private TextView submitButton;
    private TextView clearButton;

    /**
     * Opens the screen in edit mode; the extra key must match the one read back in initView.
     */
    public static void startWithAddress(Context context, AddressListDateBean.DataListBean dataListBean) {
        Intent intent = new Intent(context, EditAddressActviity.class);
        intent.putExtra("dataListBean", dataListBean);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in add mode, because no address extra is attached.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditAddressActviity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).b(true).c();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_address_actviity;
    }


    //地址相关信息Bean
    public HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaCache = new HashMap<>();
    /**
     * Stays -1 until a level-0 area response arrives; after that it holds the deepest level whose
     * list has loaded, or the level chosen in the picker.
     */
    private int selectedLevel = -1;
    /**
     * Set once pasted text parses successfully; it lets the level-0 response continue loading
     * deeper levels in add mode.
     */
    private boolean addressParsed = false;
    private boolean editMode = false;
    private AddressPresenter2 presenter;
    /**
     * Builds the presenter only once; every area, add, update and parse result comes back through
     * the callbacks defined here.
     */
    public void initPresenter() {

        if (presenter == null) {
            presenter = new AddressPresenter2(this, new AddressPresenter2.AddressView() {

                @Override
                public void onAreasLoaded(AddressAreaListBean bean, String level) {
                    // The list is cached under its level key ("0" to "3") before any check, so the
                    // picker receives whatever came back, even an empty list.
                    areaCache.put(String.valueOf(level), bean.getData());
                    // An empty response still marks data as loaded, so the picker can open with no
                    // further levels.
                    if (bean==null||bean.getData()==null||bean.getData().size()==0){
                        dataLoaded=true;
                    }else{
                        dataLoaded=true;
                        switch (level) {
                            case "0":
                                selectedLevel=0;
                                for (int i = 0; i < areaCache.get(String.valueOf(level)).size(); i++) {
                                    // Marks the province whose id matches addressData and records
                                    // it as selected; the same pattern repeats for city, county
                                    // and street below.
                                    if (areaCache.get(String.valueOf(level)).get(i).getAreaId() == addressData.getProvinceId()) {
                                        areaCache.get(String.valueOf(level)).get(i).setSeclct(true);
                                        selectedAreas.add(areaCache.get(String.valueOf(level)).get(i));
                                    }
                                }
                                // Because && binds tighter than ||, this reads editMode ||
                                // (addressParsed && provinceId != 0). In edit mode the city level
                                // is requested even when the province id is 0.
                                if (editMode||addressParsed&&addressData.getProvinceId()!=0){
                                    presenter.loadAreas(String.valueOf(1), addressData.getProvinceId() + "");
                                }

                                return;

                            case "1":
                                selectedLevel=1;
                                for (int i = 0; i < areaCache.get(String.valueOf(level)).size(); i++) {
                                    if (areaCache.get(String.valueOf(level)).get(i).getAreaId() == addressData.getCityId()) {
                                        areaCache.get(String.valueOf(level)).get(i).setSeclct(true);
                                        selectedAreas.add(areaCache.get(String.valueOf(level)).get(i));
                                    }
                                }
                                // Continues the chain only when a city id is known; for example,
                                // cityId 0 stops the walk at level 1.
                                if (addressData.getCityId() != 0)
                                    presenter.loadAreas(String.valueOf(2), addressData.getCityId() + "");
                                return;
                            case "2":
                                selectedLevel=2;
                                for (int i = 0; i < areaCache.get(String.valueOf(level)).size(); i++) {
                                    if (areaCache.get(String.valueOf(level)).get(i).getAreaId() == addressData.getCountryId()) {
                                        areaCache.get(String.valueOf(level)).get(i).setSeclct(true);
                                        selectedAreas.add(areaCache.get(String.valueOf(level)).get(i));
                                    }
                                }
                                if (addressData.getCountryId() != 0)
                                    presenter.loadAreas(String.valueOf(3), addressData.getCountryId() + "");
                                return;

                            case "3":
                                selectedLevel=3;
                                for (int i = 0; i < areaCache.get(String.valueOf(level)).size(); i++) {
                                    if (areaCache.get(String.valueOf(level)).get(i).getAreaId() == addressData.getStreetId()) {
                                        areaCache.get(String.valueOf(level)).get(i).setSeclct(true);
                                        selectedAreas.add(areaCache.get(String.valueOf(level)).get(i));
                                    }
                                }
                                // Level 3 is the last level, so the chain ends here.
                                dataLoaded=true;
                                return;
                        }
                    }

                }

                @Override
                public void onAddressAdded(ShopAddDataBean bean) {
                    // A nonzero result code keeps the screen open and shows the server message;
                    // only code 0 closes it.
                    if (bean.getData().getCode()!=0){
                        Toast.makeText(EditAddressActviity.this,bean.getData().getMsg(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 关闭当前界面
                    EditAddressActviity.this.finish();
                }

                @Override
                public void onAddAddressError(String message) {
                    MessageUtils.showToast(EditAddressActviity.this, message);
                }

                @Override
                public void onAddressUpdated(UpdateAddressBean bean) {
                    // The server message is shown whether or not the update succeeded, and the
                    // screen closes only on code 0.
                    Toast.makeText(EditAddressActviity.this,bean.getData().getMsg(), Toast.LENGTH_LONG).show();
                    if (bean.getData().getCode()!=0){
                        return;
                    }
                    // 关闭当前界面
                    EditAddressActviity.this.finish();
                }

                // Update errors leave the screen unchanged and show no message, unlike add errors,
                // which show a toast.
                @Override
                public void onUpdateAddressError(String message) {

                }

                @Override
                public void onAddressParsed(ParrsingTextToAddressBean bean) {
                    // A response without data is ignored, so the inputs keep what the user typed.
                    if (bean.getData()!=null) {
                        addressParsed = true;
                        ParrsingTextToAddressBean.DataBean dataBean = bean.getData();
                        if (!TextUtils.isEmpty(dataBean.getMobilePhone())){
                            phoneEdit.setText(dataBean.getMobilePhone());
                        }
                        if (!TextUtils.isEmpty(dataBean.getName())){
                            nameEdit.setText(dataBean.getName());
                        }
                        detailEdit.setText(dataBean.getAddressInfo().getDetailAddress());
                        // addressData is overwritten from the parse result even when the phone or
                        // name is empty, although the inputs above change only for non-empty
                        // values.
                        addressData.setPhone(dataBean.getMobilePhone());
                        addressData.setContact(dataBean.getName());
                        addressData.setAddressDetail(dataBean.getAddressInfo().getDetailAddress());
                        // Codes are parsed only when present. An empty province code keeps the
                        // previous province id while the name is still replaced, so an id and its
                        // name can come from different sources.
                        if (!TextUtils.isEmpty(dataBean.getAddressInfo().getProvCode()))
                         addressData.setProvinceId(Integer.parseInt(dataBean.getAddressInfo().getProvCode()));
                        addressData.setProvinceName(dataBean.getAddressInfo().getProvName());
                        if (!TextUtils.isEmpty(dataBean.getAddressInfo().getCityCode()))
                         addressData.setCityId(Integer.parseInt(dataBean.getAddressInfo().getCityCode()));
                        addressData.setCityName(dataBean.getAddressInfo().getCityName());
                        if (!TextUtils.isEmpty(dataBean.getAddressInfo().getDistrictCode()))
                         addressData.setCountryId(Integer.parseInt(dataBean.getAddressInfo().getDistrictCode()));
                        addressData.setCountryName(dataBean.getAddressInfo().getDistrictName());
                        if (!TextUtils.isEmpty(dataBean.getAddressInfo().getTownCode()))
                        addressData.setStreetId(Integer.parseInt(dataBean.getAddressInfo().getTownCode()));
                        addressData.setStreetName(dataBean.getAddressInfo().getTownName());
                        // Area names are joined with no separator, matching how the picker result
                        // is shown.
                        addressView.setText(addressData.getProvinceName() +
                                addressData.getCityName() +
                                addressData.getCountryName() +
                                addressData.getStreetName());
                        // The paste panel is open when its submit button is pressed, so toggling
                        // here returns expanded to false to match the panel being hidden.
                        expanded = !expanded;
                        copyEdit.setText("");
                        addressViewLayout.setVisibility(View.GONE);
                        rotateArrowUp();
                        // Restarts the area walk from level 0 so each level marks the parsed ids;
                        // addressParsed, set above, lets it go past level 0.
                        presenter.loadAreas(String.valueOf(0), "");
                    }

                }

                @Override
                public void onParseError(String message) {

                }

                @Override
                public void onAreaError(String message) {
                // Blocks opening the picker until a later level-0 request succeeds.
                dataLoaded=false;
                }
            });
        }


    }

    /**
     * True once any area response succeeds; onClick opens the picker only while it is true.
     */
    private boolean dataLoaded=false;
    @Override
    protected void initView() {
        // Registered before any view exists so picker results posted over EventBus reach the
        // getAddress subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // A null extra means add mode; the branch below creates a blank bean for that case.
        addressData = (AddressListDateBean.DataListBean) getIntent().getSerializableExtra("dataListBean");
        addressSelectLayout = (RelativeLayout) this.findViewById(R.id.address_layout_select_view);
        addressView = (TextView) this.findViewById(R.id.address_view);
        addAddressView = (TextView) this.findViewById(R.id.add_address_view);
        addAddressView.setOnClickListener(this);
        nameEdit = (EditText) this.findViewById(R.id.name_View);
        phoneEdit = (EditText) this.findViewById(R.id.phone_view);
        detailEdit = (EditText) this.findViewById(R.id.detail_address);
        defaultRadio = (RadioButton) this.findViewById(R.id.radio_btn);
        defaultSettingLayout = (RelativeLayout) this.findViewById(R.id.setting_def);
        copyAddressLayout = (RelativeLayout) this.findViewById(R.id.copy_address_layout);
        copyLayoutIcon = (LinearLayout) this.findViewById(R.id.addres_copy_layout_icon);
        copyEdit = (EditText) this.findViewById(R.id.addres_view_copy);
        clearLayout=(LinearLayout) this.findViewById(R.id.clear_btn_layout);
        addressViewLayout = (RelativeLayout) this.findViewById(R.id.addre_view_layout);
        arrowView = (ImageView) this.findViewById(R.id.jiantou_view);
        submitButton = (TextView) this.findViewById(R.id.submit_btn_address);
        clearButton = (TextView) this.findViewById(R.id.clear_btn);
        defaultSettingLayout.setOnClickListener(this);
        addressSelectLayout.setOnClickListener(this);
        // The presenter must exist before the edit or add branch and the level-0 load below use
        // it.
        initPresenter();
        if (addressData != null) {
            // Editing hides the paste-to-parse panel, so its listeners are set up only in add
            // mode.
            copyAddressLayout.setVisibility(View.GONE);
            editMode = true;
            setNavigationTitle("编辑收货地址");
            addressView.setText(
                                addressData.getProvinceName() +
                                addressData.getCityName() +
                                addressData.getCountryName() +
                                addressData.getStreetName());
            detailEdit.setText(addressData.getAddressDetail());
            nameEdit.setText(addressData.getContact());
            phoneEdit.setText(addressData.getPhone());
            // A default flag of 1 means default; any other value leaves the radio button
            // unchecked.
            if (addressData.getDefaultAddress() == 1) {
                defaultRadio.setChecked(true);
            } else {
                defaultRadio.setChecked(false);
            }

        } else {
            editMode = false;
            addressData = new AddressListDateBean.DataListBean();
            setNavigationTitle("新增收货地址");
            copyAddressLayout.setVisibility(View.VISIBLE);
            // Sets the arrow's starting orientation while the paste panel is collapsed.
            rotateArrowUp();
            copyLayoutIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap flips the panel and animates the arrow in the matching direction.
                    expanded = !expanded;
                    if (expanded) {
                        rotateArrowDown();
                        addressViewLayout.setVisibility(View.VISIBLE);
                    } else {
                        addressViewLayout.setVisibility(View.GONE);
                        rotateArrowUp();
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank text is never sent for parsing; results arrive in onAddressParsed.
                    if (!TextUtils.isEmpty(copyEdit.getText().toString())){
                        presenter.parseAddressText(copyEdit.getText().toString());
                    }

                }
            });
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyEdit.setText("");
                }
            });
            copyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button is shown only while the paste box has text.
                    if( s.length() == 0){
                        clearLayout.setVisibility(View.GONE);
                    }else{
                        clearLayout.setVisibility(View.VISIBLE);
                    }
                }
            });



        }
        // Starts the level-by-level area load in both modes; whether it continues past level 0
        // depends on editMode and addressParsed.
        presenter.loadAreas(String.valueOf(0), "");
        setNavigationBarBgColor(getResources().getColor(R.color.white));

    }


    /**
     * Always animates from 0 to 180 degrees over 500 ms, so the arrow snaps to 0 first whatever
     * its current angle is.
     */
    private void rotateArrowUp() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation",
                0, 180);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Animates from 180 to 360 degrees; visually this undoes rotateArrowUp, ending at the same
     * orientation as 0.
     */
    private void rotateArrowDown() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                arrowView, "rotation", 180, 360);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Tracks whether the paste panel is open; both the icon tap and a successful parse toggle it.
     */
    private boolean expanded = false;

    /**
     * The three getAddress overloads are told apart by EventBus from the posted event's type. A
     * map replaces the whole area cache, an Integer sets the level, and a list sets the selected
     * areas.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(HashMap<String, ArrayList<AddressAreaListBean.DataBean>> data) {
        // Replaces the cache wholesale with the picker's copy, so later picker launches start from
        // the user's last browsing state.
        areaCache = data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(Integer data) {
        selectedLevel = data;
    }



    /**
     * Areas currently marked as chosen, ordered from province downward; the level-load callbacks
     * append to it and a picker result replaces it.
     */
    private ArrayList<AddressAreaListBean.DataBean> selectedAreas = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(ArrayList<AddressAreaListBean.DataBean> chooseData) {
        StringBuffer stringBuffer;
        selectedAreas = chooseData;
        if (chooseData != null) {
            // Every level is cleared first so a shorter selection leaves no stale deeper ids. For
            // example, choosing only a province and a city leaves county and street at 0 and "".
            addressData.setProvinceId(0);
            addressData.setProvinceName("");
            addressData.setCityId(0);
            addressData.setCityName("");
            addressData.setCountryId(0);
            addressData.setCountryName("");
            addressData.setStreetId(0l);
            addressData.setStreetName("");
            stringBuffer = new StringBuffer();
            // A list's position decides its level: 0 is province, 1 city, 2 county, 3 street.
            // Entries past index 3 add only their names to the text.
            for (int j = 0; j < chooseData.size(); j++) {
                switch (j) {

                    case 0:
                        addressData.setProvinceId(chooseData.get(j).getAreaId());
                        addressData.setProvinceName(chooseData.get(j).getAreaName());
                        break;
                    case 1:
                        addressData.setCityId(chooseData.get(j).getAreaId());
                        addressData.setCityName(chooseData.get(j).getAreaName());
                        break;
                    case 2:
                        addressData.setCountryId(chooseData.get(j).getAreaId());
                        addressData.setCountryName(chooseData.get(j).getAreaName());
                        break;
                    case 3:
                        // The street id is stored as a long, unlike the int ids of the other
                        // levels.
                        addressData.setStreetId((long) chooseData.get(j).getAreaId());
                        addressData.setStreetName(chooseData.get(j).getAreaName());
                        break;
                }
                // Names are concatenated with no separator. For example, province "A" and city "B"
                // give "AB" both in fullAddress and on screen.
                stringBuffer.append(chooseData.get(j).getAreaName());
            }
            addressData.setFullAddress(stringBuffer.toString());
            addressView.setText(stringBuffer.toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriptions made in initView, so picker events stop reaching a
        // finished screen.
        EventBus.getDefault().unregister(this);
    }



    @Override
    protected void initData() {

    }

    /**
     * Checks the inputs in order and stops at the first failure with a toast; only then does it
     * send an add or an update.
     */
    public void submit() {
        phone = phoneEdit.getText().toString();
        contact = nameEdit.getText().toString();
        // Contact and phone are written into addressData before validation, so they are stored
        // even when submit stops early.
        addressData.setContact(contact);
        addressData.setPhone(phone);
        address = addressView.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(this, "请填写收件人姓名");
            return;
        }
        // An empty phone and one rejected by PhoneUtils.isMobileNumber get the same message.
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isMobileNumber(phone)) {
            ToastUtils.show(this, getString(R.string.login_need_real_phone_number));
            return;
        }
        // Only the displayed area text is checked, not the ids, so parsed text with missing codes
        // can pass with ids still at 0.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(this, "请选择地址");
            return;
        }
        String detailAddressString = detailEdit.getText().toString();
        addressData.setAddressDetail(detailAddressString);
        int provinceId = addressData.getProvinceId();
        int cityId = addressData.getCityId();
        int countryId = addressData.getCountryId();
        Long streetId = addressData.getStreetId();
        int isDefault = addressData.getDefaultAddress();
        // Add sends each field as a string, so an id of 0 is sent as "0"; update sends the whole
        // bean, including its default flag and full address.
        if (!editMode) {
            presenter.addAddress(provinceId + "", cityId + "", countryId + "", streetId + "", detailAddressString, isDefault + "", contact, phone);
        } else {
            presenter.updateAddress(addressData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address_view:
                // A fast-click guard keeps a double tap from submitting twice.
                if (!ClickUtils.isFastClick()) {
                    submit();
                }
                return;
            case R.id.address_layout_select_view:
                if (!ClickUtils.isFastClick()) {
                    // The picker opens only after an area response; it receives the current bean,
                    // the cache and the level.
                    if (dataLoaded) {
                        SelectAddressActivity.start(this, addressData, areaCache, selectedLevel);
                    } else {
                        // While nothing has loaded and no level is known, a tap retries the
                        // level-0 request instead of opening the picker.
                        if (selectedLevel == -1){
                            presenter.loadAreas(String.valueOf(0), "");
                        }
                    }
                }
                return;
            case R.id.setting_def:
                // Toggles the default flag between 1 and 0 and keeps the radio button in sync; the
                // value is sent only on submit.
                if (addressData.getDefaultAddress() == 1) {
                    addressData.setDefaultAddress(0);
                    defaultRadio.setChecked(false);
                } else {
                    addressData.setDefaultAddress(1);
                    defaultRadio.setChecked(true);
                }
                return;
        }
    }


}
