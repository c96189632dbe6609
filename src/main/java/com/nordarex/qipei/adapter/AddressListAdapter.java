/*
 * Shows address records in a RecyclerView, one row per record with full address, contact, phone
 * and a radio button that is checked when the record's default flag equals 1. onCreateViewHolder
 * and onBindViewHolder hand off to createItemViewHolder and bindItem, which read the shared
 * addresses list by position. refreshData swaps in a new list, then notifies either at once or,
 * when given the RecyclerView, through postRefresh, which waits until no layout pass is running.
 * Taps on the edit, delete and set-default views are forwarded with the row position to the one
 * listener set by setListener.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AddressListDateBean;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * getItemCount and bindItem read this list directly, so it has to be non-null and its indexes
     * match the row positions shown.
     */
    private ArrayList<AddressListDateBean.DataListBean> addresses;
    private OnAddressClickListener listener;

    public AddressListAdapter(Context context, ArrayList<AddressListDateBean.DataListBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder gets every holder from createItemViewHolder,
        // which builds an AddressViewHolder.
        bindItem((AddressViewHolder)holder,position);

    }

    public AddressViewHolder createItemViewHolder(ViewGroup parent, int viewType){
       // The parent is passed so the row's layout params from XML apply, and attachToRoot is false
       // because RecyclerView attaches the row itself.
       return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.address_adapter_adapter_layout,parent,false));
    }


    public void refreshData(RecyclerView recyclerView, ArrayList<AddressListDateBean.DataListBean> addresses)
    {
        // The list is replaced only when both the current and the new list are non-null; passing
        // null keeps the old rows but still triggers the refresh below.
        if(this.addresses != null && addresses !=null)
        {
            this.addresses = addresses;
        }


        if(recyclerView != null)
        {
            // A new Handler binds to the calling thread's Looper, so the retries run on that
            // thread; calling from the main thread keeps the notification on the UI thread.
            postRefresh(new Handler(), recyclerView);
        }
        else
        {
            notifyDataSetChanged();
        }
    }

    // Retries on the next message until the RecyclerView has finished its layout pass.
    private void postRefresh(final Handler handler, final RecyclerView recyclerView)
    {
        handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // RecyclerView throws IllegalStateException if notified while computing a
                        // layout, so the call waits until that flag clears.
                        if (!recyclerView.isComputingLayout())
                        {
                            notifyDataSetChanged();
                        }
                        else
                        {
                            postRefresh(handler, recyclerView);
                        }
                    }
                });
    }

    public void bindItem(AddressViewHolder holder, int position)
    {
        AddressListDateBean.DataListBean addr = addresses.get(position);
        holder.addressView.setText(addr.getFullAddress());

        holder.nameView.setText(addr.getContact());
        holder.phoneView.setText(addr.getPhone());

        // Only the value 1 checks the radio; 0 or any other value clears it. Both branches set the
        // state because recycled holders keep the previous row's checked state.
        if(addr.getDefaultAddress()==1)
        {
            holder.defaultRadio.setChecked(true);
        }
        else
        {
            holder.defaultRadio.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder{

        TextView editView;
        TextView deleteView;
        TextView addressView;
        TextView nameView;
        TextView phoneView;
        RadioButton defaultRadio;
        LinearLayout setDefaultView;
        public AddressViewHolder(View itemView) {
            super(itemView);
            editView = itemView.findViewById(R.id.edittext_view);
            deleteView = itemView.findViewById(R.id.delete_view);
            addressView = itemView.findViewById(R.id.address_view);

            setDefaultView = itemView.findViewById(R.id.set_def);
            phoneView = itemView.findViewById(R.id.phone_view);
            nameView = itemView.findViewById(R.id.name_view);
            defaultRadio = itemView.findViewById(R.id.radio_btn);

            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after the rows
                    // exist still receives the taps.
                    if (listener!=null)
                    {
                        listener.onEdit(getPosition());
                    }
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)
                    {
                        listener.onDelete(getPosition());
                    }
                }
            });


            setDefaultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)
                    {
                        listener.onSetDefault(getPosition());
                    }
                }
            });
        }
    }

    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddressClickListener{
        void onEdit(int position);
        void onDelete(int position);
        void onSetDefault(int position);
    }
}
