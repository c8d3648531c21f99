/*
 * Fixed Paytm request settings: merchant and security identifiers, channel, website, industry
 * type, two single-letter type values, and a callback address ending in ORDER_ID=, so an order id
 * must be appended to it.
 */
package com.renrovel.rsrtcmobileapp.paytm;

public class Constants {
    public static final String SecurityID="YOUR_SECURITY_ID";
    public static final String M_ID = "YOUR_MERCHANT_ID";
    public static final String CHANNEL_ID = "WEB";
    public static final String WEBSITE = "RSRTC";
    public static final String INDUSTRY_TYPE_ID="GovtUtility";
    public static final String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    public static final String TypeField1 = "R";
    public static final String TypeField2 = "F";
}
