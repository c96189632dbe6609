package com.nordarex.qipei.bean;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class BusinessBarandDataBean {
    private int status;

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        public static class SkuListBean {
            private String title;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
