// Stand-in for the BillDesk payment SDK's PaymentOptions screen (com.billdesk.sdk, a billing
// service, not served). It takes no payment: it answers through the "callback" extra with a
// 26-field, '|'-separated response whose auth status (field 15) is 0399, not paid. Only a test's
// own call to setPaidForTests makes it answer 0300 (paid); no extra, setting or start can.
package com.billdesk.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Arrays;

public class PaymentOptions extends Activity {

    private static boolean paid;

    /** For tests only: the answer that the following payments get. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("BillDesk");
        setContentView(text);
        final LibraryPaymentStatusProtocol callback = getIntent().getParcelableExtra("callback");
        final String msg = getIntent().getStringExtra("msg");
        if (callback == null) {
            finish();
            return;
        }
        text.post(new Runnable() {
            @Override
            public void run() {
                callback.paymentStatus(response(msg == null ? "" : msg, paid), PaymentOptions.this);
            }
        });
    }

    /** Merchant id and order id come back from the request message; field 3 is the transaction id. */
    static String response(String msg, boolean paid) {
        String[] request = msg.split("\\|");
        String[] fields = new String[26];
        Arrays.fill(fields, "NA");
        for (int i = 0; i < 2 && i < request.length; i++) {
            if (!request[i].isEmpty()) {
                fields[i] = request[i];
            }
        }
        fields[2] = "BD" + System.currentTimeMillis();
        fields[14] = paid ? "0300" : "0399";
        fields[24] = paid ? "Success" : "Not paid";
        return String.join("|", fields);
    }
}
