/*
 * Holds one brand-picker screen: it shows a brand list passed in by the caller, lets the user jump
 * by initial through the side bar, and returns the tapped brand as the activity result. launch
 * starts it for a result with the list under the "brands" extra. initView reads that list back,
 * builds the adapter on it, and wires the item-click and letter listeners. Both listeners read the
 * same brands list and adapter, so a position from the adapter indexes straight into brands.
 */
package com.nordarex.qipei.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.goods.adapter.GoodsBrandListAdapter;
import com.nordarex.qipei.goods.bean.GoodsBrandListBean;
import com.nordarex.qipei.widget.SideBar;

import java.util.ArrayList;

/**
 * 全部品牌：按首字母排列，右侧字母条定位；点选的品牌以 GOODS_BRAND_BEANS 返回
 */
public class GoodsBrandActivity extends BaseActivity {
    private ArrayList<GoodsBrandListBean.GoodsBrandBean> brands;
    private GoodsBrandListAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_goods_brand;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.goods_brand_title);
        // A missing extra gives null, which is replaced by an empty list so the adapter and click
        // handler never see null. The cast is unchecked, so the extra must be an ArrayList of
        // GoodsBrandBean, as launch puts it.
        brands = (ArrayList<GoodsBrandListBean.GoodsBrandBean>) getIntent().getSerializableExtra("brands");
        if (brands == null) {
            brands = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.brand_recycler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsBrandListAdapter(this, brands);
        adapter.setClickListener(new GoodsBrandListAdapter.GoodsBrandClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                // The position indexes brands directly, which holds because the adapter was built
                // on this same list. The chosen bean goes back under GOODS_BRAND_BEANS, so the
                // caller must read it with that exact key.
                intent.putExtra("GOODS_BRAND_BEANS", brands.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);

        SideBar sideBar = (SideBar) findViewById(R.id.brand_side_bar);
        sideBar.setTextView((TextView) findViewById(R.id.brand_letter_hint));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                // Only the first character of the letter string is used. A result of -1 means no
                // brand sits under that letter, and the list then stays where it is. Offset 0 puts
                // the matched row at the top of the list rather than merely bringing it into view.
                int position = adapter.getPositionForLetter(s.charAt(0));
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    public static void launch(Activity activity, ArrayList<GoodsBrandListBean.GoodsBrandBean> brands, int requestCode) {
        Intent intent = new Intent(activity, GoodsBrandActivity.class);
        intent.putExtra("brands", brands);
        activity.startActivityForResult(intent, requestCode);
    }
}
