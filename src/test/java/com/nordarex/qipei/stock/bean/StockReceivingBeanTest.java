/*
 * Parses a fixed page with Gson and checks the two modes of StockReceivingBean.convertData. In
 * mode 0, each order's goods are folded into one row; in mode 1, every goods item becomes its own
 * row. Order R2 has an empty goods list and produces no row in either mode.
 */
package com.nordarex.qipei.stock.bean;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The stock receiving list's rows: one merged row per order, or one row per goods. */
public class StockReceivingBeanTest {
    /**
     * R1 holds two goods with different prices, counts and checked counts, so that every sum is
     * distinguishable. R2 has no goods at all.
     */
    private static final String PAGE = "{\"dataList\":[{\"orderNum\":\"R1\",\"status\":1,\"stockSkuVOList\":["
            + "{\"skuNum\":\"A\",\"skuName\":\"Filter\",\"skuImgs\":[\"a1\",\"a2\"],\"skuPrice\":100,\"skuCount\":2,\"checkCount\":1},"
            + "{\"skuNum\":\"B\",\"skuName\":\"Belt\",\"skuImgs\":[\"b1\"],\"skuPrice\":250,\"skuCount\":3,\"checkCount\":3}]},"
            + "{\"orderNum\":\"R2\",\"stockSkuVOList\":[]}]}";

    /**
     * Builds a fresh ArrayList on each call, so nothing that convertData does to its input carries
     * into another test.
     */
    private ArrayList<StockReceivingBean.StockReceivingListBean> orders() {
        StockReceivingBean page = new Gson().fromJson(PAGE, StockReceivingBean.class);
        return new ArrayList<>(page.getDataList());
    }

    @Test
    public void mergedRowSumsTheOrdersGoods() {
        List<StockReceivingItemBean> rows = StockReceivingBean.convertData(orders(), 0);

        // Only one row, because R2 contributes nothing when it has no goods.
        assertEquals(1, rows.size());
        StockReceivingItemBean row = rows.get(0);
        assertEquals("R1", row.getOrderNum());
        // A merged row stands for several goods, so it has no single goods name.
        assertNull(row.getSkuName());
        // Takes the first image of each goods item in order: "a1" from A and "b1" from B. The
        // second image "a2" is dropped.
        assertEquals(Arrays.asList("a1", "b1"), row.getSkuImgs());
        // Prices are summed, not multiplied by count: 100 + 250 = 350.
        assertEquals(350, row.getSkuPrice());
        // Counts are summed: 2 + 3 = 5. Checked counts are summed too: 1 + 3 = 4.
        assertEquals(5, row.getSkuCount());
        assertEquals(4, row.getCheckCount());
    }

    @Test
    public void detailModeListsEachGoods() {
        // Mode 1 yields R1's two goods in order, so index 1 is B with its own count of 3.
        List<StockReceivingItemBean> rows = StockReceivingBean.convertData(orders(), 1);

        assertEquals(2, rows.size());
        assertEquals("B", rows.get(1).getSkuNum());
        assertEquals(3, rows.get(1).getSkuCount());
    }
}
