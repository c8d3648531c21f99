/*
 * Single callback that receives an error status string from its caller.
 */
package com.renrovel.rsrtcmobileapp;

public interface IpaymentResponse {
    void paymentRes(String errorStatus);
}
