/*
 * Holds a status and one data object: an introduce text, a region image string and a list of
 * brands, each with an id, a name and a logo. Every level is read-only.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class SourceProductDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String introduce;
        /**
         * regionImage and logo are plain strings, and nothing here checks their form.
         */
        private String regionImage;
        /**
         * An ArrayList that is null until set. Callers tell a missing list from an empty one
         * before looping.
         */
        private ArrayList<BrandRespsBean> brandResps;

        public String getIntroduce() {
            return introduce;
        }

        public String getRegionImage() {
            return regionImage;
        }

        public ArrayList<BrandRespsBean> getBrandResps() {
            return brandResps;
        }

        public static class BrandRespsBean {
            private int id;
            private String name;
            private String logo;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
