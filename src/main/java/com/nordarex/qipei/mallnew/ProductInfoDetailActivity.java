/*
 * Shows the details of one goods item and lets the user change its sell price. initData turns the
 * "data_key" extra into an OwnGoodsModel.DataListBean through JsonBeanUtils.getBean and then calls
 * removeBean with the same string. It then asks ProductDetailPresenter for the detail by sku id.
 * The presenter calls back showProductDetail, which fills the image banner, the tagged name,
 * stock, price and attribute views. The banner is a horizontal RecyclerView that settles one image
 * per page, with an "n/total" indicator updated from the scroll listener. A confirmed price from
 * EditTextDialog is posted through MallApi, and on success the sellPrice field and the price view
 * are updated together.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.mall.adapter.ProductImageAdapter;
import com.nordarex.qipei.mallnew.api.MallApi;
import com.nordarex.qipei.mallnew.bean.OwnGoodsModel;
import com.nordarex.qipei.mallnew.bean.ProductDetailModel;
import com.nordarex.qipei.mallnew.contract.ProductDetailContract;
import com.nordarex.qipei.mallnew.presenter.ProductDetailPresenter;
import com.nordarex.qipei.mallnew.ui.EditTextDialog;
import com.nordarex.qipei.mallnew.ui.VerticalImageSpan;
import com.nordarex.qipei.utils.GradientDrawableUtils;
import com.nordarex.qipei.utils.JsonBeanUtils;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
public class ProductInfoDetailActivity extends BaseActivity implements ProductDetailContract.ProductDetailView {

    private RecyclerView bannerRecyclerView;
    private ProductImageAdapter bannerAdapter;
    /**
     * Null until the first detail arrives, which is why both scroll callbacks check it before
     * dividing by its size.
     */
    private ArrayList<String> bannerImages;
    private TextView bannerPointText;
    private TextView nameText;
    private TextView codeText;
    private TextView stockText;
    private LinearLayout stockLayout;
    private TextView sellPriceText;
    private TextView editLabelText;
    private TextView purchasePriceText;
    private TextView colorText;
    private TextView versionText;
    private TextView brandText;
    private TextView supplierText;
    private TextView sizeText;
    /**
     * Comes from the launching screen. It supplies the sku id for loading the detail, for the code
     * text and for the price update request.
     */
    private OwnGoodsModel.DataListBean goodsData;
    /**
     * Created on first use and reused afterwards.
     */
    private EditTextDialog priceDialog;
    /**
     * The price currently shown. It is set from the loaded detail and after a successful update,
     * and updatePrice compares against it to skip sending an unchanged value.
     */
    private double sellPrice;
    private TextView editPriceText;
    private ProductDetailPresenter presenter;

    public static void start(Activity activity, String data) {
        Intent intent = new Intent(activity, ProductInfoDetailActivity.class);
        // The string is passed through as "data_key", and initData hands it back to JsonBeanUtils.
        intent.putExtra("data_key", data);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_product_info_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle("");
        setGrayDarkStatusbar();
        initBanner();
        initViews();
    }

    @Override
    protected void initData() {
        String dataString = getIntent().getStringExtra("data_key");
        // An empty or missing extra leaves goodsData null.
        if (!TextUtils.isEmpty(dataString)) {
            goodsData = (OwnGoodsModel.DataListBean) JsonBeanUtils.getBean(dataString);
            JsonBeanUtils.removeBean(dataString);
        }
        presenter = new ProductDetailPresenter(this, this);
        // The numeric sku id is turned into a string by concatenation before it is passed to the
        // presenter.
        presenter.loadProductDetail(goodsData.getSkuId() + "");
    }

    private void initBanner() {
        bannerRecyclerView = (RecyclerView) findViewById(R.id.detail_banner_rv);
        // Declared final so the scroll listener can ask it for the first visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bannerRecyclerView.setLayoutManager(layoutManager);
        bannerAdapter = new ProductImageAdapter(this, ProductImageAdapter.MODE_BANNER);
        bannerRecyclerView.setAdapter(bannerAdapter);
        // PagerSnapHelper makes each fling settle on a single image, so the first visible position
        // is the image being shown.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(bannerRecyclerView);

        bannerPointText = (TextView) findViewById(R.id.detail_banner_point);
        bannerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updates the indicator once scrolling stops. setBannerImages always leaves at
                // least one entry, so the modulo divides by a non-zero size. The modulo keeps the
                // index inside the list, for example position 4 with 3 images gives 4 % 3 = 1,
                // shown as "2/3".
                if (newState == RecyclerView.SCROLL_STATE_IDLE && bannerImages != null) {
                    int p = layoutManager.findFirstVisibleItemPosition() % bannerImages.size();
                    bannerPointText.setText(p + 1 + "/" + bannerImages.size());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Does the same as the idle case while the scroll is in progress, with an explicit
                // size check.
                if (bannerImages != null && bannerImages.size() > 0) {
                    int p = layoutManager.findFirstVisibleItemPosition() % bannerImages.size();
                    bannerPointText.setText(p + 1 + "/" + bannerImages.size());
                }
            }
        });
    }

    /**
     * Each call replaces the list rather than appending to it.
     */
    private void setBannerImages(List<String> images) {
        bannerImages = new ArrayList<>();
        if (images != null && images.size() > 0) {
            bannerImages.addAll(images);
            for (int i = 0; i < bannerImages.size(); i++) {
                String linkUrl = bannerImages.get(i);
                if (!TextUtils.isEmpty(linkUrl) && !linkUrl.startsWith("http")) {
                    bannerImages.set(i, "" + bannerImages.get(i));
                }
            }
        } else {
            // With no images, one empty entry is added so the adapter still has a single page; the
            // size check below then hides the indicator.
            bannerImages.add("");
        }
        // The indicator is hidden for one page or fewer; otherwise it resets to "1/n".
        if (bannerImages.size() <= 1) {
            bannerPointText.setVisibility(View.GONE);
        } else {
            bannerPointText.setText("1/" + bannerImages.size());
        }
        bannerAdapter.setImagePaths(bannerImages);
    }

    private void showPriceDialog() {
        // The first call builds the dialog and attaches the confirm listener. Later calls clear
        // the previous input and reuse the dialog.
        if (priceDialog == null) {
            priceDialog = new EditTextDialog(this);
            priceDialog.setOnConfirmListener(new EditTextDialog.OnEditConfirmListener() {
                @Override
                public void onConfirmed(String price) {
                    updatePrice(price);
                }
            });
        } else {
            priceDialog.clearInput();
        }
        priceDialog.setTitleText("");
        priceDialog.show();
    }

    private void updatePrice(final String price) {
        // Parses the dialog text. The request is sent only when the value differs from sellPrice
        // and a goods bean exists, so confirming the same price does nothing.
        final double priceD = Double.valueOf(price);
        if (sellPrice != priceD && goodsData != null) {
            showProgeress();
            HashMap<String, Object> map = new HashMap<>();
            // The map is serialized with Gson into the request body. It holds login type, shop id,
            // the sku id, the new sell price, and the bean's current sell price under
            // purchasePrice.
            map.put("loginType", LoginHelper.getLoginType());
            map.put("shopId", LoginHelper.getShopId());
            map.put("", goodsData.getSkuId());
            map.put("sellPrice", priceD);
            map.put("purchasePrice", goodsData.getSellPrice());
            ServiceFactory.create(MallApi.class, "")
                    .fetchBaseData("", new Gson().toJson(map))
                    .compose(new SchedulerTransformer<>())
                    .compose(new LoadingTransformer<>(this, false, null))
                    .subscribe(new RequestObserver<BaseData_New>(this, null, false, true) {
                        @Override
                        public void onSuccess(BaseData_New o) {
                            NetLog.log("", "===success=====");
                            Toast.makeText(ProductInfoDetailActivity.this, "", Toast.LENGTH_SHORT).show();
                            hideProgeress();
                            // sellPrice is updated only after the server replies, so a later
                            // dialog entry is compared against the confirmed value.
                            sellPrice = priceD;
                            PriceUtils.setPriceSpan(sellPriceText, priceD);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            // A JsonSyntaxException is handled exactly like success: sellPrice and
                            // the view are updated. Any other error only prints the trace, hides
                            // the progress and shows a toast.
                            if (e instanceof JsonSyntaxException) {
                                NetLog.log("", "===success=====");
                                Toast.makeText(ProductInfoDetailActivity.this, "", Toast.LENGTH_SHORT).show();
                                hideProgeress();
                                sellPrice = priceD;
                                PriceUtils.setPriceSpan(sellPriceText, priceD);
                            } else {
                                e.printStackTrace();
                                hideProgeress();
                                Toast.makeText(ProductInfoDetailActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.product_info_detail_name_tv);
        codeText = (TextView) findViewById(R.id.product_info_detail_code_tv);
        stockText = (TextView) findViewById(R.id.product_info_detail_stock_tv);
        stockLayout = (LinearLayout) findViewById(R.id.product_info_detail_stock_layout);
        sellPriceText = (TextView) findViewById(R.id.product_info_detail_sell_tv);
        purchasePriceText = (TextView) findViewById(R.id.product_info_detail_purchase_tv);
        editLabelText = (TextView) findViewById(R.id.product_info_detail_edit_tv);
        // editPriceText below is looked up by this same id, so the price dialog's click listener
        // is attached to this view.
        editLabelText.setVisibility(View.GONE);

        colorText = (TextView) findViewById(R.id.product_color_tv);
        versionText = (TextView) findViewById(R.id.product_version_tv);
        brandText = (TextView) findViewById(R.id.product_brand_tv);
        supplierText = (TextView) findViewById(R.id.product_supplier_tv);
        sizeText = (TextView) findViewById(R.id.product_size_tv);
        editPriceText = (TextView) findViewById(R.id.product_info_detail_edit_tv);
        editPriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceDialog();
            }
        });
    }

    @Override
    public void showProductDetail(ProductDetailModel productBean) {
        // Only the first entry of skuImgs is used. It is split on commas into banner pages, for
        // example "a,b" gives two pages; later entries are not read.
        List<String> imageUrls = productBean.getSelfPurchaseSkuVO().getSkuImgs();
        if (imageUrls != null && imageUrls.size() > 0) {
            String imgStr = imageUrls.get(0);
            String[] imgs = imgStr.split(",");
            setBannerImages(Arrays.asList(imgs));
        } else {
            setBannerImages(null);
        }
        //名称前的标签
        float[] cornerRadii = new float[]{6, 6, 6, 6, 6, 6, 6, 6};
        // Passed to GradientDrawableUtils.createRoundRect together with the blue fill, white text
        // colour and size 13 to draw the tag shown before the name.
        int[] strokDash = new int[]{0, 0, 0, 0};
        int textColor = getResources().getColor(R.color.white);
        Drawable bg = GradientDrawableUtils.createRoundRect(cornerRadii, getResources().getColor(R.color.c_1A68BC),
                textColor, 13, strokDash, "");
        VerticalImageSpan tag = new VerticalImageSpan(bg, 3);

        String gName = productBean.getSelfPurchaseSkuVO().getSkuName();
        // The amount is truncated to an int through Double.intValue. A result of -1 hides the
        // whole stock row.
        int currentStock = new Double(productBean.getSelfPurchaseSkuVO().getAmount()).intValue();
        // Two leading spaces are added: the span covers only index 0, so the tag image replaces
        // the first space and the second separates it from the name.
        SpannableStringBuilder purchaseNameSbl = new SpannableStringBuilder("  " + gName);
        purchaseNameSbl.setSpan(tag, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nameText.setText(purchaseNameSbl);

        // The code shows the sku id from the launching bean, not from the loaded detail.
        codeText.setText(String.valueOf(goodsData.getSkuId()));
        if (currentStock == -1) {
            stockLayout.setVisibility(View.GONE);
        } else {
            stockLayout.setVisibility(View.VISIBLE);
            stockText.setText(String.valueOf(currentStock));
        }
        // Recorded so that a later price edit can be compared against the loaded price.
        sellPrice = productBean.getSelfPurchaseSkuVO().getSellPrice();
        PriceUtils.setPriceSpan(sellPriceText, productBean.getSelfPurchaseSkuVO().getSellPrice());

        colorText.setText(productBean.getSelfPurchaseSkuExtend().getColor());
        versionText.setText(productBean.getSelfPurchaseSkuExtend().getSkuVersion());
        brandText.setText(productBean.getSelfPurchaseSkuVO().getBrandName());
        supplierText.setText(productBean.getSelfPurchaseSkuExtend().getSupplier());
        double Length = productBean.getSelfPurchaseSkuExtend().getSize().getLength();
        double Width = productBean.getSelfPurchaseSkuExtend().getSize().getWidth();
        double Height = productBean.getSelfPurchaseSkuExtend().getSize().getHeight();
        // Joins the three doubles with no separator. The text is set only when all three are
        // non-zero; otherwise sizeText keeps whatever it showed before.
        String size = Length + "" + Width + "" + Height + "";
        if (Length != 0 && Width != 0 && Height != 0)
            sizeText.setText(size);

    }

    @Override
    public void showError(String errorMessage) {

    }
}
