/*
 * Request body for booking confirmation: ConfirmB passes it to doPayTmConfirmBooking, and the
 * @SerializedName keys set each field's JSON name. It carries the booking fields, a nested
 * PayTmResponse holding the gateway's transaction reply, and a nested Authentication holding login
 * details. Fields are filled through setters because no constructor takes values. Fields are
 * package-private, so same-package code such as checkTransactionsatus reads payTmResponse.orderId
 * directly.
 */
package com.renrovel.rsrtcmobileapp.paytm;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PayTmDoConfirm implements Serializable {
    @SerializedName("uniqueTransactionId")
    String uniqueTransactionId;
    @SerializedName("blockKey")
    String blockKey;
    @SerializedName("seatCount")
    String seatCount;
    @SerializedName("txnAmount")
    String txnAmount;
    @SerializedName("source")
    String source;
    /**
     * Amounts, counts and flags are kept as strings exactly as the caller formats them; nothing
     * here checks or converts them.
     */
    @SerializedName("redumptionAmount")
    String redumptionAmount;
    @SerializedName("redumptionFlag")
    String redumptionFlag;
    @SerializedName("additionalInfo1")
    String additionalInfo1;
    @SerializedName("additionalInfo2")
    String additionalInfo2;
    @SerializedName("payTmRequest")
    String payTmRequest;
    /**
     * Unlike the record built in doConfirmParams, where payTmResponse and authentication are
     * strings, here both serialize as nested JSON objects.
     */
    @SerializedName("payTmResponse")
    PayTmResponse payTmResponse;
    @SerializedName("authentication")
    Authentication authentication;

    public Authentication getauthentication() {
        return authentication;
    }

    public PayTmResponse getpaytmResponse() {
        return payTmResponse;
    }

    /**
     * Unset fields stay null, and with Gson's default settings null fields are left out of the
     * JSON entirely.
     */
    public void setAdditionalInfo1(String additionalInfo1) {
        this.additionalInfo1 = additionalInfo1;
    }

    public void setAdditionalInfo2(String additionalInfo2) {
        this.additionalInfo2 = additionalInfo2;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public void setPayTmRequest(String payTmRequest) {
        this.payTmRequest = payTmRequest;
    }

    public void setRedumptionAmount(String redumptionAmount) {
        this.redumptionAmount = redumptionAmount;
    }

    public void setRedumptionFlag(String redumptionFlag) {
        this.redumptionFlag = redumptionFlag;
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setUniqueTransactionId(String uniqueTransactionId) {
        this.uniqueTransactionId = uniqueTransactionId;
    }

    public void setauthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public void setpaytmResponse(PayTmResponse payTmResponse) {
        this.payTmResponse = payTmResponse;
    }


    /**
     * Non-static inner class: an instance is created through an outer object, for example
     * confirm.new Authentication(), and Java serialization of it also writes that enclosing
     * PayTmDoConfirm through the hidden outer reference.
     */
    @Keep
    public class Authentication implements Serializable {
        @SerializedName("userName")
        String userName;
        @SerializedName("password")
        String password;
        @SerializedName("userType")
        String userType;

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

    /**
     * Inner class like Authentication; orderId is read by checkTransactionsatus to query the
     * payment status, so it must be set before that runs.
     */
    @Keep
    public class PayTmResponse implements Serializable {
        @SerializedName("txnId")
        String txnId;
        @SerializedName("bankTxnId")
        String bankTxnId;
        @SerializedName("orderId")
        String orderId;
        @SerializedName("txnAmount")
        String txnAmount;
        @SerializedName("txnDate")
        String txnDate;
        @SerializedName("respCode")
        String respCode;
        @SerializedName("respMsg")
        String respMsg;
        /**
         * Stored as received; no checksum verification happens in this class.
         */
        @SerializedName("checksum")
        String checksum;
        @SerializedName("currency")
        String currency;
        @SerializedName("gatewayName")
        String gatewayName;
        @SerializedName("mid")
        String mid;
        @SerializedName("paymentMode")
        String paymentMode;
        @SerializedName("status")
        String status;
        @SerializedName("bankName")
        String bankName;

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankTxnId(String bankTxnId) {
            this.bankTxnId = bankTxnId;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setGatewayName(String gatewayName) {
            this.gatewayName = gatewayName;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        /**
         * The only getter in PayTmResponse; the other fields are written through setters and read
         * by serialization or same-package code.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTxnAmount(String txnAmount) {
            this.txnAmount = txnAmount;
        }

        public void setTxnDate(String txnDate) {
            this.txnDate = txnDate;
        }

        public void setTxnId(String txnId) {
            this.txnId = txnId;
        }
    }
}
