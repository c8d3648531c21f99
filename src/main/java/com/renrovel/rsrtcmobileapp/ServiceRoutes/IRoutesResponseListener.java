/*
 * Callbacks through which a route request reports success with data, a failure, or an error code.
 */
package com.renrovel.rsrtcmobileapp.ServiceRoutes;

public interface IRoutesResponseListener {

    void routesAvailableSuccess(int error_code, String message);

    void routesAvailableFailed(int error_code, String message);

    void routesAvailablEerrorCode(int error_code, String message);
}
