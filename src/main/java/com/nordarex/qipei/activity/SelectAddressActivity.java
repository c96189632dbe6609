/*
 * Walks the user down an area hierarchy one level at a time. Each level's list comes from
 * areaCache under its level number. A tap records the area in chosen and asks AddressPresenter2
 * for the next level under that area's id, and onAreasLoaded caches the answer and shows it. The
 * walk ends at level 3, or when a level comes back empty; sendChoice then posts the results on
 * EventBus and closes. level, shown and chosen are the state these methods share, and AreaAdapter
 * draws shown.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddressAreaListBean;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.ParrsingTextToAddressBean;
import com.nordarex.qipei.bean.ShopAddDataBean;
import com.nordarex.qipei.bean.UpdateAddressBean;
import com.nordarex.qipei.presenter.AddressPresenter2;
import com.obsarix.bdcodehelper.util.MessageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择省市区街道: 一级一级地选, 选完(选了街道, 或下一级没有地区)后把所选地区、地区缓存和级别发回打开它的页面(EventBus)
 */
public class SelectAddressActivity extends BaseActivity implements AddressPresenter2.AddressView {

    /**
     * Area lists keyed by level as a string ("0", "1", ...). The map starts with what the caller
     * passed, gains every level loaded here, and is posted back by sendChoice.
     */
    private HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaCache;
    /**
     * Holds one area per level passed, in order: index 0 is the level-0 choice.
     */
    private final ArrayList<AddressAreaListBean.DataBean> chosen = new ArrayList<>();
    private final ArrayList<AddressAreaListBean.DataBean> shown = new ArrayList<>();
    /**
     * The level now shown; choose uses it both to trim chosen and to decide whether to stop.
     */
    private int level;
    private TextView chosenView;
    private AreaAdapter adapter;
    private AddressPresenter2 presenter;

    public static void start(Activity activity, AddressListDateBean.DataListBean address,
                             HashMap<String, ArrayList<AddressAreaListBean.DataBean>> areaCache, int selectedLevel) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("areaCache", areaCache);
        intent.putExtra("selectedLevel", selectedLevel);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_address;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        setNavigationTitle(R.string.select_address_title);
        // The cast is unchecked because the extra comes back as a plain Serializable. A missing
        // extra leaves an empty cache, and level 0 then shows no rows.
        areaCache = (HashMap<String, ArrayList<AddressAreaListBean.DataBean>>) getIntent().getSerializableExtra("areaCache");
        if (areaCache == null) {
            areaCache = new HashMap<>();
        }
        chosenView = (TextView) findViewById(R.id.select_address_chosen);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.select_address_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AreaAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new AddressPresenter2(this, this);
        showLevel(0);
    }

    /**
     * Replaces shown with the cached list for newLevel, so an uncached level shows empty. It then
     * rewrites the header as the chosen names joined without separators.
     */
    private void showLevel(int newLevel) {
        level = newLevel;
        shown.clear();
        ArrayList<AddressAreaListBean.DataBean> areas = areaCache.get(String.valueOf(level));
        if (areas != null) {
            shown.addAll(areas);
        }
        adapter.notifyDataSetChanged();
        StringBuilder names = new StringBuilder();
        for (AddressAreaListBean.DataBean area : chosen) {
            names.append(area.getAreaName());
        }
        chosenView.setText(names);
    }

    private void choose(AddressAreaListBean.DataBean area) {
        // Drops choices at or below the current level, so a second tap on the same level replaces
        // the first. Example: at level 1 with chosen [province, cityA], tapping cityB trims to
        // [province] and then adds cityB.
        while (chosen.size() > level) {
            chosen.remove(chosen.size() - 1);
        }
        for (AddressAreaListBean.DataBean other : shown) {
            other.setSeclct(other == area);
        }
        chosen.add(area);
        // Level 3 is the deepest: its choice is final and nothing more is loaded.
        if (level == 3) {
            sendChoice();
            return;
        }
        // The next level is requested with the chosen area's id as its parent. The answer arrives
        // in onAreasLoaded with type equal to level + 1.
        presenter.loadAreas(String.valueOf(level + 1), String.valueOf(area.getAreaId()));
    }

    @Override
    public void onAreasLoaded(AddressAreaListBean record, String type) {
        // An empty or missing list means the chosen area has no sub-areas. The current choice is
        // then sent as final, and nothing is cached for that level.
        if (record.getData() == null || record.getData().isEmpty()) {
            sendChoice();
            return;
        }
        // Overwrites any older list for this level, so the cache holds the latest list per level.
        areaCache.put(type, record.getData());
        showLevel(Integer.parseInt(type));
    }

    private void sendChoice() {
        // Makes three separate posts, told apart by type: the cache map, the Integer level of the
        // last choice, and a copy of chosen, so the receiver's list is not this screen's list.
        EventBus.getDefault().post(areaCache);
        EventBus.getDefault().post(level);
        EventBus.getDefault().post(new ArrayList<>(chosen));
        finish();
    }

    @Override
    public void onAreaError(String errMsg) {
        MessageUtils.showToast(this, errMsg);
    }

    @Override
    public void onAddressAdded(ShopAddDataBean record) {
    }

    @Override
    public void onUpdateAddressError(String errMsg) {
    }

    @Override
    public void onAddressUpdated(UpdateAddressBean record) {
    }

    @Override
    public void onAddAddressError(String errMsg) {
    }

    @Override
    public void onAddressParsed(ParrsingTextToAddressBean record) {
    }

    @Override
    public void onParseError(String errMsg) {
    }

    private class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

        @Override
        public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AreaHolder(LayoutInflater.from(SelectAddressActivity.this)
                    .inflate(R.layout.select_address_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AreaHolder holder, int position) {
            final AddressAreaListBean.DataBean area = shown.get(position);
            holder.nameView.setText(area.getAreaName());
            holder.nameView.setSelected(area.isSeclct());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(area);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        class AreaHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            AreaHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.select_address_name);
            }
        }
    }
}
