/*
 * Shows a list of cause choices, each row with a title and an icon that reflects the entry's
 * select flag. The selection state lives in the CauseDataBaen objects: bindItem only reads
 * isSelect, and a tap only reports the position to the listener. The icon therefore changes only
 * after the row is rebound, for example through setCauses or another notify call.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CauseDataBaen;

import java.util.ArrayList;

public class ClockCauseDialogAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * getItemCount and bindItem read this list directly, so it must be non-null once the adapter
     * is attached.
     */
    private ArrayList<CauseDataBaen> causes;
    private OnCauseClickListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder,position);
    }

    public ClockCauseDialogAdapter(Context context, ArrayList<CauseDataBaen> causes) {
        this.context = context;
        this.causes = causes;
    }


    /**
     * Replaces the list and rebinds every row, which is also how changed select flags reach the
     * icons.
     */
    public void setCauses(ArrayList<CauseDataBaen> causes) {
        this.causes = causes;
        notifyDataSetChanged();
    }

    public ClockCauseDialogAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new ClockCauseDialogAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.clock_cause_adapter_layout,parent,false));
    }

    public void bindItem(ClockCauseDialogAdapter.ViewHolder holder, int position)
    {
        CauseDataBaen dataBaen = causes.get(position);

        // Both branches set an icon because recycled holders would otherwise keep the previous
        // row's image.
        if(dataBaen.isSelect())
        {
            holder.iconView.setImageResource(R.mipmap.clock_2);
        }
        else
        {
            holder.iconView.setImageResource(R.mipmap.clock_1);
        }

        holder.nameView.setText(dataBaen.getTitle());
    }

    @Override
    public int getItemCount() {
        return causes.size();
    }

   public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView iconView;
        TextView nameView;
        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imageview);
            nameView = itemView.findViewById(R.id.name_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)
                    {
                        // A tap only reports the position; the adapter does not toggle isSelect
                        // itself.
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public interface OnCauseClickListener{
        void onItemClick(int position);
    }

    public void setListener(OnCauseClickListener listener) {
        this.listener = listener;
    }
}
