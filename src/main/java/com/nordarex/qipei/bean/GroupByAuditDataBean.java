/*
 * Holds an int status and a list of titled groups. Each group lists shop records with a nickname,
 * a head image link and an int audit value. The list sits under data.data, so both getData calls
 * can return null. Only getters exist.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class GroupByAuditDataBean {
    private int status;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * A single wrapping level whose only field is the list of groups.
     */
    public static class DataBeanX {
        private ArrayList<DataBean> data;

        public ArrayList<DataBean> getData() {
            return data;
        }

        /**
         * One group: a title string and its shop records.
         */
        public static class DataBean {
            private String title;
            private ArrayList<ShopRecsBean> shopRecs;

            public String getTitle() {
                return title;
            }

            public ArrayList<ShopRecsBean> getShopRecs() {
                return shopRecs;
            }


            public static class ShopRecsBean {
                private String nickName;
                private String headImg;
                /**
                 * An int; this class gives its values no meaning and defaults it to 0.
                 */
                private int audit;

                public String getNickName() {
                    return nickName;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public int getAudit() {
                    return audit;
                }
            }
        }
    }

    public int getStatus() {
        return status;
    }
}
