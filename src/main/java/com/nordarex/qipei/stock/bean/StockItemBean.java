/*
 * Holds one page of the stock list: paging counters plus the items for that page, each item a
 * nested serializable record. As in the detail bean, the item quantity getters return text, and
 * the average price getter cuts to whole units before formatting.
 */
package com.nordarex.qipei.stock.bean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

import java.io.Serializable;
import java.util.List;

/**
 * 库存管理：商品库存
 */

public class StockItemBean extends BaseData_New {
    private static final long serialVersionUID = 2357075816134942631L;
    private int pageNum;
    private int totalPage;
    private int totalCount;
    /**
     * Items on the current page; the field stays null until set, so callers should check it before
     * iterating.
     */
    private List<StockItemListBean> dataList;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<StockItemListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<StockItemListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One row of the stock list; it implements Serializable so a row can be serialized along with
     * the page that holds it.
     */
    public static class StockItemListBean implements Serializable {
        private static final long serialVersionUID = -8095371663988028553L;
        private String skuNum;
        private String skuImg;
        private String skuName;
        private int skyType;
        private int useableQty;
        private int lockQty;
        private int allQty;
        private double avgPrice;

        public String getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(String skuNum) {
            this.skuNum = skuNum;
        }

        public String getSkuImg() {
            return skuImg;
        }

        public void setSkuImg(String skuImg) {
            this.skuImg = skuImg;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public int getSkyType() {
            return skyType;
        }

        public void setSkyType(int skyType) {
            this.skyType = skyType;
        }

        public String getUseableQty() {
            return String.valueOf(useableQty);
        }

        public void setUseableQty(int useableQty) {
            this.useableQty = useableQty;
        }

        public String getLockQty() {
            return String.valueOf(lockQty);
        }

        public void setLockQty(int lockQty) {
            this.lockQty = lockQty;
        }

        /**
         * All three quantity getters turn the int into text, for example 7 becomes "7".
         */
        public String getAllQty() {
            return String.valueOf(allQty);
        }

        public void setAllQty(int allQty) {
            this.allQty = allQty;
        }

        /**
         * Cuts toward zero before formatting, so 45.8 gives "45".
         */
        public String getAvgPrice() {
            return String.valueOf((int) avgPrice);
        }

        public void setAvgPrice(double avgPrice) {
            this.avgPrice = avgPrice;
        }

    }
}
