// Stand-in for the Paytm payment SDK's result callback (com.paytm.pgsdk), which can't be had here: called members only.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle inResponse);

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
