/*
 * Shows a drop-down list of sort choices: a default sort, an ascending and a descending price
 * sort, and an ascending and a descending rebate sort. Each choice carries a sort key string. The
 * purchase type of the GoodsFilterBean passed in picks which pair of price keys is used. A tap
 * follows the same path as in the filter popup. The adapter's listener marks only that item
 * selected, writes its title to the anchor TextView, gives the bean to the SortFilterListener,
 * redraws the list and dismisses the window. The list is shared by reference with the adapter.
 * resetSelection and updatePriceFields change its items in place without redrawing.
 */
package com.nordarex.qipei.goods;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.utils.DrawableUtils;
import com.nordarex.qipei.goods.bean.FiltraBean;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.ScreenUtils;
public class SortPopupWindow extends PopupWindow {
    private int defaultIndex;
    /**
     * Fixed order: index 0 is the default, 1 and 2 the price pair, 3 and 4 the rebate pair;
     * updatePriceFields writes to indices 1 and 2 on that basis.
     */
    private ArrayList<FiltraBean> sortItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private SortAdapter adapter;

    public SortPopupWindow(Context context, TextView textView, GoodsListActivitysx.SortFilterListener listener, int defaultIndex, GoodsFilterBean selectFilter) {
        super(context);
        this.defaultIndex = defaultIndex;
        // Only the default sort starts selected; the string argument is the sort key of each
        // entry.
        sortItems.add(new FiltraBean("", true, "sort_default"));
        // A purchase type of 1 selects the sort_inpurchaseprice keys, and any other value selects
        // the sort_jdprice keys; selectFilter must not be null, since getPurchaseType is called on
        // it.
        if (selectFilter.getPurchaseType() == 1){
            sortItems.add(new FiltraBean("", false, "sort_inpurchaseprice_asc"));
            sortItems.add(new FiltraBean("", false, "sort_inpurchaseprice_desc"));
        } else {
            sortItems.add(new FiltraBean("", false, "sort_jdprice_asc"));
            sortItems.add(new FiltraBean("", false, "sort_jdprice_desc"));
        }

        sortItems.add(new FiltraBean("", false, "sort_inrebate_asc"));
        sortItems.add(new FiltraBean("", false, "sort_inrebate_desc"));
        View view = LayoutInflater.from(context).inflate(R.layout.filtra_pop_win_layout, null, false);
        setContentView(view);
        setFocusable(false);
        setOutsideTouchable(false);
        // Same sizing as the filter popup: pixels to dp here and back to pixels in setHeight, e.g.
        // 1920px at density 3 gives about 490dp and then 1470px.
        float dp = CommonUtils.px2dp(context, ScreenUtils.getScreenHeight(context) - CommonUtils.dp2px(context, 150.0F));

        setBackgroundDrawable(DrawableUtils.getColorDrawable(R.color.transparent_all));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        //高度为屏幕高度减去150dp
        setHeight(CommonUtils.dp2px(context, dp));

        adapter = new SortAdapter(context, sortItems);

        recyclerView =  view.findViewById(R.id.content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Installed after setAdapter; until then the holder's null check makes row taps do
        // nothing.
        adapter.setListener(new OnSortSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // After this loop only the tapped index is selected; an out-of-range position,
                // such as -1, clears all five items and notifies no one.
                for (int i = 0; i < sortItems.size(); i++) {
                    if(position == i){
                        sortItems.get(i).setSelect(true);
                        textView.setText(sortItems.get(i).getTitle());
                        if(listener != null){
                            // Hands the chosen bean, carrying its sort key, to the same
                            // SortFilterListener.onFilterSelected callback that the filter popup
                            // uses.
                            listener.onFilterSelected(sortItems.get(i));
                        }
                    } else {
                        sortItems.get(i).setSelect(false);
                    }
                }

                // Passing the same list again is done only to trigger notifyDataSetChanged before
                // the window closes.
                adapter.setItems(sortItems);
                dismiss();
            }
        });
    }

    public void showDropDown(TextView title) {
        showAsDropDown(title, 0, 0);
    }

    /**
     * Makes index 0 the only selected item; the adapter is not notified here, so rows already on
     * screen keep their old look until they are next bound.
     */
    public void resetSelection(){
        for (int i = 0; i < sortItems.size(); i++) {
            if(i == 0){
                sortItems.get(i).setSelect(true);
            } else {
                sortItems.get(i).setSelect(false);
            }
        }

    }

    /**
     * Rewrites only the keys of entries 1 and 2, using the same purchase type rule as the
     * constructor; titles, selection and the rebate entries stay as they are, and the constructor
     * always adds five entries, so both indices exist.
     */
    public void updatePriceFields(GoodsFilterBean selectFilter){
        if (selectFilter.getPurchaseType() == 1){
            sortItems.get(1).setPriceFieid("sort_inpurchaseprice_asc");
            sortItems.get(2).setPriceFieid("sort_inpurchaseprice_desc");
        } else {
            sortItems.get(1).setPriceFieid("sort_jdprice_asc");
            sortItems.get(2).setPriceFieid("sort_jdprice_desc");

        }

    }


    /**
     * Reports the tapped adapter position from a row click back to the popup.
     */
    public interface OnSortSelectListener{
        void onItemSelected(int position);
    }

    /**
     * Binds the shared sort list into rows, using the same row layout as the filter popup.
     */
    class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {
        private ArrayList<FiltraBean> items;
        private Context context;

        public void setItems(ArrayList<FiltraBean> items){
            this.items = items;
            notifyDataSetChanged();
        }

        public SortAdapter(Context context, ArrayList<FiltraBean> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.filtra_pop_win_layout_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(final SortViewHolder holder, int position) {
            // A selected row gets user_title_color and a visible icon, and any other row gets
            // color_999999 with the icon GONE; both views are set in each branch because holders
            // are recycled.
            FiltraBean filtraBean = items.get(position);
            holder.titleView.setText(filtraBean.getTitle());
            if (filtraBean.isSelect()){
                holder.titleView.setTextColor(context.getResources().getColor(R.color.user_title_color));
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_999999));
                holder.iconView.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private OnSortSelectListener listener;

        public void setListener(OnSortSelectListener listener){
            this.listener = listener;
        }

        class SortViewHolder extends RecyclerView.ViewHolder  {
            TextView titleView;
            ImageView iconView;

            public SortViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.content_view);
                iconView = (ImageView) itemView.findViewById(R.id.image1);

                // The listener is read when the click happens rather than when the holder is
                // built, so setting it after holders exist still works.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onItemSelected(getPosition());
                        }

                    }
                });
            }
        }
    }

}
