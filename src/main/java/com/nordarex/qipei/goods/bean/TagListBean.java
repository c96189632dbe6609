/*
 * Carries the tag list answer: a status code and tag entries whose label and value are both
 * strings. With no setters, they are filled only by parsing.
 */
package com.nordarex.qipei.goods.bean;

import java.util.List;

/** Answer bean of a functionId gateway call (goods.contract.GoodsApi); it holds the fields its callers read. */
public class TagListBean {
    private int code;
    private List<TagBean> data;

    public int getCode() {
        return code;
    }

    public List<TagBean> getData() {
        return data;
    }

    public static class TagBean {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
