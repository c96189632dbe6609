/*
 * Models one page of goods-receipt orders and turns them into flat display rows. Each order
 * carries a list of SKU lines. convertData walks the orders and either folds each order's lines
 * into one summary row (mode 0) or emits one row per line (any other mode). The private gather
 * helpers compute the folded images, the unit-price sum and the quantity sums for the summary
 * case, while the page counters and source are plain fields that convertData never reads.
 */
package com.nordarex.qipei.stock.bean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockReceivingBean extends BaseData_New {
    private static final long serialVersionUID = 1937331537084857727L;

    private int     pageNum;        //分页起始页
    private int     totalPage;      //总页数
    private int     totalCount;     //总条数
    private int     source;         //入库单来源
    /**
     * Orders on this page; the field stays null until set.
     */
    private List<StockReceivingListBean> dataList;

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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public List<StockReceivingListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<StockReceivingListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One receipt order whose SKU lines drive convertData; an order whose line list is null or
     * empty yields no row at all.
     */
    public static class StockReceivingListBean implements Serializable {
        private static final long serialVersionUID = 6619302559827735712L;
        private String  orderNum;       //入库单编号
        private long    orderId;        //入库单Id
        private int     status;         //订单状态
        private ArrayList<StockReceivingSKUListBean> stockSkuVOList;        //商品明细

        /**
         * Selection flag kept on the order; convertData does not copy it into the rows it builds.
         */
        private boolean selected;       //是否选择标示

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ArrayList<StockReceivingSKUListBean> getStockSkuVOList() {
            return stockSkuVOList;
        }

        public void setStockSkuVOList(ArrayList<StockReceivingSKUListBean> stockSkuVOList) {
            this.stockSkuVOList = stockSkuVOList;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * One SKU line of an order, where skuCount is the expected quantity and checkCount the
     * quantity actually checked in; convertData copies these per row or sums them per order.
     */
    public static class StockReceivingSKUListBean implements Serializable {
        private static final long serialVersionUID = -3021867156958579580L;
        private String  skuNum;         //商品编号
        private List<String> skuImgs;   //商品主图
        private int skyType;            //商品类型
        private String skuName;
        private long skuPrice;          //商品采购单价
        private long sellPrice;         //商品销售单价
        private long purchase;          //采购金额
        /**
         * Read through isSerial and set through setSerial; convertData copies it only in per-line
         * mode and forces false in summary rows.
         */
        private boolean isSerial;
        private int skuCount;       //商品数量[即需要入库的数量]
        private int checkCount;     //验货数量[实际入库的数量]

        private List<String> serialList;    //序列号列表

        public String getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(String skuNum) {
            this.skuNum = skuNum;
        }

        public List<String> getSkuImgs() {
            return skuImgs;
        }

        public void setSkuImgs(List<String> skuImgs) {
            this.skuImgs = skuImgs;
        }

        public int getSkyType() {
            return skyType;
        }

        public void setSkyType(int skyType) {
            this.skyType = skyType;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public long getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(long skuPrice) {
            this.skuPrice = skuPrice;
        }

        public long getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(long sellPrice) {
            this.sellPrice = sellPrice;
        }

        public long getPurchase() {
            return purchase;
        }

        public void setPurchase(long purchase) {
            this.purchase = purchase;
        }

        public boolean isSerial() {
            return isSerial;
        }

        public void setSerial(boolean serial) {
            isSerial = serial;
        }

        public int getSkuCount() {
            return skuCount;
        }

        public void setSkuCount(int skuCount) {
            this.skuCount = skuCount;
        }

        public int getCheckCount() {
            return checkCount;
        }

        public void setCheckCount(int checkCount) {
            this.checkCount = checkCount;
        }

        public List<String> getSerialList() {
            return serialList;
        }

        public void setSerialList(List<String> serialList) {
            this.serialList = serialList;
        }
    }

    /**************************************************************************
     * 数据转换——将入库单列表转化为入库展示项列表
     * */
    public static ArrayList<StockReceivingItemBean> convertData(ArrayList<StockReceivingListBean> listDatas,
                                                                int mode){
        //入参：listDatas-网络数据  mode-0 分类合并  其他-详细信息

        ArrayList<StockReceivingItemBean> itemList = new ArrayList<>();
        // A null input returns an empty list, never null, so callers can iterate the result
        // directly.
        if(listDatas != null){
            // Output keeps input order, so the rows built from one order always come after the
            // rows of the order before it.
            for(int idx = 0; idx < listDatas.size(); idx++){
                StockReceivingListBean vo = listDatas.get(idx);

                /**
                 * -------商品明细列表
                 * 1 若只有一个商品，则使用商品实际信息
                 * 2 若有多个，则合并展示-合并规则：
                 *      商品名称：空
                 *      商品图片：每个商品的第一张图片
                 *      商品采购数量：所有商品采购数量和
                 *      采购单价：所有商品采购单价和
                 */
                ArrayList<StockReceivingSKUListBean> stockSkuVOList = vo.getStockSkuVOList();
                // Orders with no SKU lines are skipped, so the result can hold fewer rows than
                // there are orders, or none.
                if(stockSkuVOList != null && stockSkuVOList.size() > 0) {
                    // Mode 0 yields exactly one row per non-empty order; every other mode value,
                    // negatives included, yields one row per SKU line.
                    if(mode == 0){
                        //------ 合并展示规则————
                        StockReceivingItemBean item = new StockReceivingItemBean();
                        // A single line fills the row with that line's image list, type, name,
                        // unit price and both counts, but skuNum, sell price, purchase amount,
                        // serial flag and serial list are still left empty, as in the multi-line
                        // summary row.
                        if(stockSkuVOList.size() == 1){
                            //------ 只有一个商品 【单独】商品展示
                            item.setOrderNum(vo.getOrderNum());                 //采购单的订单号
                            item.setOrderId(vo.getOrderId());                   //采购单的订单Id
                            item.setStatus(vo.getStatus());                     //采购单的状态

                            item.setSkuNum(null);                               //商品编号：合并无
                            item.setSkuImgs(stockSkuVOList.get(0).getSkuImgs());//商品主图：实际唯一的SKU图片
                            item.setSkyType(stockSkuVOList.get(0).getSkyType());//商品类型：实际唯一的SKU类型
                            item.setSkuName(stockSkuVOList.get(0).getSkuName());//商品名称
                            item.setSkuPrice(stockSkuVOList.get(0).getSkuPrice());//采购单价

                            item.setSellPrice(0);                               //销售单价：合并无
                            item.setPurchase(0);                                //采购金额：合并无
                            item.setSerial(false);                              //序列号：合并无

                            item.setSkuCount(stockSkuVOList.get(0).getSkuCount());          //数量
                            item.setCheckCount(stockSkuVOList.get(0).getCheckCount());      //验货数量
                            item.setSerialList(null);                           //序列号列表：合并无
                        }else{
                            //------ 非单一商品，商品展示内容需要由多个商品汇总得到
                            item.setOrderNum(vo.getOrderNum());                 //采购单的订单号
                            item.setOrderId(vo.getOrderId());                   //采购单的订单Id
                            item.setStatus(vo.getStatus());                     //采购单的状态

                            item.setSkuNum(null);                               //商品编号：合并无
                            // Takes the first picture of each line, and lines without pictures add
                            // nothing, so three lines where one has no images give a two-image
                            // list.
                            item.setSkuImgs(gatherSkuImage(stockSkuVOList));    //商品主图：取出每个商品主图的第一个图片
                            // Type is set to -1 for summary rows, since the folded lines may
                            // differ in type.
                            item.setSkyType(-1);  //商品类型：合并无

                            item.setSkuName(null);                              //商品名称：包含多个名称
                            // Unit prices are summed without weighting by quantity: lines priced
                            // 100 (x2) and 250 (x3) give 350, not 800. Counts sum separately to 5,
                            // and check counts 1 and 3 give 4.
                            item.setSkuPrice(gatherSkuPrice(stockSkuVOList));   //采购单价之和
                            item.setSellPrice(0);                      //销售单价：合并无

                            item.setPurchase(0);                        //采购金额：合并无
                            item.setSerial(false);                      //序列号：合并无

                            item.setSkuCount(gatherSkuCount(stockSkuVOList));  //数量：总额
                            item.setCheckCount(gatherCheckCount(stockSkuVOList)); //验货数量：总额
                            item.setSerialList(null);                           //序列号列表：合并无
                        }

                        // The row is added once per order, after whichever branch filled it.
                        itemList.add(item);
                    }else{
                        // The single-line branch builds the same row the loop below would build
                        // for index 0; both copy every field of the line, including skuNum and the
                        // serial list.
                        if(stockSkuVOList.size() == 1){
                            StockReceivingItemBean item = new StockReceivingItemBean();

                            item.setOrderNum(vo.getOrderNum());                 //采购单的订单号
                            item.setOrderId(vo.getOrderId());                   //采购单的订单Id
                            item.setStatus(vo.getStatus());                     //采购单的状态

                            item.setSkuNum(stockSkuVOList.get(0).getSkuNum());  //商品编号
                            item.setSkuImgs(stockSkuVOList.get(0).getSkuImgs());//商品主图：实际唯一的SKU图片
                            item.setSkyType(stockSkuVOList.get(0).getSkyType());//商品类型：实际唯一的SKU类型
                            item.setSkuName(stockSkuVOList.get(0).getSkuName());//商品名称
                            item.setSkuPrice(stockSkuVOList.get(0).getSkuPrice());//采购单价

                            item.setSellPrice(stockSkuVOList.get(0).getSellPrice());      //销售单价
                            item.setPurchase(stockSkuVOList.get(0).getPurchase());        //采购金额
                            item.setSerial(stockSkuVOList.get(0).isSerial());             //是否序列号商品

                            item.setSkuCount(stockSkuVOList.get(0).getSkuCount());          //数量
                            item.setCheckCount(stockSkuVOList.get(0).getCheckCount());      //验货数量
                            item.setSerialList(stockSkuVOList.get(0).getSerialList());      //所有的序列号

                            itemList.add(item);
                        }else{
                            //------ 分别展示的【多列】商品展示
                            for(int i = 0; i < stockSkuVOList.size(); i++ ) {
                                StockReceivingItemBean item = new StockReceivingItemBean();

                                item.setOrderNum(vo.getOrderNum());                 //采购单的订单号
                                item.setOrderId(vo.getOrderId());                   //采购单的订单Id
                                item.setStatus(vo.getStatus());                     //采购单的状态

                                item.setSkuNum(stockSkuVOList.get(i).getSkuNum());  //商品编号
                                item.setSkuImgs(stockSkuVOList.get(i).getSkuImgs());//商品主图
                                item.setSkyType(stockSkuVOList.get(i).getSkyType());//商品类型
                                item.setSkuName(stockSkuVOList.get(i).getSkuName());//商品名称
                                item.setSkuPrice(stockSkuVOList.get(i).getSkuPrice());//采购单价

                                item.setSellPrice(stockSkuVOList.get(i).getSellPrice());      //销售单价
                                item.setPurchase(stockSkuVOList.get(i).getPurchase());        //采购金额
                                item.setSerial(stockSkuVOList.get(i).isSerial());             //是否序列号商品

                                item.setSkuCount(stockSkuVOList.get(i).getSkuCount());         //数量
                                item.setCheckCount(stockSkuVOList.get(i).getCheckCount());      //验货数量
                                item.setSerialList(stockSkuVOList.get(i).getSerialList());      //所有的序列号

                                itemList.add(item);
                            }
                        }
                    }
                }
            }
        }

        return itemList;
    }

    /**
     * [合并时]获取当前商品列表中每个商品的第一张图片
     * */
    private static ArrayList<String> gatherSkuImage(
            ArrayList<StockReceivingSKUListBean> skuList){

        // Collects the first image of each line in line order; a null list yields an empty result.
        ArrayList<String> imgList = new ArrayList<>();
        if(skuList != null){
            for(int i = 0;i < skuList.size(); i++){
                List<String> temp = skuList.get(i).getSkuImgs();
                if(temp != null && temp.size() > 0){
                    imgList.add(temp.get(0));
                }
            }
        }
        return imgList;
    }

    /**
     * [合并时]获取当前商品列表所有商品采购单价之和
     * */
    private static long gatherSkuPrice(ArrayList<StockReceivingSKUListBean> skuList){
        // Adds the unit prices as a long; a null or empty list gives 0.
        long price = 0;
        if(skuList != null){
            for(int i = 0; i < skuList.size(); i++){
                price += skuList.get(i).getSkuPrice();
            }
        }
        return price;
    }

    /**
     * [合并时]获取当前商品列表所有商品需求数量
     * */
    private static int gatherSkuCount(ArrayList<StockReceivingSKUListBean> skuList){
        // Adds expected quantities in int arithmetic, so a total beyond Integer.MAX_VALUE wraps
        // around; a null list gives 0.
        int count = 0;
        if(skuList != null){
            for(int i = 0; i < skuList.size(); i++){
                count += skuList.get(i).getSkuCount();
            }
        }

        return count;
    }

    /**
     * [合并时]获取当前商品列表所有商品检验数量
     */
    private static int gatherCheckCount(ArrayList<StockReceivingSKUListBean> skuList){
        // Works like gatherSkuCount but over checkCount, so a summary row can show checked against
        // expected totals, for example 4 of 5.
        int count = 0;
        if(skuList != null){
            for(int i = 0; i < skuList.size(); i++){
                count += skuList.get(i).getCheckCount();
            }
        }

        return count;
    }

}
