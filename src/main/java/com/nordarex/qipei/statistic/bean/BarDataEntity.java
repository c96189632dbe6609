/*
 * Turns answer rows into BarDataType entries that a bar chart draws. A caller sets max first, then
 * calls one of the parse methods. Each parse method clears typeList and refills it, and
 * getTypeList hands out that same list, so a later parse also changes what an earlier caller
 * holds. Numbers that are null or can't be read count as 0 through parse.
 */
package com.nordarex.qipei.statistic.bean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The bars a horizontal bar chart draws: each bar's value on a scale whose top is max.
 */
public class BarDataEntity {
    /**
     * Top of the scale, set by the caller and never worked out from the rows; OrderCountFragment
     * passes the chart's maxRate here.
     */
    private double max;
    private List<BarDataType> typeList = new ArrayList<>();

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public List<BarDataType> getTypeList() {
        return typeList;
    }

    /**
     * Rate rows: each bar's value is its rate, shown as a percentage.
     */
    public void parseOrderCountData(List<BarListBean.ListBean> list) {
        typeList.clear();
        if (list == null) {
            return;
        }
        // The pattern multiplies by 100 and keeps up to two decimals: a rate of 0.1234 shows
        // "12.34%", 0.5 shows "50%".
        DecimalFormat percent = new DecimalFormat("0.##%");
        for (BarListBean.ListBean bean : list) {
            double rate = parse(bean.getRate());
            typeList.add(new BarDataType(bean.getKeyid(), bean.getKeyname(), rate, percent.format(rate)));
        }
    }

    /**
     * Value rows: each bar's value is its number over maxNum, shown as the number.
     */
    public void parseUnitPriceData(double maxNum, List<BarListBean.ListBean> list) {
        typeList.clear();
        if (list == null) {
            return;
        }
        for (BarListBean.ListBean bean : list) {
            double num = parse(bean.getNum());
            // Example: num 30 with maxNum 120 gives 0.25. A maxNum of 0 or below gives 0 for every
            // bar instead of dividing by zero.
            double value = maxNum > 0 ? num / maxNum : 0;
            // The text is the raw num string, so a bar whose num is null gets value 0 but null
            // text.
            typeList.add(new BarDataType(bean.getKeyid(), bean.getKeyname(), value, bean.getNum()));
        }
    }

    /**
     * "12.5" gives 12.5, while null or "abc" gives 0, so an unreadable number draws as an empty
     * bar.
     */
    private static double parse(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * One bar: the id and name of its category, its value and the text shown beside it.
     */
    public static class BarDataType {
        private String id;
        private String typeName;
        private double value;
        private String valueText;

        public BarDataType(String id, String typeName, double value, String valueText) {
            this.id = id;
            this.typeName = typeName;
            this.value = value;
            this.valueText = valueText;
        }

        public String getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public double getValue() {
            return value;
        }

        public String getValueText() {
            return valueText;
        }
    }
}
