/*
 * Lays out up to seven DayItemView cells for one calendar row and binds a list of DayDescripter
 * values to them in order. Its click listener is passed to every cell it binds.
 */
package com.nordarex.qipei.widget.calendar.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordarex.qipei.R;
import com.nordarex.qipei.widget.calendar.custome.bean.DayDescripter;

import java.util.List;

public class DayRowView extends RelativeLayout {

    DayItemView itemOne;
    DayItemView itemTwo;
    DayItemView itemThree;
    DayItemView itemFour;
    DayItemView itemFive;
    DayItemView itemSix;
    DayItemView itemSeven;
    /**
     * Handed to each cell during setData, so it must be set before setData for those cells to
     * receive it.
     */
    private DayItemView.OnDayClickListener clickListener;

    public DayRowView(Context context) {
        super(context);
        initViews(context);
    }

    public DayRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DayRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    void initViews(Context context) {
        inflate(context, R.layout.view_day_row_item, this);
        itemOne = (DayItemView) findViewById(R.id.dayItemOne);
        itemTwo = (DayItemView) findViewById(R.id.dayItemTwo);
        itemThree = (DayItemView) findViewById(R.id.dayItemThree);
        itemFour = (DayItemView) findViewById(R.id.dayItemFour);
        itemFive = (DayItemView) findViewById(R.id.dayItemFive);
        itemSix = (DayItemView) findViewById(R.id.dayItemSix);
        itemSeven = (DayItemView) findViewById(R.id.dayItemSeven);
    }

    /**
     * A null or empty list hides the whole row with GONE. Otherwise every cell is first made
     * INVISIBLE so it keeps its place, then entry i fills cell i. Entries past the seventh are
     * ignored, and null entries leave their cell invisible. A list of three shows the first three
     * cells and leaves four blank slots.
     */
    public void setData(List<DayDescripter> week) {
        if (week != null && week.size() > 0) {
            setVisibility(View.VISIBLE);
            itemOne.setVisibility(View.INVISIBLE);
            itemTwo.setVisibility(View.INVISIBLE);
            itemThree.setVisibility(View.INVISIBLE);
            itemFour.setVisibility(View.INVISIBLE);
            itemFive.setVisibility(View.INVISIBLE);
            itemSix.setVisibility(View.INVISIBLE);
            itemSeven.setVisibility(View.INVISIBLE);

            for (int i = 0; i < week.size(); i++) {
                DayItemView item = null;
                if (i == 0) {
                    item = itemOne;
                } else if (i == 1) {
                    item = itemTwo;
                } else if (i == 2) {
                    item = itemThree;
                } else if (i == 3) {
                    item = itemFour;
                } else if (i == 4) {
                    item = itemFive;
                } else if (i == 5) {
                    item = itemSix;
                } else if (i == 6) {
                    item = itemSeven;
                }
                DayDescripter data = week.get(i);
                if (item != null && data != null) {
                    item.setVisibility(View.VISIBLE);
                    item.setClickListener(clickListener);
                    item.setData(data);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setClickListener(DayItemView.OnDayClickListener listener) {
        this.clickListener = listener;
    }
}
