/*
 * Holds the five text fields of an order sent with a payment token request: mId, custId,
 * callBackUrl, orderId and txnAmount. They are fixed at construction, and the amount is kept as
 * the text given.
 */
package com.renrovel.rsrtcmobileapp.paytm;

/**
 * The order that a Paytm transaction token is asked for.
 */
public class Paytm {
    private final String mId;
    private final String custId;
    private final String callBackUrl;
    private final String orderId;
    private final String txnAmount;

    public Paytm(String mId, String custId, String callBackUrl, String orderId, String txnAmount) {
        this.mId = mId;
        this.custId = custId;
        this.callBackUrl = callBackUrl;
        this.orderId = orderId;
        this.txnAmount = txnAmount;
    }

    public String getmId() {
        return mId;
    }

    public String getCustId() {
        return custId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }
}
