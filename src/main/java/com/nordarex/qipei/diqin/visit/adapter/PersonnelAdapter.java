/*
 * Shows one row per PlanBean, inflated from item_visit_personnel, with the plan's name, its ERP
 * value and its planned shop count followed by the unit 条. Rows are reused through a ViewHolder
 * kept in the view tag. The constructor keeps the caller's list and reads from it directly, so the
 * caller must refresh the adapter after changing that list.
 */
package com.nordarex.qipei.diqin.visit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.visit.entity.PlanBean;

import java.util.List;

public class PersonnelAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PlanBean> plans;

    /**
     * The raw List parameter is assigned to a List<PlanBean> field without a check, so every
     * element must be a PlanBean, or getView throws a ClassCastException when it reads that
     * element.
     */
    public PersonnelAdapter(Context context, List plans) {
        this.context = context;
        this.plans = plans;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.plans.size();
    }

    public Object getItem(int position) {
        return this.plans.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_visit_personnel, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else if (convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Recycled view carries a foreign tag
            return null;
        }
        PlanBean plan = this.plans.get(position);
        holder.nameText.setText(plan.getName());
        holder.erpText.setText(plan.getErp());
        // The count and unit are joined into one string, so a planned count of 12 is shown as "12
        // 条".
        holder.countText.setText(String.valueOf(plan.getPlanShopNum()) + " 条");
        return convertView;
    }

    static class ViewHolder {
        private TextView countText;
        private TextView erpText;
        private TextView nameText;

        ViewHolder(View view) {
            this.nameText = view.findViewById(R.id.tv_name);
            this.erpText = view.findViewById(R.id.tv_name_el);
            this.countText = view.findViewById(R.id.tv_num);
        }
    }
}
