/*
 * Holds one cart card: its id, its element list and local flags for list display; toList builds
 * the cards from a JSON array.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

import java.util.ArrayList;
import java.util.List;

public class CartCard implements ICartBeanType {
    public boolean isLastForShop;//标识是否最后一张卡片。

    public int cardId;

    /**
     * -1 until a parent position is assigned.
     */
    public int parentPosition = -1;//所在父元素的位置。
    public int cartBeanType;//本地自己标识的type

    //临时标识，是否最后一个套装
    public boolean isLastForPack;

    public List<CartElement> elements;

    /**
     * Returns null for a null or empty array, but an empty list when no entry is kept; entries
     * that are not objects are skipped.
     */
    public static ArrayList<CartCard> toList(JDJSONArray cards) {
        if (cards == null || cards.size() == 0) {
            return null;
        }
        int size = cards.size();
        JDJSONObject temp;
        CartCard card;
        ArrayList<CartCard> cardArrayList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            temp = cards.optJSONObject(i);
            if (temp != null) {
                card = new CartCard();
                // -1 when the JSON has no cardId.
                card.cardId = temp.optInt("cardId", -1);
                card.elements = CartElement.toList(temp.optJSONArray("elems"));
                // Cards whose elems parse to null are dropped, so every returned card has a
                // non-null elements list.
                if (card.elements != null) {
                    cardArrayList.add(card);
                }
            }
        }
        return cardArrayList;
    }

    @Override
    public int getType() {
        // Returns the locally set type, not a JSON value; it is 0 until assigned.
        return cartBeanType;
    }
}
