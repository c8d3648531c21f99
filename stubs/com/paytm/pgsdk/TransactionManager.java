// Stand-in for the Paytm payment SDK's transaction starter (com.paytm.pgsdk), a payment service
// that can't be had here. It takes no payment: every transaction answers unpaid (TXN_FAILURE).
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void startTransaction(Activity activity, int requestCode) {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.orderId);
        response.putString("MID", order.mid);
        response.putString("TXNAMOUNT", order.amount);
        response.putString("TXNID", "");
        response.putString("CURRENCY", "INR");
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPCODE", "227");
        response.putString("RESPMSG", "Txn Failure");
        callback.onTransactionResponse(response);
    }
}
