/*
 * Carries the category list answer: a status code and category entries, each with a label, a
 * numeric value and a pick flag the screen can set.
 */
package com.nordarex.qipei.goods.bean;

import java.util.ArrayList;

/** Answer bean of a functionId gateway call (goods.contract.GoodsApi); it holds the fields its callers read. */
public class GoodsCategoryListBean {
    private int code;
    private ArrayList<GoodsCategoryBean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<GoodsCategoryBean> getData() {
        return data;
    }

    /**
     * Unlike GoodsBrandBean, it is not Serializable, so it cannot be put into an intent extra as
     * it is.
     */
    public static class GoodsCategoryBean {
        private String label;
        private int value;
        /**
         * Defaults to false on every parsed entry unless the answer carries the field. setSelect
         * lets the screen mark a pick on the same objects.
         */
        private boolean select;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
