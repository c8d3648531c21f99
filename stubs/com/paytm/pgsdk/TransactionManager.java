// Stand-in for the Paytm payment SDK's transaction starter (com.paytm.pgsdk), a payment service
// that can't be had here. It takes no payment: every transaction answers unpaid (TXN_FAILURE),
// unless a test's own call to setPaidForTest makes the next one paid.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

public class TransactionManager {
    private static boolean paidForTest;
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    /** For tests only: the next transaction answers paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void startTransaction(Activity activity, int requestCode) {
        boolean paid = paidForTest;
        paidForTest = false;
        Bundle response = new Bundle();
        response.putString("ORDERID", order.orderId);
        response.putString("MID", order.mid);
        response.putString("TXNAMOUNT", order.amount);
        response.putString("TXNID", paid ? "T" + order.orderId : "");
        response.putString("CURRENCY", "INR");
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("RESPCODE", paid ? "01" : "227");
        response.putString("RESPMSG", paid ? "Txn Success" : "Txn Failure");
        callback.onTransactionResponse(response);
    }
}
