/*
 * Lists the playback segments of one history entry, each row showing its start and stop times. One
 * row is marked as selected and shows a status label in place of the play button. The other rows
 * show a play button that reports the row's position and url to the OnPlayListener.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.VedioHistoryModel;

import java.util.List;

public class VedioHistoryAdapter extends BaseRecycleAdapter<VedioHistoryModel.HistoryListBean.ListBean> {
    /**
     * Starts at 0, so the first row shows as selected until the caller changes it.
     */
    private int selectedPosition = 0;
    private OnPlayListener playListener;

    public VedioHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCommonHolder<VedioHistoryModel.HistoryListBean.ListBean> a(ViewGroup viewGroup) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_vedio_history, viewGroup, false));
    }

    @Override
    public void a(List<VedioHistoryModel.HistoryListBean.ListBean> data) {
        super.a(data);
    }

    /**
     * Rebinds every row, so the old and the new selected rows both update.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    public class MyViewHolder extends BaseCommonHolder<VedioHistoryModel.HistoryListBean.ListBean> {

        private TextView dateText;
        private TextView statusText;
        private Button playButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            statusText = (TextView) itemView.findViewById(R.id.tv_play_status);
            playButton = (Button) itemView.findViewById(R.id.btn_play);
        }

        @Override
        public void a(final VedioHistoryModel.HistoryListBean.ListBean bean) {
            // Joins the start and stop strings with a hyphen, so start A and stop B display as
            // A-B.
            dateText.setText(bean.getStartTimeStr() + "-" + bean.getStopTimeStr());
            // The selection is compared with the holder's current adapter position, so the
            // highlight follows the row when positions change.
            if (selectedPosition == getAdapterPosition()) {
                itemView.setSelected(true);
                statusText.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            } else {
                itemView.setSelected(false);
                statusText.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
            // The position is read when the button is clicked, not when the row is bound, and the
            // listener is null-checked at that same moment.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playListener != null) {
                        playListener.onPlay(getAdapterPosition(), bean.getUrl());
                    }
                }
            });
        }
    }

    public interface OnPlayListener {
        void onPlay(int position, String url);
    }
}
