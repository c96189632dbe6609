/*
 * Rows sit under a page object, so getPage().getRows() yields the company name and address rows;
 * both page and rows stay null unless filled, so each step needs a null check.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of a retail gateway call (upload.RetailApiService); it holds the fields its callers read.
 */
public class MerchantModel {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }


        public static class RowsBean implements Serializable {
            private String companyName;
            private String address;

            public String getCompanyName() {
                return companyName;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
