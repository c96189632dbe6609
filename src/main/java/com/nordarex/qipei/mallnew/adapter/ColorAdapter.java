/*
 * Feeds a list-style view with color choices, one row per ColorInfo, inflating a shared row layout
 * only when no recycled row is passed in. Each row tints an image with the parsed color value and
 * shows the color's name beside it. A null list counts as empty for getCount and gives null from
 * getItem.
 */
package com.nordarex.qipei.mallnew.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;

import java.util.List;

public class ColorAdapter extends BaseAdapter {


    private List<ColorInfo> colors;

    public ColorAdapter(List<ColorInfo> colors) {
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return (null == colors ? 0 : colors.size());
    }

    @Override
    public Object getItem(int position) {
        return (null == colors ? null : colors.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.adapter_dialog_color, parent, false);
        }
        // colorValue must be a string that Color.parseColor accepts, such as "#FF0000"; any other
        // format makes parsing throw IllegalArgumentException.
        ColorInfo colorInfo = colors.get(position);
        ((ImageView) convertView.findViewById(R.id.adapter_color_tv)).setColorFilter(Color.parseColor(colorInfo.colorValue));
        ((TextView) convertView.findViewById(R.id.adapter_color_info_tv)).setText(colorInfo.colorName);
        return convertView;
    }

    public ColorInfo getColorItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past the last
        // index: with 3 colors, position 3 gives 2 < 3, so the result is null.
        return (null == colors || colors.size() - 1 < position) ? null : colors.get(position);
    }

    public static class ColorInfo {
        public String colorValue;//颜色值
        public String colorName;//颜色说明
    }
}
