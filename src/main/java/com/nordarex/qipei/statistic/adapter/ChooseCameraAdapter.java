/*
 * Lists camera beans, one text row per bean, and opens the camera editing screen when a row is
 * tapped. The a(ViewGroup) override inflates item_layout_camera into a MyViewHolder, whose
 * a(model) writes the bean's toString into the row's text view. onBindViewHolder reads the bean
 * for the bound position, lets the superclass bind, and then attaches a click listener that sends
 * that bean to EditCameraActivity under the extra key "camerainfo".
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.EditCameraActivity;
import com.nordarex.qipei.statistic.bean.CameraDataBean;

import java.util.List;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
public class ChooseCameraAdapter extends BaseRecycleAdapter<CameraDataBean> {
    public ChooseCameraAdapter(Context c, List<CameraDataBean> data) {
        super(c, data);
    }

    @Override
    public BaseCommonHolder<CameraDataBean> a(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView without adding the row to it; the RecyclerView adds the row itself.
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_layout_camera, parent, false));
    }

    public class MyViewHolder extends BaseCommonHolder<CameraDataBean> {

        TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textView_item);
        }

        @Override
        public void a(final CameraDataBean model) {
            // The row text is whatever CameraDataBean.toString returns, so changing that method
            // changes what the list shows.
            nameView.setText(model.toString());
        }

    }

    @Override
    public void setOnItemClickListener(OnItemClickListener l) {
        super.setOnItemClickListener(l);
    }

    @Override
    public void a(List<CameraDataBean> data) {
        super.a(data);
    }

    @Override
    protected int a(int e) {
        return super.a(e);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is kept in a final local before binding so the listener, which runs later,
        // sends the bean that sat at this position when the row was bound.
        final CameraDataBean camera = a_5.get(position);
        super.onBindViewHolder(holder, position);
        // This is set after super.onBindViewHolder, so it replaces any click listener already on
        // itemView, and each rebind installs a fresh one for the new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_3, EditCameraActivity.class);
                // putExtra with an object only accepts Serializable or Parcelable values, so
                // CameraDataBean has to be one of them for this call to compile.
                intent.putExtra("camerainfo", camera);
                b_3.startActivity(intent);
            }
        });
    }
}
