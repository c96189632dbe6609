/*
 * Shows one product's detail page for one of two product types, chosen by the "type" extra ("100"
 * or "200"), and lets the user add the product to a cart or buy it now. initData reads the intent
 * extras and labels the two buttons, then loadDetail requests the detail from the service matching
 * the type. showDetail records stock in inStock, passes the whole response model in one Bundle to
 * three pager fragments and enables or disables the buttons. Add-to-cart and buy-now read the
 * quantity from the goods fragment; a successful add plays a ball animation from the add button to
 * the cart icon.
 */
package com.nordarex.qipei.mall;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.gyf.barlibrary.d;
import com.gyf.barlibrary.g;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MyFragmentPagerAdapter;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CartKuCunModel;
import com.nordarex.qipei.bean.ProductChaJiaDetailModel;
import com.nordarex.qipei.bean.ProductKuCunDetailModel;
import com.nordarex.qipei.mall.fragment.ProductDetailFragment;
import com.nordarex.qipei.mall.fragment.ProductGoodsFragment;
import com.nordarex.qipei.mall.fragment.ProductSpecFragment;
import com.nordarex.qipei.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;

    /**
     * Replaced in initData by the "serialCode" extra; it is sent only with type "200" requests and
     * is always passed to settlement.
     */
    private String serialCode = "";

    private TextView addCartButton;
    private TextView buyNowButton;
    private String type;
    private String skuId;
    /**
     * Starts true so the buttons work before any detail arrives; showDetail overwrites it from the
     * stock value in the response, and onClick and buyNow both refuse to proceed while it is
     * false.
     */
    private boolean inStock = true; // 商品是否有货-可购买

    private d immersionBar;
    /**
     * Receives the flag and orientation forwarded by the listener set in initView; it stays null
     * until setupFragments assigns the goods fragment, so nothing is forwarded before the detail
     * has loaded.
     */
    private g navigationBarListener;
    private ProductGoodsFragment goodsFragment;
    private ImageView cartImage;
    private RelativeLayout contentLayout;

    public static void startByType(Activity context, String type, String skuId) {
        Log.i("ProductDetailActivity", "==========startActivity==1=======");
        // Opens the page with an empty serialCode, so a type "200" detail request sends an empty
        // serial.
        start(context, type, skuId, "");
    }

    public static void startBySku(Activity context, String type) {
        Log.i("ProductDetailActivity", "==========startActivity==2=======");
        // Passes an empty skuId, so loadDetail returns at once and add-to-cart shows the
        // invalid-product toast.
        start(context, type, "", "");
    }

    public static void start(Activity context, String type, String skuId, String serialCode) {
        Log.i("ProductDetailActivity", "==========startActivity==3=======");
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("type", type);        // 商品类型
        intent.putExtra("skuId", skuId);            // 商品sku
        intent.putExtra("serialCode", serialCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ProductDetailActivity", "==========onCreate=======");
        setGrayDarkStatusbar();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = d.a(this);
        immersionBar.b(true)
                .c();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected boolean shouldAddWaterMark() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("ProductDetailActivity", "==========onPause=====");
    }

    @Override
    protected void initView() {
        Log.i("ProductDetailActivity", "==========initView=======");
        View nbView = getLayoutInflater().inflate(R.layout.activity_product_detail_title, null);
        setNavigationBar(nbView);

        ImageView backImg = nbView.findViewById(R.id.product_detail_back_iv);
        backImg.setOnClickListener(this);

        addCartButton = findViewById(R.id.product_detail_add_cart);
        buyNowButton = findViewById(R.id.product_detail_buy_now);
        cartImage = findViewById(R.id.product_cart_img);
        contentLayout = findViewById(R.id.content);

        viewPager = findViewById(R.id.product_detail_pager);

        tabStrip = nbView.findViewById(R.id.product_detail_tab);
        LinearLayout bottomLayout = findViewById(R.id.product_bottom);

        addCartButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        cartImage.setOnClickListener(this);

        // The listener hides the bottom button bar when the flag is true and shows it otherwise,
        // then forwards the same values to navigationBarListener.
        immersionBar.a(new g() {
            @Override
            public void a(boolean onNavigationBarListener, int orientation) {
                if (onNavigationBarListener) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                if (navigationBarListener != null) {
                    navigationBarListener.a(onNavigationBarListener, orientation);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Log.i("ProductDetailActivity", "==========initData======");
        type = getIntent().getStringExtra("type");
        serialCode = getIntent().getStringExtra("serialCode");
        skuId = getIntent().getStringExtra("skuId");

        String addCartStr = "";
        String buyNowStr = "";
        // Any type other than "100" or "200" leaves both buttons with empty text.
        if (TextUtils.equals(type, "100")) {
            addCartStr = this.getString(R.string.product_detail_add_cart_purchasing);
            buyNowStr = this.getString(R.string.product_detail_now_qiang);
        } else if (TextUtils.equals(type, "200")) {
            addCartStr = this.getString(R.string.product_detail_add_cart_shopping);
            buyNowStr = this.getString(R.string.product_detail_now_jiesuan);
        }
        addCartButton.setText(addCartStr);
        buyNowButton.setText(buyNowStr);

        // Must run after the button labels are set and after skuId and serialCode are read,
        // because the request body is built from those fields.
        loadDetail(type);
    }

    @Override
    public void onClick(View v) {
        // Returns early when isFastClick reports true, so a quick second tap cannot send a second
        // cart or settlement request.
        if (ClickUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.product_detail_back_iv:
                finish();
                break;
            case R.id.product_detail_add_cart:
                if (TextUtils.isEmpty(skuId)) {
                    ToastUtils.show(this, "无效商品");
                    return;
                }
                // Buy-now needs no check here because buyNow tests inStock itself.
                if (!inStock) {
                    ToastUtils.show(this, "商品无货");
                    return;
                }
                // Always passes fastOrder false, so a type "200" add reports its result through
                // the animation rather than jumping to settlement.
                addToCart(type, skuId, false);
                break;
            case R.id.product_cart_img:
                openCart();
                break;

            case R.id.product_detail_buy_now:
                buyNow();
                break;
        }
    }

    /**
     * 加载商品详情
     */
    private void loadDetail(final String type) {
        // Without a skuId no request is sent and the page stays empty.
        if (TextUtils.isEmpty(skuId)) return;

        HashMap map = new HashMap();
        map.put("skuId", skuId);
        // Type "100" uses the "wjPurchase" service with skuId only; type "200" uses "oa" and also
        // sends serialCode; any other type sends nothing.
        if (TextUtils.equals(type, "100")) {
            RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class, "wjPurchase");
            queryChaJiaDetail(retailApiService, map);
        } else if (TextUtils.equals(type, "200")) {
            RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class, "oa");
            map.put("serialCode", serialCode);
            querySpotDetail(retailApiService, map);
        }

    }

    private void querySpotDetail(RetailApiService retailApiService, HashMap map) {
        // The map is serialized to a JSON string and sent with the method name; the response
        // passes the response and loading transformers before the observer, which hands success to
        // showDetail and any failure to showNoData.
        retailApiService.getProductKuCunDetail("oa.querySpotProductDetail", JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<ProductKuCunDetailModel>())
                .compose(new LoadingTransformer<ProductKuCunDetailModel>(this))
                .subscribe(new RequestObserver<ProductKuCunDetailModel>(this, this, true, true) {

                    @Override
                    public void onSuccess(ProductKuCunDetailModel data) {
                        bindDetail(data);
                    }

                    public void bindDetail(ProductKuCunDetailModel data) {
                        showDetail(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        showNoData();
                    }
                });
    }

    /**
     * 查询商品详情
     */
    private void queryChaJiaDetail(RetailApiService retailApiService, HashMap map) {
        // Same pipeline as querySpotDetail, but with the type "100" method name and response
        // model.
        retailApiService.getProductChaJiaDetail("wjinprod.detail.extend", JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<ProductChaJiaDetailModel>())
                .compose(new LoadingTransformer<ProductChaJiaDetailModel>(this))
                .subscribe(new RequestObserver<ProductChaJiaDetailModel>(this, this, true, true) {

                    @Override
                    public void onSuccess(ProductChaJiaDetailModel data) {
                        bindDetail(data);
                    }

                    public void bindDetail(ProductChaJiaDetailModel data) {
                        showDetail(data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        showNoData();
                    }
                });
    }

    /**
     * Both response models arrive as BaseData, and the runtime type decides which inner bean to
     * read. A null response shows the empty state with an empty message; a response whose inner
     * bean is null shows the empty state with the server message. inStock is only updated when the
     * inner bean exists. For type "100", a stock status of 0 gives false and 1 or more gives true;
     * for type "200", a stock of 0 gives false and 5 gives true.
     */
    private void showDetail(BaseData data) {
        ProductChaJiaDetailModel.DetailMsgBean detailMsg = null;
        ProductKuCunDetailModel.DetailBean detail = null;

        if (data == null) {
            showNoData("");
        } else {
            if (data instanceof ProductChaJiaDetailModel) {
                detailMsg = ((ProductChaJiaDetailModel) data).getDetailMsg();
                if (detailMsg != null) {
                    inStock = detailMsg.getWjExterndProp().getStockStatus() >= 1;
                }
            } else if (data instanceof ProductKuCunDetailModel) {
                detail = ((ProductKuCunDetailModel) data).getDetail();
                if (detail != null) {
                    inStock = detail.getStock() > 0;
                }
            }
            if (detailMsg == null && detail == null) {
                showNoData(data.getMsg());
            } else {
                // All three fragments get this same Bundle and read the model under the key
                // "model".
                Bundle bd = new Bundle();
                bd.putSerializable("model", data);

                setupFragments(bd);
                // Runs after setupFragments so the buttons reflect the inStock value just read
                // from this response.
                updateButtonsEnabled();
            }
        }
    }

    /**
     * Keeps both buttons in step with inStock, always enabling or disabling them together.
     */
    private void updateButtonsEnabled() {
        if (inStock) {
            buyNowButton.setEnabled(true);
            addCartButton.setEnabled(true);
        } else {
            buyNowButton.setEnabled(false);
            addCartButton.setEnabled(false);
        }
    }

    /**
     * 添加到购物车
     *
     * @param fastOrder 是否跳转到订单提交页
     */
    public void addToCart(String type, String skuId, boolean fastOrder) {
        // Defaults to 1 when the goods fragment does not exist yet, that is before any detail has
        // loaded.
        int number = 1;
        if (goodsFragment != null) {
            number = goodsFragment.getQuantity();
        }

        HashMap map = new HashMap();
        map.put("skuId", skuId);
        // The two types name the quantity differently. For example, quantity 3 with type "200" and
        // fastOrder false sends skuId, count "3", fastOrder "0" and serialCode, while type "100"
        // sends skuId and skuNum "3".
        if (TextUtils.equals(type, "100")) {
            RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class, "wjPurchase");
            map.put("skuNum", number + "");
            addPurchaseToCart(retailApiService, map);
        } else if (TextUtils.equals(type, "200")) {
            RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class, "oa");
            map.put("count", number + "");
            if (fastOrder) {
                map.put("fastOrder", "1");
            } else {
                map.put("fastOrder", "0");
            }
            map.put("serialCode", serialCode);
            addKuCunToCart(retailApiService, map, fastOrder);
        }
    }

    private void addPurchaseToCart(RetailApiService retailApiService, HashMap map) {
        retailApiService.submitActionEleven("wjPurchase.purchase.cart.add",
                JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<BaseData>())
                .compose(new LoadingTransformer<BaseData>(this))
                .subscribe(new RequestObserver<BaseData>(ProductDetailActivity.this, ProductDetailActivity.this, true, true) {

                    @Override
                    public void onSuccess(BaseData data) {
                        onPurchaseResult(data);
                    }

                    public void onPurchaseResult(BaseData data) {
                        // A success response still has to report isSuccess; otherwise the server
                        // message is shown, or a fixed text when that message is empty.
                        if (data.isSuccess()) {
                            playAddCartAnimation();
                        } else {
                            ToastUtils.show(ProductDetailActivity.this, TextUtils.isEmpty(data.getMsg()) ? "加入采购车失败" : data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.show(ProductDetailActivity.this, "加入采购车失败");
                    }
                });
    }

    private void addKuCunToCart(RetailApiService retailApiService, HashMap map,
                                final boolean fastOrder) {
        retailApiService.getCartKuCunAlternate("oa.addCart",
                JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<CartKuCunModel>())
                .compose(new LoadingTransformer<CartKuCunModel>(this))
                .subscribe(new RequestObserver<CartKuCunModel>(ProductDetailActivity.this, ProductDetailActivity.this, true, true) {

                    @Override
                    public void onSuccess(CartKuCunModel data) {
                        onCartResult(data);
                    }

                    public void onCartResult(CartKuCunModel data) {
                        // With fastOrder the successful add leads to buyNow and no animation; a
                        // failed fastOrder add shows the fixed network text rather than the server
                        // message.
                        if (fastOrder) {
                            if (data.isSuccess()) {
                                buyNow();
                            } else {
                                ToastUtils.show(ProductDetailActivity.this, "网络异常，请稍后重试");
                            }
                        } else {
                            if (data.isSuccess()) {
                                playAddCartAnimation();
                            } else {
                                ToastUtils.show(ProductDetailActivity.this, TextUtils.isEmpty(data.getMsg()) ? "加入购物车失败" : data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.show(ProductDetailActivity.this, "网络异常，请稍后重试");
                    }
                });
    }

    /**
     * 打开购物车
     */
    private void openCart() {
        // Opens the cart screen matching the product type; other types do nothing.
        if (TextUtils.equals(type, "100")) {
            CartPurchaseActivity.start(this);
        } else if (TextUtils.equals(type, "200")) {
            CartKuCunActivity.start(this);
        }
    }

    /**
     * 立即购买(通知提交订单)
     */
    private void buyNow() {
        if (!inStock) {
            ToastUtils.show(this, "商品无货");
            return;
        }
        // Settlement takes an int type: "100" maps to 0, and "200" or any other value stays 1.
        int type = 1;
        if (TextUtils.equals(this.type, "100")) {
            type = 0;
        } else if (TextUtils.equals(this.type, "200")) {
            type = 1;
        }

        int quantity = 1;
        if (goodsFragment != null) {
            quantity = goodsFragment.getQuantity();
        }

        // Passes skuId without an empty check, so this path relies on the detail having loaded for
        // a real sku.
        SettlementActivity.start(this, type, skuId, quantity, serialCode);
    }

    /**
     * 设置viewPager
     */
    private void setupFragments(Bundle bundle) {
        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("详情");
        titles.add("规格参数");
        List<Fragment> fragments = new ArrayList<>();

        // The goods fragment is kept because it supplies the quantity for add-to-cart and buy-now
        // and the count update after each add.
        goodsFragment = new ProductGoodsFragment();

        goodsFragment.setArguments(bundle);
        // From here on, values passed to the listener set in initView also reach the goods
        // fragment.
        navigationBarListener = goodsFragment;

        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        productDetailFragment.setArguments(bundle);

        ProductSpecFragment productSpecFragment = new ProductSpecFragment();
        productSpecFragment.setArguments(bundle);

        fragments.add(goodsFragment);
        fragments.add(productDetailFragment);
        fragments.add(productSpecFragment);

        MyFragmentPagerAdapter pagerAdapter =
                new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_black);
        tabStrip.setTextSize(CommonUtils.dp2pxReversed(14, this));
        tabStrip.setSelectTabTextSize(CommonUtils.dp2pxReversed(14, this));
        // Styling is set before linking the pager so the tabs are drawn with these colours and
        // sizes.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Created fresh for each animation and read in the update listener to turn the animated
     * distance into a point.
     */
    private PathMeasure pathMeasure;
    /**
     * Filled by getPosTan on each frame and then copied into the ball's translation, so one array
     * serves every update.
     */
    private float[] position = new float[2]; // 当前点的实际位置

    /**
     * 播放添加到购物车的动画
     */
    private void playAddCartAnimation() {
        // Called on each successful add, before the ball is built.
        if (goodsFragment != null) {
            goodsFragment.subtractPurchased();
        }

        // 创建小球
        final View startView = new View(this);
        startView.setLayoutParams(new ViewGroup.LayoutParams(
                CommonUtils.dp2px(this, 20),
                CommonUtils.dp2px(this, 20)));
        startView.setBackground(ContextCompat.getDrawable(this, R.drawable.round_bg_red));
        // The ball is added to contentLayout and removed again when the animation ends, so
        // repeated adds do not leave views behind.
        contentLayout.addView(startView);
        // 获取屏幕上的坐标
        // 起点-加入购物车按钮
        int[] startLoc = new int[2];
        addCartButton.getLocationInWindow(startLoc);
        // 结束点-购物车
        int[] endLoc = new int[2];
        cartImage.getLocationInWindow(endLoc);

        int startX = startLoc[0];
        int startY = startLoc[1];

        int endX = endLoc[0];
        int endY = endLoc[1];

        // 计算位移
        int sx = startView.getLayoutParams().width;
        int sy = startView.getLayoutParams().height;
        // The start sits at the add button's horizontal center and the ball's height above the
        // button. For example, with the button at (100, 1800), 200 by 120 pixels, and a 60-pixel
        // ball, the start is (200, 1620).
        int dX = (startX + addCartButton.getWidth() / 2);
        int dY = startY - addCartButton.getHeight() - sy;
        // 终点
        int eX = endX + (cartImage.getWidth() / 2) - (sx / 2);
        int eY = endY - cartImage.getHeight();

        Path path = new Path();
        path.moveTo(dX, dY);
        // A quadratic curve whose control point is (eX - dX, eY - 200); with the numbers above
        // that is (720, 1500).
        path.quadTo(eX - dX, eY - 200, eX, eY);

        pathMeasure = new PathMeasure(path, false);
        // 属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // 添加更新监听
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Looks up the point at the current distance along the curve and moves the ball
                // there by translation.
                pathMeasure.getPosTan(value, position, null);// 当前位置的坐标
                startView.setTranslationX(position[0]);
                startView.setTranslationY(position[1]);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removes the ball once it reaches the cart.
                contentLayout.removeView(startView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

}
