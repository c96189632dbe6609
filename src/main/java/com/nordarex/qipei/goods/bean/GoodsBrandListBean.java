/*
 * Carries the brand list answer: a status code and the brand entries shown on the brand page.
 */
package com.nordarex.qipei.goods.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** Answer bean of a functionId gateway call (goods.contract.GoodsApi); it holds the fields its callers read. */
public class GoodsBrandListBean {
    private int code;
    private ArrayList<GoodsBrandBean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<GoodsBrandBean> getData() {
        return data;
    }

    /**
     * Serializable because GoodsBrandActivity passes whole lists of these through an intent extra
     * and returns the picked one as a result extra. Every field added here must therefore be
     * serializable too.
     */
    public static class GoodsBrandBean implements Serializable {
        private String label;
        private int value;
        /**
         * Has no setter, so it is filled only when the answer is parsed or the bean is
         * deserialized.
         */
        private String letters;
        private boolean selected;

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

        public String getLetters() {
            return letters;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
