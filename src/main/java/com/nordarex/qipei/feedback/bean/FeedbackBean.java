/*
 * Read-only message shape in two levels: a function type string, and a DataBean holding an int and
 * a callback name. It is filled by deserialisation.
 */
package com.nordarex.qipei.feedback.bean;

/**
 * 反馈页发来的消息: 功能类型(17 选图片)和数据(张数、回调函数名)
 */
public class FeedbackBean {
    private String functionType;
    private DataBean data;

    public String getFunctionType() {
        return functionType;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int index;
        /**
         * Holds a name as text; a missing value stays null.
         */
        private String callback;

        public int getIndex() {
            return index;
        }

        public String getCallback() {
            return callback;
        }
    }
}
