/*
 * Navigation hooks that the host implements and the settlement pages call. Most take the launching
 * activity plus a Bundle or JSONObject of arguments. showAddressListWithCurrentSelected and
 * showCreateAddressWithNavigation take no activity. fetchAddressList is overloaded: one form takes
 * an int type, the other an activity and a Bundle.
 */
package com.weltetia.sdk.lib.settlement.openapi.inter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.weltetia.sdk.lib.compact.CompactBaseActivity;

import org.json.JSONObject;

/**
 * The host app's screens the settlement pages open: the cashier after an order is submitted, the address list
 * and editor, coupons, invoice, payment, shipment and the goods list.
 */
public interface ISettlementJump {
    void settlmentJumpToPay(FragmentActivity activity, JSONObject jsonObject);

    void showAddressListWithCurrentSelected(long addressId);

    void fetchAddressList(int type);

    void showCreateAddressWithNavigation(JSONObject jsonObject);

    void settlementJumptoCoupon(CompactBaseActivity activity, Bundle bundle);

    void settlementJumptoInvoice(CompactBaseActivity activity, Bundle bundle);

    void settlementJumptoPayment(CompactBaseActivity activity, Bundle bundle);

    void settlementJumptoShipment(CompactBaseActivity activity, JSONObject jsonObject);

    void settlmentJumptoCommodityList(CompactBaseActivity activity, Bundle bundle);

    void fetchAddressList(CompactBaseActivity activity, Bundle bundle);
}
