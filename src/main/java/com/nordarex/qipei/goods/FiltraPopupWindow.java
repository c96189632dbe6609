/*
 * Shows a drop-down list of three filter choices under an anchor view. The popup and its adapter
 * share one list of FiltraBean items, so a change to an item's select flag shows up when its row
 * is next bound. A row tap goes from the view holder's click handler to the adapter listener that
 * the constructor installs. That listener marks only the tapped item selected and copies its title
 * into the given TextView. It then passes the bean to the SortFilterListener, redraws the list and
 * dismisses the window.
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

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.ScreenUtils;
public class FiltraPopupWindow extends PopupWindow {
    private int defaultIndex;
    /**
     * Passed by reference to the adapter, so the adapter reads these same objects; list order
     * gives the positions that row clicks report.
     */
    private ArrayList<FiltraBean> filterItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private FiltraAdapter adapter;

    public FiltraPopupWindow(Context context, TextView textView, GoodsListActivitysx.SortFilterListener listener, int defaultIndex) {
        super(context);
        this.defaultIndex = defaultIndex;
        // Items are added in a fixed order, and only the first starts selected, so index 0 is the
        // initial choice; the third argument (0, 1, 4) goes straight to FiltraBean.
        filterItems.add(new FiltraBean("", true, 0));
        filterItems.add(new FiltraBean("", false, 1));
        filterItems.add(new FiltraBean("", false, 4));
        View view = LayoutInflater.from(context).inflate(R.layout.filtra_pop_win_layout, null, false);
        setContentView(view);
        // With neither focus nor outside touch, a tap outside does not close the window; within
        // this class dismiss() is called only after a row is chosen.
        setFocusable(false);
        setOutsideTouchable(false);
        // Screen height less 150dp, converted from pixels to dp; the setHeight call converts it
        // back, e.g. 1920px at density 3 gives about (1920-450)/3 = 490dp and then 1470px.
        float dp = CommonUtils.px2dp(context, ScreenUtils.getScreenHeight(context) - CommonUtils.dp2px(context, 150.0F));

        setBackgroundDrawable(DrawableUtils.getColorDrawable(R.color.transparent_all));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        //高度为屏幕高度减去150dp
        setHeight(CommonUtils.dp2px(context, dp));

        adapter = new FiltraAdapter(context, filterItems);

        recyclerView =  view.findViewById(R.id.content_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Set after setAdapter; the holder checks for a null listener, so a click arriving before
        // this line does nothing.
        adapter.setListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Leaves exactly one item selected when position is in range; a position outside
                // 0..size-1 clears every item and calls neither setText nor the listener.
                for (int i = 0; i < filterItems.size(); i++) {
                    if(position == i){
                        filterItems.get(i).setSelect(true);
                        textView.setText(filterItems.get(i).getTitle());
                        if(listener != null){
                            listener.onFilterSelected(filterItems.get(i));
                        }
                    } else {
                        filterItems.get(i).setSelect(false);
                    }
                }

                // The same list is passed back only to trigger notifyDataSetChanged, so the check
                // icon moves to the new row.
                adapter.setItems(filterItems);
                dismiss();
            }
        });
    }

    /**
     * Anchors the window directly below the given view, with no x or y offset.
     */
    public void showDropDown(TextView title) {
        showAsDropDown(title, 0, 0);
    }


    /**
     * Carries the tapped adapter position from a row click back to the popup.
     */
    public interface OnItemSelectListener{
        void onItemSelected(int position);
    }

    /**
     * Draws one row per FiltraBean and reads the select flag only at bind time.
     */
    class FiltraAdapter extends RecyclerView.Adapter<FiltraAdapter.FiltraViewHolder> {
        private ArrayList<FiltraBean> items;
        private Context context;

        public void setItems(ArrayList<FiltraBean> items){
            this.items = items;
            notifyDataSetChanged();
        }

        public FiltraAdapter(Context context, ArrayList<FiltraBean> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public FiltraViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FiltraViewHolder(LayoutInflater.from(context).inflate(R.layout.filtra_pop_win_layout_adapter, parent, false));
        }

        @Override
        public void onBindViewHolder(final FiltraViewHolder holder, int position) {
            // Both branches set the text colour and the icon visibility, because a recycled holder
            // keeps whatever state its previous row left.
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

        private OnItemSelectListener listener;

        public void setListener(OnItemSelectListener listener){
            this.listener = listener;
        }

        class FiltraViewHolder extends RecyclerView.ViewHolder  {
            TextView titleView;
            ImageView iconView;

            public FiltraViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.content_view);
                iconView = (ImageView) itemView.findViewById(R.id.image1);

                // The click handler is attached once per holder and reads the adapter's listener
                // at click time, so a listener set later still takes effect.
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
