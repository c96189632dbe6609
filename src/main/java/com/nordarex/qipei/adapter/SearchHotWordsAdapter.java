/*
 * Shows the search page's hot words as RecyclerView cells and reports taps by position only,
 * leaving the caller to look the word up in its own list. updateData swaps in a new list reference
 * and redraws. Each holder gets one click listener when it is created. That listener reads the
 * adapter's listener field at tap time, so setHotWordClickListener takes effect even for cells
 * that already exist.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SearchHotWordDataBean;

import java.util.ArrayList;

/** The search page's hot words, one word a cell; a tap reports the word's position. */
public class SearchHotWordsAdapter extends RecyclerView.Adapter<SearchHotWordsAdapter.WordViewHolder> {

    private ArrayList<SearchHotWordDataBean.ItemsBean> words;
    private Context context;
    /**
     * Null until setHotWordClickListener is called; taps are ignored until then.
     */
    private HotWordClickListener listener;

    public interface HotWordClickListener {
        void onHotWordClick(int position);
    }

    public SearchHotWordsAdapter(ArrayList<SearchHotWordDataBean.ItemsBean> words, Context context) {
        this.words = words;
        this.context = context;
    }

    public void setHotWordClickListener(HotWordClickListener listener) {
        this.listener = listener;
    }

    public void updateData(ArrayList<SearchHotWordDataBean.ItemsBean> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordViewHolder(LayoutInflater.from(context).inflate(R.layout.search_hot_words_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        // No null guard is needed: getItemCount returns 0 for a null list, so no bind happens
        // then.
        holder.wordView.setText(words.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;

        WordViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.word_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the holder is being removed or after
                    // notifyDataSetChanged until the next layout; such taps are dropped instead of
                    // reporting -1.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onHotWordClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
