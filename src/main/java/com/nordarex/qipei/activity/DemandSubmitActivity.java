/*
 * Collects one or more goods demands as DemandSubmissionBean cards in demands, shown by
 * DemandSubmissionAdapter, and sends them with the shop and contact details through
 * DemandSubmitPresenter. The adapter reports card actions through the listener methods. Category,
 * picture and goods choices first record editPosition. The later result, whether a dialog click,
 * onActivityResult or an EventBus event, is written into the card at that index. Category picking
 * is a three-step dialog driven by categoryLevel and GoodsFiltratePresenter. A successful submit
 * returns RESULT_OK to the caller.
 */
package com.nordarex.qipei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.a_2;
import com.brimero.library.bean.ImageFolderBean;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.DemandDialog2Adapter;
import com.nordarex.qipei.adapter.DemandDialog3Adapter;
import com.nordarex.qipei.adapter.DemandDialogAdapter;
import com.nordarex.qipei.adapter.DemandSubmissionAdapter;
import com.nordarex.qipei.adapter.DemandSubmissionImgsAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.DemandInsertBean;
import com.nordarex.qipei.bean.DemandSubmissionBean;
import com.nordarex.qipei.bean.SeclectPhonePosBean;
import com.nordarex.qipei.goods.GoodsListActivity;
import com.nordarex.qipei.goods.bean.GoodsBean;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.goods.bean.TagListBean;
import com.nordarex.qipei.goods.contract.GoodsCallbacks;
import com.nordarex.qipei.goods.contract.GoodsFiltratePresenter;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.presenter.DemandSubmitPresenter;
import com.nordarex.qipei.utils.LoginHelper;
import com.obsarix.bdcodehelper.util.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 需求提交: 门店填写一个或多个商品需求(编码或查找商品、三级分类、品牌、型号、数量、价格、期望时间、备注和图片)后提交
 */
public class DemandSubmitActivity extends BaseActivity implements DemandSubmitPresenter.DemandSubmitView,
        DemandSubmissionAdapter.OnItemActionListener, GoodsCallbacks.FiltrateCallback {

    /** 与图片格子的添加按钮打开相册时的请求码一致 */
    private static final int PICK_PHOTO = 1000;
    /**
     * Per-card limit. onUploadClick asks only for the remaining slots, and onActivityResult stops
     * adding once a card reaches this count.
     */
    private static final int MAX_IMAGES = 3;

    private final ArrayList<DemandSubmissionBean> demands = new ArrayList<>();
    private DemandSubmissionAdapter adapter;
    private RecyclerView recyclerView;
    private EditText nameEdit;
    private EditText contactEdit;
    private DemandSubmitPresenter presenter;
    /** 正在选择图片、商品或分类的卡片 */
    private int editPosition;

    private Dialog categoryDialog;
    private TextView categoryTitle;
    private RecyclerView[] categoryLists;
    private DemandDialogAdapter firstAdapter;
    private DemandDialog2Adapter secondAdapter;
    private DemandDialog3Adapter thirdAdapter;
    private final ArrayList<GoodsCategoryListBean.GoodsCategoryBean> firstCategories = new ArrayList<>();
    private final ArrayList<GoodsCategoryListBean.GoodsCategoryBean> secondCategories = new ArrayList<>();
    private final ArrayList<GoodsCategoryListBean.GoodsCategoryBean> thirdCategories = new ArrayList<>();
    /**
     * Kept between dialog steps so that the title and, after the third click, the card can use all
     * three levels.
     */
    private GoodsCategoryListBean.GoodsCategoryBean firstPick;
    private GoodsCategoryListBean.GoodsCategoryBean secondPick;
    /**
     * Level of the request most recently sent by loadCategories. onCategoriesLoaded uses it to
     * choose which list a response fills, so a response is taken to belong to the latest request.
     */
    private int categoryLevel;
    private GoodsFiltratePresenter categoryPresenter;

    public static void startForResult(BaseActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DemandSubmitActivity.class), requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_demand_submit;
    }

    @Override
    protected void initView() {
        setNavigationTitle("提交需求");
        // Needed because image-grid actions and picked goods arrive as events to onImagePosition
        // and onGoodsPicked. onDestroy unregisters.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.demand_shop_name)).setText(LoginHelper.getShopName());
        nameEdit = (EditText) findViewById(R.id.demand_contact_name);
        // The contact name is prefilled from the login but stays editable, while the contact info
        // starts empty.
        nameEdit.setText(LoginHelper.getShopContact());
        contactEdit = (EditText) findViewById(R.id.demand_contact_info);
        recyclerView = (RecyclerView) findViewById(R.id.demand_submit_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The form always opens with one empty card.
        demands.add(new DemandSubmissionBean());
        adapter = new DemandSubmissionAdapter(this, demands);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.demand_add_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                demands.add(new DemandSubmissionBean());
                adapter.updateData(recyclerView, demands, editPosition, false);
            }
        });
        findViewById(R.id.demand_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        presenter = new DemandSubmitPresenter(this, this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Only the price is checked. The first card with an empty price, for example the second of
     * three, stops the submit with 请填写商品2的价格. All other fields go to the presenter exactly as
     * typed.
     */
    private void submit() {
        for (int i = 0; i < demands.size(); i++) {
            // 价格按数字提交
            if (TextUtils.isEmpty(demands.get(i).getGoodsPrice())) {
                showToast("请填写商品" + (i + 1) + "的价格");
                return;
            }
        }
        // Merchant and shop identity come from LoginHelper, not from the form; the whole demands
        // list is handed over.
        presenter.submitDemands(LoginHelper.getMerchantName(), LoginHelper.getMerchantId(), LoginHelper.getShopName(),
                LoginHelper.getShopId(), nameEdit.getText().toString(), contactEdit.getText().toString(), demands);
    }

    @Override
    public void showToast(String message) {
        MessageUtils.showToast(this, message);
    }

    @Override
    public void onSubmitSuccess(DemandInsertBean bean) {
        MessageUtils.showToast(this, "提交成功");
        // RESULT_OK tells the demand list screen to reload its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDateClick(final int position, View view, final String type) {
        // The callback formats its Date as yyyy-MM-dd in the CHINA locale and stores it on the
        // card at the position captured when the click happened. Type "start" sets the start time;
        // any other type sets the end time.
        new a_2.a_3(this, new a_2.b() {
            @Override
            public void a(Date date, View v) {
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
                if ("start".equals(type)) {
                    demands.get(position).setStartTime(day);
                } else {
                    demands.get(position).setEndTime(day);
                }
                adapter.updateData(recyclerView, demands, position, false);
            }
        }).b("取消").a("确定").c("start".equals(type) ? "开始时间" : "结束时间")
                .a(new boolean[]{true, true, true, false, false, false}).a().e();
    }

    @Override
    public void onTypeAddClick(int position, View view) {
        editPosition = position;
        // The dialog, its three lists and their adapters are built on the first use only and then
        // reused. Each later open resets to level 1 and reloads the first level.
        if (categoryDialog == null) {
            categoryDialog = new Dialog(this);
            categoryDialog.setContentView(R.layout.dialog_demand_category);
            categoryTitle = (TextView) categoryDialog.findViewById(R.id.demand_category_title);
            categoryLists = new RecyclerView[]{(RecyclerView) categoryDialog.findViewById(R.id.demand_category_one),
                    (RecyclerView) categoryDialog.findViewById(R.id.demand_category_two),
                    (RecyclerView) categoryDialog.findViewById(R.id.demand_category_three)};
            firstAdapter = new DemandDialogAdapter(this, firstCategories);
            secondAdapter = new DemandDialog2Adapter(this, secondCategories);
            thirdAdapter = new DemandDialog3Adapter(this, thirdCategories);
            categoryLists[0].setAdapter(firstAdapter);
            categoryLists[1].setAdapter(secondAdapter);
            categoryLists[2].setAdapter(thirdAdapter);
            for (RecyclerView list : categoryLists) {
                list.setLayoutManager(new LinearLayoutManager(this));
            }
            firstAdapter.setOnItemClickListener(new DemandDialogAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // A first-level click marks that row, remembers it, and moves the dialog to
                    // level 2 with that row's children. A later first-level change replaces
                    // firstPick, while secondPick keeps its old value until a second-level click.
                    firstPick = pick(firstCategories, position);
                    firstAdapter.notifyDataSetChanged();
                    loadCategories(2, firstPick);
                }
            });
            secondAdapter.setOnItemClickListener(new DemandDialog2Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    secondPick = pick(secondCategories, position);
                    secondAdapter.notifyDataSetChanged();
                    loadCategories(3, secondPick);
                }
            });
            thirdAdapter.setOnItemClickListener(new DemandDialog3Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only a third-level click writes to the card. All three labels and values go
                    // to the card at editPosition, which is why firstPick and secondPick are kept
                    // across steps; the dialog then closes.
                    GoodsCategoryListBean.GoodsCategoryBean third = pick(thirdCategories, position);
                    DemandSubmissionBean bean = demands.get(editPosition);
                    bean.setOneLabel(firstPick.getLabel());
                    bean.setOntValue(firstPick.getValue());
                    bean.setTwoLabel(secondPick.getLabel());
                    bean.setTwoValue(secondPick.getValue());
                    bean.setThreeLable(third.getLabel());
                    bean.setThreeValue(third.getValue());
                    categoryDialog.dismiss();
                    adapter.updateData(recyclerView, demands, editPosition, false);
                }
            });
            // Created last in the one-time setup; loadCategories below needs both it and the
            // lists, so this block must run before the first load.
            categoryPresenter = new GoodsFiltratePresenter(this);
        }
        loadCategories(1, null);
        categoryDialog.show();
    }

    /**
     * Marks exactly one row as selected and returns it. For example, position 2 in a list of four
     * sets the flags false, false, true, false. position must lie within the list.
     */
    private GoodsCategoryListBean.GoodsCategoryBean pick(List<GoodsCategoryListBean.GoodsCategoryBean> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(i == position);
        }
        return list.get(position);
    }

    /** 一级一级地选: 只显示当前一级的列表, 标题显示已选的上级 */
    private void loadCategories(int level, GoodsCategoryListBean.GoodsCategoryBean parent) {
        // Only the list for the given level is visible; level 2 shows index 1 and hides the other
        // two.
        categoryLevel = level;
        for (int i = 0; i < categoryLists.length; i++) {
            categoryLists[i].setVisibility(i == level - 1 ? View.VISIBLE : View.GONE);
        }
        if (level == 1) {
            categoryTitle.setText("选择分类");
        } else {
            // Level 2 is titled with the first pick's label, and level 3 with "first > second",
            // for example 配件 > 滤清器.
            categoryTitle.setText(level == 2 ? firstPick.getLabel() : firstPick.getLabel() + " > " + secondPick.getLabel());
        }
        // Level 1 requests with a null parent, while deeper levels pass the parent's value
        // converted to a string.
        categoryPresenter.loadCategoryList(level, parent == null ? null : String.valueOf(parent.getValue()));
    }

    @Override
    public void onCategoriesLoaded(String funcId, GoodsCategoryListBean bean) {
        // A response without data leaves the currently shown list unchanged.
        if (bean.getData() == null) {
            return;
        }
        if (categoryLevel == 1) {
            firstCategories.clear();
            firstCategories.addAll(bean.getData());
            firstAdapter.setData(firstCategories);
        } else if (categoryLevel == 2) {
            secondCategories.clear();
            secondCategories.addAll(bean.getData());
            secondAdapter.setData(secondCategories);
        } else {
            thirdCategories.clear();
            thirdCategories.addAll(bean.getData());
            thirdAdapter.setData(thirdCategories);
        }
    }

    @Override
    public void onCategoriesFailed(String funcId, String error) {
        showToast(error);
    }

    /**
     * Brand and tag results are not used here, but the filtrate callback interface requires these
     * methods.
     */
    @Override
    public void onBrandsLoaded(String funcId, GoodsBrandListBean bean) {
    }

    @Override
    public void onBrandsFailed(String funcId, String error) {
    }

    @Override
    public void onTagsLoaded(TagListBean bean) {
    }

    @Override
    public void onUploadClick(int position, View view) {
        editPosition = position;
        List<DemandSubmissionImgsAdapter.ImgItem> images = demands.get(position).getSelectImgs();
        // A card with no image list counts as zero images. With 1 image already picked,
        // SelectPhotoActivity is asked for at most 2 more.
        int count = images == null ? 0 : images.size();
        if (count >= MAX_IMAGES) {
            showToast("最多上传3张图片");
        } else {
            // The picked photos come back in onActivityResult under PICK_PHOTO and are added to
            // the card at editPosition.
            SelectPhotoActivity.startWithLimit(this, MAX_IMAGES - count, true, PICK_PHOTO);
        }
    }

    @Override
    public void onFindGoodsClick(int position, View view) {
        editPosition = position;
        // The filter gets setDemandJump(true) before the goods list opens. The chosen goods comes
        // back as a GoodsBean event handled by onGoodsPicked.
        GoodsFilterBean filterBean = new GoodsFilterBean();
        filterBean.setDemandJump(true);
        GoodsListActivity.launch(this, filterBean);
    }

    @Override
    public void onDeleteClick(int position) {
        // Removing a card shifts every later card down by one position.
        demands.remove(position);
        adapter.updateData(recyclerView, demands, editPosition, false);
    }

    @Override
    public void onTextChanged2(String key, int position, String str) {
        // Maps the adapter's field keys to bean setters. "version" stores the model through
        // setGoodsMarque, values stay as typed strings, and unknown keys are ignored.
        DemandSubmissionBean bean = demands.get(position);
        switch (key) {
            case "code":
                bean.setGoodsCode(str);
                break;
            case "brand":
                bean.setGoodsBrand(str);
                break;
            case "version":
                bean.setGoodsMarque(str);
                break;
            case "number":
                bean.setGoodsNumber(str);
                break;
            case "price":
                bean.setGoodsPrice(str);
                break;
            case "remark":
                bean.setRemark(str);
                break;
            default:
                break;
        }
    }

    /** 图片格子: 添加按钮带来要选图的卡片, 删除带来被删的图片 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImagePosition(SeclectPhonePosBean event) {
        // Every grid event first moves editPosition to its card, so the onActivityResult after an
        // add writes to that card. An event carrying an item removes that image from the card's
        // list.
        editPosition = event.getPosition();
        if (event.getItem() != null && demands.get(editPosition).getSelectImgs() != null) {
            demands.get(editPosition).getSelectImgs().remove(event.getItem());
        }
    }

    /** 查找商品选定的商品 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsPicked(GoodsBean goods) {
        DemandSubmissionBean bean = demands.get(editPosition);
        // The card gets setJumpInfo(true), and the goods' skuId becomes its goods code. Only the
        // category values are set, not their labels.
        bean.setJumpInfo(true);
        bean.setGoodsCode(goods.getSkuId());
        bean.setSkuName(goods.getSkuName());
        bean.setBrandId(goods.getBrandId());
        bean.setOntValue(goods.getFirstCategory());
        bean.setTwoValue(goods.getSecondCategory());
        bean.setThreeValue(goods.getThirdCategory());
        adapter.updateData(recyclerView, demands, editPosition, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only accepted photo results that carry data; a cancelled pick leaves the card
        // unchanged.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            DemandSubmissionBean bean = demands.get(editPosition);
            // New images are appended to the card's existing list, or to a new list if the card
            // has none.
            List<DemandSubmissionImgsAdapter.ImgItem> images = bean.getSelectImgs() == null
                    ? new ArrayList<DemandSubmissionImgsAdapter.ImgItem>() : bean.getSelectImgs();
            List<ImageFolderBean> picked = (List<ImageFolderBean>) data.getSerializableExtra("list");
            // Stops once the card holds MAX_IMAGES in total: with 2 images already and 3 returned,
            // only the first returned image is added.
            for (int i = 0; picked != null && i < picked.size() && images.size() < MAX_IMAGES; i++) {
                // 上传中: 地址先用本地路径, 上传成功后 path 换成图片地址
                DemandSubmissionImgsAdapter.ImgItem item = new DemandSubmissionImgsAdapter.ImgItem();
                item.url = picked.get(i).getPath();
                item.path = item.url;
                item.state = 2;
                images.add(item);
            }
            bean.setSelectImgs(images);
            adapter.updateData(recyclerView, demands, editPosition, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initView; without it, EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
