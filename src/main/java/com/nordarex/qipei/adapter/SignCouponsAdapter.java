/*
 * getItemCount is fixed at 0, so RecyclerView never calls onCreateViewHolder or onBindViewHolder.
 * The factory would wrap a bare View made from the context in an anonymous holder. Binding does
 * nothing.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The list under the sign-in card tabs (the sign-in dialog and the sign-in tab). Its callers hand it only a
 * context and no rows, so it shows none.
 */
public class SignCouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    public SignCouponsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
