/*
 * Binds a list of material download records to rows that show a thumbnail, a name, a byte-progress
 * text, a state label, a progress bar, a state icon and an optional radio button. The list is held
 * by reference and is replaced whole by setData, setDataAndSelectMode or updateItem. Only
 * setDataAndSelectMode changes whether radios may appear, and only updateItem redraws a single
 * row. Each row sends taps on the thumbnail, the pause area, the copy-link area and the row itself
 * to one shared OnItemActionListener, along with the row position. Byte counts are turned into
 * text by formatSize.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.FwsMaterialsDataBean;

import java.util.ArrayList;

public class FwsMaterialAdapter extends RecyclerView.Adapter<FwsMaterialAdapter.MaterialViewHolder> {
    private Context context;
    private ArrayList<FwsMaterialsDataBean.DataBean> dataList;
    /**
     * When true, the radio button appears only on rows in state 3. It starts false, only
     * setDataAndSelectMode changes it, and setData leaves it as it is.
     */
    private boolean selectable = false;

    public FwsMaterialAdapter(Context context, ArrayList<FwsMaterialsDataBean.DataBean> datas) {
        this.context = context;
        this.dataList = datas;
    }

    public void setData(ArrayList<FwsMaterialsDataBean.DataBean> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }
    public void setDataAndSelectMode(ArrayList<FwsMaterialsDataBean.DataBean> datas,boolean selectable) {
        this.dataList = datas;
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list but redraws only the row at position. It fits only when the new list
     * differs from the old one at that index alone; other rows keep their last bound content until
     * they are bound again.
     */
    public void updateItem(ArrayList<FwsMaterialsDataBean.DataBean> datas, int position) {
        this.dataList = datas;
        notifyItemChanged(position);
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialViewHolder(LayoutInflater.from(context).inflate(R.layout.fws_materials_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        FwsMaterialsDataBean.DataBean data = dataList.get(position);
        // The checked state is read from the item on every bind, so a recycled holder never keeps
        // another row's selection.
        holder.selectRadio.setChecked(data.isSelect());
        holder.titleView.setText(data.getMaterialsName());
        // A null or empty thumbnail URL shows the local wuliao_icon_img instead of starting a
        // network load. Loads pass placeholderid both as the loading drawable and as the error
        // drawable.
        if (!TextUtils.isEmpty(data.getThumbnail())) {
            ImageLoader2.loadRoundedUrl(context, data.getThumbnail(), holder.thumbnailView, R.drawable.placeholderid, R.drawable.placeholderid, 10);
        } else {
            holder.thumbnailView.setImageResource(R.mipmap.wuliao_icon_img);
        }
        // Size text is only built when the total length is known; sizes that formatSize rejects
        // leave the text empty.
        if(data.getContentLength() != 0){
            try {
                // Example: currentSize 512000 and contentLength 2097152 give "500.00K/2.00M". A
                // current size of 0 makes formatSize throw, so a row with no bytes received yet
                // shows empty text rather than a zero.
                holder.fileSizeView.setText(formatSize(data.getCurrentSize()) + "/" + formatSize(data.getContentLength()));
            } catch (RuntimeException e) {
                holder.fileSizeView.setText("");
            }
        }else{
            holder.fileSizeView.setText("");
        }
        // Visibility is set in both branches on every bind, so a recycled holder never carries
        // over the radio from its previous row.
        int state = data.getState();
        if(selectable && state == 3){
            holder.selectRadio.setVisibility(View.VISIBLE);
        }else{
            holder.selectRadio.setVisibility(View.GONE);
        }
        // Every branch sets the progress bar from the item. States 0 and 2 and any unknown value
        // show download_img, state 1 shows pouse_fws, and state 3 shows download_ok. The default
        // branch does not set stateView.
        switch (state) {
            case 0:
                holder.stateView.setText("");
                holder.progressBar.setProgress(data.getProgress());
                holder.pauseIcon.setImageResource(R.mipmap.download_img);
                break;
            case 1://正在下载
                holder.stateView.setText("下载中");
                holder.progressBar.setProgress(data.getProgress());
                holder.pauseIcon.setImageResource(R.mipmap.pouse_fws);
                break;
            case 2://暂停
                holder.stateView.setText("暂停下载");
                holder.progressBar.setProgress(data.getProgress());
                holder.pauseIcon.setImageResource(R.mipmap.download_img);
                break;
            case 3://下载完成
                holder.stateView.setText("下载完成");
                holder.progressBar.setProgress(data.getProgress());
                holder.pauseIcon.setImageResource(R.mipmap.download_ok);
                break;
            default:
                holder.progressBar.setProgress(data.getProgress());
                holder.pauseIcon.setImageResource(R.mipmap.download_img);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnItemActionListener listener;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row views once and installs the four click handlers. Each handler reads the
     * adapter's listener field at tap time, so a listener set after the rows exist still gets
     * clicks, and no call is made while it is null.
     */
    class MaterialViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        ImageView pauseIcon;
        TextView titleView;
        TextView fileSizeView;
        TextView stateView;
        ProgressBar progressBar;
        RadioButton selectRadio;
        RelativeLayout pauseLayout;
        LinearLayout copyLinkLayout;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.img_view);
            pauseIcon = (ImageView) itemView.findViewById(R.id.pause_view);
            copyLinkLayout = (LinearLayout) itemView.findViewById(R.id.copylink_layout);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            fileSizeView = (TextView) itemView.findViewById(R.id.file_size_view);
            stateView = (TextView) itemView.findViewById(R.id.state_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            pauseLayout = (RelativeLayout) itemView.findViewById(R.id.pause_layout);
            selectRadio = (RadioButton)itemView.findViewById(R.id.radio_btn);
            thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(getPosition());
                    }
                }
            });
            pauseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPauseClick(getPosition());
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(getPosition());
                    }
                }
            });
            copyLinkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onCopyLinkClick(getPosition());
                    }
                }
            });
        }

    }

    /**
     * Formats a byte count with two decimals and switches units at 1000 of a unit rather than at
     * 1024. For example, 1000 gives "0.98K" and 1048576000 gives "0.98G". A size of 0 or less, or
     * of 1073741824 or more, throws RuntimeException, so the G branch is reached only between
     * those two values. String.format uses the default locale, so the decimal separator can differ
     * by device.
     */
    private String formatSize(long size) {
        if (size <= 0 || size >= 1024 * 1024 * 1024) {//1G以上
            throw new RuntimeException("输入异常");
        } else if (size < 1024) {//1K以内
            if (size < 1000) {
                return String.valueOf(size + "B");
            } else {//1K以内
                return String.format("%.2f", (double) size / 1024) + "K";
            }
        } else if (size < 1024 * 1024) {//1M以内
            if (size < 1024 * 1000) {
                return String.format("%.2f", (double) size / 1024) + "K";
            } else {
                return String.format("%.2f", (double) size / 1024 / 1024) + "M";
            }
        } else {// 1M以上
            if (size < 1000 * 1024 * 1024) {
                return String.format("%.2f", (double) size / 1024 / 1024) + "M";
            } else {
                return String.format("%.2f", (double) size / 1024 / 1024 / 1024) + "G";
            }
        }
    }

    /**
     * Row callbacks. Each one gets the holder position read at the moment of the tap.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onImageClick(int position);

        void onPauseClick(int position);

        void onCopyLinkClick(int position);
    }
}
