/*
 * Wires a RecyclerView to one service row layout through createHolder and bindHolder. getItemCount
 * is fixed at zero, so the RecyclerView never asks for a holder and nothing is inflated or bound.
 * ServiceViewHolder keeps no view references, and bindHolder sets nothing.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordarex.qipei.R;

public class NewServiceAdapter  extends RecyclerView.Adapter{

    private Context context;

    public ServiceViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.new_service_adapter_item_layout,viewGroup,false));
    }

    public void bindHolder(ServiceViewHolder holder, int position) {

    }

    class ServiceViewHolder extends RecyclerView.ViewHolder{
        public ServiceViewHolder(View itemView) {
            super(itemView);
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ServiceViewHolder) viewHolder,i);
    }

    @Override
    public int getItemCount() {
        // While this stays 0, onCreateViewHolder and onBindViewHolder are never reached.
        return 0;
    }

}
