/*
 * A status code and a list of first-level DataBean groups, each with an id, a name and a list of
 * ClassifiesBean children. Unlike the answer fields, the select and show flags have setters, so a
 * screen can mark which group and child are chosen or shown; nothing here keeps only one selected,
 * so that rule is the caller's.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class NewClassLeftDataBean {
    private int status;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String classifyName;
        /**
         * Starts false unless the answer sets it, so a fresh list has no group selected until a
         * caller marks one.
         */
        private boolean select;
        private boolean show;
        private ArrayList<ClassifiesBean> classifies;

        public int getId() {
            return id;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public ArrayList<ClassifiesBean> getClassifies() {
            return classifies;
        }

        public static class ClassifiesBean {
            private int id;
            private String classifyName;
            private boolean select;

            public int getId() {
                return id;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
