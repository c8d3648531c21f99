/*
 * Callback for service data, error codes and failures.
 */
package com.renrovel.rsrtcmobileapp.Service;

public interface Iservices {

    void rtnServiceData(int i, ServiceData serviceData);

    void rtnServiceErrorcode(String errorcode);

    void Failed(int error, String message);
}
