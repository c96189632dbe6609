/*
 * Holds a paged list of commission products as plain data. The top-level model carries two prefix
 * strings and a ProductListBean, which carries paging counters and a list of PageListBean items;
 * each item has price, commission, audit, category and audit-trail fields. None of the classes has
 * logic beyond storing and returning values, so no field is checked, derived from another or kept
 * consistent with another, and whatever fills the objects decides every value. The model extends
 * BaseData and so also inherits whatever that base class declares. Unset fields keep Java defaults
 * (0, 0.0, null) except stock, which starts at 1.
 */
package com.nordarex.qipei.mall.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * Top-level holder; the two prefix strings are stored apart from the items, and no method here
 * joins them with any item field such as imagePath or skuid.
 */
public class CommissionProductListModel extends BaseData{


    /**
     * Returned exactly as set and null until setJdItemPrefix is called; callers that build strings
     * from it must handle null themselves.
     */
    private String jdItemPrefix;
    /**
     * Like jdItemPrefix, kept as an independent String with no trimming or validation, so an empty
     * string and null stay distinct values.
     */
    private String imgPathPrefix;
    /**
     * Null until set, so a caller reading getProductList().getPageList() must check both levels
     * for null before iterating.
     */
    private ProductListBean productList;


    public String getJdItemPrefix() {
        return jdItemPrefix;
    }

    public void setJdItemPrefix(String jdItemPrefix) {
        this.jdItemPrefix = jdItemPrefix;
    }

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public void setImgPathPrefix(String imgPathPrefix) {
        this.imgPathPrefix = imgPathPrefix;
    }

    /**
     * Returns the stored object itself rather than a copy, so changes made through it are seen by
     * every holder of this model.
     */
    public ProductListBean getProductList() {
        return productList;
    }

    /**
     * Stores the given reference without a null check; passing null puts the model back into its
     * unset state.
     */
    public void setProductList(ProductListBean productList) {
        this.productList = productList;
    }

    /**
     * Static nested class, so it can be created without an outer model instance; it holds one
     * page's paging counters plus the items of that page.
     */
    public static class ProductListBean {

        /**
         * The six paging counters are independent ints: nothing here computes pageCount from
         * totalCount and pageSize, or startRow and endRow from index, so they agree only if the
         * source sets them consistently. For example, totalCount 45 with pageSize 20 needs
         * pageCount 3 to be set explicitly, or getPageCount still returns 0.
         */
        private int index;
        private int pageSize;
        private int pageCount;
        private int totalCount;
        private int startRow;
        private int endRow;

        public int getEndRow() {
            return endRow;
        }

        public void setEndRow(int endRow) {
            this.endRow = endRow;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getStartRow() {
            return startRow;
        }

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }


        /**
         * Declared after the counters' accessors, which Java allows; it stays null until
         * setPageList is called, so an unset page (null) and an empty page (empty list) are
         * different states that callers must both handle.
         */
        private List<PageListBean> pageList;

        /**
         * Returns the list reference itself, not a copy; adding or removing items through it
         * changes this bean.
         */
        public List<PageListBean> getPageList() {
            return pageList;
        }

        /**
         * Keeps the caller's list reference directly, so later changes the caller makes to that
         * list show through getPageList.
         */
        public void setPageList(List<PageListBean> pageList) {
            this.pageList = pageList;
        }

        /**
         * One product entry. Many values come in pairs of a numeric field and a String field with
         * a Str suffix, such as commissionPercentage and commissionPercentageStr or overridePrice
         * and overridePriceStr; the two halves are never synchronised, so setting one leaves the
         * other unchanged.
         */
        public static class PageListBean {

            /**
             * Kept as a String rather than a number, so identifiers must be compared with equals,
             * and leading zeros or other formatting survive as given.
             */
            private String skuid;
            private String qrCode;
            private int onShelves;
            /**
             * A double, yet two setters write it: the double setter and a float overload further
             * down, which can store a less exact value.
             */
            private double commissionPercentage;
            private int commissionControl;
            private int prodSource;
            private int orderSource;
            private double controlPrice;
            private double futureControlPrice;
            /**
             * Declared float, while commissionControl is an int and the other future values are
             * doubles, so its accessors take and return float and carry only float precision.
             */
            private float futureCommissionControl;
            private double futureCommissionPercentage;
            private double futureRebate;
            private int auditStatus;
            private double auditPrice;
            /**
             * A String price kept beside the double price fields; nothing converts between it and
             * any numeric price.
             */
            private String formmaterPrice;
            private int commissionType;
            private String commissionPercentageStr;
            private String futureCommissionControlStr;
            private String futureCommissionPercentageStr;
            private String onshelvedStr;
            private int auditOrderSource;
            private String commissionControlStr;
            private String overridePriceStr;
            private double overridePrice;
            private String orderSourceStr;
            private double jdPrice;
            private String departNo;
            /**
             * created and modified are longs stored exactly as given; no formatting, conversion or
             * ordering check between them happens here.
             */
            private long created;
            private String creater;
            private long modified;
            private String modifier;
            private String isSelfUsedStr;
            private String calculateShopCommissionStr;
            private String managerAuditer;
            private String qualityAuditer;
            private String reasonNotPass;
            private double orderPrice;
            /**
             * An int, unlike the double commission percentages, so it cannot hold a fractional
             * value such as 12.5.
             */
            private int shopPercentage;
            /**
             * The only field with an initializer: a new item reports stock 1, not 0, until
             * setStock is called, so code that treats 0 as absent sees 1 for an item whose stock
             * was never set.
             */
            private int stock = 1;
            private String remark;
            private String imagePath;
            private String skuName;

            /**
             * Identifiers and the three category levels are plain ints; 0 is the default when
             * unset and cannot be told apart from a real 0.
             */
            private int merchantId;
            private int brand;
            private int firstCategory;
            private int secondCategory;
            private int thirdCategory;
            /**
             * Stored as given and never computed from commissionPercentage, jdPrice or any other
             * field here.
             */
            private double totalCommission;
            private int departId;
            private int rebateTrend;


            public int getAuditOrderSource() {
                return auditOrderSource;
            }

            public void setAuditOrderSource(int auditOrderSource) {
                this.auditOrderSource = auditOrderSource;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public int getBrand() {
                return brand;
            }

            public void setBrand(int brand) {
                this.brand = brand;
            }

            public String getCalculateShopCommissionStr() {
                return calculateShopCommissionStr;
            }

            public void setCalculateShopCommissionStr(String calculateShopCommissionStr) {
                this.calculateShopCommissionStr = calculateShopCommissionStr;
            }

            public int getCommissionControl() {
                return commissionControl;
            }

            public void setCommissionControl(int commissionControl) {
                this.commissionControl = commissionControl;
            }

            public String getCommissionControlStr() {
                return commissionControlStr;
            }

            public void setCommissionControlStr(String commissionControlStr) {
                this.commissionControlStr = commissionControlStr;
            }

            public double getCommissionPercentage() {
                return commissionPercentage;
            }

            /**
             * Double setter. Because the float overload below also exists, an int argument picks
             * the float version as the more specific match. For example, 16777217 passes through
             * float and is stored as 16777216.0, while a double argument reaches this setter
             * unchanged.
             */
            public void setCommissionPercentage(double commissionPercentage) {
                this.commissionPercentage = commissionPercentage;
            }

            public String getCommissionPercentageStr() {
                return commissionPercentageStr;
            }

            public void setCommissionPercentageStr(String commissionPercentageStr) {
                this.commissionPercentageStr = commissionPercentageStr;
            }

            public double getControlPrice() {
                return controlPrice;
            }

            public void setControlPrice(double controlPrice) {
                this.controlPrice = controlPrice;
            }

            public long getCreated() {
                return created;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public String getDepartNo() {
                return departNo;
            }

            public void setDepartNo(String departNo) {
                this.departNo = departNo;
            }

            public int getFirstCategory() {
                return firstCategory;
            }

            public void setFirstCategory(int firstCategory) {
                this.firstCategory = firstCategory;
            }

            public String getFormmaterPrice() {
                return formmaterPrice;
            }

            public void setFormmaterPrice(String formmaterPrice) {
                this.formmaterPrice = formmaterPrice;
            }

            /**
             * Returns a float, so callers mixing it with the double future values get float
             * rounding carried into their arithmetic.
             */
            public float getFutureCommissionControl() {
                return futureCommissionControl;
            }

            public void setFutureCommissionControl(float futureCommissionControl) {
                this.futureCommissionControl = futureCommissionControl;
            }

            public String getFutureCommissionControlStr() {
                return futureCommissionControlStr;
            }

            public void setFutureCommissionControlStr(String futureCommissionControlStr) {
                this.futureCommissionControlStr = futureCommissionControlStr;
            }

            public double getFutureCommissionPercentage() {
                return futureCommissionPercentage;
            }

            public void setFutureCommissionPercentage(double futureCommissionPercentage) {
                this.futureCommissionPercentage = futureCommissionPercentage;
            }

            public String getFutureCommissionPercentageStr() {
                return futureCommissionPercentageStr;
            }

            public void setFutureCommissionPercentageStr(String futureCommissionPercentageStr) {
                this.futureCommissionPercentageStr = futureCommissionPercentageStr;
            }

            public double getFutureControlPrice() {
                return futureControlPrice;
            }

            public void setFutureControlPrice(double futureControlPrice) {
                this.futureControlPrice = futureControlPrice;
            }

            public double getFutureRebate() {
                return futureRebate;
            }

            public void setFutureRebate(double futureRebate) {
                this.futureRebate = futureRebate;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            /**
             * Reads isPushedStr, which is declared near the end of the class; field order does not
             * affect the accessors.
             */
            public String getIsPushedStr() {
                return isPushedStr;
            }

            public void setIsPushedStr(String isPushedStr) {
                this.isPushedStr = isPushedStr;
            }

            public String getIsSelfUsedStr() {
                return isSelfUsedStr;
            }

            public void setIsSelfUsedStr(String isSelfUsedStr) {
                this.isSelfUsedStr = isSelfUsedStr;
            }

            public double getJdPrice() {
                return jdPrice;
            }

            public void setJdPrice(double jdPrice) {
                this.jdPrice = jdPrice;
            }

            public String getManagerAuditer() {
                return managerAuditer;
            }

            public void setManagerAuditer(String managerAuditer) {
                this.managerAuditer = managerAuditer;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
            }

            public long getModified() {
                return modified;
            }

            public void setModified(long modified) {
                this.modified = modified;
            }

            public String getModifier() {
                return modifier;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            /**
             * Returns the long onShelved, a field separate from the int onShelves and the String
             * onshelvedStr; the three are never kept in step with each other.
             */
            public long getOnShelved() {
                return onShelved;
            }

            public void setOnShelved(long onShelved) {
                this.onShelved = onShelved;
            }

            public int getOnShelves() {
                return onShelves;
            }

            public void setOnShelves(int onShelves) {
                this.onShelves = onShelves;
            }

            public String getOnshelvedStr() {
                return onshelvedStr;
            }

            public void setOnshelvedStr(String onshelvedStr) {
                this.onshelvedStr = onshelvedStr;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public int getOrderSource() {
                return orderSource;
            }

            public void setOrderSource(int orderSource) {
                this.orderSource = orderSource;
            }

            public String getOrderSourceStr() {
                return orderSourceStr;
            }

            public void setOrderSourceStr(String orderSourceStr) {
                this.orderSourceStr = orderSourceStr;
            }

            public double getOverridePrice() {
                return overridePrice;
            }

            public void setOverridePrice(double overridePrice) {
                this.overridePrice = overridePrice;
            }

            public String getOverridePriceStr() {
                return overridePriceStr;
            }

            public void setOverridePriceStr(String overridePriceStr) {
                this.overridePriceStr = overridePriceStr;
            }

            public int getProdSource() {
                return prodSource;
            }

            public void setProdSource(int prodSource) {
                this.prodSource = prodSource;
            }

            public String getQrCode() {
                return qrCode;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public String getQualityAuditer() {
                return qualityAuditer;
            }

            public void setQualityAuditer(String qualityAuditer) {
                this.qualityAuditer = qualityAuditer;
            }

            public String getReasonNotPass() {
                return reasonNotPass;
            }

            public void setReasonNotPass(String reasonNotPass) {
                this.reasonNotPass = reasonNotPass;
            }

            /**
             * rebate and futureRebate are separate doubles, and neither is derived from the other
             * or from any price field.
             */
            public double getRebate() {
                return rebate;
            }

            public void setRebate(double rebate) {
                this.rebate = rebate;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getSecondCategory() {
                return secondCategory;
            }

            public void setSecondCategory(int secondCategory) {
                this.secondCategory = secondCategory;
            }

            public int getShopPercentage() {
                return shopPercentage;
            }

            public void setShopPercentage(int shopPercentage) {
                this.shopPercentage = shopPercentage;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuid() {
                return skuid;
            }

            public void setSkuid(String skuid) {
                this.skuid = skuid;
            }

            public int getThirdCategory() {
                return thirdCategory;
            }

            public void setThirdCategory(int thirdCategory) {
                this.thirdCategory = thirdCategory;
            }

            public double getTotalCommission() {
                return totalCommission;
            }

            public void setTotalCommission(double totalCommission) {
                this.totalCommission = totalCommission;
            }

            public int getCommissionType() {
                return commissionType;
            }

            public void setCommissionType(int commissionType) {
                this.commissionType = commissionType;
            }

            public int getDepartId() {
                return departId;
            }

            public void setDepartId(int departId) {
                this.departId = departId;
            }

            public double getAuditPrice() {
                return auditPrice;
            }

            public void setAuditPrice(double auditPrice) {
                this.auditPrice = auditPrice;
            }

            public int getRebateTrend() {
                return rebateTrend;
            }

            public void setRebateTrend(int rebateTrend) {
                this.rebateTrend = rebateTrend;
            }

            /**
             * These three fields are declared after the accessors that use them; Java resolves
             * fields by class, not position, so this behaves the same as declaring them at the
             * top, and they default to null and 0 like the others.
             */
            private String isPushedStr;
            private long onShelved;
            private double rebate;


            /**
             * A float argument picks this overload over the double setter and is widened when
             * stored, for example 0.1f is stored as 0.10000000149011612, not 0.1, which can show
             * up when the value is formatted or compared.
             */
            public void setCommissionPercentage(float commissionPercentage) {
                this.commissionPercentage = commissionPercentage;
            }

            public int getStock() {
                return stock;
            }

            /**
             * Accepts any int, including 0 and negatives, with no check; once called, it replaces
             * the initial value of 1.
             */
            public void setStock(int stock) {
                this.stock = stock;
            }
        }
    }
}
