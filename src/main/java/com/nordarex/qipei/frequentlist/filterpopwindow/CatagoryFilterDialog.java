/*
 * Shows a full-width popup with a four-column grid of category tags. The user can toggle up to
 * maxCount tags, then confirm or reset. loadItems turns the given categories into unselected
 * FilterItemBean entries, and restoreSelection then marks the entries whose ids are passed in and
 * seeds the running selection count, so loadItems must come first. Taps on a tag arrive by name
 * through the adapter's ItemClickListener, which flips the flag and keeps the count within
 * maxCount. The right button gathers the selected entries and passes them to
 * FilterCallback.onConfirm; the left button calls onReset. Both buttons then dismiss the popup.
 */
package com.nordarex.qipei.frequentlist.filterpopwindow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.utils.DrawableUtils;
import com.nordarex.qipei.frequentlist.bean.CatagoryListBean;
import com.nordarex.qipei.frequentlist.bean.FilterItemBean;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class CatagoryFilterDialog extends PopupWindow {

    private Context context;
    private View contentView;
    /**
     * allItems is the master list whose flags record the current selection. selectedItems is
     * rebuilt on each confirm, but it is the same list object every time.
     */
    private List<FilterItemBean> allItems, selectedItems;
    private RecyclerView recyclerView;
    private CatagoryFilterAdapter adapter;
    private FilterCallback callback;
    /**
     * selectedCount is kept apart from the flags and is only changed by restoreSelection and by
     * tag taps. It is what the tap handler checks against maxCount.
     */
    private int maxCount = 0, selectedCount = 0;

    /**
     * Views and the adapter are built right away, so loadItems can be called as soon as the dialog
     * is constructed. With maxCount 0, every attempt to select shows the limit toast, because the
     * check 0 >= 0 already holds.
     */
    public CatagoryFilterDialog(@NonNull Context context, int maxCount,FilterCallback cb) {
        super(context);
        this.context = context;
        this.callback = cb;
        this.maxCount = maxCount;
        initViews();
    }

    /**
     * Replaces the current entries with fresh, unselected copies made from the id and label of
     * each category. A null or empty input empties the grid. It does not reset selectedCount;
     * restoreSelection does that.
     */
    public void loadItems(List<CatagoryListBean.CatagoryItem> items) {
        if (allItems == null) {
            allItems = new ArrayList<>();
        }

        if (allItems.size() > 0) {
            allItems.clear();
        }

        if (items != null && items.size() > 0) {
            for (CatagoryListBean.CatagoryItem item : items) {
                FilterItemBean filterItemBean = new FilterItemBean();
                filterItemBean.setId(item.getId());
                filterItemBean.setName(item.getLabel());
                filterItemBean.setSelect(false);
                allItems.add(filterItemBean);
            }
            updateAdapter(allItems);
        } else {
            updateAdapter(null);
        }
    }

    /**
     * Sets selectedCount to the number of ids passed in, then sets each entry's flag by whether
     * its id is among them. A null or empty list clears every flag. If no items are loaded yet, it
     * only zeroes the count and returns.
     */
    public void restoreSelection(List<String> selItems) {

        selectedCount = 0;

        if (allItems == null || allItems.size() == 0) {
            return;
        }

        int size = allItems.size();

        if (selItems == null || selItems.size() == 0) {
            for (int i = 0; i < size; i++) {
                allItems.get(i).setSelect(false);
            }
        } else {
            selectedCount = selItems.size();
            for (int i = 0; i < size; i++) {
                boolean find = false;
                for (String id : selItems) {
                    // Each entry is checked against every id, so a repeated id still marks the
                    // entry only once.
                    if (allItems.get(i).getId().equals(id)) {
                        allItems.get(i).setSelect(true);
                        find = true;
                    }
                }
                if (!find) {
                    allItems.get(i).setSelect(false);
                }
            }
        }
        updateAdapter(allItems);
    }

    /**
     * The adapter copies the list into its own. Only lists of more than 24 entries, which is over
     * six rows of four, get the fixed grid height.
     */
    private void updateAdapter(List<FilterItemBean> data) {
        adapter.setData(data);
        if (data != null && data.size() > 24) {
            adjustHeight();
        }
    }

    private void adjustHeight() {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // For example, with 25 entries (seven rows) the grid height is fixed at 224 dp and the
        // rest scrolls.
        params.height = DensityUtil.dp2px(context, 214 + 10);
        recyclerView.setLayoutParams(params);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_catagory_filter, null);
        TextView left = contentView.findViewById(R.id.left_btn);
        TextView right = contentView.findViewById(R.id.right_btn);
        recyclerView = contentView.findViewById(R.id.filter_content);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new CatagoryFilterAdapter(context, itemClickListener);
        recyclerView.setAdapter(adapter);
        SpacesGridItemDecoration gridItemDecoration = new SpacesGridItemDecoration(4,
                CommonUtils.dp2px(context, 8),
                CommonUtils.dp2px(context, 8));
        recyclerView.addItemDecoration(gridItemDecoration);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing selectedItems also empties the list that an earlier onConfirm handed
                // out, since it is the same object.
                if (selectedItems != null && selectedItems.size() > 0) {
                    selectedItems.clear();
                }
                callback.onReset();
                CatagoryFilterDialog.this.dismiss();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItems == null) {
                    selectedItems = new ArrayList<>();
                }
                if (selectedItems.size() > 0) {
                    selectedItems.clear();
                }
                // The result follows the order of allItems, not the order in which the tags were
                // tapped.
                for (FilterItemBean item : allItems) {
                    if (item.isSelect()) {
                        selectedItems.add(item);
                    }
                }
                callback.onConfirm(selectedItems);

                CatagoryFilterDialog.this.dismiss();
            }
        });

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Because the window is focusable and outside touches are enabled, with the background set
        // below, touches outside it and the back key can close it. Neither callback runs in that
        // case.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(DrawableUtils.getColorDrawable(R.color.transparent_all));
        LinearLayout catagory_pop_view = contentView.findViewById(R.id.catagory_pop_view);
        // A tap on the surrounding container dismisses the popup without calling onReset or
        // onConfirm.
        catagory_pop_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews passes it to the adapter.
     */
    private CatagoryFilterAdapter.ItemClickListener itemClickListener = new CatagoryFilterAdapter.ItemClickListener() {
        @Override
        public void onItemClick(String item) {
            if (TextUtils.isEmpty(item)) {
                return;
            }
            if (allItems == null || allItems.size() <= 0) {
                return;
            }
            for (FilterItemBean tmp : allItems) {
                // Entries are matched by name, and the loop stops at the first match, so with
                // duplicate names only the first entry toggles.
                if (item.equals(tmp.getName())) {
                    if (tmp.isSelect()) {
                        tmp.setSelect(false);
                        selectedCount--;
                    } else {
                        // For example, with maxCount 3 and selectedCount 3, tapping an unselected
                        // tag shows the toast and returns without a refresh. Tapping a selected
                        // tag lowers the count to 2, and a later pick is then allowed.
                        if (selectedCount >= maxCount) {
                            MessageUtils.showToast(context, context.getString(R.string.select_max_count));
                            return;
                        }
                        tmp.setSelect(true);
                        selectedCount++;
                    }
                    break;
                }
            }
            // The whole list is re-sent so the adapter's copy picks up the changed flags and every
            // cell is redrawn.
            adapter.setData(allItems);
        }
    };

    /**
     * From Android N onward, the height is set to the screen height minus the anchor's visible
     * top, so the popup runs from the anchor to the bottom of the screen. Earlier versions keep
     * the MATCH_PARENT height. In both cases the show is posted to the anchor's message queue
     * rather than run inline.
     */
    public void showBelow(final View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(h - rect.top);
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    // The popup is drawn 45 dp higher than the anchor's bottom edge, so it
                    // overlaps the lower part of the anchor.
                    showAsDropDown(anchor, 0, -CommonUtils.dp2px(CatagoryFilterDialog.this.context,45));
                }
            });
        } else {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    showAsDropDown(anchor, 0, -CommonUtils.dp2px(CatagoryFilterDialog.this.context,45));
                }
            });
        }
    }

    public interface FilterCallback {
        void onReset();

        void onConfirm(List<FilterItemBean> result);
    }

    /**
     * The adapter holds its own list of the same FilterItemBean objects as the dialog. It reports
     * taps by item name, not by id.
     */
    public static class CatagoryFilterAdapter extends RecyclerView.Adapter {


        private Context context;
        private List<FilterItemBean> items;
        private ItemClickListener listener;

        public CatagoryFilterAdapter(Context c, ItemClickListener l) {
            this.context = c;
            this.listener = l;
        }

        /**
         * The copy is shallow: the adapter's list is separate, but its entries are the dialog's
         * objects. A null argument leaves the grid empty. Every call refreshes all cells.
         */
        public void setData(List<FilterItemBean> data) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (items.size() > 0) {
                items.clear();
            }
            if (data != null) {
                items.addAll(data);
            }
            notifyDataSetChanged();
        }

        public CatagoryViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_catagory_filter_item, parent, false);
            CatagoryViewHolder holder = new CatagoryViewHolder(view);
            return holder;
        }

        public void bindItem(CatagoryViewHolder holder, int position) {
            // Positions outside the list, and null entries, are skipped, which leaves the recycled
            // cell showing whatever it showed last.
            if (position < 0 || items == null || position >= items.size()) {
                return;
            }

            final FilterItemBean item = items.get(position);
            if (item == null) {
                return;
            }

            holder.nameView.setText(item.getName());
            if (item.isSelect()) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.c_FF0000));
                holder.nameView.setBackground(context.getResources().getDrawable(R.drawable.bg_ff0000_conor_4));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.platform_color_2E2D2D));
                holder.nameView.setBackground(context.getResources().getDrawable(R.drawable.bg_f2f2f2_conor_4));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is read when the cell is tapped, from the item that was bound to
                    // it, and is then handed to the dialog's handler.
                    listener.onItemClick(item.getName());
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CatagoryViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // The count is 0 until setData first runs, because the list is created lazily there.
            return items == null ? 0 : items.size();
        }

        public class CatagoryViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;

            public CatagoryViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.item_name);
            }
        }

        public interface ItemClickListener {
            void onItemClick(String item);
        }
    }

}
