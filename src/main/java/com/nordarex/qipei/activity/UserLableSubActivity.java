/*
 * Shows the sub-labels of one label category in a three-column grid, lets the user toggle them
 * within a minimum and maximum count, and saves the choice. The category and display data arrive
 * as intent extras from start and are read back in initView, which also takes the count limits and
 * titles from the stored login-init JSON. initData then asks the presenter for the sub-labels, and
 * the result fills dataList, the list the adapter shares. Once the selection reaches the minimum,
 * the next button gets this activity as its listener. Its tap sends the chosen ids and names, and
 * a successful save opens the main screen and closes this one.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.UserLabelDataBean;
import com.nordarex.qipei.adapter.UserLabelSubAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ConmmonLoginInitDataBean;
import com.nordarex.qipei.bean.DisPlayDataBean;
import com.nordarex.qipei.bean.UserLabelSaveDataBean;
import com.nordarex.qipei.bean.UserLabelSubDataBean;
import com.nordarex.qipei.presenter.UserLabelPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.torsalor.android.slide.e;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.diqin.utils.JsonUtils;
public class UserLableSubActivity extends BaseActivity implements View.OnClickListener{

    private TextView leftNavBtn;
    private TextView titleView;
    private TextView subTitleView;
    private RecyclerView recyclerView;
    private UserLabelSubAdapter adapter;
    private LinearLayout nextBtn;
    private ImageView nextBtnImg;
    private TextView goText;
    private DisPlayDataBean displayData;
    private UserLabelDataBean.DataBean labelData;
    private UserLabelPresenter presenter;
    /**
     * Lower bound on selected items before the next button is enabled; it stays 0 if the stored
     * JSON gives no data.
     */
    private int  minSelectNum;
    /**
     * Upper bound on selected items; a tap that would push the count above it is refused with a
     * toast. If the JSON gives no data it stays 0, so every tap that would select an item is
     * refused.
     */
    private int  maxSelectNum;
    private String selectedIds;//所选列表的id
    private String selectedNames;//所选列表的name
    /**
     * The same list instance is handed to the adapter and changed in place, and each item's
     * isClick flag holds the selection.
     */
    private List<UserLabelSubDataBean.DataBean> dataList = new ArrayList<>();

    /**
     * Packs the category bean and display data under the keys initView reads back with
     * getSerializableExtra. Two boolean flags are also added, and this class does not read them
     * itself.
     */
    public static void start(Context context, UserLabelDataBean.DataBean dataBaen, DisPlayDataBean disPlayDataBean) {
        Intent starter = new Intent(context, UserLableSubActivity.class);
        starter.putExtra("dataBaen",dataBaen);
        starter.putExtra("mDisPlayDataBean",disPlayDataBean);
        starter.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        starter.putExtra("HIDE_TOP_MAIN_BAR", true);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call below runs only on API 21 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            e.a(this,0,null);
        }
    }

    private void initPresenter() {
        // Builds a new presenter each time it runs, replacing any earlier one; only the sub-label
        // and save callbacks do anything here.
        presenter = new UserLabelPresenter(this, new UserLabelPresenter.UserLabelView() {
            @Override
            public void onUserLabelsLoaded(UserLabelDataBean dataBean) {

            }

            @Override
            public void onUserLabelError(String errMsg) {

            }

            @Override
            public void onUserLabelSubLoaded(UserLabelSubDataBean dataBean) {
                // Replaces the list contents rather than the list object, so the adapter's
                // reference stays valid; a null bean or null data leaves the grid unchanged.
                if(dataBean!=null&&dataBean.getData()!=null){
                    dataList.clear();
                    dataList.addAll(dataBean.getData());
                    adapter.updateData(dataList);
                }
            }

            @Override
            public void onUserLabelSaved(UserLabelSaveDataBean dataBean) {
                // Marks the check-init step as shown before handing the display data to the main
                // screen and finishing.
                LoginHelper.setUserCheckInitIsShow(1);
                MainNewActivity.startWithDisplayData(UserLableSubActivity.this, displayData);
                UserLableSubActivity.this.finish();
            }
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_lable_sub;
    }

    @Override
    protected void initView() {
        hideNavigationBar();
        displayData = (DisPlayDataBean) getIntent().getSerializableExtra("mDisPlayDataBean");
        labelData =(UserLabelDataBean.DataBean) getIntent().getSerializableExtra("dataBaen");
        titleView = findViewById(R.id.title_tv);
        nextBtnImg =  findViewById(R.id.next_btn_img);
        titleView.getPaint().setFakeBoldText(true);
        leftNavBtn = findViewById(R.id.navigation_left_btns);
        subTitleView = findViewById(R.id.sub_title_tv);
        leftNavBtn.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycle_view);
        TextView tvContent = findViewById(R.id.text_content);
        nextBtn = findViewById(R.id.next_btn);
        goText = findViewById(R.id.text_go);
        goText.getPaint().setFakeBoldText(true);
        // Limits and titles come from the stored JSON. A reflection failure during parsing is only
        // printed, which leaves the limits at 0 and the titles as laid out.
        String json = LoginHelper.getUserCheckInit();
        try {
            ConmmonLoginInitDataBean dataBean =  JsonUtils.fromJson(json,
                    ConmmonLoginInitDataBean.class);
            if(dataBean!=null&&dataBean.getData()!=null){
                ConmmonLoginInitDataBean.DataBean labelInside = dataBean.getData();
                minSelectNum = labelInside.getTag_cate_num();
                titleView.setText(labelInside.getTag_cate_title());
                subTitleView.setText(labelInside.getTag_cate_subtitle());
                // The button hint is shown in parentheses only when the stored text is non-empty.
                if(!TextUtils.isEmpty(labelInside.getTag_cate_button())){
                    tvContent.setText("("+labelInside.getTag_cate_button()+")");
                }
                maxSelectNum = labelInside.getTag_cate_maxnum();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }


        adapter = new UserLabelSubAdapter(this, dataList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        // The spacing uses the same three columns as the grid, with the two gaps given in dp and
        // converted to pixels.
        recyclerView.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this,14.0F), CommonUtils.dp2px(this,8.0F)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new UserLabelSubAdapter.UserLabelSubItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // selectedCount is the count after this tap would take effect: current selections
                // plus one when selecting, minus one when deselecting. With max 3 and two already
                // chosen, tapping a new item gives 3 and is allowed; with three chosen, a new item
                // gives 4 and is refused.
                int selectedCount = 0;
                if(!dataList.get(position).isClick()){
                    for (int i = 0; i < dataList.size(); i++) {
                        if(dataList.get(i).isClick()){
                            selectedCount++;
                        }
                    }
                    selectedCount++;
                }else{
                    for (int i = 0; i < dataList.size(); i++) {
                        if(dataList.get(i).isClick()){
                            selectedCount++;
                        }
                    }
                    selectedCount--;
                }
                // A refused tap leaves both the item and the next button untouched.
                if(selectedCount > maxSelectNum){
                    MessageUtils.showToast(UserLableSubActivity.this,"最多选择"+maxSelectNum+"个");
                }else{
                    dataList.get(position).setClick(!dataList.get(position).isClick());
                    // The button state follows the count after the tap, so deselecting below the
                    // minimum removes the listener again; with min 2, going from 2 selections to 1
                    // greys it out.
                    if(selectedCount>=minSelectNum){
                        goText.setTextColor(getResources().getColor(R.color.user_title_color));
                        nextBtnImg.setImageResource(R.mipmap.next_t);
                        nextBtn.setOnClickListener(UserLableSubActivity.this);
                    }else{
                        goText.setTextColor(getResources().getColor(R.color.color_d9d9d9));
                        nextBtn.setOnClickListener(null);
                        nextBtnImg.setImageResource(R.mipmap.next_f);
                    }
                    adapter.updateData(dataList);
                }

            }
        });
    }

    @Override
    protected void initData() {
        initPresenter();
        // labelData must have come through start, since its id drives the sub-label request.
        presenter.getUserLabelSub(labelData.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navigation_left_btns:
                finish();
                break;
            case R.id.next_btn:
                // ClickUtils.isFastClick() is checked before saving; when it is true the tap does nothing.
                if(!ClickUtils.isFastClick()){
                    // A fresh presenter is made before saving, and its save callback is what moves
                    // on to the main screen.
                    initPresenter();
                    StringBuilder builder = new StringBuilder();
                    StringBuilder builderName = new StringBuilder();
                    // Selected items are gathered in list order, with a comma after each id and
                    // each name.
                    for (int i = 0; i < dataList.size(); i++) {
                        if(dataList.get(i).isClick()){
                            builder.append(dataList.get(i).getId()+",");
                            builderName.append(dataList.get(i).getName()+",");
                        }

                    }
                    // The trailing comma is cut off, so ids 5 and 9 become "5,9". With nothing
                    // selected the field keeps its earlier value, which is null before the first
                    // save.
                    if(!TextUtils.isEmpty(builder)){
                        selectedIds = builder.substring(0, builder.length() - 1).toString();
                    }

                    if(!TextUtils.isEmpty(builderName)){
                        selectedNames = builderName.substring(0, builderName.length() - 1).toString();
                    }
                    // The category's own id, name and tag id are sent along with the merchant and
                    // shop ids and the joined selections.
                    presenter.saveUserLabel(labelData.getId(),labelData.getName(), LoginHelper.getMerchantId(),LoginHelper.getShopId(),selectedIds,selectedNames,labelData.getTagId());
                }
                break;
                default:
                    break;
        }
    }
}
