// Stand-in for the Paytm payment SDK's order (com.paytm.pgsdk), which can't be had here: called members only.
package com.paytm.pgsdk;

public class PaytmOrder {
    final String orderId, mid, txnToken, amount, callbackUrl;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.mid = mid;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }
}
