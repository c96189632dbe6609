/*
 * Grid adapter for sign-in days: each cell shows the day part of its date and is styled as signed
 * or unsigned. It reads a list the caller may refill in place and refresh through setData.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SignPageDataBean;

import java.util.List;

/**
 * The sign-in calendar's days: the day of each date (the part after its last '-'), a signed day on a red dot.
 */
public class CalendarAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final, because setData can swap in another list; the caller may also pass the list it
     * already keeps refilling.
     */
    private List<SignPageDataBean.DataBean.RlBean> list;

    public CalendarAdapter(Context context, List<SignPageDataBean.DataBean.RlBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<SignPageDataBean.DataBean.RlBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero cells instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_calendar, parent, false);
        }
        TextView dayView = convertView.findViewById(R.id.tv_calendar_day);
        SignPageDataBean.DataBean.RlBean day = list.get(position);
        String dt = day.getDt() == null ? "" : day.getDt();
        // Takes the text after the last '-'. A dt without '-' gives lastIndexOf -1, so the whole
        // string shows, and a null dt shows nothing.
        dayView.setText(dt.substring(dt.lastIndexOf('-') + 1));
        boolean signed = day.getIssign() != 0;
        // Both branches set the background and text colour because convertView may be a recycled
        // cell; 0 removes a background left over from a signed day.
        dayView.setBackgroundResource(signed ? R.drawable.sign_calendar_day_signed : 0);
        dayView.setTextColor(signed ? Color.WHITE : Color.parseColor("#333333"));
        return convertView;
    }
}
