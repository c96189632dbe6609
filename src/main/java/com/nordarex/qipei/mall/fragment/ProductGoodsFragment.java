/*
 * Shows one product's detail page from a serialized model passed in the fragment arguments under
 * "model", which comes in one of two shapes. initView binds the views, the image banner with its
 * position counter and the quantity controls. initData sets defaults and sends the model to one of
 * two renderers, and each renderer fills the text, sets stockLimit and shows images. Quantity
 * changes come from the buttons, from typed text and from the focus callback. All of them meet in
 * updateQuantity, which keeps the buttons and the edit text in step. The host reads the result
 * with getQuantity and lowers the limit with subtractPurchased.
 */
package com.nordarex.qipei.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.g;
import com.jd.rx_net_login_lib.net.BaseData;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.ProductChaJiaDetailModel;
import com.nordarex.qipei.bean.ProductKuCunDetailModel;
import com.nordarex.qipei.mall.adapter.ProductImageAdapter;
import com.nordarex.qipei.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
@SuppressLint("SetTextI18n")
public class ProductGoodsFragment extends BaseFragment implements TextWatcher, View.OnClickListener, g {

    private TextView productNameTv, productCodeTv, productCategoryTv, productBrandTv, productIncomePriceTv, productProfitTv;
    private View divider;

    private ImageView reduceButton;
    private EditText numEdit;
    private ImageView increaseButton;
    private TextView totalNumTv;

    private ProductImageAdapter imageAdapter;
    /**
     * Full image URLs shown in the banner, base prefix already applied; the scroll listener also
     * reads its size to build the "n/total" counter.
     */
    private ArrayList<String> imageUrls;

    private TextView bannerPointTv;

    /**
     * Upper bound for the quantity. For one model it is the stock, for the other the purchase
     * limit, and it stays 200 if no renderer sets it.
     */
    private int stockLimit;
    /**
     * Currently chosen quantity, kept between button clicks, typed text and the host's calls.
     */
    private int quantity;
    /**
     * Last trimmed text handled by afterTextChanged; updateQuantity writes text back into the same
     * field, and this value stops that from looping.
     */
    private String lastText = "";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_product_goods;
    }

    @Override
    protected void initView() {
        productNameTv = (TextView) mainView.findViewById(R.id.product_name_tv);
        productCodeTv = (TextView) mainView.findViewById(R.id.product_code_tv);
        productCategoryTv = (TextView) mainView.findViewById(R.id.product_category_tv);
        productBrandTv = (TextView) mainView.findViewById(R.id.product_brand_tv);
        productIncomePriceTv = (TextView) mainView.findViewById(R.id.product_income_price_tv);
        productProfitTv = (TextView) mainView.findViewById(R.id.product_profit_tv);
        divider = mainView.findViewById(R.id.product_divider_2);

        reduceButton = (ImageView) mainView.findViewById(R.id.product_num_reduce_iv);
        numEdit = (EditText) mainView.findViewById(R.id.product_num_tv);
        increaseButton = (ImageView) mainView.findViewById(R.id.product_num_increase_iv);
        totalNumTv = (TextView) mainView.findViewById(R.id.product_total_num_tv);

        // The snap helper makes the horizontal list stop on whole images, so the first visible
        // position is the one on screen.
        final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        RecyclerView recyclerView = (RecyclerView) mainView.findViewById(R.id.detail_banner_rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new ProductImageAdapter(getActivity(), ProductImageAdapter.MODE_BANNER);
        recyclerView.setAdapter(imageAdapter);
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        bannerPointTv = (TextView) mainView.findViewById(R.id.detail_banner_point);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The counter is refreshed once scrolling settles, so it shows the image the snap
                // landed on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && imageUrls != null) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    // The position is wrapped by the list size, so with 3 images position 4
                    // becomes 1 and the counter reads "2/3".
                    position = position % imageUrls.size();
                    bannerPointTv.setText((position + 1) + "/" + imageUrls.size());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Also updates while scrolling; the size check keeps an empty list out of the
                // modulo.
                if(imageUrls != null && imageUrls.size() > 0){
                    int position = layoutManager.findFirstVisibleItemPosition();
                    position = position % imageUrls.size();
                    bannerPointTv.setText((position + 1) + "/" + imageUrls.size());
                }
            }
        });

        // Both buttons share onClick, which tells them apart by view id.
        reduceButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        numEdit.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // Defaults apply before the arguments are read, so with no bundle the fragment keeps
        // quantity 1 and limit 200.
        quantity = 1;
        stockLimit = 200;
        imageUrls = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            loadArguments(bundle);
        }
    }

    private void loadArguments(Bundle arguments) {
        // Anything other than the two known model types falls through both branches, leaving the
        // views as laid out.
        BaseData model = (BaseData) arguments.getSerializable("model");
        if (model == null) {
            showNoData();
        } else {
            // Cleared before a renderer runs, because showImages appends to this list.
            imageUrls.clear();
            if (model instanceof ProductKuCunDetailModel) {
                showKuCunDetail(model);
            } else if (model instanceof ProductChaJiaDetailModel) {
                showChaJiaDetail(model);
            }
        }
    }

    private void showKuCunDetail(BaseData model) {
        ProductKuCunDetailModel.DetailBean detail = ((ProductKuCunDetailModel) model).getDetail();
        if (detail == null) {
            showNoData();
        } else {
            productNameTv.setText(TextUtils.isEmpty(detail.getSkuName()) ? "" : detail.getSkuName());
            // A SKU id of 0 leaves the code text as it is in the layout.
            if (detail.getSkuId() != 0)
                productCodeTv.setText(getString(R.string.product_code_string, detail.getSkuId()));
            productCategoryTv.setText(TextUtils.isEmpty(detail.getThirdCategoryName()) ? "" : getString(R.string.product_category_string, detail.getThirdCategoryName()));
            productBrandTv.setText(TextUtils.isEmpty(detail.getBrandName()) ? "" : detail.getBrandName());

            // An empty price shows a fixed placeholder; otherwise the string is parsed as a
            // double, formatted, prefixed with the yen sign and styled red at 18dp.
            CharSequence price = TextUtils.isEmpty(detail.getPrice()) ? "暂无报价" : PriceFormatter.spanColorAndSize("¥"+ PriceUtils.formatPrice(Double.valueOf(detail.getPrice())), 0xffff0000, CommonUtils.dp2px(activity, 18.0F), 0);
            productIncomePriceTv.setText(price);

            // Quantity starts at 1, so reduce starts disabled; increase is turned off only when
            // the limit is exactly 1.
            stockLimit = detail.getStock();
            totalNumTv.setText(getString(R.string.cart_kucun_finalLimit_count, stockLimit));
            numEdit.setText(quantity + "");
            reduceButton.setEnabled(false);
            increaseButton.setEnabled(stockLimit != 1);

            // A missing prefix becomes "" so image paths are used as given.
            String baseUrl = TextUtils.isEmpty(((ProductKuCunDetailModel) model).getPreUrl()) ? "" : ((ProductKuCunDetailModel) model).getPreUrl();
            showImages(detail.getImageList(),baseUrl);
        }
    }

    private void showChaJiaDetail(BaseData model) {
        ProductChaJiaDetailModel.DetailMsgBean detailMsg = ((ProductChaJiaDetailModel) model).getDetailMsg();
        if (detailMsg == null) {
            showNoData();
        } else {
            // The item part is optional; without it, code, category and brand keep their layout
            // text.
            ProductChaJiaDetailModel.DetailMsgBean.ItemBean item = detailMsg.getItem();
            if (item != null) {
                if (item.getSkuid() != 0)
                    productCodeTv.setText(getString(R.string.product_code_string, item.getSkuid()));
                productCategoryTv.setText(TextUtils.isEmpty(item.getThirdCategoryName()) ? "" : getString(R.string.product_category_string, item.getThirdCategoryName()));
                productBrandTv.setText(TextUtils.isEmpty(item.getBrandName()) ? "" : item.getBrandName());
            }

            ProductChaJiaDetailModel.DetailMsgBean.WjExterndPropBean wjExterndProp = detailMsg.getWjExterndProp();
            // Name, price, profit, limit and images all depend on this block, so without it none
            // of them are filled.
            if (wjExterndProp != null) {
                productNameTv.setText(TextUtils.isEmpty(wjExterndProp.getSkuName()) ? "" : wjExterndProp.getSkuName());

                CharSequence price;
                String finalPrice = wjExterndProp.getFinalPrice();
                // Final price is shown first, then the fallback price, and only when both are
                // empty the placeholder.
                if (!TextUtils.isEmpty(finalPrice)) {
                    price = PriceFormatter.spanColorAndSize(getString(R.string.product_income_price_string, "¥"+ PriceUtils.formatPrice(Double.valueOf(finalPrice))), 0xffff0000, CommonUtils.dp2px(activity, 18.0F), 6);
                } else {
                    String jdPrc = wjExterndProp.getJdPrc();
                    if (!TextUtils.isEmpty(jdPrc)) {
                        price = PriceFormatter.spanColorAndSize(getString(R.string.product_income_price_string, "¥"+PriceUtils.formatPrice(Double.valueOf(jdPrc))), 0xffff0000, CommonUtils.dp2px(activity, 18.0F), 6);
                    } else {
                        price = "暂无报价";
                    }
                }
                productIncomePriceTv.setText(price);

                CharSequence profit;
                String forecastProfit = wjExterndProp.getForecastProfit();
                if (!TextUtils.isEmpty(forecastProfit)) {
                    Double profitFloat = Double.valueOf(forecastProfit);
                    // Only a positive profit is shown as an amount; zero, negative or empty profit
                    // shows the highlighted tip text instead.
                    profit = (profitFloat > 0) ?
                            getString(R.string.product_profit_string, "¥"+PriceUtils.formatPrice(profitFloat)) :
                            PriceFormatter.highlight(getString(R.string.product_profit_string_tip), 0xffff0000, 0);
                } else {
                    profit = PriceFormatter.highlight(getString(R.string.product_profit_string_tip), 0xffff0000, 0);
                }
                productProfitTv.setText(profit);
                // The profit row and its divider are made visible only on this path.
                productProfitTv.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);

                // The purchase limit becomes the bound for the quantity, shown with the
                // purchasing-limit label.
                stockLimit = wjExterndProp.getFinalLimit();
                totalNumTv.setText(getString(R.string.cart_purchasing_finalLimit_count, stockLimit));
                numEdit.setText(quantity + "");
                reduceButton.setEnabled(false);
                increaseButton.setEnabled(stockLimit != 1);

                String baseUrl = ((ProductChaJiaDetailModel) model).getPrdouctPrifixUrl();
                showImages(detailMsg.getImageList(),baseUrl);
            }
        }
    }

    /**
     * Appends the list and then prefixes every entry with baseUrl; with prefix P, entries a.jpg
     * and b.jpg become P+a.jpg and P+b.jpg.
     */
    private void showImages(List<String> imagelist ,String baseUrl){
        if (imagelist != null && imagelist.size() > 0) {
            imageUrls.addAll(imagelist);
            for (int i = 0; i < imageUrls.size(); i++) {
                String imgPrdefix = imageUrls.get(i);
                imageUrls.set(i, baseUrl + imgPrdefix);
            }
        } else {
            // An empty or null list still gives the banner one entry, an empty path.
            imageUrls.add("");
        }

        // The counter is hidden for one image, otherwise it starts at "1/total".
        if (imageUrls.size() <= 1) {
            bannerPointTv.setVisibility(View.GONE);
        } else {
            bannerPointTv.setText("1/" + imageUrls.size());
        }

        imageAdapter.setImagePaths(imageUrls);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View v) {
        // Relies on updateQuantity disabling a button at either bound to keep clicks inside
        // 1..stockLimit.
        switch (v.getId()) {
            case R.id.product_num_reduce_iv:
                quantity--;
                updateQuantity(quantity);
                break;
            case R.id.product_num_increase_iv:
                quantity++;
                updateQuantity(quantity);
                break;
        }
    }

    /**
     * The parameter shadows the field, so clamping below changes only the text written back. With
     * limit 5 and quantity 8 the edit shows "5", and afterTextChanged then parses "5" and sets the
     * field to 5.
     */
    private void updateQuantity(int quantity) {
        if (reduceButton != null && increaseButton != null) {
            // At 1 or below, reduce is off and increase stays on only if the limit leaves room.
            if (quantity <= 1) {
                reduceButton.setEnabled(false);
                increaseButton.setEnabled(stockLimit > 1);
            } else if (quantity >= stockLimit) {
                quantity = stockLimit;
                reduceButton.setEnabled(quantity > 1);
                increaseButton.setEnabled(false);
            } else {
                increaseButton.setEnabled(true);
                reduceButton.setEnabled(true);
            }
        }

        if (numEdit != null) {
            numEdit.setText(quantity + "");
            // Puts the cursor after the last digit so typing continues at the end.
            numEdit.setSelection(String.valueOf(quantity).length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String edittext = s.toString().trim();
        // Stops the second pass caused by updateQuantity's own setText: after "5" is written back,
        // the next call sees the same text and returns.
        if (TextUtils.equals(lastText, edittext)) {
            return;
        }
        lastText = edittext;

        // Only one leading zero is removed before parsing, so "05" gives 5. A lone "0" has length
        // 1 and goes to the other branch, which gives quantity 0 and shows "0" until focus loss
        // resets it to 1.
        if(edittext.length() > 1 && edittext.startsWith("0")){
            quantity = Integer.parseInt(edittext.replaceFirst("0",""));
        }else{
            // An empty field is left empty and quantity keeps its previous value; focus loss later
            // sets it to 1.
            if (TextUtils.isEmpty(edittext)) {
                numEdit.setText("");
                return;
            }

            int newQuantity = Integer.parseInt(edittext);
            // Typed values above the limit are capped here, so 250 with a limit of 200 becomes
            // 200.
            if (newQuantity > stockLimit) {
                quantity = stockLimit;
            } else {
                quantity = newQuantity;
            }
        }
        updateQuantity(quantity);
    }

    /**
     * Read by the host for the amount the user picked.
     */
    public int getQuantity() {
        return quantity;
    }

    // When the keyboard hides, an empty or zero-prefixed quantity falls back to 1
    @Override
    public void a(boolean hasFocus, int contentSize) {
        // Skips everything if the view is not bound yet.
        if (numEdit != null) {
            if (!hasFocus) {
                String numStr = numEdit.getText().toString().trim();
                if (TextUtils.isEmpty(numStr) || numStr.startsWith("0")) {
                    numEdit.setText("1");
                    quantity = 1;
                }
            }
            // The cursor is shown only while the field has focus.
            numEdit.setCursorVisible(hasFocus);
        }
    }

    /**
     * Lowers the limit by the chosen quantity. With limit 10 and quantity 4 the limit becomes 6
     * and the quantity stays. With quantity 6 the limit becomes 4, and updateQuantity(4) pulls the
     * shown value, and through the text watcher the field, down to 4.
     */
    public void subtractPurchased() {
        stockLimit -= quantity;
        if (quantity >= stockLimit) {
            updateQuantity(stockLimit);
        }

        if (totalNumTv != null) {
            // The purchasing-limit label is used here whatever model type was loaded.
            totalNumTv.setText(getString(R.string.cart_purchasing_finalLimit_count, stockLimit));
        }
    }
}
