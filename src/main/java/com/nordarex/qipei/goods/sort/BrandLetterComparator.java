/*
 * Sorts brand entries by their index letter: "@" sorts before everything, "#" after everything,
 * and all other letters follow String.compareTo. For example, "#", "B", "@", "A" sorts to "@",
 * "A", "B", "#".
 */
package com.nordarex.qipei.goods.sort;

import com.nordarex.qipei.goods.bean.GoodsBrandListBean;

import java.util.Comparator;

/**
 * 品牌模块--品牌字母排序
 */
public class BrandLetterComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        // The raw Comparator casts both arguments, so sorting a list with any other element type
        // throws ClassCastException.
        return compareBrands((GoodsBrandListBean.GoodsBrandBean) obj, (GoodsBrandListBean.GoodsBrandBean) obj2);
    }

    public int compareBrands(GoodsBrandListBean.GoodsBrandBean brand, GoodsBrandListBean.GoodsBrandBean brand2) {
        if (brand.getLetters() != null && brand.getLetters().equals(brand2.getLetters())) {
            return 0;
        }
        if ("@".equals(brand.getLetters()) || "#".equals(brand2.getLetters())) {
            return -1;
        }
        if ("#".equals(brand.getLetters()) || "@".equals(brand2.getLetters())) {
            return 1;
        }
        return brand.getLetters().compareTo(brand2.getLetters());
    }
}
