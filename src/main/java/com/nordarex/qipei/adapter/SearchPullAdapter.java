/*
 * Shows live search suggestions; showSuggestions is the update path. It swaps the list reference
 * and notifies at once. When the RecyclerView is in the middle of a layout, it posts the notify
 * instead, because RecyclerView throws IllegalStateException if notified during layout or scroll
 * computation. Holders get one click listener at creation, which reads the current listener and
 * adapter position when tapped.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;

import java.util.ArrayList;
import java.util.List;

/** The words suggested while typing a search; a tap reports the suggestion's position. */
public class SearchPullAdapter extends RecyclerView.Adapter<SearchPullAdapter.SuggestViewHolder> {

    private List<String> suggestions;
    private Context context;
    private SuggestClickListener listener;

    public interface SuggestClickListener {
        void onSuggestClick(int position);
    }

    public SearchPullAdapter(ArrayList<String> suggestions, Context context) {
        this.suggestions = suggestions;
        this.context = context;
    }

    public void setSuggestClickListener(SuggestClickListener listener) {
        this.listener = listener;
    }

    /** Shows these suggestions, redrawing the list once it is not in the middle of a layout pass. */
    public void showSuggestions(RecyclerView list, List<String> suggestions) {
        // The list reference changes at once; only the redraw may be deferred.
        this.suggestions = suggestions;
        if (list.isComputingLayout()) {
            // The posted Runnable runs on the view's UI message queue after the current layout
            // pass has finished.
            list.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public SuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestViewHolder(LayoutInflater.from(context).inflate(R.layout.search_pull_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestViewHolder holder, int position) {
        holder.wordView.setText(suggestions.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return suggestions == null ? 0 : suggestions.size();
    }

    class SuggestViewHolder extends RecyclerView.ViewHolder {
        TextView wordView;

        SuggestViewHolder(View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.word_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored with no listener set or while the row has no adapter
                    // position, for example right after a data change.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onSuggestClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
