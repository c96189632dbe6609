/*
 * Provides a form for publishing a new product or editing an existing one, and posts the result as
 * JSON through MallApi. When the screen is started with a non-empty data key, initData loads an
 * OwnProductDetailModel and pre-fills the fields, and the presence of that model later makes
 * submit run in edit mode. Category and brand come from filter dialogs that store the picked
 * GoodsFilterBean, color and size come from their own dialogs, and the bar code comes from a scan
 * activity. Photos come back from a picker result, are compressed and are added to the image grid.
 * submit validates the required fields, builds the request and closes the screen on success.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.google.gson.JsonSyntaxException;
import com.brimero.library.bean.ImageFolderBean;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.ScanCodeForResultActivity;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ScanParamsBean;
import com.nordarex.qipei.mallnew.adapter.ProductInfoImgsAdapter;
import com.nordarex.qipei.mallnew.api.MallApi;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.mallnew.bean.OwnProductDetailModel;
import com.nordarex.qipei.mallnew.ui.BrandFilterDialog;
import com.nordarex.qipei.mallnew.ui.CategoryFilterDialog;
import com.nordarex.qipei.mallnew.ui.ColorPickerDialog;
import com.nordarex.qipei.mallnew.ui.SizeEditDialog;
import com.nordarex.qipei.utils.JsonBeanUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.PictureUtil;
import com.nordarex.qipei.utils.PriceFormatter;
import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.weltetia.sdk.utils.DPIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * 自采商品发布.
 */

public class ProductAddedActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText barCodeEdit;
    private TextView categoryText;
    private TextView brandText;
    private EditText sellPriceEdit;
    private EditText purchasePriceEdit;
    private EditText versionEdit;
    private EditText supplierEdit;
    private TextView colorText;
    private TextView sizeText;
    private EditText itemEdit;
    private RecyclerView imgsRecyclerView;
    private ProductInfoImgsAdapter imgsAdapter;
    private Button saveButton;
    private TextView tipsText;
    private FrameLayout tipsLayout;
    private LinearLayout colorLayout;
    private LinearLayout versionLayout;
    private LinearLayout fromLayout;
    private LinearLayout supplierLayout;
    private LinearLayout itemLayout;
    private LinearLayout modelLayout;
    private LinearLayout sizeLayout;
    private ScrollView contentScroll;
    private LinearLayout contentLayout;
    private RelativeLayout rootLayout;

    private SizeEditDialog sizeDialog;
    private ColorPickerDialog colorDialog;
    private BrandFilterDialog brandDialog;
    private CategoryFilterDialog categoryDialog;
    private ImageView scanCodeImage;
    /**
     * Request code passed to ScanCodeForResultActivity and matched in onActivityResult to route
     * the scanned bar code into barCodeEdit.
     */
    private final int scanRequestCode = 1;
    /**
     * Whether the optional fields are shown. It starts false, so initView hides them, and each tap
     * on the tips row flips it.
     */
    private boolean expanded = false;
    /**
     * Pixel height kept free below the scroll area (66dp converted in bindViews), read by the
     * layout listener in adjustScrollHeight.
     */
    private int bottomSpace;
    /**
     * Last item picked in the category or brand dialog. The brand dialog is built from it and
     * refuses to open while it is null, and submit takes the category ids and brand from it
     * whenever it is set.
     */
    private GoodsFilterBean goodsFilter;
    /**
     * Product being edited. It is non-null only when the screen was started with data, and it
     * decides whether the save button calls submit in edit mode.
     */
    private OwnProductDetailModel productDetail;
    private int editingPosition = -1;

    /**
     * Buffer for compressed picker images. It is cleared before each picker result and handed to
     * the adapter once compression completes.
     */
    private List<ProductInfoImgsAdapter.ImgsBean> imgBeans = new ArrayList<>();


    @Override
    protected int setLayoutId() {
        return R.layout.activity_product_add;
    }

    @Override
    protected void initView() {
        setNavigationTitle("");
        setGrayDarkStatusbar();
        bindViews();
        refreshOptionalViews();
        bindClicks();
    }

    @Override
    protected void initData() {
        // The extra is not parsed here. It is used as the lookup key for JsonBeanUtils, and start
        // passes an empty value so that the screen opens in create mode.
        String json = getIntent().getStringExtra("data_key");
        if (!TextUtils.isEmpty(json)) {
            productDetail = (OwnProductDetailModel) JsonBeanUtils.getBean(json);
            // The stored bean is removed right after it is read, so the key serves one launch
            // only.
            JsonBeanUtils.removeBean(json);
            fillDetail();
        }
    }

    /**
     * Copies the edited product into the form. It has no effect when productDetail is null.
     */
    private void fillDetail() {
        if (productDetail != null) {
            nameEdit.setText(productDetail.getSkuName());
            categoryText.setText(productDetail.getThirdCategoryName());
            PriceUtils.setPriceSpan(sellPriceEdit, productDetail.getSalePrice());
            PriceUtils.setPriceSpan(purchasePriceEdit, productDetail.getSalePrice());
            colorText.setText(productDetail.getColor());
            // Concatenating with an empty string turns the version into text, so a null version
            // shows as the word null.
            versionEdit.setText(productDetail.getVersion() + "");
            supplierEdit.setText(productDetail.getSupplier());
            sizeText.setText(productDetail.getSize());
            String imageStr = (productDetail.getImageUrl());
            if (!TextUtils.isEmpty(imageStr)) {
                // The image field is a comma-separated list of URLs. Each URL becomes one grid
                // entry, with the same value used as both cloud and local path and with upload
                // status 1, unlike the status 2 used for freshly compressed files.
                String arr[] = imageStr.split(",");
                List<ProductInfoImgsAdapter.ImgsBean> beans = new ArrayList<>();
                for (String str : arr) {
                    ProductInfoImgsAdapter.ImgsBean bean = new ProductInfoImgsAdapter.ImgsBean();
                    bean.mUploadStatus = 1;
                    bean.mCloundImgUrl = str;
                    bean.mLocalImgUrl = str;
                    beans.add(bean);
                }
                imgsAdapter.addImgs(beans);
            }
        }
    }

    private void bindViews() {
        contentScroll = findViewById(R.id.content_scroll_view);
        contentLayout = findViewById(R.id.content_layout);
        rootLayout = findViewById(R.id.root_layout);
        colorLayout = findViewById(R.id.product_color_layout);
        versionLayout = findViewById(R.id.product_version_layout);
        fromLayout = findViewById(R.id.product_from_layout);
        supplierLayout = findViewById(R.id.product_supplier_layout);
        itemLayout = findViewById(R.id.product_item_layout);
        modelLayout = findViewById(R.id.product_model_layout);
        sizeLayout = findViewById(R.id.product_size_layout);
        tipsText = findViewById(R.id.product_tips_tv);
        tipsLayout = findViewById(R.id.product_tips_layout);
        sellPriceEdit = findViewById(R.id.product_selling_price_tv);
        // Both price fields share one watcher that only warns. Input is not blocked, so submit
        // checks the same rule again before sending.
        addNumericWatcher(sellPriceEdit);
        purchasePriceEdit = findViewById(R.id.product_purchase_price_tv);
        addNumericWatcher(purchasePriceEdit);
        versionEdit = findViewById(R.id.product_version_tv);
        sizeText = findViewById(R.id.product_size_tv);
        colorText = findViewById(R.id.product_color_tv);
        categoryText = findViewById(R.id.product_classification_tv);
        brandText = findViewById(R.id.product_brand_tv);
        scanCodeImage = findViewById(R.id.imv_scan_code);
        barCodeEdit = findViewById(R.id.product_bar_code_tv);
        barCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This warns on every change that leaves Chinese characters in the bar code, but
                // the text is kept. submit rejects it later.
                if (s != null && PriceFormatter.containsChinese(s.toString())) {
                    MessageUtils.showToast(ProductAddedActivity.this, "不能输入汉字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imgsRecyclerView = findViewById(R.id.product_imgs_rv);
        // The five-column grid and the item decoration both use 5 as the span count, with 4dp
        // spacing converted to pixels for both gaps.
        SpacesGridItemDecoration itemDecoration = new SpacesGridItemDecoration(5, CommonUtils.dp2px(this, 4), CommonUtils.dp2px(this, 4));
        imgsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        imgsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imgsRecyclerView.setHasFixedSize(true);
        imgsRecyclerView.addItemDecoration(itemDecoration);

        imgsAdapter = new ProductInfoImgsAdapter(this);
        imgsAdapter.setImgs((List<ProductInfoImgsAdapter.ImgsBean>) null, 0);
        imgsRecyclerView.setAdapter(imgsAdapter);

        nameEdit = findViewById(R.id.product_name_et);
        supplierEdit = findViewById(R.id.product_supplier_et);
        itemEdit = findViewById(R.id.product_item_et);
        saveButton = findViewById(R.id.save_btn);

        bottomSpace = DPIUtil.dip2px(66);
        // The listener is attached here, after rootLayout, contentLayout and contentScroll have
        // been bound, because the callback reads all three.
        adjustScrollHeight();
    }

    /**
     * Attaches a toast-only numeric check to the given field. It is called once per price field in
     * bindViews.
     */
    private void addNumericWatcher(EditText editView) {
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !PriceFormatter.isNumeric(s.toString())) {
                    MessageUtils.showToast(ProductAddedActivity.this, "只能输入数字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Wires every tap target. It must run after bindViews, since each listener is set on a view
     * that bindViews looks up.
     */
    private void bindClicks() {
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded();
            }
        });

        sizeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = sizeText.getText().toString();
                showSizeDialog(text);
            }
        });

        colorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorDialog();
            }
        });

        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cateName = categoryText.getText().toString();
                showCategoryDialog(cateName);
            }
        });

        brandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A brand can only be chosen after a category. The brand dialog needs the picked
                // GoodsFilterBean, so the tap is refused until one exists.
                if (goodsFilter == null) {
                    MessageUtils.showToast(ProductAddedActivity.this, "");
                    return;
                }
                String brandName = brandText.getText().toString();
                showBrandDialog(brandName);
            }
        });

        scanCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanParamsBean bean = new ScanParamsBean();
                bean.setActivityTitle("");
                bean.setScanHintString("");
                bean.setShowFlashSwitchView(true);
                bean.setShowInputCodeView(true);
                ScanCodeForResultActivity.start(ProductAddedActivity.this, scanRequestCode, bean);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // productDetail is set only by initData when data was passed in, so this selects
                // create mode or edit mode for the same form.
                if (productDetail == null) {
                    submit(false);
                } else {
                    submit(true);
                }
            }
        });
    }

    /**
     * The category dialog is built once and reused, and its listener is attached only when it is
     * created.
     */
    private void showCategoryDialog(String cate) {
        if (categoryDialog == null) {
            categoryDialog = new CategoryFilterDialog(this);
            categoryDialog.setOnCategorySelectedListener(new CategoryFilterDialog.OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(GoodsFilterBean item) {
                    onCategoryPicked(item);
                }
            });
        }
        categoryDialog.setTitleText("");
        categoryDialog.show();
    }

    private void showBrandDialog(String brand) {
        // Unlike the other dialogs, this one is rebuilt on every tap because it is constructed
        // with the current goodsFilter, which changes whenever the category changes.
        brandDialog = new BrandFilterDialog(this, goodsFilter);
        brandDialog.setOnBrandSelectedListener(new BrandFilterDialog.OnBrandSelectedListener() {
            @Override
            public void onBrandSelected(GoodsFilterBean item) {
                onBrandPicked(item);
            }
        });
        brandDialog.setTitleText("");
        brandDialog.show();
    }

    private void onCategoryPicked(GoodsFilterBean item) {
        if (item != null) {
            // The old brand belongs to the previous category, so its text is cleared when a new
            // category replaces goodsFilter.
            brandText.setText("");
            goodsFilter = item;
            categoryText.setText(item.getThirdCategoryName());
        }
    }

    private void onBrandPicked(GoodsFilterBean item) {
        if (item != null) {
            // The brand item replaces goodsFilter entirely, and submit reads both the category ids
            // and the brand from this object.
            goodsFilter = item;
            brandText.setText(item.getBrandName());
        }
    }

    private void showColorDialog() {
        if (colorDialog == null) {
            colorDialog = new ColorPickerDialog(ProductAddedActivity.this);
            colorDialog.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
                @Override
                public void onColorSelected(String item) {
                    setColorText(item);
                }
            });
        }
        colorDialog.setTitleText("");
        colorDialog.show();
    }

    private void setColorText(String color) {
        colorText.setText(color);
    }

    private void showSizeDialog(String size) {
        // The first call builds the dialog and its listener. Later calls clear the previous inputs
        // before fillSizes loads the current size text.
        if (sizeDialog == null) {
            sizeDialog = new SizeEditDialog(this);
            sizeDialog.setOnConfirmListener(new SizeEditDialog.OnSizeConfirmListener() {
                @Override
                public void onConfirm(String size) {
                    setSizeText(size);
                }
            });
        } else {
            sizeDialog.clearInputs();
        }
        sizeDialog.setTitle("");
        sizeDialog.fillSizes(size);
        sizeDialog.show();
    }

    private void setSizeText(String size) {
        sizeText.setText(size);
    }

    private void adjustScrollHeight() {
        // Caps the scroll area so the bottom button space stays visible
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measuring with a zero spec means UNSPECIFIED, so this yields the full natural
                // height of the content rather than the height clipped by the scroll view.
                contentLayout.measure(0, 0);
                int rootHeight = rootLayout.getHeight();
                int contentHeight = contentLayout.getMeasuredHeight();
                // If the content would leave less than bottomSpace below it, the scroll view is
                // capped instead. For example, with a root of 1800px, content of 1900px and
                // bottomSpace of 198px, 1800 - 1900 = -100 is below 198, so the height becomes
                // 1800 - 198 = 1602.
                if (rootHeight - contentHeight < bottomSpace) {
                    int scrollHeight = rootHeight - bottomSpace;
                    contentHeight = scrollHeight;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentScroll.getLayoutParams();
                // The listener fires on every global layout pass, including after the optional
                // fields are toggled. Setting the params only when the height differs avoids
                // triggering another layout with the same value.
                if (layoutParams.height != contentHeight) {
                    layoutParams.height = contentHeight;
                    contentScroll.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * Opens the screen in create mode. The empty extra makes initData skip loading.
     */
    public static void start(Activity activity) {
        startWithData(activity, "");
    }

    /**
     * Stores the given string under the data key, which initData then uses to fetch and remove the
     * product bean.
     */
    public static void startWithData(Activity activity, String json) {
        Intent intent = new Intent(activity, ProductAddedActivity.class);
        intent.putExtra("data_key", json);
        activity.startActivity(intent);
    }

    private void toggleExpanded() {
        expanded = !expanded;
        refreshOptionalViews();
    }

    /**
     * Applies the current expanded flag to both the optional rows and the tips label. initView
     * calls it once so the rows start hidden.
     */
    private void refreshOptionalViews() {
        setExtraFieldsVisible(expanded);
        setTipsVisible(expanded);
    }

    private void setExtraFieldsVisible(boolean visible) {
        setViewVisible(colorLayout, visible);
        setViewVisible(versionLayout, visible);
        setViewVisible(fromLayout, visible);
        setViewVisible(itemLayout, visible);
        setViewVisible(modelLayout, visible);
        setViewVisible(sizeLayout, visible);
        setViewVisible(supplierLayout, visible);
    }

    private void setTipsVisible(boolean visible) {
        // The collapse prompt is shown only while the optional fields are expanded.
        String tips = visible ? "收起非必填信息" : "";
        tipsText.setText(tips);
    }

    private void setViewVisible(View view, boolean visible) {
        // The null check lets this helper run even if a layout lacks one of the optional rows.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == scanRequestCode) {
            if (data != null) {
                String result = data.getStringExtra("result");
                barCodeEdit.setText(result);
                // Focus is requested and the cursor is moved to the end of the scanned text so
                // that the user can keep typing after it. Errors in this step are only printed.
                barCodeEdit.requestFocus();
                try {
                    Editable editable = barCodeEdit.getText();
                    int len = editable.length();
                    barCodeEdit.setSelection(len);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1000) {
            if (data != null) {
                List<String> pathList = new ArrayList<>();
                // The buffer is cleared before each new batch so that images already shown are not
                // added to the adapter a second time.
                imgBeans.clear();
                if (!TextUtils.isEmpty(data.getStringExtra("path"))) {
                    pathList.add(data.getStringExtra("path"));
                } else {
                    List<ImageFolderBean> list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                    for (int i = 0; i < list.size(); i++) {
                        pathList.add(list.get(i).getPath());
                    }
                }
                uploadImages(pathList);
            }
        }
    }

    /**
     * Compresses the chosen pictures with a progress indicator shown. Each successful file is
     * appended to imgBeans, and the whole batch reaches the adapter only in onComplete2.
     */
    private void uploadImages(List<String> pathList) {
        showProgeress();
        PictureUtil.getInstance(this).compressPictures(pathList, new PictureUtil.CompressCallback() {
            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    String path = file.getAbsolutePath();
                    ProductInfoImgsAdapter.ImgsBean imgsBean = new ProductInfoImgsAdapter.ImgsBean();
                    imgsBean.mCloundImgUrl = path;
                    imgsBean.mLocalImgUrl = path;
                    // Status 2 marks a locally compressed file, where fillDetail uses 1 for
                    // existing server images. The local path fills both URL fields.
                    imgsBean.mUploadStatus = 2;
                    imgBeans.add(imgsBean);
                } else {
                    MessageUtils.showToast(ProductAddedActivity.this, "");
                }
            }

            @Override
            public void onComplete2() {
                hideProgeress();
                imgsAdapter.addImgs(imgBeans);
            }

            @Override
            public void onError2(Throwable e) {
                // On a compression error only the progress indicator is hidden. Files already
                // buffered stay in imgBeans until the next picker result clears it.
                NetLog.error("TaskDetailActivity", e.getMessage() + "");
                hideProgeress();
            }
        });
    }

    /**
     * Checks run in order: required fields, then bar code text, then the two prices. The first
     * failure shows a toast and returns before any progress indicator appears.
     */
    public void submit(boolean isEdit) {
        if (!checkRequiredFields()) {
            MessageUtils.showToast(this, "必填信息不完整!");
            return;
        }

        if (PriceFormatter.containsChinese(barCodeEdit.getText().toString())) {
            MessageUtils.showToast(ProductAddedActivity.this, "不能输入汉字");
            return;
        }

        if (!PriceFormatter.isNumeric(sellPriceEdit.getText().toString())) {
            MessageUtils.showToast(ProductAddedActivity.this, "只能输入数字");
            return;
        }

        if (!PriceFormatter.isNumeric(purchasePriceEdit.getText().toString())) {
            MessageUtils.showToast(ProductAddedActivity.this, "只能输入数字");
            return;
        }

        showProgeress();
        JSONObject selfPurchaseSkuSubmit = new JSONObject();
        JSONObject selfPurchaseSkuExtend = new JSONObject();
        JSONObject sizeObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // An edited product keeps its own category and brand until the user picks others.
            if (isEdit && goodsFilter == null) {
                selfPurchaseSkuSubmit.put("firstCategoryId", productDetail.getFirstCategoryId());
                selfPurchaseSkuSubmit.put("secondCategoryId", productDetail.getSecondCategoryId());
                selfPurchaseSkuSubmit.put("thirdCategoryId", productDetail.getThirdCategoryId());
                selfPurchaseSkuSubmit.put("brandId", productDetail.getBrandId());
                selfPurchaseSkuSubmit.put("brandName", productDetail.getBrandName());
            } else {
                selfPurchaseSkuSubmit.put("firstCategoryId", goodsFilter.getFirstCategoryId());
                selfPurchaseSkuSubmit.put("secondCategoryId", goodsFilter.getSecondCategoryId());
                selfPurchaseSkuSubmit.put("thirdCategoryId", goodsFilter.getThirdCategoryId());
                selfPurchaseSkuSubmit.put("brandId", goodsFilter.getBrandId());
                selfPurchaseSkuSubmit.put("brandName", goodsFilter.getBrandName());
            }
            selfPurchaseSkuSubmit.put("", textOf(barCodeEdit));
            selfPurchaseSkuSubmit.put("", textOf(nameEdit));
            selfPurchaseSkuSubmit.put("sellPrice", textOf(sellPriceEdit));
            selfPurchaseSkuSubmit.put("purchasePrice", textOf(purchasePriceEdit));
            selfPurchaseSkuSubmit.put("", collectImages());
            selfPurchaseSkuSubmit.put("shopId", LoginHelper.getShopId());
            String sizeStr = textOf(sizeText);
            // Size text is expected as three parts joined by asterisks, each ending in a
            // two-character suffix. For example, "10 cm*20 cm*30 cm" yields length 10, width 20
            // and height 30. Any other shape leaves the size object empty.
            String[] arr = sizeStr.split("\\*");

            if (arr != null && arr.length == 3) {
                sizeObject.put("length", stripUnit(arr[0]));
                sizeObject.put("width", stripUnit(arr[1]));
                sizeObject.put("height", stripUnit(arr[2]));
            }

            selfPurchaseSkuExtend.put("size", sizeObject);
            selfPurchaseSkuExtend.put("color", textOf(colorText));
            selfPurchaseSkuExtend.put("goodsNumber", textOf(itemEdit));
            selfPurchaseSkuExtend.put("skuVersion", textOf(versionEdit));
            selfPurchaseSkuExtend.put("supplier", textOf(supplierEdit));
            json.put("selfPurchaseSkuSubmit", selfPurchaseSkuSubmit);
            json.put("selfPurchaseSkuExtend", selfPurchaseSkuExtend);
            // The body nests two objects, the core product fields and the extended attributes,
            // next to the login type.
            json.put("loginType", LoginHelper.getLoginType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceFactory.create(MallApi.class, "")
                .fetchBaseData(isEdit ? "" : "", json.toString()).compose(new ResponseTransformer<BaseData_New>())
                .compose(new LoadingTransformer<BaseData_New>(this, false,null))
                .subscribe(new RequestObserver<BaseData_New>(this,null,false, true) {
                    // A successful response shows a toast, hides the progress indicator and closes
                    // the screen.
                    @Override
                    public void onSuccess(BaseData_New baseData) {
                        handleResult(baseData);
                    }

            public void handleResult(BaseData_New<Object> baseData) {
                MessageUtils.showToast(ProductAddedActivity.this, "");
                hideProgeress();
                finish();
            }

            @Override
            public void onFail(Throwable e) {
                // A JsonSyntaxException from parsing the response is handled like success and
                // closes the screen. Any other failure keeps the screen open with its inputs, so
                // the user can retry.
                if (e instanceof JsonSyntaxException) {
                    MessageUtils.showToast(ProductAddedActivity.this, "");
                    hideProgeress();
                    finish();
                } else {
                    MessageUtils.showToast(ProductAddedActivity.this, "");
                    e.printStackTrace();
                    hideProgeress();
                }
            }
        });
    }

    /**
     * Removes every space and then the last two characters. For example, "20 cm" becomes "20cm"
     * and then "20".
     */
    private String stripUnit(String value) {
        String str = value.replace(" ", "");
        return str.substring(0, str.length() - 2);
    }

    /**
     * Copies the adapter's cloud URLs into a JSON array in adapter order for the request body.
     */
    private JSONArray collectImages() {
        List<String> cloudUrls = imgsAdapter.getCloudUrls();
        JSONArray array = new JSONArray();
        for (String str : cloudUrls) {
            array.put(str);
        }
        return array;
    }

    private boolean checkRequiredFields() {
        // Required fields are name, category, both prices and at least one image. Bar code, brand
        // and every optional field may be empty.
        return isFilled(nameEdit) && isFilled(categoryText) && isFilled(sellPriceEdit) && isFilled(purchasePriceEdit) && hasImages();
    }

    private String textOf(TextView view) {
        // Returns null for a missing view and otherwise the current text as a plain string.
        return view == null ? null : view.getText().toString();
    }

    private boolean isFilled(TextView view) {
        if (view == null) {
            return false;
        }
        // TextUtils.isEmpty treats null and zero-length text alike, so a field holding only spaces
        // still counts as filled.
        return !TextUtils.isEmpty(view.getText());
    }

    private boolean hasImages() {
        // Requires the adapter to exist and to report a non-null, non-empty list of cloud URLs.
        // Entries built in fillDetail and in uploadImages both fill the cloud URL field.
        return imgsAdapter != null && imgsAdapter.getCloudUrls() != null && !imgsAdapter.getCloudUrls().isEmpty();
    }
}
