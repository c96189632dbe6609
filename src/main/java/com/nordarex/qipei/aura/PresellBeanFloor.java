/*
 * Every field is private with only a getter, and nothing here sets them. Money amounts come in
 * mixed types: earnest is an int while the balance, discount and current prices are Strings.
 * Callers must parse those Strings before any arithmetic. Unset numbers read as 0, as Java's
 * defaults for int and long fields.
 */
package com.nordarex.qipei.aura;

/**
 * The data of the checkout's presale floors: the pay type (1 whole payment, 2 deposit, 5 full payment), the
 * deposit and the number of presale items, the balance and its paying window (epoch milliseconds), the balance
 * discount (types 1 and 2 give expAmount off) and the current price.
 */
public class PresellBeanFloor {
    private int presalePayType;
    private int earnest;
    private int presaleSkuNum;
    /**
     * Kept as text; compare or compute only after converting.
     */
    private String banlancePrice;
    private int discountType;
    private String expAmount;
    /**
     * 0 when not provided, which lies before any real window.
     */
    private long balanceStartTime;
    private long balanceEndTime;
    private String currentPrice;

    public int getPresalePayType() {
        return presalePayType;
    }

    public int getEarnest() {
        return earnest;
    }

    public int getPresaleSkuNum() {
        return presaleSkuNum;
    }

    public String getBanlancePrice() {
        return banlancePrice;
    }

    public int getDiscountType() {
        return discountType;
    }

    public String getExpAmount() {
        return expAmount;
    }

    public long getBalanceStartTime() {
        return balanceStartTime;
    }

    public long getBalanceEndTime() {
        return balanceEndTime;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }
}
