package com.nordarex.qipei.sell.helper;

/**
 * The spot-sale cart helper an added-goods list holds. The list calls none of its members: the cart itself lives on
 * the server and reaches the list through the presenters.
 */
public class SpotSaleCart {
}
