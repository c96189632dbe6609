/*
 * A process-wide singleton whose two lists are handed out directly, so callers read and change
 * them in place and every screen sees the same contents. The picker fills the checked list,
 * addCheckShopToSelectShopList merges it into the selection, and the clear methods reset either
 * list.
 */
package com.nordarex.qipei.diqin.visit.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stores picked for a plan, kept between the store picker and the add-plan screen: the stores
 * checked in the picker and the selection taken from them.
 */
public class MapShopParam {
    private static final MapShopParam INSTANCE = new MapShopParam();

    private final List<ShopBean> selectShopList = new ArrayList<>();
    private final List<ShopBean> checkShopList = new ArrayList<>();

    public static MapShopParam getInstance() {
        return INSTANCE;
    }

    public List<ShopBean> getSelectShopList() {
        return selectShopList;
    }

    public List<ShopBean> getCheckShopList() {
        return checkShopList;
    }

    /** Adds the checked stores to the selection, each store once. */
    public void addCheckShopToSelectShopList() {
        for (ShopBean shop : checkShopList) {
            // contains relies on equals, which ShopBean does not override, so only the very same
            // object is skipped; two objects with one shopId are both added.
            if (!selectShopList.contains(shop)) {
                selectShopList.add(shop);
            }
        }
    }

    public void removeCheckStore(int shopId) {
        Iterator<ShopBean> it = checkShopList.iterator();
        while (it.hasNext()) {
            // Removes every checked entry with this id, not just the first, through the iterator
            // so the list is not changed under the loop.
            if (it.next().getShopId() == shopId) {
                it.remove();
            }
        }
    }

    public void clearCheckShops() {
        checkShopList.clear();
    }

    public void clearSelectShops() {
        selectShopList.clear();
    }
}
