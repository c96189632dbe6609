/*
 * Holds a status and an ArrayList of groups; each group names a level, carries a modalNum as text
 * and lists its goods, each with an id, image, name and price.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class InviteGetGoodsListDataBean {
    private int status;
    private ArrayList<DataBean> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<ListGoodsBean> listGoods;
        private String levelName;
        private String modalNum;

        public ArrayList<ListGoodsBean> getListGoods() {
            return listGoods;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getModalNum() {
            return modalNum;
        }


        /**
         * Only this innermost class is Serializable, so a single goods item can go through Java
         * serialization while its group and the whole answer cannot.
         */
        public static class ListGoodsBean implements java.io.Serializable {
            private int id;

            public int getId() {
                return id;
            }

            private String img;
            private String name;
            /**
             * price is text, not a number, so any sum or comparison needs parsing first.
             */
            private String price;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
