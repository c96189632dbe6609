/*
 * Parses the cart part of an answer into counts, a sub-flow flag and a list of shops, and offers
 * two flattened views: all products with counts and all packs with counts. getAllBuyProduct walks
 * each shop's lines and recurses into packs. getAllBuyPack looks only at each shop's top-level
 * lines, so a pack nested inside another pack is not listed.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.sdk.platform.lib.entity.product.AwareInfo;
import com.weltetia.sdk.platform.lib.entity.product.PackInfo;

import java.util.ArrayList;

/**
 * The cart in an answer: {"cartNum":3,"num":2,"subFlow":false,"shops":[...]}: the count of all lines, the
 * count of products, whether this was a sub-flow (whose count does not replace the stored one), and its shops.
 */
public class CartResponseInfo {
    public int cartNum;
    public int num;
    public boolean subFlow;
    /**
     * Created empty and filled only by parse, so it is never null; a cart without shops leaves it
     * empty.
     */
    private final ArrayList<CartResponseShop> cartResponseShops = new ArrayList<>();

    static CartResponseInfo parse(JDJSONObject json) {
        if (json == null) {
            // No cart object gives a null info, which CartResponse returns as is.
            return null;
        }
        CartResponseInfo info = new CartResponseInfo();
        info.cartNum = json.optInt("cartNum");
        info.num = json.optInt("num");
        info.subFlow = json.optBoolean("subFlow");
        JDJSONArray shops = json.optJSONArray("shops");
        // A missing shops array is treated like an empty one, and entries that are not objects are
        // skipped.
        for (int i = 0; shops != null && i < shops.size(); i++) {
            JDJSONObject shop = shops.optJSONObject(i);
            if (shop != null) {
                info.cartResponseShops.add(CartResponseShop.parse(shop));
            }
        }
        return info;
    }

    public ArrayList<CartResponseShop> getCartResponseShops() {
        return cartResponseShops;
    }

    /** Every product in the cart, alone or in a pack, with its count; ids that are no number are left out. */
    public ArrayList<AwareInfo> getAllBuyProduct() {
        ArrayList<AwareInfo> products = new ArrayList<>();
        for (CartResponseShop shop : cartResponseShops) {
            addProducts(shop.getCartSummary(), products);
        }
        return products;
    }

    /**
     * Each line is tested with instanceof because the wildcard list gives no element type; lines
     * of any other type are ignored.
     */
    private static void addProducts(ArrayList<? super CartSummary> lines, ArrayList<AwareInfo> products) {
        if (lines == null) {
            return;
        }
        for (Object line : lines) {
            if (line instanceof CartResponseSku) {
                CartResponseSku sku = (CartResponseSku) line;
                try {
                    AwareInfo product = new AwareInfo();
                    // The id must parse as a long. Example: "100" with num 2 adds product 100 with
                    // count 2, while "abc" throws and is skipped without stopping the loop.
                    product.setId(Long.parseLong(sku.getSkuId()));
                    product.setNum(sku.getNum());
                    products.add(product);
                } catch (NumberFormatException e) {
                    // not a product id
                }
            } else if (line instanceof CartResponseSuit) {
                // The recursion adds a pack's products to the same list, so a product that sits
                // alone and also in a pack appears once per line.
                addProducts(((CartResponseSuit) line).getChildItems(), products);
            }
        }
    }

    /** Every pack in the shops' lines, with its count. */
    public ArrayList<PackInfo> getAllBuyPack() {
        ArrayList<PackInfo> packs = new ArrayList<>();
        for (CartResponseShop shop : cartResponseShops) {
            // Only top-level lines are searched; the children of a pack are not.
            for (Object line : shop.getCartSummary()) {
                if (line instanceof CartResponseSuit) {
                    CartResponseSuit suit = (CartResponseSuit) line;
                    PackInfo pack = new PackInfo();
                    pack.setId(suit.getPackId());
                    // Example: a shop with lines [sku 100, pack p1 of num 1] yields one PackInfo
                    // with id p1 and num 1.
                    pack.setNum(suit.getNum());
                    packs.add(pack);
                }
            }
        }
        return packs;
    }
}
