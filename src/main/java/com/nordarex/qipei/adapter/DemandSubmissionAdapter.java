/*
 * Renders one editable card per demand item in beans, with goods fields, a class label, a
 * start/end date pair and a nested three-column image grid. Clicks and text edits are not applied
 * here. Each one goes to OnItemActionListener with the holder's current position, and text edits
 * also carry a field key. setListener must be called before any card is clicked or edited, because
 * every handler calls the listener directly. updateData replaces the list and the image-selection
 * state together, and it delays the refresh until the RecyclerView has finished laying out.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.DemandSubmissionBean;

import java.util.ArrayList;

public class DemandSubmissionAdapter extends RecyclerView.Adapter{
    private Context context;
    private ArrayList<DemandSubmissionBean> beans;
    private OnItemActionListener listener;
    /**
     * Together with showSelectedImgs, this picks the one row whose nested image grid is rebuilt
     * with resetImages instead of setImageListWithMode.
     */
    private int selectedPosition;
    private boolean showSelectedImgs = false;// 默认不显示选择的图片

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        bindItem((ItemViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    /**
     * Click callbacks receive the adapter position at the time of the click. onDateClick gets
     * "start" or "end" as type, and onTextChanged2 gets one of the keys "code", "brand",
     * "version", "number", "price" or "remark".
     */
    public interface OnItemActionListener {
        void onDateClick(int position, View view, String type);
        void onTypeAddClick(int position,View view);
        void onUploadClick(int position, View view);
        void onFindGoodsClick(int position, View view);
        void onDeleteClick(int position);
        void onTextChanged2(String key, int position, String str);
    }
    public void setListener(OnItemActionListener listener){
        this.listener =listener;
    }
    public DemandSubmissionAdapter(Context context, ArrayList<DemandSubmissionBean> beans) {
        this.context = context;
        this.beans = beans;
    }
    /**
     * 更新数据：
     * 传入recyclerView时等待其布局计算完成后再刷新，为null时直接notifyDataSetChanged
     */
    public void updateData(RecyclerView recyclerView, ArrayList<DemandSubmissionBean> beans, int selectPositon, boolean showSelectedImgs) {
        // The selection and the image flag are replaced on every call, while a null beans argument
        // keeps the current list.
        this.selectedPosition = selectPositon;
        this.showSelectedImgs = showSelectedImgs;
        if (beans != null) {
            this.beans = beans;
        }

        // Without a RecyclerView the refresh happens at once, so callers that are not inside a
        // layout pass may pass null.
        if (recyclerView != null) {
            notifyWhenNotComputing(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    // 防止刷新时recyclerView正在计算，循环等待直到计算完成再更新
    private void notifyWhenNotComputing(final Handler handler, final RecyclerView recyclerView) {
        // The Handler is built on the caller's thread, so each retry runs later from that thread's
        // message queue. RecyclerView throws IllegalStateException if it is notified while
        // computing layout, so the task reposts itself until the layout pass is over.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    notifyWhenNotComputing(handler, recyclerView);
                }
            }
        });
    }

    public ItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.demand_submission_adapter_layout_item, parent, false));
    }

    /**
     * This runs for every bind, including rebinds of recycled holders, so every view state and
     * every watcher position is set here rather than once in the holder.
     */
    public void bindItem(final ItemViewHolder holder, final int position) {
        DemandSubmissionBean bean = beans.get(position);
        // A new image adapter is built on each bind, so the grid's items and upload states are
        // rebuilt from bean.getSelectImgs() every time and do not survive a rebind.
        final DemandSubmissionImgsAdapter demandSubmissionImgsAdapter = new DemandSubmissionImgsAdapter(context,position);
        // Only the selected row, when showSelectedImgs is on and that row has images, goes through
        // resetImages, which also restarts uploads still marked in progress. For example, with
        // selectedPosition 2 and two images, row 2 is bound that way. Every other row uses mode 0,
        // which adds the add-image tile when the row has fewer than three images.
        if (showSelectedImgs && position == selectedPosition && bean.getSelectImgs() != null && bean.getSelectImgs().size() != 0) {
            demandSubmissionImgsAdapter.resetImages(bean.getSelectImgs());
        } else {
            demandSubmissionImgsAdapter.setImageListWithMode(bean.getSelectImgs(), 0);
        }
        holder.imgsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        holder.imgsRecycler.setFocusableInTouchMode(false);
        holder.imgsRecycler.setFocusable(false);
        holder.imgsRecycler.setHasFixedSize(true);
        holder.imgsRecycler.setAdapter(demandSubmissionImgsAdapter);

        // Jump-info items hide the model, brand and class rows, and other items show them. Both
        // branches are needed because a recycled holder keeps whatever visibility it had last.
        if (bean.isJumpInfo()){
            holder.goodsMarqueLayout.setVisibility(View.GONE);
            holder.goodsBrandLayout.setVisibility(View.GONE);
            holder.goodsClassLayout.setVisibility(View.GONE);

        }else {
            holder.goodsMarqueLayout.setVisibility(View.VISIBLE);
            holder.goodsBrandLayout.setVisibility(View.VISIBLE);
            holder.goodsClassLayout.setVisibility(View.VISIBLE);
        }
        // The delete icon is hidden while only one item remains, so the card list cannot be
        // emptied from here.
        if (beans.size() == 1){
            holder.deleteView.setVisibility(View.GONE);
        }else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        holder.goodsCodeEdit.setText(bean.getGoodsCode());
        // The title is 1-based, so position 0 shows "商品1".
        holder.goodsNameView.setText("商品"+(position+1));
        // With no first-level label, the add-class button takes the label's place. Otherwise all
        // three labels are joined with dashes, for example "A-B-C".
        if (TextUtils.isEmpty(bean.getOneLabel())){
            holder.classLayout.setVisibility(View.GONE);
            holder.typeAddView.setVisibility(View.VISIBLE);
        }else {
            holder.typeAddView.setVisibility(View.GONE);
            holder.classLayout.setVisibility(View.VISIBLE);
            holder.oneClassView.setText(bean.getOneLabel()+"-"+bean.getTwoLabel()+"-"+bean.getThreeLable());
        }
        holder.startTimeView.setText(bean.getStartTime());
        holder.endTimeView.setText(bean.getEndTime());
        // An empty time replaces the text set just above with a placeholder.
        if (TextUtils.isEmpty(bean.getStartTime())){
            holder.startTimeView.setText("开始时间");
        }
        if (TextUtils.isEmpty(bean.getEndTime())){
            holder.endTimeView.setText("结束时间");
        }
        holder.goodsPriceEdit.setText(bean.getGoodsPrice());
        holder.remarkEdit.setText(bean.getRemark());
        holder.goodsNumberEdit.setText(bean.getGoodsNumber());
        holder.goodsMarqueEdit.setText(bean.getGoodsMarque());
        holder.goodsBrandEdit.setText(bean.getGoodsBrand());

        // Each watcher is attached only while its field has focus, so the setText calls above on
        // unfocused fields are not reported to the listener as user edits. bind refreshes the
        // watcher's position, because this holder may have shown another row before.
        holder.codeWatcher.bind(position,"code");
        holder.goodsCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.goodsCodeEdit.addTextChangedListener(holder.codeWatcher);
                    } else {
                        holder.goodsCodeEdit.removeTextChangedListener(holder.codeWatcher);
                    }
                }

        });

        holder.brandWatcher.bind(position,"brand");
       holder.goodsBrandEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.goodsBrandEdit.addTextChangedListener(holder.brandWatcher);
                } else {
                    holder.goodsBrandEdit.removeTextChangedListener(holder.brandWatcher);
                }
            }
        });

        // The model field reports under the key "version", not "marque".
        holder.marqueWatcher.bind(position,"version");
        holder.goodsMarqueEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.goodsMarqueEdit.addTextChangedListener(holder.marqueWatcher);
                } else {
                    holder.goodsMarqueEdit.removeTextChangedListener(holder.marqueWatcher);
                }
            }
        });

        holder.numberWatcher.bind(position,"number");
        holder.goodsNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.goodsNumberEdit.addTextChangedListener(holder.numberWatcher);
                } else {
                    holder.goodsNumberEdit.removeTextChangedListener(holder.numberWatcher);
                }
            }
        });


        holder.priceWatcher.bind(position,"price");
        holder.goodsPriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.goodsPriceEdit.addTextChangedListener(holder.priceWatcher);
                } else {
                    holder.goodsPriceEdit.removeTextChangedListener(holder.priceWatcher);
                }
            }
        });


        holder.remarkWatcher.bind(position,"remark");
        holder.remarkEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.remarkEdit.addTextChangedListener(holder.remarkWatcher);
                } else {
                    holder.remarkEdit.removeTextChangedListener(holder.remarkWatcher);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // beans must not be null here; updateData never replaces it with null.
        return beans.size();
    }

    /**
     * Looks up the card's views once and wires each click listener to read getPosition() when the
     * click happens, so a reused holder reports the row it currently shows.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout goodsClassLayout;
        TextView endTimeView;
        TextView oneClassView;
        LinearLayout classLayout;
        LinearLayout goodsBrandLayout;
        RecyclerView imgsRecycler;
        LinearLayout goodsMarqueLayout;
        TextView goodsNameView;
        EditText remarkEdit;
        TextView uploadImgView;
        TextView startTimeView;
        EditText goodsCodeEdit;
        EditText goodsMarqueEdit;
        EditText goodsBrandEdit;
        TextView typeAddView;
        TextView findGoodsView;
        EditText goodsNumberEdit;
        EditText goodsPriceEdit;
        ImageView deleteView;

        ItemTextWatcher codeWatcher;
        ItemTextWatcher brandWatcher;
        ItemTextWatcher marqueWatcher;
        ItemTextWatcher numberWatcher;
        ItemTextWatcher priceWatcher;
        ItemTextWatcher remarkWatcher;

        public ItemViewHolder(View itemView) {
            super(itemView);
            goodsClassLayout = (LinearLayout) itemView.findViewById(R.id.goods_class_layout);
            endTimeView = (TextView) itemView.findViewById(R.id.end_time);
            oneClassView = (TextView) itemView.findViewById(R.id.one_class);
            classLayout = (LinearLayout) itemView.findViewById(R.id.class_layout);
            // typeAddView is assigned further down, but it is only read when a click happens,
            // after the constructor has finished. Tapping the label opens the same type picker as
            // the add button.
            classLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTypeAddClick(getPosition(), typeAddView);
                }
            });
            goodsBrandLayout = (LinearLayout) itemView.findViewById(R.id.goods_brand_layout);
            imgsRecycler = (RecyclerView) itemView.findViewById(R.id.product_imgs_rv);
            goodsMarqueLayout = (LinearLayout) itemView.findViewById(R.id.goods_marque_layout);
            goodsNameView = (TextView) itemView.findViewById(R.id.goods_name);
            remarkEdit = (EditText) itemView.findViewById(R.id.remark);
            uploadImgView = (TextView) itemView.findViewById(R.id.upload_img);
            startTimeView = (TextView) itemView.findViewById(R.id.select_time);
            goodsCodeEdit = (EditText) itemView.findViewById(R.id.goods_code);
            goodsMarqueEdit = (EditText) itemView.findViewById(R.id.goods_marque);
            goodsBrandEdit = (EditText) itemView.findViewById(R.id.goods_brand);
            typeAddView = (TextView) itemView.findViewById(R.id.goods_type_add);
            findGoodsView = (TextView) itemView.findViewById(R.id.find_goods);
            // There is one watcher per edit field, and bindItem binds each one to its row position
            // and key.
            codeWatcher = new ItemTextWatcher();
            brandWatcher = new ItemTextWatcher();
            marqueWatcher = new ItemTextWatcher();
            numberWatcher = new ItemTextWatcher();
            priceWatcher = new ItemTextWatcher();
            remarkWatcher = new ItemTextWatcher();
            findGoodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFindGoodsClick(getPosition(), findGoodsView);
                }
            });
            typeAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTypeAddClick(getPosition(), typeAddView);
                }
            });
            startTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDateClick(getPosition(), startTimeView, "start");
                }
            });
            endTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDateClick(getPosition(), endTimeView, "end");
                }
            });
            uploadImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUploadClick(getPosition(), uploadImgView);
                }
            });
            goodsNumberEdit = (EditText) itemView.findViewById(R.id.goods_number);
            deleteView = itemView.findViewById(R.id.demand_delete_view);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(getPosition());
                }
            });
            goodsPriceEdit = (EditText) itemView.findViewById(R.id.goods_price);


        }
    }


    /**
     * Holds the row position and field key last given by bind. After each change it sends the
     * whole new text of its field to onTextChanged2.
     */
    public class ItemTextWatcher implements TextWatcher {
        private int position;
        private String key;

        public void bind(int pos, String data) {
            position = pos;
            key = data;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            listener.onTextChanged2(key, position, s.toString());
        }
    }

}
