// Stand-in for the BillDesk payment SDK's callback type (com.billdesk.sdk, a billing service, not
// served): what PaymentOptions reports the payment's outcome to.
package com.billdesk.sdk;

import android.app.Activity;

public interface LibraryPaymentStatusProtocol {

    void paymentStatus(String responseMsg, Activity activity);

    void cancelTransaction();

    void tryAgain();

    void onError(Exception error);
}
